/*
 * Shows a previously saved payment method, either a credit card or a bank account, in the tied
 * offer flow, and asks for a confirmation email. setupView fills the email field from
 * mTiedViewModel and keeps mEmail equal to the checkEmail result of the current text. It fills the
 * card or account details from mOfferViewModel.getTiedPayment() and wires the two buttons.
 * Continue records the saved method in mTiedViewModel before calling
 * createBasketAndSavePaymentMethod, while change calls proceed(Pair(1, 3)). A single Snackbar
 * reference is shared by every handler: the end icon toggles it, and touches, clicks, focus,
 * button presses and onStop dismiss it.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.TiedPaymentMethodFlow
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.UiExtensions
import app.payment.PaymentType
/**
 * Page of the tied payment flow without a web view, so the web view hooks below do nothing and
 * report the view as never on screen.
 */
class SelectSavedPaymentMethodContentTiedFragment() : BasePaymentTiedFragment() {

    private lateinit var titlePage: TextView
    private lateinit var continueButton: Button
    private lateinit var changeButton: Button
    private lateinit var method: TextView
    private lateinit var network: TextView
    private lateinit var expirationDate: TextView
    private lateinit var holder: TextView

    private lateinit var icon: ImageView

    private lateinit var editTextInputLayout: TextInputLayout
    private lateinit var editText: TextInputEditText


    /**
     * The email info snackbar currently shown, or null when none is; showSnackBar uses this to
     * decide whether to open or close it.
     */
    private var snack: Snackbar? = null
    /**
     * Result of checkEmail for the latest field text; persistEmail hands this value, not the raw
     * text, to mTiedViewModel.
     */
    private var mEmail: String? = null

    override fun backLabel(): String {
        return getString(R.string.back_link_tied_back)
    }

    override fun showWebView() {
    }

    override fun hideWebView() {
    }

    override fun isWebViewOnScreen(): Boolean {
        return false
    }

    override fun persistEmail() {
        mTiedViewModel.setEmailForTied(mEmail)
    }

    /**
     * First value matches the one changeToCreditCard passes to proceed, Pair(1, 3), while the
     * second differs.
     */
    override fun activationStep(): Pair<Int, Int> {
        return Pair(1, 0)
    }

