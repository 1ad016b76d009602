/*
 * Collects a payment card from a form, checks each field as it is typed, and saves the card as a
 * payment method only after a 3DS check on a full-screen web page. Text watchers copy each field
 * into mCreditCard, or the e-mail into the view model, mark fields that fail validation and call
 * checkButtonStatus to enable Save. Save calls init3DS. Its Success result stores the transaction
 * id and opens the returned redirect URL in a WebView. The WebView's client waits for a redirect
 * to SUCCESS_PAYMENT_URL or ERROR_PAYMENT_URL, while a 30-second LoadTimer can end the wait as a
 * failure. A success leads to verify3DS, and only a verified OK status reaches savePaymentMethod,
 * which opens the account view model's thank-you page or posts the error.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import api.request.LoginState
import firebase.Resource2
import firebase.Failure
import app.topup4.CreditCard
import app.topup4.PSD2ResultResponse
import app.topup4.SubmissionPSD2Response
import app.basket.BasketPaymentResponse

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.quanedex.OperationStatus
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.AddCreditCardViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.data.ValidationHelper
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.isTre
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI
import it.wind.valvoNix.helpers.wind.WindDialog
import billing2.PaymentMethod

import javax.inject.Inject


import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

/**
 * mViewModel and mAccountViewModel are assigned only in bindViewModel, so every method here that
 * reads them relies on it having run first.
 */
class AddCreditCardFragment: WindFragment() {
    /**
     * Filled by injectDependencies through the account flow component; bindViewModel uses this one
     * factory for both view models.
     */
    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    private lateinit var mViewModel: AddCreditCardViewModel
    private lateinit var mAccountViewModel: AccountViewModel
    /**
     * Read from the arguments in onCreate and passed unchanged, with mCurrentCdf, to the thank-you
     * page after a successful save.
     */
    private var mIsMultiCdfNegativeEvent: Boolean = false
    /**
     * Empty when the arguments lack the key, because getString is given a default of an empty
     * string.
     */
    private lateinit var mCurrentCdf: String

