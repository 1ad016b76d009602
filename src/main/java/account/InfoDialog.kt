/*
 * Bottom sheet that shows a title, an HTML-formatted description and a detail button, with each
 * text looked up by key and a local string resource as fallback. onCreateView inflates the layout,
 * binds the views, then fills the texts and click handlers. The detail button notifies the
 * optional listener and closes the sheet, while the close icon only closes it.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseBottomSheetFragment
import app.util.getBusinessMessageOrDefault
import app.util.getHtmlBusinessMessageOrDefault
import it.wind.valvoNix.R

class InfoDialog: BaseBottomSheetFragment() {

    lateinit var closeIcon: ImageView
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView

    lateinit var detailButton: Button

    /**
     * Optional; when it is null, tapping the detail button just dismisses the sheet.
     */
    var listener: DetailListener? = null

    interface DetailListener {
        fun onDetailClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.info_dialog_bottom_sheet, container, false)
        // Must run before setupViews, which writes to these lateinit views and would throw if they
        // were still unset.
        bindViews(view)
        setupViews()
        return view
    }

    override fun initViews() {

    }

    private fun onDetailClick(v: View) {
        listener?.onDetailClicked()
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun bindViews(view: View) {
        closeIcon = view.findViewById(R.id.close)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)

        detailButton = view.findViewById(R.id.detail_btn)

    }

    private fun setupViews() {

        // Each text passes a key and the string resource of the same name as its default.
        titleView.text = getBusinessMessageOrDefault(requireContext(), "COLLECTION_SUSPENDED_LINE_CARD_TITLE",
            requireContext().getString(R.string.COLLECTION_SUSPENDED_LINE_CARD_TITLE))
        // The description uses the HTML variant of the lookup, unlike the title and the button.
        descriptionView.text = getHtmlBusinessMessageOrDefault(requireContext(), "COLLECTION_SUSPENDED_LINE_INFO_TEXT",
            requireContext().getString(R.string.COLLECTION_SUSPENDED_LINE_INFO_TEXT))
        detailButton.text = getBusinessMessageOrDefault(requireContext(), "COLLECTION_SUSPENDED_LINE_INFO_CTA",
            requireContext().getString(R.string.COLLECTION_SUSPENDED_LINE_INFO_CTA))

        detailButton.setOnClickListener { v -> onDetailClick(v) }
        closeIcon.setOnClickListener{ v -> onCloseClick(v) }
    }
}
