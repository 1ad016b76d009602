/*
 * Shows the landline tracking page in a web view inside a dialog. onCreateView injects the factory
 * and gets the view model, which supplies the page address. onViewCreated finds the views, sets up
 * the web view, its back-key handling and its error client, then loads the address. A main-frame
 * load error swaps the web view for the failure panel, and retry swaps them back.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.DradaRexViewModel
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory.DradaRexViewModelFactory
import javax.inject.Inject

/**
 * Dialog of the landline tracking flow: the order tracking page in a WebView, closed by its cross
 * or by back once the page has no history left; a load error shows the failure panel, whose retry
 * loads the page again.
 */
class DradaRexFragment : DialogFragment() {

    @Inject
    lateinit var mViewModelFactory: DradaRexViewModelFactory

    private lateinit var mViewModel: DradaRexViewModel

    private lateinit var mHeaderCross: ImageView
    private lateinit var mWebView: WebView
    private lateinit var mFailure: FrameLayout
    private lateinit var mFailureRetryButton: Button

    /**
     * DialogFragment builds its dialog window with this style instead of the default.
     */
    override fun getTheme(): Int = R.style.TrackingFissoDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must come first: the next line reads the lateinit mViewModelFactory, which
        // would throw if still unset.
        DaggerManager.getInstance().dradaRexFlowComponent.inject(this)
        // Scoped to this dialog, so a recreated dialog gets the same view model back.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(DradaRexViewModel::class.java)
        return inflater.inflate(R.layout.landline_tracking_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHeaderCross = view.findViewById(R.id.landline_tracking_header_x_cross)
        mWebView = view.findViewById(R.id.web_view_landline_tracking)
        mFailure = view.findViewById(R.id.frame_layout_failure)
        mFailureRetryButton = view.findViewById(R.id.webview_failure_retry)

        mHeaderCross.setOnClickListener { dismiss() }
        configureWebView()
        // Only ACTION_DOWN of back is handled, so one press acts once. The matching up event and
        // other keys return false and go on as usual.
        mWebView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                val webView = v as WebView
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    dismiss()
                }
                // Consuming the key keeps the dialog from also handling back and closing while the
                // page still has history.
                return@setOnKeyListener true
            }
            false
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failures of sub-resources such as images are ignored. A null request is not
                // ignored, because null == false is false, so it also shows the panel.
                if (request?.isForMainFrame == false) return
                mWebView.visibility = View.GONE
                mFailure.visibility = View.VISIBLE
                // The listener is set again on each error and replaces the previous one, so
                // retries do not pile up.
                mFailureRetryButton.setOnClickListener {
                    mFailure.visibility = View.GONE
                    mWebView.visibility = View.VISIBLE
                    loadTrackingUrl()
                }
            }
        }
        // The first load runs after the client is set, so an error of this load already reaches
        // onReceivedError.
        loadTrackingUrl()
    }

    private fun configureWebView() {
        mWebView.visibility = View.VISIBLE
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.builtInZoomControls = false
        mWebView.settings.setSupportZoom(false)
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load, retries included, skip the cache.
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    private fun loadTrackingUrl() {
        // Asks the view model for the address on each load, including each retry.
        mWebView.loadUrl(mViewModel.trackingUrl)
    }
}
