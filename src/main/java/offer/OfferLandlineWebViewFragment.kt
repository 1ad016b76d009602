/*
 * Shows the landline offer web page in a web view and turns load failures into coded error
 * strings. newInstance packs the URL and any optional extras into the arguments. onCreateView
 * reads the URL, takes the campaign token from it and passes the bundle to readArguments before it
 * inflates the layout. initViews then binds the web view and failure view from that layout.
 */
package offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.AppLog
import app.offers.BaseWebViewFragment
import app.offers.HomeSection
import it.wind.valvoNix.R

class OfferLandlineWebViewFragment : BaseWebViewFragment() {
    /**
     * Taken from the URL with the campagnatoken key, not from the WEBVIEW_TOKEN argument, and null
     * until onCreateView runs.
     */
    private var campaignToken: String? = null
    override fun getToken(): String? = campaignToken

    /**
     * A timeout overrides any code and gives Error_WebviewFisso_500_TIMEOUT_ERROR_WEBVIEW.
     * Otherwise a null code gives Error_WebviewFisso_0_NO_INFO, and 404 gives
     * Error_WebviewFisso_404.
     */
    override fun getErrorMessage(errorCode: Int?, timeout: Boolean): String {
        val errorMessage = StringBuilder("Error_WebviewFisso").append("_")
        if (timeout) {
            AppLog.logWarning(logTag, "TIMEOUT")
            errorMessage.append("500").append("_").append("TIMEOUT_ERROR_WEBVIEW")
        } else {
            if (errorCode == null) errorMessage.append("0").append("_").append("NO_INFO")
            else errorMessage.append(errorCode)
        }
        return errorMessage.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // A missing URL argument becomes an empty string.
            mURL = it.getString("WEBVIEW_URL", "")
            campaignToken = getTokenFromUrl(mURL, campagnaTokenKey)
            AppLog.logWarning(logTag, "SecondSimWebView url=$mURL, $campaignToken")
            readArguments(it)
        }
        AppLog.logWarning(logTag, "mURL $mURL")
        return inflater.inflate(R.layout.fragment_offer_landline_web_view, container, false)
    }

    override fun initViews(rootView: View) {
        webView = rootView.findViewById(R.id.web_view_offer_landline)
        failureView = rootView.findViewById(R.id.failure_offer_landline)
    }

    override fun getLogTag(): String = "OfferLandLineWebView"

    companion object {
        const val campagnaTokenKey = "campagnatoken"

        @JvmStatic
        fun newInstance(url: String, token: String? = null, origin: HomeSection? = null, context: String? = null): OfferLandlineWebViewFragment {
            val args = Bundle().apply {
                putString("WEBVIEW_URL", url)
                token?.let { putString("WEBVIEW_TOKEN", it) }
                origin?.let { putSerializable("ORIGIN", it) }
                context?.let { putString("CONTEXT", it) }
            }
            return OfferLandlineWebViewFragment().apply {
                arguments = args
            }
        }
    }
}
