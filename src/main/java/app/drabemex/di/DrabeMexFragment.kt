/*
 * Shows a coverage page in a WebView and connects the page's geolocation requests to Android's
 * location permission. On view creation the title and a locale code are resolved first. The
 * WebView then loads either a locale-specific URL from the view model or the configured coverage
 * URL. When the page asks for location, its origin and callback are held in fields until the
 * permission is settled. That can happen through a direct check, a rationale dialog, a runtime
 * request, or a return from app settings handled in onResume. resolveGeolocationPermission answers
 * the prompt and clears those fields.
 */
package app.drabemex.di

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.base.EnvironmentConfig
import app.base.PermissionChecker
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.dialog.WindDialog as AppDialog
import app.header.HeaderConfig
import app.textkeys.LocaleHelper
import app.util.AppUtils
import app.fendelio.ViewModelBridge
import it.wind.valvoNix.R
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import drabemex.factory.DrabeMexViewModelFactory

class DrabeMexFragment : BaseFragment2() {

    companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 777
        private val TAG: String = DrabeMexFragment::class.java.name

        fun getTag(): String = TAG

        @JvmStatic
        fun newInstance(): DrabeMexFragment {
            return DrabeMexFragment()
        }
    }

    @Inject
    lateinit var mViewModelFactory: DrabeMexViewModelFactory

    lateinit var mViewModel: ViewModelBridge
    lateinit var mTitle: DalvaRaTitleWidget
    lateinit var mWebView: WebView
    /**
     * Locale code set by updateTitle and read by setupWebView, so it stays null until updateTitle
     * has run with an attached activity.
     */
    private var countryCode: String? = null
    /**
     * Set when the user is sent to app settings, so that onResume knows to re-check the permission
     * once on return.
     */
    private var waitingForSettings = false
    /**
     * Origin and callback of the page's pending geolocation prompt; they are set together and
     * cleared together by resolveGeolocationPermission.
     */
    private var geoOrigin: String? = null
    private var geoCallback: GeolocationPermissions.Callback? = null

    override fun injectDependencies2() {
        val daggerManager = DaggerManager.getInstance()
        val component = daggerManager.getDrabeMexComponent()
        component.injectDrabeMexView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_our_network, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        // updateTitle must run before setupWebView because it fills countryCode, which decides the
        // URL to load.
        updateTitle()
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        mWebView.settings.setSupportZoom(false)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.builtInZoomControls = false

        mViewModel.openNetworkViewModel()

        // A locale code with no secondary entry yields null, which becomes an empty string so the
        // next step falls back to the configured coverage URL; a null or empty code goes straight
        // to that fallback.
        val url = when {
            !countryCode.isNullOrEmpty() -> mViewModel.lookupSecondary(countryCode) ?: ""
            else -> ""
        }

        val coverageUrl = when {
            url.isNullOrEmpty() -> EnvironmentConfig.getCoverageUrl()
            else -> url
        }

        mWebView.loadUrl(coverageUrl)

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mViewModel.refreshState()
            }
        }

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                // The prompt is answered later, after an asynchronous dialog or permission
                // request, so its origin and callback are kept in fields until then.
                geoOrigin = origin
                geoCallback = callback
                checkLocationPermissionWithRationale(true)
            }
        }
    }

    /**
     * Answers the pending prompt at most once, with retain false so the WebView does not remember
     * the decision; clearing the fields afterwards turns any later call into a no-op.
     */
    private fun resolveGeolocationPermission(granted: Boolean) {
        val cb = geoCallback
        val origin = geoOrigin
        if (cb != null && origin != null) {
            cb.invoke(origin, granted, false)
        }
        geoOrigin = null
        geoCallback = null
    }

    private fun bindViews(view: View) {
        mTitle = view.findViewById(R.id.our_network_title)
        mWebView = view.findViewById(R.id.our_network_webview)
    }

    private fun updateTitle() {
        activity?.applicationContext?.let { countryCode = LocaleHelper.getLanguageCode(it) }
        val titleText = when {
            !countryCode.isNullOrEmpty() -> mViewModel.lookupPrimary(countryCode)
            else -> ""
        }
        when {
            !titleText.isNullOrEmpty() -> mTitle.setTitle(titleText)
        }
    }

    /**
     * With fromWebView true, a missing permission leads to the rationale dialog; with false, as on
     * return from settings, the prompt is denied without asking again. If the fragment is detached
     * it returns early and the prompt stays pending.
     */
    private fun checkLocationPermissionWithRationale(fromWebView: Boolean) {
        val activity = activity ?: return
        if (PermissionChecker.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            resolveGeolocationPermission(true)
        } else if (fromWebView) {
            showPermissionRationale()
        } else {
            resolveGeolocationPermission(false)
        }
    }

    private fun showPermissionRationale() {
        val appPackageName = archBaseActivity.packageName
        AppDialog.DialogBuilder(
            archBaseActivity,
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.INFO,
            getString(R.string.geolocation_phone_permissions_title)
        )
            .addMessage(
                getString(
                    R.string.geolocation_phone_permissions_message,
                    "https://www.operator.example/info-privacy-lug22/"
                )
            )
            .cancelTextRes(R.string.cancel_app)
            .confirmTextRes(R.string.continue_app)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(checkboxChecked: Boolean, editTextValue: String) {
                    // When PermissionChecker reports the permission permanently denied for a
                    // consumer, the user is sent to app settings and waitingForSettings marks the
                    // return for onResume; otherwise a runtime request is made.
                    if (mViewModel.isUserConsumer() &&
                        PermissionChecker.areAllPermanentlyDenied(archBaseActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    ) {
                        // goto settings
                        waitingForSettings = true
                        startActivity(AppUtils.createAppSettingsIntent(appPackageName))
                    } else {
                        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        mViewModel.markPermissionRequested()
                        requestPermissions(permissions, LOCATION_PERMISSION_REQUEST_CODE)
                    }
                }

                override fun onCancel(checkboxChecked: Boolean, editTextValue: String) {
                    resolveGeolocationPermission(false)
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity ?: return
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // A result code of 0 from PermissionChecker counts as granted; any other value denies
            // the pending prompt.
            val granted = PermissionChecker.getPermissionResultCode(activity, permissions, grantResults) == 0
            resolveGeolocationPermission(granted)
        }
    }

    override fun onAttachInit() {
        // mViewModel must be assigned before onViewCreated, because updateTitle and setupWebView
        // read it and an unassigned lateinit property would throw.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(ViewModelBridge::class.java)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.setHeader(HeaderConfig.Builder().withoutBackTitle().build())

        when {
            // Only a return from settings with a prompt still pending triggers a re-check; the
            // flag is cleared first so that later resumes do not repeat it.
            waitingForSettings && geoOrigin != null && geoCallback != null -> {
                waitingForSettings = false
                checkLocationPermissionWithRationale(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
