package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.iViewModel;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.topup4.SubmissionPSD2Response;
import firebase.Resource2;
import it.wind.valvoNix.windmanager.model.topup.PayPalTopUpStepOneSubmissionResponse;

/**
 * What the PayPal page of the top-up needs from the screen that opened it: the PayPal session to
 * load (the token request of the deprecated flow, or the PSD2 one), the token and payer the page
 * returns with, the cancel of an abandoned session, progress and errors.
 */
public interface PayPalHandler {

    boolean useDeprecatedVersion();

    @Nullable
    LiveData<Resource2<PayPalTopUpStepOneSubmissionResponse>> fetchPayPalUrl();

    @Nullable
    LiveData<Resource2<SubmissionPSD2Response>> fetchPayPalUrl1B();

    void setPayPalValidToken(@Nullable String token, @Nullable String payerId);

    void fetchCancelPayPalTopUp(@Nullable String token, @Nullable String payerId);

    void showProgress();

    void hideProgress();

    void postError(Context context, Resource2<?> errorResource);
}
