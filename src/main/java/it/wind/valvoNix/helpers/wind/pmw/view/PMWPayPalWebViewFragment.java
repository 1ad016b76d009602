/*
 * Shows a payment approval page in a WebView and checks each navigation against a success address
 * and a failure address read from the view model. A URL containing the success text steps back and
 * reports success through the view model's callback, and one containing the failure text steps
 * back and reports failure. Two flags record which outcome was reached; if the fragment is
 * destroyed with neither set, a cancel request is sent with the view model's token and transaction
 * id. injectDependencies fills the factory that bindViewModel needs, and the view model must be
 * bound before onViewCreated reads the addresses.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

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
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;

import javax.inject.Inject;

public class PMWPayPalWebViewFragment extends WindFragment {
    private static final String TAG = "PMWPayPalWebViewFragmen";
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    private PMWViewModel mViewModel;
    private WebView mWebView;
    private String mSuccess;
    private String mFailure;
    private PaymentMethodsWidget.PaymentMethodsWidgetPSD2Callback mCallback;
    private boolean mCancelApiCalled;
    private boolean mResultApiCalled;

    private void findViews(@NonNull View view) {
        mWebView = view.findViewById(R.id.pay_pal_web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // contains is a substring test, so a URL that carries the success address plus
                // extra query text still matches; success is tested first, so a URL holding both
                // addresses counts as success.
                if (url.contains(mSuccess)) {
                    getArchBaseActivity().onBackPressed();
                    mCallback.onSuccess();
                    // Setting this flag stops onDestroy from sending a cancel request for a flow
                    // that succeeded.
                    mResultApiCalled = true;
                    return true;
                } else {
                    if (url.contains(mFailure)) {
                        // Marking the failure first likewise stops onDestroy from sending a cancel
                        // request for this outcome.
                        mCancelApiCalled = true;
                        getArchBaseActivity().onBackPressed();
                        mCallback.onFailure();
                        return true;
                    }
                }
                // Any URL matching neither address falls through to the default handling and loads
                // normally.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory from the component; bindViewModel cannot build the view model
        // without it.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Unlike the card form, this view model is scoped to this fragment and built by the
        // injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PMWViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_payment_methods_pay_pal_web, container, false);
    }

    @Override
    public void onDestroy() {
        // Runs however the screen is left, including a back press before either address is
        // reached, which is the case that triggers the cancel request.
        super.onDestroy();
        // cancel the payment if the flow ended neither in success nor in failure
        if (!(mResultApiCalled || mCancelApiCalled))
            mViewModel.fetchCancelPaypalBillingPayPayment(mViewModel.getPayPalToken(), mViewModel.getTransactionId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        // The addresses and callback are read before loadUrl, so the client's contains checks have
        // their targets before the first navigation.
        mSuccess = mViewModel.getPayPalSuccessUrl();
        mFailure = mViewModel.getPayPalFailureUrl();
        mCallback = mViewModel.getPayPalCallback();
        mWebView.loadUrl(mViewModel.getPayPalUrl());
    }
}
