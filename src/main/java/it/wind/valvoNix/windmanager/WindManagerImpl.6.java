package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.dashboard.Option;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import it.wind.valvoNix.windmanager.model.movements.PayPalBillingPayStepOneSubmissionResponse;
import it.wind.valvoNix.windmanager.model.movements.Traffic;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketFavorite;
import it.wind.valvoNix.windmanager.model.profile.ApiErrorWrapper;
import it.wind.valvoNix.windmanager.model.profile.Customer;
import it.wind.valvoNix.windmanager.model.profile.UserCredentials;
import it.wind.valvoNix.windmanager.model.signup.SignUpInfo;
import it.wind.valvoNix.windmanager.model.topup.Amount;
import it.wind.valvoNix.windmanager.model.topup.PayPalTopUpStepOneSubmissionResponse;
import it.wind.valvoNix.windmanager.model.topup.RegisteredPaymentMethods;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import java.util.ArrayList;
import java.util.List;

/**
 * Single point of access for all Wind services.
 */

public class WindManagerImpl implements WindManager {
    WindErrorHandler mErrorHandler;
    WindRepository mRepository;
    /**
     * Holds one LiveData per kind of result. Methods reset and refill these shared instances
     * instead of creating new ones.
     */
    WindLiveData mWindLiveData = new WindLiveData();
    private WindService mService;
    /**
     * Repository work runs here, off the calling thread.
     */
    BackgroundExecutor mExecutor = new BackgroundExecutor();
    private AuthenticationService mAuthenticationService;

    /**
     * A plain ArrayList with no synchronization, so it should only be changed from one thread.
     */
    ArrayList<PubSubTokenCallback> mPubSubTokenCallbacks = new ArrayList<>();

    @Override
    public void refreshCustomer() {
        // The result is cleared before the request so observers never keep data from an earlier
        // call. If the call fails, the LiveData holds whatever the error handler puts there.
        mWindLiveData.mCustomer.setValue(null);
        setShowProgress(true, "refreshCustomer");
        // LiveData.setValue must run on the main thread, so these listener callbacks have to be
        // delivered there too.
        mService.getCustomer(new WindService.WindServiceListener<Customer>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshCustomer - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mCustomer);
            }

