/*
 * Hosts a PayPal checkout page in a WebView and turns the page's redirect back to localhost into a
 * token on the shared view model. Once the view exists, the fragment finds the WebView, enables
 * JavaScript and turns off zoom, then observes the view model's transaction id. Each id is
 * appended to the configured checkout base URL and loaded, and the view model is told to open the
 * PayPal step and show loading. Loading is hidden whenever a page finishes. A localhost redirect
 * closes the screen and sets the token: the current id on success, or null on cancel.
 */
package app.topup.paypal;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.base.EnvironmentConfig;
import app.di2.DaggerManager;
import app.log.AppLog;
import app.topup2.ElmeLinViewModel;
import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.R;

import java.util.Locale;

import javax.inject.Inject;

@SuppressLint( "SetJavaScriptEnabled" )
public class AutoPayPalFragment extends BaseFragment2 {

  public static final String LOG_TAG = "AutoPayPalFragment";

  public static final String CANCEL_URL_KEY = "cancelUrl";
  public static final String TEST_RETURN_KEY = "testReturn";
  public static final String LOCALHOST_HOST = "localhost";

  public ElmeLinViewModel viewModel;
  public WebView webView;
  public String currentUrl;

  @Inject
  public MultiViewModelFactory viewModelFactory;


  /**
   * The id is stored before the URL is built, so a later success redirect can report it as the
   * token. For example, an id of 42 loads the checkout base URL with 42 appended.
   */
  private void loadPayPalUrl(String url) {
    currentUrl = url;
    String finalUrl = EnvironmentConfig.INSTANCE.getPaypalCheckoutUrl() + currentUrl;
    webView.loadUrl(finalUrl);
    viewModel.openAddPayPal();
    viewModel.showLoading();
  }



  public final void observeUrl() {
    // The view is the lifecycle owner, so updates stop once the view is destroyed. Each new id
    // reloads the page.
    viewModel.getTransactionIdLiveData().observe(getViewLifecycleOwner(), this::loadPayPalUrl);
  }


  /**
   * Dereferences webView, so findWebView must already have run.
   */
  public final void setupWebView() {
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(false);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, including redirects that do load, so any page completion
        // clears the loading indicator.
        AppLog.logWarning(
            LOG_TAG,
            String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url));
        super.onPageFinished(view, url);
        getViewModel(AutoPayPalFragment.this).hideLoading();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.logWarning(
            LOG_TAG,
            String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url));
        // Redirects back to localhost carry the outcome of the PayPal checkout
        if (isLocalhostUrl(url)) {
          // The success key is checked first, so a URL holding both keys counts as a success. The
          // token comes from the id stored by loadPayPalUrl, not from anything in the redirect
          // URL.
          if (url.contains(TEST_RETURN_KEY)) {
            getArchActivity().onBackPressed();
            getViewModel(AutoPayPalFragment.this).setToken(getCurrentUrl(AutoPayPalFragment.this));
          } else if (url.contains(CANCEL_URL_KEY)) {
            getArchActivity().onBackPressed();
            getViewModel(AutoPayPalFragment.this).setToken(null);
          }
          // Every localhost URL is consumed, so the WebView never loads it. One that has neither
          // key leaves the screen open and the token untouched.
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }

  @Override
  public void onViewCreated(@androidx.annotation.NonNull View v, @Nullable Bundle captureOnResume) {
    super.onViewCreated(v, captureOnResume);
    findWebView(v);
    setupWebView();
    observeUrl();
  }

  /**
   * Only the parsed host is compared, case-insensitively, so a host of LocalHost with a port
   * matches, while a URL that has localhost only in its path or query does not. Null or host-less
   * input returns false.
   */
  private static boolean isLocalhostUrl(String url) {
    if (url == null) {
      return false;
    }
    String host = Uri.parse(url).getHost();
    return host != null && host.equalsIgnoreCase(LOCALHOST_HOST);
  }

  /**
   * Static accessor the WebView callbacks use to read the last loaded transaction id.
   */
  public static String getCurrentUrl(AutoPayPalFragment autoPayPalFragment) {
    return autoPayPalFragment.currentUrl;
  }

  public static ElmeLinViewModel getViewModel(AutoPayPalFragment autoPayPalFragment) {
    return autoPayPalFragment.viewModel;
  }

  public final void findWebView(@androidx.annotation.NonNull final View contentView) {
    this.webView = contentView.findViewById(R.id.top_up_pay_pal_web_view);
  }

  @Override
  public View onCreateView(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_top_up_pay_pal_web, container, false);
  }

  @Override
  public void injectDependencies2() {
    DaggerManager.getInstance().getDealsComponent().inject(this);
  }

  @Override
  public void onAttachInit() {
    // Scopes the view model to this fragment. viewModelFactory must already be injected, so
    // injectDependencies2 has to run before this method.
    this.viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);
  }
}
