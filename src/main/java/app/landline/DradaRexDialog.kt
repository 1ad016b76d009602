/*
 * Dialog that shows the page from EnvironmentConfig.getVisualTrackUrl in a WebView. onCreateView
 * injects the dependencies, creates the coordinator and inflates the layout. onViewCreated then
 * binds the views, wires the close cross, configures the WebView, installs the key listener and
 * the client, and loads the URL. The steps after bindViews read lateinit views, so bindViews has
 * to run first. The back key moves through web history before it closes the dialog, and a
 * main-frame load error swaps the page for a failure panel with a retry button.
 */
package app.landline

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.base.EnvironmentConfig
import app.coordinator.AnalyticsRootCoordinator
import app.di2.DaggerManager
import app.root.BaseDialogFragment2
import app.security.viewmodel.AnalyticsRootCoordinatorFactory
import it.wind.valvoNix.R
import javax.inject.Inject

class DradaRexDialog : BaseDialogFragment2() {

    @Inject
    lateinit var mViewModelFactory: AnalyticsRootCoordinatorFactory

    /**
     * Created through ViewModelProvider with this fragment as owner, so it is scoped to this
     * dialog.
     */
    lateinit var coordinator: AnalyticsRootCoordinator

    /**
     * These four are set only in bindViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDradaRexHeaderCross : ImageView
    lateinit var mDradaRexWebView : WebView
    lateinit var mDradaRexFailure : FrameLayout
    lateinit var mDradaRexFailureRetryButton : Button

    override fun getTheme(): Int {
        return R.style.TrackingFissoDialog
    }

    fun dismissDialog() {
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before the next line, which needs the injected factory.
        DaggerManager.getInstance().loginComponent.inject(this)
        coordinator = ViewModelProvider(this, mViewModelFactory).get(AnalyticsRootCoordinator::class.java)

        return inflater.inflate(R.layout.landline_tracking_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
        setupContent()
        loadTrackingUrl()
    }

    private fun bindViews(rootView: View) {
        mDradaRexHeaderCross = rootView.findViewById(R.id.landline_tracking_header_x_cross)
        mDradaRexWebView = rootView.findViewById(R.id.web_view_landline_tracking)
        mDradaRexFailure = rootView.findViewById(R.id.frame_layout_failure)
        mDradaRexFailureRetryButton = rootView.findViewById(R.id.webview_failure_retry)
    }

    fun initViews(){
        mDradaRexHeaderCross.setOnClickListener {
            dismissDialog()
        }
        configureWebView()
    }

    fun setupContent() {
        bindKeyListener()
        setupWebViewClient()
    }

    fun bindKeyListener() {
        mDradaRexWebView.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                val webView = view as WebView
                // Goes back through the page history first; the dialog closes only when no history
                // is left.
                if (webView.canGoBack()) {
                    webView.goBack()
                    return@setOnKeyListener true
                }
                dismiss()
                dismissDialog()
            }
            // Returning false passes other keys, and the back key-up, on to default handling.
            false
        }
    }

    fun setupWebViewClient() {
        mDradaRexWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // isForMainFrame limits this to the page itself, so failed images or scripts leave
                // the page showing.
                if (request?.isForMainFrame == true && mDradaRexWebView != null && mDradaRexFailure != null && mDradaRexFailureRetryButton != null) {
                    mDradaRexWebView.visibility = View.GONE
                    mDradaRexFailure.visibility = View.VISIBLE
                    // A new retry listener is set on each main-frame error and replaces the one
                    // before it.
                    mDradaRexFailureRetryButton.setOnClickListener {
                        mDradaRexFailure.visibility = View.GONE
                        mDradaRexWebView.visibility = View.VISIBLE
                        // Reloads the same URL; a further failure runs this handler again.
                        loadTrackingUrl()
                    }
                }
            }
        }
    }

    fun configureWebView() {
        mDradaRexWebView.visibility = View.VISIBLE
        // Page scripts and DOM storage are turned on, and scripts may open windows without a user
        // gesture.
        mDradaRexWebView.settings.javaScriptEnabled = true
        mDradaRexWebView.settings.builtInZoomControls = false
        mDradaRexWebView.settings.setSupportZoom(false)
        mDradaRexWebView.settings.loadWithOverviewMode = true
        mDradaRexWebView.settings.domStorageEnabled = true
        mDradaRexWebView.settings.loadsImagesAutomatically = true
        // Every load skips the cache, including retries, so each one fetches the page again.
        mDradaRexWebView.settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        mDradaRexWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mDradaRexWebView.settings.pluginState = android.webkit.WebSettings.PluginState.ON
        mDradaRexWebView.settings.mediaPlaybackRequiresUserGesture = false
        // Pages will not load http subresources over https.
        mDradaRexWebView.settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        mDradaRexWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private fun loadTrackingUrl(){
        // Called on the first view setup and again by the retry button.
        mDradaRexWebView.loadUrl(EnvironmentConfig.getVisualTrackUrl())
    }
}
