/*
 * Shows a shop web page in a WebView and connects the page's geolocation prompts to the Android
 * location permission. setupWebView loads the page, keeps a progress indicator up until the first
 * page finishes, and hands every link the user follows to the view model. When the page asks for
 * location, the origin and callback are stored in originFromWebView and callbackFromWebView.
 * checkLocationPermission then either answers at once or shows an explanation dialog, which leads
 * to the system permission request or to the app settings. Every path ends in resolveGeolocation,
 * which answers the stored callback once and clears both fields. onResume restarts the check after
 * a trip to the settings.
 */
package ralraro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.base.PermissionChecker;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.dashboard.di.ManagerViewModelFactory;
import app.header.HeaderConfig;
import app.log.AppLog;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.util.AppUtils;

import it.wind.valvoNix.R;

import java.util.Locale;

import javax.inject.Inject;

import ralraro.view.RalraRoViewModel;

public class RalraRoFragment extends BaseFragment2 {

    public static final String TAG = "RalraRoFragment";
    /**
     * Loaded once in setupWebView; later page links go through the view model instead.
     */
    public static final String SHOP_URL = "https://www.telco.example/i-nostri-negozi/";

    /**
     * Tags the requestPermissions call in showLocationDialog so onRequestPermissionsResult can
     * pick out its answer.
     */
    public static final int LOCATION_REQUEST_CODE = 2222;

    public RalraRoViewModel viewModel;

    public WebView webView;

    @Inject
    public ManagerViewModelFactory mViewModelFactory;

    /**
     * Together with callbackFromWebView this holds the page's pending location request. Both are
     * set in onGeolocationPermissionsShowPrompt and nulled in resolveGeolocation, so non-null
     * means the page is still waiting for an answer.
     */
    public String originFromWebView;
    public GeolocationPermissions.Callback callbackFromWebView;

    // Set when the user is sent to the app settings to grant the location permission
    public boolean fromGeoLocationWebView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_us_shop, container, false);
    }

    @Override
    public void injectDependencies() {
        // mViewModelFactory is read in onAttachInit, so this injection has to run before it.
        DaggerManager.getInstance().getAccountComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupWebView dereferences the webView field, so it must be bound first.
        bindViews(view);

        setupWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(){
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Paired with hideProgress in onPageFinished below.
        viewModel.showProgress();
        webView.loadUrl(SHOP_URL);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLog.logWarning(TAG, String.format(Locale.getDefault(), "onPageFinished: %s", url));

                viewModel.hideProgress();
            }

            // Every navigation is handed to the view model instead of the web view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                viewModel.openUrl(url);
                // Returning true stops the WebView from loading the URL itself, so it stays on
                // whatever it last loaded.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);

                originFromWebView = origin;
                callbackFromWebView = callback;

                // true means a missing permission shows the explanation dialog rather than
                // silently denying the page.
                checkLocationPermission(true);
            }

        });

    }

    public final void bindViews(@NonNull View view) {
        webView = (WebView) view.findViewById(R.id.ralraRoView);
    }

    /**
     * With the permission granted the page gets true. Otherwise fromWebView picks the path: true
     * shows the dialog, false (used after returning from settings) answers false at once, so the
     * dialog is not shown twice.
     */
    public final void checkLocationPermission(boolean fromWebView) {

       final FragmentActivity activity = getActivity();

       // Without an activity nothing is answered, and the stored request stays pending.
       if(activity == null){
            return;
       }

        if(PermissionChecker.Companion.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)){
            resolveGeolocation(true);
        } else if(fromWebView){
            showLocationDialog();
        } else{
            resolveGeolocation(false);
        }

    }

    public final void showLocationDialog() {

        final FragmentActivity activity = getActivity();

        if(activity == null){
            return;
        }

        // Passed as a format argument into the dialog message string.
        final String privacyLinkValue = "https://www.telco.example/info-privacy-lug22/";

        final WindDialog locationDialog = new WindDialog
                .DialogBuilder(activity,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO,
                getString(R.string.geolocation_phone_permissions_title))
                .addMessage(getString(R.string.geolocation_phone_permissions_message, privacyLinkValue))
                .cancelTextRes(R.string.cancel_app)
                .confirmTextRes(R.string.continue_app)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {

                        // Permission can no longer be requested: let the user grant it from the app settings
                        if (viewModel.isLocationPermissionRequested() && PermissionChecker.Companion.isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            fromGeoLocationWebView = true;
                            startActivity(AppUtils.createAppSettingsIntent(activity.getPackageName()));
                        } else {
                            viewModel.onLocationPermissionRequested();
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
                        }

                    }

                    @Override
                    public void onCancel(boolean checked, String editTextValue) {
                        // Declining answers the page with false and clears the pending request.
                        resolveGeolocation(false);
                    }
                })
                .create();

        locationDialog.showDialog(this.getArchActivity());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment onRequestPermissionsResult requestCode=" + requestCode);

        final FragmentActivity activity = requireActivity();

        if(activity == null){
            return;
        }

        // Answers for any other request code are ignored, and a stored page request stays pending.
        if(requestCode == LOCATION_REQUEST_CODE){
            resolveGeolocation(PermissionChecker.Companion.getPermissionResult(activity, permissions, grantResults) == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The third argument of invoke is the retain flag; false means the WebView keeps no decision,
     * so the page will prompt again next time. Nulling both fields afterwards prevents a second
     * answer to the same callback. If nothing is pending, the call only clears.
     */
    public final void resolveGeolocation(boolean hasLocation) {
        if(callbackFromWebView != null && originFromWebView != null){
            callbackFromWebView.invoke(originFromWebView, hasLocation, false);
        }

        originFromWebView = null;
        callbackFromWebView = null;

    }

    @Override
    public boolean onBackPressed() {
        // Back always routes to the dashboard and reports the event as consumed.
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void onAttachInit() {
        // The view model is scoped to this fragment and built by the injected factory.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(RalraRoViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder().withoutBackTitle().build());

        // Back from the app settings with a web view request still pending
        if(fromGeoLocationWebView && originFromWebView != null && callbackFromWebView != null){
            fromGeoLocationWebView = false;
            checkLocationPermission(false);
        }
    }

}
