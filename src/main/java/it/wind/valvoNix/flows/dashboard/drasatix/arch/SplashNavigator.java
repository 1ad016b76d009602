/*
 * Carries out the splash flow's navigation: it starts the splash fragment, moves on to the second
 * splash, wizard, sign-up or environment selector, sends the user to a browser or app store, shows
 * error dialogs, and presents a full-screen dialog that hosts a WebView. Most methods act on
 * mCurrentActivity; goToEnvironmentSelector and goToSignUp go through the base navigator's
 * getActivity() instead. Methods ending in finish() close the current activity right after
 * launching the next screen, so the splash does not stay behind it.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.arch;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.dashboard.drasatix.view.EnvironmentSelectorFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SecondSplashActivity;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertNumberFragment;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardNavigator;
import it.wind.valvoNix.flows.settings.wizardflow.view.WizardActivity;
import it.wind.valvoNix.helpers.wind.WindDialog;

/**
 * Only startFlow and setCurrentActivity assign mCurrentActivity. Every method that reads it needs startFlow to have run
 * first, or it throws NullPointerException.
 */
public class SplashNavigator extends BaseNavigator {
    /**
     * Launches intents and hosts dialogs; it is read without a null check by every method except
     * goToEnvironmentSelector and goToSignUp.
     */
    private ArchBaseActivity mCurrentActivity;
    /**
     * Created on the first goToSignUp and reused afterwards, so repeated sign-up navigation shows
     * the same fragment instance.
     */
    private OnBoardingInsertNumberFragment onBoardingCreateAccount;

    public SplashNavigator() {
    }

    public void closeApp() {
        mCurrentActivity.finish();
    }

    void goToDigitalActivation(@NonNull String url) {
        // The URL is parsed as given; if no installed app handles ACTION_VIEW for it,
        // startActivity throws ActivityNotFoundException, which this method does not catch.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mCurrentActivity.startActivity(browserIntent);
    }

    public void goToEnvironmentSelector() {
        getActivity().showView(EnvironmentSelectorFragment.newInstance(), true);
    }

