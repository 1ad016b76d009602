package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import app.repository.SingleLiveEvent;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.lineinfo.VasDeactivationResponse;
import it.wind.valvoNix.windmanager.model.main.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.ContractAgreement;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.main.PaymentMethodsType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCreateResponse;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderOffer;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderParameters;
import it.wind.valvoNix.windmanager.model.offers.ListParametersTag;
import it.wind.valvoNix.windmanager.model.offers.VerifyCampaignResponse;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import it.wind.valvoNix.windmanager.model.profile.Address;
import it.wind.valvoNix.windmanager.model.profile.ApiErrorWrapper;
import it.wind.valvoNix.windmanager.model.profile.ConnectFacebookRequest;
import it.wind.valvoNix.windmanager.model.profile.UserPaymentMethodsRequest;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import java.util.List;

/**
 * Every operation clears its result LiveData with setValue(null), starts the request and returns
 * that same shared instance. Repeated calls reuse one object, so an observer sees the result of
 * each later call. setValue only works on the main thread, so these methods and the service
 * listeners must run there.
 */
public class WindManagerImpl implements WindManager {
    private MutableLiveData<Boolean> networkMonitoringStarted;
    BackgroundExecutor mExecutor = new BackgroundExecutor();
    WindRepository mRepository;
    WindErrorHandler mErrorHandler;
    WindLiveData mWindLiveData = new WindLiveData();
    private WindService mService;
    private AuthenticationService mAuthenticationService;

