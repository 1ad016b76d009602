/*
 * Connects the app's screens to the remote services, the local repository and the cache, and keeps
 * one current line that most line-scoped requests read their contract and line ids from. The
 * constructor derives the lines list from the contracts holder, and that derivation also chooses
 * the current line. setCurrentLine then clears the per-line holders and reloads the unfolded
 * contract and the hashed tripletta. Flags, favourites, session and credential are kept in
 * WindRepository, many of them written through the background executor, while the profile
 * contracts and unfolded contracts are also kept in CacheOrchestrator under string keys built
 * here. A single counter in mProgress drives the progress indicator: setShowProgress adds one for
 * each request that starts and subtracts one for each that ends. Callers get either the raw
 * WindResponse holders or Resource2 views built by WindResponse.asResource2.
 */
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
import app.api.model.BaseModel;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import app.category.LineInfoDetailItem;
import app.model2.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import app.model2.ContractAgreement;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.EnrichedResponse;
import app.model2.Line;
import app.model3.HashedTriplettaResponse;
import it.wind.valvoNix.windmanager.model.main.LoginType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import app.model3.ChangeOrderRemoveRequest;
import app.model5.ApiErrorWrapper;
import app.topup4.CreditCard;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;
import java.util.ArrayList;
import java.util.List;
import android.net.Uri;
import android.text.TextUtils;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.WindayCalendarResponse;
import app.model2.ApiError;
import app.model2.PaymentType;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import billing.Bill;
import billing.BillInfo;
import billing.BillToProof;
import billing.DebitsCredits;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import app.ticket.TicketFavorite;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCategoriesResponse;
import app.model3.Category;
import app.model3.ChangeOrderSubcategoriesResponse;
import app.model3.ChangeOrderSubcategory;
import app.model5.BillingSummary;
import app.model5.Customer;
import android.content.Intent;
import android.os.SystemClock;
import com.google.gson.Gson;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.model7.SplashImageResponse;
import shareddata.SharedDataInfo;
import app.recovery.RecoverCredentialsInfo;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import billing.TiedPayment;
import app.account2.SignUpInfo;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import android.util.Log;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.model.lineinfo.VasHistoryResponse;
import app.category.VasResponse;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import billing.CategoryDetail;
import billing.UsageCategory;
import billing.Traffic;
import invite.Invite;
import invite.Membership;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import app.topup4.TopUpArchiveItem;
import it.wind.valvoNix.windmanager.model.versioning.Versioning;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderCreateResponse;
import app.model3.ChangeOrderRemoveResponse;
import app.topup4.GetPayPalTokenResult;
import app.model5.UserCredentials;
import app.topup4.TopUpOption;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import app.model2.AliasRequest;
import app.topup4.ActivationInfo;
import app.topup4.ElmeLinOrder;
import app.topup4.SubmitAutoRechargeRequest;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.category.VasDeactivationResponse;
import it.wind.valvoNix.windmanager.model.main.PaymentMethodsType;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import app.model3.ListParametersTag;
import app.model3.VerifyCampaignResponse;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import app.model5.Address;
import it.wind.valvoNix.windmanager.model.profile.ConnectFacebookRequest;
import it.wind.valvoNix.windmanager.model.profile.UserPaymentMethodsRequest;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;

/**
 * This class will contain all the logic to make rest calls and send data to server.
 * We return LiveData<WindResponse<T>> so that classes that use these methods and
 * apply an action do not have to inspect for the nullability of the LiveData.
 * <p>
 * Facade over the service, repository, cache and error handler. Most request methods follow one
 * pattern: reset the shared holder in mWindLiveData to null, return early if there is no current
 * line, show progress, then hide progress in both callbacks and post the result. Holders are
 * shared across calls, so two overlapping requests of the same kind write into the same LiveData.
 * Every write uses setValue, so these methods and the listener callbacks must run on the main
 * thread.
 */
public class WindManagerImpl implements WindManager {

    private static final String LOG_TAG = "WindManagerImpl";

    /**
     * Sends the line, billing, offer, payment and store requests; its listener callbacks write
     * their results back into the holders of mWindLiveData.
     */
    private WindService mService;

    /**
     * Sends the login, enrichment, app config, pub-sub token, credential recovery and sign-up
     * requests, separately from mService.
     */
    private AuthenticationService mAuthenticationService;

    /**
     * Persistent store for the session, credential, favourites and one-shot UI flags; some of its
     * reads here, such as getCurrentSession, run inline on the caller's thread.
     */
    WindRepository mRepository;

    /**
     * Every failure path here hands it the error together with the holder a success would have
     * filled; some calls also pass a boolean third argument, which is forwarded unchanged.
     */
    WindErrorHandler mErrorHandler;

    /**
     * Keyed by strings built in this class: user + "_Profile" for the profile contracts and lineId
     * + "_Unfolded" for the contract unfolded on one line.
     */
    CacheOrchestrator mCache;

    /**
     * Every LiveData this manager publishes; the holders are shared by all callers, and a few are
     * swapped for new instances (mCurrentLine and mCurrentLineType in changeUserCredential,
     * mRecoverCredentialsInfo and mSignUpInfo when they are null).
     */
    WindLiveData mWindLiveData = new WindLiveData();

    /**
     * Callback with a success hook and a failure hook, stored in mPubSubTokenCallbacks by
     * addPubSubTokenCallback and dropped by removePubSubCallback.
     */
    public interface PubSubTokenCallback {

        void onSuccess();

        void onFailure();
    }

    /**
     * Last loadCacheValue given to loadProfileApp; the lines mapping passes it to setCurrentLine
     * as offerStatus, which decides whether a cached unfolded contract may be reused.
     */
    private boolean loadCache;

    /**
     * Recreated by every getPubSubToken call from the stored status, so observers attached to an
     * earlier instance miss later values; networkMonitoringStatus(boolean) posts to whichever
     * instance is current when its task runs.
     */
    private MutableLiveData<Boolean> networkMonitoringStarted;

    /**
     * Lines mapped from mContracts by the constructor; the mapping also selects the current line,
     * and as a Transformations.map it only runs while the returned LiveData has an active
     * observer.
     */
    private LiveData<List<Line>> mLinesLiveData;

    private boolean interstitialAlreadyShown = false;
    /**
     * Runs repository writes and some reads off the calling thread; whatever it hands to LiveData
     * goes through postValue.
     */
    BackgroundExecutor mExecutor = new BackgroundExecutor();
    /**
     * True from construction and again after logout or clearDataOnClose; while true, the next
     * contracts mapping selects the favourite line and then sets this to false. isUserLoggedIn
     * returns its negation.
     */
    private boolean mUserLoggedOut = true;
    /**
     * Line id requested by changeUserCredential; the contracts mapping selects that line and
     * clears this field only when the id is found, otherwise the id stays pending for the next
     * mapping.
     */
    private String mWidgetLine = null;

    /**
     * Registered callbacks in insertion order; duplicates are kept, and ArrayList.remove in
     * removePubSubCallback drops only the first match.
     */
    ArrayList<PubSubTokenCallback> mPubSubTokenCallbacks = new ArrayList<>();

    /**
     * Stores the collaborators, builds the lines mapping over mContracts and then starts the
     * pub-sub token fetch, which also creates networkMonitoringStarted; the mapping must exist
     * before anything calls getLines.
     */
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

