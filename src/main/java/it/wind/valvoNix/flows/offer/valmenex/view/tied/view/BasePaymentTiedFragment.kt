/*
 * Runs a card payment with 3-D Secure and then saves it. init3DS starts the flow, stores the
 * transaction id and hands the redirect URL to the caller, who loads it into a WebView set up by
 * initWebView. When that page redirects to one of the localhost result URLs, verify3DS runs; a
 * verified result leads to createBasketAndSavePaymentMethod, which persists the email, creates the
 * basket and then saves the payment method before calling proceed. Failures along the chain call
 * the load-error callback and show dialogs. While attached, the activity's soft input mode is
 * switched to resize, and basketDelete is called on every resume.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputLayout

import api.request.LoginState

import firebase.Resource2
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.helpers.data.ValidationHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.os.KeyboardHelper
import it.wind.valvoNix.helpers.wind.WindDialog

abstract class BasePaymentTiedFragment : BaseContentTiedFragment() {

    /**
     * Default is null; createBasketAndSavePaymentMethod passes this to savePaymentMethod, so
     * subclasses that keep the default get no callback when saving fails.
     */
    open fun onLoadError(): (() -> Unit)? = null
    abstract fun showWebView()
    abstract fun persistEmail()
    abstract fun hideWebView()
    abstract fun isWebViewOnScreen(): Boolean

    companion object {
        /**
         * Both result URLs are matched by substring in shouldOverrideUrlLoading, and both lead to
         * verify3DS, so the verification response decides the outcome, not which URL was reached.
         */
        const val SUCCESS_PAYMENT_URL = "https://localhost/payment/ok"
        const val ERROR_PAYMENT_URL = "https://localhost/payment/ko"
    }

    private fun verify3DS(onLoadError: () -> Unit) {
        // Reads the transactionId stored by init3DS. Existing observers from this fragment are
        // dropped first, so if the same object is handed back on a second redirect, earlier
        // observers do not fire twice.
        val response = mTiedViewModel.verify3DsFlow(mTiedViewModel.transactionId).also {
            it?.removeObservers(this)
        }
        response?.observe(this, Observer {
            when (it) {
                is Success -> {
                    // The ERR-TIED-06 text is fetched up front as the fallback message, used
                    // directly when there is no business code and passed to
                    // getBusinessMessageByCode otherwise.
                    val ok = mTiedViewModel.getErrorMapByKey(archBaseActivity, "ERR-TIED-06")
                    // Only a null body or statusValue "00" counts as verified; any other status,
                    // for example "05", takes the error branch.
                    if (it.data == null || it.data!!.statusValue == "00") {
                        mTiedViewModel.threeDsVerifyResponse = it.data
                        createBasketAndSavePaymentMethod()
                    } else {
                        onLoadError()
                        // Only the first business code is used for the message; an empty or null
                        // list falls back to the ERR-TIED-06 text.
                        val businessCode = it.data!!.businessCodesList?.firstOrNull()
                        if (!TextUtils.isEmpty(businessCode)) {
                            val code = getBusinessMessageByCode(
                                archBaseActivity,
                                businessCode!!, ok
                            )
                            mOfferViewModel.showErrorNoBackDialog(
                                getString(R.string.generic_error_title),
                                code,
                                getString(R.string.btn_riprova)
                            )
                        } else {
                            mOfferViewModel.showErrorNoBackDialog(
                                getString(R.string.generic_error_title),
                                ok,
                                getString(R.string.btn_riprova)
                            )
                        }
                    }
                }
                is Failure<*> -> {
                    onLoadError()
                    showErrorDialog(it)
                }
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        try {
            // Restores pan mode set aside in onAttach; any Throwable is swallowed so reaching the
            // window can never break detaching.
            archBaseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } catch (_: Throwable) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // resize the layout while the soft keyboard is shown
        try {
            // Paired with onDetach, which puts the mode back to ADJUST_PAN.
            archBaseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (_: Throwable) {
        }
    }

    /**
     * Returns the email only when it is non-empty and passes ValidationHelper; null or "" clears
     * any error and returns null without showing one, while an invalid address shows the error
     * text and red icon and returns null.
     */
    fun checkEmail(email: String?, editTextInputLayout: TextInputLayout): String? {
        //check if mail string is correct or empty
        var mail = email
        var isGood = true
        if (email.isNullOrEmpty()) {
            editTextInputLayout.error = null
            editTextInputLayout.errorIconDrawable = null
            mail = null
            isGood = false
        } else {
            if (ValidationHelper.isValidMailAddress(email)) {
                editTextInputLayout.error = null
                editTextInputLayout.errorIconDrawable = null
            } else {
                editTextInputLayout.error = getString(R.string.select_email_tied_mail_error)
                editTextInputLayout.setErrorIconDrawable(R.drawable.ic_alert_red)
                isGood = false
                mail = null
            }
        }
        // mail and isGood are cleared together in every failing branch, so this returns null
        // exactly when validation failed.
        return if (isGood) {
            mail
        } else
            null
    }

    override fun onBackPressed() : Boolean {
        // Back first closes the 3-D Secure WebView and consumes the event; only when it is not
        // showing does normal back handling run.
        if (isWebViewOnScreen()) {
           hideWebView()
            return true
        } else {
           return super.onBackPressed()
        }
    }

    private fun showErrorDialog(it: Resource2<*>) {
        // The dialog's button routes to onBackPressed, so dismissing it hides the WebView if it is
        // showing, otherwise it performs the normal back.
        mTiedViewModel.postErrorOneButton(
            context,
            it,
            getString(R.string.generic_ok),
            object : WindDialog.WindDialogListener {
                override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                    onBackPressed()
                }
            }
        )
    }

    fun createBasketAndSavePaymentMethod() {
        KeyboardHelper.hideSoftKeyboard(archBaseActivity)
        // Runs before createBasket, so persistEmail is called even when the basket call later
        // fails.
        persistEmail()
        val response = mTiedViewModel.createBasket()
        if (response != null) {
            response.removeObservers(this)
            response.observe(
                this,
                Observer {
                    when {
                        // A server response chains straight into savePaymentMethod; states that
                        // are neither a response nor an error are ignored.
                        Extensions.isResponseFromServer(it) -> savePaymentMethod { onLoadError()?.invoke() }
                        Extensions.isErrorFromServer(it) -> showErrorDialog(it)
                        else -> {
                        }
                    }
                }
            )
        } else {
            // A null LiveData from createBasket shows the home dialog instead of continuing.
            mOfferViewModel.showHomeDialog(null, null)
        }
    }

    private fun savePaymentMethod(onLoadError: (() -> Unit)?) {
        val response = mTiedViewModel.savePaymentMethodForTied()
        if (response != null) {
            response.removeObservers(this)
            response.observe(
                this,
                Observer {
                    when {
                        // Success here is the end of the chain, handing control on through
                        // proceed.
                        Extensions.isResponseFromServer(it) -> proceed(Pair(2, 2))
                        Extensions.isErrorFromServer(it) -> {
                            // A card rejected with this code is tracked as its own analytics
                            // event; every other error is tracked with trackCDFError.
                            if (it.error?.errorCode == "ERR_CC_WIND_REJECTED_01") {
                                mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_CDF_CDC_NOT_ALLOWED)
                            } else {
                                mTiedViewModel.trackCDFError()
                            }
                            onLoadError?.invoke()
                            // The generic error dialog is shown only when basketExpired returns
                            // false for this response.
                            if (!basketExpired(it)) {
                                showErrorDialog(it)
                            }
                        }
                    }
                }
            )
        } else {
            mOfferViewModel.showHomeDialog(null, null)
        }
    }

    fun getHolderCardName(): String {
        val builder = StringBuffer()
        // currentLine.value is force-unwrapped in both branches, so a null line throws.
        // StringBuffer.append writes "null" for a null value, so a missing customer gives "null
        // null".
        return if (!Extensions.isTre(mTiedViewModel.currentLine.value)) {
            val personalInfo =
                LoginState.getInstance().profile.getCustomer(mTiedViewModel.currentLine.value!!)?.personalData
            builder.append(personalInfo?.name).append(" ").append(personalInfo?.surname).toString()
        } else {
            val businessInfo =
                LoginState.getInstance().profile.getCustomer(mTiedViewModel.currentLine.value!!)?.personalData
            builder.append(businessInfo?.name).append(" ").append(businessInfo?.surname).toString()
        }
    }

    fun init3DS(
        creditCardCandidate: app.topup4.CreditCard,
        successAction: (url: String?) -> Unit
    ) {
        // Old observers are dropped before observing, as in verify3DS.
        val response = mTiedViewModel.init3DsFlow(creditCardCandidate).also {
            it.removeObservers(this)
        }
        response.observe(this, Observer {
            when (it) {
                is Success -> {
                    // Stored for verify3DS to use later; the redirect URL passed to successAction
                    // may be null.
                    mTiedViewModel.transactionId = it.data?.transactionId
                    successAction(
                        it.data?.redirectUrl
                    )
                }
                is Failure<*> -> {
                    showErrorDialog(it)
                }
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(
        threeDsWebView: WebView,
        urlToLoad: String?,
        onLoadError: () -> Unit
    ) {
        // Declared before the client so onPageFinished can cancel it, but only assigned after
        // loadUrl.
        var timerWeb: CountDownTimer? = null
        threeDsWebView.settings.javaScriptEnabled = true
        threeDsWebView.settings.builtInZoomControls = false
        threeDsWebView.settings.setSupportZoom(false)
        threeDsWebView.settings.loadWithOverviewMode = true
        threeDsWebView.settings.domStorageEnabled = true
        threeDsWebView.settings.loadsImagesAutomatically = true
        threeDsWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        threeDsWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        threeDsWebView.settings.pluginState = WebSettings.PluginState.ON
        threeDsWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Any finished page, including intermediate ones, cancels the timeout.
                timerWeb?.cancel()
            }

            // the payment result pages redirect to localhost and are handled here
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Any localhost URL is swallowed (returns true) so the WebView never tries to load
                // it; other URLs load normally.
                return if (url.contains("localhost")) {
                    when {
                        url.contains(SUCCESS_PAYMENT_URL) -> {
                            verify3DS(onLoadError)
                            true
                        }
                        url.contains(ERROR_PAYMENT_URL) -> {
                            verify3DS(onLoadError)
                            true
                        }
                        else -> true
                    }
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Variant used from API 24, which receives a WebResourceRequest; it applies the same
            // checks to the full URL string.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val fullUrl = request.url.toString()
                return if (fullUrl.contains("localhost")) {
                    when {
                        fullUrl.contains(SUCCESS_PAYMENT_URL) -> {
                            verify3DS(onLoadError)
                            true
                        }
                        fullUrl.contains(ERROR_PAYMENT_URL) -> {
                            verify3DS(onLoadError)
                            true
                        }
                        else -> true
                    }
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        // urlToLoad must be non-null; a null value throws here before the timer starts.
        threeDsWebView.loadUrl(urlToLoad!!)
        timerWeb?.cancel()
        // give up on the page if it has not finished loading in time
        timerWeb = object : CountDownTimer(
            30_000,
            1_000
        ) {
            override fun onFinish() {
                // Does nothing if the fragment is no longer added or the WebView has already been
                // hidden.
                if (!isAdded || !isWebViewOnScreen()) return
                onLoadError()
                // Loading about:blank stops the pending page before the ERR-TIED-08 dialog is
                // shown.
                threeDsWebView.loadUrl("about:blank")
                val errorMap =
                    mTiedViewModel.getErrorMapByKey(archBaseActivity, "ERR-TIED-08")
                mOfferViewModel.showErrorNoBackDialog(
                    getString(R.string.generic_error_title),
                    errorMap, getString(R.string.btn_riprova)
                )
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timerWeb.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one and any return from the background.
        mTiedViewModel.basketDelete()
    }

}
