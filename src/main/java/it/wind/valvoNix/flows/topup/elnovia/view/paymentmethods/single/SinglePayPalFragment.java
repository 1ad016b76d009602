/*
 * Shows the PayPal approval page in a WebView and reports the outcome to the shared
 * SingleTopUpViewModel. After the view is created, it asks the view model for a PayPal redirect,
 * keeps the returned transaction id and token, and loads the redirect URL. A blank token shows an
 * error popup and pops the screen instead. The WebView client watches navigations to localhost: a
 * success or end URL closes the screen and hands the id and token to the view model, and a cancel
 * URL closes it and hands over nulls. Unless a success URL was seen, tearing down the view asks
 * the view model to cancel the PayPal top-up.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.topup4.PayPalSubmissionResponse;
import billing.PayPalBillingPayStepOneSubmissionResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Source Code for a Fragment that display the PayPal web page needed to
 * validate a PayPal payment
 */
@SuppressLint("SetJavaScriptEnabled")
public class SinglePayPalFragment extends WindFragment {

    // View Model references
    @Inject
    public TopUpViewModelFactory mViewModelFactory;
    /**
     * Built in onViewCreated and used by the WebView client, the observer and onDestroyView, so
     * all of them assume onViewCreated has already run.
     */
    private SingleTopUpViewModel mViewModel;

    // String constants
    private static final String LOG_TAG = "AutoPayPalFragment";
    private static final String TAG = "SinglePayPalFragment";
    /**
     * Markers searched for in localhost redirect URLs with contains, so they match anywhere in the
     * path or query.
     */
    private static final String END_URL = "endUrl";
    private static final String FAIL_VALIDATION = "cancelUrl";
    private static final String SUCCESS_VALIDATION = "testReturn";
    private static final String LOCAL_HOST = "localhost";

    // Parameter references
    private String mTransactionId;
    /**
     * Both come from the redirect response and go to setPayPalValidToken on success or to the
     * cancel call on teardown; they stay null if the fetch never succeeded.
     */
    private String mToken;
    /**
     * Set only by a success or end URL; while it is false, onDestroyView cancels the PayPal
     * top-up.
     */
    private boolean mSkipAutoCancel;

    // Graphic references
    private WebView mWebView;

    // Dependencies injection
    // ========================================================================

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    // LifeCycle Methods
    // ========================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_pay_pal_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before setupViews and setupObservers, because the WebView
        // client and the observer both call into it.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
        findViews(view);
        setupViews();
        setupObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String msg = "onDestroyView: = " + mSkipAutoCancel;
        if (!mSkipAutoCancel) {
            // Runs after a cancel URL, a plain back press or a failed fetch, passing whatever
            // token and id were stored, possibly null.
            mViewModel.fetchCancelPayPalTopUp(mToken, mTransactionId);
        }
    }

    // ========================================================================

    /**
     * Method used to initialize references to views
     * @param view The fragment root view
     */
    private void findViews(@NonNull View view) {
        mWebView = view.findViewById(R.id.top_up_pay_pal_web_view);
    }

    /**
     * Setup observers to handle ViewModel API responses
     */
    private void setupObservers() {

        // Progress stays visible until a page finishes loading, the token check fails or the fetch
        // fails; a null LiveData, or a Success without a response body or data, leaves it shown.
        mViewModel.showProgress();

        LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> liveData = mViewModel.fetchPayPalUrl();
        if (liveData != null) {
            liveData.observe(this, result -> {
                if (result instanceof Success) {
                    PayPalBillingPayStepOneSubmissionResponse response = result.getData();
                    if (response != null) {
                        PayPalSubmissionResponse data = response.getData();
                        if (data != null) {
                            mTransactionId = data.getTransactionId();
                            mToken = data.getPayPalToken();
                            // An empty or null token means there is no PayPal session to open, so
                            // the screen reports an error and pops itself instead of loading a
                            // page; on the normal path onPageFinished hides the progress.
                            if (!TextUtils.isEmpty(mToken)) {
                                mWebView.loadUrl(data.getRedirectUrl());
                                mViewModel.trackTopUpAddPayPal();
                            } else {
                                mViewModel.hideProgress();
                                mViewModel.showPayPalErrorPopup();
                                // The screen is popped only when the back stack has an entry;
                                // otherwise it stays in place behind the popup.
                                if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
                                    getFragmentManager().popBackStack();
                                }
                            }
                        }
                    }
                } else if (result instanceof Failure) {
                    mViewModel.hideProgress();
                    mViewModel.postError(getContext(), result);
                }
            });
        }
    }

    /**
     * Setup the WebView
     */
    private void setupViews() {
        mWebView.getSettings().setSupportZoom(false);
        // JavaScript is enabled for the PayPal page, and zoom is off both in the settings and in
        // the built-in controls.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url));
                super.onPageFinished(view, url);
                // Every finished page load, including intermediate PayPal pages, hides the
                // progress that setupObservers started.
                mViewModel.hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url));
                if (url.contains(LOCAL_HOST)) {
                    if (url.contains(SUCCESS_VALIDATION) || url.contains(END_URL)) {
                        // The flag is set before onBackPressed so that the view teardown caused by
                        // leaving does not cancel the payment that just succeeded.
                        mSkipAutoCancel = true;
                        getArchBaseActivity().onBackPressed();
                        mViewModel.setPayPalValidToken(mTransactionId, mToken);
                    } else if (url.contains(FAIL_VALIDATION)) {
                        // On a cancel URL the flag stays false, so onDestroyView also sends the
                        // cancel request while the view model receives null id and token.
                        getArchBaseActivity().onBackPressed();
                        mViewModel.setPayPalValidToken(null, null);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

}
