/*
 * Shows a fixed web page in a WebView and connects the page's geolocation requests to Android's
 * location permission. When the page asks for location, the WebChromeClient stores the origin and
 * callback. processGeolocationPermission then either answers at once or shows an explanatory
 * dialog. That dialog requests ACCESS_FINE_LOCATION or, after a permanent refusal, opens the app's
 * system settings. The answer reaches the page later through onRequestPermissionsResult, the
 * dialog's cancel button, or onResume after settings, always via notifyCallback. The view model,
 * built in bindViewModel from the injected factory, handles progress, external links, the header
 * and back navigation.
 */
package it.wind.valvoNix.flows.ralraro.usshopflow.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.PermissionsUtils;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.RalraRoViewModel;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory.RalraRoViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The type Us shop fragment.
 */
public class RalraRoFragment extends WindFragment {
    private static final String LOG_TAG = "RalraRoFragment";
    private static final String URL = "https://www.operator.example/i-nostri-negozi/";
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult answers the pending
     * page callback only when the returned code matches this one.
     */
    private static final int GEOLOCATION_PERMISSION_REQUEST = 2222;
    @Inject
    public RalraRoViewModelFactory mViewModelFactory;
    private RalraRoViewModel mViewModel;
    private WebView mWebView;
    /**
     * Origin and callback of the page's pending geolocation prompt. They are set by
     * onGeolocationPermissionsShowPrompt and cleared by notifyCallback, and a second prompt before
     * an answer overwrites the first.
     */
    private String geolocationOrigin;
    private GeolocationPermissions.Callback geolocationCallback;
    /**
     * Set when the user is sent to the system settings screen, so that the next onResume re-checks
     * the permission once without asking again.
     */
    private boolean checkPermissionsOnResume;

    /**
     * Method for finding of the view elements.
     *
     * @param v the View.
     */
    private void findViews(View v) {
        mWebView = v.findViewById(R.id.ralraRoView);
    }


    /**
     * Answers the stored prompt if both parts are present, then clears them, so a repeated call
     * does nothing. Retain is passed as false, so the WebView does not remember the decision and
     * the page must ask again next time.
     */
    private void notifyCallback(boolean allowed) {
        if (geolocationCallback != null && geolocationOrigin != null) {
            geolocationCallback.invoke(geolocationOrigin, allowed, false);
        }
        geolocationOrigin = null;
        geolocationCallback = null;
    }

    /**
     * Method for processing geolocation permission.
     */
    private void processGeolocationPermission(boolean callPermissionsIfDenied) {

        // With no activity the method returns without answering, which leaves the prompt pending.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // When isAndroidM returns false, the permission counts as granted without a runtime check.
        boolean isGranted = !PermissionsUtils.Companion.isAndroidM() ||
                PermissionsUtils.Companion.checkPermissionsEnabled(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);

        // callPermissionsIfDenied is true for a fresh prompt, which may ask the user. It is false
        // on return from settings, where a permission that is still denied is answered with false.
        if (isGranted) {
            notifyCallback(true);
        } else if (callPermissionsIfDenied) {
            requestGeolocationPermissions();
        } else {
            notifyCallback(false);
        }
    }

    /**
     * Method for requesting of the location permissions.
     */
    private void requestGeolocationPermissions() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ArchBaseActivity archBaseActivity = getArchBaseActivity();
        if (archBaseActivity == null) {
            return;
        }

        String packageName = activity.getPackageName();
        WindDialog windDialog = new WindDialog.Builder(
                activity,
                WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO,
                getString(R.string.geolocation_phone_permissions_title))
                .addMessage(R.string.geolocation_phone_permissions_message)
                .setNegativeButtonMessage(R.string.cancel_app)
                .setPositiveButtonMessage(R.string.continue_app)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isChecked, String message) {

                        // Once a request has already been made and the system now reports
                        // never-ask-again, a further system request would be refused without a
                        // dialog. The user is therefore sent to the app details settings screen,
                        // and the answer is deferred to onResume.
                        if (mViewModel.isPermissionsCalled() && PermissionsUtils.Companion.permissionsNeverAskAgain(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                            checkPermissionsOnResume = true;
                            // se è stato chiamato il sistema di autorizzazioni e l'utente ha selezionato nuovamente il --non chiedere di nuovo--
                            // allora apriamo le impostazioni di sistema
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", packageName, null));
                            startActivity(intent);
                        } else {
                            String[] permissionsList = new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                            };
                            // Recorded before the request, so that a later refusal with
                            // never-ask-again sends the next positive tap to settings.
                            mViewModel.setPermissionsCalled();
                            requestPermissions(permissionsList, GEOLOCATION_PERMISSION_REQUEST);
                        }
                    }

                    @Override
                    public void negativeClick(boolean isChecked, String negativeString) {
                        notifyCallback(false);
                    }
                })
                .build();
        windDialog.show(archBaseActivity);
    }


    /**
     * Method for setting up WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);

        // Progress is shown before loading and hidden in onPageFinished. setupWebView reads
        // mViewModel, so bindViewModel must already have run.
        mViewModel.showProgress();
        mWebView.loadUrl(URL);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "onPageFinished: %s", url));
                mViewModel.hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /* OPEN EXTERNAL LINK */
                mViewModel.goToExternalLink(url);
                // Returning true stops the WebView from loading the link itself. Every navigation
                // the page starts is handed to the view model instead.
                return true;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);

                geolocationOrigin = origin;
                geolocationCallback = callback;

                // Passing true lets a missing permission lead to the explanatory dialog.
                processGeolocationPermission(true); // request the permissions
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_us_shop, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .build());

        // Runs only after a trip to settings while a prompt is still pending. The flag is cleared
        // first so that later resumes do not repeat the check.
        if (checkPermissionsOnResume
                && geolocationOrigin != null
                && geolocationCallback != null) {
            checkPermissionsOnResume = false;
            processGeolocationPermission(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment onRequestPermissionsResult requestCode=" + requestCode);

        FragmentActivity activity = getActivity();
        if(activity != null && requestCode == GEOLOCATION_PERMISSION_REQUEST) {
            int grantResultPermissions = PermissionsUtils.Companion.processPermissionsResult(activity, permissions, grantResults);
            // A processPermissionsResult value of 0 is taken as granted, and any other value
            // answers the page with false.
            notifyCallback(grantResultPermissions == 0);
        }
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getRalraRoFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Needs mViewModelFactory, so injectDependencies must have run before this.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RalraRoViewModel.class);
    }


    @Override
    public boolean onBackPressed() {
        // Back always goes to the dashboard route. Returning true marks the press as handled, so
        // the web page's own history is not used.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }
}
