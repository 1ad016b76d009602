/*
 * Bottom sheet for traffic detail that shows either an activate/cancel block or a single
 * deactivate button, chosen by the shared companion flag showDeactivate. newInstance stores the
 * flag. onCreateView inflates the layout and binds the lateinit views, then setupViews fills the
 * HTML texts, wires the clicks and picks the state. Every button reports to the optional listener
 * and dismisses the sheet, while the close icon only dismisses it.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBottomSheetFragment
import app.text.fromHtml
import app.util.getTintedDrawable
import it.wind.valvoNix.R
import kotlin.jvm.JvmStatic

class TrafficDetailDialog: BaseBottomSheetFragment() {

    lateinit var closeIcon: ImageView
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView

    lateinit var detail1View: TextView
    lateinit var detail2View: TextView
    lateinit var detail3View: TextView

    lateinit var activateButton: Button
    lateinit var cancelButton: Button
    lateinit var deactivateButton: Button

    lateinit var activationLayout: ConstraintLayout

    /**
     * Optional; with no listener, every button only dismisses the sheet.
     */
    var listener: ActionListener? = null

    interface ActionListener {
        fun onCancel()
        fun onActivate()
        fun onDeactivate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.dettaglio_traffico_dialog_bottom_sheet, container, false)
        // bindViews has to come before setupViews, which reads every lateinit view.
        bindViews(view)
        setupViews()
        return view
    }

    override fun initViews() {

    }

    private fun onDeactivateClick(v: View) {
        listener?.onDeactivate()

        // Switches back to the activate/cancel block before dismissing, after the listener has
        // already been told.
        showActivationState()

        dismiss()
    }

    private fun onCancelClick(v: View) {
        listener?.onCancel()

        dismiss()
    }

    private fun onActivateClick(v: View) {
        listener?.onActivate()
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun bindViews(view: View) {
        closeIcon = view.findViewById(R.id.close)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)

        activateButton = view.findViewById(R.id.attiva_btn)
        cancelButton = view.findViewById(R.id.annulla_btn)
        deactivateButton = view.findViewById(R.id.deactivate_btn)

        detail1View = view.findViewById(R.id.detail_1)
        detail2View = view.findViewById(R.id.detail_2)
        detail3View = view.findViewById(R.id.detail_3)

        activationLayout = view.findViewById(R.id.activation_layout)
    }

    private fun setupViews() {
        // The icon lookup goes through a nullable context. When it yields null, the button keeps
        // its own drawables.
        val binIcon = context?.applicationContext.getTintedDrawable(R.drawable.icon_cancel, R.color.dark_red)
        binIcon?.let {
            deactivateButton.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }

        descriptionView.text = getString(R.string.account_invoice_traffic_detail_description).fromHtml()
        detail1View.text = getString(R.string.account_invoice_traffic_detail_details_1).fromHtml()
        detail2View.text = getString(R.string.account_invoice_traffic_detail_details_2).fromHtml()
        detail3View.text = getString(R.string.account_invoice_traffic_detail_details_3).fromHtml()

        deactivateButton.setOnClickListener { v -> onDeactivateClick(v) }
        cancelButton.setOnClickListener { v -> onCancelClick(v) }
        activateButton.setOnClickListener { v -> onActivateClick(v) }
        closeIcon.setOnClickListener{ v -> onCloseClick(v) }

        // The flag is read here, at view creation, so it must be set before the sheet is shown.
        if (showDeactivate)
            showDeactivatedState()
        else showActivationState()
    }

    /**
     * Hides the deactivate button and shows the activation block; showDeactivatedState does the
     * exact inverse.
     */
    private fun showActivationState() {
        deactivateButton.visibility = View.GONE
        activationLayout.visibility = View.VISIBLE
    }

    private fun showDeactivatedState() {
        deactivateButton.visibility = View.VISIBLE
        activationLayout.visibility = View.GONE
    }

    companion object {
        /**
         * Lives in the companion, so all instances share it. The last newInstance call decides the
         * state of any sheet whose view is created afterwards, and the value is not kept in the
         * fragment arguments.
         */
        var showDeactivate = false
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment TrafficDetailDialog.
         */
        @JvmStatic
        fun newInstance(showDeactivate: Boolean) =
            TrafficDetailDialog().also {
                // Writes the shared flag, not a field of the new instance. With true the sheet
                // opens on the deactivate button, and with false on activate/cancel.
                TrafficDetailDialog.showDeactivate = showDeactivate
            }

    }
}