    companion object {
        /**
         * The 3DS page ends by redirecting to one of these two values. ThreeDsWebViewClient
         * matches them with contains and reports success when SUCCESS_PAYMENT_URL is present, so
         * neither value may contain the other.
         */
        const val ERROR_PAYMENT_URL = "https://localhost/payment/ko"
        const val SUCCESS_PAYMENT_URL = "https://localhost/payment/ok"

        /**
         * The bundle keys must match the ones onCreate reads back; a mismatch silently leaves the
         * defaults, false and an empty string.
         */
        @JvmStatic
        fun newInstance(isMultiCdfNegativeEvent: Boolean, cdf: String) =
                AddCreditCardFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("IS_MULTI_CDF_NEGATIVE_EVENT", isMultiCdfNegativeEvent)
                        putString("CURRENT_CDF", cdf)
                    }
                }

    }
    /**
     * The card being built. Each watcher writes one field of it, and this same object goes to
     * init3DS and later to savePaymentCardMethodForTied.
     */
    val mCreditCard = CreditCard()


    /**
     * With ADJUST_RESIZE the window shrinks when the keyboard opens, so the lower fields and the
     * Save button stay reachable. onDetach puts the activity back to ADJUST_PAN. Any throwable
     * from reaching the activity window is caught and ignored in both places.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            archBaseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        } catch (throwable: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mIsMultiCdfNegativeEvent = it.getBoolean("IS_MULTI_CDF_NEGATIVE_EVENT")
            mCurrentCdf = it.getString("CURRENT_CDF", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.add_credit_card_account_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        try {
            archBaseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * The header and the hidden footer are set again on every resume, so they are restored after
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
                .hideAll()
                .setShowBackVisible(getString(R.string.impostazioni_di_pagamento))
                .build())
        setFooterVisibility(false)
    }

    /**
     * setupViews reads mViewModel.isMicroBiz and getHolderName, so the view model must already be
     * bound by this point. The collection event is tracked once for each view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        setupViews()
        setupListeners()
        setupObservers()
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_CDC)
    }

    private fun findViews(view: View) {

    }

    private fun setupViews() {
        // The HTML string is turned into styled text, and LinkMovementMethod makes its links
        // tappable. The click listener below also opens a dialog with the terms message, which
        // falls back to the local string resource.
        requireView().findViewById<TextView>(R.id.terms_and_conditions).text = StringsHelper.fromHtml(requireContext().resources.getString(R.string.top_up_edit_terms_text_view))
        requireView().findViewById<TextView>(R.id.terms_and_conditions).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.terms_and_conditions).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?)  {
                WindDialog.Builder(requireActivity(),
                        WindDialog.WindDialogType.B,
                        null, null)
                        .addMessage(getBusinessMessageByCode(requireActivity(), "COLLECTION_MDP_TERMS_TEXT_CDC", R.string.COLLECTION_MDP_TERMS_TEXT_CDC)).setCancelable(true).build().show(activity as AppCompatActivity);
            }
        })
        // Formats the card number into groups of four separated by spaces, while mCreditCard.pan
        // keeps only the digits.
        requireView().findViewById<TextInputEditText>(R.id.pan_edittext).addTextChangedListener(object : TextWatcher {
            // Text length as it stood after the previous afterTextChanged. It is compared with the
            // current length to tell typing from deleting. The count parameters of the overridden
            // methods are the framework's own counts and hide this field inside them.
            var count = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Removes all spaces so the inserted group separators never reach the card. For
                // example, "4111 1111" becomes "41111111".
                mCreditCard.pan = s?.toString()?.trim { it <= ' ' }?.replace(" ".toRegex(), "") ?: ""
                // Runs on every change, so a partly typed number shows the error until it becomes
                // valid.
                val isNumberValid = ValidationHelper.isValidCreditCardNumber(mCreditCard.pan)
                if (isNumberValid) {
                    requireView().findViewById<TextInputEditText>(R.id.pan_edittext).error = null
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.pan_edittext).error = context?.getString(R.string.tied_card_number_error)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // While typing, reaching length 4, 9 or 14 appends a space, which gives "1234 5678
                // 9012 3456". While deleting, landing on one of those lengths drops the last
                // character. For example, going from "1234 " to "1234" leaves "123". Each setText
                // re-enters this watcher before the outer call goes on.
                if (count <= requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length) {
                    if (requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length == 4 || requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length == 9 || requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length == 14) {
                        requireView().findViewById<TextInputEditText>(R.id.pan_edittext).setText(requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString() + " ")
                    }
                } else if (count >= requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length
                        && (requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length == 4 || requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length == 9 || requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length == 14)) {
                    requireView().findViewById<TextInputEditText>(R.id.pan_edittext).setText(requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().substring(0, requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length - 1))
                }
                //Set cursor to end
                requireView().findViewById<TextInputEditText>(R.id.pan_edittext).setSelection(requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length)
                // Also runs after the nested call made by setText, so count always ends at the
                // final length.
                count = requireView().findViewById<TextInputEditText>(R.id.pan_edittext).text.toString().length
                checkButtonStatus()

            }
        })

        requireView().findViewById<TextInputEditText>(R.id.card_cvv).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The security code is checked against the card's network as well as its own text,
                // so the same digits can pass for one network and fail for another.
                mCreditCard.cvv = s?.toString() ?: ""
                val isCvvValid = ValidationHelper.isValidateCardSecureCode(mCreditCard.network, mCreditCard.cvv ?: "")
                if (isCvvValid) {
                    requireView().findViewById<TextInputEditText>(R.id.card_cvv).error = null
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.card_cvv).error = context?.getString(R.string.tied_card_cvv_error)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.expiry_month).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Both expiry fields call updateExpiryDate, which writes the date only once both
            // fields have text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateExpiryDate()
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.expiry_year).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateExpiryDate()
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When isMicroBiz is false, the holder field always shows the account_not_modify
                // text as its error, with the error icon removed. In both branches the holder name
                // follows the text.
                if(!mViewModel.isMicroBiz) {
                    mCreditCard.holderName = s?.toString() ?: ""
                    requireView().findViewById<TextInputLayout>(R.id.intestatario_edittext_layout).error = context?.getString(R.string.account_not_modify)
                    requireView().findViewById<TextInputLayout>(R.id.intestatario_edittext_layout).errorIconDrawable = null
                } else {
                    mCreditCard.holderName = s?.toString() ?: ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.mail_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The e-mail is kept on the view model instead of the card, and checkButtonStatus
                // reads it from there.
                mViewModel.emailForTied = s?.toString() ?: ""
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        })

        //Update name
        if (!mViewModel.isMicroBiz) {
            // The watchers are already attached, so this setText also runs the holder watcher and
            // copies the prefilled name into mCreditCard.holderName.
            requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).setText(getHolderName())

            // The field is locked only when a name was found. An empty result, which follows the
            // error dialog in checkHolderName, leaves the field editable.
            if (!requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).isFocusable = false
                requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).isClickable = false
            }
        }
        requireView().findViewById<Button>(R.id.save_btn).setOnClickListener(SaveClickListener(this))


        // Each end icon opens an info dialog whose text is a business message with a local string
        // resource as fallback.
        requireView().findViewById<TextInputLayout>(R.id.card_cvv_layout).setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_CVV_TOOLTIP", R.string.collection_mdp_cvv_tooltip))
            }
        })

        requireView().findViewById<TextInputLayout>(R.id.intestatario_edittext_layout).setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_HOLDER_TOOLTIP", R.string.collection_mdp_holder_tooltip))
            }
        })

        requireView().findViewById<TextInputLayout>(R.id.mail_edittext_layout).setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_EMAIL_TOOLTIP", R.string.collection_mdp_email_tooltip))
            }
        })
    }

    private fun setupListeners() {}

    private fun setupObservers() {}

    private fun updateExpiryDate() {
        if (!TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(R.id.expiry_year).text) && !TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(R.id.expiry_month).text)) {
            // The date is written as year, a hyphen, then month. For example, year "27" and month
            // "05" give "27-05". If either field is empty, the last value written stays in place.
            mCreditCard.expirationDate = requireView().findViewById<TextInputEditText>(R.id.expiry_year).text.toString() + "-" + requireView().findViewById<TextInputEditText>(R.id.expiry_month).text
        }

    }

    override fun bindViewModel() {
        // Both view models are scoped to this fragment and come from the same injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AddCreditCardViewModel::class.java)
        mAccountViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().getAccountFlowComponent().inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Save is enabled only when the e-mail, security code, number and holder checks all pass.
     * isExpiryDateValid is true when no expiry date is set, so the button also needs it to be
     * false, which means some expiry text exists.
     */
    fun checkButtonStatus() {
        val isMail = ValidationHelper.isValidMailAddress(mViewModel.emailForTied ?: "")
        val isCvvEnabled = ValidationHelper.isValidateCardSecureCode(mCreditCard.network, mCreditCard.cvv ?: "")
        val isPanValid = ValidationHelper.isValidCreditCardNumber(mCreditCard.pan)
        val isNameValid = ValidationHelper.isValidHolder(mCreditCard.holderName)
        val isExpiryDateValid = mCreditCard.expirationDate.isNullOrEmpty()

        requireView().findViewById<Button>(R.id.save_btn).apply {
            setEnabledUI(isMail && isCvvEnabled && isPanValid && isNameValid && !isExpiryDateValid)
        }
    }

    /**
     * Joins the name and surname with one space, with a null part treated as empty. For example,
     * "A" and null give "A ". When both parts are empty it shows the registry error dialog and
     * returns an empty string.
     */
    fun checkHolderName(name: String?, surname: String?): String {
        val buffer = StringBuffer()
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(surname)) {
            mViewModel.showErrorDialog(getString(R.string.generic_error_anag_title), getString(R.string.generic_error_anag_message))
        } else {
            buffer.append(name ?: "")
            buffer.append(" ")
            buffer.append(surname ?: "")

        }
        return buffer.toString()
    }

    /**
     * Both branches look up the customer for currentLineValue and pass its personal data to
     * checkHolderName. A missing customer therefore ends in the error dialog and an empty name.
     */
    fun getHolderName(): String {
        return if (!mViewModel.currentLineValue.isTre()) {
            val profile = LoginState.getInstance().profile
            val lineInfo = profile.getCustomer(mViewModel.currentLineValue)
            var mLineInfoData = lineInfo?.personalData
            checkHolderName(mLineInfoData?.name, mLineInfoData?.surname)
        } else {
            //TRE
            val profile = LoginState.getInstance().profile
            val lineInfo = profile.getCustomer(mViewModel.currentLineValue)?.personalData
            checkHolderName(lineInfo?.name, lineInfo?.surname)
        }
    }

    /**
     * The optional callback runs before the save request. Verify3DsObserver passes null.
     */
    private fun savePaymentMethod(dismissWebView: (() -> Unit)?) {
        dismissWebView?.invoke()

        // submitStatus is set before trackEndEditMdpCollection in both branches, so the tracking
        // call sees the outcome. Any other Resource2 state is ignored.
        mViewModel.savePaymentCardMethodForTied(mCreditCard)?.observe(this, object : Observer<Resource2<BasketPaymentResponse>> {
            override fun onChanged(result: Resource2<BasketPaymentResponse>) {
                result?.let { status ->
                    when (status) {
                        is firebase.Success -> {
                            mViewModel.submitStatus = "SUCCESS"
                            mViewModel.trackEndEditMdpCollection()
                            mAccountViewModel.showPaymentMethodChangeThankYouPage(OperationStatus.OK_STATUS, PaymentMethod.CREDIT_CARD, mCurrentCdf, mIsMultiCdfNegativeEvent)
                        }
                        is Failure -> {
                            mViewModel.submitStatus = "FAILURE"
                            mViewModel.trackEndEditMdpCollection()
                            mViewModel.postError(activity, status)
                        }
                    }

                }
            }
        })
    }

    fun init3DS(creditCardCandidate: CreditCard, successAction: (url: String?) -> Unit) {
        mViewModel.init3DsFlow(creditCardCandidate).also {
            // Dropping this fragment's earlier observers first means a repeated call on the same
            // LiveData does not deliver each result twice; the result it still holds is the last call's.
            it.removeObservers(this)
            // The value the LiveData already holds when the call starts is skipped. It is compared
            // by reference, so only a result produced after this call reaches Init3DsObserver.
            val last = it.value
            it.observe(this, Observer { value -> if (value !== last) Init3DsObserver(this, successAction).onChanged(value) })
        }
    }

    private fun verify3DS(onLoadError: () -> Unit) {
        // Uses the transaction id that Init3DsObserver stored, so this must follow a successful
        // init3DS. If verify3DsFlow returns null, nothing is observed.
        mViewModel.verify3DsFlow(mViewModel.transactionId)?.also {
            // Clears earlier observers and snapshots the current value, as in init3DS, so repeated
            // verifications act on one new result each.
            it.removeObservers(this)
            val last = it.value
            it.observe(this, Observer { value -> if (value !== last) Verify3DsObserver(this, onLoadError).onChanged(value) })
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(threeDsWebView: WebView, urlToLoad: String?, onLoadEnd: ((isSuccess: Boolean) -> Unit)) {

        // Holder for the load timeout timer, shared with the web view client
        val timer = Ref.ObjectRef<CountDownTimer?>()
        timer.element = null


        // The bank page gets JavaScript, DOM storage and permission to open windows. Caching is
        // off, so every attempt fetches the page again.
        threeDsWebView.settings.javaScriptEnabled = true
        threeDsWebView.settings.builtInZoomControls = false
        threeDsWebView.settings.setSupportZoom(false)

        threeDsWebView.settings.loadWithOverviewMode = true
        threeDsWebView.settings.domStorageEnabled = true
        threeDsWebView.settings.loadsImagesAutomatically = true
        threeDsWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        threeDsWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        threeDsWebView.settings.setPluginState(WebSettings.PluginState.ON)

        // The client shares the timer holder, so a finished page or a final redirect cancels the
        // timeout.
        threeDsWebView.webViewClient = ThreeDsWebViewClient(this, timer, onLoadEnd)
        threeDsWebView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // Dismissing the dialog detaches the WebView. Cancelling here stops a later onFinish
            // from calling onLoadEnd a second time.
            override fun onViewDetachedFromWindow(v: View) {
                timer.element?.cancel()
            }
        })


        // urlToLoad must be non-null here; the !! throws otherwise.
        threeDsWebView.loadUrl(urlToLoad!!)

        timer.element?.cancel()
        // The page has 30 000 ms to finish loading. The 1 000 ms ticks do nothing. Any earlier
        // timer in the holder is cancelled first.
        timer.element = LoadTimer(onLoadEnd, threeDsWebView, 30_000, 1_000).start()

    }

    /**
     * Save: the card is verified on the bank's 3DS page, shown full screen over the form; when the
     * page comes back the outcome is verified and the card saved.
     */
    class SaveClickListener(private val fragment: AddCreditCardFragment) : View.OnClickListener {
        /**
         * The 3DS page opens in a new full-screen dialog. Dismissing the dialog destroys its
         * WebView, and every end of the load dismisses the dialog first. A success starts
         * verify3DS with an empty onLoadError; a failure or timeout shows the generic error
         * dialog.
         */
        override fun onClick(v: View?) {
            fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_SAVE_CTA)
            fragment.init3DS(fragment.mCreditCard) { url ->
                val threeDsWebView = WebView(fragment.requireContext())
                val pageDialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                pageDialog.setContentView(threeDsWebView)
                pageDialog.setOnDismissListener { threeDsWebView.destroy() }
                pageDialog.show()
                fragment.initWebView(threeDsWebView, url) { isSuccess ->
                    pageDialog.dismiss()
                    if (isSuccess) {
                        fragment.verify3DS {}
                    } else {
                        fragment.mViewModel.showErrorDialog(fragment.getString(R.string.generic_error_title),
                                fragment.getString(R.string.generic_error_anag_message))
                    }
                }
            }
        }
    }

    /** The 3DS verification opened: keeps its transaction and shows its page. */
    class Init3DsObserver(private val fragment: AddCreditCardFragment,
                          private val successAction: (url: String?) -> Unit) : Observer<Resource2<SubmissionPSD2Response>> {
        /**
         * The transaction id is stored before successAction runs, because the verification started
         * later reads it from the view model. Any other Resource2 state is ignored.
         */
        override fun onChanged(value: Resource2<SubmissionPSD2Response>) {
            when (value) {
                is firebase.Success -> {
                    fragment.mViewModel.transactionId = value.data?.transactionId
                    successAction(value.data?.redirectUrl)
                }
                is Failure -> fragment.mViewModel.postError(fragment.activity, value)
            }
        }
    }

    /** The outcome of the 3DS verification: a verified card is saved, any other outcome is shown. */
    class Verify3DsObserver(private val fragment: AddCreditCardFragment,
                            private val onLoadError: () -> Unit) : Observer<Resource2<PSD2ResultResponse>> {
        override fun onChanged(value: Resource2<PSD2ResultResponse>) {
            when (value) {
                is firebase.Success -> {
                    // Only ResultStatus.OK saves the card. Missing data or any other status runs
                    // onLoadError and shows the generic error.
                    if (value.data?.getPaymentStatus() == app.topup4.ResultStatus.OK) {
                        fragment.savePaymentMethod(null)
                    } else {
                        onLoadError()
                        fragment.mViewModel.showErrorDialog(fragment.getString(R.string.generic_error_title),
                                fragment.getString(R.string.generic_error_anag_message))
                    }
                }
                is Failure -> {
                    onLoadError()
                    fragment.mViewModel.postError(fragment.activity, value)
                }
            }
        }
    }

    /**
     * The 3DS page redirects to localhost when it is done: SUCCESS_PAYMENT_URL or ERROR_PAYMENT_URL
     * end the load (true only for the first); any finished page stops the load timeout.
     */
    class ThreeDsWebViewClient(private val fragment: AddCreditCardFragment,
                               private val timer: Ref.ObjectRef<CountDownTimer?>,
                               private val onLoadEnd: (isSuccess: Boolean) -> Unit) : WebViewClient() {
        /**
         * The first page to finish cancels the timer, which is never restarted. The 30-second
         * limit therefore covers only the first page load, not later pages of the bank flow.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            timer.element?.cancel()
        }

        /**
         * Any URL without "localhost" returns false, so the WebView loads it itself. Every
         * localhost URL is blocked, but only the two constants end the flow. Because matching uses
         * contains, a query string on the redirect still matches.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (!url.contains("localhost")) return false
            if (url.contains(SUCCESS_PAYMENT_URL) || url.contains(ERROR_PAYMENT_URL)) {
                timer.element?.cancel()
                onLoadEnd(url.contains(SUCCESS_PAYMENT_URL))
            }
            return true
        }
    }

    /** Gives up on the 3DS page when it has not finished loading in time. */
    class LoadTimer(private val onLoadEnd: (isSuccess: Boolean) -> Unit, private val webView: WebView,
                    millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {}

        /**
         * Stops the page that is still loading, then reports a failure through the same callback
         * as an error redirect.
         */
        override fun onFinish() {
            webView.stopLoading()
            onLoadEnd(false)
        }
    }
}
