/*
 * Hosts a web page in a fragment and connects it to the app. onCreate reads the arguments built by
 * createArguments into the URL, flags, header style and auth settings. onViewCreated then binds
 * the WebView, creates the WebBridge and both clients, registers bridge handlers and starts
 * loading. When the auth argument is "jwt", loading waits until all cookies are cleared and a
 * W3-Token cookie is set. WebView callbacks feed back into the fragment: failures on the main URL
 * hide the view, finished pages hide progress and push the selected line to sessionStorage, and
 * geolocation prompts wait in geoOrigin/geoCallback until a permission result or dialog answers
 * them.
 */
package app.webview

import android.Manifest
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import analytics.TrackingData

import app.base.BaseFragment2
import app.base.PermissionChecker

import app.di2.DaggerManager

import app.dialog.WindDialog as AppDialog
import app.header.HeaderConfig

import app.jallarel.factory.JallaRelViewModelFactory

import app.log.AppLog

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.AppUtils
import app.util.appendWebviewParams
import app.util.hideView
import app.util.isSameUri
import app.util.parseUriOrNull

import app.web.bridge.WebBridge
import app.web.bridge.WebViewAuthChallengeCredentials

import app.webview2.JallaRelViewModel

import com.google.gson.Gson

import it.wind.valvoNix.R

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * Open so subclasses can replace the clients, bridge handlers, header setup and the history and
 * error hooks that the base wiring in setupWebView calls.
 */
open class JallaRelFragment : BaseFragment2() {
    /**
     * Filled by injectDependencies2 through DaggerManager, and must be set before onAttachInit
     * builds the view model from it.
     */
    @Inject
    lateinit var viewModelFactory: JallaRelViewModelFactory

    /**
     * Created in onAttachInit; initFragment and every WebView callback read it, so it must exist
     * before onCreate and before any page loads.
     */
    protected lateinit var viewModel: JallaRelViewModel

    private lateinit var webView: WebView
    /**
     * Created in setupWebView and disposed in onDestroyView; the handlers registered on it write
     * back into this fragment's state.
     */
    protected var bridge: WebBridge? = null

    /**
     * Set only when the user is sent to the app settings screen; onResume consumes it to re-check
     * the permission without showing the dialog again.
     */
    private var awaitingLocation = false
    /**
     * Holds the pending page prompt together with geoCallback; resolveGeolocationPrompt clears
     * both, so each callback is answered at most once.
     */
    private var geoOrigin: String? = null
    private var geoCallback: GeolocationPermissions.Callback? = null

    private lateinit var urlToLoad: String
    /**
     * Parsed from the final URL, including any appended query parameters. It is used to match
     * errors to the main page and to choose the host for HTTP auth. If parsing fails, neither of
     * those matches ever succeeds.
     */
    private var mainUrl: Uri? = null

    private var addQuery = false
    protected var isPwa = false
    private lateinit var style: String
    lateinit var backLabel: String
        private set
    /**
     * Only the value "jwt" changes behaviour, sending loadUrl through the cookie refresh path; any
     * other value loads the URL directly.
     */
    private var authMode: String = "none"
    private var authCredentials: WebViewAuthChallengeCredentials? = null
    private var eventToTrack: TrackingData.EventName? = null
    /**
     * Switched by the page through the bottomBar bridge handler; while false, scrolling no longer
     * moves the footer.
     */
    private var scrollTracking = true
    private var lastScrollY = 0
    /**
     * Only the disableGoBack handler changes this, and nothing sets it back to true, so once
     * disabled, back stays disabled for this fragment.
     */
    private var backEnabled = true

    /**
     * Compares the current offset with the previous one: with lastScrollY 100, a scrollY of 140
     * hides the main footer and 60 shows it, while 100 leaves it unchanged. lastScrollY is only
     * updated while tracking is on, so the first comparison after re-enabling uses the value from
     * before the pause.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        if (scrollTracking) {
            val scrollY = webView.scrollY
            val isScrollDown = scrollY > lastScrollY
            val isScrollUp = scrollY < lastScrollY

            if (isScrollDown) {
                setMainFooter(false)
            } else if (isScrollUp) {
                setMainFooter(true)
            }

            lastScrollY = scrollY
        }
    }

    /**
     * Tracks the optional event once per onCreate; nothing happens when no event was passed in the
     * arguments.
     */
    override fun initFragment() {
        eventToTrack?.also {
            viewModel.trackEvent(it)
        }
    }