            @Override
            public void onSuccess(@Nullable Customer object) {
                setShowProgress(false, "refreshCustomer - success");
                // A null body hides progress but publishes nothing, so the LiveData stays null.
                if (object != null)
                    mWindLiveData.mCustomer.setValue(new WindServiceResponse<>(object));
            }
        });
    }

    @Override
    public void refreshPaymentMethods() {
        mWindLiveData.mRegisteredPaymentMethods.setValue(null);
        Line line = getCurrentLine().getValue();
        // Without a current line no request is made. Progress is not shown, and the cleared
        // LiveData stays null. Returning before setShowProgress(true) keeps every show paired with
        // a hide.
        if (line == null) {
            return;
        }
        setShowProgress(true, "refreshPaymentMethods");
        mService.getRegisteredPaymentMethods(line.getContractId(), line.getId(), new WindService.WindServiceListener<RegisteredPaymentMethods>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshPaymentMethods - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mRegisteredPaymentMethods);
            }

            @Override
            public void onSuccess(@Nullable RegisteredPaymentMethods object) {
                setShowProgress(false, "refreshPaymentMethods - success");
                if (object != null)
                    mWindLiveData.mRegisteredPaymentMethods.setValue(new WindServiceResponse<>(object));
            }
        });
    }

    @Override
    public void refreshTopUpPaymentMethods() {
        // Uses a different LiveData from refreshPaymentMethods, so the two lists do not overwrite
        // each other.
        mWindLiveData.mRegisteredPaymentMethodsLiveData.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) {
            return;
        }
        setShowProgress(true, "refreshTopUpPaymentMethods");
        mService.getTopUpRegisteredPaymentMethods(line.getContractId(), line.getId(), new WindService.WindServiceListener<RegisteredPaymentMethods>() {

            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshTopUpPaymentMethods - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mRegisteredPaymentMethodsLiveData);
            }

            @Override
            public void onSuccess(@Nullable RegisteredPaymentMethods object) {
                setShowProgress(false, "refreshTopUpPaymentMethods - success");
                if (object != null)
                    mWindLiveData.mRegisteredPaymentMethodsLiveData.setValue(new WindServiceResponse<>(object));
            }
        });
    }

    @Override
    public void refreshTraffic() {
        mWindLiveData.mUsages.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) {
            return;
        }
        setShowProgress(true, "refreshTraffic");
        mService.getTrafficSummary(line.getContractId(), line.getId(), new WindService.WindServiceListener<Traffic>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshTraffic - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mUsages);
            }

            @Override
            public void onSuccess(@Nullable Traffic object) {
                setShowProgress(false, "refreshTraffic - success");
                if (object != null)
                    mWindLiveData.mUsages.setValue(new WindServiceResponse<>(object));
            }
        });
    }

    @Override
    public void registerEmailStep1(@NonNull SignUpInfo signUpInfo) {
        mWindLiveData.mSignUpInfo.setValue(null);
        setShowProgress(true, "registerEmailStep1");
        mAuthenticationService.registerEmailStep1(signUpInfo, new WindService.WindServiceListener<SignUpInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                // In the sign-up flows the error is handled before progress is hidden, the reverse
                // of the other requests.
                mErrorHandler.processServerError(response, mWindLiveData.mSignUpInfo, false);
                setShowProgress(false, "registerEmailStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable SignUpInfo signUpInfo) {
                if (signUpInfo != null) {
                    if (signUpInfo.getApiError() != null) {
                        // The third argument is false only when the API error code is 5. Every
                        // other code passes true.
                        mErrorHandler.processApiError(signUpInfo.getApiError(), mWindLiveData.mSignUpInfo, signUpInfo.getApiError().getErrorCode() != 5);
                    }
                    else
                        mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerEmailStep1 - success");
            }
        });
    }

    @Override
    public void registerEmailStep2(@NonNull SignUpInfo signUpInfo) {
        mWindLiveData.mSignUpInfo.setValue(null);
        setShowProgress(true, "registerEmailStep2");
        mAuthenticationService.registerEmailStep2(signUpInfo, new WindService.WindServiceListener<SignUpInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mSignUpInfo, false);
                setShowProgress(false, "registerEmailStep2 - failure");
            }

            @Override
            public void onSuccess(@Nullable SignUpInfo signUpInfo) {
                if (signUpInfo != null) {
                    if (signUpInfo.getApiError() != null) {
                        mErrorHandler.processApiError(signUpInfo.getApiError(), mWindLiveData.mSignUpInfo, signUpInfo.getApiError().getErrorCode() != 5);
                    }
                    else
                        mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerEmailStep2 - success");
            }
        });

    }

    @Override
    public void registerMobileStep1(@NonNull SignUpInfo signUpInfo) {
        mWindLiveData.mSignUpInfo.setValue(null);
        setShowProgress(true, "registerMobileStep1");
        mAuthenticationService.registerMobileStep1(signUpInfo, new WindService.WindServiceListener<SignUpInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mSignUpInfo, false);
                setShowProgress(false, "registerMobileStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable SignUpInfo signUpInfo) {
                if (signUpInfo != null) {
                    if (signUpInfo.getApiError() != null) {
                        // Unlike the other sign-up steps, this one always passes false, whatever
                        // the error code.
                        mErrorHandler.processApiError(signUpInfo.getApiError(), mWindLiveData.mSignUpInfo, false);
                    }
                    else
                        mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerMobileStep1 - success");
            }
        });
    }

    @Override
    public void registerMobileStep2(@NonNull SignUpInfo signUpInfo) {
        mWindLiveData.mSignUpInfo.setValue(null);
        setShowProgress(true, "registerMobileStep2");
        mAuthenticationService.registerMobileStep2(signUpInfo, new WindService.WindServiceListener<SignUpInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mSignUpInfo, false);
                setShowProgress(false, "registerMobileStep2 - failure");
            }

            @Override
            public void onSuccess(@Nullable SignUpInfo signUpInfo) {
                if (signUpInfo != null) {
                    if (signUpInfo.getApiError() != null) {
                        mErrorHandler.processApiError(signUpInfo.getApiError(), mWindLiveData.mSignUpInfo, signUpInfo.getApiError().getErrorCode() != 5);
                    }
                    else
                        mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerMobileStep2 - success");
            }
        });
    }

    @Override
    public void registerUpdateSubscription(@NonNull SignUpInfo signUpInfo) {
        mWindLiveData.mSignUpInfo.setValue(null);
        setShowProgress(true, "registerUpdateSubscription");
        mAuthenticationService.registerUpdateSubscription(signUpInfo, new WindService.WindServiceListener<SignUpInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mSignUpInfo, false);
                setShowProgress(false, "registerUpdateSubscription - failure");
            }

            @Override
            public void onSuccess(@Nullable SignUpInfo signUpInfo) {
                // This step does not check getApiError, so a response carrying an API error is
                // published as a normal result.
                if (signUpInfo != null) {
                    mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerUpdateSubscription - success");
            }
        });
    }

    @Override
    public void removeMyTicketFavorite(@NonNull MyTicketFavorite favorite) {
        // Runs in the background and returns at once. No result or error is reported to the
        // caller.
        mExecutor.execute(() -> mRepository.removeMyTicketFavorite(favorite));
    }

    public void removePubSubCallback(PubSubTokenCallback callback) {
        // Removes only the first equal entry. If the callback is not registered, nothing happens.
        mPubSubTokenCallbacks.remove(callback);
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> removeSharedDataChildPhoneNumbers(@NonNull String phoneNumbers) {
        // Every caller gets the same shared LiveData. A second call clears the first call's result
        // before it arrives.
        mWindLiveData.mRemoveSharedData.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) {
            // The LiveData is returned even when no request is sent, and then it stays null.
            return mWindLiveData.mRemoveSharedData;
        }
        setShowProgress(true, "removeSharedDataChildPhoneNumbers");
        mService.removeSharedDataChild(line.getContractId(), line.getId(), phoneNumbers, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "removeSharedDataChildPhoneNumbers - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mRemoveSharedData);

            }

            @Override
            public void onSuccess(@Nullable Void object) {
                setShowProgress(false, "removeSharedDataChildPhoneNumbers - success");
                // The request has no body. Success is a response wrapping null, which observers
                // tell apart from the cleared null value.
                mWindLiveData.mRemoveSharedData.setValue(new WindServiceResponse<>(null));
            }
        });

        return mWindLiveData.mRemoveSharedData;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> requestPayPalBillingPayToken(boolean addCcAndPay, @NonNull String userLineId) {
        mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) {
            return mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse;
        }
        setShowProgress(true, "requestPayPalBillingPayToken");
        // The first flag is always true here. Only the line id is sent; the contract id is not.
        mService.requestPayPalBillingPayToken(true, addCcAndPay, line.getId(), userLineId, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "requestPayPalBillingPayToken - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse);
            }

            @Override
            public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse response) {
                setShowProgress(false, "requestPayPalBillingPayToken - success");
                if (response != null)
                    mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse.setValue(new WindServiceResponse<>(response));
            }
        });

        return mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<PayPalTopUpStepOneSubmissionResponse>> requestPayPalTopUpToken(boolean addThisAmountImmediately, boolean addCcAndTopUp, @NonNull Amount amount, @NonNull String currentMSISDN) {
        mWindLiveData.mPayPalTopUpStepOneSubmissionResponse.setValue(null);
        setShowProgress(true, "requestPayPalTopUpToken");
        // No current line is needed. The number to top up comes from the caller.
        mService.requestPayPalTopUpToken(addThisAmountImmediately, addCcAndTopUp, amount, currentMSISDN, new WindService.WindServiceListener<PayPalTopUpStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "requestPayPalTopUpToken - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mPayPalTopUpStepOneSubmissionResponse);
            }

            @Override
            public void onSuccess(@Nullable PayPalTopUpStepOneSubmissionResponse response) {
                setShowProgress(false, "requestPayPalTopUpToken - success");
                if (response != null)
                    mWindLiveData.mPayPalTopUpStepOneSubmissionResponse.setValue(new WindServiceResponse<>(response));
            }
        });
        return mWindLiveData.mPayPalTopUpStepOneSubmissionResponse;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Boolean>> saveNewPassword(@NonNull String username, @NonNull String oldPassword, @NonNull String password, @NonNull String newPassword) {
        mWindLiveData.mSaveNewPassword.setValue(null);
        setShowProgress(true, "saveNewPassword");
        mService.updateUserCredentials(new UserCredentials(username, oldPassword, password, newPassword), new WindService.WindServiceListener<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "saveNewPassword - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mSaveNewPassword);
            }

            @Override
            public void onSuccess(@Nullable ApiErrorWrapper object) {
                setShowProgress(false, "saveNewPassword - success");
                setShowProgress(false, "saveNewUsername - success");
                // A null body counts as success and publishes true. Only a body that reports
                // isError goes to the error handler.
                if (object != null && object.isError())
                    mErrorHandler.processApiError(object.getError(), mWindLiveData.mSaveNewPassword);
                else
                    mWindLiveData.mSaveNewPassword.setValue(new WindServiceResponse<>(true));
            }
        });
        return mWindLiveData.mSaveNewPassword;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Boolean>> saveNewUsername(@NonNull String username, @NonNull String password) {
        mWindLiveData.mSaveNewUsername.setValue(null);
        setShowProgress(true, "saveNewUsername");
        // The one password fills the old, current and new password slots of UserCredentials, so
        // the stored password stays the same and only the username can differ.
        mService.updateUserCredentials(new UserCredentials(username, password, password, password), new WindService.WindServiceListener<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "saveNewPassword - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mSaveNewUsername);
            }

            @Override
            public void onSuccess(@Nullable ApiErrorWrapper object) {
                setShowProgress(false, "saveNewUsername - success");
                if (object != null && object.isError())
                    mErrorHandler.processApiError(object.getError(), mWindLiveData.mSaveNewUsername);
                else
                    mWindLiveData.mSaveNewUsername.setValue(new WindServiceResponse<>(true));
            }
        });
        return mWindLiveData.mSaveNewUsername;
    }

    @Override
    public void saveSnapshotEasyLogin(@NonNull SnapshotEasyLogin easyLogin) {
        // Serialization happens on the executor thread, and the repository stores the snapshot as
        // a JSON string.
        mExecutor.execute(() -> mRepository.saveSnapshotEasyLogin(new Gson().toJson(easyLogin)));
    }

    @Override
    public void setAccordsSectionLocked(boolean isLocked) {
        // The line is read on the calling thread, before dispatch. The background task then uses
        // the line that was current at call time. Without a line, nothing is stored.
        Line line = getCurrentLine().getValue();
        if (line == null) {
            return;
        }
        mExecutor.execute(() -> mRepository.setAccordsSectionLocked(line.getId(), isLocked));
    }

    @Override
    @NonNull
    public Void setActivatedOptions(List<Option> activatedOptions) {
        // Observers get a null first and then the new list, both synchronously on the calling
        // thread.
        mWindLiveData.activatedOptions.setValue(null);
        mWindLiveData.activatedOptions.setValue(activatedOptions);
        return null;
    }

    @Override
    public void setAgreementShown(@NonNull String lastShownAgreement) {
        // Stored in the background. The caller gets no confirmation.
        mExecutor.execute(() -> mRepository.setAgreementShown(lastShownAgreement));
    }

    /**
     * Notified with success or failure only; no token value is passed.
     */
    public interface PubSubTokenCallback {
        void onFailure();

        void onSuccess();
    }
}
