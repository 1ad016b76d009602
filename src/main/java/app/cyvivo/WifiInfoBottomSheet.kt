/*
 * Shows a bottom sheet with one fixed title string and a close icon that dismisses it. Views are
 * found and filled inside onCreateView right after inflation, so nothing depends on initViews,
 * which is empty.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseBottomSheetFragment
import it.wind.valvoNix.R

class WifiInfoBottomSheet : BaseBottomSheetFragment() {

    private lateinit var title: TextView

    private lateinit var closeButton: ImageView

    // region ONCREATE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.my_hub_wifi_network_management_info_dialog_bottom_sheet, container, false)

        // bindContent uses the fields set by bindViews, so this order is required.
        bindViews(view)
        bindContent()

        return view
    }

    override fun initViews() {

    }

    // endregion


    // region FUNCTIONS

    private fun bindViews(view: View) {
        title =
            view.findViewById(R.id.title)

        closeButton =
            view.findViewById(R.id.close)
    }

    private fun bindContent() {
        // getText keeps any styling in the string resource, which getString would drop.
        val text = getText(R.string.my_hub_wifi_management_network_optimize_split_mesh_back)

        title.text = text

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    // endregion


    // region OVERRIDE FUNCTIONS

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
}
