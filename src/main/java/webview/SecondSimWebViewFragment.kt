/*
 * Web view fragment for the second-SIM page: newInstance packs the URL and optional values into
 * arguments, and onCreateView reads the URL back, extracts the token query parameter from it and
 * hands the bundle to readArguments before inflating the layout. The base class then reaches the
 * views through initViews, the token through getToken and error text through getErrorMessage.
 */
package webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.log.AppLog
import app.offers.BaseWebViewFragment
import app.offers.HomeSection
import it.wind.valvoNix.R

class SecondSimWebViewFragment : BaseWebViewFragment() {

    private var token: String? = null

    override fun initViews(rootView: View) {
        webView = rootView.findViewById(R.id.web_view_second_sim)
        failureView = rootView.findViewById(R.id.failure_second_sim)
    }


    override fun getLogTag(): String {
        return "SecondSimWebView"
    }

    /**
     * A timeout takes precedence over any code: a timeout gives 500_TIMEOUT_ERROR_WEBVIEW, code
     * 404 gives 404, and a null code gives 0_NO_INFO, each followed by the fixed suffix.
     */
    override fun getErrorMessage(errorCode: Int?, isTimeout: Boolean): String {
        val error: String
        if(isTimeout) {
            AppLog.logWarning(logTag, "TIMEOUT")
            error = "500_TIMEOUT_ERROR_WEBVIEW"
        } else {
            error = errorCode?.toString() ?: "0_NO_INFO"
        }
        return "$error - Errore Webview Ecommerce SecondSim"
    }

    override fun getToken(): String? {
        return token
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments the URL, the token and the readArguments step are all skipped.
        arguments?.let {
            // A missing URL key yields an empty string; the token field is parsed from this URL.
            url = it.getString(WEBVIEW_URL, "")
            token = getTokenFromUrl(url, TOKEN_KEY2)
            AppLog.logWarning(logTag, "SecondSimWebView url received")
            readArguments(it)
        }
        AppLog.logWarning(logTag, "mURL set")
        return inflater.inflate(R.layout.fragment_offer_second_sim_web_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TOKEN_KEY2 = "token"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param url url to show.
         * @param token token.
         * @param origin origin section.
         * @param context context.
         * @return A new instance of fragment SecondSimWebViewFragment.
         */
        @JvmStatic
        fun newInstance(url: String,
                        token: String? = null,
                        origin: HomeSection? = null,
                        context: String? = null): SecondSimWebViewFragment {
            val fragment = SecondSimWebViewFragment()
            // Optional values are stored only when non-null, so an absent key means that value was
            // not given.
            fragment.arguments = Bundle().apply {
                putString(WEBVIEW_URL, url)
                if (token != null) {
                    putString("WEBVIEW_TOKEN", token)
                }
                if (origin != null) {
                    putSerializable("ORIGIN", origin)
                }
                if (context != null) {
                    putString("CONTEXT", context)
                }
            }
            return fragment
        }
    }
}