    override fun activationStepLabel(): String {
        return getString(R.string.select_saved_pm_tied_step)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_saved_payment_method_content_tied, container, false)
        // Any touch on the page dismisses the email info snackbar
        view.setOnTouchListener { _, _ ->
            hideSnackBar()
            // Returning false leaves the touch unconsumed, so normal touch handling still runs
            // after the snackbar is dismissed.
            false
        }
        return view
    }

    /**
     * The snackbar is LENGTH_INDEFINITE and would otherwise stay up after the page stops being
     * visible.
     */
    override fun onStop() {
        super.onStop()
        hideSnackBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.let {
            // Panning instead of resizing keeps the focused email field visible above the keyboard
            // without relaying out the page.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // initView must run first because setupView reads the lateinit views, which would
        // otherwise throw UninitializedPropertyAccessException.
        initView(view)
        setupView()
    }

    override fun trackScreen() {
        super.trackScreen()
        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_OLD_CDF)
    }

    private fun initView(rootView: View) {
        titlePage = rootView.findViewById(R.id.select_payment_title)
        continueButton = rootView.findViewById(R.id.continue_button)
        changeButton = rootView.findViewById(R.id.change_button)
        icon = rootView.findViewById(R.id.icon)
        method = rootView.findViewById(R.id.method)
        holder = rootView.findViewById(R.id.holder)
        network = rootView.findViewById(R.id.network)
        expirationDate = rootView.findViewById(R.id.expiration)

        editTextInputLayout = rootView.findViewById(R.id.select_email_input)
        editText = rootView.findViewById(R.id.select_email_edit_text)
    }


    private fun setupView() {
        val email = mTiedViewModel.retrieveEmail()
        // Null and empty emails are treated alike: the field shows the insert hint with no text;
        // any stored email is prefilled under the confirm hint.
        if (email.isNullOrEmpty()) {
            editTextInputLayout.hint = getString(R.string.select_email_tied_hint_insert)
            editText.setText(null)
        } else {
            editTextInputLayout.hint = getString(R.string.select_email_tied_hint_confirm)
            editText.setText(email)
        }

        editTextInputLayout.isClickable = true
        // The end icon toggles the snackbar: the first tap shows it, and a second tap hides it.
        editTextInputLayout.setEndIconOnClickListener {
            showSnackBar(requireView(), requireContext())
        }

        editTextInputLayout.setOnClickListener {
            hideSnackBar()
        }

        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideSnackBar()
            }
        }

        editText.setOnClickListener {
            hideSnackBar()
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so mEmail follows the current text through checkEmail.
            override fun afterTextChanged(enteredText: Editable?) {
                mEmail = checkEmail(enteredText.toString(), editTextInputLayout)
            }

        })

        // setText above ran before the watcher was attached and did not fire it, so mEmail is
        // seeded here from the stored email.
        mEmail = checkEmail(email, editTextInputLayout)

        // Saved PaymentMethod
        val paymentMethod = mOfferViewModel.getTiedPayment()

        // If no saved payment is available, the details stay at their layout defaults and neither
        // button gets a click listener.
        paymentMethod?.let {
            val paymentMethodType = paymentMethod.getPaymentType()

            // Payment types other than card and bank account leave the title, icon and detail rows
            // unchanged.
            when (paymentMethodType) {
                PaymentType.CREDIT_CARD -> {
                    titlePage.text = getString(R.string.select_saved_pm_tied_cdc_title)
                    changeButton.text = StringsHelper.fromHtmlKeepNewlines(getString(R.string.select_saved_pm_tied_change_card))

                    icon.setImageResource(R.drawable.ic_icon_cdc_tied_black)
                    // A missing card or PAN is formatted as an empty string rather than skipping
                    // the row.
                    method.text = String.format(getString(R.string.select_saved_pm_tied_pan), it.tiedCreditCard?.truncatedPan ?: Constants.EMPTY_STRING)
                    network.text = it.tiedCreditCard?.network ?: Constants.EMPTY_STRING
                    expirationDate.text =
                        String.format(
                            getString(R.string.select_saved_pm_tied_expiration),
                            formatDate(
                                it.tiedCreditCard
                                    ?.expirationDate ?: Constants.EMPTY_STRING
                            )
                        )
                    // Cards have no holder row; a bank account hides expiry and network instead.
                    holder.gone()
                }
                PaymentType.BANK_ACCOUNT -> {
                    titlePage.text = getString(R.string.select_saved_pm_tied_iban_title)

                    changeButton.text = StringsHelper.fromHtmlKeepNewlines(getString(R.string.select_saved_pm_tied_change_with_card))

                    icon.setImageResource(R.drawable.ic_icon_cc_tied_black)
                    method.text = getString(R.string.select_saved_pm_tied_iban, it.tiedBankAccount?.truncatedIBAN ?: Constants.EMPTY_STRING)
                    holder.text = it.tiedBankAccount?.holderFullName ?: Constants.EMPTY_STRING
                    expirationDate.gone()
                    network.gone()
                }
                else -> {}
            }

            continueButton.setOnClickListener {
                hideSnackBar()

                // The payment type is read again at click time to choose which tracking call to
                // use; other types are not tracked.
                when (mOfferViewModel.getTiedPayment().getPaymentType()) {
                    PaymentType.CREDIT_CARD -> mTiedViewModel.trackCDCAction(AnalyticsEvent.AnalyticsEventType.TIED_OLD_CDF_CONTINUE)
                    PaymentType.BANK_ACCOUNT -> mTiedViewModel.trackIbanAction(AnalyticsEvent.AnalyticsEventType.TIED_OLD_CDF_CONTINUE)
                    else -> {}
                }
                saveAndContinue()
            }

            changeButton.setOnClickListener {
                hideSnackBar()

                when (mOfferViewModel.getTiedPayment().getPaymentType()) {
                    PaymentType.CREDIT_CARD -> mTiedViewModel.trackCDCAction(AnalyticsEvent.AnalyticsEventType.TIED_OLD_CDF_MODIFY)
                    PaymentType.BANK_ACCOUNT -> mTiedViewModel.trackIbanAction(AnalyticsEvent.AnalyticsEventType.TIED_OLD_CDF_MODIFY)
                    else -> {}
                }
                // Both payment types go to the same proceed(Pair(1, 3)) step; only the button
                // label differs between them.
                changeToCreditCard()
            }
        }
    }

    private fun saveAndContinue() {
        // The flow type, saved id (codeCDF) and saved type are all set before
        // createBasketAndSavePaymentMethod is called.
        mTiedViewModel.setPaymentMethodType(TiedPaymentMethodFlow.SAVED)
        mTiedViewModel.setSavedPaymentMethodId(mOfferViewModel.getTiedPayment().codeCDF)
        mTiedViewModel.setSavedPaymentMethodType(mOfferViewModel.getTiedPayment().strTiedPaymentMethodType)

        createBasketAndSavePaymentMethod()
    }

    /**
     * Converts from SERVICE_DATE_FORMAT to PRINT_CREDIT_CARD_FORMAT_FULL_YEAR; an empty date is
     * returned as-is without attempting conversion.
     */
    private fun formatDate(date: String): String {
        if (date.isEmpty()) {
            return date
        }
        return app.repository.DateTimeHelper.convertDateString(
            date,
            app.repository.DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
            app.repository.DateTimeHelper.DateFormatType.PRINT_CREDIT_CARD_FORMAT_FULL_YEAR
        )
    }

    /**
     * Locks on the fragment instance, as hideSnackBar does, so the check and the update of snack
     * happen together.
     */
    @Synchronized
    private fun showSnackBar(view: View, context: Context) {
        // A snackbar that is already shown is closed instead of stacking a second one.
        snack?.let {
            hideSnackBar()
        } ?: run {
            snack = Snackbar.make(view, R.string.tied_email_info_icon, Snackbar.LENGTH_INDEFINITE).apply {
                UiExtensions.setTextLines(this, 10)
                setBackgroundTint(ResourcesCompat.getColor(context.resources, R.color.white, context.theme))
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, context.theme))
                // Anchored to the email input so it shows next to the field whose icon opened it.
                setAnchorView(R.id.select_email_input)
            }
            snack?.show()
        }
    }

    @Synchronized
    private fun hideSnackBar() {
        // Clearing the reference after dismissing lets the next showSnackBar build a fresh
        // snackbar; with no snackbar open this does nothing.
        snack?.let {
            it.dismiss()
            snack = null
        }
    }

    private fun changeToCreditCard() {
        proceed(Pair(1, 3))
    }

    companion object {

        @JvmStatic
        fun newInstance(): SelectSavedPaymentMethodContentTiedFragment {
            return SelectSavedPaymentMethodContentTiedFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
