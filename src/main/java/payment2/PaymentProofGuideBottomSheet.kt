/*
 * Shows a bottom sheet with a payment proof guide whose text depends on the billing mode it is
 * given. newInstance stores the mode in the arguments and also in a companion field. onCreateView
 * inflates the layout, binds the three views through initView and only then calls bindContent,
 * which needs those views. The close icon dismisses the sheet.
 */
package payment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseBottomSheetFragment
import app.text.fromHtml
import app.util.getHtmlBusinessMessageOrDefault
import billing2.BillingMode
import it.wind.valvoNix.R

class PaymentProofGuideBottomSheet : BaseBottomSheetFragment() {

    private lateinit var closeView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    /**
     * Left empty because the views are bound in initView, called from onCreateView.
     */
    override fun initViews() {
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun initView(view: View) {
        closeView = view.findViewById(R.id.close)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.payment_proof_guide_bottom_sheet, container, false)
        initView(view)
        bindContent()
        return view
    }

    fun bindContent() {
        titleView.text = getString(R.string.payment_proof_bollettino_tutorial_title).fromHtml()
        // Throws if there are no arguments or no PAYMENT_TYPE, so the sheet must be built by
        // newInstance. PAPERLESS selects the paperless text and every other mode selects the
        // postal text. Each one is looked up as a business message by key, with the string
        // resource as the default.
        val value = when (requireArguments().getSerializable("PAYMENT_TYPE") as BillingMode) {
            BillingMode.PAPERLESS -> {
                getHtmlBusinessMessageOrDefault(
                        requireContext(),
                        "COLLECTION_CONTENT_PROOF_GUIDE_PAPERLESS",
                        getString(R.string.COLLECTION_CONTENT_PROOF_GUIDE_PAPERLESS)
                )
            }
            else -> {
                getHtmlBusinessMessageOrDefault(
                        requireContext(),
                        "COLLECTION_CONTENT_PROOF_GUIDE_POSTAL",
                        getString(R.string.COLLECTION_CONTENT_PROOF_GUIDE_POSTAL)
                )
            }
        }
        descriptionView.text = value
        closeView.setOnClickListener{ onCloseClicked(it) }
    }

    companion object {
        // Shared by all instances; set when a new sheet is created
        private lateinit var paymentSelected: BillingMode

        @JvmStatic
        fun newInstance(paymentSelected: BillingMode): PaymentProofGuideBottomSheet {
            val fragment = PaymentProofGuideBottomSheet()
            fragment.arguments = Bundle().apply { putSerializable("PAYMENT_TYPE", paymentSelected) }
            setPaymentSelected(paymentSelected)
            return fragment
        }

        /**
         * Throws UninitializedPropertyAccessException before any newInstance call. After that it
         * returns the mode from the latest call, whichever sheet is on screen.
         */
        fun getPaymentSelected(): BillingMode {
            return Companion.paymentSelected
        }

        fun setPaymentSelected(paymentSelected: BillingMode) {
            Companion.paymentSelected = paymentSelected
        }
    }
}
