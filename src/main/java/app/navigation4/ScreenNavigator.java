/*
 * Navigator for the splash and onboarding flow. startFlowContent shows the splash fragment and
 * records the host activity; the other methods swap fragments, open the app market, show a web
 * page inside a dialog, or build error dialogs on that activity. showUrlDialog wires a WebView
 * into the supplied dialog, with a failure panel whose retry button re-runs showUrlDialog. The
 * WebView's back-key handler steps back through history before dismissing, and one intent link is
 * intercepted.
 */
package app.navigation4;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.dialog.WindDialog;
import app.onboarding2.OnBoardingInsertNumberFragment;
import app.splash.EnvironmentFragment;
import app.splash.SplashFragment;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.ArchBaseActivity;

import navigation.BaseNavigator;

/**
 * finishActivity, openAppStore, showUrlDialog and the error dialogs read hostActivity, which only
 * startFlowContent assigns. Calling them before startFlowContent leaves hostActivity null.
 */
public class ScreenNavigator extends BaseNavigator {

    /**
     * Read from the anonymous WebViewClient through the static activityOf accessor.
     */
    public ArchBaseActivity hostActivity;
    /**
     * Created on the first openMainScreen call and reused afterwards, so repeat calls push the
     * same fragment instance.
     */
    public OnBoardingInsertNumberFragment screenState;


    @Override
    public void startFlowContent() {

        final SplashFragment destination = SplashFragment.newInstance();

        // This is the only assignment of hostActivity. Later calls use this captured reference rather
        // than calling getActivity() again.
        hostActivity = getActivity();
        hostActivity.replaceInContainerForced(destination,true);

    }

    public void finishActivity(){
        // Finishes the activity captured at startFlowContent, not whatever getActivity() returns
        // now.
        hostActivity.finish();
    }

    public void openService() {
        // Uses getActivity() directly, so this one does not depend on hostActivity being set.
        ArchBaseActivity activity = getActivity();
        activity.replaceInContainerForced(EnvironmentFragment.newInstance(), true);
    }

    public void openAppStore() {
        // Market details link for this app's own package name, so the store opens on its listing.
        Uri uri = Uri.parse("appmarket://details?id=" + hostActivity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the launched store activity out of the back stack once the user leaves
        // it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            hostActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/APPGALLERY_APP_ID")));
        }
        // Runs after either launch, so returning from the store does not come back to this screen.
        hostActivity.finish();
    }

    public void openMainScreen() {
        if (screenState == null) {
            screenState = new OnBoardingInsertNumberFragment();
        }
        // The splash fragment's class name is the back-stack target handed to replaceAndPopTo.
        getActivity().replaceAndPopTo(screenState, SplashFragment.class.getName());
    }

