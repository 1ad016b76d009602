/*
 * Shows a PayPal payment page inside a WebView and reports the outcome through a PayPalHandler
 * given to newInstance. When the view is created, the fragment finds and configures the WebView
 * and installs a client that watches navigation. It then asks the handler for the page address
 * through one of two LiveData requests, chosen by useDeprecatedVersion. An n result stores the
 * transaction id and token in fields and loads the returned address, while an m result posts an
 * error and closes the screen. The flow ends when the page navigates to a localhost address, whose
 * path decides whether the stored token or null goes to the handler.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single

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

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import c.a.a.o0.l
import c.a.a.o0.m
import c.a.a.o0.n
import c.a.a.s0.y.w
import c.a.a.s0.y.y

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.iViewModel.PayPalHandler
import it.wind.valvoNix.helpers.debug.LoggerHelper

import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
class PayPalFragment : WindFragment() {

    /**
     * Nullable so callbacks arriving after onDestroyView skip the WebView rather than touch a
     * destroyed one.
     */
    private var mWebView: WebView? = null
    /**
     * Filled from the fetched details and read only when the localhost redirect arrives; a
     * redirect before any n result passes nulls to setPayPalValidToken.
     */
    private var mTransactionId: String? = null
    private var mToken: String? = null
    /**
     * Assigned only in newInstance; onViewCreated checks isInitialized because a fragment rebuilt
     * by the system comes without it.
     */
    private lateinit var payPalHandler: PayPalHandler

    /**
     * Enables scripts, DOM storage and script-opened windows for the payment page, and turns
     * caching off so each load fetches fresh content. The version checks guard settings that exist
     * only from the named API levels; below KitKat the view uses software rendering.
     */
    private fun configureWebView(mWebView: WebView) {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.builtInZoomControls = false
        mWebView.settings.setSupportZoom(false)
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.loadsImagesAutomatically = true
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.pluginState = WebSettings.PluginState.ON
        mWebView.webChromeClient = WebChromeClient()
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN_MR1
        ) {
            mWebView.settings.mediaPlaybackRequiresUserGesture =
                false
        }
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.LOLLIPOP
        ) {
            mWebView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.KITKAT
        ) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    private fun findViews(v: View) {
        mWebView = v.findViewById(R.id.top_up_pay_pal_web_view)
    }

    private fun isLocalHostUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(LOCAL_HOST, ignoreCase = true)
    }

    private fun setupObservers() {
        // This progress is hidden by onPageFinished once a page loads, or by the m branches below.
        payPalHandler.showProgress()
        if (payPalHandler.useDeprecatedVersion()) {
            val liveData: LiveData<l<y>>? = payPalHandler.fetchPayPalUrl()
            liveData?.observe(this, object : Observer<l<y>> {
                override fun onChanged(result: l<y>) {
                    // Results that are neither n nor m are ignored; an n whose nested values are
                    // null leaves the page blank with progress still shown.
                    if (result is n) {
                        result.b()?.let { body ->
                            body.d()?.let { payPalDetails ->
                                mTransactionId = payPalDetails.k()
                                mToken = payPalDetails.h()
                                mWebView?.loadUrl(payPalDetails.i())
                            }
                        }
                    } else if (result is m) {
                        // Here the error is posted before progress is hidden, the reverse of the
                        // other branch; both then close the screen.
                        payPalHandler.postError(
                            context!!,
                            result
                        )
                        payPalHandler.hideProgress()
                        onBackPressed()
                    }
                }
            })
        } else {
            val liveData: LiveData<l<w>>? = payPalHandler.fetchPayPalUrl1B()
            liveData?.observe(this, object : Observer<l<w>> {
                override fun onChanged(result: l<w>) {
                    if (result is n) {
                        // In this shape the details sit directly in b() rather than one level
                        // deeper in d().
                        result.b()?.let { payPalDetails ->
                            mTransactionId = payPalDetails.f()
                            mToken = payPalDetails.e()
                            mWebView?.loadUrl(payPalDetails.d())
                        }
                    } else if (result is m) {
                        payPalHandler.hideProgress()
                        payPalHandler.postError(
                            context!!,
                            result
                        )
                        onBackPressed()
                    }
                }
            })
        }
    }

    private fun setupViews() {
        configureWebView(mWebView!!)
        // Installed before setupObservers triggers the first loadUrl, so every navigation passes
        // through this client.
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                LoggerHelper.windLog(
                    LOG_TAG,
                    String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url)
                )
                super.onPageFinished(view, url)
                payPalHandler.hideProgress()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                LoggerHelper.windLog(
                    LOG_TAG,
                    String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url)
                )
                // A redirect to localhost ends the PayPal flow with a success or a cancel
                if (isLocalHostUrl(url)) {
                    if (url.contains(SUCCESS_VALIDATION)) {
                        archBaseActivity.onBackPressed()
                        payPalHandler.setPayPalValidToken(mTransactionId, mToken)
                    } else if (url.contains(FAIL_VALIDATION)) {
                        archBaseActivity.onBackPressed()
                        payPalHandler.setPayPalValidToken(mTransactionId, null)
                    }
                    // Returning true keeps the WebView from loading the localhost address itself.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun injectDependencies() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_top_up_pay_pal_web, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (the screen turned, the app restarted), the page has no handler
        // to report to, so it closes; the screen opens it again.
        if (!::payPalHandler.isInitialized) {
            parentFragmentManager.popBackStack()
            return
        }
        // setupViews needs the WebView found here, and setupObservers loads a URL into it, so this
        // order is required.
        findViews(view)
        setupViews()
        setupObservers()
    }

    override fun onDestroyView() {
        // Destroying releases the page, and clearing the field makes late LiveData callbacks see
        // null.
        mWebView?.destroy()
        mWebView = null
        super.onDestroyView()
    }

    companion object {
        private val LOG_TAG = "AutoPayPalFragment"
        private val FAIL_VALIDATION = "cancelUrl"
        private val SUCCESS_VALIDATION =
            "testReturn"
        private val LOCAL_HOST = "localhost"

        /**
         * The only place payPalHandler is set; a fragment made with the plain constructor closes
         * itself in onViewCreated.
         */
        fun newInstance(handler: PayPalHandler): PayPalFragment {
            val fragment = PayPalFragment()
            fragment.payPalHandler = handler
            return fragment
        }
    }
}
