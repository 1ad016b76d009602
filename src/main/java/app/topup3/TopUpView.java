package app.topup3;

import event.SingleLiveEvent;

import androidx.lifecycle.MutableLiveData;

import app.request.CustomerLinesPayload;
import app.request.OtpResponse;

import qo.d_2;

import firebase.Resource2;

/**
 * Implemented by the top-up screen; the live data getters let callers observe results of the line
 * lookup and the OTP request.
 */
public interface TopUpView {
    void showMessage(@d_2 String message, boolean shortMessage);

    void clearInput();

    @d_2
    MutableLiveData<Resource2<CustomerLinesPayload>> getResultLiveData2();

    void submitTopUp(@d_2 String mask, @d_2 String code, boolean wantPin);

    @d_2
    SingleLiveEvent<Resource2<OtpResponse>> getRequestFlow();

    void reset2();

    void showScratchCodeError(@d_2 String code, @qo.e_2 String errorMessage);
}