    public void showUrlDialog(String externalUrl, Dialog dialog) {
        // A null dialog makes the whole call a no-op: no WebView is configured and nothing is
        // shown.
        if (dialog == null) {
            return;
        }
        // Full-screen and non-cancelable, so outside touches and the dialog's own back handling do
        // not close it; only the close icon or handleBackKey dismisses it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_portanumero);
        // Animating the dialog
        dialog.setOnShowListener(it -> {
            View decor = dialog.getWindow().getDecorView();
            // Animates translationY from the decor's height down to 0, so the dialog slides up
            // from the bottom; for a 1920 px decor it moves from 1920 to 0.
            PropertyValuesHolder slideUp = PropertyValuesHolder.ofFloat("translationY", decor.getHeight(), 0F);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(decor, slideUp);
            anim.start();
        });
        final ImageView closeButton = dialog.findViewById(R.id.image_close);
        // dismissDialog ignores the clicked view and only dismisses the dialog.
        closeButton.setOnClickListener(evt -> dismissDialog(dialog, evt));

        new WebView(hostActivity);
        final WebView externalUrlWebview = dialog.findViewById(R.id.externalUrl);
        externalUrlWebview.setVisibility(View.VISIBLE);
        externalUrlWebview.getSettings().setJavaScriptEnabled(true);
        externalUrlWebview.getSettings().setBuiltInZoomControls(false);
        externalUrlWebview.getSettings().setSupportZoom(false);
        externalUrlWebview.getSettings().setLoadWithOverviewMode(true);
        // DOM storage is on and caching is off, so each open fetches the page again.
        externalUrlWebview.getSettings().setDomStorageEnabled(true);
        externalUrlWebview.getSettings().setLoadsImagesAutomatically(true);
        externalUrlWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        externalUrlWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        externalUrlWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        externalUrlWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        externalUrlWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // handleBackKey returns true only when it consumed the press by going back in history.
        externalUrlWebview.setOnKeyListener((v, keyCode, event) -> {
            return handleBackKey(dialog, v, keyCode, event);
        });
        externalUrlWebview.loadUrl(externalUrl);
        externalUrlWebview.setWebViewClient(new WebViewClient() {

            private void showFailure(WebView webViewTmp, FrameLayout webViewFailureForCustomTAb) {
                webViewTmp.setVisibility(View.GONE);
                webViewFailureForCustomTAb.setVisibility(View.VISIBLE);
            }

            // Hides the failure panel and re-runs showUrlDialog on the same dialog, which sets the
            // content view again, reconfigures the WebView and reloads the URL.
            private void retryLoad(FrameLayout webViewFailureForCustomTAb, String externalUrl, Dialog dialog,
                                   View v) {
                webViewFailureForCustomTAb.setVisibility(View.GONE);
                showUrlDialog(externalUrl, dialog);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures such as images or scripts are ignored; only a failed main
                // page shows the failure panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                FrameLayout webViewFailureForCustomTAb = dialog.findViewById(R.id.frame_layout_failure);
                // Visibility changes are posted to the UI thread through the captured host
                // activity.
                activityOf(ScreenNavigator.this).runOnUiThread(() -> showFailure(externalUrlWebview, webViewFailureForCustomTAb));
                Button webViewFailureForCustomTAbRetryButton = dialog.findViewById(R.id.webview_failure_retry);
                // The retry listener is set again on each main-frame error, replacing the previous
                // one.
                webViewFailureForCustomTAbRetryButton.setOnClickListener((v) -> retryLoad(webViewFailureForCustomTAb, externalUrl, dialog, v));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this prefix never load in the WebView: the package's launch intent is
                // started if one exists, otherwise its market page; returning true marks the URL
                // as handled.
                if (url.startsWith("intent://com.example")) {
                    Intent launchIntent = activityOf(ScreenNavigator.this).getPackageManager().getLaunchIntentForPackage("com.example.myapp");
                    if (launchIntent != null)
                        activityOf(ScreenNavigator.this).startActivity(launchIntent);//null pointer check in case package name was not found

                    else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        marketIntent.setData(Uri.parse("market://details?id=" + "com.example.myapp"));
                        activityOf(ScreenNavigator.this).startActivity(marketIntent);
                    }
                    return true;
                }
                // Any other URL takes the default path, which returns false, so the WebView loads
                // it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        dialog.show();
    }

    public static ArchBaseActivity activityOf(ScreenNavigator screenNavigator) {
        return screenNavigator.hostActivity;
    }

    public static void dismissDialog(Dialog dialog, View evt) {
        dialog.dismiss();
    }

    public static boolean handleBackKey(Dialog dialog, View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled; the matching ACTION_UP falls through and returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            WebView externalUrlWebview = (WebView) v;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // With history the press goes back one page and is consumed. Without history
                    // the dialog is dismissed but false is still returned.
                    if (externalUrlWebview.canGoBack()) {
                        externalUrlWebview.goBack();
                        return true;
                    } else {
                        dialog.dismiss();
                    }
                    break;
            }
        }
        return false;
    }


    public void showErrorDialog(@NonNull final String title, @NonNull final String message, @NonNull final WindDialog.OnDialogActionListener listener) {
        // Uses the caller's title and message with an OK confirm label.
        new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(message)
                .confirmTextRes(R.string.generic_ok)
                .listener(listener)
                .create()
                .showDialog(hostActivity);
    }

    public void showGenericErrorDialog(@NonNull final String message, @NonNull final WindDialog.OnDialogActionListener listener) {

        // Like showErrorDialog, but the title is the generic error string resource.
        new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, hostActivity.getString(R.string.generic_error_title))
                .addMessage(message)
                .confirmTextRes(R.string.generic_ok)
                .listener(listener)
                .create()
                .showDialog(hostActivity);
    }

    public void showExitErrorDialog(String title, String errorMessage, WindDialog.OnDialogActionListener listener) {
        // Differs from showErrorDialog only in the confirm label, which is the exit string.
        new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(errorMessage)
                .confirmTextRes(R.string.generic_exit)
                .listener(listener)
                .create()
                .showDialog(hostActivity);
    }

    public void showDeleteAccountErrorDialog(@NonNull final WindDialog.OnDialogActionListener listener) {
        // Title and message come from fixed resources; the confirm label is the
        // retry-delete-account string and the cancel label the logout string, with one listener
        // registered for the dialog.
        new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, hostActivity.getString(R.string.generic_error_title))
                .addMessageRes(R.string.generic_error_message)
                .confirmTextRes(R.string.profile_button_retry_delete_account_error)
                .cancelTextRes(R.string.menu_voice_logout)
                .listener(listener)
                .create()
                .showDialog(hostActivity);
    }
}
