/*
 * Shows one bundled modem rear-panel image full screen in a WebView with pinch zoom. newInstance
 * stores a drawable id in the arguments. onCreate maps that id to a PNG file name, falling back to
 * a generic image. onAttach builds an asset loader that serves the app's assets and resources.
 * After the view exists, the WebView loads an HTML page from assets; when it finishes, a script
 * swaps the page's placeholder text for the chosen file name.
 */
package app.cyvivo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import app.log.AppLog
import app.root.BaseDialogFragment2
import it.wind.valvoNix.R

class FullScreenImageDialog : BaseDialogFragment2() {

    lateinit var closeButton: ImageView
    lateinit var webView: WebView
    /**
     * Built in onAttach, so it exists before setupWebView hands it to AssetWebViewClient.
     */
    private lateinit var assetLoader: WebViewAssetLoader
    private lateinit var imageName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paths under "/assets/" resolve to the app's assets folder and "/res/" to its resources,
        // on the loader's default appassets.androidplatform.net host.
        assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
            .build()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WindDialog_FullScreen_Image)
        // Null when there are no arguments and 0 when the key is absent; neither equals a resource
        // id, so both cases fall to generic_modem.png.
        val imgIdx = arguments?.getInt(IMAGE_KEY)
        AppLog.logWarning("IMAGE_ZOOM", "immagine ricevuta $imgIdx")
        // Example: newInstance(R.drawable.cyvivo_modem_zte_f6645p_rear) gives
        // "cyvivo_modem_zte_f6645p_rear.png", which the loaded page then references by that
        // relative name.
        imageName = when (imgIdx) {
            R.drawable.cyvivo_modem_avm_vx830v_rear -> "cyvivo_modem_avm_vx830v_rear.png"
            R.drawable.cyvivo_modem_avm_xx800v_rear -> "cyvivo_modem_avm_xx800v_rear.png"
            R.drawable.cyvivo_modem_avm_7490_rear_new -> "cyvivo_modem_avm_7490_rear_new.png"
            R.drawable.cyvivo_modem_dalvara_hub_rear_new -> "cyvivo_modem_dalvara_hub_rear_new.png"
            R.drawable.cyvivo_modem_hl_hub_rear_new -> "cyvivo_modem_hl_hub_rear_new.png"
            R.drawable.cyvivo_modem_d_link_dva_5592_r_ear_new -> "cyvivo_modem_d_link_dva_5592_r_ear_new.png"
            R.drawable.cyvivo_modem_d_link_dva_6800z_rear -> "cyvivo_modem_d_link_dva_6800z_rear.png"
            R.drawable.cyvivo_modem_zyxel_dx_3301_rear -> "cyvivo_modem_zyxel_dx_3301_rear.png"
            R.drawable.cyvivo_modem_zyxel_ex_5601_rear -> "cyvivo_modem_zyxel_ex_5601_rear.png"
            R.drawable.cyvivo_modem_adb_vm5722e_rear -> "cyvivo_modem_adb_vm5722e_rear.png"
            R.drawable.cyvivo_modem_zte_f6645p_rear -> "cyvivo_modem_zte_f6645p_rear.png"
            else -> "generic_modem.png"
        }
        AppLog.logWarning("IMAGE_ZOOM", "nome immagine ricevuta $imageName")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_fullscreen_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupWebView()
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.close)
        webView = view.findViewById(R.id.webview_image)
    }

    private fun setupWebView() {
        closeButton.setOnClickListener { dismiss() }

        // Built-in zoom with hidden on-screen buttons leaves pinch gestures as the only zoom
        // control; LOAD_NO_CACHE makes each load skip the HTTP cache.
        with (webView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
        }
        webView.webViewClient  = object: AssetWebViewClient(assetLoader) {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Swap the placeholder in the loaded page for the selected image file
                val js =
                    "javascript:(function(){" +
                        "document.body.innerHTML = document.body.innerHTML" +
                        ".replace('PLACEHOLDER_IMAGE', '" + imageName + "')" +
                    "})()"
                // The name is spliced into the script as a quoted JavaScript string. A string
                // pattern in replace changes only the first PLACEHOLDER_IMAGE in the serialized
                // body, and reassigning innerHTML rebuilds the body so the image loads.
                webView.loadUrl(js)
            }
        }
        // The host and "/assets/" prefix match the loader's handler, so this page is read from the
        // app's assets rather than the network.
        webView.loadUrl("https://appassets.androidplatform.net/assets/zoom_image_with_placeholder.html")
    }

    // Serves local assets and resources to the WebView through the asset loader
    open class AssetWebViewClient(private val loader: WebViewAssetLoader):
        WebViewClientCompat() {

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // The loader returns null for URLs it has no handler for, and the WebView then loads
            // those itself.
            return loader.shouldInterceptRequest(request.url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        private const val IMAGE_KEY = "IMAGE"

        fun newInstance(
            imgIdx: Int
        ): FullScreenImageDialog {
            val args = Bundle()
            // Arguments set on the new instance are kept by the fragment manager, so the image
            // choice survives the dialog being recreated.
            return FullScreenImageDialog().apply {
                args.apply {
                    putInt(IMAGE_KEY, imgIdx)
                }
                arguments = args
            }
        }
    }
}
