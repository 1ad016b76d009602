/*
 * Declares what a top-up screen must provide: user feedback and input clearing, a submit call
 * taking a mask, a code and a PIN flag, a reset, a scratch-code error display, and two observable
 * streams for a customer-lines result and an OTP request.
 */
package app.topup3;

import app.repository.SingleLiveEvent;

import androidx.lifecycle.MutableLiveData;

import app.request.CustomerLinesPayload;
import app.request.OtpResponse;

import org.jetbrains.annotations.NotNull;

import firebase.Resource2;

public interface TopUpView {
    void showMessage(@NotNull String message, boolean shortMessage);

    void clearInput();

    @NotNull
    MutableLiveData<Resource2<CustomerLinesPayload>> getResultLiveData2();

    void submitTopUp(@NotNull String mask, @NotNull String code, boolean wantPin);

    @NotNull
    SingleLiveEvent<Resource2<OtpResponse>> getRequestFlow();

    void reset2();

    void showScratchCodeError(@NotNull String code, @org.jetbrains.annotations.Nullable String errorMessage);
}
