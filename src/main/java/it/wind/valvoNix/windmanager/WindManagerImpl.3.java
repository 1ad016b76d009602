package it.wind.valvoNix.windmanager;

import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.abroad.FromAbroadData;
import it.wind.valvoNix.windmanager.model.abroad.FromAbroadDetailData;
import it.wind.valvoNix.windmanager.model.abroad.FromItalyData;
import it.wind.valvoNix.windmanager.model.dashboard.SplashImageResponse;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataInfo;
import it.wind.valvoNix.windmanager.model.forgotpsw.RecoverCredentialsInfo;
import it.wind.valvoNix.windmanager.model.lineinfo.tied.TiedInfo;
import it.wind.valvoNix.windmanager.model.lineinfo.tied.TiedPaymentMethod;
import it.wind.valvoNix.windmanager.model.lineinfo.tied.TiedPhone;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import it.wind.valvoNix.windmanager.model.movements.PayPalBillingPayStepOneSubmissionResponse;
import it.wind.valvoNix.windmanager.model.movements.TiedPayment;
import it.wind.valvoNix.windmanager.model.signup.SignUpInfo;
import it.wind.valvoNix.windmanager.model.topup.CheckOrderPendingResponse;
import it.wind.valvoNix.windmanager.model.topup.CheckResponse;
import it.wind.valvoNix.windmanager.model.topup.PricesResponse;
import it.wind.valvoNix.windmanager.model.topup.RegisteredPaymentMethods;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class will contain all the logic to make rest calls and send data to server.
 * We return LiveData<WindResponse<T>> so that classes that use these methods and
 * apply an action do not have to inspect for the nullability of the LiveData.
 */

public class WindManagerImpl implements WindManager {

    BackgroundExecutor mExecutor = new BackgroundExecutor();

    /**
     * Each getter below returns the same shared LiveData instance held here on every call. A new
     * call therefore clears the value that earlier observers of that instance are also watching.
     */
    WindLiveData mWindLiveData = new WindLiveData();

    WindRepository mRepository;
    WindErrorHandler mErrorHandler;

    private WindService mService;

    private MutableLiveData<Boolean> networkMonitoringStarted;

    private AuthenticationService mAuthenticationService;

