/*
 * Hosts a WebView that loads a second-SIM page with a token appended as a query parameter, and
 * routes deep links found in its navigation back into the app. onCreateView builds the URL and URI
 * from the arguments, then onViewCreated finds the views, configures the WebView client and starts
 * the load together with a 30-second timer. A finished page cancels and clears the timer, while a
 * timeout or a load error aimed at the main URI swaps the WebView for a failure view whose retry
 * button repeats the load. The header close button and the back key both open a confirmation
 * dialog before leaving, and each step is tracked through the shared view model.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.secondsim

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProviders

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.arch.WindFragment
import app.base.EnvironmentConfig as DalvaRaEnvironments
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.debug.LoggerHelper
import it.wind.valvoNix.helpers.extensions.areUrisValidAndEquals
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.hide
import it.wind.valvoNix.helpers.extensions.show
import it.wind.valvoNix.helpers.extensions.urlEncode
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam
import it.wind.valvoNix.helpers.wind.WindDialog

import javax.inject.Inject

class SecondSimWebView : WindFragment() {
    private lateinit var mURL: String
    private lateinit var mURI: Uri
    private lateinit var mToken: String
    private lateinit var notEncodedToken: String
    private lateinit var mCtaAction: String
    private lateinit var mCtaManualParam: String
    private lateinit var mWebView: WebView
    private lateinit var mFailureView: View
    private lateinit var mRetryButton: View
    /**
     * Non-null only while a load is pending: createAndLoadUrl sets it and onPageFinishedAction
     * clears it, so its presence marks a load not yet finished.
     */
    private var timer: CountDownTimer? = null

    lateinit var mViewModel: OffersViewModel

    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    private val LOGTAG = SecondSimWebView::class.java.simpleName

    companion object {
        const val WEBVIEW_URL = "WEBVIEW_URL"
        const val WEBVIEW_TOKEN = "WEBVIEW_TOKEN"
        const val ECOMMERCE_POPUP_1 = "ECOMMERCE-POPUP-1"
        const val WEBVIEW_CTA_ACTION = "WEBVIEW_CTA_ACTION"
        const val WEBVIEW_CTA_MANUAL_PARAM = "WEBVIEW_CTA_MANUAL_PARAM"

        /**
         * Null url, ctaAction or ctaManualParam are left out of the bundle rather than stored, so
         * onCreateView falls back to its defaults for them.
         */
        @JvmStatic
        fun newInstance(url: String? = null, token: String, ctaAction: String?, ctaManualParam: String?) =
                SecondSimWebView().apply {
                    arguments = Bundle().apply {
                        url?.run { putString(WEBVIEW_URL, this) }
                        putString(WEBVIEW_TOKEN, token)
                        ctaAction?.run { putString(WEBVIEW_CTA_ACTION, this) }
                        ctaManualParam?.run { putString(WEBVIEW_CTA_MANUAL_PARAM, this) }
                    }
                }
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().valmeNexComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)[OffersViewModel::class.java]
    }

    /**
     * The window resizes for the soft keyboard while this fragment is attached, so page fields
     * stay visible; onDetach restores pan mode.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    override fun onDetach() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // getString with a default returns the default only when the key is absent, which is
            // the case when newInstance got a null url.
            mURL = it.getString(WEBVIEW_URL, DalvaRaEnvironments.secondSimUrl)
            notEncodedToken = it.getString(WEBVIEW_TOKEN, Constants.EMPTY_STRING)
            mToken = notEncodedToken.urlEncode() ?: Constants.EMPTY_STRING
            // For a base URL U and encoded token T the result is "U?token=T"; the raw token is
            // kept separately in notEncodedToken for tracking calls.
            mURL = mURL + "?" + "token=" + mToken
            // showError compares reported error URIs against this value, so only failures of the
            // main page switch to the failure view.
            mURI = Uri.parse(mURL)
            mCtaAction = it.getString(WEBVIEW_CTA_ACTION, "")
            mCtaManualParam = it.getString(WEBVIEW_CTA_MANUAL_PARAM, "")
        }

        LoggerHelper.windLog(LOGTAG, "mURL set")

        return inflater.inflate(R.layout.fragment_offer_second_sim_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        setupViews()
        createAndLoadUrl()
    }

    override fun onResume() {
        super.onResume()
        // The header is rebuilt on every resume; the close listener tracks the close, opens the
        // confirmation dialog and returns false.
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
                .hideAll()
                .setShowCloseVisible(true, object : DalvaRaHeader.CloseListener {
                    override fun onClose(): Boolean {
                        mViewModel.trackCloseWebView(notEncodedToken,
                                mCtaAction,
                                mCtaManualParam)
                        showConfirmReturnToOfferDialog();
                        return false
                    }
                })
                .build())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops a pending timeout from calling showError after the views are gone.
        timer?.cancel()
    }

    /**
     * Back is always consumed; leaving happens only through the dialog's positive button.
     */
    override fun onBackPressed(): Boolean {
        showConfirmReturnToOfferDialog()
        return true
    }

    private fun createAndLoadUrl() {
        mViewModel.showProgress()
        mWebView.loadUrl(mURL)
        // Any earlier timer is cancelled before being replaced, so a retry never leaves two
        // countdowns running; only onFinish matters, the one-second ticks do nothing.
        timer?.cancel()
        timer = object : CountDownTimer(30_000, 1000) {
            override fun onFinish() {
                // After 30 000 ms without a finished page the main URI is reported as a timeout.
                showError(mURI, codeTimeout = true)
            }

            override fun onTick(millisUntilFinished: Long) {
            }

        }
        timer?.start()
    }

    private fun findViews(view: View) {
        mWebView = view.findViewById(R.id.web_view)
        mFailureView = view.findViewById(R.id.failure)
        mRetryButton = mFailureView.findViewById(R.id.webview_failure_retry)
    }

    private fun getErrorURI(request: WebResourceRequest?): Uri? {
        // WebResourceRequest.url exists only from Lollipop, so older devices get null and
        // showError ignores their errors.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) request?.url else null
    }

    @Synchronized
    private fun onPageFinishedAction() {
        // timer acts as a flag here: the load-finished event is tracked only for the first
        // onPageFinished after createAndLoadUrl, because the timer is nulled right after.
        timer?.run {
            mViewModel.trackWebViewLoadFinished(
                    notEncodedToken,
                    mCtaAction,
                    mCtaManualParam)
        }
        timer?.cancel()
        timer = null
        mViewModel.resetProgress()
    }

    private fun overrideUrlLoading(view: WebView?, url: String) {
        LoggerHelper.windLog(LOGTAG, "overrideUrlLoading() called with: view = " + view + ", url = " + url)

        // A link handled as a deep link is not loaded; any other URL is loaded in the same
        // WebView.
        if (!processDeepLink(url))
            view?.loadUrl(url)
    }

    private fun processDeepLink(url: String?): Boolean {
        url?.let {
            val mFlowParams = DeepLinkQueryFlowParam.newInstance(it, mViewModel.mWindManager)

            // Any route other than PROCEED_TO_APP is handed to the view model for in-app
            // navigation and the URL is treated as consumed.
            if (mFlowParams.intentRoute != IntentRoute.PROCEED_TO_APP) {
                mViewModel.setIntentRoute(mFlowParams.intentRoute)
                return true
            }
        }

        return false
    }

    @Synchronized
    private fun retry() {
        // Restores the WebView before reloading, since showError hid it and shows the failure
        // view.
        mWebView.show()
        mFailureView.gone()
        createAndLoadUrl()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        mRetryButton.setOnClickListener { retry() }
        val webSettings: WebSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = false
        webSettings.loadsImagesAutomatically = true
        // The page is always fetched from the network, never from the WebView cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        webSettings.javaScriptCanOpenWindowsAutomatically = true

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LoggerHelper.windLog(LOGTAG, "onPageStarted " + url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LoggerHelper.windLog(LOGTAG, "onPageFinished")
                onPageFinishedAction()
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val uri = getErrorURI(request)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LoggerHelper.windLog(LOGTAG, "onReceivedHttpError "
                            + (errorResponse?.statusCode) + " rp="
                            + (errorResponse?.reasonPhrase)
                            + " url=" + uri)
                } else {
                    LoggerHelper.windLog(LOGTAG, "onReceivedHttpError " + errorResponse)
                }

                // Passes the HTTP status as the error code; errors from sub-resources whose URI
                // differs from mURI are dropped in showError.
                showError(uri, errorResponse?.statusCode)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)

                val uri = getErrorURI(request)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LoggerHelper.windLog(LOGTAG, "onReceivedError code="
                            + error?.errorCode
                            + " description="
                            + error?.description + " url=" + uri)
                } else {
                    LoggerHelper.windLog(LOGTAG, "onReceivedError old api " + error)
                }


                // The WebView error code is reported; a null error leaves the code null, which
                // showError logs as "0_NO_INFO".
                showError(uri, error?.errorCode)
            }

            /**
             * Deep links are routed by the app, any other URL is loaded in this WebView
             */
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LoggerHelper.windLog(LOGTAG, "shouldOverrideUrlLoading request: " + request)

                request?.let {
                    val uri = request.url
                    overrideUrlLoading(view, uri.toString())
                }

                // Returning true means the WebView does not load the URL by itself;
                // overrideUrlLoading either routes it or loads it explicitly.
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LoggerHelper.windLog(LOGTAG, "shouldOverrideUrlLoading url: $url")

                overrideUrlLoading(view, url)

                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The default WebViewClient implementation cancels the handler, so the page with
                // the certificate error is not loaded.
                super.onReceivedSslError(view, handler, error)
                // An empty or missing URL becomes a null URI, which makes showError return without
                // showing anything.
                val uri = error?.url?.let { url ->
                    if (url.isEmpty()) null else Uri.parse(url)
                }
                LoggerHelper.windLog(LOGTAG, "onReceivedSslError ${error?.primaryError} url=$uri")
                showError(uri, error?.primaryError)
            }
        }

        mWebView.webChromeClient = WebChromeClient()
    }

    /**
     * By default the positive button leaves via goBackSkipFragmentContent and the negative button
     * only closes the dialog; both choices are tracked before the callback runs.
     */
    private fun showConfirmReturnToOfferDialog(doPositive: (() -> Unit)? = { archBaseActivity.goBackSkipFragmentContent() }, doNegative: (() -> Unit)? = null) {
        WindDialog.Builder(requireContext(),
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.INFO,
                getString(R.string.back_to_offers_popup_title))
                .addMessage(mViewModel.getErrorMapByKey(requireActivity(), ECOMMERCE_POPUP_1))
                .setNegativeButtonMessage(R.string.cancel_app)
                .setPositiveButtonMessage(R.string.confirm_app)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(isLink: Boolean, editTextValue: String) {
                        mViewModel.trackClosePopUpWebViewOk(
                                notEncodedToken,
                                mCtaAction,
                                mCtaManualParam)
                        doPositive?.invoke()
                    }

                    override fun negativeClick(isLink: Boolean, actionName: String?) {
                        mViewModel.trackClosePopUpWebUpViewCancel(
                                notEncodedToken,
                                mCtaAction,
                                mCtaManualParam)
                        doNegative?.invoke()
                    }
                })
                .build().show(archBaseActivity)
    }

    @Synchronized
    private fun showError(uri: Uri?, code: Int? = null, codeTimeout: Boolean = false) {
        // Returns early for a null URI, a URI that does not match mURI, or a failure view already
        // on screen, so a page failing in several ways is reported and logged once.
        if (uri == null
                || !areUrisValidAndEquals(mURI, uri) || mFailureView.isShown) {
            return
        }
        mWebView.hide()
        mFailureView.show()
        mViewModel.resetProgress()

        // A timeout gives "500_TIMEOUT_ERROR_WEBVIEW - Errore Webview Ecommerce SecondSim", an
        // HTTP 404 gives "404 - ...", and a missing code gives "0_NO_INFO - ...".
        val mCode = if (codeTimeout) {
            LoggerHelper.windLog(LOGTAG, "TIMEOUT")
            "500_TIMEOUT_ERROR_WEBVIEW";
        } else
            code?.toString() ?: "0_NO_INFO"
        val message = "$mCode - " + "Errore Webview Ecommerce SecondSim"
        mViewModel.logMessage(message)

    }
}
