package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import org.jetbrains.annotations.NotNull;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.lineinfo.LineInfoDetailItem;
import it.wind.valvoNix.windmanager.model.main.AppConfig;
import it.wind.valvoNix.windmanager.model.main.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.ContractAgreement;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.EnrichedResponse;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.main.LoginType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderRemoveRequest;
import it.wind.valvoNix.windmanager.model.profile.ApiErrorWrapper;
import it.wind.valvoNix.windmanager.model.topup.CreditCard;
import it.wind.valvoNix.windmanager.model.topup.TopUpSubmissionResponse;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;
import java.util.ArrayList;
import java.util.List;

public class WindManagerImpl implements WindManager {

    private static final String LOG_TAG = "WindManagerImpl";

    private WindService mService;

    private AuthenticationService mAuthenticationService;
    WindRepository mRepository;
    WindErrorHandler mErrorHandler;
    CacheOrchestrator mCache;

    WindLiveData mWindLiveData = new WindLiveData();

    /**
     * Listener for the outcome of the pub/sub token request started from the constructor.
     */
    public interface PubSubTokenCallback {

        void onSuccess();

        void onFailure();
    }

    private boolean loadCache;

    private MutableLiveData<Boolean> networkMonitoringStarted;

    private LiveData<List<Line>> mLinesLiveData;

    private boolean interstitialAlreadyShown = false;

    BackgroundExecutor mExecutor = new BackgroundExecutor();

    private boolean mUserLoggedOut = true;
    private String mWidgetLine = null;

    ArrayList<PubSubTokenCallback> mPubSubTokenCallbacks;

    public WindManagerImpl(@NonNull WindService windService,
                           @NonNull AuthenticationService authenticationService,
                           @NonNull CacheOrchestrator cache,
                           @NonNull WindRepository repository,
                           @NonNull WindErrorHandler errorHandler) {

        mPubSubTokenCallbacks = new ArrayList<>();

        mCache = cache;

        mService = windService;

        mRepository = repository;

        mErrorHandler = errorHandler;

        mAuthenticationService = authenticationService;

        // Derives one Line per contract from every contracts emission. Transformations.map only
        // runs while mLinesLiveData has an active observer, so the current-line selection below
        // happens only while something observes the lines.
        mLinesLiveData = Transformations.map(
                mWindLiveData.mContracts,
                response -> {
                    List<Line> lines = new ArrayList<>();
                    if (response != null && response.getResponseObject() != null) {
                        final List<Contract> contracts = response.getResponseObject();
                        final int size = contracts.size();
                        for (int i = 0; i < size; i++) {

                            // Only the first line of each contract is taken. Contracts that are
                            // null or have no lines are skipped, so the list can be shorter than
                            // the contract list.
                            if (contracts.get(i) != null && contracts.get(i).getLines().size() > 0 && contracts.get(i).getLines().get(0) != null) {
                                Line line = contracts.get(i).getLines().get(0);
                                // The suspended flag is recomputed on every emission from the
                                // contract status, compared ignoring case.
                                line.setSuspended(contracts.get(i).getStatus().equalsIgnoreCase("SUSPENDED"));
                                lines.add(contracts.get(i).getLines().get(0));
                            }
                        }

                        // Read before setCurrentLine is called, so it still holds the selection
                        // from the previous emission.
                        Line oldSelected = mWindLiveData.mCurrentLine.getValue();
                        if (lines != null && !lines.isEmpty()) {
                            // Falls back to the first line when no rule below finds a match.
                            int iSearchLine = 0;
                            // A pending widget line has priority over both the favorite and the
                            // previous selection. It is cleared only when found. If it is not
                            // found, it stays pending and is tried again on the next emission
                            // while index 0 is used. Example: lines [A, B, C] with widget line B
                            // selects index 1 and clears the widget line.
                            if (mWidgetLine != null) {
                                final int linesSize = lines.size();
                                for (int i = 0; i < linesSize; i++) {
                                    if (lines.get(i).getId().equals(mWidgetLine)) {
                                        iSearchLine = i;
                                        mWidgetLine = null;
                                        break;
                                    }
                                }
                            } else if (mUserLoggedOut) {
                                // Right after a login, or after clearDataOnClose, the favorite
                                // line wins over the previous selection.
                                for (int i = 0; i < lines.size(); i++) {
                                    if (lines.get(i).getId().equals(getFavoriteLine())) {
                                        iSearchLine = i;
                                        break;
                                    }
                                }
                            } else
                                for (int i = 0; i < lines.size(); i++) {
                                    if (oldSelected != null && lines.get(i).getId().equals(oldSelected.getId())) {
                                        iSearchLine = i;
                                        break;
                                    }
                                }
                            // Cleared only once a line has been chosen. An empty contract list
                            // leaves the flag set for the next emission.
                            mUserLoggedOut = false;
                            setCurrentLine(lines.get(iSearchLine), true, loadCache);
                        }
                    }
                    return lines;
                });

        // Runs last so the callback list and the services are already assigned when the token
        // request starts.
        getPubSubToken();
    }