        // Takes the first line of each contract, marks it suspended when the contract status
        // equals SUSPENDED ignoring case, and skips contracts whose line list is empty or starts
        // with null. Example: C1 active with lines L1 and L2, and C2 suspended with L3, give [L1,
        // L3 suspended].
        mLinesLiveData = Transformations.map(
                mWindLiveData.mContracts,
                response -> {
                    List<Line> lines = new ArrayList<>();
                    // A null response or a null body yields an empty list and selects no line.
                    if (response != null && response.getResponseObject() != null) {
                        final List<Contract> contracts = response.getResponseObject();
                        final int size = contracts.size();
                        for (int i = 0; i < size; i++) {

                            if (contracts.get(i) != null && contracts.get(i).getLines().size() > 0 && contracts.get(i).getLines().get(0) != null) {
                                Line line = contracts.get(i).getLines().get(0);
                                line.setSuspended(contracts.get(i).getStatus().equalsIgnoreCase("SUSPENDED"));
                                lines.add(contracts.get(i).getLines().get(0));
                            }
                        }

                        // Chooses the index to select: the pending widget line first, else the
                        // favourite line right after a logout, else the line whose id matches the
                        // previous selection; any miss leaves index 0. Example: lines [A, B, C]
                        // with pending widget id C give 2 and clear the pending id; a pending id D
                        // gives 0 and stays pending.
                        Line oldSelected = mWindLiveData.mCurrentLine.getValue();
                        if (lines != null && !lines.isEmpty()) {
                            int iSearchLine = 0;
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
                                // Logged-out branch: each id is compared with getFavoriteLine(),
                                // which reads the stored session again on every iteration.
                                for (int i = 0; i < lines.size(); i++) {
                                    if (lines.get(i).getId().equals(getFavoriteLine())) {
                                        iSearchLine = i;
                                        break;
                                    }
                                }
                            } else
                                for (int i = 0; i < lines.size(); i++) {
                                    // Keeps the selection across reloads: oldSelected was read
                                    // before anything changed, so reloading the same contracts
                                    // leaves the same line current.
                                    if (oldSelected != null && lines.get(i).getId().equals(oldSelected.getId())) {
                                        iSearchLine = i;
                                        break;
                                    }
                                }
                            // The first non-empty load marks the user as logged in, so later loads
                            // follow the previous selection rather than the favourite.
                            mUserLoggedOut = false;
                            // isRefreshing is true, so reselecting the line that is already
                            // current still refreshes its unfolded contract; the cache is used
                            // only when loadCache is true.
                            setCurrentLine(lines.get(iSearchLine), true, loadCache);
                        }
                    }
                    return lines;
                });

        // Called during construction; besides requesting the token it initialises
        // networkMonitoringStarted, which networkMonitoringStarted() returns.
        getPubSubToken();
    }

    /**
     * Second step of fetchRealSimMsisdnOverAuth: exchanges the enrichment timestamp and token for
     * a session and posts it into data. Both callbacks hide progress only when the first step
     * showed it, so the counter stays balanced. A failure posts nothing, so data keeps the null
     * set by the caller.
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
                        // postValue rather than setValue, so this write is accepted from any
                        // thread and reaches observers on a later pass of the main thread.
                        data.postValue(new WindServiceResponse<>(session));
                    }
                });
    }

    @Override
    public void addPubSubTokenCallback(PubSubTokenCallback callback) {
        mPubSubTokenCallbacks.add(callback);
    }

    /**
     * Sends the whole list of child numbers in one request for the current line. Success posts a
     * wrapper with a null body, so observers tell success from the cleared state by the wrapper,
     * not by its content.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> addSharedDataChildPhoneNumbers(@NonNull List<String> childPhoneNumbers) {

        // Cleared before the line check, so with no current line the caller gets a holder that
        // stays null and no progress is shown.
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

    /**
     * Asks the service to disable auto recharge for the current line; success publishes a
     * null-bodied wrapper on mDisable, which only this method writes.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> disableAutoRecharge() {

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

    /**
     * Needs no current line. Callers get the Resource2 view of mAddCreditCardLiveData, and the raw
     * holder stays inside mWindLiveData.
     */
    @Override
    @NonNull
    @NotNull
    public LiveData<Resource2<Void>> addCreditCard(@NonNull CreditCard creditCard) {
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

        return WindResponse.asResource2(mWindLiveData.mAddCreditCardLiveData);
    }

    /**
     * Same flow as addCreditCard but on its own holder, so an add and a delete running together do
     * not overwrite each other's result.
     */
    @Override
    @NonNull
    public LiveData<Resource2<Void>> deleteCreditCard(@NonNull String cardId) {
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

        return WindResponse.asResource2(mWindLiveData.mDeleteCreditCardLiveData);
    }

    /**
     * Builds a remove request that carries only the package's code and checks it for the current
     * line. The server's ApiErrorWrapper is published as the success body, so an error message it
     * holds arrives as data, not through the error handler.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<ApiErrorWrapper>> checkSecurityPack(@NonNull LineInfoDetailItem securityPackage) {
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

    /**
     * Returns nothing; the outcome is read through getCheckContractAgreements. With no current
     * line the holder stays null and no progress is shown, and a null body also leaves it null.
     */
    @Override
    public void checkContractAgreements() {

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

    /**
     * Completes a PayPal bill payment with the transaction and payer ids. mSubmitBillingPay is
     * shared with the credit-card and agreement bill payments and is cleared by
     * getBillingPaySubmissionResponse.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<BillingPaySubmissionResponse>> confirmPayPalBillingPayPayment(@NonNull String transactionId, @NonNull String payerId) {

        mWindLiveData.mSubmitBillingPay.setValue(null);

        setShowProgress(true, "confirmPayPalBillingPayPayment");

        mService.confirmPayPalBillingPayPayment(transactionId, payerId, new WindService.WindServiceListener<BillingPaySubmissionResponse>() {
            @Override
            public void onSuccess(@Nullable BillingPaySubmissionResponse submissionResponse) {
                setShowProgress(false, "confirmPayPalBillingPayPayment - success");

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

    /**
     * Completes a PayPal top-up. mSubmitTopUp is shared with every submit*TopUpPayment method, so
     * only the latest write among them is visible.
     */
    @Override
    @NonNull
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> confirmPayPalTopUpPayment(@NonNull String transactionId, @NonNull String payerId) {

        mWindLiveData.mSubmitTopUp.setValue(null);

        setShowProgress(true, "confirmPayPalTopUpPayment");

        mService.confirmPayPalTopUpPayment(transactionId, payerId, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse submissionResponse) {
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

        return WindResponse.asResource2(mWindLiveData.mSubmitTopUp);
    }

    /**
     * Needs no current line. A null enrichment response hides progress but leaves mPhoneToken at
     * null, which observers cannot tell from a request still running.
     */
    @Override
    @NonNull
    public LiveData<Resource2<EnrichedResponse>> fetchEnrichedToken() {

        setShowProgress(true, "fetchEnrichedToken");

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

        return WindResponse.asResource2(mWindLiveData.mPhoneToken);
    }

    /**
     * Failures are always handed to the error handler: delegates with notify set to true.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> connectFB(@NonNull String fbToken) {
        return connectFB(fbToken, true);
    }

    /**
     * Needs no current line; success publishes a wrapper with a null body.
     */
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
    public MutableLiveData<Resource2<app.model2.ContractAgreementsOrdered>> contractAgreements() {
        // The ordered groups come from the ob endpoint, which this library's service does not
        // call: ValvoNixManagerImpl fetches them into this stream through the G3 service.
        return mWindLiveData.mContractAgreements;
    }

    /**
     * The same mContracts holder that drives the lines mapping, converted value by value through
     * toAppContracts; observing only this view does not run the lines mapping, so it selects no
     * line.
     */
    @Override
    public LiveData<Resource2<List<app.model2.Contract>>> contracts() {
        return WindResponse.asResource2(mWindLiveData.mContracts, WindManagerImpl::toAppContracts);
    }

    /**
     * The profile's contracts read as the app's contracts, whose fields carry the same JSON names;
     * a failure passes unchanged.
     */
    @SuppressWarnings("unchecked")
    private static Resource2<List<app.model2.Contract>> toAppContracts(Resource2<List<Contract>> resource) {
        // Non-Success values carry no list to convert, so the same object is returned under the
        // new type.
        if (!(resource instanceof Success)) {
            return (Resource2<List<app.model2.Contract>>) (Resource2<?>) resource;
        }
        List<Contract> contracts = resource.getData();
        // A fresh Gson is created for each call, and the result is a new list parsed from JSON,
        // separate from the objects held in mContracts.
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<app.model2.Contract>>() {}.getType();
        return new Success<>(contracts == null ? null : new Gson().<List<app.model2.Contract>>fromJson(new Gson().toJson(contracts), type));
    }

    /**
     * Switches to another account with no network call: clears the stored data, installs the new
     * credential, preselects lineSelected, saves a session whose tokens no longer equal the stored
     * ones, and routes to the dashboard.
     */
    @Override
    public void changeUserCredential(@NonNull String customerId, @NonNull String lineSelected, @NonNull String username, byte[] password, boolean keepUserLogged, @Nullable String facebookToken, boolean isFacebookAccess) {
        // Read by the lines mapping, which selects this id on the next contracts load and only
        // then clears it.
        mWidgetLine = lineSelected;
        Session session = mRepository.getCurrentSession();
        // With no stored session, a placeholder carrying INVALID tokens is built so the steps
        // below always have a session to write.
        if (session == null) {
            session = new Session();
            session.setCurrentToken("INVALID");
            session.setJSessionId("INVALID");
        }
        // Runs inline, unlike the clear in logout, so the credential and session written below
        // land after it.
        mRepository.clear();
        // New holder instances: observers of the previous ones keep their old values, so screens
        // must call getCurrentLine and getLineType again. The lines mapping reads the field, so it
        // sees the new instance and starts with no previous selection.
        mWindLiveData.mCurrentLine = new MutableLiveData<>();
        mWindLiveData.mCurrentLineType = new MutableLiveData<>();

        mWindLiveData.mCustomer.setValue(null);
        mWindLiveData.mContracts.setValue(null);
        mWindLiveData.mContractUnfolded.setValue(null);

        // A Facebook access without a token sets no credential at all.
        if (!isFacebookAccess)
            mRepository.setCredential(new Credential(username, password));
        else if (facebookToken != null)
            mRepository.setCredential(new Credential(LoginType.SOCIAL, facebookToken, customerId));

        // getLines gives the last mapped list; when it has a value the matching line is selected
        // at once, otherwise the id and a non-digital flag go into the session.
        List<Line> lines = getLines().getValue();
        if (lines != null) {
            for (Line line : lines) {
                if (line.getId().equals(lineSelected)) {
                    setCurrentLine(line);
                    break;
                }
            }
        } else {
            session.setCurrentLineId(lineSelected);
            session.setIsDigital(false);
        }
        session.setCustomerId(customerId);
        // Example: token abc becomes INVALIDATE_abc; both tokens stay non-null, so isSessionValid
        // still returns true.
        session.setCurrentToken("INVALIDATE_" + session.getCurrentToken());
        session.setJSessionId("INVALIDATE_" + session.getJSessionId());
        mRepository.setSession(session);
        // Set without comparing, so observers receive DASHBOARD even when it already was the
        // value.
        mWindLiveData.mCurrentMenuItem.setValue(RootCoordinator.Route.DASHBOARD);
    }

    /**
     * Clears only in-memory holders; the repository and mUserLoggedOut are left to logout.
     */
    @Override
    public void clearDataOnLogout() {
        mWindLiveData.clearOnLogout();
    }

    @Override
    public void clearError() {
        mErrorHandler.clearWindErrorLiveData();
    }

    /**
     * When the credential was not remembered, a full logout runs first and queues the repository
     * clear; the in-memory holders are cleared in either case.
     */
    @Override
    public void clearDataOnClose() {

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

        // No progress indicator is shown for this call. The listener stores the config and
        // publishes the Winday visibility.
        mAuthenticationService.fetchAppConfig(new AppConfigListener(this));
    }

    /**
     * Returns true when the stored last-shown agreement id differs from contractId ignoring case.
     * Example: stored C1 gives false for C1 and true for C2.
     */
    @Override
    public boolean agreementShown(@NonNull String contractId) {
        return !contractId.equalsIgnoreCase(mRepository.agreementShown());
    }

    /**
     * Two-step chain: the enrichment token first, then the MSISDN exchange in
     * fetchRealSimMsisdnOverAuthMS. Progress shown once here is hidden once by whichever step ends
     * the chain. Results are read through realSimMsisdnOverAuth.
     */
    @Override
    @NonNull
    public void fetchRealSimMsisdnOverAuth(boolean showProgress) {
        mWindLiveData.mRealSimMsisdnOverAuth.setValue(null);
        if (showProgress) {
            setShowProgress(true, "fetchRealMsisdn");
        }
        mAuthenticationService.fetchEnriched(new WindService.WindServiceListener<EnrichedResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                // A failed first step hides progress and posts nothing, so mRealSimMsisdnOverAuth
                // keeps the null set above.
                if (showProgress) {
                    setShowProgress(false, "fetchRealMsisdn");
                }
            }

            @Override
            public void onSuccess(@Nullable EnrichedResponse enrichedResponse) {
                fetchRealSimMsisdnOverAuthMS(mWindLiveData.mRealSimMsisdnOverAuth, enrichedResponse, showProgress);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<List<Option>> getActivatedOptions() {
        return mWindLiveData.activatedOptions;
    }

    /**
     * Returns a new mapped LiveData on every call, each converting the stored config through
     * toAppConfig whenever it changes.
     */
    @Override
    @NonNull
    public LiveData<app.config.AppConfig> getAppConfig() {
        return Transformations.map(mRepository.getAppConfig(), WindManagerImpl::toAppConfig);
    }

    /**
     * The stored config row read as the app's config, whose fields carry the same JSON names; null
     * stays null.
     */
    @Nullable
    private static app.config.AppConfig toAppConfig(@Nullable AppConfig stored) {
        return stored == null ? null : new Gson().fromJson(new Gson().toJson(stored), app.config.AppConfig.class);
    }

    /**
     * Fetches bill details for the given billing-account reference and specification on the
     * current line; a null list hides progress but leaves the holder null.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<BillInfo>>> getBillInfo(@NonNull String serviceIDBillingAccountRef, @NonNull String specificationId) {
        mWindLiveData.mBillInfoList.setValue(null);
        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mBillInfoList;
        }
        setShowProgress(true, "getBillInfo");
        mService.getBillInfo(line.getContractId(), line.getId(), serviceIDBillingAccountRef, specificationId, new WindService.WindServiceListener<List<BillInfo>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getBillInfo - failure");
                mErrorHandler.processServerError(error,
                        mWindLiveData.mBillInfoList);
            }

            @Override
            public void onSuccess(@Nullable List<BillInfo> billInfos) {
                setShowProgress(false, "getBillInfo - success");
                if (billInfos != null) {
                    mWindLiveData.mBillInfoList.setValue(new WindServiceResponse<>(billInfos));
                }
            }
        });

        return mWindLiveData.mBillInfoList;
    }


    /**
     * Needs no current line. Lists the bills retrieved by paymentProofRetrieve; proofBill sends a
     * proof through paymentProofGive.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<BillToProof>>> getBillToProofList() {
        mWindLiveData.mBillToProof.setValue(null);
        setShowProgress(true, "getBillToProofList");
        mService.paymentProofRetrieve(new WindService.WindServiceListener<List<BillToProof>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getBillToProofList - failure");
                mErrorHandler.processServerError(error,
                        mWindLiveData.mBillToProof);
            }

            @Override
            public void onSuccess(@Nullable List<BillToProof> billToProofList) {
                setShowProgress(false, "getBillToProofList - success");
                if (billToProofList != null) {
                    mWindLiveData.mBillToProof.setValue(new WindServiceResponse<>(billToProofList));
                }
            }
        });
        return mWindLiveData.mBillToProof;
    }

    /**
     * Not a pure getter: it clears mSubmitBillingPay, so a result already delivered is wiped and
     * only a later write appears.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<BillingPaySubmissionResponse>> getBillingPaySubmissionResponse() {
        mWindLiveData.mSubmitBillingPay.setValue(null);
        return mWindLiveData.mSubmitBillingPay;
    }

    /**
     * Read-only view. refreshBillingSummary never clears this holder first, so an older summary
     * stays visible until the new one arrives.
     */
    @Override
    @NonNull
    public LiveData<Resource2<BillingSummary>> getBillingSummary() {
        return WindResponse.asResource2(mWindLiveData.mBillingSummary);
    }

    /**
     * Clears the bill list before returning it; refreshBill fills it, and every line change clears
     * it again.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<Bill>>> getBills() {
        mWindLiveData.mBills.setValue(null);
        return mWindLiveData.mBills;
    }

    /**
     * A failure is published as an empty calendar rather than passed to the error handler, and a
     * null success body is wrapped as well, so observers always end with a wrapper.
     */
    @Override
    public void getCalendar(String path) {
        setShowProgress(true, "getCalendar");
        mWindLiveData.mWindayCalendarResponse.setValue(null);
        mService.getCalendar(new WindService.WindServiceListener<WindayCalendarResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getCalendar - failure");
                mWindLiveData.mWindayCalendarResponse.setValue(new WindServiceResponse<>(new WindayCalendarResponse(new ArrayList<>())));
            }

            @Override
            public void onSuccess(@Nullable WindayCalendarResponse calendarResponse) {
                setShowProgress(false, "getCalendar - success");
                mWindLiveData.mWindayCalendarResponse.setValue(new WindServiceResponse<>(calendarResponse));
            }
        }, path);
    }

    @Override
    @NonNull
    public LiveData<Resource2<CheckPendingContractsAgreementsResult>> getCheckContractAgreements() {
        return WindResponse.asResource2(mWindLiveData.mCheckContractAgreements);
    }

    /**
     * Fetched at most once: any non-null value ends the method here, so later calls reuse it until
     * something clears the holder. A call made while the first request is still running sends a
     * second request.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<Continent>>> getContinents() {
        if (mWindLiveData.mContinents.getValue() != null) {
            return mWindLiveData.mContinents;
        }

        setShowProgress(true, "getContinents");
        mService.getContinents(new WindService.WindServiceListener<List<Continent>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getContinents - failure");
                mErrorHandler.processServerError(error,
                        mWindLiveData.mContinents);
            }

            @Override
            public void onSuccess(@Nullable List<Continent> continents) {
                setShowProgress(false, "getContinents - success");
                if (continents != null) {
                    mWindLiveData.mContinents.setValue(new WindServiceResponse<>(continents));
                }
            }
        });
        return mWindLiveData.mContinents;
    }

    @Override
    @NonNull
    public LiveData<Credential> getCredential() {
        return mRepository.getCurrentCredentialsUpdates();
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<DebitsCredits>>> getCreditsAndDebits() {
        return mWindLiveData.mCreditAndDebit;
    }

    @Override
    @NonNull
    public MutableLiveData<Resource2<app.model2.ContractAgreementsOrdered>> getCurrentAgreements() {
        return mWindLiveData.mContractAgreements;
    }

    /**
     * Synchronous read through the repository, converted as in getAppConfig; null when no config
     * is stored.
     */
    @Override
    @Nullable
    public app.config.AppConfig getCurrentAppConfig() {
        return toAppConfig(mRepository.getCurrentAppConfig());
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Contract>> getCurrentContractWithLineUnfolded() {
        return mWindLiveData.mContractUnfolded;
    }

    @Override
    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindLiveData.mCurrentLine;
    }

    @Override
    @NonNull
    public LiveData<RootCoordinator.Route> getCurrentMenuItem() {
        return mWindLiveData.mCurrentMenuItem;
    }

    @Nullable
    @Override
    public Session getCurrentSession() {
        return mRepository.getCurrentSession();
    }

    @Override
    @NonNull
    public LiveData<String> getCurrentTitle() {
        return mWindLiveData.mCurrentTitle;
    }

    /**
     * View over mCustomer, which refreshCustomer fills and which refreshCustomer and
     * changeUserCredential clear.
     */
    @Override
    @NonNull
    public LiveData<Resource2<Customer>> getCustomer() {
        return WindResponse.asResource2(mWindLiveData.mCustomer);
    }

    /**
     * Loads the detail of one product for the current line; product id, contract id, line id and
     * product type go to the service in that order.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<OfferDetail>> getDetailForOffer(@NonNull String productID, @NonNull String productType) {
        mWindLiveData.mOfferDetail.setValue(null);

        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mOfferDetail;
        }
        setShowProgress(true, "getDetailForOffer");
        mService.getOfferDetail(productID,
                line.getContractId(),
                line.getId(),
                productType,
                new WindService.WindServiceListener<OfferDetail>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse error) {
                        setShowProgress(false, "getDetailForOffer - failure");
                        mErrorHandler.processServerError(error, mWindLiveData.mOfferDetail);
                    }

                    @Override
                    public void onSuccess(@Nullable OfferDetail offerDetail) {
                        setShowProgress(false, "getDetailForOffer - success");
                        if (offerDetail != null) {
                            mWindLiveData.mOfferDetail.setValue(new WindServiceResponse<>(offerDetail));
                        }
                    }
                });
        return mWindLiveData.mOfferDetail;
    }

    /**
     * Result holder of updateQuanedexDetailTraffic; setQuaneDexDetailTrafficStatusChanged clears
     * it.
     */
    @Override
    public LiveData<WindResponse<ApiError>> getQuaneDexDetailTrafficStatusChanged() {
        return mWindLiveData.mUpdateQuanedexDetailTrafficResult;
    }

    /**
     * Result holder of updateQuanedex; setQuaneDexStatusChanger clears it.
     */
    @Override
    public LiveData<WindResponse<ApiError>> getQuaneDexStatusChanger() {
        return mWindLiveData.mUpdateQuanedexResult;
    }

    @Override
    @NonNull
    public LiveData<Uri> getExternalUri() {
        return mWindLiveData.mUri;
    }

    @Override
    @NonNull
    public String getFavoriteBillingAccountCode() {
        return mRepository.getFavoriteBillingAccountCode();
    }

    @Override
    @NonNull
    public String getFavoriteCreditCardAlias() {
        return mRepository.getFavoriteCreditCardAlias();
    }

    @Override
    @NonNull
    public String getFavoriteHashedTripletta() {
        return mRepository.getFavoriteHashedTripletta();
    }

    /**
     * Never null: no session or no stored favourite gives an empty string. The lines mapping
     * compares ids against this value after a logout.
     */
    @Override
    @NonNull
    public String getFavoriteLine() {
        final Session session = mRepository.getCurrentSession();
        String id = session != null ? session.getFavoriteLineId() : null;
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * Two modes: with a null or empty argument it republishes the stored favourite token from the
     * background; otherwise it requests a token for the current line, stores it as the favourite
     * and publishes it. No progress is shown in either mode.
     */
    @Override
    @NonNull
    public LiveData<String> getHashedTripletta(@Nullable String tripletta) {
        // TextUtils.isEmpty already treats null as empty. The stored value is read off the main
        // thread and posted only when non-empty, so an empty store leaves the holder unchanged.
        if (tripletta == null || TextUtils.isEmpty(tripletta)) {
            mExecutor.execute(() -> {
                String fav = mRepository.getFavoriteHashedTripletta();
                if (!TextUtils.isEmpty(fav)) {
                    mWindLiveData.mHashedTripletta.postValue(fav);
                }
            });
            return mWindLiveData.mHashedTripletta;
        } else {
            final Line line = getCurrentLine().getValue();
            if(line == null) {
                return mWindLiveData.mHashedTripletta;
            }

            // Line category sent with the request, checked in this order: SME, then non-mobile,
            // then prepaid or postpaid. A mobile line that is neither prepaid nor postpaid sends
            // an empty string.
            String type = "";

            if (line.isSme()) {
                type = "PreNoTax";
            } else if (line.isNotMobile()) {
                type = "Fisso";
            } else {
                if (line.isPrepaid()) {
                    type = "Pre";
                } else if (line.isPostpaid()) {
                    type = "Post";
                }
            }
            mService.getHashedTripletta(line.getContractId(), tripletta, type, new WindService.WindServiceListener<HashedTriplettaResponse>() {
                @Override
                public void onFailure(@NonNull ServerErrorResponse error) {
                    mErrorHandler.processServerError(error, mWindLiveData.mHashedTripletta);
                }

                @Override
                public void onSuccess(@Nullable HashedTriplettaResponse response) {
                    // A null response or missing data passes null to the store and publishes null.
                    String triplettaString = response != null && response.getData() != null ? response.getData().getToken() : null;
                    // Salvo la tripletta preferita
                    mRepository.saveFavoriteHashedTripletta(triplettaString);
                    mWindLiveData.mHashedTripletta.setValue(triplettaString);
                }
            });
        }
        return mWindLiveData.mHashedTripletta;
    }

    @Override
    public boolean getInterstitialAlreadyShown() {
        return mRepository.interstitialAlreadyShown();
    }


    @Override
    @NonNull
    public LiveData<PaymentType> getLineType() {
        return mWindLiveData.mCurrentLineType;
    }

    /**
     * Overrides the type that setCurrentLine derived from the line's contract type, until the next
     * line change sets it again.
     */
    @Override
    public void setPaymentType(@NonNull PaymentType paymentType) {
        mWindLiveData.mCurrentLineType.setValue(paymentType);
    }

    @NonNull
    @Override
    public LiveData<List<Line>> getLines() {
        return mLinesLiveData;
    }

    /**
     * Needs no current line; one ticket order is looked up by order id and invoice.
     */
    @Override
    @NonNull
    public LiveData<Resource2<MyTicketEntryDetail>> getMobileTicketingDetail(@NonNull String orderid, @NonNull String invoice) {
        mWindLiveData.mMyTicketEntryDetail.setValue(null);
        setShowProgress(true, "getMobileTicketingDetail");
        mService.getMobileTicketingDetail(orderid, invoice, new WindService.WindServiceListener<MyTicketEntryDetail>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getMobileTicketingDetail - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mMyTicketEntryDetail);
            }

            @Override
            public void onSuccess(@Nullable MyTicketEntryDetail myTicketEntryDetail) {
                setShowProgress(false, "getMobileTicketingDetail - success");
                if (myTicketEntryDetail != null) {
                    mWindLiveData.mMyTicketEntryDetail.setValue(new WindServiceResponse<>(myTicketEntryDetail));
                }
            }
        });
        return WindResponse.asResource2(mWindLiveData.mMyTicketEntryDetail);
    }

    /**
     * Needs no current line; startDate may be null and is passed through unchanged.
     */
    @Override
    @NonNull
    public LiveData<Resource2<List<MyTicketEntry>>> getMobileTicketingList(@Nullable String startDate, @NonNull String endDate) {
        mWindLiveData.mMyTicketEntryList.setValue(null);
        setShowProgress(true, "getMobileTicketingList");
        mService.getMobileTicketingList(startDate, endDate, new WindService.WindServiceListener<List<MyTicketEntry>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getMobileTicketingList - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mMyTicketEntryList);
            }

            @Override
            public void onSuccess(@Nullable List<MyTicketEntry> myTicketEntryList) {
                setShowProgress(false, "getMobileTicketingList - success");
                if (myTicketEntryList != null) {
                    mWindLiveData.mMyTicketEntryList.setValue(new WindServiceResponse<>(myTicketEntryList));
                }
            }
        });
        return WindResponse.asResource2(mWindLiveData.mMyTicketEntryList);
    }

    /**
     * Both favourite lookups return the repository's own LiveData, with no request and no
     * progress.
     */
    @Override
    @NonNull
    public LiveData<TicketFavorite> getMyTicketFavorite(@NonNull Integer id) {
        return mRepository.getMyTicketFavorite(id);
    }

    @Override
    @NonNull
    public LiveData<List<TicketFavorite>> getMyTicketFavorites() {
        return mRepository.getMyTicketFavorites();
    }

    /**
     * Does not clear the holder first, so the previous categories stay visible until the response;
     * setCurrentLine clears it on a line change. An API error inside a successful body goes to the
     * error handler instead of the categories.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<Category>>> getOffersCategories() {
        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mOfferCategoryListLiveData;
        }

        setShowProgress(true, "getOffersCategories");
        mService.changeOrderCategories(line.getContractId(), line.getId(), new WindService.WindServiceListener<ChangeOrderCategoriesResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "getOffersCategories - failure");
                mErrorHandler.processServerError(errorResponse,
                        mWindLiveData.mOfferCategoryListLiveData);
            }

            @Override
            public void onSuccess(@Nullable ChangeOrderCategoriesResponse response) {
                setShowProgress(false, "getOffersCategories - success");
                if (response != null) {
                    if (response.getApiError() != null) {
                        mErrorHandler.processApiError(response.getApiError(),
                                mWindLiveData.mOfferCategoryListLiveData);
                    } else {
                        mWindLiveData.mOfferCategoryListLiveData.setValue(new WindServiceResponse<>(response.getCategories()));
                    }
                }
            }
        });
        return mWindLiveData.mOfferCategoryListLiveData;
    }

    /**
     * Observers always end with a list: on failure the error is handed over with false and then an
     * empty list overwrites the holder, and an API error in the body also gives an empty list
     * without reaching the error handler.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<ChangeOrderSubcategory>>> getOffersSubcategories(@NonNull String categoryId, @NonNull Boolean backLink) {
        mWindLiveData.mOfferSubcategoryListLiveData.setValue(null);
        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mOfferSubcategoryListLiveData;
        }

        setShowProgress(true, "getOffersSubcategories");
        mService.changeOrderSubcategories(line.getContractId(), line.getId(), categoryId, backLink, new WindService.WindServiceListener<ChangeOrderSubcategoriesResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "getOffersSubcategories - failure");
                mErrorHandler.processServerError(errorResponse,
                        mWindLiveData.mOfferSubcategoryListLiveData, false);
                // Written after the error handler runs, so the final value of the holder is the
                // empty list.
                mWindLiveData.mOfferSubcategoryListLiveData.setValue(new WindServiceResponse<>(new ArrayList<ChangeOrderSubcategory>()));
            }

            @Override
            public void onSuccess(@Nullable ChangeOrderSubcategoriesResponse response) {
                setShowProgress(false, "getOffersSubcategories - success");

                if (response != null) {
                    if (response.getApiError() != null) {
                        mWindLiveData.mOfferSubcategoryListLiveData.setValue(new WindServiceResponse<>(new ArrayList<ChangeOrderSubcategory>()));
                    } else {
                        mWindLiveData.mOfferSubcategoryListLiveData.setValue(new WindServiceResponse<>(response.getSubcategories()));
                    }
                }
            }
        });

        return mWindLiveData.mOfferSubcategoryListLiveData;
    }

    /**
     * Even with no current line the caller gets the Resource2 view, built over the holder just
     * cleared.
     */
    @NonNull
    @Override
    public LiveData<Resource2<CheckResponse>> getOrderAutoRecharge() {

        mWindLiveData.mCheck.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return WindResponse.asResource2(mWindLiveData.mCheck);
        }
        setShowProgress(true, "check");
        mService.getOrderAutoRecharge(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<CheckResponse>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "check - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mCheck);
                    }

                    @Override
                    public void onSuccess(@Nullable CheckResponse serverResponse) {

                        setShowProgress(false, "check - success");
                        if (serverResponse != null) {
                            mWindLiveData.mCheck.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return WindResponse.asResource2(mWindLiveData.mCheck);
    }

    /**
     * Same flow as getOrderAutoRecharge but on mCheckOrderPending, so both checks can be observed
     * side by side.
     */
    @NonNull
    @Override
    public LiveData<Resource2<CheckOrderPendingResponse>> getOrderPendingAutoRecharge() {

        mWindLiveData.mCheckOrderPending.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return WindResponse.asResource2(mWindLiveData.mCheckOrderPending);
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
                        if (serverResponse != null) {
                            mWindLiveData.mCheckOrderPending.setValue(
                                    new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return WindResponse.asResource2(mWindLiveData.mCheckOrderPending);
    }

    /**
     * Clears the holder shared with requestPayPalBillingPayToken before returning it, so any
     * earlier token response is dropped.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> getPayPalBillingPayTokenResponse() {

        mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse.setValue(null);

        return mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse;
    }

    /**
     * Per-line price list in mPrices; getTopUpPrices fetches a list of the same type without a
     * line into a different holder.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<List<PricesResponseChTopUp>>> getPrices() {

        mWindLiveData.mPrices.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mPrices;
        }
        setShowProgress(true, "prices");
        mService.getPrices(current.getContractId(), current.getId(),
                new WindService.WindServiceListener<List<PricesResponseChTopUp>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverError) {

                        setShowProgress(false, "prices - failure");
                        mErrorHandler.processServerError(serverError, mWindLiveData.mPrices);
                    }

                    @Override
                    public void onSuccess(@Nullable List<PricesResponseChTopUp> serverResponse) {
                        setShowProgress(false, "prices - success");
                        if (serverResponse != null) {
                            mWindLiveData.mPrices.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mPrices;
    }

    /**
     * The counter kept by setShowProgress; zero means no request is holding the indicator.
     */
    @NonNull
    @Override
    public LiveData<Integer> getProgress() {
        return mWindLiveData.mProgress;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Void>> getProofBillResponse() {
        return mWindLiveData.mBillProffResponse;
    }

    /**
     * Each call requests a token through a listener built with this manager and replaces
     * networkMonitoringStarted with a new holder seeded from the stored status.
     */
    @Override
    public void getPubSubToken() {
        mAuthenticationService.fetchPubSubToken(new PubSubTokenListener(this));

        // A stored status of 1 reads as started and any other value as not started; example: 0
        // gives false.
        boolean monitoringEnabled = mRepository.getNetworkMonitoringStatus() == 1;
        networkMonitoringStarted = new MutableLiveData<>(monitoringEnabled);
    }

    @NonNull
    @Override
    public LiveData<Intent> getPushIntent() {
        return mWindLiveData.mPushIntent;
    }

    /**
     * Looks up the rates for selectedCountry on the current line; the detail and the Italy lookups
     * use separate holders, so all three can be shown at once.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<FromAbroadData>> getRatesFromAbroad(@NonNull String selectedCountry) {

        mWindLiveData.mRatesFromAbroad.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mRatesFromAbroad;
        }
        setShowProgress(true, "getRatesFromAbroad");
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

    /**
     * Detail for one rates item on the current line, kept apart from the list in mRatesFromAbroad.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<FromAbroadDetailData>> getRatesFromAbroadDetail(@NonNull String itemId) {

        mWindLiveData.mRatesFromAbroadDetail.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return mWindLiveData.mRatesFromAbroadDetail;
        }
        setShowProgress(true, "getRatesFromAbroadDetail");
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

    /**
     * Same flow as getRatesFromAbroad, with its own holder mRatesFromItaly.
     */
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

    /**
     * Uses elapsedRealtime, which keeps counting during sleep and does not move when the device
     * clock is changed, so a user-set clock does not shift the result. If any of the three inputs
     * is zero the plain device clock is returned. The calendar uses the default time zone.
     */
    @Override
    public Calendar getRealDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ITALY);
        formatter.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

        long savedElapsedRealTime = mRepository.getElapsedRealTime();
        long responseMillisecondsDate = mRepository.getResponseMillisecondsDate();
        long phoneUpdatedTime = SystemClock.elapsedRealtime();

        // Server time plus the time elapsed on the device since the response was saved
        if (responseMillisecondsDate != 0 && savedElapsedRealTime != 0 && phoneUpdatedTime != 0) {
            // Example: server time T saved when the elapsed clock read 5000 ms, elapsed clock now
            // 65000 ms, gives T + 60000 ms.
            long finalMillis = phoneUpdatedTime - savedElapsedRealTime + responseMillisecondsDate;
            Date date = new Date(finalMillis);
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            return cal;
        }
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        return cal;
    }

    /**
     * Creates the holder on first use and clears it; the recover* methods then write into the same
     * holder.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> getRecoverCredentialsInfo() {

        if (mWindLiveData.mRecoverCredentialsInfo == null) {
            mWindLiveData.mRecoverCredentialsInfo = new MutableLiveData<>();
        }

        mWindLiveData.mRecoverCredentialsInfo.setValue(null);

        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Starts a refresh on every call, so each call clears the holder and, when a line is current,
     * sends a new request.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RegisteredPaymentMethods>> getRegisteredPaymentMethods() {

        refreshPaymentMethods();

        return mWindLiveData.mRegisteredPaymentMethods;
    }

    @NonNull
    @Override
    public LiveData<Session> getSession() {
        return mRepository.getCurrentSessionUpdates();
    }

    /**
     * Shared data info for the current line; a null body hides progress and leaves the holder
     * null.
     */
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

    /**
     * Creates the holder on first use and clears it; the register* methods write their results
     * into it.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<SignUpInfo>> getSignUpInfo() {

        if (mWindLiveData.mSignUpInfo == null) {
            mWindLiveData.mSignUpInfo = new MutableLiveData<>();
        }

        mWindLiveData.mSignUpInfo.setValue(null);

        return mWindLiveData.mSignUpInfo;
    }

    /**
     * Read from the last login result held in memory, not from the repository; null before any
     * login or after mLogin is cleared.
     */
    @Override
    public String getSimEnrichedMsisdn() {
        String simEnrichedMsisdn = null;

        WindResponse<Session> login = mWindLiveData.mLogin.getValue();
        Session session = login != null ? login.getResponseObject() : null;
        if (session != null) {
            simEnrichedMsisdn = session.getSimEnrichedMsisdn();
        }
        return simEnrichedMsisdn;
    }

    /**
     * The stored JSON is read and parsed on the executor, then posted; Gson returns null for a
     * null string, so an empty store posts null.
     */
    @Override
    @NonNull
    public LiveData<SnapshotEasyLogin> getSnapshotEasyLogin() {

        mExecutor.execute(() ->
                mWindLiveData.mSnapshotEasyLogin.postValue(new
                        Gson().fromJson(mRepository.getSnapshotEasyLogin(),
                        SnapshotEasyLogin.class)));
        return mWindLiveData.mSnapshotEasyLogin;
    }

    /**
     * Clears and returns the holder; loadSplash is what fills it.
     */
    @Override
    public LiveData<WindResponse<SplashImageResponse>> getSplashImage() {

        mWindLiveData.mSplashImageResponse.setValue(null);

        return mWindLiveData.mSplashImageResponse;
    }

    /**
     * Needs no current line; a null list hides progress and leaves the holder null.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<List<TiedInfo>>> getTiedInfo() {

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
                            mWindLiveData.mTiedInfo.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return mWindLiveData.mTiedInfo;
    }

    /**
     * Tied payment method of the current line; clearTiedPaymentMethod clears the same holder
     * without a request.
     */
    @NonNull
    @Override
    public LiveData<Resource2<TiedPaymentMethod>> getTiedPaymentMethod() {

        mWindLiveData.mTiedMethod.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return WindResponse.asResource2(mWindLiveData.mTiedMethod);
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
        return WindResponse.asResource2(mWindLiveData.mTiedMethod);
    }

    /**
     * Clears without a request, so the next observer does not see the previous line's method.
     */
    @Override
    public void clearTiedPaymentMethod() {
        mWindLiveData.mTiedMethod.setValue(null);
    }

    /**
     * Tied payments of the current line, kept in a holder separate from the tied method and
     * phones.
     */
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

    /**
     * Tied phones of the current line, exposed as a Resource2 view even when no line is current.
     */
    @NonNull
    @Override
    public LiveData<Resource2<List<TiedPhone>>> getTiedPhones() {

        mWindLiveData.mTiedPhones.setValue(null);

        Line current = getCurrentLine().getValue();
        if (current == null) {
            return WindResponse.asResource2(mWindLiveData.mTiedPhones);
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

                            mWindLiveData.mTiedPhones.setValue(new WindServiceResponse<>(serverResponse));
                        }
                    }
                });

        return WindResponse.asResource2(mWindLiveData.mTiedPhones);
    }


    /**
     * Top-up history for the current line's contract and id; a null list leaves the holder null.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<List<TopUpArchiveItem>>> getTopUpHistoryForContract() {
        mWindLiveData.mTopUpHistory.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mTopUpHistory;
        }

        setShowProgress(true, "getTopUpHistoryForContract");

        mService.getTopUpHistory(currentLine.getContractId(),
                currentLine.getId(), new WindService.WindServiceListener<List<TopUpArchiveItem>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        setShowProgress(false, "getTopUpHistoryForContract - failure");
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mTopUpHistory);
                    }

                    @Override
                    public void onSuccess(@Nullable List<TopUpArchiveItem> response) {
                        setShowProgress(false, "getTopUpHistoryForContract - success");
                        if (response != null) {
                            mWindLiveData.mTopUpHistory.setValue(new WindServiceResponse<>(response));
                        }
                    }
                });

        return mWindLiveData.mTopUpHistory;
    }

    /**
     * Needs no line; results go to mPricesResponseLiveData, separate from the per-line getPrices.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<List<PricesResponseChTopUp>>> getTopUpPrices() {
        mWindLiveData.mPricesResponseLiveData.setValue(null);

        setShowProgress(true, "getTopUpPrices");

        mService.getTopUpPrices(new WindService.WindServiceListener<List<PricesResponseChTopUp>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getTopUpPrices - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mPricesResponseLiveData);
            }

            @Override
            public void onSuccess(@Nullable List<PricesResponseChTopUp> pricesResponse) {
                setShowProgress(false, "getTopUpPrices - success");
                if (pricesResponse != null) {
                    mWindLiveData.mPricesResponseLiveData.setValue(new WindServiceResponse<>(pricesResponse));
                }
            }
        });

        return mWindLiveData.mPricesResponseLiveData;
    }

    /**
     * Triggers refreshTopUpPaymentMethods on each call; its holder is separate from the one behind
     * getRegisteredPaymentMethods.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RegisteredPaymentMethods>>
    getTopUpRegisteredPaymentMethods() {
        refreshTopUpPaymentMethods();
        return mWindLiveData.mRegisteredPaymentMethodsLiveData;
    }

    /**
     * Filled by refreshTraffic and cleared by every line change.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Traffic>> getTraffic() {
        return mWindLiveData.mUsages;
    }

    /**
     * Detail for one usage category of the current line; the fourth service argument is null, and
     * setCurrentLine clears this holder on a line change.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<List<CategoryDetail>>> getTrafficCategoryDetail(@NonNull UsageCategory categoryType) {
        mWindLiveData.mUsageDetail.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mUsageDetail;
        }

        setShowProgress(true, "getTrafficCategoryDetail");

        mService.getTrafficDetails(currentLine.getContractId(), currentLine.getId(),
                categoryType, null, new WindService.WindServiceListener<List<CategoryDetail>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        setShowProgress(false, "getTrafficCategoryDetail - failure");
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mUsageDetail, false);
                    }

                    @Override
                    public void onSuccess(@Nullable List<CategoryDetail> response) {
                        setShowProgress(false, "getTrafficCategoryDetail - success");
                        if (response != null) {
                            mWindLiveData.mUsageDetail.setValue(new WindServiceResponse<>(response));
                        }
                    }
                });

        return mWindLiveData.mUsageDetail;
    }

    /**
     * Only the line id goes to the service, not the contract id, together with fromDate and
     * vasType.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<VasHistoryResponse>> getVasHistory(@NotNull String fromDate, @NotNull String vasType) {
        mWindLiveData.mVasHistory.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mVasHistory;
        }

        setShowProgress(true, "getVasServices");

        mService.getVasHistory(currentLine.getId(), fromDate, vasType, new WindService.WindServiceListener<VasHistoryResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVasServices - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mVasHistory);
            }

            @Override
            public void onSuccess(@Nullable VasHistoryResponse response) {
                setShowProgress(false, "getVasServices - success");
                if (response != null) {
                    mWindLiveData.mVasHistory.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mVasHistory;
    }

    /**
     * Only the line id goes to the service; the caller gets the Resource2 view even when no line
     * is current.
     */
    @NonNull
    @Override
    public LiveData<Resource2<VasResponse>> getVasServices() {
        mWindLiveData.mVasServices.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return WindResponse.asResource2(mWindLiveData.mVasServices);
        }

        setShowProgress(true, "getVasServices");

        mService.getVasServices(currentLine.getId(), new WindService.WindServiceListener<VasResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVasServices - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mVasServices);
            }

            @Override
            public void onSuccess(@Nullable VasResponse response) {
                setShowProgress(false, "getVasServices - success");
                if (response != null) {
                    mWindLiveData.mVasServices.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return WindResponse.asResource2(mWindLiveData.mVasServices);
    }

    /**
     * Success wraps the body even when it is null, so after a success observers always hold a
     * wrapper; failures go to the error handler with true.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Versioning>> getVersioning() {
        mWindLiveData.mVersioning.setValue(null);

        mService.getVersioning(new WindService.WindServiceListener<Versioning>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVersioning - failure");

                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mVersioning, true);
            }

            @Override
            public void onSuccess(@Nullable Versioning response) {
                mWindLiveData.mVersioning.setValue(new WindServiceResponse<>(response));
            }
        });

        return mWindLiveData.mVersioning;
    }

    @Override
    public boolean getVirtual() {
        return mRepository.getVirtual();
    }

    @NonNull
    @Override
    public LiveData<WindError> getWindErrorLiveData() {
        return mErrorHandler.getWindErrorLiveData();
    }

    /**
     * Needs no line; one store is looked up by code and type.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<StoreDetail>> getWindStoreDetail(@NonNull String storeCode, @NonNull String storeType) {
        mWindLiveData.mWindStoreDetailLiveData.setValue(null);

        setShowProgress(true, "getWindStoreDetail");

        mService.getWindStoreDetail(storeCode, storeType, new WindService.WindServiceListener<StoreDetail>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getWindStoreDetail - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mWindStoreDetailLiveData);
            }

            @Override
            public void onSuccess(@Nullable StoreDetail response) {
                setShowProgress(false, "getWindStoreDetail - success");
                if (response != null) {
                    mWindLiveData.mWindStoreDetailLiveData.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mWindStoreDetailLiveData;
    }

    /**
     * Needs no line; the store type and city are passed as given.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<List<StoreEntry>>> getWindStoreList(@NonNull String searchedStoreType, @NonNull String searchedCity) {
        mWindLiveData.mWindStoreList.setValue(null);

        setShowProgress(true, "getWindStoreList");

        mService.getWindStoreList(searchedStoreType, searchedCity, new WindService.WindServiceListener<List<StoreEntry>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getWindStoreList - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mWindStoreList);
            }

            @Override
            public void onSuccess(@Nullable List<StoreEntry> response) {
                setShowProgress(false, "getWindStoreList - success");
                if (response != null) {
                    mWindLiveData.mWindStoreList.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mWindStoreList;
    }

    @Override
    public LiveData<WindResponse<WindayCalendarResponse>> getWindayCalendar() {
        return mWindLiveData.mWindayCalendarResponse;
    }

    @Override
    public LiveData<Boolean> getWindayClose() {
        return mWindLiveData.mWinDayClose;
    }

    @NonNull
    @Override
    public LiveData<Integer> getWindayGiftVisibility() {
        return mWindLiveData.mWinDayGiftVisibility;
    }

    @Override
    public void goToOffersDirectly(boolean goToOffers) {
        mRepository.goToOffersDirectly(goToOffers);
    }

    @Override
    public void goToWindayDirectly(boolean goToWinday) {
        mRepository.goToWindayDirectly(goToWinday);
    }

    @NotNull
    @Override
    public LiveData<Boolean> gracePeriod() {
        return mWindLiveData.mGracePeriod;
    }

    /**
     * Scans the last mapped lines: true at the first line that is not mobile; false when there are
     * no lines or the mapping has not produced any.
     */
    @Override
    public boolean hasFixLine() {
        List<Line> value = mLinesLiveData.getValue();

        if (value == null) {
            return false;
        }

        for (Line l : value) {
            if (!l.isMobile()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasRememberedCredential() {

        return mRepository.hasRememberedCredential();
    }

    /**
     * Sends the invite for the current line. On failure progress is hidden after the error handler
     * runs and on success before, and the counter ends the same either way.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Membership>> invite(@NonNull Invite invite) {
        mWindLiveData.mMembership.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mMembership;
        }

        setShowProgress(true, "invite");

        mService.invite(currentLine.getContractId(),
                currentLine.getId(), invite, new WindService.WindServiceListener<Membership>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mMembership);
                        setShowProgress(false, "invite - failure");
                    }

                    @Override
                    public void onSuccess(@Nullable Membership response) {
                        setShowProgress(false, "invite - success");
                        if (response != null) {
                            // An API error carried inside a successful response goes to the error
                            // handler, which posts it on mMembership instead of a Membership.
                            if (response.getApiError() != null) {
                                mErrorHandler.processApiError(response.getApiError(), mWindLiveData.mMembership);
                            } else {
                                mWindLiveData.mMembership.setValue(new WindServiceResponse<>(response));
                            }
                        }
                    }
                });

        return mWindLiveData.mMembership;
    }

    /**
     * Shares mMembership with invite, so a history load and an invite overwrite each other's
     * result.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Membership>> inviteHistory() {
        mWindLiveData.mMembership.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mMembership;
        }

        setShowProgress(true, "inviteHistory");

        mService.getInviteHistory(currentLine.getContractId(),
                currentLine.getId(), new WindService.WindServiceListener<Membership>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        setShowProgress(false, "inviteHistory - failure");
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mMembership);
                    }

                    @Override
                    public void onSuccess(@Nullable Membership response) {
                        setShowProgress(false, "inviteHistory - success");
                        if (response != null) {
                            mWindLiveData.mMembership.setValue(new WindServiceResponse<>(response));
                        }
                    }
                });

        return mWindLiveData.mMembership;
    }

    /**
     * Flag stored per line and keyed by the current line's id; false when no line is current.
     */
    @Override
    public boolean isAccordsSectionLocked() {
        Line line = getCurrentLine().getValue();

        if (line == null) {
            return false;
        }

        return mRepository.isAccordsSectionLocked(line.getId());
    }

    @Override
    public boolean isFirstStart() {
        return mRepository.isFirstStar();
    }
    /**
     * False when no profile is stored; otherwise the stored profile's PITA flag.
     */
    @Override
    public boolean isPitaEnable(){
        return mRepository.getCurrentProfileApp()!=null && mRepository.getCurrentProfileApp().isEnablePITA();
    }


    /**
     * Checks only that both tokens are non-null, not that the server accepts them; the prefixed
     * tokens written by changeUserCredential pass this check.
     */
    @Override
    public boolean isSessionValid() {
        Session session = mRepository.getCurrentSession();

        return session != null
                && session.getCurrentToken() != null
                && session.getJSessionId() != null;

    }

    /**
     * False only when the stored locked version equals currentAppVersion ignoring case; a
     * different or missing stored value makes the popup displayable.
     */
    @Override
    public boolean isSpecialTopUpPopUpDisplayable(@NonNull String currentAppVersion) {

        Log.d("WindManagerImpl", "isSpecialTopUpPopUpDisplayable: popupShown in app version = "
                + mRepository.getSpecialTopUpPopUpAppVersionLocked());

        return !currentAppVersion
                .equalsIgnoreCase(mRepository.getSpecialTopUpPopUpAppVersionLocked());
    }

    @Override
    public LiveData<Boolean> isTiedLine() {
        return mWindLiveData.isTiedLine;
    }

    /**
     * True only for a stored credential whose login type is ENRICHED; with no credential it is
     * false.
     */
    @Override
    public boolean isUserEnriched() {
        Credential credential = mRepository.getCredential();

        return credential != null
                && credential.getCustomerLoginType() == LoginType.ENRICHED;
    }

    @Override
    public boolean isUserLoggedIn() {
        return !mUserLoggedOut;
    }

    @NonNull
    @Override
    public LiveData<ProfileApp> loadProfile() {
        return mRepository.getCurrentProfileAppUpdates();
    }

    /**
     * Clears the contracts first; then serves the cached profile contracts for user when
     * loadCacheValue is true and a value exists, otherwise fetches them from the service. Progress
     * is shown only for a fetch with loadContract true.
     */
    @Override
    public void loadProfileApp(boolean loadContract, boolean loadCacheValue, String user) {
        // Saved for the lines mapping, which reads it the next time mContracts changes.
        loadCache = loadCacheValue;
        mWindLiveData.mContracts.setValue(null);

        // Example: user u1 reads the key u1_Profile. retrieveValue runs twice for that key, and
        // the cast expects a ProfileApp.
        if (mCache.retrieveValue(user+"_Profile") != null && loadCacheValue) {
            mWindLiveData.mContracts.setValue(new WindServiceResponse<>(((ProfileApp) mCache.retrieveValue(user+"_Profile")).getContracts()));
        } else {
            if (loadContract) {
                setShowProgress(true, "loadProfileApp");
            }

            mService.getContracts(new ProfileAppListener(this, user));
        }
    }

    /**
     * A failure publishes an empty SplashImageResponse instead of an error, so observers of
     * getSplashImage always receive a value.
     */
    @Override
    public void loadSplash() {
        setShowProgress(true, "getSplashImage");

        mWindLiveData.mSplashImageResponse.setValue(null);

        mService.getSplashImage(new WindService.WindServiceListener<SplashImageResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVerifyCampaign - failure");
                mWindLiveData.mSplashImageResponse.setValue(new WindServiceResponse<>(new SplashImageResponse()));
            }

            @Override
            public void onSuccess(@Nullable SplashImageResponse response) {
                setShowProgress(false, "getVerifyCampaign - success");
                mWindLiveData.mSplashImageResponse.setValue(new WindServiceResponse<>(response));
            }
        });
    }

    /**
     * mLogin is cleared so observers wait for the new result; the listener is built with this
     * manager and the credential, and getSimEnrichedMsisdn later reads mLogin.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Session>> login(@NonNull Credential credential) {
        setShowProgress(true, "login");

        mWindLiveData.mLogin.setValue(null);

        mAuthenticationService.login(credential, new LoginListener(this, credential));

        return mWindLiveData.mLogin;
    }

    /**
     * The repository clear is queued on the executor, so it may finish after this returns; the
     * in-memory holders are cleared at once, and the next contracts mapping selects the favourite
     * line.
     */
    @Override
    public void logout() {
        mExecutor.execute(() -> mRepository.clear());

        clearDataOnLogout();
        mUserLoggedOut = true;
    }

    @Override
    public void mustRememberCredential(boolean rememberCredential) {
        mRepository.mustRememberCredential(rememberCredential);
    }

    @NonNull
    @Override
    public LiveData<Boolean> networkMonitoringStarted() {
        return networkMonitoringStarted;
    }

    @Override
    public int networkMonitoringStatus() {
        return mRepository.getNetworkMonitoringStatus();
    }

    /**
     * Edits an existing order on the current line through changeOrderEdit; the response body is
     * not kept, and success is a null-bodied wrapper. The holder is shared with offerRemove and
     * the other offerChange.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> offerChange(@NonNull String orderId, @Nullable String value, boolean isItl) {
        mWindLiveData.mChangeOrderResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if (currentline == null)
            return mWindLiveData.mChangeOrderResponseLiveData;
        setShowProgress(true, "offerCheck");
        List<String> mandInfo = new ArrayList<>();

        mService.changeOrderEdit(currentline.getContractId(), currentline.getId(), orderId, null, isItl ,"", new WindService.WindServiceListener<ChangeOrderCreateResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "offerCheck - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mChangeOrderResponseLiveData);

            }

            @Override
            public void onSuccess(@Nullable ChangeOrderCreateResponse result) {
                setShowProgress(false, "offerCheck - success" );

                if (result==null)
                    return;
                if(result.getApiError() != null){
                    mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderResponseLiveData);
                } else {
                    mWindLiveData.mChangeOrderResponseLiveData.setValue(new WindServiceResponse<Void>(null));
                }

            }
        });
        return mWindLiveData.mChangeOrderResponseLiveData;
    }

    /**
     * Checks an offer on the current line and publishes the whole check response; both the server
     * failure and an API error in the body go to the error handler with false.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<ChangeOrderCheckResponse>> offerCheck(@NonNull String offerId, boolean isItl) {
        mWindLiveData.mChangeOrderCheckResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mChangeOrderCheckResponseLiveData;
        setShowProgress(true, "offerCheck");
        mService.changeOrderCheck(currentline.getContractId(), currentline.getId(), offerId, isItl,"", new WindService.WindServiceListener<ChangeOrderCheckResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "offerCheck - failure");
                mErrorHandler.processServerError(response,mWindLiveData.mChangeOrderCheckResponseLiveData, false);

            }

            @Override
            public void onSuccess(@Nullable ChangeOrderCheckResponse result) {
                setShowProgress(false, "offerCheck - success" );

                if (result==null)
                    return;
                if(result.getApiError() != null){
                    mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderCheckResponseLiveData, false);
                } else {
                    mWindLiveData.mChangeOrderCheckResponseLiveData.setValue(new WindServiceResponse<>(result));
                }

            }
        });
        return mWindLiveData.mChangeOrderCheckResponseLiveData;
    }

    /**
     * Uses the shorter changeOrderCheck overload, passing only the offer id, which may be null;
     * the result has its own holder.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> offerJuniorCheck(@Nullable String offerId) {
        mWindLiveData.mChangeOrderCheckJuniorResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mChangeOrderCheckJuniorResponseLiveData;
        setShowProgress(true, "changeOrderCheck");
        mService.changeOrderCheck(currentline.getContractId(), currentline.getId(), offerId, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "changeOrderCheck - failure");
                mErrorHandler.processServerError(response,mWindLiveData.mChangeOrderCheckJuniorResponseLiveData);

            }

            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "changeOrderCheck - success" );
                mWindLiveData.mChangeOrderCheckJuniorResponseLiveData.setValue(new WindServiceResponse<Void>(null));
            }
        });
        return mWindLiveData.mChangeOrderCheckJuniorResponseLiveData;
    }

    /**
     * Removes an order on the current line; the result shares mChangeOrderResponseLiveData with
     * both offerChange methods.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> offerRemove(@NonNull String orderId, @Nullable String value, @Nullable String isbn) {
        mWindLiveData.mChangeOrderResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mChangeOrderResponseLiveData;
        setShowProgress(true, "offerCheck");
        List<RemoveOrder> removeOrderList = null;
        // A one-entry parameter list is built only when value and isbn are both non-empty; value
        // becomes the entry's id and isbn its value. Example: X and Y give [{id X, value Y}]; if
        // either is empty, null is sent.
        if(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(isbn)){
            removeOrderList = new ArrayList<>();
            RemoveOrder removeOrder = new RemoveOrder();
            removeOrder.setId(value);
            removeOrder.setValue(isbn);
            removeOrderList.add(removeOrder);
        }
        mService.changeOrderRemove(currentline.getContractId(), currentline.getId(), orderId, removeOrderList, false,"", new WindService.WindServiceListener<ChangeOrderRemoveResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "offerRemove - failure");
                mErrorHandler.processServerError(response,mWindLiveData.mChangeOrderResponseLiveData, false);
            }

            @Override
            public void onSuccess(@Nullable ChangeOrderRemoveResponse result) {
                setShowProgress(false, "offerRemove - success" );
                if (result==null)
                    return;
                if(result.getApiError() != null){
                    mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderResponseLiveData, false);
                } else {
                    mWindLiveData.mChangeOrderResponseLiveData.setValue(new WindServiceResponse<Void>(null));
                }
            }
        });
        return mWindLiveData.mChangeOrderResponseLiveData;
    }

    /**
     * Requests a PayPal token for the current line; a null body hides progress and leaves the
     * holder null.
     */
    @Override
    @NonNull
    public LiveData<Resource2<GetPayPalTokenResult>> payPalToken() {
        mWindLiveData.mGetToken.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return WindResponse.asResource2(mWindLiveData.mGetToken);
        setShowProgress(true, "getPayPalToken");
        mService.getPayPalToken(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<GetPayPalTokenResult>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "getPayPalToken - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mGetToken);
            }

            @Override
            public void onSuccess(@Nullable GetPayPalTokenResult result) {
                setShowProgress(false, "getPayPalToken - success" );
                if (result == null )
                    return;
                mWindLiveData.mGetToken.setValue(new WindServiceResponse<>(result));
            }
        });
        return WindResponse.asResource2(mWindLiveData.mGetToken);
    }

    @NonNull
    @Override
    public LiveData<Boolean> paymentTokenPopUp() {
        return mWindLiveData.mPaymentTokenPopUp;
    }

    /**
     * Returns nothing; the result is read through getProofBillResponse.
     */
    @Override
    public void proofBill(@NonNull String proofId, @NonNull String billId) {
        mWindLiveData.mBillProffResponse.setValue(null);
        setShowProgress(true, "proofBill");
        mService.paymentProofGive(proofId, billId, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "proofBill - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mBillProffResponse);
            }

            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "proofBill - success");
                mWindLiveData.mBillProffResponse.setValue(new WindServiceResponse<Void>(null));
            }
        });

    }

    @Override
    public boolean rateAppShown() {
        return mRepository.rateAppShown();
    }

    /**
     * Failures keep their error as a Failure; a successful null session gives a Success holding
     * null.
     */
    @NonNull
    @Override
    public LiveData<Resource2<String>> realSimMsisdnOverAuth() {
        // The msisdn the network recognised: the line of the session opened over the SIM.
        return WindResponse.asResource2(mWindLiveData.mRealSimMsisdnOverAuth, resource -> !(resource instanceof Success)
                ? new Failure<>(resource.getError())
                : new Success<>(resource.getData() != null ? resource.getData().getLineId() : null));
    }

    /**
     * An API error inside a successful body goes to the error handler with a flag that is false
     * only for error code 2; without an error the body is published. Progress is hidden after
     * either outcome, including a null body.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep1(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverCustomerIdStep1");
        mAuthenticationService.recoverCustomerIdStep1(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo);
                setShowProgress(false, "recoverCustomerIdStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo, result.getError().getErrorCode()!=2);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverCustomerIdStep1 - success");
            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Same handling as step 1, except that every API error is passed without the extra flag.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep2(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverCustomerIdStep2");
        mAuthenticationService.recoverCustomerIdStep2(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo);
                setShowProgress(false, "recoverCustomerIdStep2 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverCustomerIdStep2 - success");

            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Passes false to the error handler for both the server failure and an API error in the body.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep1(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverMobileStep1");
        mAuthenticationService.recoverMobileStep1(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo, false);
                setShowProgress(false, "recoverMobileStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo, false);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverMobileStep1 - success");
            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Same handling as recoverCustomerIdStep2, on the mobile recovery call.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep2(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverMobileStep2");
        mAuthenticationService.recoverMobileStep2(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo);
                setShowProgress(false, "recoverMobileStep2 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverMobileStep2 - success");
            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Returns nothing; the bills land in mBills, read through getBills. The holder is cleared
     * before the line check, so with no line it stays null.
     */
    @Override
    public void refreshBill() {
        mWindLiveData.mBills.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return;
        setShowProgress(true, "refreshTraffic");
        mService.getBills(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<List<Bill>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshBill - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mBills);
            }

            @Override
            public void onSuccess(@Nullable List<Bill> result) {
                setShowProgress(false, "refreshBill - success");
                if (result == null)
                    return;
                mWindLiveData.mBills.setValue(new WindServiceResponse<List<Bill>>( result));
            }
        });
    }

    /**
     * Unlike refreshBill it does not clear first, so the previous summary stays visible until the
     * new one arrives.
     */
    @Override
    public void refreshBillingSummary() {
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return;
        setShowProgress(true, "refreshBillingSummary");
        mService.getBillingSummary(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<BillingSummary>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshBillingSummary - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mBillingSummary);
            }

            @Override
            public void onSuccess(@Nullable BillingSummary result) {
                setShowProgress(false, "refreshBillingSummary - success");
                if (result == null)
                    return;
                mWindLiveData.mBillingSummary.setValue(new WindServiceResponse<BillingSummary>(result));
            }
        });
    }

    /**
     * With checkFrequence true and a value under lineId_Unfolded, the cached contract is published
     * with no request or progress; otherwise it is fetched and cached. loadImmediately clears the
     * holder first, so the same-line refresh in setCurrentLine, which passes false, keeps the old
     * contract visible.
     */
    @Override
    public void refreshContractWithLineUnfolded(@NonNull Line line, boolean loadImmediately, boolean checkFrequence) {
        if (loadImmediately)
            mWindLiveData.mContractUnfolded.setValue(null);
        // Example: line L1 with checkFrequence false always fetches, even when L1_Unfolded is
        // cached.
        if (mCache.retrieveValue(line.getId() + "_Unfolded")==null || !checkFrequence) {
            setShowProgress(true, "getContractWithLineUnfolded");
            mService.getContract(line.getContractId(), line.getId(), new WindService.WindServiceListener<Contract>() {
                @Override
                public void onFailure(@NonNull ServerErrorResponse response) {
                    setShowProgress(false, "getContractWithLineUnfolded - failure");
                    mErrorHandler.processServerError(response, mWindLiveData.mContractUnfolded);
                }

                @Override
                public void onSuccess(@Nullable Contract result) {
                    setShowProgress(false, "getContractWithLineUnfolded - success");
                    if (result == null)
                        return;
                    mWindLiveData.mContractUnfolded.setValue(new WindServiceResponse<Contract>(result));
                    // Cached only after a non-null fetch, under the same key the check above
                    // reads, with 300000L passed as the third argument.
                    mCache.storeValue(line.getId() + "_Unfolded", result, 300000L );
                }

            });
        } else {
            mWindLiveData.mContractUnfolded.setValue(new WindServiceResponse<Contract>((Contract) mCache.retrieveValue(line.getId() + "_Unfolded")));
        }
    }

    /**
     * Clears the holder first; a line change clears it too, through setCurrentLine.
     */
    @Override
    public void refreshCreditsAndDebits() {
        mWindLiveData.mCreditAndDebit.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return;
        setShowProgress(true, "refreshCreditsAndDebits");
        mService.getDebitsAndCredits(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<List<DebitsCredits>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshCreditsAndDebits - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mCreditAndDebit);

            }

            @Override
            public void onSuccess(@Nullable List<DebitsCredits> result) {
                setShowProgress(false, "refreshCreditsAndDebits - success");
                if (result == null)
                    return;
                mWindLiveData.mCreditAndDebit.setValue(new WindServiceResponse<List<DebitsCredits>>(result));
            }
        });
    }

    /**
     * Needs no line; results are read through getCustomer.
     */
    @Override
    public void refreshCustomer() {
        mWindLiveData.mCustomer.setValue(null);
        setShowProgress(true, "refreshCustomer");
        mService.getCustomer(new WindService.WindServiceListener<Customer>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshCustomer - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mCustomer);
            }

            @Override
            public void onSuccess(@Nullable Customer object) {
                setShowProgress(false, "refreshCustomer - success");
                if (object != null)
                    mWindLiveData.mCustomer.setValue(new WindServiceResponse<>(object));
            }
        });
    }

    /**
     * Clears before the line check, so with no current line getRegisteredPaymentMethods returns a
     * holder that stays null.
     */
    @Override
    public void refreshPaymentMethods() {
        mWindLiveData.mRegisteredPaymentMethods.setValue(null);
        Line line = getCurrentLine().getValue();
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

    /**
     * Same flow as refreshPaymentMethods but on the top-up endpoint and its own holder.
     */
    @Override
    public void refreshTopUpPaymentMethods() {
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

    /**
     * Traffic summary of the current line into mUsages, which getTraffic exposes.
     */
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

    /**
     * API errors in the body go to the error handler with a flag that is false only for code 5,
     * while server failures always pass false. Progress is hidden after the callback's work,
     * including for a null body.
     */
    @Override
    public void registerEmailStep1(@NonNull SignUpInfo signUpInfo) {
        mWindLiveData.mSignUpInfo.setValue(null);
        setShowProgress(true, "registerEmailStep1");
        mAuthenticationService.registerEmailStep1(signUpInfo, new WindService.WindServiceListener<SignUpInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mSignUpInfo, false);
                setShowProgress(false, "registerEmailStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable SignUpInfo signUpInfo) {
                if (signUpInfo != null) {
                    if (signUpInfo.getApiError() != null) {
                        // Example: an API error with code 5 passes false; any other code passes
                        // true.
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

    /**
     * Unlike the email steps, every API error here passes false.
     */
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
                        mErrorHandler.processApiError(signUpInfo.getApiError(), mWindLiveData.mSignUpInfo, false);
                    }
                    else
                        mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerMobileStep1 - success");
            }
        });
    }

    /**
     * Same code 5 rule as the email steps.
     */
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

    /**
     * Publishes the body without checking for an API error inside it.
     */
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
                if (signUpInfo != null) {
                    mWindLiveData.mSignUpInfo.setValue(new WindServiceResponse<>(signUpInfo));
                }
                setShowProgress(false, "registerUpdateSubscription - success");
            }
        });
    }

    @Override
    public void removeMyTicketFavorite(@NonNull TicketFavorite favorite) {
        mExecutor.execute(() -> mRepository.removeMyTicketFavorite(favorite));
    }

    /**
     * Not one of the interface overrides; removes the first matching registration.
     */
    public void removePubSubCallback(PubSubTokenCallback callback) {
        mPubSubTokenCallbacks.remove(callback);
    }

    /**
     * Takes a single string, whereas addSharedDataChildPhoneNumbers takes a list.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Void>> removeSharedDataChildPhoneNumbers(@NonNull String phoneNumbers) {
        mWindLiveData.mRemoveSharedData.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) {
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
                mWindLiveData.mRemoveSharedData.setValue(new WindServiceResponse<>(null));
            }
        });

        return mWindLiveData.mRemoveSharedData;
    }

    /**
     * The current line is used only for its id; the leading true, addCcAndPay and userLineId are
     * passed as given.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> requestPayPalBillingPayToken(boolean addCcAndPay, @NonNull String userLineId) {
        mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) {
            return mWindLiveData.mPayPalBillingPayStepOneSubmissionResponse;
        }
        setShowProgress(true, "requestPayPalBillingPayToken");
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

    /**
     * Needs no line; has its own holder, separate from mSubmitTopUp.
     */
    @NonNull
    @Override
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> requestPayPalTopUpToken(boolean addThisAmountImmediately, boolean addCcAndTopUp, @NonNull TopUpOption amount, @NonNull String currentMSISDN) {
        mWindLiveData.mPayPalTopUpStepOneSubmissionResponse.setValue(null);
        setShowProgress(true, "requestPayPalTopUpToken");
        mService.requestPayPalTopUpToken(addThisAmountImmediately, addCcAndTopUp, amount, currentMSISDN, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "requestPayPalTopUpToken - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mPayPalTopUpStepOneSubmissionResponse);
            }

            @Override
            public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse response) {
                setShowProgress(false, "requestPayPalTopUpToken - success");
                if (response != null)
                    mWindLiveData.mPayPalTopUpStepOneSubmissionResponse.setValue(new WindServiceResponse<>(response));
            }
        });
        return WindResponse.asResource2(mWindLiveData.mPayPalTopUpStepOneSubmissionResponse);
    }

    /**
     * Username, old password and the two new-password values go in one UserCredentials, in that
     * order, with false as the last field.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Boolean>> saveNewPassword(@NonNull String username, @NonNull String oldPassword, @NonNull String password, @NonNull String newPassword) {
        mWindLiveData.mSaveNewPassword.setValue(null);
        setShowProgress(true, "saveNewPassword");
        mService.updateUserCredentials(new UserCredentials(username, oldPassword, password, newPassword, false), new WindService.WindServiceListener<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "saveNewPassword - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mSaveNewPassword);
            }

            @Override
            public void onSuccess(@Nullable ApiErrorWrapper object) {
                setShowProgress(false, "saveNewPassword - success");
                if (object != null && object.isErrorMessageEmpty())
                    mErrorHandler.processApiError(object.getError(), mWindLiveData.mSaveNewPassword);
                else
                    mWindLiveData.mSaveNewPassword.setValue(new WindServiceResponse<>(true));
            }
        });
        return mWindLiveData.mSaveNewPassword;
    }

    /**
     * Same credential update as saveNewPassword, with the given password in all three password
     * positions.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Boolean>> saveNewUsername(@NonNull String username, @NonNull String password) {
        mWindLiveData.mSaveNewUsername.setValue(null);
        setShowProgress(true, "saveNewUsername");
        mService.updateUserCredentials(new UserCredentials(username, password, password, password, false), new WindService.WindServiceListener<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "saveNewPassword - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mSaveNewUsername);
            }

            @Override
            public void onSuccess(@Nullable ApiErrorWrapper object) {
                setShowProgress(false, "saveNewUsername - success");
                if (object != null && object.isErrorMessageEmpty())
                    mErrorHandler.processApiError(object.getError(), mWindLiveData.mSaveNewUsername);
                else
                    mWindLiveData.mSaveNewUsername.setValue(new WindServiceResponse<>(true));
            }
        });
        return mWindLiveData.mSaveNewUsername;
    }

    /**
     * Serialised to JSON and saved on the executor; getSnapshotEasyLogin reverses both steps.
     */
    @Override
    public void saveSnapshotEasyLogin(@NonNull SnapshotEasyLogin easyLogin) {
        mExecutor.execute(() -> mRepository.saveSnapshotEasyLogin(new Gson().toJson(easyLogin)));
    }

    /**
     * The line is captured when called, so a line change before the task runs still updates the
     * original line; with no current line nothing is saved.
     */
    @Override
    public void setAccordsSectionLocked(boolean isLocked) {
        Line line = getCurrentLine().getValue();
        if (line == null) {
            return;
        }
        mExecutor.execute(() -> mRepository.setAccordsSectionLocked(line.getId(), isLocked));
    }

    /**
     * Setting null and then the list means active observers see both values, in that order, so
     * they must skip null. Returns null to satisfy the Void return type.
     */
    @Override
    public Void setActivatedOptions(List<Option> activatedOptions) {
        mWindLiveData.activatedOptions.setValue(null);
        mWindLiveData.activatedOptions.setValue(activatedOptions);
        return null;
    }

    @Override
    public void setAgreementShown(@NonNull String lastShownAgreement) {
        mExecutor.execute(() -> mRepository.setAgreementShown(lastShownAgreement));
    }

	/**
	 * The alias is applied to the line object captured at the call, not looked up again when the
	 * response arrives.
	 */
	@Override
	@NonNull
	public LiveData<WindResponse<Void>> setAlias(@NonNull String alias) {
		mWindLiveData.mLineAlias.setValue(null);
		final Line line = getCurrentLine().getValue();
		if (line == null) {
			return mWindLiveData.mLineAlias;
		}
		setShowProgress(true, "setAlias");
		mService.setLineAlias(line.getContractId(), line.getId(), new AliasRequest(alias), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "setAlias - OnFailure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mLineAlias);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "setAlias - OnSuccess");
				// the line keeps the saved alias, and its screens (the header) show it
				line.setAlias(alias);
				// Identity check: if the current line has since changed, or a reload built new
				// Line objects, the current line is not published again.
				if (mWindLiveData.mCurrentLine.getValue() == line) mWindLiveData.mCurrentLine.setValue(line);
				mWindLiveData.mLineAlias.setValue(new WindServiceResponse<Void>(null));
			}
		});
		return mWindLiveData.mLineAlias;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<Void>> getLineAlias() {
		return mWindLiveData.mLineAlias;
	}

	/**
	 * Written on the executor, so a read made right after may still return the previous
	 * credential.
	 */
	@Override
	public void setCredential(@NonNull final Credential credential) {
		mExecutor.execute(() -> mRepository.setCredential(credential));
	}

	/**
	 * Defaults: no refresh when the line is already current, and the unfolded contract may come
	 * from the cache.
	 */
	@Override
	public void setCurrentLine(@NonNull Line line) {
		setCurrentLine(line, false, true);
	}

	/**
	 * Skips the write when the value is unchanged, since LiveData would dispatch an equal value
	 * again.
	 */
	@Override
	public void setCurrentMenuItem(@NonNull RootCoordinator.Route currentMenuItem) {
		if (mWindLiveData.mCurrentMenuItem.getValue() != currentMenuItem) {
			mWindLiveData.mCurrentMenuItem.setValue(currentMenuItem);
		}
	}

	@Override
	public void setCurrentTitle(@NonNull String currenTitle) {
		mWindLiveData.mCurrentTitle.setValue(currenTitle);
	}

	/**
	 * Clears without a request, so observers stop seeing the last result.
	 */
	@Override
	public void setQuaneDexDetailTrafficStatusChanged() {
		mWindLiveData.mUpdateQuanedexDetailTrafficResult.setValue(null);
	}

	@Override
	public void setQuaneDexStatusChanger() {
		mWindLiveData.mUpdateQuanedexResult.setValue(null);
	}

	@Override
	public void setExternalUri(Uri data) {
		mWindLiveData.mUri.setValue(data);
	}

	@Override
	public void setFavoriteBillingAccount(@NonNull final String billingAccount) {
		mExecutor.execute(() -> mRepository.setFavoriteBillingAccount(billingAccount));
	}

	@Override
	public void setFavoriteCreditCard(@NonNull final String id) {
		mExecutor.execute(() -> mRepository.setFavoriteCreditCard(id));
	}

	/**
	 * Saves the new favourite locally first and then tells the server; a failure queues a write
	 * that restores the previous id.
	 */
	@Override
	public void setFavoriteLine(@NonNull Line line) {
		setShowProgress(true, "setFavoriteLine");
		// Read before the save is queued, so it holds the favourite as it was before this call.
		final String lastFavoriteLine = getFavoriteLine();
		mExecutor.execute(() -> mRepository.saveFavoriteLine(line.getId()));
		mService.setFavoriteLine(line.getContractId(), line.getId(), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "setFavoriteLine - OnFailure");
				mExecutor.execute(() -> mRepository.saveFavoriteLine(lastFavoriteLine));
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mLineAlias);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "setFavoriteLine - OnSuccess");
			}
		});
	}

	@Override
	public void setFbDialogShown(boolean fbDialogShown) {
		mExecutor.execute(() -> mRepository.setFbDialogShown(fbDialogShown));
	}

	@Override
	public void setFirstStartOccurred() {
		mExecutor.execute(() -> mRepository.setFirstStartOccurred());
	}

	@Override
	public void setGracePeriod(@NonNull Boolean isOnGPeriod) {
		mWindLiveData.mGracePeriod.setValue(isOnGPeriod);
	}

	/**
	 * Written inline, not through the executor.
	 */
	@Override
	public void setInterstitialAlreadyShown(boolean value){
		mRepository.setInterstitialAlreadyShown(value);
	}

	@Override
	public void setIsLineATied(Boolean isTiedLine) {
		mWindLiveData.isTiedLine.setValue(isTiedLine);
	}

	@Override
	public void setMyTicketFavorite(@NonNull final TicketFavorite myTicketFavorite) {
		mExecutor.execute(() -> mRepository.setMyTicketFavorite(myTicketFavorite));
	}

	@Override
	public void setPaymentTokenPopUp(@Nullable Boolean isPaymentTokenPopUp) {
		mWindLiveData.mPaymentTokenPopUp.setValue(isPaymentTokenPopUp);
	}

	@Override
	public void setPushIntent(Intent pushIntent) {
		mWindLiveData.mPushIntent.setValue(pushIntent);
	}

	@Override
	public void setRateAppShown(boolean rateAppShown) {
		mExecutor.execute(() -> mRepository.setRateAppShown(rateAppShown));
	}

	/**
	 * Reference counter: show adds one, hide subtracts one, and a hide at zero stays at zero; null
	 * counts as zero. Example: 0, show 1, show 2, hide 1, hide 0, hide 0. The label goes only to
	 * the log, so counts pair by call, not by label.
	 */
	@Override
	public void setShowProgress(boolean isShow, @Nullable final String from) {
		final int oldCounter = mWindLiveData.mProgress.getValue() == null ? 0 : mWindLiveData.mProgress.getValue();
		mWindLiveData.mProgress.setValue((oldCounter == 0) ? (isShow ? 1 : 0) : (isShow ? oldCounter + 1 : oldCounter - 1));

		LoggerHelper.windLog("WindManagerImpl", "ShowProgress strStatus value:\t" + oldCounter + " -> " + mWindLiveData.mProgress.getValue() + "\t from: " + from);
	}

	/**
	 * Forces zero whatever is still pending; their later hides stay at zero because of the floor
	 * in setShowProgress.
	 */
	@Override
	public void resetProgress() {
		mWindLiveData.mProgress.setValue(0);
	}

	@Override
	public void clearCache() {
		mCache.clearCache();
	}

	@Override
	public void updateSession(@NonNull Session session) {
		// Saved on the background executor, as the other session writes are; with no stored
		// session yet it is stored as the new one.
		mExecutor.execute(() -> {
			if (mRepository.getCurrentSession() == null) mRepository.setSession(session);
			else mRepository.updateSession(session);
		});
	}

	@Override
	public void setSpecialTopUpPopUpLocked(@NonNull final String appVersion) {
		Log.d("WindManagerImpl", "setSpecialTopUpPopUpLocked: appVersion = " + appVersion);
		mExecutor.execute(() -> mRepository.setSpecialTopUpPopUpAppVersionLocked(appVersion));
	}

	/**
	 * Not one of the interface overrides; with no widget line pending, true makes the next
	 * contracts mapping pick the favourite line and false keeps the previous selection.
	 */
	public void setUserLoggedOut(boolean userLoggedOut) {
		mUserLoggedOut = userLoggedOut;
	}

	@Override
	public void setVirtual(boolean isVirtual){
		mRepository.setVirtual(isVirtual);
	}

	/**
	 * Same null-then-value sequence as setActivatedOptions, so active observers see null before
	 * the flag.
	 */
	@Override
	public Void setWindayClose(boolean windayClosed) {
		mWindLiveData.mWinDayClose.setValue(null);
		mWindLiveData.mWinDayClose.setValue(windayClosed);
		return null;
	}

	@Override
	public void setWindayGiftVisibility(@Nullable Integer windayGiftVisibility) {
		mWindLiveData.mWinDayGiftVisibility.setValue(windayGiftVisibility);
	}

	@Override
	public void setWindayVisibility(@Nullable Integer windayVisibility) {
		mWindLiveData.mWinDayShow.setValue(windayVisibility);
	}

	@NonNull
	@Override
	public SingleLiveEvent<Void> showNetworkMonitoringGeolocationDialog() {
		return mWindLiveData.showNetworkMonitoringGeolocationDialog;
	}

	/**
	 * Success publishes the callback's Void, always null; mSubmit is shared with
	 * submitAutoRechargeWithinOrder. The request carries isFirstPay and false as its third field.
	 */
	@Override
	@NonNull
	public LiveData<WindResponse<Void>> submitAutoRecharge(@NonNull ActivationInfo paymentInfo, boolean isFirstPay) {
		mWindLiveData.mSubmit.setValue(null);
		Line line = getCurrentLine().getValue();
		if (line == null) return mWindLiveData.mSubmit;
		setShowProgress(true, "submitAutoRecharge");
		mService.submitAutoRecharge(line.getContractId(), line.getId(), new SubmitAutoRechargeRequest(paymentInfo, isFirstPay, false), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitAutoRecharge - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmit);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "submitAutoRecharge - success");
				mWindLiveData.mSubmit.setValue(new WindServiceResponse<Void>(data));
			}
		});
		return mWindLiveData.mSubmit;
	}

	/**
	 * Same flow as submitAutoRecharge with the order added to the request; both write mSubmit.
	 */
	@Override
	@NonNull
	public LiveData<WindResponse<Void>> submitAutoRechargeWithinOrder(@NonNull ActivationInfo paymentInfo, @NonNull ElmeLinOrder elmeLinOrder, boolean isFirstPay) {
		mWindLiveData.mSubmit.setValue(null);
		Line line = getCurrentLine().getValue();
		if (line == null) return mWindLiveData.mSubmit;
		setShowProgress(true, "submitAutoRechargeWithinOrder");
		mService.submitAutoRechargeWithinOrder(line.getContractId(), line.getId(), new SubmitAutoRechargeWithinOrderRequest(paymentInfo, isFirstPay, elmeLinOrder), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitAutoRechargeWithinOrder - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmit);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "submitAutoRechargeWithinOrder - success");
				mWindLiveData.mSubmit.setValue(new WindServiceResponse<Void>(data));
			}
		});
		return mWindLiveData.mSubmit;
	}

	/**
	 * Needs no current line; every input goes to the service as given, and a null body leaves
	 * mSubmitTopUp null.
	 */
	@Override
	@NonNull
	public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitBillingAccountSmeTopUpPayment(@NonNull String rechargeType, boolean threeDSecure, @NonNull TopUpOption amount, @NonNull String redirectUrl, @NonNull String billingAccount) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitBillingAccountSmeTopUpPayment");
		mService.submitBillingAccountSmeTopUpPayment(rechargeType, threeDSecure, amount, redirectUrl, billingAccount, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitBillingAccountSmeTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse data) {
				setShowProgress(false, "submitBillingAccountSmeTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return WindResponse.asResource2(mWindLiveData.mSubmitTopUp);
	}

	/**
	 * Same flow as the SME variant, with saleType in place of billingAccount.
	 */
	@Override
	@NonNull
	public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitBillingAccountTopUpPayment(@NonNull String rechargeType, boolean threeDSecure, @NonNull TopUpOption amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitBillingAccountTopUpPayment");
		mService.submitBillingAccountTopUpPayment(rechargeType, threeDSecure, amount, redirectUrl, saleType, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitBillingAccountTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse data) {
				setShowProgress(false, "submitBillingAccountTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return WindResponse.asResource2(mWindLiveData.mSubmitTopUp);
	}

	/**
	 * Uses the current line's id and integration stack; the literal true sits between makeDefault
	 * and threeDSecure in the service call.
	 */
	@Override
	@NonNull
	public LiveData<WindResponse<BillingPaySubmissionResponse>> submitCreditCardBillingPayPayment(@NonNull CreditCard creditCard, boolean makeDefault, boolean threeDSecure, @NonNull String rechargeType) {
		mWindLiveData.mSubmitBillingPay.setValue(null);
		Line line = getCurrentLine().getValue();

		if (line == null) return mWindLiveData.mSubmitBillingPay;
		setShowProgress(true, "submitCreditCardBillingPayPayment");
		mService.submitCreditCardBillingPayPayment(creditCard, makeDefault,true,threeDSecure, line.getId(), line.getStrIntegrationStack(),rechargeType, new WindService.WindServiceListener<BillingPaySubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitCreditCardBillingPayPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitBillingPay);
			}

			@Override
			public void onSuccess(@Nullable BillingPaySubmissionResponse data) {
				setShowProgress(false, "submitCreditCardBillingPayPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitBillingPay.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitBillingPay;
	}

	/**
	 * Returns the raw holder rather than the Resource2 view the other top-up submits return;
	 * failures go to the error handler with false.
	 */
	@Override
	@NonNull
	public LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> submitCreditCardTopUpPayment(@NonNull CreditCard creditCard, boolean makeDefault, boolean saveCard, boolean threeDSecure, @NonNull TopUpOption amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitCreditCardTopUpPayment");
		mService.submitCreditCardTopUpPayment(creditCard, makeDefault, saveCard, threeDSecure, amount, redirectUrl, saleType, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitCreditCardTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp, false);
			}

			@Override
			public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse data) {
				setShowProgress(false, "submitCreditCardTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

    /**
     * Uses the current line's id and integration stack, with true passed right after the agreement
     * id.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<BillingPaySubmissionResponse>> submitPayPalAgreementBillingPayPayment(@NonNull String billingAgreementId, boolean makeDefault, @NonNull String rechargeType) {
        mWindLiveData.mSubmitBillingPay.setValue(null);
        Line line = getCurrentLine().getValue();
        if (line == null) return mWindLiveData.mSubmitBillingPay;
        setShowProgress(true, "submitPayPalAgreementBillingPayPayment");
        mService.submitPayPalAgreementBillingPayPayment(billingAgreementId, true, makeDefault,line.getId(),line.getStrIntegrationStack(),rechargeType, new WindService.WindServiceListener<BillingPaySubmissionResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "submitPayPalAgreementBillingPayPayment - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitBillingPay);
            }

            @Override
            public void onSuccess(@Nullable BillingPaySubmissionResponse data) {
                setShowProgress(false, "submitPayPalAgreementBillingPayPayment - success");
                if (data != null) {
                    mWindLiveData.mSubmitBillingPay.setValue(new WindServiceResponse<>(data));
                }
            }
        });
        return mWindLiveData.mSubmitBillingPay;
    }

	/**
	 * Needs no line; the saved-agreement flags, amount, redirect and sale type go to the service
	 * as given.
	 */
	@Override
	@NonNull
	public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitPayPalAgreementTopUpPayment(@NonNull String billingAgreementId, boolean saveAgreement, boolean makeDefault, @NonNull TopUpOption amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitPayPalAgreementTopUpPayment");
		mService.submitPayPalAgreementTopUpPayment(billingAgreementId, saveAgreement, makeDefault, amount, redirectUrl, saleType, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitPayPalAgreementTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse data) {
				setShowProgress(false, "submitPayPalAgreementTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return WindResponse.asResource2(mWindLiveData.mSubmitTopUp);
	}

	@Override
	@NonNull
	public LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> submitPayPalAgreementTopUpPaymentWithout(@NonNull String billingAgreementId, boolean saveAgreement, boolean makeDefault, @NonNull TopUpOption amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitPayPalAgreementTopUpPayment");
		mService.submitPayPalAgreementTopUpPayment(billingAgreementId, saveAgreement, makeDefault, amount, redirectUrl, saleType, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
			}

			@Override
			public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse data) {
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

	/**
	 * Needs no line; only the card number and sale type are sent.
	 */
	@Override
	@NonNull
	public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitScratchCardTopUpPayment(@NonNull String scratchCardNumber, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitScratchCardTopUpPayment");
		mService.submitScratchCardTopUpPayment(scratchCardNumber, saleType, new WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitScratchCardTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable PayPalBillingPayStepOneSubmissionResponse data) {
				setShowProgress(false, "submitScratchCardTopUpPayment - success");
				// The wrapper may hold a null PayPalBillingPayStepOneSubmissionResponse here, so observers must
				// check its content.
				mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
			}
		});
		return WindResponse.asResource2(mWindLiveData.mSubmitTopUp);
	}

    /**
     * Builds the store activation request from the current line's customer id and line id, with
     * codiceOfferta as the service name.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<ActivationResponse>> submitWindStore(@NonNull String codiceOfferta, @NonNull String smsServiceType) {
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

    /**
     * Returns the same view as getBillingAddress, both on the no-line path and after starting the
     * request; with no line the holder stays cleared.
     */
    @NonNull
    @Override
    public LiveData<Resource2<BaseModel<String>>> updateBillingAddress(@NonNull Address billingAddress) {
        mWindLiveData.mUpdateBillingAddressOperation.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return getBillingAddress();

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
                mErrorHandler.processServerError(error, mWindLiveData.mUpdateBillingAddressOperation);
            }
        });
        return getBillingAddress();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public LiveData<Resource2<BaseModel<String>>> getBillingAddress() {
        // The update answers no body: its Resource2 carries no data.
        return WindResponse.asResource2(mWindLiveData.mUpdateBillingAddressOperation);
    }

    /**
     * Clears without a request, so a result already shown is not delivered again.
     */
    @Override
    public void cleanBillingAddressResult() {
        mWindLiveData.mUpdateBillingAddressOperation.setValue(null);
    }

    /**
     * Two chained calls: a pending-agreements check, then the update only when the check body has
     * no error. Progress rises and falls once per call, so the counter nets zero. An error in the
     * check body goes to the error handler; a null check body posts nothing.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Void>> updateContractAgreements(@NonNull ContractAgreement contractAgreement) {
        mWindLiveData.mContractAgreementsUpdateResult.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mContractAgreementsUpdateResult;

        setShowProgress(true, "checkContractAgreements");
        mService.checkContractAgreements(current.getContractId(), current.getId(), new WindService.WindServiceListener<CheckPendingContractsAgreementsResult>() {
            @Override
            public void onSuccess(@Nullable CheckPendingContractsAgreementsResult result) {
                setShowProgress(false, "checkContractAgreements - success");
                if (result!=null)
                {
                    if (result.getError()==null) {
                        // Shown again for the second call, since the first call's show was already
                        // hidden just above.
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
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mContractAgreementsUpdateResult);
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
                if (result!=null && result.isErrorMessageEmpty())
                    mErrorHandler.processApiError(result.getError(), mWindLiveData.mUpdateQuanedexResult);
                else mWindLiveData.mUpdateQuanedexResult.setValue(new WindServiceResponse<>(result != null ? result.getError() : null));
            }

            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "updateQuanedex - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mUpdateQuanedexResult);
            }
        });

    }

    /**
     * Same flow as updateQuanedex without a type; results are read through
     * getQuaneDexDetailTrafficStatusChanged.
     */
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
                if (result!=null && result.isErrorMessageEmpty())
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
     * Account-level: no current line is needed, and success is a null-bodied wrapper.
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

    /**
     * Does not clear the holder, so a previous result remains until the new one; an API error in
     * the body goes to the error handler, otherwise success is null-bodied.
     */
    @Override
    public @NonNull
    LiveData<Resource2<Void>> vasDeactivation(@NotNull String vasCode) {
        Line current = getCurrentLine().getValue();
        if (current == null) return WindResponse.asResource2(mWindLiveData.mVasDeactivationResponse);

        setShowProgress(true, "getVasServices");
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
                mErrorHandler.processServerError(error, mWindLiveData.mVasDeactivationResponse);
            }
        });
        return WindResponse.asResource2(mWindLiveData.mVasDeactivationResponse);
    }

    /**
     * Does not clear the holder first; success wraps the body even when null.
     */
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

    /**
     * With notify false, a failure only hides progress and leaves the holder null, so observers
     * cannot tell it from a request still running.
     */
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

    /**
     * Saves and publishes on the executor; postValue targets whichever networkMonitoringStarted
     * instance is current when the task runs.
     */
    @Override
    public void networkMonitoringStatus(boolean started) {
        mExecutor.execute(() -> {
            mRepository.setNetworkMonitoringStatus(started);
            networkMonitoringStarted.postValue(started);
        });
    }

    /**
     * A null line returns at once despite the annotation.
     */
    @Override
    public void setCurrentLine(@NonNull Line line, boolean isRefreshing, boolean offerStatus) {
        if (line == null) {
            return;
        }
        Line currentLine = mWindLiveData.mCurrentLine.getValue();
        // Lines count as the same when their ids match. Then no state is reset,
        // and only a refresh, if requested, runs with the second argument false.
        if (currentLine != null && TextUtils.equals(currentLine.getId(), line.getId())) {
            if (isRefreshing)
                refreshContractWithLineUnfolded(line, false,offerStatus);
            return;
        }
        // A line change publishes the line and its contract type, updates the stored session,
        // clears the per-line holders, then reloads the unfolded contract, clearing it first, and
        // the hashed tripletta.
        mWindLiveData.mCurrentLine.setValue (line);
        mWindLiveData.mCurrentLineType.setValue (line.getContractType());
        // the screens read the line's stack (WIND/TRE sections) from the session state
        line.updateSessionLineType();
        // The stored session follows the selection; with no stored session nothing is written.
        mExecutor.execute(() -> {
            Session session = mRepository.getCurrentSession();
            if (session != null) {
                session.setCurrentLineId(line.getId());
                session.setIsDigital(line.isDigitalLine());
                mRepository.updateSession(session);
            }
        });

        // Reset dei dati
        mWindLiveData.mBills.setValue(null);
        mWindLiveData.mUsages.setValue(null);
        mWindLiveData.mUsageDetail.setValue(null);
        mWindLiveData.mCreditAndDebit.setValue(null);
        mWindLiveData.mOfferCategoryListLiveData.setValue(null);
        // offerStatus becomes checkFrequence: true lets a cached unfolded contract be reused.
        refreshContractWithLineUnfolded(line, true, offerStatus);
        // The line id is non-empty, so the request branch runs, and it reads the current line just
        // set above.
        getHashedTripletta(line.getId());
    }

    /**
     * Same flow as the credential login, with the Facebook credential and its listener.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Session>> login(@NonNull FacebookCredential facebookCredential) {
        setShowProgress(true, "login");
        mWindLiveData.mLogin.setValue(null);
        mAuthenticationService.login(facebookCredential, new FacebookLoginListener(this, facebookCredential));
        return mWindLiveData.mLogin;
    }

    /**
     * Same flow as the credential login, with the enriched credential and its listener.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Session>> login(@NonNull EnrichedCredential enrichedCredential) {
        setShowProgress(true, "login");
        mWindLiveData.mLogin.setValue(null);
        mAuthenticationService.login(enrichedCredential, new EnrichedLoginListener(this, enrichedCredential));
        return mWindLiveData.mLogin;
    }

    /**
     * Does not clear mChangeOrderOffer first; the serial and subscriber numbers may be null and
     * are passed through.
     */
    @Override
    public LiveData<WindResponse<ChangeOrderOffer>> getDetailForOffer(@NonNull String offerCode, @Nullable String serialNumber, @Nullable String subscriberNumber) {
        Line current = getCurrentLine().getValue();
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

    /**
     * The offer's parameter list is changed in place and then sent with the offer code; the holder
     * is shared with offerRemove and the other offerChange.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<Void>> offerChange(@NonNull ChangeOrderOffer changeOrderOffer, @Nullable String inputSerialNumber, boolean confirm) {
        mWindLiveData.mChangeOrderResponseLiveData.setValue(null);
        Line current = getCurrentLine().getValue();
        if (current == null) return mWindLiveData.mChangeOrderResponseLiveData;
        setShowProgress(true, "offerCheck");
        List<ChangeOrderParameters> listChangeOrderParametersResult = changeOrderOffer.getParameters();

        // Entries of category WIND_JUNIOR or MODEM_SECURITY take inputSerialNumber, which may be
        // null. Example: categories [WIND_JUNIOR, OTHER] with serial S set only the first entry to
        // S.
        for (ChangeOrderParameters changeOrderParams: listChangeOrderParametersResult) {
            if (changeOrderParams.getCategory().equals("WIND_JUNIOR")
                    || changeOrderParams.getCategory().equals("MODEM_SECURITY"))
                changeOrderParams.setValue(inputSerialNumber);
        }

        mService.changeOrderCreate(current.getContractId(), current.getId(), changeOrderOffer.getCode(), listChangeOrderParametersResult, confirm, "", new WindService.WindServiceListener<ChangeOrderCreateResponse>() {
            @Override
            public void onSuccess(@Nullable ChangeOrderCreateResponse result) {
                setShowProgress(false, "offerCheck - success");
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


    /**
     * With a current line it requests that line's token; without one it returns the holder
     * unchanged.
     */
    @Override
    public @NonNull
    LiveData<String> getHashedTripletta() {
        Line current = getCurrentLine().getValue();
        if (current!=null) return getHashedTripletta(current.getId());
        return mWindLiveData.mHashedTripletta;
    }
}
