/*
 * Shows an info bottom sheet that adds a top body text and an optional center body to the base
 * info dialog. The texts arrive as serialized BusinessMessage arguments: initViews reads them,
 * initView binds the views, and bindData fills them in. Each text uses the message's own text when
 * set, otherwise an HTML business message looked up by its key and id. The center container is
 * visible only when a center body was passed.
 */
package app.detector.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.launch.BusinessMessage
import app.main.injection.InfoBottomSheetDialog
import app.util.getHtmlBusinessMessageByCode
import it.wind.valvoNix.R

class DetectorServiceInfoSheet : InfoBottomSheetDialog() {

    /**
     * Null when the argument is missing; bindData then dismisses the sheet.
     */
    private var topBodyText: BusinessMessage? = null
    private var centerBodyText: BusinessMessage? = null

    private lateinit var topBodyView: TextView
    private lateinit var centerBodyView: TextView
    private lateinit var centerContainer: View

    override fun initView(view: View) {
        super.initView(view)
        topBodyView = view.findViewById(R.id.info_dialog_icon_top_body)
        centerBodyView = view.findViewById(R.id.inactive_card_center_description)
        centerContainer = view.findViewById(R.id.info_dialog_icon_center)
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            // Nullable casts, so an absent key yields null instead of throwing.
            topBodyText  = it.getSerializable(TOP_BODY_KEY) as BusinessMessage?
            centerBodyText = it.getSerializable(CENTER_BODY_KEY) as BusinessMessage?
        }
    }

    override fun bindData() {
        super.bindData()
        // Without a top text the sheet is dismissed, but the code below still runs; its null-safe
        // lets simply skip the bindings.
        if (topBodyText == null) {
            dismiss()
        }
        topBodyText?. let { text ->
            topBodyView.text = text.text ?: getHtmlBusinessMessageByCode(requireContext(), text.key, text.id)
        }

        // With no center body the whole container is set to GONE, so no empty block or label
        // remains.
        centerBodyText?.let { text ->
            centerBodyView.text = text.text ?: getHtmlBusinessMessageByCode(requireContext(),  text.key, text.id)
            centerContainer.visibility = View.VISIBLE
        } ?: run {
            centerContainer.visibility = View.GONE
        }

    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_scrolling_info_dialog_icon, container, false)
        return view
    }

    companion object {
        const val TOP_BODY_KEY = "TOP_BODY_TEXT"
        const val CENTER_BODY_KEY = "CENTER_BODY_TEXT"
        const val TAG = "DetectorServiceInfoBottomSheet"


        @JvmStatic
        fun newInstance(
            infoDialogTitle: BusinessMessage,
            infoDialogBody: BusinessMessage,
            buttonText: BusinessMessage?,
            infoDialogTopBody: BusinessMessage,
            infoDialogCenterBody: BusinessMessage?
        ): DetectorServiceInfoSheet {
            val fragment = DetectorServiceInfoSheet()
            val args = Bundle().apply {
                // These three keys are written as literals and are not read anywhere in this
                // class.
                putSerializable("TITLE_TEXT", infoDialogTitle)
                putSerializable("BODY_TEXT", infoDialogBody)
                putSerializable("BUTTON_TEXT", buttonText)
                putSerializable(TOP_BODY_KEY, infoDialogTopBody)
                putSerializable(CENTER_BODY_KEY, infoDialogCenterBody)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