    /**
     * On success the session is posted with postValue, which may be called off the main thread. On
     * failure only the progress indicator is hidden and data receives no value.
     */
    private void fetchRealSimMsisdnOverAuthMS(@NonNull MutableLiveData<WindResponse<JsonSession>> data,
                                              EnrichedResponse enrichedResponse,
                                              boolean showProgress) {

        mService.msisdnEnriched(enrichedResponse.getTimeStamp(), enrichedResponse.getToken(), "YOUR_APP_ID",
                new WindService.WindServiceListener<JsonSession>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                        if (showProgress)
                            setShowProgress(false, "fetchRealMsisdn");
                    }

                    @Override
                    public void onSuccess(@Nullable JsonSession session) {
                        if (showProgress)
                            setShowProgress(false, "fetchRealMsisdn");
                        data.postValue(new WindServiceResponse<>(session));
                    }
                });
    }

    /**
     * Callbacks are kept in insertion order and never removed here. Adding the same callback twice
     * registers it twice.
     */
    @Override
    public void addPubSubTokenCallback(PubSubTokenCallback callback) {
        mPubSubTokenCallbacks.add(callback);
    }

    /**
     * The shared LiveData is reset to null first, so observers see a reset before the new result.
     * With no current line, no request is made and the caller gets that null value.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> addSharedDataChildPhoneNumbers(@NonNull List<String> childPhoneNumbers) {

        mWindLiveData.mAddSharedData.setValue(null);

        Line line = getCurrentLine().getValue();
        if (line == null)
            return mWindLiveData.mAddSharedData;

        setShowProgress(true, "addSharedDataChildPhoneNumbers");

        mService.addSharedDataChildren(line.getContractId(),
                line.getId(),
                childPhoneNumbers,
                new WindService.WindServiceListener<Void>(){

                    @Override
                    public void onSuccess(@Nullable Void aVoid) {
                        setShowProgress(false, "addSharedDataChildPhoneNumbers - success");
                        // setValue must run on the main thread, so these listener callbacks are
                        // expected there.
                        mWindLiveData.mAddSharedData.setValue(new WindServiceResponse<>(null));
                    }

                    @Override
                    public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                        setShowProgress(false, "addSharedDataChildPhoneNumbers - failure");
                        mErrorHandler.processServerError(errorResponse, mWindLiveData.mAddSharedData);
                    }
                }
        );

        return mWindLiveData.mAddSharedData;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Void>> disableAutoRecharge() {

        // Same reset-then-request pattern as the other line-scoped calls. Without a current line
        // nothing is sent.
        mWindLiveData.mDisable.setValue(null);

        Line line = getCurrentLine().getValue();
        if (line == null)
            return mWindLiveData.mDisable;

        setShowProgress(true, "disableAutoRecharge");

        mService.disableAutoRecharge(line.getContractId(),
                line.getId(),
                new WindService.WindServiceListener<Void>(){

                    @Override
                    public void onSuccess(@Nullable Void aVoid) {
                        setShowProgress(false, "disableAutoRecharge - success");
                        mWindLiveData.mDisable.setValue(new WindServiceResponse<>(null));
                    }

                    @Override
                    public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                        setShowProgress(false, "disableAutoRecharge - failure");
                        mErrorHandler.processServerError(errorResponse, mWindLiveData.mDisable);
                    }
                }
        );

        return mWindLiveData.mDisable;
    }

    @Override
    @NonNull
    @NotNull
    public LiveData<WindResponse<Void>> addCreditCard(@NonNull CreditCard creditCard) {
        // Not tied to the current line, so the request is sent even when no line is selected.
        mWindLiveData.mAddCreditCardLiveData.setValue(null);

        setShowProgress(true, "addCreditCard");

        mService.addCreditCard(creditCard, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "addCreditCard - failure");
                mErrorHandler.processServerError(errorResponse, mWindLiveData.mAddCreditCardLiveData);
            }

            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "addCreditCard - success");
                mWindLiveData.mAddCreditCardLiveData.setValue(new WindServiceResponse<>(null));
            }
        });

        return mWindLiveData.mAddCreditCardLiveData;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Void>> deleteCreditCard(@NonNull String cardId) {
        mWindLiveData.mDeleteCreditCardLiveData.setValue(null);

        setShowProgress(true, "deleteCreditCard");

        mService.deleteCreditCard(cardId, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "deleteCreditCard - failure");
                mErrorHandler.processServerError(errorResponse, mWindLiveData.mDeleteCreditCardLiveData);
            }

            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "deleteCreditCard - success");
                mWindLiveData.mDeleteCreditCardLiveData.setValue(new WindServiceResponse<>(null));
            }
        });

        return mWindLiveData.mDeleteCreditCardLiveData;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<ApiErrorWrapper>> checkSecurityPack(@NonNull LineInfoDetailItem securityPackage) {
        // The request carries only the offer code of the given package.
        mWindLiveData.mSecurityPackageMessage.setValue(null);

        Line line = getCurrentLine().getValue();
        if (line == null)
            return mWindLiveData.mSecurityPackageMessage;

        setShowProgress(true, "checkSecurityPack");

        ChangeOrderRemoveRequest changeOrderRemoveRequest = new ChangeOrderRemoveRequest();
        changeOrderRemoveRequest.setOfferCode(securityPackage.getCode());

        mService.checkSecurityPack(line.getContractId(),
                line.getId(),
                changeOrderRemoveRequest,
                new WindService.WindServiceListener<ApiErrorWrapper>(){

                    @Override
                    public void onSuccess(@Nullable ApiErrorWrapper response) {
                        setShowProgress(false, "checkSecurityPack - onSuccess");
                        mWindLiveData.mSecurityPackageMessage.setValue(new WindServiceResponse<>(response));
                    }

                    @Override
                    public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                        setShowProgress(false, "checkSecurityPack - onFailure");
                        mErrorHandler.processServerError(errorResponse, mWindLiveData.mSecurityPackageMessage);
                    }
                }
        );

        return mWindLiveData.mSecurityPackageMessage;
    }

    @Override
    public void checkContractAgreements() {

        // Returns nothing. Callers observe mCheckContractAgreements, which stays null when there
        // is no current line or when the server returns an empty body.
        mWindLiveData.mCheckContractAgreements.setValue(null);

        Line line = getCurrentLine().getValue();
        if (line == null)
            return;

        setShowProgress(true, "checkContractAgreements");

        mService.checkContractAgreements(line.getContractId(),
                line.getId(),
                new WindService.WindServiceListener<CheckPendingContractsAgreementsResult>(){

                    @Override
                    public void onSuccess(@Nullable CheckPendingContractsAgreementsResult response) {

                        setShowProgress(false, "checkContractAgreements - success");

                        if (response != null)
                            mWindLiveData.mCheckContractAgreements.setValue(new WindServiceResponse<>(response));
                    }

                    @Override
                    public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                        setShowProgress(false, "checkContractAgreements - success");
                        mErrorHandler.processServerError(errorResponse, mWindLiveData.mCheckContractAgreements);
                    }
                }
        );
    }

    @Override
    @NonNull
    public LiveData<WindResponse<BillingPaySubmissionResponse>> confirmPayPalBillingPayPayment(@NonNull String transactionId, @NonNull String payerId) {

        // The same LiveData instance is returned on every call, so a second confirmation resets
        // the value seen by earlier observers.
        mWindLiveData.mSubmitBillingPay.setValue(null);

        setShowProgress(true, "confirmPayPalBillingPayPayment");

        mService.confirmPayPalBillingPayPayment(transactionId, payerId, new WindService.WindServiceListener<BillingPaySubmissionResponse>() {
            @Override
            public void onSuccess(@Nullable BillingPaySubmissionResponse submissionResponse) {
                setShowProgress(false, "confirmPayPalBillingPayPayment - success");

                // A null body leaves the LiveData at null instead of posting an empty success.
                if (submissionResponse != null)
                    mWindLiveData.mSubmitBillingPay.setValue(new WindServiceResponse<>(submissionResponse));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "confirmPayPalBillingPayPayment - failure");
                mErrorHandler.processServerError(errorResponse, mWindLiveData.mSubmitBillingPay);
            }
        });

        return mWindLiveData.mSubmitBillingPay;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<TopUpSubmissionResponse>> confirmPayPalTopUpPayment(@NonNull String transactionId, @NonNull String payerId) {

        mWindLiveData.mSubmitTopUp.setValue(null);

        setShowProgress(true, "confirmPayPalTopUpPayment");

        mService.confirmPayPalTopUpPayment(transactionId, payerId, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
            @Override
            public void onSuccess(@Nullable TopUpSubmissionResponse submissionResponse) {
                setShowProgress(false, "confirmPayPalTopUpPayment - success");

                if (submissionResponse != null)
                    mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(submissionResponse));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "confirmPayPalTopUpPayment - failure");
                mErrorHandler.processServerError(errorResponse, mWindLiveData.mSubmitTopUp);
            }
        });

        return mWindLiveData.mSubmitTopUp;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<EnrichedResponse>> fetchEnrichedToken() {

        setShowProgress(true, "fetchEnrichedToken");

        // Progress is shown before the reset, so an observer reacting to the null value already
        // sees the indicator.
        mWindLiveData.mPhoneToken.setValue(null);

        mAuthenticationService.fetchEnriched(new WindService.WindServiceListener<EnrichedResponse>() {
            @Override
            public void onSuccess(@Nullable EnrichedResponse enrichedResponse) {

                setShowProgress(false, "fetchEnrichedToken - success");

                if (enrichedResponse != null)
                    mWindLiveData.mPhoneToken.setValue(new WindServiceResponse<>(enrichedResponse));

            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {

                setShowProgress(false, "fetchEnrichedToken - failure");

                mErrorHandler.processServerError(errorResponse, mWindLiveData.mPhoneToken);

            }
        });

        return mWindLiveData.mPhoneToken;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Void>> connectFB(@NonNull String fbToken) {
        // Delegates to the two-argument overload with true.
        return connectFB(fbToken, true);
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Void>> disconnectFb() {

        mWindLiveData.mDisconnectFbResponse.setValue(null);

        setShowProgress(true, "disconnectFb");

        mService.disconnectToFacebook(new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {

                setShowProgress(false, "disconnectFb - failure");

                mErrorHandler.processServerError(errorResponse, mWindLiveData.mDisconnectFbResponse);
            }

            @Override
            public void onSuccess(@Nullable Void result) {

                setShowProgress(false, "disconnectFb - success");

                mWindLiveData.mDisconnectFbResponse.setValue(new WindServiceResponse<>(null));

            }
        });

        return mWindLiveData.mDisconnectFbResponse;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<ContractAgreement>> contractAgreements() {

        mWindLiveData.mContractAgreements.setValue(null);

        Line line = getCurrentLine().getValue();
        if (line == null)
            return mWindLiveData.mContractAgreements;

        setShowProgress(true, "contractAgreements");

        mService.getContractAgreements(line.getContractId(),
                line.getId(),
                new WindService.WindServiceListener<ContractAgreement>(){

                    @Override
                    public void onSuccess(@Nullable ContractAgreement response) {
                        setShowProgress(false, "contractAgreements - success");
                        if (response != null)
                            mWindLiveData.mContractAgreements.setValue(new WindServiceResponse<>(response));
                    }

                    @Override
                    public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                        setShowProgress(false, "contractAgreements - failure");
                        mErrorHandler.processServerError(errorResponse, mWindLiveData.mContractAgreements);
                    }
                }
        );

        return mWindLiveData.mContractAgreements;
    }

    /**
     * Exposes the raw contracts. The selection logic in the constructor runs only through the
     * mapped lines.
     */
    @Override
    public LiveData<WindResponse<List<Contract>>> contracts() {
        return mWindLiveData.mContracts;
    }

    /**
     * Switches the logged-in user or line in place: clears cached data, stores the new credential
     * and writes a session marked as invalid, so the next contracts load selects lineSelected.
     */
    @Override
    public void changeUserCredential(@NonNull String customerId, @NonNull String lineSelected, @NonNull String username, byte[] password, boolean keepUserLogged, @Nullable String facebookToken, boolean isFacebookAccess) {
        // Consumed by the contracts mapping, which selects this line once it appears.
        mWidgetLine = lineSelected;
        // Taken before mRepository.clear() and written back at the end, so its values carry over
        // the clear. Without a session, a placeholder with "INVALID" tokens is used.
        Session session = mRepository.getCurrentSession();
        if (session == null) {
            session = new Session();
            session.setCurrentToken("INVALID");
            session.setJSessionId("INVALID");
        }
        mRepository.clear();
        // New instances instead of setValue(null). Observers still attached to the old instances
        // receive no further updates.
        mWindLiveData.mCurrentLine = new MutableLiveData<>();
        mWindLiveData.mCurrentLineType = new MutableLiveData<>();

        mWindLiveData.mCustomer.setValue(null);
        mWindLiveData.mContracts.setValue(null);
        mWindLiveData.mContractUnfolded.setValue(null);

        // A Facebook access with a null token stores no credential at all.
        if (!isFacebookAccess)
            mRepository.setCredential(new Credential(username, password));
        else if (facebookToken != null)
            mRepository.setCredential(new Credential(LoginType.SOCIAL, facebookToken, customerId));

        // When lines are already known, the matching line is selected directly. If none matches,
        // the selection is left unchanged.
        List<Line> lines = getLines().getValue();
        if (lines != null) {
            for (Line line : lines) {
                if (line.getId().equals(lineSelected)) {
                    setCurrentLine(line);
                    break;
                }
            }
        } else {
            // With no lines yet, the id is only recorded in the session.
            session.setCurrentLineId(lineSelected);
            session.setIsDigital(false);
        }
        session.setCustomerId(customerId);
        // Prefixing makes the stored tokens differ from the issued ones while keeping them
        // readable. Example: "abc" becomes "INVALIDATE_abc". A placeholder session yields
        // "INVALIDATE_INVALID".
        session.setCurrentToken("INVALIDATE_" + session.getCurrentToken());
        session.setJSessionId("INVALIDATE_" + session.getJSessionId());
        mRepository.setSession(session);
        mWindLiveData.mCurrentMenuItem.setValue(RootCoordinator.Route.DASHBOARD);
    }

    @Override
    public void clearDataOnLogout() {
        mWindLiveData.clearOnLogout();
    }

    @Override
    public void clearError() {
        mErrorHandler.clearWindErrorLiveData();
    }

    @Override
    public void clearDataOnClose() {

        // Without remembered credentials, closing also logs out, so the next start needs a new
        // login.
        if (!hasRememberedCredential()) {

            logout();

        }

        mWindLiveData.clearOnClose();

        // the next contracts load selects the favorite line again
        mUserLoggedOut = true;
    }

    @Override
    public boolean fbDialogShown() {
        return mRepository.fbDialogShown();
    }

    @Override
    public void fetchAppConfig() {

        // No progress indicator is shown for this call. A null body is still posted as a success.
        mAuthenticationService.fetchAppConfig(new WindService.WindServiceListener<AppConfig>() {
            @Override
            public void onSuccess(@Nullable AppConfig object) {
                mWindLiveData.mAppConfig.setValue(new WindServiceResponse<>(object));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                mErrorHandler.processServerError(errorResponse, mWindLiveData.mAppConfig);
            }
        });
    }

    /**
     * Returns true when contractId does not match, ignoring case, the id returned by
     * mRepository.agreementShown().
     */
    @Override
    public boolean agreementShown(@NonNull String contractId) {
        return !contractId.equalsIgnoreCase(mRepository.agreementShown());
    }


}