    @NonNull
    @Override
    public LiveData<WindResponse<CheckResponse>> getOrderAutoRecharge() {

        // The previous result is cleared first so observers never act on data from an earlier
        // request. LiveData.setValue must run on the main thread, so these getters are meant to be
        // called from it.
        mWindLiveData.mCheck.setValue(null);

        // Without a current line, no request is made and no progress is shown. The caller gets the
        // holder still containing null.
        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mCheck;
        }
        // Progress is raised before the request and lowered in both the failure and success
        // callbacks, so every started request is matched by one stop. The string is only a label
        // for the call site.
        setShowProgress(true, "check");
        mService.getOrderAutoRecharge(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<CheckResponse>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "check - failure");
                        // Failures are routed to the shared error handler, which receives the same
                        // LiveData so it can publish the error to the same observers.
                        mErrorHandler.processServerError(serverError, mWindLiveData.mCheck);
                    }

                    @Override
                    public void onSuccess(@Nullable CheckResponse serverResponse) {

                        setShowProgress(false, "check - success");
                        // A successful call with a null body leaves the LiveData at null, the same
                        // state as "no result yet".
                        if (serverResponse != null) {
                            mWindLiveData.mCheck.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mCheck;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<CheckOrderPendingResponse>> getOrderPendingAutoRecharge() {

        mWindLiveData.mCheckOrderPending.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mCheckOrderPending;
        }
        setShowProgress(true, "getOrderPendingAutoRecharge");
        mService.getOrderPendingAutoRecharge(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<CheckOrderPendingResponse>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {
                        setShowProgress(false, "getOrderPendingAutoRecharge - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mCheckOrderPending);
                    }

                    @Override
                    public void onSuccess(@Nullable CheckOrderPendingResponse serverResponse) {

                        setShowProgress(false, "getOrderPendingAutoRecharge - success");
                        // As in the other getters, a null body leaves the holder at null.
                        if (serverResponse != null) {
                            mWindLiveData.mCheckOrderPending.setValue(
                                    new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mCheckOrderPending;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> getPayPalBillingPayTokenResponse() {

        // No request is made here. The holder is only cleared and returned.
        mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse.setValue(null);

        return mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<PricesResponse>>> getPrices() {

        mWindLiveData.mPrices.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mPrices;
        }
        setShowProgress(true, "prices");
        mService.getPrices(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<List<PricesResponse>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "prices - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mPrices);
                    }

                    @Override
                    public void onSuccess(@Nullable List<PricesResponse> serverResponse) {
                        setShowProgress(false, "prices - success");
                        if (serverResponse != null) {
                            mWindLiveData.mPrices.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mPrices;
    }

    @NonNull
    @Override
    public LiveData<Integer> getProgress() {
        // The same progress LiveData instance is returned on every call. It is updated through
        // setShowProgress by the request methods.
        return mWindLiveData.mProgress;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> getProofBillResponse() {
        return mWindLiveData.mBillProffResponse;
    }

    @Override
    public void getPubSubToken() {
        mAuthenticationService.fetchPubSubToken(new AccessTokenListener() {

            @Override
            public void onBearerTokenFetch(String token) {
                Session session;

                //Inject new pubsub token to original access token.
                WindResponse<Session> loginResponse = mWindLiveData.mLogin.getValue();
                if (loginResponse != null) {
                    session = loginResponse.getResponseObject();

                    if (session != null) {
                        session.setPubSubAccessToken(token);
                        mWindLiveData.mLogin.setValue(new WindServiceResponse<>(session));
                    }
                }
            }

            @Override
            public void onBearerTokenReject(
                    com.fasterxml.jackson.databind.node.ObjectNode jsonError) {
            }
        });

        // Only a stored status of exactly 1 counts as enabled; any other value starts monitoring
        // as false. A new LiveData instance replaces the previous one on each call.
        boolean monitoringEnabled = mRepository.getNetworkMonitoringStatus() == 1;
        networkMonitoringStarted = new MutableLiveData<>(monitoringEnabled);
    }

    @NonNull
    @Override
    public LiveData<Intent> getPushIntent() {
        return mWindLiveData.mPushIntent;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<FromAbroadData>> getRatesFromAbroad(@NonNull String selectedCountry) {

        mWindLiveData.mRatesFromAbroad.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mRatesFromAbroad;
        }
        setShowProgress(true, "getRatesFromAbroad");
        // The selected country is passed through unchanged, together with the contract id and line
        // id of the current line.
        mService.getRatesFromAbroad(current.getContractId(), current.getId(), selectedCountry,
                new WindService.WindServiceListener<FromAbroadData>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getRatesFromAbroad - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mRatesFromAbroad);
                    }

                    @Override
                    public void onSuccess(@Nullable FromAbroadData serverResponse) {

                        setShowProgress(false, "getRatesFromAbroad - success");
                        if (serverResponse != null) {
                            mWindLiveData.mRatesFromAbroad.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mRatesFromAbroad;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<FromAbroadDetailData>> getRatesFromAbroadDetail(@NonNull String itemId) {

        mWindLiveData.mRatesFromAbroadDetail.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mRatesFromAbroadDetail;
        }
        setShowProgress(true, "getRatesFromAbroadDetail");
        // The item id is passed through unchanged, together with the current line's contract id
        // and line id.
        mService.getRatesFromAbroadDetail(current.getContractId(), current.getId(), itemId,
                new WindService.WindServiceListener<FromAbroadDetailData>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getRatesFromAbroadDetail - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mRatesFromAbroadDetail);
                    }

                    @Override
                    public void onSuccess(@Nullable FromAbroadDetailData serverResponse) {

                        setShowProgress(false, "getRatesFromAbroadDetail - success");
                        if (serverResponse != null) {
                            mWindLiveData.mRatesFromAbroadDetail.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mRatesFromAbroadDetail;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<FromItalyData>> getRatesFromItaly(@NonNull String selectedCountry) {

        mWindLiveData.mRatesFromItaly.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mRatesFromItaly;
        }
        setShowProgress(true, "getRatesFromItaly");
        mService.getRatesFromItaly(current.getContractId(), current.getId(), selectedCountry,
                new WindService.WindServiceListener<FromItalyData>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getRatesFromItaly - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mRatesFromItaly);
                    }

                    @Override
                    public void onSuccess(@Nullable FromItalyData serverResponse) {

                        setShowProgress(false, "getRatesFromItaly - success");
                        if (serverResponse != null) {
                            mWindLiveData.mRatesFromItaly.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mRatesFromItaly;
    }

    @Override
    public Calendar getRealDate() {

        // The formatter is pinned to the Italian locale and the Rome time zone so that formatting
        // does not depend on device settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ITALY);
        formatter.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

        // A zero in any of the three values means no server time was recorded, and the method
        // falls back to the device clock below.
        long savedElapsedRealTime = mRepository.getElapsedRealTime();
        long responseMillisecondsDate = mRepository.getResponseMillisecondsDate();
        long phoneUpdatedTime = SystemClock.elapsedRealtime();

        // Server time plus the time elapsed on the device since the response was saved
        if (responseMillisecondsDate != 0 && savedElapsedRealTime != 0 && phoneUpdatedTime != 0) {
            // The result is the saved server time moved forward by the device time elapsed since
            // that response was stored. For example, with a saved elapsed time of 10,000 ms, a
            // current elapsed time of 70,000 ms and a saved server time of S, the result is S +
            // 60,000 ms. Elapsed realtime counts from boot, so changing the wall clock on the
            // phone does not shift the result.
            long finalMillis = phoneUpdatedTime - savedElapsedRealTime + responseMillisecondsDate;
            Date date = new Date(finalMillis);
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            return cal;
        }
        // Fallback path: the plain device clock, used whenever no saved server time is available.
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        return cal;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> getRecoverCredentialsInfo() {

        // The holder can be null here, so it is created lazily before being reset. This differs
        // from the other holders, which are used directly.
        if (mWindLiveData.mRecoverCredentialsInfo == null) {
            mWindLiveData.mRecoverCredentialsInfo = new MutableLiveData<>();
        }

        // No request is made. The value stays null until something else sets it.
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);

        return mWindLiveData.mRecoverCredentialsInfo;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<RegisteredPaymentMethods>> getRegisteredPaymentMethods() {

        // Unlike the other getters, the holder is not cleared to null before being returned; a
        // refresh is started instead.
        refreshPaymentMethods();

        return mWindLiveData.mRegisteredPaymentMethods;
    }

    @NonNull
    @Override
    public LiveData<Session> getSession() {
        // The session LiveData comes straight from the repository. It is not reset here, unlike
        // the response holders.
        return mRepository.getCurrentSessionUpdates();
    }

    @NonNull
    @Override
    public LiveData<WindResponse<SharedDataInfo>> getSharedDataInfo() {

        mWindLiveData.mSharedDataInfo.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mSharedDataInfo;
        }
        setShowProgress(true, "getSharedDataInfo");
        mService.getSharedDataInfo(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<SharedDataInfo>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {
                        setShowProgress(false, "getSharedDataInfo - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mSharedDataInfo);
                    }

                    @Override
                    public void onSuccess(@Nullable SharedDataInfo serverResponse) {
                        setShowProgress(false, "getSharedDataInfo - success");
                        if (serverResponse != null) {
                            mWindLiveData.mSharedDataInfo.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mSharedDataInfo;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<SignUpInfo>> getSignUpInfo() {

        // Lazily created for the same reason as mRecoverCredentialsInfo, then reset to null.
        if (mWindLiveData.mSignUpInfo == null) {
            mWindLiveData.mSignUpInfo = new MutableLiveData<>();
        }

        mWindLiveData.mSignUpInfo.setValue(null);

        return mWindLiveData.mSignUpInfo;
    }

    @Override
    public String getSimEnrichedMsisdn() {
        String simEnrichedMsisdn = null;

        WindResponse<Session> login = mWindLiveData.mLogin.getValue();
        // Returns null when there is no login result or its session is null.
        Session session = login != null ? login.getResponseObject() : null;
        if (session != null) {
            simEnrichedMsisdn = session.getSimEnrichedMsisdn();
        }
        return simEnrichedMsisdn;
    }

    @Override
    @NonNull
    public LiveData<SnapshotEasyLogin> getSnapshotEasyLogin() {

        // The repository read and the JSON parsing run on the background executor. For that reason
        // the result is delivered with postValue rather than setValue. When the stored string is
        // null, Gson returns null, so observers receive null.
        mExecutor.execute(() ->
                mWindLiveData.mSnapshotEasyLogin.postValue(new
                        Gson().fromJson(mRepository.getSnapshotEasyLogin(),
                        SnapshotEasyLogin.class)));
        return mWindLiveData.mSnapshotEasyLogin;
    }

    @Override
    public LiveData<WindResponse<SplashImageResponse>> getSplashImage() {

        // Like the PayPal getter, this only clears and returns the holder without starting a
        // request.
        mWindLiveData.mSplashImageResponse.setValue(null);

        return mWindLiveData.mSplashImageResponse;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<TiedInfo>>> getTiedInfo() {

        // This getter has no current-line check. The request goes out even when no line is
        // selected, since the call takes no contract or line id.
        mWindLiveData.mTiedInfo.setValue(null);

        setShowProgress(true, "getTiedInfo");

        mService.getTiedInfo(
                new WindService.WindServiceListener<List<TiedInfo>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getTiedInfo - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mTiedInfo);
                    }

                    @Override
                    public void onSuccess(@Nullable List<TiedInfo> serverResponse) {

                        setShowProgress(false, "getTiedInfo - success");
                        if (serverResponse != null) {
                            // An empty list is still published as a successful response. Only a
                            // null list leaves the holder at null.
                            mWindLiveData.mTiedInfo.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mTiedInfo;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<TiedPaymentMethod>> getTiedPaymentMethod() {

        mWindLiveData.mTiedMethod.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mTiedMethod;
        }
        setShowProgress(true, "getTiedPaymentMethod");
        mService.getTiedPaymentMethod(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<TiedPaymentMethod>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getTiedPaymentMethod -failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mTiedMethod);
                    }

                    @Override
                    public void onSuccess(@Nullable TiedPaymentMethod serverResponse) {

                        setShowProgress(false, "getTiedPaymentMethod - success");
                        if (serverResponse != null) {
                            mWindLiveData.mTiedMethod.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });
        return mWindLiveData.mTiedMethod;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<TiedPayment>>> getTiedPayments() {

        mWindLiveData.mTiedPayments.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mTiedPayments;
        }
        setShowProgress(true, "getTiedPaymentsMethod");
        mService.getTiedPayments(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<List<TiedPayment>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getTiedPayments -failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mTiedPayments);
                    }

                    @Override
                    public void onSuccess(@Nullable List<TiedPayment> serverResponse) {

                        setShowProgress(false, "getTiedPayments - success");
                        if (serverResponse != null) {
                            mWindLiveData.mTiedPayments.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mTiedPayments;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<TiedPhone>>> getTiedPhones() {

        mWindLiveData.mTiedPhones.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mTiedPhones;
        }
        setShowProgress(true, "getTiedPhones");
        mService.getTiedPhones(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<List<TiedPhone>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "getTiedPhones - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mTiedPhones);
                    }

                    @Override
                    public void onSuccess(@Nullable List<TiedPhone> serverResponse) {

                        setShowProgress(false, "getTiedPhones - success");
                        if (serverResponse != null) {

                            // A null list leaves the holder at null. An empty list is still
                            // published as a successful response.
                            mWindLiveData.mTiedPhones.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mTiedPhones;
    }
}
