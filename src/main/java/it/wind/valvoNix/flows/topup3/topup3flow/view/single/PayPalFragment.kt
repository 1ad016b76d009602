/*
 * Loads a PayPal payment page in a WebView and reports the outcome of the top-up to the
 * PayPalHandler. onViewCreated runs findViews, setupViews and setupObservers in that order,
 * because each step needs the WebView found by the one before. The observer saves the transaction
 * id and token from the fetched response and loads its redirect URL. The WebView client then
 * catches navigation to localhost and reports the result with those saved values. mSkipAutoCancel
 * links redirect handling to onDestroyView and decides whether leaving the page sends a cancel
 * request.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.iViewModel.PayPalHandler
import it.wind.valvoNix.helpers.debug.LoggerHelper

import java.util.Locale

/**
 * Implementation of Top Up with PayPal
 */

@SuppressLint("SetJavaScriptEnabled")
class PayPalFragment : WindFragment() {

    /**
     * Both stay null until a Success response arrives, and are sent as they are to
     * setPayPalValidToken and fetchCancelPayPalTopUp.
     */
    private var mTransactionId: String? = null;
    private var mToken: String? = null;
    private var mWebView: WebView? = null;
    /**
     * Set on a success or end redirect, and when a recreated page closes. When false, leaving the
     * view cancels the top-up.
     */
    private var mSkipAutoCancel = false

    /**
     * Assigned only by newInstance; a fragment the system recreates has none and closes.
     */
    private lateinit var payPalHandler: PayPalHandler

    /*
    PRIVATE METHODS
     */

    private fun configureWebView(webView: WebView) {
        webView.settings.let {setting ->
            setting.javaScriptEnabled = true
            setting.builtInZoomControls = false
            setting.setSupportZoom(false)
            setting.loadWithOverviewMode = true
            setting.domStorageEnabled = true
            setting.loadsImagesAutomatically = true
            setting.cacheMode = WebSettings.LOAD_NO_CACHE
            setting.javaScriptCanOpenWindowsAutomatically = true
            setting.pluginState = WebSettings.PluginState.ON
        }
        webView.webChromeClient = WebChromeClient()

        // Lets media on the payment page start without a tap, on API levels that have this
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.settings.mediaPlaybackRequiresUserGesture = false
        }
        // Blocks HTTP resources inside an HTTPS page on API 21 and above; older levels keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    private fun isLocalHostUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(LOCAL_HOST, ignoreCase = true)
    }

    private fun findViews(fragmentView: View) {
        mWebView = fragmentView.findViewById(R.id.top_up_pay_pal_web_view)
    }

    /**
     * The progress shown here is hidden by onPageFinished or by the failure branch.
     * useDeprecatedVersion picks which endpoint and response shape are used.
     */
    private fun setupObservers() {
        payPalHandler.showProgress()
        if (payPalHandler.useDeprecatedVersion()) {
            // The values sit one level deeper here, in response.data.data.
            payPalHandler.fetchPayPalUrl()?.observe(this, Observer { response ->
                if (response is Success) {
                    response.data?.let { responseValue ->
                        responseValue.data?.let {
                            mTransactionId = it.transactionId
                            mToken = it.payPalToken
                            mWebView?.loadUrl(it.redirectUrl)
                        }
                    }
                } else if (response is Failure) {
                    // With no token saved, closing here still reaches onDestroyView with
                    // mSkipAutoCancel false, so a cancel is requested with null token and id.
                    payPalHandler.postError(context!!, response)
                    payPalHandler.hideProgress()

                    onBackPressed()
                }
            })
        } else {
            // This response carries the three values directly rather than nested under data.
            payPalHandler.fetchPayPalUrl1B()?.observe(this, Observer { response ->
                if (response is Success) {
                    response.data?.let { responseValue ->
                        mTransactionId = responseValue.getTransactionIdValue()
                        mToken = responseValue.getTokenPaypalValue()
                        mWebView?.loadUrl(responseValue.getRedirectUrlValue())
                    }
                } else if (response is Failure) {
                    payPalHandler.hideProgress()
                    payPalHandler.postError(context!!, response)
                    onBackPressed()
                }
            })
        }
    }

    /**
     * Requires findViews to have set mWebView, or the !! throws.
     */
    private fun setupViews() {
        configureWebView(mWebView!!)
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(),
                        "shouldOverrideUrlLoading: %s", url))
                // Localhost URLs are never loaded; true is returned for all of them. A localhost
                // URL that contains none of the three markers is swallowed and leaves the page as
                // it is.
                if (isLocalHostUrl(url)) {
                    if (url.contains(SUCCESS_VALIDATION) || url.contains(END_URL)) {
                        // Set before the back press, so the onDestroyView it triggers skips the
                        // cancel request.
                        mSkipAutoCancel = true

                        getArchBaseActivity().onBackPressed()
                        payPalHandler.setPayPalValidToken(mTransactionId,
                                mToken)
                    }
                    else if (url.contains(FAIL_VALIDATION)) {
                        // mSkipAutoCancel stays false on this path, so onDestroyView also calls
                        // fetchCancelPayPalTopUp after the null token is reported.
                        getArchBaseActivity().onBackPressed()
                        payPalHandler.setPayPalValidToken(mTransactionId, null)
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Runs on every finished page, so the progress also hides after each redirect inside
            // PayPal.
            override fun onPageFinished(view: WebView, url: String) {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(),
                        "shouldOverrideUrlLoading: %s", url))
                super.onPageFinished(view, url)
                payPalHandler.hideProgress()
            }
        }
    }

    /*
    OVERRIDE METHODS
     */

    override fun injectDependencies() {}

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_top_up_pay_pal_web,
                    container,
                    false)

    /**
     * The WebView is destroyed before the cancel decision. payPalHandler is only read when the
     * flag is false, which never happens for a recreated fragment.
     */
    override fun onDestroyView() {
        mWebView?.destroy()
        mWebView = null
        super.onDestroyView()
        if (!mSkipAutoCancel) {
            payPalHandler.fetchCancelPayPalTopUp(mToken, mTransactionId)
        }
    }

    override fun onViewCreated(fragmentView: View, state: Bundle?) {
        super.onViewCreated(fragmentView, state)
        // Recreated by the system (the screen turned, the app restarted), the page has no handler
        // to report to, so it closes; the screen opens it again.
        if (!::payPalHandler.isInitialized) {
            // Setting the flag keeps onDestroyView from reading the uninitialized lateinit
            // handler, which would throw.
            mSkipAutoCancel = true
            parentFragmentManager.popBackStack()
            return
        }
        findViews(fragmentView)
        setupViews()
        setupObservers()
    }

    companion object {
        /*
        CONSTANTS
         */
        private const val TAG = "PayPalFragment"
        /**
         * Matched as substrings anywhere in a localhost URL. The success and end markers are
         * checked before the cancel marker, so a URL containing both goes the success way.
         */
        private const val SUCCESS_VALIDATION = "testReturn"
        private const val END_URL = "endUrl"
        private const val FAIL_VALIDATION = "cancelUrl"
        private const val LOCAL_HOST = "localhost"
        private const val LOG_TAG = "AutoPayPalFragment"
        /*
        PUBLIC METHODS
         */
        /**
         * Build a fragment instance
         *
         * @param handler instance of [PayPalHandler]
         * @return a [WindFragment] instance
         */
        fun newInstance(handler: PayPalHandler): PayPalFragment {
            // The handler is set on the object rather than saved in arguments, so it is lost when
            // the system recreates the fragment.
            val fragment = PayPalFragment()
            fragment.payPalHandler = handler
            return fragment
        }
    }
}
