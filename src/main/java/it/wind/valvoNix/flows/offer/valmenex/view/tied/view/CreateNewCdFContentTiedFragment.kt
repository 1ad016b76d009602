/*
 * Collects the email for the order's documents and starts the 3DS verification of a new card,
 * swapping the form for the bank's page in the same screen. Each text change runs checkEmail on
 * the field and keeps the last accepted address in mEmail, which gates the continue button. The
 * stored email is put back into the field once the watcher is attached, so it is checked the same
 * way. Continue stores the email and the card payment type in the shared TiedViewModel, then asks
 * init3DS for the page and shows it in threeDsWebView. The open title, screen event and onContinue
 * let EditCdFContentTiedFragment reuse the form.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.topup4.CreditCard
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.flows.offer.valmenex.view.tied.CHOOSE_PAYMENT_NEW_CDF
import it.wind.valvoNix.flows.offer.valmenex.view.tied.CONTRACT_PROPOSAL
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.TiedPaymentMethodFlow

/**
 * Step 1 of the tied flow when the line has no payment method for tied offers yet: the instalments
 * are paid with a new credit card, entered and verified on the bank's 3DS page shown over the form;
 * the email given receives the order's documents.
 */
open class CreateNewCdFContentTiedFragment : BasePaymentTiedFragment() {

    lateinit var threeDsWebView: WebView
    private lateinit var form: View
    private lateinit var editTextInputLayout: TextInputLayout
    private lateinit var editText: TextInputEditText
    private lateinit var continueButton: Button

    /**
     * Last address accepted by checkEmail, or null while the field's text is rejected;
     * persistEmail writes it as it is, null included.
     */
    private var mEmail: String? = null

    protected open val titleRes: Int = R.string.create_new_cdf_tied_title

    protected open val screenEvent = AnalyticsEvent.AnalyticsEventType.TIED_NEW_CDF

    override fun activationStep(): Pair<Int, Int> {
        return Pair(CONTRACT_PROPOSAL, CHOOSE_PAYMENT_NEW_CDF)
    }

    override fun activationStepLabel(): String {
        return getString(R.string.create_new_cdf_tied_step)
    }

    override fun backLabel(): String {
        return getString(R.string.back_link_tied_back)
    }

    /**
     * A page that fails to load brings the form back in place of the web view.
     */
    override fun onLoadError(): (() -> Unit)? = { hideWebView() }

    /**
     * The web view and the form are shown one at a time; isWebViewOnScreen reads only the web
     * view's visibility.
     */
    override fun showWebView() {
        threeDsWebView.visibility = View.VISIBLE
        form.visibility = View.GONE
    }

    override fun hideWebView() {
        threeDsWebView.visibility = View.GONE
        form.visibility = View.VISIBLE
    }

    override fun isWebViewOnScreen(): Boolean {
        return threeDsWebView.visibility == View.VISIBLE
    }

    override fun persistEmail() {
        mTiedViewModel.setEmailForTied(mEmail)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cdf_content_tied, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        threeDsWebView = view.findViewById(R.id.three_ds_web_view)
        form = view.findViewById(R.id.cdf_form)
        editTextInputLayout = view.findViewById(R.id.select_email_input)
        editText = view.findViewById(R.id.select_email_edit_text)
        continueButton = view.findViewById(R.id.continue_button)

        view.findViewById<TextView>(R.id.cdf_title).setText(titleRes)
        // The card is the customer's own: the holder shown is the line's customer.
        if (mTiedViewModel.currentLine.value != null) {
            view.findViewById<TextView>(R.id.holder).text = getHolderCardName()
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(enteredText: Editable?) {
                // The button is enabled only while checkEmail returns an address; an empty or
                // rejected text disables it.
                mEmail = checkEmail(enteredText.toString(), editTextInputLayout)
                continueButton.isEnabled = mEmail != null
            }
        })
        // Set after the watcher is attached, so a stored email is validated and enables the button
        // at once; with none stored the field starts empty.
        editText.setText(mTiedViewModel.retrieveEmail())

        continueButton.setOnClickListener { onContinue() }
    }

    protected open fun onContinue() {
        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_NEW_CDF_CONTINUE)
        // The view model's init3DsFlow and createBasket read the stored email, so it is saved
        // before the verification starts.
        persistEmail()
        // createBasket and basketSubmit in the view model pass this choice on as the card flow.
        mTiedViewModel.setPaymentMethodType(TiedPaymentMethodFlow.UPDATE_TO_CREDIT_CARD)
        init3DS(CreditCard()) { url ->
            initWebView(threeDsWebView, url) { hideWebView() }
            showWebView()
        }
    }

    override fun trackScreen() {
        super.trackScreen()
        mTiedViewModel.trackGenericEvent(screenEvent)
    }

    companion object {

        @JvmStatic
        fun newInstance(): CreateNewCdFContentTiedFragment {
            return CreateNewCdFContentTiedFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
