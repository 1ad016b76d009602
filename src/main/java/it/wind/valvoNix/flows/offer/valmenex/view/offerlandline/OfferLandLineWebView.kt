/*
 * Hosts a full-screen web page for a landline offer and routes in-app deep links out of it.
 * Arguments from newInstance become the final URL in onCreateView; onViewCreated then finds the
 * views, configures the WebView and starts the load together with a 30-second timeout timer.
 * Main-page errors and the timeout both go to showError, which swaps the page for a failure view
 * that has a retry button. Leaving the screen by back or by the header close button asks for
 * confirmation in a dialog. Each step is tracked through the shared OffersViewModel.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.offerlandline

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
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam
import it.wind.valvoNix.helpers.wind.WindDialog

import javax.inject.Inject

/**
 * Every navigation is intercepted, so the page is reloaded by this fragment unless the URL maps to
 * an app route.
 */
class OfferLandLineWebView : WindFragment() {

    /**
     * Set in bindViewModel and used by almost every callback for progress, header, tracking and
     * routing.
     */
    lateinit var mViewModel: OffersViewModel

    companion object {
        const val WEBVIEW_URL = "WEBVIEW_URL"
        const val WEBVIEW_TOKEN = "WEBVIEW_TOKEN"
        const val WEBVIEW_CTA_ACTION = "WEBVIEW_CTA_ACTION"
        const val WEBVIEW_CTA_MANUAL_PARAM = "WEBVIEW_CTA_MANUAL_PARAM"

        const val ECOMMERCE_POPUP_1 = "ECOMMERCE-POPUP-1"

        /**
         * Null url, ctaAction and ctaManualParam are left out of the bundle, so the defaults in
         * onCreateView apply: the environment landline URL or an empty string.
         */
        @JvmStatic
        fun newInstance(url: String? = null,
                        token: String,
                        ctaAction: String?,
                        ctaManualParam: String?) =
                OfferLandLineWebView().apply {
                    arguments = Bundle().apply {
                        url?.let { putString(WEBVIEW_URL, it) }
                        putString(WEBVIEW_TOKEN, token)
                        ctaAction?.let { putString(WEBVIEW_CTA_ACTION, it) }
                        ctaManualParam?.let { putString(WEBVIEW_CTA_MANUAL_PARAM, it) }
                    }
                }
    }

    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    override fun injectDependencies() {
        DaggerManager.getInstance()
                .getValmeNexComponent()
                .inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel::class.java)
    }

    /**
     * All four strings and mURI are filled from the arguments in onCreateView and read by later
     * callbacks.
     */
    private lateinit var mURL: String
    private lateinit var mToken: String
    private lateinit var mCtaAction: String
    private lateinit var mCtaManualParam: String
    /**
     * Parsed form of the final URL, compared with each error's URI so that only failures of the
     * main page are shown.
     */
    private lateinit var mURI: Uri

    private lateinit var mWebView: WebView
    private lateinit var mFailureView: View
    private lateinit var mRetryButton: View

    private val LOGTAG = OfferLandLineWebView::class.java.simpleName

    /**
     * Non-null only between the start of a load and its first page-finished event;
     * onPageFinishedAction uses that to track the finish once per load.
     */
    private var timer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The window is resized for the keyboard while this fragment is attached, so form fields
        // in the page stay visible.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDetach() {
        // Restores pan mode so the screens that follow get the usual keyboard behaviour.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDetach()
    }

    override fun onBackPressed(): Boolean {
        showConfirmReturnToOfferDialog()
        // Back is always consumed; the user leaves only through the dialog's positive button.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            mURL = it.getString(WEBVIEW_URL, DalvaRaEnvironments.offerLandLineUrl)
            mToken = it.getString(WEBVIEW_TOKEN, Constants.EMPTY_STRING)
            mCtaAction = it.getString(WEBVIEW_CTA_ACTION, "")
            mCtaManualParam = it.getString(WEBVIEW_CTA_MANUAL_PARAM, "")
            // The token is appended as a query parameter, e.g. token "abc" gives
            // "<url>?campagnatoken=abc".
            mURL = "$mURL?campagnatoken=$mToken"
            mURI = Uri.parse(mURL)
        }
        LoggerHelper.windLog(LOGTAG, "mURL $mURL")
        return inflater.inflate(R.layout.fragment_offer_landline_web_view, container, false)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
                .hideAll()
                .setShowCloseVisible(true, object : DalvaRaHeader.CloseListener {
                    override fun onClose(): Boolean {
                        // The close is tracked before the dialog opens, so it is recorded even if
                        // the user then cancels.
                        mViewModel.trackCloseWebView(mToken, mCtaAction, mCtaManualParam)
                        showConfirmReturnToOfferDialog()
                        return false
                    }
                })
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        setupViews()
        createAndLoadUrl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending timeout so it can't call showError on a destroyed view.
        timer?.cancel()
    }

    private fun createAndLoadUrl() {
        // The progress is cleared again in onPageFinishedAction or in showError.
        mViewModel.showProgress()

        mWebView.loadUrl(mURL)

        // A retry replaces the running timer instead of leaving two timeouts pending.
        timer?.cancel()

        // Shows the timeout error if the page hasn't finished loading within 30 seconds
        timer = object : CountDownTimer(30 * 1000L, 1000L) {
            override fun onFinish() {
                // The URI passed is always mURI, so the equality check in showError lets the
                // timeout through.
                showError(mURI, errorCode = null, isTimeout = true)
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    private fun findViews(view: View) {
        mWebView = view.findViewById(R.id.web_view)
        mFailureView = view.findViewById(R.id.failure)
        mRetryButton = mFailureView.findViewById(R.id.webview_failure_retry)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        mRetryButton.setOnClickListener { retry() }

        mWebView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            builtInZoomControls = false
            loadsImagesAutomatically = true
            // The cache is never used, so each load and retry fetches the page from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
        }

        mWebView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LoggerHelper.windLog(LOGTAG, "onPageFinished")
                // This fires for every page finish, including pages reached inside the site, but
                // the tracking inside runs only while a timer exists.
                onPageFinishedAction()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LoggerHelper.windLog(LOGTAG, "onPageStarted $url")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)

                // Below Lollipop this is null, and showError then ignores the error.
                val errorUri = getErrorURI(request)

                // The error code is read only from Marshmallow on; earlier versions report the
                // failure with no code.
                val errorCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LoggerHelper.windLog(LOGTAG, "onReceivedError code=${error?.errorCode} description=${error?.description} url=$errorUri")
                    error?.errorCode
                } else {
                    LoggerHelper.windLog(LOGTAG, "onReceivedError old api $error")
                    null
                }

                showError(errorUri, errorCode)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)

                val errorUri = getErrorURI(request)

                val errorCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LoggerHelper.windLog(LOGTAG, "onReceivedHttpError ${errorResponse?.statusCode} rp=${errorResponse?.reasonPhrase} url=$errorUri")
                    errorResponse?.statusCode
                } else {
                    LoggerHelper.windLog(LOGTAG, "onReceivedHttpError $errorResponse")
                    null
                }

                showError(errorUri, errorCode)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                // An empty URL string becomes null, so showError drops the event instead of
                // parsing an empty URI.
                val errorUri = error?.url?.let { if (it.isEmpty()) null else it }?.let { Uri.parse(it) }

                LoggerHelper.windLog(LOGTAG, "onReceivedSslError ${error?.primaryError} url=$errorUri")

                showError(errorUri, error?.primaryError)
            }

            @RequiresApi(21)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LoggerHelper.windLog(LOGTAG, "shouldOverrideUrlLoading request: $request")
                // Only non-null URLs are passed on; returning true always tells the WebView not to
                // navigate by itself.
                request?.url?.toString()?.let { overrideUrlLoading(view, it) }
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LoggerHelper.windLog(LOGTAG, "shouldOverrideUrlLoading url: $url")
                // Older callback, called with a plain URL string; it shares the same deep link
                // handling.
                overrideUrlLoading(view, url)
                return true
            }
        }

        mWebView.webChromeClient = WebChromeClient()
    }

    private fun getErrorURI(request: WebResourceRequest?): Uri? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) request?.url else null

    /**
     * The default positive action goes back, skipping the fragment content; the negative action
     * adds nothing beyond tracking.
     */
    private fun showConfirmReturnToOfferDialog(
            doPositive: (() -> Unit)? = { archBaseActivity.goBackSkipFragmentContent() },
            doNegative: (() -> Unit)? = null) {

        WindDialog.Builder(requireContext(),
                WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.back_to_offers_popup_title))
                .addMessage(mViewModel.getErrorMapByKey(requireActivity(), ECOMMERCE_POPUP_1))
                .setNegativeButtonMessage(R.string.cancel_app)
                .setPositiveButtonMessage(R.string.confirm_app)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(oneChoiceISChecked: Boolean, editTextValue: String) {
                        mViewModel.trackClosePopUpWebViewOk(mToken, mCtaAction, mCtaManualParam)
                        doPositive?.invoke()
                    }

                    override fun negativeClick(oneChoiceISChecked: Boolean, editTextValue: String?) {
                        mViewModel.trackClosePopUpWebUpViewCancel(mToken, mCtaAction, mCtaManualParam)
                        doNegative?.invoke()
                    }
                }).build().show(archBaseActivity)
    }

    /**
     * Synchronized on the fragment, as are onPageFinishedAction and retry, which also touch the
     * timer and the two views.
     */
    private @Synchronized fun showError(errorUri: Uri?, errorCode: Int?, isTimeout: Boolean = false) {
        errorUri ?: return

        // Errors from subresources or other pages don't match mURI and leave the page on screen.
        if (!areUrisValidAndEquals(mURI, errorUri)) {
            return
        }

        // Only the first failure is shown and logged; a later timeout or error while the failure
        // view is visible does nothing. The timer isn't cancelled here, so that guard is what
        // stops it logging a second time.
        if (!mFailureView.isShown) {
            mWebView.hide()
            mFailureView.show()

            mViewModel.resetProgress()

            val dynatraceAction: String

            if (isTimeout) {
                LoggerHelper.windLog(LOGTAG, "TIMEOUT")
                dynatraceAction = "Error_WebviewFisso_500_TIMEOUT_ERROR_WEBVIEW"
            } else {
                // For example, HTTP 404 gives "Error_WebviewFisso_404", and a null code gives
                // "Error_WebviewFisso_0_NO_INFO".
                dynatraceAction = "Error_WebviewFisso_${errorCode ?: "0_NO_INFO"}"
            }

            mViewModel.logMessage(dynatraceAction)
        }
    }

    @Synchronized
    private fun onPageFinishedAction() {
        // The timer is null after the first finish, so later page finishes don't track again or
        // cancel anything.
        timer?.let { mViewModel.trackWebViewLoadFinished(mToken, mCtaAction, mCtaManualParam) }
        timer?.cancel()
        // Clearing the reference also means a timeout can't follow a load that has already
        // finished.
        timer = null
        mViewModel.resetProgress()
    }

    @Synchronized
    private fun retry()  = mWebView.run {
        show()
        mFailureView.gone()
        createAndLoadUrl()
    }

    private fun overrideUrlLoading(view: WebView?, url: String?) {
        LoggerHelper.windLog(LOGTAG, "overrideUrlLoading() called with: view = $view, url = $url")
        // Check deeplink
        if (!processDeepLink(url) && view != null) {
            @Suppress("NAME_SHADOWING")
            val url = url!!
            view.loadUrl(url)
        }
    }

    private fun processDeepLink(url: String?): Boolean {
        if (url != null) {
            // The URL is parsed into a route with the view model's manager.
            val params = DeepLinkQueryFlowParam.newInstance(url, mViewModel.mWindManager)

            // Any route other than PROCEED_TO_APP is handed to the view model and the WebView
            // stays on its current page; otherwise false is returned and the caller loads the URL.
            if (params.intentRoute != IntentRoute.PROCEED_TO_APP) {
                mViewModel.setIntentRoute(params.intentRoute)
                return true
            }
        }
        return false
    }
}