    @NonNull
    @Override
    public LiveData<WindResponse<ActivationResponse>> submitWindStore(@NonNull String codiceOfferta, @NonNull String smsServiceType) {
        // The value is cleared before the line check. Without a current line, the caller gets a
        // LiveData that holds null, and no request is sent.
        mWindLiveData.mSubmitWindStore.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mSubmitWindStore;

        setShowProgress(true, "getWindStoreList");
        WindStoreSubmitRequest request = new WindStoreSubmitRequest ();
        request.setCustomerId(current.getCustomerId());
        request.setMsisdn(current.getId ());
        request.setServiceName(codiceOfferta);
        request.setSmsServiceType(codiceOfferta);
        request.setSmsServiceType(smsServiceType);

        mService.submitWindStore(request, new WindService.WindServiceListener<ActivationResponse> () {
            @Override
            public void onSuccess(@Nullable ActivationResponse result) {
                setShowProgress(false, "getWindStoreList - success");
                // A null result posts nothing: the progress is hidden and the value stays null.
                if (result != null) {
                    mWindLiveData.mSubmitWindStore.setValue(new WindServiceResponse<>(result));
                }
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getWindStoreList - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mSubmitWindStore);
            }
        });
        return mWindLiveData.mSubmitWindStore;
    }

    @NonNull
    @Override
    public SingleLiveEvent<Boolean> turnOnMonitoring() {
        return mWindLiveData.turnOnMonitoring;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> updateBillingAddress(@NonNull Address billingAddress) {
        mWindLiveData.mUpdateBillingAddressOperation.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mUpdateBillingAddressOperation;

        setShowProgress(true, "updateBillingAddress");
        mService.updateBillingAddress(current.getContractId(), current.getId(), billingAddress, new WindService.WindServiceListener<Void>() {
            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "updateBillingAddress - success");
                mWindLiveData.mUpdateBillingAddressOperation.setValue(new WindServiceResponse<>(null));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "updateBillingAddress - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mBillingSummary);
            }
        });
        return mWindLiveData.mUpdateBillingAddressOperation;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> updateContractAgreements(@NonNull ContractAgreement contractAgreement) {
        mWindLiveData.mContractAgreementsUpdateResult.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mContractAgreementsUpdateResult;

        // Pending agreements are checked first. The update is sent only when that check returns a
        // result with no API error.
        setShowProgress(true, "checkContractAgreements");
        mService.checkContractAgreements(current.getContractId(), current.getId(), new WindService.WindServiceListener<CheckPendingContractsAgreementsResult>() {
            @Override
            public void onSuccess(@Nullable CheckPendingContractsAgreementsResult result) {
                setShowProgress(false, "checkContractAgreements - success");
                // A null check result ends the flow quietly: the progress is already hidden and
                // the value stays null.
                if (result!=null)
                {
                    if (result.getApiError()==null) {
                        // The progress turned off just above is turned on again for the second
                        // request.
                        setShowProgress(true, "updateContractAgreements");
                        mService.updateContractAgreements(current.getContractId(), current.getId(), contractAgreement, new WindService.WindServiceListener<Void>() {
                            @Override
                            public void onSuccess(@Nullable Void result) {
                                setShowProgress(false, "updateContractAgreements - success");
                                mWindLiveData.mContractAgreementsUpdateResult.setValue(new WindServiceResponse<>(null));
                            }

                            @Override
                            public void onFailure(@NonNull ServerErrorResponse error) {
                                setShowProgress(false, "updateContractAgreements - failure");
                                mErrorHandler.processServerError(error, mWindLiveData.mContractAgreementsUpdateResult);
                            }
                        });
                    } else {
                        // An API error from the check goes to the update's result LiveData, so
                        // callers see one outcome for the whole two-step flow.
                        mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mContractAgreementsUpdateResult);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "checkContractAgreements - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mContractAgreementsUpdateResult);
            }
        });
        return mWindLiveData.mContractAgreementsUpdateResult;
    }

    @Override
    public @NonNull
    void updateQuanedex(boolean isActive, String quanedexType) {
        // This returns nothing. Callers observe mUpdateQuanedexResult, which stays null when there
        // is no current line.
        mWindLiveData.mUpdateQuanedexResult.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return;

        setShowProgress(true, "updateQuanedex");
        mService.customerBillingQuanedex(current.getContractId(), current.getId(), isActive, quanedexType, new WindService.WindServiceListener<ApiErrorWrapper>() {
            @Override
            public void onSuccess(@Nullable ApiErrorWrapper result) {
                setShowProgress(false, "updateQuanedex - success");
                if (result!=null && result.isError())
                    mErrorHandler.processApiError(result.getError(), mWindLiveData.mUpdateQuanedexResult);
                mWindLiveData.mUpdateQuanedexResult.setValue(new WindServiceResponse<>(result != null ? result.getError() : null));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "updateQuanedex - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mUpdateQuanedexResult);
            }
        });

    }

    @Override
    public @NonNull
    void updateQuanedexDetailTraffic(boolean isActive) {
        mWindLiveData.mUpdateQuanedexDetailTrafficResult.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return;

        setShowProgress(true, "updateQuanedexDetailTraffic");
        mService.customerBillingQuanedexTrafficDetail(current.getContractId(), current.getId(), isActive, new WindService.WindServiceListener<ApiErrorWrapper>() {
            @Override
            public void onSuccess(@Nullable ApiErrorWrapper result) {
                setShowProgress(false, "updateQuanedexDetailTraffic - success");
                // An API error goes to the error handler with the extra true flag. Otherwise the
                // wrapped error, null on success, is posted.
                if (result!=null && result.isError())
                    mErrorHandler.processApiError(result.getError(), mWindLiveData.mUpdateQuanedexDetailTrafficResult, true);
                else mWindLiveData.mUpdateQuanedexDetailTrafficResult.setValue(new WindServiceResponse<>(result != null ? result.getError() : null));
            }
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "updateQuanedexDetailTraffic - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mUpdateQuanedexDetailTrafficResult);
            }
        });
    }

    /**
     * No current line is needed: the request carries only the payment method and the flag.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Void>> updatePaymentMethods(@NonNull PaymentMethodsType paymentMethod, boolean enable) {
        mWindLiveData.mUpdatePaymentMethod.setValue(null);
        setShowProgress(true, "updatePaymentMethods");
        mService.updateUserEditPaymentMethod(new UserPaymentMethodsRequest(paymentMethod,enable), new WindService.WindServiceListener<Void>() {
            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "updatePaymentMethods - success");
                mWindLiveData.mUpdatePaymentMethod.setValue(new WindServiceResponse<>(null));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "updatePaymentMethods - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mUpdatePaymentMethod);
            }
        });
        return mWindLiveData.mUpdatePaymentMethod;
    }

    @Override
    public @NonNull
    LiveData<WindResponse<Void>> vasDeactivation(@NotNull String vasCode) {
        // The previous result is not cleared here, so an observer that subscribes gets the last
        // delivered value first.
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mVasDeactivationResponse;

        mService.vasDeactivation(current.getId(), vasCode, new WindService.WindServiceListener<VasDeactivationResponse>() {
            @Override
            public void onSuccess(@Nullable VasDeactivationResponse result) {
                setShowProgress(false, "getVasServices - success");
                if (result != null) {
                    if (result.getApiError()!=null) {
                        mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mVasDeactivationResponse);
                    } else {
                        mWindLiveData.mVasDeactivationResponse.setValue(new WindServiceResponse<>(null));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getVasServices - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mVasServices);
            }
        });
        return mWindLiveData.mVasDeactivationResponse;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<VerifyCampaignResponse>> verifyCampaign(@NonNull String codiceCampagna) {
        Line current = getCurrentLine().getValue();
        if (current==null) return mWindLiveData.mVerifyCampaignResponse;
        setShowProgress(true, "verifyCampaign");
        // Only the campaign code and the fixed "ValvoNix" value are set; the other four arguments
        // are null.
        ListParametersTag listParametersTag = new ListParametersTag(codiceCampagna,
                null, null, null, null, "ValvoNix");

        mService.verifyCampaign(current.getContractId(), current.getId(), listParametersTag,
                new WindService.WindServiceListener<VerifyCampaignResponse>() {
                    @Override
                    public void onSuccess(@Nullable VerifyCampaignResponse result) {
                        setShowProgress(false, "getVerifyCampaign - success");
                        // A null result is wrapped and posted as is. getDetailForOffer instead
                        // skips a null result.
                        mWindLiveData.mVerifyCampaignResponse.setValue(new WindServiceResponse<>(result));
                    }

                    @Override
                    public void onFailure(@NonNull ServerErrorResponse error) {
                        setShowProgress(false, "getVerifyCampaign - failure");
                        mErrorHandler.processServerError(error, mWindLiveData.mVerifyCampaignResponse);
                    }
                });
        return mWindLiveData.mVerifyCampaignResponse;
    }

    @NonNull
    @Override
    public LiveData<Integer> windayVisibility() {
        return mWindLiveData.mWinDayShow;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> connectFB(@NonNull String accessToken, boolean notify) {
        mWindLiveData.mConnectFB.setValue(null);
        setShowProgress(true, "connectFB");
        mService.connectToFacebook(new ConnectFacebookRequest(accessToken), new WindService.WindServiceListener<Void>() {
            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "connectFB - success");
                mWindLiveData.mConnectFB.setValue(new WindServiceResponse<>(null));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "connectFB - failure");
                // With notify false, a failure is silent: the value stays null and observers get
                // no error.
                if (notify)
                    mErrorHandler.processServerError(error, mWindLiveData.mConnectFB);
            }
        });
        return mWindLiveData.mConnectFB;
    }

    @Override
    public boolean goToOffersDirectly() {
        return mRepository.goToOffersDirectly();
    }

    @Override
    public boolean goToWindayDirectly() {
        return mRepository.goToWindayDirectly();
    }

    @Override
    public void networkMonitoringStatus(boolean started) {
        // The repository write runs on the background executor. postValue is used because setValue
        // would fail off the main thread.
        mExecutor.execute(() -> {
            mRepository.setNetworkMonitoringStatus(started);
            networkMonitoringStarted.postValue(started);
        });
    }

    @Override
    public void setCurrentLine(@NonNull Line line, boolean isRefreshing, boolean offerStatus) {
        // @NonNull is not enforced at run time, so a null line returns here with nothing changed.
        if (line == null) {
            return;
        }
        Line currentLine = mWindLiveData.mCurrentLine.getValue();
        // Lines count as the same when their aliases match, ignoring case. Then no state is reset,
        // and only a refresh, if requested, runs with the second argument false.
        if (currentLine != null && currentLine.getAlias().equalsIgnoreCase(line.getAlias())) {
            if (isRefreshing)
                refreshContractWithLineUnfolded(line, false,offerStatus);
            return;
        }
        // Current line and its payment type are published first, so the refresh below reads the
        // new line.
        mWindLiveData.mCurrentLine.setValue (line);
        mWindLiveData.mCurrentLineType.setValue (line.getPaymentType());
        // The session is read, changed and saved on the background executor. If there is no
        // session, the new line id is not persisted.
        mExecutor.execute(() -> {
            Session session = mRepository.getCurrentSession();
            if (session != null) {
                session.setCurrentLineId(line.getId());
                session.setIsDigital(line.isDigital());
                mRepository.updateSession(session);
            }
        });

        // Reset dei dati
        mWindLiveData.mBills.setValue(null);
        // Cached data of the previous line is cleared so screens never show it under the new line.
        mWindLiveData.mUsages.setValue(null);
        mWindLiveData.mUsageDetail.setValue(null);
        mWindLiveData.mCreditAndDebit.setValue(null);
        mWindLiveData.mOfferCategoryListLiveData.setValue(null);
        // Switching lines refreshes with true, unlike the same-line refresh above.
        refreshContractWithLineUnfolded(line, true, offerStatus);
        // The hashed value is requested again for the new line id.
        getHashedTripletta(line.getId());
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Session>> login(@NonNull FacebookCredential facebookCredential) {
        // Both login overloads share mLogin, so a second login overwrites the first one's result.
        setShowProgress(true, "login");
        mWindLiveData.mLogin.setValue(null);
        mAuthenticationService.login(facebookCredential, new AuthenticationService.AuthenticationServiceListener<Session>() {
            @Override
            public void onSuccess(@NonNull Session result) {
                setShowProgress(false, "login - success");
                mWindLiveData.mLogin.setValue(new WindServiceResponse<>(result));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "login - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mLogin);
            }
        });
        return mWindLiveData.mLogin;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Session>> login(@NonNull EnrichedCredential enrichedCredential) {
        setShowProgress(true, "login");
        mWindLiveData.mLogin.setValue(null);
        mAuthenticationService.login(enrichedCredential, new AuthenticationService.AuthenticationServiceListener<Session>() {
            @Override
            public void onSuccess(@NonNull Session result) {
                setShowProgress(false, "login - success");
                mWindLiveData.mLogin.setValue(new WindServiceResponse<>(result));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "login - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mLogin);
            }
        });
        return mWindLiveData.mLogin;
    }

    @Override
    public LiveData<WindResponse<ChangeOrderOffer>> getDetailForOffer(@NonNull String offerCode, @Nullable String serialNumber, @Nullable String subscriberNumber) {
        Line current = getCurrentLine().getValue();
        // Without a current line the previous value is returned unchanged and no request is made.
        if (current==null) return mWindLiveData.mChangeOrderOffer;
        setShowProgress(true, "getDetailForOffer");
        mService.getOfferDetail(offerCode, current.getContractId(), current.getId(), serialNumber,subscriberNumber, new WindService.WindServiceListener<ChangeOrderOffer>() {
            @Override
            public void onSuccess(@Nullable ChangeOrderOffer result) {
                setShowProgress(false, "getDetailForOffer - success");
                if (result!=null) mWindLiveData.mChangeOrderOffer.setValue(new WindServiceResponse<>(result));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getDetailForOffer - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mChangeOrderOffer);
            }
        });
        return mWindLiveData.mChangeOrderOffer;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> offerChange(@NonNull ChangeOrderOffer changeOrderOffer, @Nullable String inputSerialNumber, boolean confirm) {
        mWindLiveData.mChangeOrderResponseLiveData.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mChangeOrderResponseLiveData;
        setShowProgress(true, "offerCheck");
        // The offer's parameters are changed here before they are sent.
        List<ChangeOrderParameters> listChangeOrderParametersResult = changeOrderOffer.getParameters();

        // Parameters in the WIND_JUNIOR or MODEM_SECURITY categories get the serial number typed
        // by the user. When inputSerialNumber is null, null is written.
        for (ChangeOrderParameters changeOrderParams: listChangeOrderParametersResult) {
            if (changeOrderParams.getCategory().equals("WIND_JUNIOR")
                    || changeOrderParams.getCategory().equals("MODEM_SECURITY"))
                changeOrderParams.setValue(inputSerialNumber);
        }

        mService.changeOrderCreate(current.getContractId(), current.getId(), changeOrderOffer.getCode(), listChangeOrderParametersResult, confirm, "", new WindService.WindServiceListener<ChangeOrderCreateResponse>() {
            @Override
            public void onSuccess(@Nullable ChangeOrderCreateResponse result) {
                setShowProgress(false, "offerCheck - success");
                // A null result posts nothing. An API error inside a successful response goes
                // through the error handler, not onFailure.
                if (result!=null) {
                    if (result.getApiError()!=null) {
                        mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderResponseLiveData);
                    }
                    else {
                        mWindLiveData.mChangeOrderResponseLiveData.setValue(new WindServiceResponse<>(null));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "offerCheck - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mChangeOrderResponseLiveData);
            }
        });
        return mWindLiveData.mChangeOrderResponseLiveData;
    }


    @Override
    public @NonNull
    LiveData<String> getHashedTripletta() {
        // Without a current line the cached LiveData is returned with no new request.
        Line current = getCurrentLine().getValue();
        if (current!=null) return getHashedTripletta(current.getId());
        return mWindLiveData.mHashedTripletta;
    }

    public interface PubSubTokenCallback {
        void onSuccess();
        void onFailure();
    }
}