    override fun onAttachInit() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(JallaRelViewModel::class.java)
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance()
            .notificationComponent
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hybrid_webview, container, false)
    }

    /**
     * Order matters: setupWebView needs the bound view, and loadUrl comes last so the clients and
     * bridge handlers are in place before the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWebView(view)
        setupWebView()
        loadUrl()
    }

    override fun onStop() {
        // Paired with onResume, which adds the listener back each time the fragment returns.
        webView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Returning from app settings: the permission is checked silently, so the pending page
        // prompt is allowed if access was granted and denied otherwise.
        if (awaitingLocation && geoOrigin != null && geoCallback != null) {
            awaitingLocation = false
            requestLocationCheck(showDialog = false)
        }
        // Removing before adding keeps a single registration when onResume runs again without an
        // onStop in between.
        webView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        webView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // URL_PARAM is required, and a missing value throws here. If arguments are null,
            // urlToLoad stays uninitialized, so callers must set arguments as newInstance does.
            urlToLoad = getString(URL_PARAM)!!
            addQuery = getBoolean(ADD_QUERY_PARAM)
            isPwa = getBoolean(PWA_PARAM)
            style = getString(STYLE_PARAM) ?: "standard"
            // Without a label in the arguments, the back title falls back to the R.string.back_app
            // text.
            backLabel = getString(BACK_LABEL_PARAM) ?: getString(R.string.back_app)
            authMode = getString(AUTH) ?: "none"
            authCredentials = getSerializable(AUTH_CREDENTIALS_PARAM) as? WebViewAuthChallengeCredentials
            eventToTrack = getSerializable(EVENT_TO_TRACK_PARAM) as? TrackingData.EventName

            // Query parameters are appended before mainUrl is parsed, so error matching and auth
            // host checks use the URL that is actually loaded.
            urlToLoad = buildFullUrl2(urlToLoad)
            mainUrl = urlToLoad.parseUriOrNull()
        }
        // Called after the arguments are read so that eventToTrack is already known.
        initFragment()

        AppLog.logWarning(LOG_TAG,
            "JallaRelFragment onCreate urlToLoad=$urlToLoad addQueryStringParam=$addQuery isPWA=$isPwa style=$style backLabel=$backLabel auth=$authMode credentials=$authCredentials eventToTrack=$eventToTrack")
    }

    override fun onBackPressed2(): Boolean {
        // Shows the footer again before the base class handles back, in case scrolling had hidden
        // it.
        setMainFooter(true)
        return super.onBackPressed2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bridge is disposed before the WebView is destroyed; webView must not be touched
        // after this point.
        bridge?.dispose()
        webView.destroy()
    }

    override fun onBackStackChange() {
        super.onBackStackChange()
        // Re-applies the header whenever the back stack changes, through a hook that subclasses
        // may override.
        setupHeaderDefault()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val ctx = activity ?: return
        // Only the location request code is handled. A PermissionChecker result of 0 counts as
        // granted and anything else as denied, and the prompt is answered in both cases so the
        // page is never left waiting.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            val granted = PermissionChecker.getPermissionResultCode(
                ctx,
                permissions,
                grantResults
            ) == 0
            resolveGeolocationPrompt(granted)
        }
    }

    open fun registerBridgeHandlers() {
        // Accepts only a Boolean status; other types are logged and ignored. true re-enables
        // scroll tracking and passes the same value to both updateFooter arguments, and false does
        // the reverse.
        bridge?.registerHandler("bottomBar") { args ->
            bridge?.logCall("bottomBar", args)
            val s = args["status"]
            AppLog.logWarning("BRIDGE_JS", "status=$s")
            if (s is Boolean) {
                scrollTracking = s
                archActivity.updateFooter(s, s)
            }
        }
        // Blocks back navigation inside the page from then on and switches the header to the
        // root_no_switch style.
        bridge?.registerHandler("disableGoBack") { args ->
            bridge?.logCall("disableGoBack", args)
            backEnabled = false
            setupHeader("root_no_switch")
        }
        // Title and message that are not strings become null, and showErrorDialog then shows the
        // generic texts; the page is hidden first.
        bridge?.registerHandler("openRootWithAlert") { args ->
            bridge?.logCall("openRootWithAlert", args)
            val title = args["title"] as? String
            val message = args["message"] as? String
            webView.hideView()
            showErrorDialog(title, message)
        }
    }

    private fun bindWebView(view: View) {
        webView = view.findViewById<WebView>(R.id.web_view)
    }

    private fun setupWebView() {
        // The bridge must exist before registerBridgeHandlers runs, because each registration goes
        // through it.
        bridge = WebBridge.factory.create(isPwa, webView)
        webView.webViewClient = createWebViewClient()
        webView.webChromeClient = createChromeClient()
        registerBridgeHandlers()
    }

    protected open fun createChromeClient(): WebChromeClient =
        object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                AppLog.logWarning(
                    LOG_TAG,
                    "onConsoleMessage() called with: message = ${consoleMessage?.message()}, messageLevel = ${consoleMessage?.messageLevel()}"
                )
                return super.onConsoleMessage(consoleMessage)
            }

            // Stores the origin and callback and asks the app for permission with the explanatory
            // dialog. A new prompt replaces any earlier one that has not been answered yet.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                AppLog.logWarning(
                    LOG_TAG,
                    "onGeolocationPermissionsShowPrompt() called with: origin = $origin, callback = $callback"
                )
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                geoOrigin = origin
                geoCallback = callback
                requestLocationCheck(showDialog = true)
            }
        }

    protected open fun createWebViewClient(): WebViewClient =
        object : WebViewClient() {

            // Each error callback sends the failing URL to onMainUrlError, so failures of
            // subresources are only logged and do not hide the page.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val failingUrl = request?.url
                val errorCode = error?.errorCode
                val description = error?.description
                AppLog.logWarning(
                    LOG_TAG,
                    "onReceivedError() called with: url=$failingUrl, errorCode=$errorCode, reasonPhrase=$description"
                )
                onMainUrlError(failingUrl)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                val failingUrl = request?.url
                val statusCode = errorResponse?.statusCode
                val reasonPhrase = errorResponse?.reasonPhrase
                AppLog.logWarning(
                    LOG_TAG,
                    "onReceivedHttpError() called with: url=$failingUrl, statusCode=$statusCode, reasonPhrase=$reasonPhrase"
                )
                onMainUrlError(failingUrl)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default WebViewClient handling cancels the request on an SSL error; the
                // error carries the URL as a string, and an unparsable value becomes null and is
                // ignored.
                super.onReceivedSslError(view, handler, error)
                val failingUrl = error?.url
                AppLog.logWarning(
                    LOG_TAG,
                    "onReceivedSslError() called with: url = $failingUrl, primaryError=${error?.primaryError}"
                )

                onMainUrlError(failingUrl?.parseUriOrNull())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url
                AppLog.logWarning(LOG_TAG, "shouldOverrideUrlLoading() called with: view = $view, url = $url")
                AppLog.logWarning(LOG_TAG, "shouldOverrideUrlLoading() called with: canGoback=${webView.canGoBack()}")
                // Returns the default, so the WebView itself loads every navigation.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                AppLog.logWarning(LOG_TAG, "shouldInterceptRequest() url = ${request?.url}")
                return super.shouldInterceptRequest(view, request)
            }


            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                AppLog.logWarning(LOG_TAG, "onLoadResource() url = $url")
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                AppLog.logWarning(LOG_TAG, "onPageFinished() called with: view = $view, url = $url")
                AppLog.logWarning(LOG_TAG, "onPageFinished() called with: canGoback=${view.canGoBack()}")
                // Hides the progress that loadUrl showed and sends the selected line after every
                // finished page, including each step of a redirect chain.
                viewModel.hideProgress()
                reportSelectedLine()
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                AppLog.logWarning(LOG_TAG, "doUpdateVisitedHistory() url = $url, reload=$isReload")
                AppLog.logWarning(LOG_TAG, "doUpdateVisitedHistory() webview can go back = ${webView.canGoBack()}")
                // The visited hook always runs, but onHistoryUpdated runs only while back
                // navigation is enabled.
                onVisitedHistoryUpdated(url, isReload)
                if (isBackEnabled()) {
                    onHistoryUpdated(url, isReload)
                }
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                AppLog.logWarning(
                    LOG_TAG,
                    "onReceivedHttpAuthRequest() called with: view = $view, handler = $handler, host = $host, realm = $realm"
                )
                val creds = authCredentials
                val mainHost = mainUrl?.host
                // Credentials are sent only when the challenge host matches the mainUrl host,
                // ignoring case. A challenge for any other host, or one arriving without
                // credentials, falls through to the default handling, which cancels the request.
                if (creds != null && host != null && mainHost != null && host.equals(mainHost, ignoreCase = true)) {
                    handler?.proceed(creds.username, creds.password)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }
        }

    /**
     * By default it triggers the one-time empty script load on the first history update.
     */
    protected open fun onVisitedHistoryUpdated(url: String?, isReload: Boolean) {
        fakeWebViewClick()
    }

    protected open fun onHistoryUpdated(url: String?, isReload: Boolean) {
    }

    /**
     * Only a failure that isSameUri matches to mainUrl hides the WebView; a null URL is ignored.
     */
    protected open fun onMainUrlError(url: Uri?) {
        AppLog.logWarning(LOG_TAG, "verifyErrorOnMainUrl() called with: url=$url")
        if (url == null) {
            return
        }
        if (isSameUri(mainUrl, url)) {
            webView.hideView()
        }
    }

    /**
     * Serializes the view model's current line to JSON with Gson and stores it under
     * SELECTED_LINE_KEY; this does nothing for non-PWA pages, as sendStorageItem shows.
     */
    open fun reportSelectedLine() {
        val line = viewModel.getCurrentLine()
        val currentLineString = Gson().toJson(line)
        sendStorageItem(SELECTED_LINE_KEY, currentLineString)
    }

    protected fun isBackEnabled() = backEnabled

    /**
     * Both conditions are needed: the page must not have disabled back, and the WebView must have
     * history to return to.
     */
    fun canGoBackInWebView(): Boolean = isBackEnabled() && webView.canGoBack()

    /**
     * Navigates back inside the web view when allowed.
     * @return true if the back navigation was handled by the web view
     */
    fun goBackInWebView(): Boolean {
        return if (canGoBackInWebView()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Returns the URL unchanged unless the addQuery argument was set.
     */
    protected fun buildFullUrl2(url: String): String {
        var finalUrl = url
        if (addQuery) {
            finalUrl = appendWebviewParams(finalUrl)
        }
        return finalUrl
    }

    /**
     * One-shot flag for the whole fragment: only the first history update loads the empty script,
     * and later updates skip it.
     */
    private var clickPending = true
    private fun fakeWebViewClick() {
        if (clickPending) {
            clickPending = false
            AppLog.logWarning(LOG_TAG, "fakeWebViewClick PERFORMING CLICK")
            webView.loadUrl("javascript:(function(){})()")
        }
    }

    /**
     * Reduces a URL to the domain used for cookies. A host ending in COOKIE_DOMAIN, ignoring case,
     * becomes COOKIE_DOMAIN itself so the cookie covers every subdomain, while any other host is
     * kept as it is and a missing host gives an empty string. If parsing throws, the original url
     * is returned.
     */
    fun resolveCookieDomain(url: String): String {
        var uriDomain: String = url
        // Extract domain for cookie
        try {
            uriDomain = Uri.parse(url).host ?: ""
            AppLog.logWarning(LOG_TAG, "uriDomain=$uriDomain")

            uriDomain = if (uriDomain.endsWith(COOKIE_DOMAIN, true)) {
                COOKIE_DOMAIN
            } else {
                uriDomain
            }
        } catch (e: Throwable) {
            AppLog.logError(LOG_TAG, e)
        }
        AppLog.logWarning(LOG_TAG, "uriDomain result=$uriDomain")
        // This block only logs the cookies already stored and whether a session token is present,
        // with the token itself masked; its failures are ignored and do not change the result.
        try {
            val cookieManager = CookieManager.getInstance()
            val cookie = cookieManager.getCookie(uriDomain)
            AppLog.logWarning(LOG_TAG, "cookie domain=$cookie")
            val cookie2 = cookieManager.getCookie(urlToLoad)
            AppLog.logWarning(LOG_TAG, "cookie url=$cookie2")
            val token = viewModel.session?.currentToken
            AppLog.logWarning(LOG_TAG, "set jwt token=${if (token != null) "***" else null}")
        } catch (e: Throwable) {
        }

        return uriDomain
    }

    /**
     * If auth param is set to jwt we can inject W3-Token via cookie
     * than send to the webview
     */
    private fun injectW3TokenCookieAndLoad2() {
        try {
            AppLog.logWarning(LOG_TAG, "injectW3TokenCookieAndLoad()")
            // Cookies, including third-party cookies for this WebView, are enabled before the
            // token cookie is written.
            val cookieManager = CookieManager.getInstance().apply {
                setAcceptCookie(true)
                acceptThirdPartyCookies(webView)
            }

            val domain = resolveCookieDomain(urlToLoad)
            val token = viewModel.session?.currentToken
            // The page is loaded only inside the completion callback, after flush, so the first
            // request already carries the new W3-Token cookie.
            cookieManager.setCookie("$domain", "$W3_TOKEN_COOKIE_PREFIX$token") {
                AppLog.logWarning(LOG_TAG, "injectW3TokenCookieAndLoad() new cookie set ")
                cookieManager.flush()
                webView.loadUrl(urlToLoad)
            }
        } catch (e: Throwable) {
            AppLog.logError(LOG_TAG, e)
        }
    }

    private fun refreshW3TokenCookieAndLoad2() {
        try {
            AppLog.logWarning(LOG_TAG, "refreshW3TokenCookieAndLoad()")
            val cookieManager = CookieManager.getInstance()
            // Removal is asynchronous and clears every cookie, not only the token. The new cookie
            // is set in the completion callback so that the removal cannot erase it.
            cookieManager.removeAllCookies {
                AppLog.logWarning(LOG_TAG, "refreshW3TokenCookieAndLoad() removed all cookies")
                cookieManager.flush()
                injectW3TokenCookieAndLoad2()
            }
        } catch (e: Throwable) {
            AppLog.logError(LOG_TAG, e)
        }
    }

    /**
     * Inits the header
     */
    open fun setupHeaderDefault() {
        setupHeader()
    }

    /**
     * Load the url and if needed refresh the auth cookie.
     */
    protected fun loadUrl() {
        AppLog.logWarning(LOG_TAG, "loadUrl isPWA=$isPwa, url=$urlToLoad")
        // The progress shown here is hidden again in onPageFinished.
        viewModel.showProgress()
        if ("jwt" == authMode) {
            refreshW3TokenCookieAndLoad2()
        } else {
            webView.loadUrl(urlToLoad)
        }
    }

    fun sendStorageItem(key: String, value: String) {
        if (isPwa) {
            // Key and value are placed between single quotes in the script; the result of
            // evaluateJavascript is ignored.
            val script = "javascript:window.sessionStorage.setItem('$key','$value');"
            webView.evaluateJavascript(script) { _ ->
            }
        }
    }

    protected fun setupHeader(headerStyle: String? = null) {
        // An explicit style overrides the one from the arguments. For example, "funnel" resets the
        // builder and adds the back label, while "standard" (the default) or any unknown style
        // gets the back label without a line.
        val useStyle = headerStyle ?: style
        val headerConfig = when (useStyle) {
            "root_no_switch" -> {
                HeaderConfig.Builder()
            }
            "root_no_number" -> {
                HeaderConfig.Builder().withoutBackTitle()
            }
            "root" -> {
                HeaderConfig.Builder().withChangeLineNumber()
            }
            "funnel" -> {
                HeaderConfig.Builder().reset().withBackTitle(backLabel)
            }
            else -> {
                HeaderConfig.Builder().withBackTitle(backLabel).withBackTitleAndNoLine()
            }
        }
        viewModel.setHeader(headerConfig.build())
    }

    /**
     * Called with showDialog true from the page prompt and false after returning from settings.
     * With the permission already granted, the prompt is allowed at once; without it, the user
     * either sees the dialog or is silently refused.
     */
    private fun requestLocationCheck(showDialog: Boolean) {
        val ctx = activity ?: return
        if (PermissionChecker.hasPermissions(ctx, Manifest.permission.ACCESS_FINE_LOCATION)) {
            resolveGeolocationPrompt(true)
        } else {
            if (showDialog) {
                showLocationPermissionDialog()
            } else {
                resolveGeolocationPrompt(false)
            }
        }
    }

    /**
     * Answers the page with retain false, so the WebView does not remember the decision, then
     * clears the pending prompt so that any later call does nothing.
     */
    private fun resolveGeolocationPrompt(allow: Boolean) {
        if (geoCallback != null && geoOrigin != null) {
            geoCallback!!.invoke(geoOrigin, allow, false)
        }
        geoOrigin = null
        geoCallback = null
    }

    private fun showLocationPermissionDialog() {
        val pkgName = archBaseActivity.packageName
        AppDialog.DialogBuilder(archBaseActivity, AppDialog.DialogVariant.OB2, AppDialog.DialogType.INFO, getString(R.string.geolocation_phone_permissions_title))
            .addMessage(getString(R.string.geolocation_phone_permissions_message, "https://www.operator.example/privacy/"))
            .cancelTextRes(R.string.cancel_app)
            .confirmTextRes(R.string.continue_app)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(checkedValue: Boolean, editTextValue: String) {
                    // When location is enabled but the permission is permanently denied, only the
                    // settings screen can grant it, so awaitingLocation lets onResume finish the
                    // prompt. In every other case a runtime request is made with
                    // LOCATION_PERMISSION_REQUEST.
                    if (viewModel.isLocationEnabled() && PermissionChecker.areAllPermanentlyDenied(
                            archBaseActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        awaitingLocation = true
                        startActivity(AppUtils.createAppSettingsIntent(pkgName))
                    } else {
                        viewModel.markLocationRequested()
                        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
                    }
                }

                override fun onCancel(checkedValue: Boolean, editTextValue: String) {
                    // Cancelling refuses the page's location request right away.
                    resolveGeolocationPrompt(false)
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }

    private fun showErrorDialog(title: String?, message: String?) {
        // Blank or whitespace-only texts fall back to the generic error title and message;
        // confirming goes to the dashboard route.
        val trimmedTitle = title?.trim()
        val trimmedMessage = message?.trim()
        AppDialog.DialogBuilder(archBaseActivity, AppDialog.DialogVariant.OB2, AppDialog.DialogType.ERROR, if (trimmedTitle.isNullOrEmpty()) getString(R.string.generic_error_title) else trimmedTitle)
            .addMessage(if (trimmedMessage.isNullOrEmpty()) getString(R.string.error_generic) else trimmedMessage)
            .confirmTextRes(R.string.offer_back_to_home)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(checkedValue: Boolean, editTextValue: String) {
                    viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }

    companion object {
        const val LOG_TAG = "JallaRelViewFragment"

        /**
         * Matched in onRequestPermissionsResult to tell this fragment's location request apart
         * from others.
         */
        const val LOCATION_PERMISSION_REQUEST = 555

        const val COOKIE_DOMAIN = ".operator.example"
        const val URL_PARAM = "urlParam"
        const val ADD_QUERY_PARAM = "addQuery"
        const val PWA_PARAM = "pwa"
        const val STYLE_PARAM = "style"
        const val BACK_LABEL_PARAM = "backLabel"
        const val AUTH = "auth"
        const val AUTH_CREDENTIALS_PARAM = "authCredentials"
        const val EVENT_TO_TRACK_PARAM = "eventToTrack"

        const val W3_TOKEN_COOKIE_PREFIX = "W3-Token="
        const val SESSION_STORAGE_JS = "javascript:window.sessionStorage"
        const val SELECTED_LINE_KEY = "selectedLine"

        /**
         * Null credentials and events are not stored, so onCreate reads them as null; a null style
         * or title makes onCreate use "standard" or the back_app string.
         */
        fun createArguments(
            url: String, addAppDataQueryString: Boolean, isPWA: Boolean,
            eventToTrack: TrackingData.EventName? = null, style: String? = null, title: String? = null,
            auth: String? = null,
            withCredentials: WebViewAuthChallengeCredentials? = null
        ): Bundle {
            val args = Bundle()
            args.putString(URL_PARAM, url)
            args.putBoolean(ADD_QUERY_PARAM, addAppDataQueryString)
            args.putBoolean(PWA_PARAM, isPWA)
            args.putString(STYLE_PARAM, style)
            args.putString(BACK_LABEL_PARAM, title)
            args.putString(AUTH, auth)
            withCredentials?.also {
                args.putSerializable(AUTH_CREDENTIALS_PARAM, withCredentials)
            }
            eventToTrack?.also {
                args.putSerializable(EVENT_TO_TRACK_PARAM, it)
            }
            return args
        }

        /**
         * Always builds the base JallaRelFragment, never a subclass, with the arguments from
         * createArguments.
         */
        @JvmStatic
        fun newInstance(
            url: String,
            addAppDataQueryString: Boolean,
            isPWA: Boolean,
            eventToTrack: TrackingData.EventName? = null,
            style: String? = null,
            title: String? = null,
            auth: String? = null,
            withCredentials: WebViewAuthChallengeCredentials? = null
        ): JallaRelFragment {
            AppLog.logWarning(
                LOG_TAG,
                "newinstance url=$url addAppDataQueryString=$addAppDataQueryString isPWA=$isPWA style=$style title=$title auth=$auth credentials=$withCredentials"
            )
            val fragment = JallaRelFragment()
            val arguments = createArguments(url, addAppDataQueryString, isPWA, eventToTrack, style, title, auth, withCredentials)
            fragment.arguments = arguments
            return fragment
        }
    }
}
