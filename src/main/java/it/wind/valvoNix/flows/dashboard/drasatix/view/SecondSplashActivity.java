/*
 * Shows the second splash screen with a login button, a portability button and an optional
 * digital-SIM link. onCreate builds the SplashViewModel from the injected factory, passes this
 * activity to the view model as flow host, binds the views and wires the listeners. A login tap
 * either fetches an enriched token and logs in with it, or calls the view model's finish. The
 * portability button opens one shared full-screen dialog holding a WebView; on a page error the
 * dialog shows a failure layout whose retry rebuilds it.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindActivity;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.drasatix.arch.IDrasaTix;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.SplashViewModel;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import app.util2.NetworkUtils;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.model2.EnrichedResponse;
import app.config.ActiveSim;

import javax.inject.Inject;

public class SecondSplashActivity extends WindActivity implements IDrasaTix {
  private static final String LOG_TAG = "SecondSplashActivity";

  /**
   * Assigned by SecondSplashActivity_MembersInjector and must be set before onCreate, which passes
   * it to ViewModelProviders.
   */
  @Inject
  public SplashViewModelFactory mViewModelFactory;
  private Button mLoginButton;
  private Button mPortabilityButton;
  private Button mRetryButton;

  private SplashViewModel mViewModel;
  private TextView mActiveDigitalSim;
  /**
   * Keeps the latest token request so that a new fetch can detach this activity from the previous
   * LiveData before replacing it.
   */
  private LiveData<Resource2<EnrichedResponse>> mWindResponseLiveData;

  /**
   * Created once in setupViews and reused by every openWebView call, so each retry reconfigures
   * the same dialog.
   */
  private Dialog dialog;
  private FrameLayout mFailureLayout;

  @Override
  public void injectDependencies() {
    super.injectDependencies();
    // Adds this activity's own injection on top of the base class's, filling mViewModelFactory
    // through the DrasaTix component.
    DaggerManager.getInstance().getDrasaTixComponent().inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_second_splash);

    // ViewModelProviders hands back the same SplashViewModel across configuration changes for this
    // activity.
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SplashViewModel.class);

    // Must follow the assignment of mViewModel above, which it dereferences.
    initFlowCoordinator();

    // Views are found before setupViews and setupListeners, since the observer and the listeners
    // write to these fields.
    findViews();
    setupViews();
    setupListeners();
  }

  @Override
  public void initViews() {
    // Only re-finds the views; listeners and observers are not attached again here.
    findViews();
  }

  /**
   * The splash flow's dialogs and links open over this activity.
   */
  private void initFlowCoordinator() {
    mViewModel.initFlowCoordinator(this);
  }

  private void setupViews() {
    dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    // When the config has no ActiveSim the link is hidden. Otherwise it shows the localized title,
    // and a tap sends the localized URL to digitalActivation, with the language read again at each
    // tap.
    mViewModel.getAppConfig().observe(this, appConfig -> {
      if (appConfig != null) {
        ActiveSim activeSim = appConfig.getAttivaSim();
        mActiveDigitalSim.setVisibility(activeSim != null ? View.VISIBLE : View.GONE);
        if (activeSim != null) {
          mActiveDigitalSim.setText(activeSim.getLocalizedTitle(LocaleHelper.getLanguage(SecondSplashActivity.this)));
          mActiveDigitalSim.setOnClickListener(v -> mViewModel.digitalActivation(activeSim.getLocalizedUrl(LocaleHelper.getLanguage(SecondSplashActivity.this))));
        }
      }
    });
  }

  private void setupListeners() {

    mLoginButton.setOnClickListener(v -> {
      // Both checks must pass: for example, on a non-DATA network type the token is not fetched
      // and the view model finishes instead.
      if (NetworkUtils.getNetworkType(SecondSplashActivity.this).equals(NetworkUtils.NetworkType.DATA) && NetworkUtils.isWindNetwork(SecondSplashActivity.this)) {
        fetchEnrichedToken();
      } else {
        mViewModel.finish();
      }
      // Clearing the listener after the first tap means later taps start neither a second fetch
      // nor a second finish.
      mLoginButton.setOnClickListener(null);
    });

    mPortabilityButton.setOnClickListener(v -> openWebView());
  }

  private void openWebView() {
    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);

    // Not cancelable, so the dialog closes only through the close image or the WebView's back-key
    // handling.
    dialog.setCancelable(false);

    dialog.setContentView(R.layout.custom_dialog_portanumero);

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // Slides the dialog up by animating its decor view from its own height to zero.
        final View interstitialLoaderDialog = SecondSplashActivity.this.dialog.getWindow().getDecorView();
        ObjectAnimator
            .ofFloat(interstitialLoaderDialog, "translationY", interstitialLoaderDialog.getHeight(), 0f)
            .start();
      }
    });

    ImageView mClose = dialog.findViewById(R.id.image_close);
    mClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    WebView webview = new WebView(SecondSplashActivity.this);
    webview = dialog.findViewById(R.id.externalUrl);

    webview.setVisibility(View.VISIBLE);
    webview.getSettings().setJavaScriptEnabled(true);

    webview.getSettings().setBuiltInZoomControls(false);
    webview.getSettings().setSupportZoom(false);
    webview.getSettings().setLoadWithOverviewMode(true);

    webview.getSettings().setDomStorageEnabled(true);
    webview.getSettings().setLoadsImagesAutomatically(true);
    webview.getSettings().setCacheMode(2);
    webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webview.getSettings().setPluginState(WebSettings.PluginState.ON);

    // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the guard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    // setMixedContentMode exists only from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    final WebView finalWebview = webview;

    webview.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On key-down, back moves through the page history while one exists and consumes the
        // event. Once the history is empty it dismisses the dialog and returns false, leaving the
        // event unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          WebView webView = (WebView) v;

          switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
              if (webView.canGoBack()) {
                webView.goBack();
                return true;
              } else {
                dialog.dismiss();
                break;
              }
          }
        }
        return false;
      }
    });

    webview = dialog.findViewById(R.id.externalUrl);
    webview.loadUrl("https://www.operator.example/e-commerce/");


    webview.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors of subresources such as images or scripts are ignored, so only a failure of the
        // page itself replaces the content.
        if (!request.isForMainFrame()) {
          return;
        }

        // Each error of the page itself hides it and shows the failure layout. Retry hides that layout and
        // rebuilds the whole dialog through openWebView.
        mFailureLayout = dialog.findViewById(R.id.loader_error_container);

        // Visibility changes are posted to the UI thread before the retry button is wired.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            finalWebview.setVisibility(View.GONE);
            mFailureLayout.setVisibility(View.VISIBLE);
          }
        });
        mRetryButton = dialog.findViewById(R.id.buttonRetry);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mFailureLayout.setVisibility(View.GONE);
            // Retry runs openWebView again, which reconfigures the same dialog and reloads the
            // page.
            openWebView();
          }
        });
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // App links open the installed app, then its store page
        if (url.startsWith("intent://it.wind")) {
          // The store intent below is started whether or not a launch intent was found, and
          // returning true keeps the WebView from loading the intent URL.
          Intent intent = getPackageManager().getLaunchIntentForPackage("it.wind.valvoNix");
          if (intent != null) {
            startActivity(intent);
          }

          Intent storeIntent = new Intent(Intent.ACTION_VIEW);
          storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          storeIntent.setData(Uri.parse("market://details?id=it.wind.valvoNix"));
          startActivity(storeIntent);

          return true;
        }
        // Any other URL gets the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);
      }
    });

    // Showing the dialog fires the onShow listener and so the slide-up animation.
    dialog.show();
  }

  private void fetchEnrichedToken() {

    // Detaching the old request means only the newest response can trigger a login.
    if (mWindResponseLiveData != null) {
      mWindResponseLiveData.removeObservers(this);
    }

    mWindResponseLiveData = mViewModel.fetchEnrichedToken();

    // A Success carrying data leads to login, and a Failure shows the auto-login error. A Success
    // with null data, or any other Resource2 type, does nothing.
    mWindResponseLiveData.observe(this, response -> {
      if (response instanceof Success) {
        EnrichedResponse responseObject = response.getData();
        if (responseObject != null) {
          login(responseObject);
        }
      } else if (response instanceof Failure) {
        mViewModel.showError(getString(R.string.on_boarding_auto_login_error));
      }
    });
  }

  private void login(@NonNull EnrichedResponse token) {
    // Observers are removed before login re-adds them, so repeated logins never stack duplicate
    // observers.
    mViewModel.getCustomerIdLiveData().removeObservers(this);
    mViewModel.getErrorLiveData().removeObservers(this);

    // login starts before the observers attach. LiveData still delivers its latest value to an
    // observer added afterwards.
    mViewModel.login(token, this);

    mViewModel.getCustomerIdLiveData().observe(this, customerId -> {
      LoggerHelper.windLog(LOG_TAG, "login finish");
    });

    // Null error values are skipped, so only a real error shows a message.
    mViewModel.getErrorLiveData().observe(this, loginError -> {
      if (loginError != null) {
        mViewModel.showError(loginError.getErrorMessage());
      }
    });
  }

  private void findViews() {
    mLoginButton = findViewById(R.id.splash_login_button);
    mPortabilityButton = findViewById(R.id.splash_button_portability);
    mActiveDigitalSim = findViewById(R.id.second_splash_active_digital_sim);
  }
}
