/*
 * Shows the PayPal approval page in a WebView and reports the outcome to the view model. Once the
 * view model's token LiveData emits, the page URL is the configured PayPal base URL with the token
 * appended, progress is shown, and an add-PayPal event is tracked. The WebViewClient hides
 * progress whenever any page finishes. It intercepts any URL containing "localhost" instead of
 * loading it, and substrings of that URL decide whether the saved token is reported, null is
 * reported, or nothing is reported. onViewCreated calls findViews, setupViews and setupObservers
 * in that order, so the client is installed before the first load.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.Locale;

import javax.inject.Inject;

@SuppressLint("SetJavaScriptEnabled")
public class AutoPayPalFragment
                extends WindFragment {

    private static final String LOG_TAG = "AutoPayPalFragment";
    /**
     * All three markers are matched with String.contains, so they count anywhere in the URL,
     * including the query string.
     */
    private static final String LOCAL_HOST = "localhost";
    private static final String SUCCESS_VALIDATION = "testReturn";
    private static final String FAIL_VALIDATION = "cancelUrl";
    private WebView mWebView;
    /**
     * Holds the most recent token received, which is reported back when the success marker is
     * seen.
     */
    private String mToken;
    @Inject public TopUpViewModelFactory mViewModelFactory;
    private ElmeLinViewModel mViewModel;

    private void findViews(@NonNull View root) {
        mWebView = root.findViewById(R.id.top_up_pay_pal_web_view);
    }

    private void setupObservers() {
        // The token LiveData is created on demand, so the second fetchPayPalToken call returns a
        // non-null instance to observe.
        if (mViewModel.fetchPayPalToken() == null) {
            mViewModel.initPayPalTokenLiveData();
        }
        // Observed with the view lifecycle, so delivery stops when the view is destroyed. Every
        // new token reloads the page.
        mViewModel.fetchPayPalToken()
                  .observe(getViewLifecycleOwner(),
                           token -> {
                               mToken = token;

                               final String payPalUrl = EnvironmentConfig.INSTANCE.getPaypalUrl() + mToken;
                               mWebView.loadUrl(payPalUrl);
                               mViewModel.trackElmeLinAddPayPal();
                               mViewModel.showProgress();
                           });
    }

    private void setupViews() {
        mWebView.getSettings()
                .setSupportZoom(false);
        mWebView.getSettings()
                .setJavaScriptEnabled(true);
        mWebView.getSettings()
                .setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                LoggerHelper.windLog(LOG_TAG,
                                     String.format(Locale.getDefault(),
                                                   "shouldOverrideUrlLoading: %s",
                                                   url));
                // hideProgress runs for every finished page, including intermediate pages inside
                // the PayPal flow.
                super.onPageFinished(view,
                                     url);
                mViewModel.hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                LoggerHelper.windLog(LOG_TAG,
                                     String.format(Locale.getDefault(),
                                                   "shouldOverrideUrlLoading: %s",
                                                   url));

                // Returning true keeps the WebView from loading any localhost URL, even when
                // neither marker matches and nothing is reported.
                if (url.contains(LOCAL_HOST)) {
                    if (url.contains(SUCCESS_VALIDATION)) {
                        getArchBaseActivity().onBackPressed();
                        // Reports the token captured by the observer. The cancel branch reports
                        // null instead, and both branches navigate back first.
                        mViewModel.setPayPalValidToken(mToken);
                    } else if (url.contains(FAIL_VALIDATION)) {
                        getArchBaseActivity().onBackPressed();
                        mViewModel.setPayPalValidToken(null);
                    }
                    return true;
                }

                // URLs without "localhost" get the default handling and load inside the WebView.
                return super.shouldOverrideUrlLoading(view,
                                                      url);
            }
        });
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so this is a separate ElmeLinViewModel instance from the one
        // the card fragment obtains.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                                       .get(ElmeLinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance()
                     .getTopUpPSD2FlowComponent()
                     .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_pay_pal_web,
                                container,
                                false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        // The client must be installed before setupObservers can trigger the first loadUrl.
        findViews(view);
        setupViews();
        setupObservers();
    }
}
