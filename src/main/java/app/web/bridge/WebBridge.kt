/*
 * Connects a WebView to native code in both directions. Construction enables JavaScript and
 * storage in the WebView settings, attaches a JsBridge under bridgeName with this object as its
 * listener, has Dagger inject presenter, analytics and activity, and then fills the handler table.
 * Incoming calls reach trackEvent, which looks up the handler by name and runs it on the UI thread
 * through activity. Outgoing calls go through callJs, which builds either a plain JavaScript call
 * or a PWA call or event, depending on pwaMode, and evaluates it on the WebView's thread. The
 * optional callback receives the evaluation result. dispose clears the injected references, after
 * which incoming calls no longer run.
 */
package app.web.bridge

import android.annotation.SuppressLint
import android.webkit.WebView
import app.auth.AuthRequest
import app.config2.SimpleValueHolder
import app.dashboard.state.DashboardStore
import app.deeplink.DeepLinkFactory
import app.di2.DaggerManager
import app.main.injection.BillingEventHolder
import it.wind.dalvara.arch.ArchBaseActivity
import javax.inject.Inject
import app.log.AppLog
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import analytics2.AnalyticsHandler
import app.util.openBrowser
import util.openPdf

/**
 * Custom class to manage a native bridge with JS code on a WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebBridge private constructor(
    private val pwaMode: Boolean,
    val webView: WebView,
    val bridgeName: String = "MobileApp",
    javascriptInterface: JsBridge = JsBridge()
) : EventTracker {

    /**
     * Injected during init and cleared by dispose; the deeplink, loader, token and logout handlers
     * read it each time they run.
     */
    @set:Inject
    var presenter: DashboardStore? = null

    @set:Inject
    var analytics: AnalyticsHandler? = null

    /**
     * Besides opening browsers, PDFs and flows, this is how handlers reach the UI thread, so while
     * it is null trackEvent runs nothing.
     */
    @set:Inject
    var activity: ArchBaseActivity? = null

    /**
     * Maps a JavaScript function name to its native handler; registering a name again replaces the
     * earlier handler.
     */
    private val handlers = mutableMapOf<String, (Map<String, Any>) -> Unit>()

    /**
     * Handlers read presenter, analytics and activity when they run, not when registered, so
     * injection only has to finish before the first JavaScript call.
     */
    init {
        javascriptInterface.listener = this
        with(webView.settings) {
            javaScriptEnabled = true
            setGeolocationEnabled(true)
            allowContentAccess = true
            allowFileAccess = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        // With the default name, page code calls MobileApp.execute("openPdf", '{"url":"..."}');
        // only methods marked @JavascriptInterface are reachable.
        webView.addJavascriptInterface(javascriptInterface, bridgeName)

        AppLog.logWarning(
            "BRIDGE_JS",
            "BridgeManager() called with: webView = [" + webView + "], bridgeName = [" + bridgeName + "], javascriptInterface = [" + javascriptInterface + "]"
        )

        // Fills the three @set:Inject properties on this instance.
        DaggerManager.getInstance().getMainComponent().injectFragmentHost(this)

        registerHandlers()
    }

    private fun registerHandlers() {
        // Missing, non-string or empty urls are ignored; the presenter is both passed to
        // DeepLinkFactory and given the built destination.
        registerHandler("openDeeplink") {
            logCall(
                "openDeeplink",
                it
            )
            val url = it["url"]
            AppLog.logWarning("BRIDGE_JS", "url=" + url)
            if (url is String && url.isNotEmpty()) {
                presenter?.let { it.setDestination(DeepLinkFactory.create(url, it).build()) }
            }
        }
        // Unlike openDeeplink, an empty string url still passes the check and is handed to
        // openBrowser.
        registerHandler("openExternalBrowser") {
            logCall(
                "openExternalBrowser",
                it
            )
            val url = it["url"]
            AppLog.logWarning("BRIDGE_JS", "url=" + url)
            if (url is String) {
                activity?.openBrowser(url)
            }
        }
        registerHandler("openPdf") {
            logCall("openPdf", it)
            val url = it["url"]
            AppLog.logWarning("BRIDGE_JS", "url=" + url)
            if (url is String) {
                activity.openPdf(url)
            }
        }
        // Only a JSON boolean counts: true calls setCallerVisible(true, ...), false calls
        // showDialog, and a string such as "true" is ignored.
        registerHandler("loader") {
            logCall("loader", it)
            val status = it["status"]
            AppLog.logWarning("BRIDGE_JS", "status=" + status)
            if (status is Boolean) {
                if (status) {
                    presenter?.apply { setCallerVisible(status, "BRIDGE_JS") }
                } else {
                    presenter?.showDialog()
                }
            }
        }
        // Writes the new token into the current user and stores that user back through setUser;
        // with no current user nothing changes. The log shows only whether a token was present.
        registerHandler("updateJwtToken") {
            logCall("updateJwtToken", it)
            val token = it["token"]
            AppLog.logWarning("BRIDGE_JS", "token=" + if (token == null) "null" else "***")
            if (token is String && token.isNotEmpty()) {
                val user = presenter?.getCurrentUser()
                user?.apply {
                    currentToken = token
                    presenter?.setUser(this)
                }
            }
        }
        registerHandler("userLogout") {
            logCall(
                "userLogout",
                it
            )
            presenter?.logout()
        }
        // Reads url, style, title, authPolicy and credential, normalises style and policy, and
        // opens the HYBRID route with an AuthRequest built from them.
        registerHandler("openWebview") {
            logCall("openWebview", it)
            val url = it.get("url") as String?
            val style = it.get("style") as String?
            val title = it.get("title") as String?
            val policy = it.get("authPolicy") as String?
            val map = it.get("credential") as Map<String?, Any?>?
            var credential: WebViewAuthChallengeCredentials? = null
            try {
                // An absent or empty credential object leaves credential null; otherwise the map
                // is re-serialized to JSON and parsed into the data class, and any failure also
                // leaves it null.
                if (map?.isEmpty() == false) {
                    val gson = JsBridge.getGson()
                    credential = gson
                        .fromJson<WebViewAuthChallengeCredentials>(gson.toJson(map), WebViewAuthChallengeCredentials::class.java)
                }
            } catch (ignored: Exception) {
            }
            AppLog.logWarning("BRIDGE_JS", "url=" + url)

            // Only "jwt" or "none" pass through; any other value, including null, becomes "none".
            // Likewise style keeps "standard" or "funnel", so "dark" or null becomes "standard".
            val fixedPolicy =
                if (policy == "jwt"
                    || policy == "none"
                ) {
                policy
            } else "none"

            val navBarStyle = if (style == "standard"
                || style == "funnel"
            ) {
                style
            } else "standard"

            // Without a url no request is built and no navigation happens.
            url?.run{
                val request = AuthRequest(
                    this,
                    false,
                    false,
                    null,
                    navBarStyle,
                    title,
                    fixedPolicy,
                    credential,
                    false
                )
                val payload = SimpleValueHolder(request)

                // The request travels to the HYBRID flow wrapped in a SimpleValueHolder; nothing
                // happens if the activity or its appComponent is null.
                activity?.appComponent?.also {
                    it.switchFlowByItemWithFlowParam(RootCoordinator.Route.HYBRID, payload)
                }
            }

        }
        // "funnel" sets the shared navigation bar state to true and "standard" to false; any other
        // value, or none, leaves it unchanged.
        registerHandler("updateNavigationBar") {
            logCall(
                "updateNavigationBar",
                it
            )
            val style = it.get("style") as String?
            AppLog.logWarning("BRIDGE_JS", "style=" + style)
            if (style != null) {
                if (style == "funnel") {
                    BillingEventHolder.navigationBarState.value = true
                } else if (style == "standard") {
                    BillingEventHolder.navigationBarState.value = false
                }
            }
        }
        // The name must be a string; params are expected to be a JSON object. If trackScreen
        // throws with them, it is called again with null params.
        registerHandler("sendAnalyticsEvent") {
            logCall("sendAnalyticsEvent", it)
            val screenName = it["name"]
            val params: Any? = it["params"]
            val map = params as Map<String, Any>?
            AppLog.logWarning(
                "BRIDGE_JS",
                "screenName=$screenName, params=$params"
            )
            if (screenName is String) {
                try {
                    analytics?.trackScreen(screenName, map)
                } catch (ignored: Exception) {
                    analytics?.trackScreen(screenName, null)
                }
            }
        }
    }

    /*
     * Callback from JS side to be called on JS invocation
     */
    override fun trackEvent(functionName: String, parameters: Map<String, Any>) {
        try {
            AppLog.logWarning(
                "BRIDGE_JS", "onReceiveValue() called with: " +
                        "functionName = " + functionName +
                        ", parameters = " + parameters +
                        " on thread " + Thread.currentThread().name
            )

            // The lookup happens on the calling thread; an unknown name yields null, which
            // deliverHandler ignores.
            val handler = handlers.get(functionName)

            // The try block covers only lookup and scheduling. Exceptions thrown by a handler
            // happen later on the UI thread, outside it.
            activity?.runOnUiThread {
                deliverHandler(handler, parameters)
            }

        } catch (e: Exception) {
            AppLog.logWarning(
                "BRIDGE_JS", "onReceiveValue() exception = $functionName, parameters = $parameters"
            )
            AppLog.logError("BRIDGE_JS", e)
        }
    }

    /*
     * Register handlers for desired JS calls
     * and prepare a callback to be launched on the native side
     */
    fun registerHandler(
        functionName: String,
        functionHandler: (Map<String, Any>) -> Unit
    ) {
        // An empty name is ignored, so it is never stored in the table.
        if (functionName.length > 0) {
            handlers.put(functionName, functionHandler)
        }
    }

    /*
     * Runs a js function with the given params
     * callback will be called after the js executes the desired code
     * with the value returned by the evaluation
     */
    fun callJs(
        functionNameToCall: String,
        parameters: String? = null,
        isBridgeFunction: Boolean = false,
        callback: ((String) -> Unit)? = null
    ) {
        // An empty function name sends nothing, and the callback is never called.
        if (functionNameToCall.length > 0) {
            val messageToWebView =
                MessageToWebView(functionNameToCall, parameters, isBridgeFunction)

            // pwaMode is fixed at construction, so every call from one bridge uses the same
            // message format.
            if (pwaMode) {
                sendPwaMessage(messageToWebView, callback)
            } else {
                sendJsMessage(messageToWebView, callback)
            }
        }
    }

    private fun sendJsMessage(
        message: MessageToWebView,
        callback: ((String) -> Unit)?
    ) {
        // The "javascript:" prefix is put in front of the built call before it is evaluated.
        val javascriptMessage = "javascript:" + buildJsMessage(message)

        // Posting moves evaluateJavascript onto the WebView's thread, which Android requires,
        // whatever thread callJs was called from.
        webView.post {
            postEvaluateJs(javascriptMessage, callback)
        }
    }

    private fun sendPwaMessage(
        message: MessageToWebView,
        callback: ((String) -> Unit)?
    ) {
        val javascriptMessage = buildPwaMessage(message)

        webView.post {
            postEvaluatePwaJs(javascriptMessage, callback)
        }
    }

    private fun postEvaluateJs(
        jsMessage: String,
        callback: ((String) -> Unit)?
    ) {
        // WebView reports the evaluation result as a JSON-encoded string, which is logged and then
        // passed to the callback.
        webView.evaluateJavascript(jsMessage) {
            onJsResult(callback, it)
        }
    }

    private fun onJsResult(
        callback: ((String) -> Unit)?,
        s: String
    ) {
        AppLog.logWarning("BRIDGE_JS", "evaluateJavascript onReceiveValue $s")

        callback?.invoke(s)
    }

    private fun postEvaluatePwaJs(
        jsMessage: String,
        callback: ((String) -> Unit)?
    ) {
        webView.evaluateJavascript(jsMessage) {
            onPwaResult(callback, it)
        }
    }

    private fun onPwaResult(
        callback: ((String) -> Unit)?,
        s: String
    ) {
        AppLog.logWarning("BRIDGE_JS", "evaluateJavascript onReceiveValue $s")
        callback?.invoke(s)
    }

    /**
     * A null handler, for an unregistered name, makes this a no-op.
     */
    private fun deliverHandler(
        callback: ((Map<String, Any>) -> Unit)?,
        parameters: Map<String, Any>
    ) {
        callback?.invoke(parameters)
    }

    /**
     * Only the injected references are cleared; the JavaScript interface and handler table stay,
     * but with activity null trackEvent schedules nothing.
     */
    fun dispose() {
        AppLog.logWarning("BRIDGE_JS", "disposeBridge")
        presenter = null
        analytics = null
        activity = null
    }

    fun logCall(
        method: String,
        parameters: Map<String, Any>
    ) {
        AppLog.logWarning(
            "BRIDGE_JS",
            "$method called with $parameters"
        )
    }

    /**
     * Wraps the parameters in single quotes as a JavaScript string, with null becoming ''. For
     * example, functionName "init", parameters {"a":1} and a bridge function give
     * MobileApp.init('{"a":1}') under the default name.
     */
    private fun buildJsMessage(message: MessageToWebView): String {
        val bridge = if(message.isBridgeFunction) ("$bridgeName.") else ""
        val p = message.parameters ?: ""
        val jsMessage = "$bridge${message.functionName}('$p')"
        AppLog.logWarning("BRIDGE_JS", "messageToJs --> $jsMessage")
        return jsMessage
    }

    /**
     * Parameters are inserted unquoted, so they must already be a JavaScript expression. A bridge
     * function "refresh" with {"x":1} gives pwa.component.service.refresh({"x":1}); otherwise it
     * gives window.dispatchEvent(new CustomEvent('refresh', {"x":1})); and null or empty
     * parameters drop the second argument.
     */
    private fun buildPwaMessage(message: MessageToWebView): String {
        val p = if(message.parameters?.isEmpty() == true) "" else message.parameters ?: ""
        val pwaMessage = if (message.isBridgeFunction) {
            "pwa.component.service.${message.functionName}($p)"
        } else {
            val dots = if(p.isNotEmpty()) ", ${message.parameters}" else ""
            "window.dispatchEvent(new CustomEvent('${message.functionName}'$dots));"
        }
        AppLog.logWarning("BRIDGE_JS", "messageToPWA --> $pwaMessage")
        return pwaMessage
    }

    companion object factory {

        /**
         * Uses the default bridge name and a new JsBridge.
         */
        fun create(pwaMode: Boolean, webView: WebView): WebBridge {
            return WebBridge(pwaMode, webView)
        }

        /**
         * The caller supplies the JsBridge and its name; construction takes over the JsBridge's
         * listener.
         */
        fun createWithBridge(
            pwaMode: Boolean,
            webView: WebView,
            bridgeName: String,
            javascriptInterface: JsBridge
        ) : WebBridge {
            return WebBridge(pwaMode, webView, bridgeName, javascriptInterface)
        }
    }

}