    public void goToMarket() {
        Uri market_uri = Uri.parse("market://details?id=" + mCurrentActivity.getPackageName());
        Intent mIntent = new Intent(Intent.ACTION_VIEW, market_uri);
        // NO_HISTORY means the store activity is not kept in history once the user navigates away
        // from it.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mCurrentActivity.startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            mCurrentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mCurrentActivity.getPackageName())));
        }
        mCurrentActivity.finish();
    }

    /**
     * The splash activity gives way to the second splash (login, sign-up, digital SIM link).
     */
    public void goToSecondSplash() {
        mCurrentActivity.startActivity(new Intent(mCurrentActivity, SecondSplashActivity.class));
        mCurrentActivity.finish();
    }

    /**
     * First start: the wizard opens over the splash, answering under WIZARD_ACTIVITY_REQUEST as
     * the wizard flow's own navigator starts it.
     */
    public void goToWizard() {
        // startActivityForResult keeps the splash underneath, unlike goToSecondSplash, and the
        // wizard's result returns to the splash activity's onActivityResult under that request
        // code.
        mCurrentActivity.startActivityForResult(new Intent(mCurrentActivity, WizardActivity.class), WizardNavigator.WIZARD_ACTIVITY_REQUEST);
    }

    /**
     * For the splash activities, which run the flow outside the main activity.
     */
    public void setCurrentActivity(@NonNull ArchBaseActivity activity) {
        mCurrentActivity = activity;
    }

    public void goToSignUp() {
        if (onBoardingCreateAccount == null) {
            onBoardingCreateAccount = new OnBoardingInsertNumberFragment();
        }

        getActivity().showViewAndBack(onBoardingCreateAccount, SplashFragment.class.getSimpleName());
    }

    public void goToWebView(final String urlToLoad, final Dialog dialog) {

        // Without a dialog there is nothing to host the page, so the method silently does nothing.
        if (dialog == null)
            return;

        // Stretches the dialog window to fill the screen in both directions before its content is
        // set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches and the default back handling do not close the dialog; the close image
        // and the WebView's back-key listener below are the ways out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_portanumero);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                View rootView = dialog.getWindow().getDecorView();
                // Slides the dialog up from one full height below its final spot to zero offset
                // once it is shown; for a 1920-pixel-tall view, translationY runs from 1920 to 0.
                ObjectAnimator.ofFloat(rootView, "translationY", rootView.getHeight(), 0).start();
            }
        });

        ImageView imageClose = dialog.findViewById(R.id.image_close);
        imageClose.setOnClickListener(view -> dialog.dismiss());

        final WebView wv = new WebView(mCurrentActivity);
        // All settings, listeners and the load below act on this WebView taken from the dialog's
        // layout.
        final WebView finalWv = dialog.findViewById(R.id.externalUrl);
        finalWv.setVisibility(View.VISIBLE);

        // Enable javascript
        finalWv.getSettings().setJavaScriptEnabled(true);
        finalWv.getSettings().setBuiltInZoomControls(false);
        finalWv.getSettings().setSupportZoom(false);
        finalWv.getSettings().setLoadWithOverviewMode(true);
        finalWv.getSettings().setDomStorageEnabled(true);
        finalWv.getSettings().setLoadsImagesAutomatically(true);
        finalWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        finalWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        finalWv.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            finalWv.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded by platform level; mixed content is refused, so an https page cannot pull in
            // http resources.
            finalWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Back key walks back through the web history, or closes the dialog when there is none
        finalWv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up events and every other key fall through
                // to return false, so the default handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            } else {
                                // With no page to go back to, the dialog closes, and the event
                                // still returns false below.
                                dialog.dismiss();
                            }
                            break;
                    }
                }

                return false;
            }
        });

        finalWv.loadUrl(urlToLoad);
        finalWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only a failed
                // main page switches to the failure layout.
                if (!request.isForMainFrame()) {
                    return;
                }
                // On a load error of the page itself, the WebView is hidden and the failure layout is shown. The
                // retry button reruns the whole setup on the same dialog and reloads urlToLoad.
                final FrameLayout mFailureLayout = dialog.findViewById(R.id.failure);
                mCurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finalWv.setVisibility(View.GONE);
                        mFailureLayout.setVisibility(View.VISIBLE);
                    }
                });

                Button mAgain = dialog.findViewById(R.id.again);
                mAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mFailureLayout.setVisibility(View.GONE);
                        // The failure layout is hidden first, and the rerun sets the WebView
                        // visible again, which restores the page view before the reload.
                        goToWebView(urlToLoad, dialog);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this prefix never load in the WebView. They open the installed app by
                // its launch intent, or its store page when there is none, and returning true
                // tells the WebView the URL was handled.
                if (url.startsWith("intent://it.wind")) {

                    Intent launchIntent = mCurrentActivity.getPackageManager().getLaunchIntentForPackage("it.wind.valvoNix");
                    if (launchIntent != null) {
                        mCurrentActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=it.wind.valvoNix"));
                        mCurrentActivity.startActivity(intent);
                    }
                    return true;
                }
                // Any other URL gets the default answer, which lets the WebView load it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        dialog.show();
    }

    public void showError(@NonNull String title, @NonNull String message, @NonNull WindDialog.WindDialogListener listener) {
        // Every error dialog in this class has this shape: OB2 style, ERROR type, a message and a
        // button listener. The variants differ only in where the title comes from and in their
        // button labels.
        new WindDialog.Builder(mCurrentActivity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener)
                .build()
                .show(mCurrentActivity);
    }

    public void showErrorFraud(String title, String message, WindDialog.WindDialogListener listener) {
        new WindDialog.Builder(mCurrentActivity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_exit)
                .setButtonListener(listener)
                .build()
                .show(mCurrentActivity);
    }

    public void showErrorLogout(@NonNull WindDialog.WindDialogListener listener) {
        // The only dialog here with two buttons: the positive one uses the retry string and the
        // negative one the logout string, and both report to the same listener.
        new WindDialog.Builder(mCurrentActivity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, mCurrentActivity.getString(R.string.generic_error_title))
                .addMessage(R.string.generic_error_message)
                .setPositiveButtonMessage(R.string.profile_button_retry_delete_account_error)
                .setNegativeButtonMessage(R.string.menu_voice_logout)
                .setButtonListener(listener)
                .build()
                .show(mCurrentActivity);
    }

    @Override
    public void startFlow() {
        // A new SplashFragment is created each time the flow starts, unlike the cached sign-up
        // fragment.
        mCurrentActivity = getActivity();
        mCurrentActivity.showView(SplashFragment.newInstance(), true);
    }


    public void showError(@NonNull String message, @NonNull WindDialog.WindDialogListener listener){
        new WindDialog.Builder(mCurrentActivity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, mCurrentActivity.getString(R.string.generic_error_title))
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener)
                .build()
                .show(mCurrentActivity);
    }
}
