package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.iViewModel;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.topup4.SubmissionPSD2Response;
import firebase.Resource2;
import billing.PayPalBillingPayStepOneSubmissionResponse;

/**
 * What the PayPal page of the top-up needs from the screen that opened it: the PayPal session to
 * load (the token request of the deprecated flow, or the PSD2 one), the token and payer the page
 * returns with, the cancel of an abandoned session, progress and errors.
 */
public interface PayPalHandler {

    boolean useDeprecatedVersion();

    @Nullable
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> fetchPayPalUrl();

    @Nullable
    LiveData<Resource2<SubmissionPSD2Response>> fetchPayPalUrl1B();

    void setPayPalValidToken(@Nullable String token, @Nullable String payerId);

    void fetchCancelPayPalTopUp(@Nullable String token, @Nullable String payerId);

    /**
     * Confirms the payment with the token and payer id the page returned (deprecated flow: the
     * result replaces the screen's result LiveData; the direct call returns it; the PSD2 flow
     * confirms through the multistack service).
     */
    void confirmPayPal(Pair<String, String> nonce);

    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> confirmPayPalTopUpPayment(Pair<String, String> nonce);

    void confirmPayPalTopUpPayment1B(Pair<String, String> pair);

    void clearTopUpResponse();

    void showProgress();

    void hideProgress();

    void postError(Context context, Resource2<?> errorResource);

    MutableLiveData<Pair<String, String>> getPayPalFirstStepSuccess();

    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> getResultLiveData();

    void showThankYouPage(boolean result, boolean isPrepaid, String errorMessage);
}
