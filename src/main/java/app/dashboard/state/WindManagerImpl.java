/*
 * Implements both MainView and DashboardStore in one object. Calls on the MainView side are handed
 * to the wrapped serviceLocator with their arguments in the same order. The DashboardStore side
 * keeps its answers in plain fields, in the LiveData and SingleLiveEvent fields declared below,
 * and in AppPreferences. Some methods join the two sides, such as logout, selectLine, reloadAll,
 * clearAll, setSession, setError and setEnabledFlag: each first changes the locator or the
 * preferences and then fires one of this object's events, so observers run after the change. The
 * MutableLiveData writes here go through setValue and must run on the main thread, except onError,
 * setNetworkStatus and the spam-metadata callbacks, which use postValue. The plain fields are not
 * stored anywhere, so a new instance starts from the initialisers whatever the preferences hold.
 */
package app.dashboard.state;

import analytics2.AnalyticsHandler;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.feedback.DialogButton;
import api.request.RecoverInfo;
import api.request.RegistrationResponse;
import app.account.LineConsumption;
import app.account2.SignUpInfo;
import app.alerts.AlertsInfo;
import app.analytics.AnalyticsCluster;
import app.analytics.Period;
import app.analytics.ProtectionCategory;
import app.analytics.ProtectionProfileResponse;
import app.analytics.SecurityCard;
import app.api.model.BaseModel;
import app.appliance.Appliance;
import app.base.ErrorDialogState;
import app.base.FlowParam;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitResponse;
import app.biometric.AccessPolicy;
import app.catalog.CarrierInfo;
import app.catalog.NotificationItem;
import app.catalog.RecentCalls;
import app.category.LineInfoDetailItem;
import app.config.AppConfig;
import app.config.AuthConfig;
import app.contracts.ContractsResponse;
import app.cpe.event.Cpe;
import app.cpe.event.CpeDevicesConnected;
import app.cpe.event.CpeInfo;
import app.cpe.event.DeviceInfo2;
import app.cpe.event.TaskStatus;
import app.cpe.event.UserRole;
import app.cpe.event.WifiBand;
import app.cpe.event.WifiSecurity;
import app.customer.CartLines;
import app.customer.RechargeState;
import app.customer.RecurringCharges;
import app.db.device.DeviceCustomData;
import app.device.ChatOption;
import app.device.DeviceStatus;
import app.device.LineBalance;
import app.esim.CodeImage;
import app.incident.Incident;
import app.incident.IncidentAlert;
import app.landing3.DeviceInformation;
import app.landing3.LandingOutput;
import app.landing3.ShopLink;
import app.landing3.TrackingOptions;
import app.line.LineOptionResponse;
import app.line.LineServiceResponse;
import app.lineinfo.CategoryItem;
import app.lineinfo.ContractOffers;
import app.lineinfo.Device;
import app.lineinfo.DeviceSummary;
import app.lineinfo.DocumentsResponse;
import app.lineinfo.FeaturedItem;
import app.lineinfo.LimitsState;
import app.lineinfo.LineSettings;
import app.lineinfo.Message;
import app.lineinfo.Payments;
import app.lineinfo.Promotion;
import app.lineinfo.Recommendation;
import app.lineinfo.RecommendationRequest;
import app.lineinfo.UsageInfo;
import app.model.FoundResponse;
import app.model2.ApiError;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.EnrichedResponse;
import app.model2.HashTripletta;
import app.model2.Line;
import app.model2.NewsState;
import app.model2.PaymentMethod;
import app.model2.PaymentType;
import app.model2.UnregisterAccountResponse;
import app.model2.UserIpResponse;
import app.model2.UserProfile2;
import app.model2.VersioningError;
import app.model2.WindCredential;
import app.model2.WindSession;
import app.model3.Category;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderSubcategory;
import app.model3.OfferDetails;
import app.model3.ParametricTied;
import app.model3.SubscriptionType;
import app.model5.Address;
import app.model5.Customer;
import app.model5.CustomerRecord;
import app.model5.LineThreshold;
import app.model5.PaymentFlags;
import app.model5.UserPersonalData;
import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.RestartableProduct;
import app.model7.SplashImageResponse;
import app.model7.TargetAudience;
import app.model8.Destination;
import app.nextbest.BannerContentFragment;
import app.nextbest.LandingContentFragment;
import app.nextbest.NextBestAction;
import app.notification.Alert;
import app.offers.AccountDetails;
import app.offers.ContractStatus;
import app.offers.LineOffer;
import app.offers.SubscriptionRules;
import app.packages.Packages;
import app.payment.CallSettings;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.plans.MobileOffers;
import app.plans.PhoneAssistance;
import app.plans.Plan;
import app.plans.PlanDetails;
import app.preferences.LoginPreferences;
import app.preferences.UserPreferences;
import app.profile.DeviceList;
import app.profile.PinStatus;
import app.profile.ProfileInfo;
import app.quanedex.AddressPendingStatus;
import app.quanedex.PaymentAction;
import app.quanedex.QuanedexPendingStatus;
import app.recharge.PendingRequests;
import app.recharge.RechargeList;
import app.recharge.SecuritySettings;
import app.recovery.RecoverCredentialsInfo;
import app.repository.Event;
import app.repository.MainView;
import app.repository.SingleLiveEvent;
import app.request.CustomerLinesPayload;
import app.request.OtpResponse;
import app.serviceconfig.AppService;
import app.settings.AlertsSettings;
import app.subscription.Subscription;
import app.support.SupportInfo;
import app.survey.SurveyResponse;
import app.ticket.Ticket;
import app.ticket.TicketEntry;
import app.ticket.TicketFavorite;
import app.topup.CustomerProfile;
import app.topup.FilterOptions;
import app.topup.ProductItem;
import app.topup.RoamingPacks;
import app.topup.ServiceItem;
import app.topup.SimInfo;
import app.topup.SubAccount;
import app.topup.TopUpPrices;
import app.topup.VoucherList;
import app.topup4.ActivationInfo;
import app.topup4.CreditCard;
import app.topup4.ElmeLinOrder;
import app.topup4.PSD2ConfigResponse;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TiedTopUpPricesResponse;
import app.topup4.TopUpOption;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultResponse;
import billing.Bill;
import billing.GdpMovementsInput;
import billing2.AccountPayment;
import billing2.FarcMdpResponse;
import billing2.PaymentStatus;
import cybera.model.CyberaItem;
import cybera.model.Parameters;
import documents.model.UploadState;
import firebase.FirebaseError;
import firebase.Resource2;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Success;
import app.wind.state.WindStateHolder;
import invite.Invite;
import invite.Membership;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import dorvivo.DorviVoMetaData;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contacts;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentMethods;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import app.topup4.PricesResponseChTopUp;
import app.topup4.ScratchCardSubmissionPSD2Response;
import java.util.Map;
import kotlin.Pair;
import mgm.status.MgmStatusResponse;
import mnp.MnpCheckElegibilityRequest;
import mnp.MnpCheckoutRequest;
import mnp.MnpCheckoutResponse;
import mnp.MnpDocumentUploadRequest;
import mnp.MnpGenericResponse;
import mnp.MnpProduct;
import mnp.MnpRequestOtp;
import mnp.MnpStartRequest;
import mnp.MnpSubmitRequest;
import mnp.MnpSubmitResponse;
import mnp.OtpVerificationRequest;
import okhttp3.Request;
import org.json.JSONObject;
import response.LineDateQuery;
import retrofit2.Call;
import zaltevel.BaseConfigurationResponses;

/**
 * The G3 data layer as the dashboard and the G3 screens see it: every repository call goes to the
 * service locator built by ServiceFactory, the dashboard's own state lives here and in the app
 * preferences.
 */
public class WindManagerImpl implements MainView, DashboardStore {

    /**
     * Preference key under which handleJson keeps the last serialized geo parameters. findValue
     * and saveKeyValue use the same getStringValue/putString pair, so saveKeyValue with this key
     * changes what the next handleJson call compares against.
     */
    private static final String GEO_PARAMS_KEY = "APP_GEO_PARAMS";

    /**
     * Target of every one-line delegating method below. setRefreshing writes into its getIsLoading
     * LiveData, updateAlias reads the line from its getSelectedLine, and setLine and selectLine
     * both go through its selectLine.
     */
    private final MainView serviceLocator;
    /**
     * Backs the DashboardStore counters, flags, timestamps and pending items that are not held in
     * the fields of this class. Several methods here pair a write to it with an event on the
     * LiveData fields.
     */
    private final AppPreferences appPreferences;
    private final AnalyticsHandler analyticsManager;

    /**
     * Seeded with false rather than left null, so the first value an observer gets is a real
     * Boolean. setRefreshing is its only writer and copies the same value into the locator's
     * isLoading.
     */
    private final MutableLiveData<Boolean> refreshingState = new MutableLiveData<>(false);
    /**
     * No method of this class sets it. getErrorDialogState hands out the MutableLiveData itself,
     * so whoever shows the dialog writes and reads the state through that reference.
     */
    private final MutableLiveData<ErrorDialogState> errorDialogState = new MutableLiveData<>();
    /**
     * Filled only by setEnabledFlag, which also writes the terms-accepted preference. It is not
     * seeded from the preference, so observers see null until the first setEnabledFlag call after
     * construction.
     */
    private final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();
    /**
     * Written by setOptions and reset to null by clearAll. Observers must therefore accept a null
     * list as well as an empty one.
     */
    private final MutableLiveData<List<Option>> optionsLiveData = new MutableLiveData<>();
    /**
     * In-memory only: setFmcEnabled writes it and getFmcLiveData exposes it. Nothing restores it
     * from preferences, so it is null after construction.
     */
    private final MutableLiveData<Boolean> fmcLiveData = new MutableLiveData<>();
    /**
     * Holds the option last passed to setOption. It is exposed read-only through
     * getSelectedOption.
     */
    private final MutableLiveData<Option> selectedOption = new MutableLiveData<>();
    /**
     * Holds the item last passed to setLineItem. Nothing clears it, so it keeps the last item
     * until another call replaces it.
     */
    private final MutableLiveData<LineInfoDetailItem> lineInfoLiveData = new MutableLiveData<>();
    /**
     * resolveNavigation reads this to find a pending deep link. setFlowParam is its only writer.
     */
    private final MutableLiveData<FlowParam<Object>> flowParamLiveData = new MutableLiveData<>();
    /**
     * Starts at 0. updateBadgeCount sets it together with the preference, and resetCount zeroes it
     * without touching the preference, so this value and getPendingCount can differ.
     */
    private final MutableLiveData<Integer> badgeCountLiveData = new MutableLiveData<>(0);
    /**
     * Receives the error passed to setError just before errorHappened fires, so a handler of the
     * empty event can read the error from here.
     */
    private final MutableLiveData<FirebaseError> errorLiveData = new MutableLiveData<>();
    /**
     * Filled by onError through postValue, so a burst of posts made before the main thread runs
     * delivers only the last message.
     */
    private final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    /**
     * Plain flag that is false after construction. It is read and written only by isWindActive and
     * setWindActive, and nothing stores it.
     */
    private boolean windActive;
    /**
     * setDestination wraps each destination in a new Event before setting it, so two calls with
     * the same destination still produce two distinct values.
     */
    private final MutableLiveData<Event<Destination>> destinationEvent = new MutableLiveData<>();
    /**
     * Holder whose LiveData getSpamDetectorLiveData returns. It is filled at most once per
     * instance by the request that method starts.
     */
    private final WindStateHolder spamDetectorMetaData = new WindStateHolder();
    /**
     * Becomes true the first time getSpamDetectorLiveData runs and is never reset. Later calls
     * return the holder's LiveData without starting a new request.
     */
    private boolean spamDetectorMetaDataAsked;
    private Boolean preview;
    /**
     * Set by setSelectedDestination. It is a separate stream from destinationEvent, so a
     * destination posted on one is not seen on the other.
     */
    private final SingleLiveEvent<Event<Destination>> destinationEventSingle = new SingleLiveEvent<>();
    /**
     * Fired with a null payload by saveAddress(String, AddressPendingStatus), after the status has
     * been written to the preferences.
     */
    private final SingleLiveEvent<Void> addressSaved = new SingleLiveEvent<>();
    /**
     * Fired by setSyncRequired(true) only; setSyncRequired(false) leaves it untouched.
     */
    private final SingleLiveEvent<Void> syncEvent = new SingleLiveEvent<>();
    /**
     * Fired by reloadAll after the locator reload and the dashboard preferences clear.
     */
    private final SingleLiveEvent<Void> refreshAllEvent = new SingleLiveEvent<>();
    /**
     * Fired by reloadSession and by setSession. The refreshSession() method further down does not
     * touch this field; it calls the locator.
     */
    private final SingleLiveEvent<Void> refreshSession = new SingleLiveEvent<>();
    /**
     * Fired by setError after errorLiveData is set, and exposed as a Void stream through
     * getEmptyEvent.
     */
    private final SingleLiveEvent<Void> errorHappened = new SingleLiveEvent<>();
    /**
     * Fired by logout and by clearAll, each time as the last step.
     */
    private final SingleLiveEvent<Void> logoutEvent = new SingleLiveEvent<>();
    /**
     * Set only by refreshData, and only ever to true, so the Boolean payload carries no choice.
     */
    private final SingleLiveEvent<Boolean> refreshEvent = new SingleLiveEvent<>();
    /**
     * Carries whatever setBoolValue receives, null included.
     */
    private final SingleLiveEvent<Boolean> booleanEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<DashboardCta.CtaType> ctaEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<AppConfig> appConfigEvent = new SingleLiveEvent<>();
    /**
     * Fired by selectLine after the locator has been told the new line. setLine and updateAlias do
     * not fire it.
     */
    private final SingleLiveEvent<Void> lineChanged = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> menuEnabled = new SingleLiveEvent<>();
    /**
     * Seeded with AppState.Companion.getInstance() when this object is built. observeAppState
     * returns the MutableLiveData, so callers may later replace that value.
     */
    private final MutableLiveData<app.state.AppState> appState = new MutableLiveData<>(app.state.AppState.Companion.getInstance());
    /**
     * No method of this class writes email, userName or customerCode. Their observe methods return
     * the MutableLiveData so that other code can fill them.
     */
    private final MutableLiveData<Resource2<String>> email = new MutableLiveData<>();
    private final MutableLiveData<String> userName = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> customerCode = new MutableLiveData<>();

    /**
     * Set to the opposite of the last setUpdated argument. isPendingUpdate combines it with the
     * preference flag.
     */
    private boolean pendingUpdate;
    /**
     * Copy of the last value passed to setNotificationsEnabled, answered by isNotificationEnabled.
     * It is false until that setter runs.
     */
    private boolean notificationsEnabled;
    /**
     * Set only through setCacheVersion; it is null after construction.
     */
    private String cacheVersion;
    /**
     * In-memory marker read and written only by isDeepLinkPending and setDeepLinkPending.
     * resolveNavigation does not consult it.
     */
    private boolean deepLinkPending;
    /**
     * Starts true, unlike the other boolean fields, so isFirstLogin answers true until
     * setFirstLogin(false) is called.
     */
    private boolean firstLogin = true;
    private boolean newUser;
    private boolean widgetEnabled;
    /**
     * activityResult and selectedTab default to 0 and are plain storage for their getter and
     * setter pairs.
     */
    private int activityResult;
    private int selectedTab;
    /**
     * Boxed, so getLanding returns null until setLanding is called; callers must not unbox it
     * without a null check.
     */
    private Boolean landing;
    /**
     * Stored by setChatMsisdn and returned unchanged, null until set.
     */
    private String chatMsisdn;

    /**
     * Stores the three references and makes no calls. Building the object starts no request; the
     * spam metadata is fetched lazily by getSpamDetectorLiveData.
     */
    public WindManagerImpl(MainView serviceLocator, AppPreferences appPreferences, AnalyticsHandler analyticsManager) {
        this.serviceLocator = serviceLocator;
        this.appPreferences = appPreferences;
        this.analyticsManager = analyticsManager;
    }

    /** The G3 data layer under this store. */
    public MainView getServiceLocator() {
        // Returns the wrapped locator itself. Calls made on it directly skip the extra steps this
        // class adds in logout, selectLine, setNotificationsEnabled, postSessionResponse and the
        // other mixed methods.
        return serviceLocator;
    }

    /**
     * From here on, a method whose body is one serviceLocator call adds nothing of its own:
     * arguments go across in declared order and the return value is the one the locator gave.
     */
    @Override
    public void setLoadingVisible(boolean z) {
        serviceLocator.setLoadingVisible(z);
    }

    /**
     * Throwable stream from the locator. The FirebaseError path through setError, getErrorLiveData
     * and getEmptyEvent belongs to this class and is separate from it.
     */
    @Override
    public SingleLiveEvent<Throwable> getErrors2() {
        return serviceLocator.getErrors2();
    }

    /**
     * Session expiry is reported only through this locator stream. The refreshSession and
     * logoutEvent events of this class are fired by its own methods, not by this one.
     */
    @Override
    public SingleLiveEvent<Boolean> observeSessionExpired() {
        return serviceLocator.observeSessionExpired();
    }

    @Override
    public LiveData<Resource2<billing2.PdfStatus>> observePdfStatus() {
        return serviceLocator.observePdfStatus();
    }

    @Override
    public LiveData<Resource2<app.model5.BillingSummary>> observeInvoiceSummary() {
        return serviceLocator.observeInvoiceSummary();
    }

    @Override
    public void setCallerLoading(boolean loading, String tag) {
        serviceLocator.setCallerLoading(loading, tag);
    }

    @Override
    public void setCallerVisible(boolean visible, String tag) {
        serviceLocator.setCallerVisible(visible, tag);
    }

    /**
     * No busy flag is kept here; setBusy and isBusy both go to the locator, so their answers agree
     * only as far as the locator keeps them.
     */
    @Override
    public void setBusy(boolean busy) {
        serviceLocator.setBusy(busy);
    }

    @Override
    public void showDialog() {
        serviceLocator.showDialog();
    }

    @Override
    public LiveData<Integer> getProgress() {
        return serviceLocator.getProgress();
    }

    @Override
    public void hideDialog() {
        serviceLocator.hideDialog();
    }

    @Override
    public void refresh3() {
        serviceLocator.refresh3();
    }

    @Override
    public void dismiss() {
        serviceLocator.dismiss();
    }

    /**
     * channel and isLogged are passed as given; the LiveData returned is whatever the locator
     * returns for that pair.
     */
    @Override
    public LiveData<Resource2<List<PricesResponseChTopUp>>> getTopUpPrices(String channel, boolean isLogged) {
        return serviceLocator.getTopUpPrices(channel, isLogged);
    }

    @Override
    public LiveData<Resource2<app.topup4.CheckResponse>> checkElmeLin() {
        return serviceLocator.checkElmeLin();
    }

    @Override
    public LiveData<Resource2<app.topup4.CheckOrderPendingResponse>> checkElmeLinOrderPending() {
        return serviceLocator.checkElmeLinOrderPending();
    }

    @Override
    public LiveData<Resource2<Void>> disableElmeLin() {
        return serviceLocator.disableElmeLin();
    }

    /**
     * The six arguments, including the personal data and order objects, reach the locator in the
     * same order and are not checked or copied here.
     */
    @Override
    public LiveData<Resource2<app.topup4.SubmissionPSD2Response>> submitElmeLinPsd2(boolean rememberCard, String email,
            app.model5.UserPersonalData personalData, app.topup4.ActivationInfo activationInfo, boolean savePaymentMethod,
            app.topup4.ElmeLinOrder order) {
        return serviceLocator.submitElmeLinPsd2(rememberCard, email, personalData, activationInfo, savePaymentMethod, order);
    }

    @Override
    public LiveData<Resource2<app.topup4.PSD2ResultResponse>> getElmeLinPsd2Result(String transactionId, boolean emailChanged) {
        return serviceLocator.getElmeLinPsd2Result(transactionId, emailChanged);
    }

    @Override
    public LiveData<Resource2<app.topup4.GetPayPalTokenResult>> fetchElmeLinPayPalToken() {
        return serviceLocator.fetchElmeLinPayPalToken();
    }

    @Override
    public LiveData<Resource2<app.model5.LovParameters>> loadLovParameters(String ropzCode, List<String> tokenValues, List<String> identifiers) {
        return serviceLocator.loadLovParameters(ropzCode, tokenValues, identifiers);
    }

    @Override
    public LiveData<Resource2<app.model5.LovParameters>> getLovParametersLiveData() {
        return serviceLocator.getLovParametersLiveData();
    }

    @Override
    public void reloadStatus() {
        serviceLocator.reloadStatus();
    }

    @Override
    public LiveData<Resource2<app.category.VasResponse>> getVasResponseLiveData() {
        return serviceLocator.getVasResponseLiveData();
    }

    @Override
    public LiveData<Resource2<Void>> getServiceStatus(String serviceId) {
        return serviceLocator.getServiceStatus(serviceId);
    }

    @Override
    public void removeService(String serviceCode) {
        serviceLocator.removeService(serviceCode);
    }

    @Override
    public LiveData<Resource2<app.category.ServiceStatus>> getSubscriptionStatusLiveData() {
        return serviceLocator.getSubscriptionStatusLiveData();
    }

    /**
     * Returns nothing. Code that wants the outcome observes getScratchCardSubmission, which also
     * comes from the locator.
     */
    @Override
    public void submitScratchCard(String scratchCode, String lineId) {
        serviceLocator.submitScratchCard(scratchCode, lineId);
    }

    @Override
    public LiveData<Resource2<ScratchCardSubmissionPSD2Response>> getScratchCardSubmission() {
        return serviceLocator.getScratchCardSubmission();
    }

    @Override
    public LiveData<Resource2<List<TicketEntry>>> loadTickets(String serviceId, String languageId) {
        return serviceLocator.loadTickets(serviceId, languageId);
    }

    @Override
    public LiveData<Resource2<Ticket>> loadTicketStatus(String serviceId, String languageId) {
        return serviceLocator.loadTicketStatus(serviceId, languageId);
    }

    @Override
    public LiveData<Resource2<app.topup4.SubmissionPSD2Response>> getTopUpSubmission() {
        return serviceLocator.getTopUpSubmission();
    }

    @Override
    public void fetchDebitsResidualCredit(String brand, boolean forceRefresh) {
        serviceLocator.fetchDebitsResidualCredit(brand, forceRefresh);
    }

    @Override
    public LiveData<Resource2<String>> getDebitsResidualCredit() {
        return serviceLocator.getDebitsResidualCredit();
    }

    /**
     * transactionId, emailChanged, transactionKey and lineId keep their positions across the
     * credit card, PayPal and account variants, apart from the extra token and method arguments.
     */
    @Override
    public void fetchCreditCardTopUpResult(String transactionId, boolean emailChanged, String transactionKey, String lineId) {
        serviceLocator.fetchCreditCardTopUpResult(transactionId, emailChanged, transactionKey, lineId);
    }

    @Override
    public void fetchPayPalTopUpResult(String transactionId, String token, boolean emailChanged, String transactionKey, String lineId) {
        serviceLocator.fetchPayPalTopUpResult(transactionId, token, emailChanged, transactionKey, lineId);
    }

    @Override
    public void fetchAccountTopUpResult(PaymentMethod method, String transactionId, boolean emailChanged, String transactionKey, String lineId) {
        serviceLocator.fetchAccountTopUpResult(method, transactionId, emailChanged, transactionKey, lineId);
    }

    @Override
    public LiveData<Resource2<app.topup4.TopUpResultPSD2Response>> getTopUpResult() {
        return serviceLocator.getTopUpResult();
    }

    /**
     * emailChanged is a boxed Boolean here, unlike the primitive in fetchCreditCardTopUpResult, so
     * a null is handed on as null; no unboxing happens in this class.
     */
    @Override
    public void cancelCreditCardTopUp(String transactionId, Boolean emailChanged, String transactionKey, String lineId) {
        serviceLocator.cancelCreditCardTopUp(transactionId, emailChanged, transactionKey, lineId);
    }

    @Override
    public void cancelPayPalTopUp(String token, String transactionId, Boolean emailChanged, String transactionKey, String lineId) {
        serviceLocator.cancelPayPalTopUp(token, transactionId, emailChanged, transactionKey, lineId);
    }

    @Override
    public LiveData<Resource2<app.topup4.TopUpCancelPSD2Response>> getTopUpCancelResult() {
        return serviceLocator.getTopUpCancelResult();
    }

    /**
     * Returns a MutableLiveData, so callers can also write the registration result, not only
     * observe it.
     */
    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getRegistrationResult() {
        return serviceLocator.getRegistrationResult();
    }

    @Override
    public LiveData<Resource2<WindSession>> loginOtp(WindCredential credential) {
        return serviceLocator.loginOtp(credential);
    }

    @Override
    public LiveData<Resource2<WindSession>> loginPuk(WindCredential credential) {
        return serviceLocator.loginPuk(credential);
    }

    @Override
    public LiveData<Resource2<WindSession>> loginFix(WindCredential credential) {
        return serviceLocator.loginFix(credential);
    }

    @Override
    public void verifyTwoFactorOtp(String email, String otp) {
        serviceLocator.verifyTwoFactorOtp(email, otp);
    }

    @Override
    public void registerLineId(String line) {
        serviceLocator.registerLineId(line);
    }

    @Override
    public void registerPassword(String password) {
        serviceLocator.registerPassword(password);
    }

    @Override
    public void registerEmail(String email) {
        serviceLocator.registerEmail(email);
    }

    /**
     * One of two sendEmail overloads: this one takes only the address, the four-argument one near
     * loadInvoice takes a token, a pending flag, a name and a description. Both go to the locator.
     */
    @Override
    public void sendEmail(String mail) {
        serviceLocator.sendEmail(mail);
    }

    /**
     * The no-argument postSendOtp and the overload taking a line both go to the locator; which one
     * is called decides whether a line is passed at all.
     */
    @Override
    public void postSendOtp() {
        serviceLocator.postSendOtp();
    }

    @Override
    public void postSendOtp(String line) {
        serviceLocator.postSendOtp(line);
    }

    @Override
    public LiveData<Resource2<Bill>> getOtp() {
        return serviceLocator.getOtp();
    }

    @Override
    public void postOtpVerify(String otp) {
        serviceLocator.postOtpVerify(otp);
    }

    @Override
    public void postPukVerify(String puk) {
        serviceLocator.postPukVerify(puk);
    }

    @Override
    public void postHomeVerify(String phoneId, String num) {
        serviceLocator.postHomeVerify(phoneId, num);
    }

    @Override
    public void recoverUsernameStart(String mobile) {
        serviceLocator.recoverUsernameStart(mobile);
    }

    @Override
    public void postRecoverSendOtp() {
        serviceLocator.postRecoverSendOtp();
    }

    @Override
    public void postOtpRecoverVerify(String otp) {
        serviceLocator.postOtpRecoverVerify(otp);
    }

    @Override
    public LiveData<Resource2<RegistrationResponse>> getOtpRecoverVerify() {
        return serviceLocator.getOtpRecoverVerify();
    }

    @Override
    public void postPukRecoverVerify(String puk) {
        serviceLocator.postPukRecoverVerify(puk);
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getPukRecoverVerify() {
        return serviceLocator.getPukRecoverVerify();
    }

    @Override
    public void postHomeRecoverVerify(String phoneId, String num) {
        serviceLocator.postHomeRecoverVerify(phoneId, num);
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getHomeRecoverVerify() {
        return serviceLocator.getHomeRecoverVerify();
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> getResetPassword() {
        return serviceLocator.getResetPassword();
    }

    @Override
    public LiveData<Resource2<OfferDetail>> loadOfferDetail(String language, CatalogOfferDetailRequest request) {
        return serviceLocator.loadOfferDetail(language, request);
    }

    @Override
    public LiveData<Resource2<OfferDetail>> getOfferDetail() {
        return serviceLocator.getOfferDetail();
    }

    @Override
    public void clearOfferDetail() {
        serviceLocator.clearOfferDetail();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> checkOffer(String offerCode, boolean restart) {
        return serviceLocator.checkOffer(offerCode, restart);
    }

    @Override
    public LiveData<Resource2<Bill>> restartOffer(String offerCode) {
        return serviceLocator.restartOffer(offerCode);
    }

    @Override
    public LiveData<Resource2<shareddata.SharedDataInfo>> loadSharedDataInfo(String familyCode) {
        return serviceLocator.loadSharedDataInfo(familyCode);
    }

    @Override
    public LiveData<Resource2<shareddata.AddChildResponse>> addSharedDataChildren(List<String> phoneNumbers, String familyCode) {
        return serviceLocator.addSharedDataChildren(phoneNumbers, familyCode);
    }

    @Override
    public LiveData<Resource2<shareddata.RemoveChildResponse>> removeSharedDataChild(String phoneNumber, String familyCode) {
        return serviceLocator.removeSharedDataChild(phoneNumber, familyCode);
    }

    @Override
    public void requestNetflixPasswordReset() {
        serviceLocator.requestNetflixPasswordReset();
    }

    @Override
    public SingleLiveEvent<Resource2<app.model7.PasswordResetRequest>> getNetflixPasswordReset() {
        return serviceLocator.getNetflixPasswordReset();
    }

    /**
     * Readiness is answered by the locator; this class keeps no ready flag of its own.
     */
    @Override
    public boolean isReady() {
        return serviceLocator.isReady();
    }

    @Override
    public LiveData<Resource2<Bill>> loadBill(String id, String type, String channel) {
        return serviceLocator.loadBill(id, type, channel);
    }

    /**
     * refreshData calls this same locator method right after firing refreshEvent. Calling refresh
     * directly fires no event of this class.
     */
    @Override
    public void refresh() {
        serviceLocator.refresh();
    }

    @Override
    public LiveData<Resource2<List<Subscription>>> loadSubscriptions() {
        return serviceLocator.loadSubscriptions();
    }

    @Override
    public LiveData<Resource2<ChangeOrderOffer>> loadChangeOrderOffer(String offerId, String lineId, String contractId, boolean force) {
        return serviceLocator.loadChangeOrderOffer(offerId, lineId, contractId, force);
    }

    /**
     * The callback is registered on the locator; this class keeps no reference to it.
     */
    @Override
    public void registerListener(ActionCallback callback) {
        serviceLocator.registerListener(callback);
    }

    @Override
    public LiveData<Resource2<BaseModel<DocumentsResponse>>> loadDocuments() {
        return serviceLocator.loadDocuments();
    }

    @Override
    public void refreshCache() {
        serviceLocator.refreshCache();
    }

    @Override
    public void handleServiceEvent(it.dalvara.windmanager.service.AuthenticationServiceImpl.AutoLoginCallback callback) {
        serviceLocator.handleServiceEvent(callback);
    }

    @Override
    public void saveContact(String name, String surname, boolean marketing, String profiling, String furtherContact) {
        serviceLocator.saveContact(name, surname, marketing, profiling, furtherContact);
    }

    @Override
    public void removeNumber(String number) {
        serviceLocator.removeNumber(number);
    }

    /**
     * Tells the locator first and then keeps its own copy, which isNotificationEnabled answers
     * from. This setting is separate from setShowNotificationPermissionAlert, which writes a
     * preference instead.
     */
    @Override
    public void setNotificationsEnabled(boolean enabled) {
        serviceLocator.setNotificationsEnabled(enabled);
        notificationsEnabled = enabled;
    }

    /**
     * Answers from the in-memory windActive field, not from the locator.
     */
    @Override
    public boolean isWindActive() {
        return windActive;
    }

    @Override
    public void setWindActive(boolean active) {
        windActive = active;
    }

    @Override
    public LiveData<AppConfig> getLatestConfig() {
        return serviceLocator.getLatestConfig();
    }

    @Override
    public LiveData<Resource2<OfferDetails>> getOperationStatus() {
        return serviceLocator.getOperationStatus();
    }

    @Override
    public void setPinCode(String pin) {
        serviceLocator.setPinCode(pin);
    }

    /**
     * resetAll calls this same locator method after clearing the preferences.
     */
    @Override
    public void resetState() {
        serviceLocator.resetState();
    }

    @Override
    public LiveData<Resource2<ProfileInfo>> getUserProfile() {
        return serviceLocator.getUserProfile();
    }

    @Override
    public LiveData<Resource2<TopUpPrices>> loadOffersFor(String phoneKey) {
        return serviceLocator.loadOffersFor(phoneKey);
    }

    @Override
    public LiveData<Resource2<Void>> awaitVoidResult() {
        return serviceLocator.awaitVoidResult();
    }

    @Override
    public void onLogout() {
        serviceLocator.onLogout();
    }

    @Override
    public void onTokenConflict() {
        serviceLocator.onTokenConflict();
    }

    /**
     * The locator's logout runs first, then logoutEvent fires with a null payload, so observers of
     * getLogoutEvent are notified after the locator call has returned.
     */
    @Override
    public void logout() {
        serviceLocator.logout();
        logoutEvent.setValue(null);
    }

    @Override
    public void setRememberMe(boolean rememberMe) {
        serviceLocator.setRememberMe(rememberMe);
    }

    /**
     * Writes the session to the locator only. setSession does the same and then also fires
     * refreshSession.
     */
    @Override
    public void saveSession(Resource2<WindSession> session) {
        serviceLocator.saveSession(session);
    }

    @Override
    public SingleLiveEvent<Resource2<OtpResponse>> getCustomerListResult() {
        return serviceLocator.getCustomerListResult();
    }

    @Override
    public LiveData<Resource2<List<Contract>>> loadLines() {
        return serviceLocator.loadLines();
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchNetworkStatus() {
        return serviceLocator.fetchNetworkStatus();
    }

    @Override
    public LiveData<Resource2<SignUpInfo>> loadBillDetails(String customerId, String userId) {
        return serviceLocator.loadBillDetails(customerId, userId);
    }

    @Override
    public boolean isSimActive() {
        return serviceLocator.isSimActive();
    }

    @Override
    public LiveData<Resource2<List<ServiceItem>>> loadServices() {
        return serviceLocator.loadServices();
    }

    @Override
    public SingleLiveEvent<Resource2<String>> requestToken(String id, String surname, String name, String documentId) {
        return serviceLocator.requestToken(id, surname, name, documentId);
    }

    @Override
    public void applyFilter(NewsState filter) {
        serviceLocator.applyFilter(filter);
    }

    @Override
    public boolean hasPendingRequest() {
        return serviceLocator.hasPendingRequest();
    }

    @Override
    public void updatePreferences(boolean useBiometric, String sensitiveInfo, String securityQuestion, String securityAnswer) {
        serviceLocator.updatePreferences(useBiometric, sensitiveInfo, securityQuestion, securityAnswer);
    }

    @Override
    public LiveData<Resource2<String>> checkEligibility(PaymentMethod option, Boolean canProceed) {
        return serviceLocator.checkEligibility(option, canProceed);
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadAccount() {
        return serviceLocator.loadAccount();
    }

    @Override
    public SingleLiveEvent<Resource2<RegisteredPaymentMethods>> validateCart(String token, List<Contract> items) {
        return serviceLocator.validateCart(token, items);
    }

    @Override
    public void startSession() {
        serviceLocator.startSession();
    }

    @Override
    public LiveData<Resource2<WindSession>> loadRecharge(WindCredential credential) {
        return serviceLocator.loadRecharge(credential);
    }

    @Override
    public LiveData<Resource2<Bill>> loadPaymentInfo() {
        return serviceLocator.loadPaymentInfo();
    }

    @Override
    public void configureTracking(boolean analyticsEnabled, boolean crashlyticsEnabled, TrackingOptions options) {
        serviceLocator.configureTracking(analyticsEnabled, crashlyticsEnabled, options);
    }

    @Override
    public LiveData<Resource2<PendingRequests>> getPendingRequests() {
        return serviceLocator.getPendingRequests();
    }

    @Override
    public LiveData<Resource2<app.model5.BillingSummaryResponse>> getNotifications() {
        return serviceLocator.getNotifications();
    }

    @Override
    public LiveData<Resource2<List<Bill>>> getBills() {
        return serviceLocator.getBills();
    }

    @Override
    public LiveData<Resource2<billing.BillingPayResultPSD2Response>> getResultPSD2BillingPayPayment() {
        return serviceLocator.getResultPSD2BillingPayPayment();
    }

    @Override
    public LiveData<Resource2<billing.BillingPayCancelPSD2Response>> getCancelPSD2BillingPayPaymentResponse() {
        return serviceLocator.getCancelPSD2BillingPayPaymentResponse();
    }

    @Override
    public LiveData<Resource2<billing.TrafficSummary>> getTrafficSummary() {
        return serviceLocator.getTrafficSummary();
    }

    @Override
    public LiveData<Resource2<billing.LineTrafficResponse>> getTrafficSummaryGdp() {
        return serviceLocator.getTrafficSummaryGdp();
    }

    @Override
    public LiveData<Resource2<List<billing.BillInfo>>> getBillInfo(String billId, String billPeriod) {
        return serviceLocator.getBillInfo(billId, billPeriod);
    }

    @Override
    public LiveData<Resource2<BaseModel<billing.BillDetails>>> getBillDetails() {
        return serviceLocator.getBillDetails();
    }

    @Override
    public LiveData<Resource2<List<billing.BillToProof>>> getBillToProofList() {
        return serviceLocator.getBillToProofList();
    }

    @Override
    public LiveData<Boolean> getMailChangeEnabled() {
        return serviceLocator.getMailChangeEnabled();
    }

    @Override
    public void updateTiedStatus(Boolean isTied) {
        serviceLocator.updateTiedStatus(isTied);
    }

    @Override
    public LiveData<Resource2<Packages>> getPackages() {
        return serviceLocator.getPackages();
    }

    @Override
    public void deleteSavedCard(String paymentToken) {
        serviceLocator.deleteSavedCard(paymentToken);
    }

    @Override
    public void submitPurchase(Line line, String code, String email, String phone, int cost, String type, Boolean abroad) {
        serviceLocator.submitPurchase(line, code, email, phone, cost, type, abroad);
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadTariff() {
        return serviceLocator.loadTariff();
    }

    @Override
    public LiveData<Resource2<ValidateResultResponse>> loadUsageCounters(String id, String privateKey) {
        return serviceLocator.loadUsageCounters(id, privateKey);
    }

    @Override
    public LiveData<Resource2<List<Message>>> loadMessages() {
        return serviceLocator.loadMessages();
    }

    @Override
    public void stopPolling() {
        serviceLocator.stopPolling();
    }

    @Override
    public LiveData<Resource2<PaymentFlags>> getPaymentOutcome() {
        return serviceLocator.getPaymentOutcome();
    }

    @Override
    public LiveData<Resource2<Void>> forgetPaymentMethod(PaymentMethod method) {
        return serviceLocator.forgetPaymentMethod(method);
    }

    @Override
    public void scheduleRefresh() {
        serviceLocator.scheduleRefresh();
    }

    @Override
    public void trackScreen() {
        serviceLocator.trackScreen();
    }

    @Override
    public LiveData<Resource2<List<Category>>> loadCampaigns() {
        return serviceLocator.loadCampaigns();
    }

    @Override
    public SingleLiveEvent<Boolean> fetchFlag() {
        return serviceLocator.fetchFlag();
    }

    @Override
    public String getSessionId() {
        return serviceLocator.getSessionId();
    }

    @Override
    public LiveData<Resource2<List<Recommendation>>> loadRecommendations(RecommendationRequest query) {
        return serviceLocator.loadRecommendations(query);
    }

    @Override
    public boolean isRoaming() {
        return serviceLocator.isRoaming();
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> fetchFeatureToggle() {
        return serviceLocator.fetchFeatureToggle();
    }

    @Override
    public LiveData<Resource2<RecoverCredentialsInfo>> getSelfcareStatus() {
        return serviceLocator.getSelfcareStatus();
    }

    @Override
    public LiveData<Resource2<DeviceStatus>> loadDeviceStatus(String deviceId, String lineId) {
        return serviceLocator.loadDeviceStatus(deviceId, lineId);
    }

    @Override
    public void sendFeedback(String subject, String message, boolean anonymous, String email, String phone) {
        serviceLocator.sendFeedback(subject, message, anonymous, email, phone);
    }

    @Override
    public SingleLiveEvent<Boolean> checkConnection() {
        return serviceLocator.checkConnection();
    }

    @Override
    public LiveData<Resource2<List<LineOffer>>> loadInvoices(String currentServiceId, Boolean includeSecondary, String currentSubType) {
        return serviceLocator.loadInvoices(currentServiceId, includeSecondary, currentSubType);
    }

    @Override
    public LiveData<Resource2<Void>> awaitSync() {
        return serviceLocator.awaitSync();
    }

    /**
     * The varargs array is passed on as is; a call with no topics sends an empty array, not null.
     */
    @Override
    public void subscribeTopics(String... topics) {
        serviceLocator.subscribeTopics(topics);
    }

    @Override
    public LiveData<Resource2<Bill>> loadCoverage(String location) {
        return serviceLocator.loadCoverage(location);
    }

    @Override
    public LiveData<Resource2<RoamingPacks>> loadRoamingPacks() {
        return serviceLocator.loadRoamingPacks();
    }

    @Override
    public LiveData<Resource2<List<RestartableProduct>>> loadHistory() {
        return serviceLocator.loadHistory();
    }

    @Override
    public void sendRequest(String reason, String queue, boolean subCategory, String description, String clientId) {
        serviceLocator.sendRequest(reason, queue, subCategory, description, clientId);
    }

    @Override
    public void createOrder(String id, String hash, boolean force, TopUpOption amount, String property, String method, String scratchCardId, UserPersonalData card, CustomerRecord token) {
        serviceLocator.createOrder(id, hash, force, amount, property, method, scratchCardId, card, token);
    }

    @Override
    public void setCallback(RecoverInfo req) {
        serviceLocator.setCallback(req);
    }

    @Override
    public LiveData<Resource2<PlanDetails>> loadPlanDetails(String ticketId) {
        return serviceLocator.loadPlanDetails(ticketId);
    }

    @Override
    public LiveData<Resource2<Void>> submitRecharge(ActivationInfo fiscalCode, ElmeLinOrder query, boolean value) {
        return serviceLocator.submitRecharge(fiscalCode, query, value);
    }

    @Override
    public LiveData<Resource2<List<Promotion>>> loadPromotions() {
        return serviceLocator.loadPromotions();
    }

    @Override
    public void logEvent() {
        serviceLocator.logEvent();
    }

    @Override
    public LiveData<Resource2<ContractAgreement>> getBalance() {
        return serviceLocator.getBalance();
    }

    @Override
    public LiveData<Resource2<DeviceSummary>> getDevices() {
        return serviceLocator.getDevices();
    }

    @Override
    public LiveData<Resource2<ContractAgreement>> getConsumption() {
        return serviceLocator.getConsumption();
    }

    @Override
    public LiveData<Resource2<ChangeOrderSubcategory>> loadDashboard() {
        return serviceLocator.loadDashboard();
    }

    @Override
    public LiveData<Resource2<SimInfo>> loadSimInfo() {
        return serviceLocator.loadSimInfo();
    }

    @Override
    public void updateSubscriptions(String msisdn, List<String> phoneList, List<String> promotionList) {
        serviceLocator.updateSubscriptions(msisdn, phoneList, promotionList);
    }

    @Override
    public LiveData<Resource2<WindSession>> loadCategory(EnrichedResponse response) {
        return serviceLocator.loadCategory(response);
    }

    @Override
    public LiveData<Resource2<Customer>> loadLimits() {
        return serviceLocator.loadLimits();
    }

    /**
     * Logout stream of the locator. The event this class fires from logout and clearAll is
     * logoutEvent, reached through getLogoutEvent.
     */
    @Override
    public LiveData<Void> observeLogout() {
        return serviceLocator.observeLogout();
    }

    @Override
    public LiveData<PaymentType> getLoginState() {
        return serviceLocator.getLoginState();
    }

    @Override
    public LiveData<Resource2<List<LineOptionResponse>>> loadBenefits() {
        return serviceLocator.loadBenefits();
    }

    @Override
    public LiveData<Resource2<String>> getDisplayName() {
        return serviceLocator.getDisplayName();
    }

    @Override
    public LiveData<Resource2<LineSettings>> loadSettings() {
        return serviceLocator.loadSettings();
    }

    @Override
    public void setPreferredLanguage(String languageId, String languageCode, String regionCode) {
        serviceLocator.setPreferredLanguage(languageId, languageCode, regionCode);
    }

    @Override
    public LiveData<Resource2<Void>> changeSimStatus(String flowId, Parameters params, Boolean emailIsManaged) {
        return serviceLocator.changeSimStatus(flowId, params, emailIsManaged);
    }

    @Override
    public LiveData<Resource2<Contacts>> loadContacts() {
        return serviceLocator.loadContacts();
    }

    @Override
    public LiveData<Resource2<Payments>> loadPayments() {
        return serviceLocator.loadPayments();
    }

    @Override
    public LiveData<Resource2<AlertsInfo>> loadAlerts() {
        return serviceLocator.loadAlerts();
    }

    @Override
    public void sendSmsCode(String email, boolean wantSms, String countryId, String phoneNumber) {
        serviceLocator.sendSmsCode(email, wantSms, countryId, phoneNumber);
    }

    @Override
    public void disconnect() {
        serviceLocator.disconnect();
    }

    @Override
    public void sendOrder(String orderId, CreditCard offer, boolean isRenewal, boolean isUsClient, TopUpOption dimension, String optId, String line, String codiceFiscalePartitaIVA, UserPersonalData value, CustomerRecord token, String descrizioneErrore) {
        serviceLocator.sendOrder(orderId, offer, isRenewal, isUsClient, dimension, optId, line, codiceFiscalePartitaIVA, value, token, descrizioneErrore);
    }

    @Override
    public LiveData<Resource2<LineThreshold>> loadSubscriptionsFromLines() {
        return serviceLocator.loadSubscriptionsFromLines();
    }

    @Override
    public LiveData<Resource2<List<LineOptionResponse>>> loadOrders() {
        return serviceLocator.loadOrders();
    }

    @Override
    public LiveData<Resource2<SurveyResponse>> loadSurvey(String codeOption, String msisdn) {
        return serviceLocator.loadSurvey(codeOption, msisdn);
    }

    @Override
    public LiveData<Resource2<ContractsResponse>> loadContracts(List<String> currentKey, String toBeListed) {
        return serviceLocator.loadContracts(currentKey, toBeListed);
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadPlanOffers(String val, SubscriptionType subscriptionType, boolean canUse, String code, String cartId, boolean force, String channel) {
        return serviceLocator.loadPlanOffers(val, subscriptionType, canUse, code, cartId, force, channel);
    }

    @Override
    public void sendReport(String id, boolean isNumber, String text, UserPersonalData card, CustomerRecord token) {
        serviceLocator.sendReport(id, isNumber, text, card, token);
    }

    @Override
    public LiveData<Resource2<PinStatus>> getPinStatus() {
        return serviceLocator.getPinStatus();
    }

    /**
     * Not to be confused with saveAddress(String, AddressPendingStatus) further down: that
     * overload writes to AppPreferences and fires addressSaved, while this one only goes to the
     * locator.
     */
    @Override
    public void saveAddress(String city, String command) {
        serviceLocator.saveAddress(city, command);
    }

    @Override
    public void setUserPrefs(String lang, String val) {
        serviceLocator.setUserPrefs(lang, val);
    }

    @Override
    public LiveData<Resource2<BaseModel<Bill>>> loadAppointments() {
        return serviceLocator.loadAppointments();
    }

    @Override
    public LiveData<Resource2<HashTripletta>> getInvoiceList() {
        return serviceLocator.getInvoiceList();
    }

    /**
     * Same LiveData that getLineLiveData returns. updateAlias reads the current line from it
     * before calling setLine.
     */
    @Override
    public LiveData<Line> getSelectedLine() {
        return serviceLocator.getSelectedLine();
    }

    @Override
    public LiveData<Resource2<String>> getAddress() {
        return serviceLocator.getAddress();
    }

    @Override
    public void clearSelection() {
        serviceLocator.clearSelection();
    }

    @Override
    public LiveData<Resource2<String>> getErrorMessage() {
        return serviceLocator.getErrorMessage();
    }

    @Override
    public void setAutoRenew(String msisdn, boolean enabled) {
        serviceLocator.setAutoRenew(msisdn, enabled);
    }

    @Override
    public LiveData<Resource2<String>> getToken() {
        return serviceLocator.getToken();
    }

    @Override
    public LiveData<NewsState> getSession() {
        return serviceLocator.getSession();
    }

    @Override
    public void removeLines(ArrayList<String> checkList) {
        serviceLocator.removeLines(checkList);
    }

    @Override
    public void setRoamingOptions(boolean profiling, boolean email, DeviceInformation deviceInfo, boolean sms, ShopLink link, String text) {
        serviceLocator.setRoamingOptions(profiling, email, deviceInfo, sms, link, text);
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> isEligible() {
        return serviceLocator.isEligible();
    }

    @Override
    public LiveData<Resource2<WindSession>> loadPaymentMethods(WindCredential authRequest) {
        return serviceLocator.loadPaymentMethods(authRequest);
    }

    @Override
    public LiveData<Resource2<TiedInfo>> loadContractDetails() {
        return serviceLocator.loadContractDetails();
    }

    @Override
    public void loadTerms() {
        serviceLocator.loadTerms();
    }

    @Override
    public LiveData<Resource2<DeviceList>> getDeviceList() {
        return serviceLocator.getDeviceList();
    }

    @Override
    public void setLanguage(String language) {
        serviceLocator.setLanguage(language);
    }

    @Override
    public LiveData<Resource2<String>> getPhoneNumber() {
        return serviceLocator.getPhoneNumber();
    }

    @Override
    public void cancelRequests() {
        serviceLocator.cancelRequests();
    }

    @Override
    public void startTimer() {
        serviceLocator.startTimer();
    }

    @Override
    public LiveData<Resource2<Membership>> loadSecurityInfo() {
        return serviceLocator.loadSecurityInfo();
    }

    @Override
    public void sendPasscode(String msisdn, String secretKey, boolean useFingerprint, boolean useFaceId, String securityQuestions, String securityAnswer, String pin) {
        serviceLocator.sendPasscode(msisdn, secretKey, useFingerprint, useFaceId, securityQuestions, securityAnswer, pin);
    }

    @Override
    public LiveData<Resource2<LandingOutput>> getPermissions() {
        return serviceLocator.getPermissions();
    }

    @Override
    public LiveData<Resource2<MobileOffers>> loadMobileOffers(String key, String keyToChange, Boolean updatedPackage) {
        return serviceLocator.loadMobileOffers(key, keyToChange, updatedPackage);
    }

    @Override
    public LiveData<Resource2<Bill>> payBill(String serviceId, List<RemoveOrder> model) {
        return serviceLocator.payBill(serviceId, model);
    }

    @Override
    public void deleteAccount(String msisdn) {
        serviceLocator.deleteAccount(msisdn);
    }

    @Override
    public Calendar getExpiryDate() {
        return serviceLocator.getExpiryDate();
    }

    @Override
    public void clearErrors() {
        serviceLocator.clearErrors();
    }

    @Override
    public LiveData<Resource2<Boolean>> verifyCode(String code, String value) {
        return serviceLocator.verifyCode(code, value);
    }

    @Override
    public LiveData<Resource2<Membership>> loadBillingHistory(Invite items) {
        return serviceLocator.loadBillingHistory(items);
    }

    @Override
    public LiveData<Resource2<Bill>> applyChangeOrder(String token, List<ChangeOrderParameters> parameters, List<String> codes) {
        return serviceLocator.applyChangeOrder(token, parameters, codes);
    }

    @Override
    public LiveData<Resource2<List<Plan>>> loadPlans() {
        return serviceLocator.loadPlans();
    }

    @Override
    public LiveData<Resource2<CarrierInfo>> getCarrierInfo() {
        return serviceLocator.getCarrierInfo();
    }

    @Override
    public LiveData<Resource2<PhoneAssistance>> loadPhoneAssistance(String lineId, Boolean includeSecondary) {
        return serviceLocator.loadPhoneAssistance(lineId, includeSecondary);
    }

    @Override
    public LiveData<Resource2<EnrichedResponse>> getCustomer() {
        return serviceLocator.getCustomer();
    }

    @Override
    public void fetchRealSimMsisdnOverAuth(boolean showProgress) {
        serviceLocator.fetchRealSimMsisdnOverAuth(showProgress);
    }

    @Override
    public LiveData<Resource2<String>> getStringResult() {
        return serviceLocator.getStringResult();
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> getLoginStateEvent() {
        return serviceLocator.getLoginStateEvent();
    }

    @Override
    public void postSessionResponse(Resource2<WindSession> response) {
        // The kind of the login: a session opened on the SIM (enrichment) or with the credentials
        WindSession session = response == null ? null : response.getData();
        // A null response, or one whose data is null, returns before the preference is touched, so
        // the lock keeps its previous value.
        if (session == null) {
            return;
        }
        // A missing profile counts as a non-enrichment login and locks the accords.
        UserProfile2 profile = session.getProfileApp();
        // The constant is placed on the left of equals, so a null auth value gives false instead
        // of throwing. Only an auth of exactly ENRICHMENT calls setAccordsLocked(false); null or
        // any other value calls setAccordsLocked(true). setAccordsVisible writes the same
        // preference.
        appPreferences.setAccordsLocked(profile == null || !"ENRICHMENT".equals(profile.getAuth()));
    }

    @Override
    public LiveData<Resource2<WindSession>> loadDetails(WindCredential credential, String code) {
        return serviceLocator.loadDetails(credential, code);
    }

    @Override
    public void setPrivacy(String policies) {
        serviceLocator.setPrivacy(policies);
    }

    @Override
    public void unregisterAll() {
        serviceLocator.unregisterAll();
    }

    @Override
    public LiveData<Resource2<BaseModel<app.model3.OptionRemoveCheckResponse>>> loadCallHistory(LineInfoDetailItem token, List<Option> tags) {
        return serviceLocator.loadCallHistory(token, tags);
    }

    @Override
    public void updateLine(Line line, boolean status, boolean twoHintsSent, boolean isDisabled) {
        serviceLocator.updateLine(line, status, twoHintsSent, isDisabled);
    }

    @Override
    public LiveData<Resource2<List<Appliance>>> loadAppliances(String networkId) {
        return serviceLocator.loadAppliances(networkId);
    }

    @Override
    public LiveData<Resource2<Bill>> changeOffer(ChangeOrderOffer order, String code, boolean status, String channel) {
        return serviceLocator.changeOffer(order, code, status, channel);
    }

    @Override
    public WindCredential getActiveCredential() {
        return serviceLocator.getActiveCredential();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadCharges(String secureMsisdn, boolean contractId, boolean ignoredForModeInfoOrValid) {
        return serviceLocator.loadCharges(secureMsisdn, contractId, ignoredForModeInfoOrValid);
    }

    /**
     * The Integer is boxed and passed on unchanged, so null reaches the locator as null.
     */
    @Override
    public void setRetryCount(Integer count) {
        serviceLocator.setRetryCount(count);
    }

    @Override
    public void sendEmail(String token, boolean pending, String name, String description) {
        serviceLocator.sendEmail(token, pending, name, description);
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadInvoice(String datecreate) {
        return serviceLocator.loadInvoice(datecreate);
    }

    @Override
    public LiveData<Resource2<UnregisterAccountResponse>> loadSims(List<String> passcode) {
        return serviceLocator.loadSims(passcode);
    }

    @Override
    public LiveData<Resource2<Bill>> loadPdf(String code, String period, boolean keepActiveNumber) {
        return serviceLocator.loadPdf(code, period, keepActiveNumber);
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchCurrentUser() {
        return serviceLocator.fetchCurrentUser();
    }

    /**
     * initialize also calls this, before it handles the installation id.
     */
    @Override
    public void setDeviceId(String deviceId) {
        serviceLocator.setDeviceId(deviceId);
    }

    @Override
    public LiveData<Resource2<LineBalance>> loadLineBalance(String number, String id) {
        return serviceLocator.loadLineBalance(number, id);
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getAppStatus() {
        return serviceLocator.getAppStatus();
    }

    /**
     * Returns the locator's MutableLiveData. setRefreshing writes into this same object on every
     * call.
     */
    @Override
    public MutableLiveData<Boolean> getIsLoading() {
        return serviceLocator.getIsLoading();
    }

    @Override
    public LiveData<Resource2<Bill>> activateOffer(ChangeOrderOffer item, String code, boolean status, String channel, String lineId) {
        return serviceLocator.activateOffer(item, code, status, channel, lineId);
    }

    @Override
    public LiveData<Resource2<Contract>> getLine() {
        return serviceLocator.getLine();
    }

    @Override
    public void submitSupport(PaymentMethod reason, String msisdn, boolean needsSim, String mnpCode, String description) {
        serviceLocator.submitSupport(reason, msisdn, needsSim, mnpCode, description);
    }

    @Override
    public LiveData<Resource2<TiedPaymentMethod>> getRemoteConfig() {
        return serviceLocator.getRemoteConfig();
    }

    /**
     * Unlike setLine, this fires lineChanged after handing the line to the locator.
     */
    @Override
    public void selectLine(Line line) {
        serviceLocator.selectLine(line);
        // Fired only after the locator call returns. Observers of observeLineChanged are therefore
        // not notified for line changes made through setLine or updateAlias.
        lineChanged.setValue(null);
    }

    @Override
    public LiveData<Resource2<VersioningError>> loadPaymentConfig(boolean isMobile) {
        return serviceLocator.loadPaymentConfig(isMobile);
    }

    @Override
    public AppConfig getAppConfig() {
        return serviceLocator.getAppConfig();
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadCustomerData(String link, String buyerEmail, String valManager, String lang, String sessionId, String channel, String origin) {
        return serviceLocator.loadCustomerData(link, buyerEmail, valManager, lang, sessionId, channel, origin);
    }

    @Override
    public LiveData<Resource2<ApiError>> getLoginResult() {
        return serviceLocator.getLoginResult();
    }

    @Override
    public void hideLoader() {
        serviceLocator.hideLoader();
    }

    @Override
    public void closeSession() {
        serviceLocator.closeSession();
    }

    @Override
    public LiveData<Resource2<ContractStatus>> loadContractStatus(String icrId, String fulfillment) {
        return serviceLocator.loadContractStatus(icrId, fulfillment);
    }

    @Override
    public MutableLiveData<Resource2<CheckPendingContractsAgreementsResult>> getAuthState() {
        return serviceLocator.getAuthState();
    }

    @Override
    public void sendFeedbackMessage(UserPersonalData customerData, String subject, String context, String note) {
        serviceLocator.sendFeedbackMessage(customerData, subject, context, note);
    }

    @Override
    public void setFilter(GdpMovementsInput filter) {
        serviceLocator.setFilter(filter);
    }

    @Override
    public LiveData<Resource2<billing.RechargeHistory>> getTopUpHistory() {
        return serviceLocator.getTopUpHistory();
    }

    @Override
    public LiveData<Resource2<DeviceSummary>> getSummary() {
        return serviceLocator.getSummary();
    }

    @Override
    public void disableAnalytics() {
        serviceLocator.disableAnalytics();
    }

    @Override
    public void setMsisdn(String msisdn) {
        serviceLocator.setMsisdn(msisdn);
    }

    @Override
    public void registerDevice(String login, String email, String phoneNumber, String passcode, String deviceModel, String device) {
        serviceLocator.registerDevice(login, email, phoneNumber, passcode, deviceModel, device);
    }

    @Override
    public LiveData<Resource2<PhoneAssistance>> loadCoverageArea(String tmpAnswer) {
        return serviceLocator.loadCoverageArea(tmpAnswer);
    }

    @Override
    public void setCategory(PaymentType category) {
        serviceLocator.setCategory(category);
    }

    @Override
    public void setEmailAddress(String emailAddress, String reason) {
        serviceLocator.setEmailAddress(emailAddress, reason);
    }

    @Override
    public void stopSync() {
        serviceLocator.stopSync();
    }

    @Override
    public LiveData<Resource2<WindSession>> loadCustomerAccount(String id) {
        return serviceLocator.loadCustomerAccount(id);
    }

    @Override
    public LiveData<Resource2<FarcMdpResponse>> getHomeData() {
        return serviceLocator.getHomeData();
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchUsage() {
        return serviceLocator.fetchUsage();
    }

    @Override
    public void setRoaming(UserPersonalData subscription, String serviceId, String serviceTypeId) {
        serviceLocator.setRoaming(subscription, serviceId, serviceTypeId);
    }

    @Override
    public SingleLiveEvent<Resource2<String>> fetchPhoneNumbers(boolean forceRead, Boolean savePermission) {
        return serviceLocator.fetchPhoneNumbers(forceRead, savePermission);
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchSettings() {
        return serviceLocator.fetchSettings();
    }

    @Override
    public LiveData<WindSession> getBillingStatus() {
        return serviceLocator.getBillingStatus();
    }

    @Override
    public void updateNumber(String currentNumber, String newNumber) {
        serviceLocator.updateNumber(currentNumber, newNumber);
    }

    @Override
    public LiveData<Resource2<LineConsumption>> loadLineConsumption(String msisdn) {
        return serviceLocator.loadLineConsumption(msisdn);
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getCustomerStatus() {
        return serviceLocator.getCustomerStatus();
    }

    @Override
    public LiveData<Resource2<app.topup4.PSD2ResultResponse>> getCreditCardAliasResult() {
        return serviceLocator.getCreditCardAliasResult();
    }

    @Override
    public void clearPreferences() {
        serviceLocator.clearPreferences();
    }

    @Override
    public void setUserName(String userName) {
        serviceLocator.setUserName(userName);
    }

    @Override
    public void setSecretKey(String cardDetails) {
        serviceLocator.setSecretKey(cardDetails);
    }

    @Override
    public long getCacheAge(String isTemporary) {
        return serviceLocator.getCacheAge(isTemporary);
    }

    @Override
    public void retryConnection() {
        serviceLocator.retryConnection();
    }

    @Override
    public LiveData<Resource2<List<SubAccount>>> loadSubscriptionsList() {
        return serviceLocator.loadSubscriptionsList();
    }

    @Override
    public LiveData<Resource2<WindSession>> getDetails() {
        return serviceLocator.getDetails();
    }

    @Override
    public Map<String, String> getHeaders() {
        return serviceLocator.getHeaders();
    }

    @Override
    public WindSession getCurrentUser() {
        return serviceLocator.getCurrentUser();
    }

    @Override
    public void addCard(String linkPuntoVendita, CatalogOfferDetailRequest cardInfo) {
        serviceLocator.addCard(linkPuntoVendita, cardInfo);
    }

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getLiveUser() {
        return serviceLocator.getLiveUser();
    }

    @Override
    public LiveData<Resource2<RecentCalls>> loadRecentCalls() {
        return serviceLocator.loadRecentCalls();
    }

    @Override
    public void setMnpListener(OtpVerificationRequest request) {
        serviceLocator.setMnpListener(request);
    }

    @Override
    public LiveData<Resource2<Boolean>> checkStatus(String currentStatus, String nextStatus) {
        return serviceLocator.checkStatus(currentStatus, nextStatus);
    }

    @Override
    public boolean isStarted() {
        return serviceLocator.isStarted();
    }

    @Override
    public LiveData<Integer> getCounter() {
        return serviceLocator.getCounter();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadDetailsForLine(String selectedDate, SubscriptionType selectedOption, boolean includeActivity, boolean needsLoading) {
        return serviceLocator.loadDetailsForLine(selectedDate, selectedOption, includeActivity, needsLoading);
    }

    @Override
    public LiveData<Resource2<Bill>> loadTransactions(String msisdn, String contractId) {
        return serviceLocator.loadTransactions(msisdn, contractId);
    }

    @Override
    public void start() {
        serviceLocator.start();
    }

    @Override
    public void stop() {
        serviceLocator.stop();
    }

    @Override
    public LiveData<Resource2<WindSession>> loadSelection(WindCredential credential) {
        return serviceLocator.loadSelection(credential);
    }

    @Override
    public void setOnCheckout(MnpRequestOtp mnpRequestOtp) {
        serviceLocator.setOnCheckout(mnpRequestOtp);
    }

    @Override
    public void checkForUpdates() {
        serviceLocator.checkForUpdates();
    }

    @Override
    public void addItem(TicketFavorite offer) {
        serviceLocator.addItem(offer);
    }

    @Override
    public LiveData<Resource2<List<Promotion>>> getItemsList() {
        return serviceLocator.getItemsList();
    }

    @Override
    public LiveData<Resource2<CartLines>> getCartLines() {
        return serviceLocator.getCartLines();
    }

    @Override
    public LiveData<Resource2<Bill>> loadCardInfo(String transactionId) {
        return serviceLocator.loadCardInfo(transactionId);
    }

    @Override
    public MutableLiveData<Resource2<ContractAgreementsOrdered>> getSelectedPlan() {
        return serviceLocator.getSelectedPlan();
    }

    @Override
    public LiveData<Resource2<Void>> activateCard(String packageId, String htoken) {
        return serviceLocator.activateCard(packageId, htoken);
    }

    @Override
    public LiveData<Resource2<RegisteredPaymentMethods>> loadOptionsFor(List<Contract> devices, String rateId) {
        return serviceLocator.loadOptionsFor(devices, rateId);
    }

    @Override
    public LiveData<Resource2<List<CategoryItem>>> loadCategories(String lineId, String categoryId) {
        return serviceLocator.loadCategories(lineId, categoryId);
    }

    @Override
    public LiveData<Resource2<List<NotificationItem>>> getNotificationList() {
        return serviceLocator.getNotificationList();
    }

    @Override
    public boolean isBusy() {
        return serviceLocator.isBusy();
    }

    @Override
    public LiveData<Resource2<Void>> saveRecharge(ActivationInfo info, boolean enabled) {
        return serviceLocator.saveRecharge(info, enabled);
    }

    @Override
    public void createTicket(String type, String descrizione, String cluster, int vasQuantity, int customVasQuantity, int quantity, UserPersonalData paymentMethod, CustomerRecord customerDetails, String scratchCardId, boolean appliedDiscount, String lineId, boolean broadinsurance, String broadbandInsurance) {
        serviceLocator.createTicket(type, descrizione, cluster, vasQuantity, customVasQuantity, quantity, paymentMethod, customerDetails, scratchCardId, appliedDiscount, lineId, broadinsurance, broadbandInsurance);
    }

    @Override
    public LiveData<Resource2<AlertsSettings>> getAlertsSettings() {
        return serviceLocator.getAlertsSettings();
    }

    @Override
    public LiveData<Resource2<ChangeOrderOffer>> loadCardOffer(String referenceCode, CatalogOfferDetailRequest card) {
        return serviceLocator.loadCardOffer(referenceCode, card);
    }

    @Override
    public void resetPasscode() {
        serviceLocator.resetPasscode();
    }

    @Override
    public LiveData<Resource2<Void>> loadDeliveries(ActivationInfo fiscalCode, ElmeLinOrder query, boolean value) {
        return serviceLocator.loadDeliveries(fiscalCode, query, value);
    }

    @Override
    public void loadUsageRange(Date startDate, Date endDate, String title) {
        serviceLocator.loadUsageRange(startDate, endDate, title);
    }

    @Override
    public void clearNotifications() {
        serviceLocator.clearNotifications();
    }

    @Override
    public LiveData<List<TicketFavorite>> getCartItems() {
        return serviceLocator.getCartItems();
    }

    @Override
    public SingleLiveEvent<Resource2<String>> verifyPasscode(String type, String amount, String operationId, String transactionAmount, String description) {
        return serviceLocator.verifyPasscode(type, amount, operationId, transactionAmount, description);
    }

    @Override
    public LiveData<Resource2<List<LineOffer>>> loadOptionsForLine(String selectedDate, Boolean selectedOption, Boolean promoR, String rId) {
        return serviceLocator.loadOptionsForLine(selectedDate, selectedOption, promoR, rId);
    }

    @Override
    public LiveData<Resource2<BaseModel<String>>> getFileStatus() {
        return serviceLocator.getFileStatus();
    }

    @Override
    public void selectSim(Line line, boolean enabled, boolean annualInstallment, boolean btnAlpha) {
        serviceLocator.selectSim(line, enabled, annualInstallment, btnAlpha);
    }

    @Override
    public void setPaymentDate(String billingPeriodFrom, String billingPeriodTo, int i, String dueDate, boolean isTypeOfValue, boolean btnAlpha) {
        serviceLocator.setPaymentDate(billingPeriodFrom, billingPeriodTo, i, dueDate, isTypeOfValue, btnAlpha);
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadSimOffers(String code, String channel, String subscriptionTryControls) {
        return serviceLocator.loadSimOffers(code, channel, subscriptionTryControls);
    }

    @Override
    public boolean isRemembered() {
        return serviceLocator.isRemembered();
    }

    @Override
    public void removeItem(TicketFavorite offer) {
        serviceLocator.removeItem(offer);
    }

    @Override
    public void selectContract(ContractAgreement contract) {
        serviceLocator.selectContract(contract);
    }

    @Override
    public void deleteCard(String token) {
        serviceLocator.deleteCard(token);
    }

    @Override
    public MutableLiveData<Resource2<BaseModel<List<AccountPayment>>>> getDocuments() {
        return serviceLocator.getDocuments();
    }

    @Override
    public LiveData<Resource2<List<ChatOption>>> loadChatOptions(String msisdn, String processId) {
        return serviceLocator.loadChatOptions(msisdn, processId);
    }

    @Override
    public SingleLiveEvent<Resource2<String>> sendOtp(String customerIdHash, ParametricTied accountNumberType, String idNumber, String countryLocationCode, String date, List<String> tiedBillingParams) {
        return serviceLocator.sendOtp(customerIdHash, accountNumberType, idNumber, countryLocationCode, date, tiedBillingParams);
    }

    @Override
    public LiveData<Resource2<String>> loadLineStatus(Line line) {
        return serviceLocator.loadLineStatus(line);
    }

    @Override
    public LiveData<Resource2<FilterOptions>> getFilterOptions() {
        return serviceLocator.getFilterOptions();
    }

    @Override
    public void deleteNotification(String messageId) {
        serviceLocator.deleteNotification(messageId);
    }

    @Override
    public SingleLiveEvent<Resource2<AppConfig>> fetchAppConfig(String version, String channel) {
        return serviceLocator.fetchAppConfig(version, channel);
    }

    @Override
    public SingleLiveEvent<Resource2<JSONObject>> fetchAppGeolocationParamsConfig(String version, String channel) {
        return serviceLocator.fetchAppGeolocationParamsConfig(version, channel);
    }

    @Override
    public SingleLiveEvent<Resource2<AuthConfig>> fetchLoginConfig(String version) {
        return serviceLocator.fetchLoginConfig(version);
    }

    @Override
    public LiveData<TicketFavorite> getCartItem(Integer position) {
        return serviceLocator.getCartItem(position);
    }

    @Override
    public LiveData<Resource2<SupportInfo>> getSupportInfo() {
        return serviceLocator.getSupportInfo();
    }

    @Override
    public LiveData<Resource2<BaseModel<AccountDetails>>> loadAccountDetails(boolean isCensored, String idType, String identifier, String type) {
        return serviceLocator.loadAccountDetails(isCensored, idType, identifier, type);
    }

    @Override
    public MutableLiveData<Resource2<Void>> getAlertState() {
        return serviceLocator.getAlertState();
    }

    @Override
    public SingleLiveEvent<Resource2<String>> sendLoginCode(boolean lastRecharge, String customerIdHash, ParametricTied accountNumberType, String idNumber, String countryLocationCode, String date, List<String> tiedBillingParams) {
        return serviceLocator.sendLoginCode(lastRecharge, customerIdHash, accountNumberType, idNumber, countryLocationCode, date, tiedBillingParams);
    }

    @Override
    public LiveData<Resource2<PaymentMethods>> getPaymentMethods() {
        return serviceLocator.getPaymentMethods();
    }

    @Override
    public LiveData<Resource2<ContractOffers>> getContractOffers() {
        return serviceLocator.getContractOffers();
    }

    @Override
    public void setTimestamp(String value, long key) {
        serviceLocator.setTimestamp(value, key);
    }

    @Override
    public void markRead(List<String> notificationIds, boolean success) {
        serviceLocator.markRead(notificationIds, success);
    }

    /**
     * Passes the movements filter to the locator's addBulkRequest. setFilter and
     * setCheckoutCallback pass the same type to different locator methods.
     */
    @Override
    public void addBulkRequest(GdpMovementsInput filter) {
        serviceLocator.addBulkRequest(filter);
    }

    @Override
    public LiveData<Resource2<OfferDetails>> getCurrentSettings() {
        return serviceLocator.getCurrentSettings();
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        serviceLocator.setDarkMode(darkMode);
    }

    @Override
    public void getCalendar(String hash, String yyyy, String mm) {
        serviceLocator.getCalendar(hash, yyyy, mm);
    }

    @Override
    public LiveData<WindCredential> getCredential() {
        return serviceLocator.getCredential();
    }

    @Override
    public LiveData<Resource2<PSD2ConfigResponse>> getPSD2Config(String msisdn) {
        return serviceLocator.getPSD2Config(msisdn);
    }

    @Override
    public LiveData<Resource2<SplashImageResponse>> getSplashImage() {
        return serviceLocator.getSplashImage();
    }

    @Override
    public LiveData<UserIpResponse> getUserIp() {
        return serviceLocator.getUserIp();
    }

    @Override
    public void setCredential(WindCredential credential) {
        serviceLocator.setCredential(credential);
    }

    @Override
    public MutableLiveData<Resource2<TiedPaymentMethod>> getSyncState() {
        return serviceLocator.getSyncState();
    }

    @Override
    public void fetchTiedPaymentMethod() {
        serviceLocator.fetchTiedPaymentMethod();
    }

    @Override
    public void fetchInstallment() {
        serviceLocator.fetchInstallment();
    }

    @Override
    public LiveData<Resource2<app.category.InstallmentDetails>> getInstallment() {
        return serviceLocator.getInstallment();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadUsageDetails(String cid, boolean offer, String icrId, boolean includes, String identify) {
        return serviceLocator.loadUsageDetails(cid, offer, icrId, includes, identify);
    }

    @Override
    public LiveData<Resource2<PaymentStatus>> getPaymentStatus() {
        return serviceLocator.getPaymentStatus();
    }

    @Override
    public SingleLiveEvent<Resource2<String>> getPinValue() {
        return serviceLocator.getPinValue();
    }

    @Override
    public LiveData<Resource2<RecurringCharges>> loadRecurringCharges(LineInfoDetailItem item) {
        return serviceLocator.loadRecurringCharges(item);
    }

    @Override
    public void setUser(WindSession user) {
        serviceLocator.setUser(user);
    }

    @Override
    public LiveData<Resource2<WindSession>> loadSession(WindCredential credential) {
        return serviceLocator.loadSession(credential);
    }

    @Override
    public MutableLiveData<Resource2<ApiError>> loadApiError(String key, String value) {
        return serviceLocator.loadApiError(key, value);
    }

    /**
     * Separate from getErrors2: this one carries BaseModel strings inside Resource2 and is a
     * MutableLiveData that callers can write.
     */
    @Override
    public MutableLiveData<Resource2<BaseModel<String>>> getErrors() {
        return serviceLocator.getErrors();
    }

    @Override
    public void setSelectedCountry(String country) {
        serviceLocator.setSelectedCountry(country);
    }

    /**
     * The OkHttp Request and the credential go to the locator together with the parsed body;
     * nothing is read from them here.
     */
    @Override
    public void processResult(BaseModel<UserProfile2> body, Request request, WindCredential credential) {
        serviceLocator.processResult(body, request, credential);
    }

    @Override
    public boolean isUpdateRequired() {
        return serviceLocator.isUpdateRequired();
    }

    @Override
    public LiveData<Resource2<LimitsState>> getLimitsState() {
        return serviceLocator.getLimitsState();
    }

    @Override
    public LiveData<Resource2<Bill>> getSelfcareBalance() {
        return serviceLocator.getSelfcareBalance();
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> loadNotificationSettings() {
        return serviceLocator.loadNotificationSettings();
    }

    @Override
    public LiveData<Resource2<RoamingPacks>> getDashboardState() {
        return serviceLocator.getDashboardState();
    }

    @Override
    public void clearBackStack() {
        serviceLocator.clearBackStack();
    }

    @Override
    public LiveData<Resource2<VersioningError>> getTrackingInfo() {
        return serviceLocator.getTrackingInfo();
    }

    @Override
    public SingleLiveEvent<Resource2<BaseModel<List<AccountPayment>>>> loadPaymentHistory(String dateRange, String cid, String iccId) {
        return serviceLocator.loadPaymentHistory(dateRange, cid, iccId);
    }

    @Override
    public void saveLine(Line line, boolean isAllowed, boolean rmType) {
        serviceLocator.saveLine(line, isAllowed, rmType);
    }

    @Override
    public void hideKeyboard() {
        serviceLocator.hideKeyboard();
    }

    @Override
    public void onStop() {
        serviceLocator.onStop();
    }

    @Override
    public LiveData<Resource2<List<MnpProduct>>> getMnpOffers() {
        return serviceLocator.getMnpOffers();
    }

    @Override
    public LiveData<Resource2<Void>> changeNumber(String newNumber, String oldNumber, ActivationInfo topUp, boolean call, boolean removeSim) {
        return serviceLocator.changeNumber(newNumber, oldNumber, topUp, call, removeSim);
    }

    @Override
    public void reconnect() {
        serviceLocator.reconnect();
    }

    @Override
    public SingleLiveEvent<Resource2<BasketSubmitResponse>> fetchRoamingState(boolean keep) {
        return serviceLocator.fetchRoamingState(keep);
    }

    @Override
    public LiveData<Resource2<List<Device>>> loadDevices() {
        return serviceLocator.loadDevices();
    }

    @Override
    public boolean isNetworkAvailable() {
        return serviceLocator.isNetworkAvailable();
    }

    @Override
    public void setCredentials(String password, String passcode) {
        serviceLocator.setCredentials(password, passcode);
    }

    @Override
    public void setSimId(String simId) {
        serviceLocator.setSimId(simId);
    }

    @Override
    public LiveData<Resource2<HashTripletta>> loadOffers(Line line) {
        return serviceLocator.loadOffers(line);
    }

    @Override
    public LiveData<Resource2<UsageInfo>> getCreditInfo() {
        return serviceLocator.getCreditInfo();
    }

    @Override
    public LiveData<Resource2<UsageInfo>> getUsageInfo() {
        return serviceLocator.getUsageInfo();
    }

    /**
     * clearAll calls this after clearing the preferences.
     */
    @Override
    public void clearSelectedLine() {
        serviceLocator.clearSelectedLine();
    }

    @Override
    public void clearLoginState() {
        serviceLocator.clearLoginState();
    }

    @Override
    public boolean isSupported() {
        return serviceLocator.isSupported();
    }

    @Override
    public void setPhone(String number) {
        serviceLocator.setPhone(number);
    }

    @Override
    public void setAddress(String address, String houseNumber) {
        serviceLocator.setAddress(address, houseNumber);
    }

    @Override
    public LiveData<Resource2<List<LineServiceResponse>>> getFaqs() {
        return serviceLocator.getFaqs();
    }

    @Override
    public LiveData<Resource2<BaseModel<Boolean>>> checkSim(String iccId) {
        return serviceLocator.checkSim(iccId);
    }

    @Override
    public void removeCard(String token) {
        serviceLocator.removeCard(token);
    }

    @Override
    public LiveData<Resource2<Void>> loadTicket(String ticketId) {
        return serviceLocator.loadTicket(ticketId);
    }

    @Override
    public void scheduleOrder(String type, String descrizione, String cluster, int vasQuantity, int customVasQuantity, int quantity, UserPersonalData paymentMethod, CustomerRecord customerDetails, String scratchCardId, boolean appliedDiscount, String lineId, boolean broadinsurance, String broadbandInsurance) {
        serviceLocator.scheduleOrder(type, descrizione, cluster, vasQuantity, customVasQuantity, quantity, paymentMethod, customerDetails, scratchCardId, appliedDiscount, lineId, broadinsurance, broadbandInsurance);
    }

    @Override
    public LiveData<Resource2<List<MnpProduct>>> mnpCheckElegibility(MnpCheckElegibilityRequest request) {
        return serviceLocator.mnpCheckElegibility(request);
    }

    @Override
    public LiveData<Resource2<MnpCheckoutResponse>> mnpCheckout(MnpCheckoutRequest request) {
        return serviceLocator.mnpCheckout(request);
    }

    @Override
    public LiveData<Resource2<List<MnpProduct>>> mnpGetNewOffer(MnpStartRequest request) {
        return serviceLocator.mnpGetNewOffer(request);
    }

    @Override
    public LiveData<Resource2<MnpSubmitResponse>> mnpSubmit(MnpSubmitRequest request) {
        return serviceLocator.mnpSubmit(request);
    }

    @Override
    public SingleLiveEvent<VersioningError> getLineOffer() {
        return serviceLocator.getLineOffer();
    }

    @Override
    public LiveData<Resource2<Boolean>> checkAvailability(String iccId, String unlockCode, String securityCode, String pukCode) {
        return serviceLocator.checkAvailability(iccId, unlockCode, securityCode, pukCode);
    }

    @Override
    public LiveData<Resource2<WindSession>> loadUserStatus(WindCredential authRequest) {
        return serviceLocator.loadUserStatus(authRequest);
    }

    @Override
    public LiveData<Resource2<TicketEntry>> loadCartCheckout(String cartItemId, String cartId) {
        return serviceLocator.loadCartCheckout(cartItemId, cartId);
    }

    /**
     * limitType and limit are boxed, so null values pass through to the locator unchanged.
     */
    @Override
    public void setLimit(String id, String msisdn, Integer limitType, Float limit) {
        serviceLocator.setLimit(id, msisdn, limitType, limit);
    }

    @Override
    public LiveData<Resource2<Void>> deleteContact(String id) {
        return serviceLocator.deleteContact(id);
    }

    @Override
    public LiveData<Resource2<List<ProductItem>>> loadProducts(String iccId, boolean isPortability) {
        return serviceLocator.loadProducts(iccId, isPortability);
    }

    @Override
    public LiveData<Resource2<CallSettings>> getCallSettings() {
        return serviceLocator.getCallSettings();
    }

    @Override
    public boolean canLogin() {
        return serviceLocator.canLogin();
    }

    @Override
    public void setNotificationPref(String id, String deviceId, boolean status) {
        serviceLocator.setNotificationPref(id, deviceId, status);
    }

    @Override
    public void saveUser(WindSession user) {
        serviceLocator.saveUser(user);
    }

    @Override
    public void clearUserCache() {
        serviceLocator.clearUserCache();
    }

    @Override
    public void handleEvent(LineDateQuery request) {
        serviceLocator.handleEvent(request);
    }

    @Override
    public void resetFilters() {
        serviceLocator.resetFilters();
    }

    @Override
    public LiveData<Resource2<List<LineServiceResponse>>> getPromoList() {
        return serviceLocator.getPromoList();
    }

    @Override
    public void setReferrer(String token) {
        serviceLocator.setReferrer(token);
    }

    @Override
    public LiveData<Resource2<TiedTopUpPricesResponse>> loadTimeline(String konterLicznika, List<String> stanRozrachunku) {
        return serviceLocator.loadTimeline(konterLicznika, stanRozrachunku);
    }

    @Override
    public void setOtpCode(String code, String otpReference) {
        serviceLocator.setOtpCode(code, otpReference);
    }

    @Override
    public void submitContract(String iccId, String c2dCode, String unlockCode, boolean securityCode, String pukCode, UserPersonalData discount, CustomerRecord paymentMethod, ActivationInfo elmeLinTime, boolean isRenewal, boolean isUsClient, ElmeLinOrder errorMessage) {
        serviceLocator.submitContract(iccId, c2dCode, unlockCode, securityCode, pukCode, discount, paymentMethod, elmeLinTime, isRenewal, isUsClient, errorMessage);
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getDeviceState() {
        return serviceLocator.getDeviceState();
    }

    @Override
    public LiveData<Resource2<SecuritySettings>> getSecuritySettings() {
        return serviceLocator.getSecuritySettings();
    }

    @Override
    public LiveData<Resource2<List<Ticket>>> loadNearbyShops(String limit, String creditLimit) {
        return serviceLocator.loadNearbyShops(limit, creditLimit);
    }

    @Override
    public void setHighContrast(boolean enabled) {
        serviceLocator.setHighContrast(enabled);
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getOrderStatus() {
        return serviceLocator.getOrderStatus();
    }

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getSettingsState() {
        return serviceLocator.getSettingsState();
    }

    @Override
    public LiveData<Resource2<VoucherList>> getVoucherList() {
        return serviceLocator.getVoucherList();
    }

    @Override
    public long getLastUpdateTime() {
        return serviceLocator.getLastUpdateTime();
    }

    @Override
    public LiveData<Resource2<Void>> deleteDevice(String iccId, String netPar, String subNet) {
        return serviceLocator.deleteDevice(iccId, netPar, subNet);
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadOffersHistory(String code, boolean force) {
        return serviceLocator.loadOffersHistory(code, force);
    }

    @Override
    public LiveData<Resource2<MnpGenericResponse>> getChatInfo() {
        return serviceLocator.getChatInfo();
    }

    @Override
    public LiveData<Resource2<Void>> blockNumber(String msisdn, String reason) {
        return serviceLocator.blockNumber(msisdn, reason);
    }

    @Override
    public void unlinkAccount(String cid, String iccId, String text) {
        serviceLocator.unlinkAccount(cid, iccId, text);
    }

    @Override
    public LiveData<Resource2<List<FeaturedItem>>> loadFeatured() {
        return serviceLocator.loadFeatured();
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> isFirstLaunch() {
        return serviceLocator.isFirstLaunch();
    }

    @Override
    public void saveSettings(String uiStyle, String lang, String notifications) {
        serviceLocator.saveSettings(uiStyle, lang, notifications);
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadPaymentOffers(String link, String code, String channel, String lang, String origin) {
        return serviceLocator.loadPaymentOffers(link, code, channel, lang, origin);
    }

    @Override
    public String getAccessToken() {
        return serviceLocator.getAccessToken();
    }

    @Override
    public void sendTicket(String category, String areaCode, String description, String phone, String rating) {
        serviceLocator.sendTicket(category, areaCode, description, phone, rating);
    }

    @Override
    public void sendActivation(PaymentMethod scratchCard, String onceoffOffer, String modalitaPagamentoFacoltativaDifferita, TopUpOption dataRicaricaImmediata, String lineEnabled, String iccId, String signature, UserPersonalData nationalRegisterData, CustomerRecord lineId) {
        serviceLocator.sendActivation(scratchCard, onceoffOffer, modalitaPagamentoFacoltativaDifferita, dataRicaricaImmediata, lineEnabled, iccId, signature, nationalRegisterData, lineId);
    }

    @Override
    public LiveData<Resource2<LandingOutput>> getPushStatus() {
        return serviceLocator.getPushStatus();
    }

    @Override
    public LiveData<Resource2<BaseModel<SubscriptionRules>>> loadSubscriptionRules(boolean isOpen, String onceoffOffer, String packageCode) {
        return serviceLocator.loadSubscriptionRules(isOpen, onceoffOffer, packageCode);
    }

    @Override
    public SingleLiveEvent<Boolean> isRegistered() {
        return serviceLocator.isRegistered();
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadTariffDetails(String link, String buyerEmail, String valManager, String lang, String sessionId, String channel, String origin, String code, String type, String reference) {
        return serviceLocator.loadTariffDetails(link, buyerEmail, valManager, lang, sessionId, channel, origin, code, type, reference);
    }

    @Override
    public void setAnalyticsEvent(AnalyticsEvent event) {
        serviceLocator.setAnalyticsEvent(event);
    }

    @Override
    public void setLoginSource(String loginSource) {
        serviceLocator.setLoginSource(loginSource);
    }

    @Override
    public LiveData<Resource2<List<ValidatePendingItem>>> getValidatePendingItems() {
        return serviceLocator.getValidatePendingItems();
    }

    @Override
    public LiveData<Resource2<billing2.BillsResponse>> getCollectionBills() {
        return serviceLocator.getCollectionBills();
    }

    @Override
    public LiveData<Resource2<billing2.BillingAlertResponse>> getBillingAlerts() {
        return serviceLocator.getBillingAlerts();
    }

    @Override
    public LiveData<Resource2<List<billing.TiedPayment>>> getTiedPayments() {
        return serviceLocator.getTiedPayments();
    }

    @Override
    public LiveData<Resource2<List<billing.TiedPayment>>> getFarcPayments() {
        return serviceLocator.getFarcPayments();
    }

    /**
     * Overload keyed by a string. loadPaymentMethods(WindCredential) returns a LiveData, while
     * this one returns nothing.
     */
    @Override
    public void loadPaymentMethods(String cdf) {
        serviceLocator.loadPaymentMethods(cdf);
    }

    @Override
    public void fetchBillProofs(String billNumber, String startDate, String endDate) {
        serviceLocator.fetchBillProofs(billNumber, startDate, endDate);
    }

    @Override
    public void submitPaymentProof(billing2.PaymentProofRequest request) {
        serviceLocator.submitPaymentProof(request);
    }

    @Override
    public LiveData<Resource2<String>> getPaymentProofResult() {
        return serviceLocator.getPaymentProofResult();
    }

    @Override
    public LiveData<Resource2<BaseModel<String>>> updateBillingAddress(Address address) {
        return serviceLocator.updateBillingAddress(address);
    }

    @Override
    public LiveData<Resource2<BaseModel<String>>> getBillingAddressResult() {
        return serviceLocator.getBillingAddressResult();
    }

    @Override
    public long getLastCheckTime(String msisdn) {
        return serviceLocator.getLastCheckTime(msisdn);
    }

    @Override
    public String getSavedCdf(String msisdn) {
        return serviceLocator.getSavedCdf(msisdn);
    }

    @Override
    public boolean isFinalKoUnderstood(String msisdn) {
        return serviceLocator.isFinalKoUnderstood(msisdn);
    }

    @Override
    public void refreshCustomer() {
        serviceLocator.refreshCustomer();
    }

    @Override
    public void refreshSettings(String section, String value) {
        serviceLocator.refreshSettings(section, value);
    }

    @Override
    public void loadPaymentDetail() {
        serviceLocator.loadPaymentDetail();
    }

    @Override
    public void registerLoggedStart() {
        serviceLocator.registerLoggedStart();
    }

    @Override
    public void retrieveInAppReviewStatus() {
        serviceLocator.retrieveInAppReviewStatus();
    }

    @Override
    public MutableLiveData<List<Alert>> getAlerts() {
        return serviceLocator.getAlerts();
    }

    @Override
    public LiveData<Resource2<CustomerProfile>> getCustomerProfile() {
        return serviceLocator.getCustomerProfile();
    }

    @Override
    public LiveData<Resource2<PlanDetails>> loadPlanChange(String customerId, Boolean forceCredentialUpdate) {
        return serviceLocator.loadPlanChange(customerId, forceCredentialUpdate);
    }

    @Override
    public void onSessionStart() {
        serviceLocator.onSessionStart();
    }

    @Override
    public void configureNotifications(boolean profiling, boolean newValue, DeviceInformation deviceInfo, boolean pushEnabled, ShopLink link, String text) {
        serviceLocator.configureNotifications(profiling, newValue, deviceInfo, pushEnabled, link, text);
    }

    @Override
    public void clearFilters() {
        serviceLocator.clearFilters();
    }

    @Override
    public LiveData<Resource2<Void>> getRechargeStatus() {
        return serviceLocator.getRechargeStatus();
    }

    @Override
    public void setVirtual(boolean virtual) {
        serviceLocator.setVirtual(virtual);
    }

    @Override
    public void unsubscribe() {
        serviceLocator.unsubscribe();
    }

    @Override
    public void sendSupport(String category, String note, String description) {
        serviceLocator.sendSupport(category, note, description);
    }

    @Override
    public LiveData<Resource2<String>> getAppToken() {
        return serviceLocator.getAppToken();
    }

    @Override
    public LiveData<Resource2<FarcMdpResponse>> getRechargeOffers() {
        return serviceLocator.getRechargeOffers();
    }

    @Override
    public LiveData<List<Line>> getFavoriteNumbers() {
        return serviceLocator.getFavoriteNumbers();
    }

    @Override
    public LiveData<Resource2<UnregisterAccountResponse>> getSimCards() {
        return serviceLocator.getSimCards();
    }

    @Override
    public LiveData<Resource2<List<Plan>>> loadNumbers(Boolean isSecondary) {
        return serviceLocator.loadNumbers(isSecondary);
    }

    @Override
    public LiveData<Resource2<List<NotificationItem>>> getRemoteConfigs() {
        return serviceLocator.getRemoteConfigs();
    }

    @Override
    public LiveData<Resource2<ArrayList<String>>> getSuggestions() {
        return serviceLocator.getSuggestions();
    }

    @Override
    public LiveData<Resource2<WindSession>> loadProfileDetails(String selectedInvoiceId, String id) {
        return serviceLocator.loadProfileDetails(selectedInvoiceId, id);
    }

    @Override
    public void setLoading(boolean isLoading) {
        serviceLocator.setLoading(isLoading);
    }

    @Override
    public void uploadFile(MnpDocumentUploadRequest model, File file) {
        serviceLocator.uploadFile(model, file);
    }

    @Override
    public void saveCard(String cardId, UserPersonalData personalData, String holder, PaymentAction action) {
        serviceLocator.saveCard(cardId, personalData, holder, action);
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getValidateCreditCardAlias() {
        return serviceLocator.getValidateCreditCardAlias();
    }

    @Override
    public LiveData<Resource2<String>> getValidateCreditCardCancel() {
        return serviceLocator.getValidateCreditCardCancel();
    }

    @Override
    public LiveData<Resource2<ValidateResultResponse>> getValidateCreditCardResult() {
        return serviceLocator.getValidateCreditCardResult();
    }

    /**
     * Despite sharing its name with the refreshSession event field, this method only calls the
     * locator. reloadSession and setSession are the methods that fire that event.
     */
    @Override
    public void refreshSession() {
        serviceLocator.refreshSession();
    }

    @Override
    public LiveData<Resource2<Void>> getPaymentSettings() {
        return serviceLocator.getPaymentSettings();
    }

    @Override
    public SingleLiveEvent<Resource2<WindSession>> updateToken() {
        return serviceLocator.updateToken();
    }

    @Override
    public long getLastSyncTime() {
        return serviceLocator.getLastSyncTime();
    }

    @Override
    public LiveData<Resource2<ValidateResultResponse>> getNumbers() {
        return serviceLocator.getNumbers();
    }

    @Override
    public void saveBackup() {
        serviceLocator.saveBackup();
    }

    @Override
    public LiveData<Resource2<List<CyberaItem>>> loadTrafficOffers(String msisdn) {
        return serviceLocator.loadTrafficOffers(msisdn);
    }

    @Override
    public void setShowBanners(boolean isShown) {
        serviceLocator.setShowBanners(isShown);
    }

    @Override
    public SingleLiveEvent<Resource2<List<Line>>> getFavorites() {
        return serviceLocator.getFavorites();
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> getCustomerCards() {
        return serviceLocator.getCustomerCards();
    }

    @Override
    public void logViewEvent() {
        serviceLocator.logViewEvent();
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getCurrentLine() {
        return serviceLocator.getCurrentLine();
    }

    @Override
    public void setActiveLine(Line line, boolean shouldSkipOffers) {
        serviceLocator.setActiveLine(line, shouldSkipOffers);
    }

    @Override
    public String getCachedEmail() {
        return serviceLocator.getCachedEmail();
    }

    @Override
    public void setCart(List<Contract> cart, String annul) {
        serviceLocator.setCart(cart, annul);
    }

    @Override
    public LiveData<Resource2<WindSession>> getBundles() {
        return serviceLocator.getBundles();
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getSimCardsState() {
        return serviceLocator.getSimCardsState();
    }

    @Override
    public LiveData<String> getSelectedCountry() {
        return serviceLocator.getSelectedCountry();
    }

    @Override
    public LiveData<Resource2<String>> getVersionInfo() {
        return serviceLocator.getVersionInfo();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadPaymentsForLine(String setCategoryId, SubscriptionType setCategoryPrivateKey, boolean filters, String filters1, boolean filters2, String filters3) {
        return serviceLocator.loadPaymentsForLine(setCategoryId, setCategoryPrivateKey, filters, filters1, filters2, filters3);
    }

    @Override
    public void setCheckoutCallback(GdpMovementsInput filterData) {
        serviceLocator.setCheckoutCallback(filterData);
    }

    @Override
    public LiveData<Resource2<UserPreferences>> getUserPreferences() {
        return serviceLocator.getUserPreferences();
    }

    @Override
    public void saveUserPreferences(String lang, String notifications, boolean emailNotifications) {
        serviceLocator.saveUserPreferences(lang, notifications, emailNotifications);
    }

    @Override
    public LiveData<Resource2<LoginPreferences>> getLoginPreferences() {
        return serviceLocator.getLoginPreferences();
    }

    @Override
    public LiveData<Resource2<BaseModel<String>>> getDocumentLinks(Address street) {
        return serviceLocator.getDocumentLinks(street);
    }

    @Override
    public void resetSession() {
        serviceLocator.resetSession();
    }

    @Override
    public void setReferralCode(String code) {
        serviceLocator.setReferralCode(code);
    }

    @Override
    public void setLineStatus(Line line, String status, String reason) {
        serviceLocator.setLineStatus(line, status, reason);
    }

    @Override
    public LiveData<Resource2<TopUpPrices>> getWelcomeMessage() {
        return serviceLocator.getWelcomeMessage();
    }

    @Override
    public void clearState() {
        serviceLocator.clearState();
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> loadRechargeOptions(String edit, String textEdit, String ccNumber, boolean ccv2, boolean show, UserPersonalData personalData, CustomerRecord shippingAddress, String scratchCard, String pinCode) {
        return serviceLocator.loadRechargeOptions(edit, textEdit, ccNumber, ccv2, show, personalData, shippingAddress, scratchCard, pinCode);
    }

    @Override
    public void clearErrorState() {
        serviceLocator.clearErrorState();
    }

    @Override
    public LiveData<Resource2<Void>> loadDocument(String cardId) {
        return serviceLocator.loadDocument(cardId);
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getSettingsList() {
        return serviceLocator.getSettingsList();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadUserOffers(String selectedInvoiceId, SubscriptionType selectedInvoiceObj, boolean needsAppointment, String counter, boolean openOnHover) {
        return serviceLocator.loadUserOffers(selectedInvoiceId, selectedInvoiceObj, needsAppointment, counter, openOnHover);
    }

    @Override
    public LiveData<Resource2<RechargeList>> getRechargeList() {
        return serviceLocator.getRechargeList();
    }

    @Override
    public String getTicketId() {
        return serviceLocator.getTicketId();
    }

    @Override
    public void requestPermissions() {
        serviceLocator.requestPermissions();
    }

    @Override
    public LiveData<Resource2<MobileOffers>> loadLineBalanceList(String listName) {
        return serviceLocator.loadLineBalanceList(listName);
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadDiscount(String cca3, String basicUrl, TargetAudience targetAudience, double totalGigs) {
        return serviceLocator.loadDiscount(cca3, basicUrl, targetAudience, totalGigs);
    }

    @Override
    public LiveData<Resource2<VoucherList>> getSimStatus() {
        return serviceLocator.getSimStatus();
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadCustomerInfo() {
        return serviceLocator.loadCustomerInfo();
    }

    @Override
    public void unlockSim() {
        serviceLocator.unlockSim();
    }

    @Override
    public LiveData<Resource2<List<TiedPhone>>> getDiscountLines() {
        return serviceLocator.getDiscountLines();
    }

    @Override
    public LiveData<Resource2<RechargeState>> getRechargeState() {
        return serviceLocator.getRechargeState();
    }

    @Override
    public LiveData<Resource2<LandingOutput>> getPaymentResult() {
        return serviceLocator.getPaymentResult();
    }

    @Override
    public LiveData<Resource2<Void>> sendSmsVerification(String flowId, Parameters params, String customMessage, Boolean immediateAction) {
        return serviceLocator.sendSmsVerification(flowId, params, customMessage, immediateAction);
    }

    @Override
    public void loadData() {
        serviceLocator.loadData();
    }

    @Override
    public void retry() {
        serviceLocator.retry();
    }

    @Override
    public MutableLiveData<Resource2<List<IncidentAlert>>> getItemsLiveData() {
        return serviceLocator.getItemsLiveData();
    }

    @Override
    public MutableLiveData<Resource2<List<Incident>>> getOffersLiveData() {
        return serviceLocator.getOffersLiveData();
    }

    /**
     * One of two showMessage overloads: this one passes a shortMessage flag, the single-argument
     * one near clearBanner does not. Both go to the locator.
     */
    @Override
    public void showMessage(String message, boolean shortMessage) {
        serviceLocator.showMessage(message, shortMessage);
    }

    @Override
    public void clearInput() {
        serviceLocator.clearInput();
    }

    @Override
    public MutableLiveData<Resource2<CustomerLinesPayload>> getResultLiveData2() {
        return serviceLocator.getResultLiveData2();
    }

    @Override
    public void submitTopUp(String mask, String code, boolean wantPin) {
        serviceLocator.submitTopUp(mask, code, wantPin);
    }

    @Override
    public SingleLiveEvent<Resource2<OtpResponse>> getRequestFlow() {
        return serviceLocator.getRequestFlow();
    }

    @Override
    public void reset2() {
        serviceLocator.reset2();
    }

    @Override
    public void showScratchCodeError(String code, String errorMessage) {
        serviceLocator.showScratchCodeError(code, errorMessage);
    }

    /**
     * saveSettings overload taking a resource id, key and boolean; the three-string overload near
     * isFirstLaunch goes to a different locator method.
     */
    @Override
    public void saveSettings(String resourceId, String resourceKey, boolean createRemoveCall) {
        serviceLocator.saveSettings(resourceId, resourceKey, createRemoveCall);
    }

    /**
     * A Retrofit Call does nothing until execute or enqueue is called on it. A Call can run only
     * once, so a retry needs a new Call from this method or a clone.
     */
    @Override
    public Call<AppService> requestData(String variantName, String buildType) {
        return serviceLocator.requestData(variantName, buildType);
    }

    /**
     * getSpamDetectorLiveData enqueues the Call returned here the first time it runs.
     */
    @Override
    public Call<BaseModel<DorviVoMetaData>> getDorviVoVersion() {
        return serviceLocator.getDorviVoVersion();
    }

    /**
     * Both detector downloads return the raw OkHttp ResponseBody. The caller must consume and
     * close it once the Call has run.
     */
    @Override
    public Call<okhttp3.ResponseBody> downloadDetectorZip() {
        return serviceLocator.downloadDetectorZip();
    }

    @Override
    public Call<okhttp3.ResponseBody> downloadDetectorZipForced() {
        return serviceLocator.downloadDetectorZipForced();
    }

    @Override
    public LiveData<Resource2<AppService>> observeData() {
        return serviceLocator.observeData();
    }

    @Override
    public void clearBanner() {
        serviceLocator.clearBanner();
    }

    @Override
    public MutableLiveData<Resource2<NextBestAction<LandingContentFragment>>> getBanner() {
        return serviceLocator.getBanner();
    }

    @Override
    public MutableLiveData<Resource2<List<NextBestAction<BannerContentFragment>>>> getBannerItems() {
        return serviceLocator.getBannerItems();
    }

    @Override
    public void fetchNbaBanner(DeviceInformation deviceInformation, Boolean subOnly, boolean showLoading) {
        serviceLocator.fetchNbaBanner(deviceInformation, subOnly, showLoading);
    }

    @Override
    public void trackBannerAction(DeviceInformation deviceInformation, Boolean subOnly) {
        serviceLocator.trackBannerAction(deviceInformation, subOnly);
    }

    @Override
    public void showMessage(String error) {
        serviceLocator.showMessage(error);
    }

    @Override
    public MutableLiveData<Resource2<ContractsResponse>> getResultLiveData() {
        return serviceLocator.getResultLiveData();
    }

    @Override
    public void refresh2() {
        serviceLocator.refresh2();
    }

    /**
     * Only the locator's clear runs here. clearAll below also clears the preferences, the selected
     * line and the options, and fires logoutEvent.
     */
    @Override
    public void clear() {
        serviceLocator.clear();
    }

    @Override
    public SingleLiveEvent<Resource2<FoundResponse>> observeState() {
        return serviceLocator.observeState();
    }

    @Override
    public LiveData<List<DeviceCustomData>> getCachedDevicesLiveData() {
        return serviceLocator.getCachedDevicesLiveData();
    }

    @Override
    public void addDevice(String deviceId, String description, int deviceType) {
        serviceLocator.addDevice(deviceId, description, deviceType);
    }

    @Override
    public void discoverDevices() {
        serviceLocator.discoverDevices();
    }

    @Override
    public MutableLiveData<Resource2<Cpe>> getDiscoveredDevices() {
        return serviceLocator.getDiscoveredDevices();
    }

    @Override
    public void resetCpeState() {
        serviceLocator.resetCpeState();
    }

    @Override
    public void changeWifiAccessWithOptions(String interfaceIdx, String value, String option, WifiSecurity wifiSecurity) {
        serviceLocator.changeWifiAccessWithOptions(interfaceIdx, value, option, wifiSecurity);
    }

    @Override
    public void changeMeshWifiWithOptions(UserRole domain, String meshIdx, String option, String option2, WifiSecurity wifiSecurity) {
        serviceLocator.changeMeshWifiWithOptions(domain, meshIdx, option, option2, wifiSecurity);
    }

    @Override
    public void toggleWifi(String interfaceIdx, boolean onoff) {
        serviceLocator.toggleWifi(interfaceIdx, onoff);
    }

    @Override
    public void toggleInterfaces(String interfaceIdx1, String interfaceIdx2, boolean onoff) {
        serviceLocator.toggleInterfaces(interfaceIdx1, interfaceIdx2, onoff);
    }

    @Override
    public void toggleWifiSplitBands(boolean onoff) {
        serviceLocator.toggleWifiSplitBands(onoff);
    }

    @Override
    public void optimizeWifi(String value24Threshold, String value5Threshold) {
        serviceLocator.optimizeWifi(value24Threshold, value5Threshold);
    }

    /**
     * The CPE streams below each pair a TaskStatus with a payload; the wifi pair stream nests two
     * such pairs, one per interface string.
     */
    @Override
    public SingleLiveEvent<Pair<TaskStatus, String>> getPasswordStream() {
        return serviceLocator.getPasswordStream();
    }

    @Override
    public void changeWifiAccess(String interfaceIdx, String value, String option) {
        serviceLocator.changeWifiAccess(interfaceIdx, value, option);
    }

    @Override
    public void changeMeshWifi(UserRole domain, String meshIdx, String option, String option2) {
        serviceLocator.changeMeshWifi(domain, meshIdx, option, option2);
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getWifiSplitStream() {
        return serviceLocator.getWifiSplitStream();
    }

    @Override
    public SingleLiveEvent<Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>> getWifiPairStream() {
        return serviceLocator.getWifiPairStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getMeshStream() {
        return serviceLocator.getMeshStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getWifiStatusStream() {
        return serviceLocator.getWifiStatusStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getWifiRadioStream() {
        return serviceLocator.getWifiRadioStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getInterfaceStream() {
        return serviceLocator.getInterfaceStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getBandStream() {
        return serviceLocator.getBandStream();
    }

    @Override
    public void toggleWifiRadio(WifiBand band, boolean onoff) {
        serviceLocator.toggleWifiRadio(band, onoff);
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getChannelStream() {
        return serviceLocator.getChannelStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, app.cpe.event.Event>> getMeshStatusStream() {
        return serviceLocator.getMeshStatusStream();
    }

    @Override
    public MutableLiveData<Pair<TaskStatus, CpeDevicesConnected>> getCpeStatusLiveData() {
        return serviceLocator.getCpeStatusLiveData();
    }

    @Override
    public MutableLiveData<Pair<TaskStatus, CpeInfo>> getCpeInfoLiveData() {
        return serviceLocator.getCpeInfoLiveData();
    }

    @Override
    public void requestCpeInfo() {
        serviceLocator.requestCpeInfo();
    }

    @Override
    public void requestReboot() {
        serviceLocator.requestReboot();
    }

    @Override
    public void requestCpeDevice() {
        serviceLocator.requestCpeDevice();
    }

    @Override
    public void requestResetCpeUi() {
        serviceLocator.requestResetCpeUi();
    }

    @Override
    public void requestFactoryReset() {
        serviceLocator.requestFactoryReset();
    }

    /**
     * Answers at once rather than through LiveData: the pair carries the cached device list and a
     * Long kept alongside it by the locator.
     */
    @Override
    public Pair<List<DeviceInfo2>, Long> getCachedCpeDevices() {
        return serviceLocator.getCachedCpeDevices();
    }

    @Override
    public SingleLiveEvent<FirebaseError> getErrorReportStream() {
        return serviceLocator.getErrorReportStream();
    }

    @Override
    public void loadCurrentLine() {
        serviceLocator.loadCurrentLine();
    }

    @Override
    public void loadLine(String msisdn) {
        serviceLocator.loadLine(msisdn);
    }

    @Override
    public MutableLiveData<Resource2<BaseConfigurationResponses>> getLineResult() {
        return serviceLocator.getLineResult();
    }

    @Override
    public void fetchSecurityConfig(boolean forceFetch) {
        serviceLocator.fetchSecurityConfig(forceFetch);
    }

    @Override
    public MutableLiveData<Resource2<String>> getBaseProtection() {
        return serviceLocator.getBaseProtection();
    }

    @Override
    public MutableLiveData<Resource2<ProtectionProfileResponse>> getProtectionProfile() {
        return serviceLocator.getProtectionProfile();
    }

    /**
     * The wildcard list type lets callers pass a list of any ProtectionCategory subtype. The
     * result arrives in the locator's MutableLiveData.
     */
    @Override
    public MutableLiveData<Resource2<ProtectionProfileResponse>> setProtectionProfile(List<? extends ProtectionCategory> categoriesBlocked, boolean escudoPayment) {
        return serviceLocator.setProtectionProfile(categoriesBlocked, escudoPayment);
    }

    @Override
    public MutableLiveData<Resource2<AnalyticsCluster>> getAnalyticsCluster(Period intervalType) {
        return serviceLocator.getAnalyticsCluster(intervalType);
    }

    @Override
    public MutableLiveData<Resource2<ArrayList<SecurityCard>>> getSecurityConfig() {
        return serviceLocator.getSecurityConfig();
    }

    @Override
    public void uploadDocuments(ArrayList<File> files) {
        serviceLocator.uploadDocuments(files);
    }

    @Override
    public void checkDocuments() {
        serviceLocator.checkDocuments();
    }

    @Override
    public SingleLiveEvent<Resource2<UploadState>> getCheckResult() {
        return serviceLocator.getCheckResult();
    }

    @Override
    public SingleLiveEvent<Resource2<String>> getUploadResult() {
        return serviceLocator.getUploadResult();
    }

    @Override
    public void requestEsimData() {
        serviceLocator.requestEsimData();
    }

    @Override
    public SingleLiveEvent<Resource2<CodeImage>> getCodeImageEvent() {
        return serviceLocator.getCodeImageEvent();
    }

    /**
     * Reads the badge count from the preferences. It reflects updateBadgeCount and setBadgeCount,
     * but not resetCount, which changes only the LiveData.
     */
    @Override
    public int getPendingCount() {
        return appPreferences.getBadgeCount();
    }

    /**
     * Writes the create-account popup preference; the shown argument is stored unchanged.
     */
    @Override
    public void setFlagShown(boolean shown) {
        appPreferences.setCreateAccountPopupShown(shown);
    }

    /**
     * A new Event is created on each call, so consumers can tell repeated postings of one
     * destination apart. resolveNavigation also ends here.
     */
    @Override
    public void setDestination(Destination destination) {
        destinationEvent.setValue(new Event<>(destination));
    }

    /**
     * Asks whether the preference exists at all, through hasPreference. isKeyPresent below asks
     * isKeyEnabled instead, which may differ for a stored false.
     */
    @Override
    public boolean hasKey(String key) {
        return appPreferences.hasPreference(key);
    }

    @Override
    public Map<String, Date> getDates() {
        Map<String, Date> dates = new HashMap<>();
        // Builds a new map on each call, so changing the result does not reach the preferences.
        for (Map.Entry<String, ?> entry : appPreferences.getTimestamps().entrySet()) {
            // Each value is cast to Number and widened with longValue, so Integer, Long and Double
            // entries all work; a stored 1500 becomes new Date(1500L). A null value would throw
            // NullPointerException and a non-number ClassCastException.
            dates.put(entry.getKey(), new Date(((Number) entry.getValue()).longValue()));
        }
        return dates;
    }

    /**
     * The initialized argument is written as the permissions-asked preference.
     */
    @Override
    public void setInitialized(boolean initialized) {
        appPreferences.setPermissionsAsked(initialized);
    }

    /**
     * Answers with the preference store's session count.
     */
    @Override
    public int getVersionCode() {
        return appPreferences.getSessionCount();
    }

    /**
     * reloadAll calls the same clearDashboard after the locator reload.
     */
    @Override
    public void clearData() {
        appPreferences.clearDashboard();
    }

    /**
     * Exposed as read-only LiveData, so setRefreshing is the only way to change it.
     */
    @Override
    public LiveData<Boolean> getRefreshingState() {
        return refreshingState;
    }

    /**
     * Exposed as MutableLiveData, so both the dialog state and its clearing are written by
     * callers.
     */
    @Override
    public MutableLiveData<ErrorDialogState> getErrorDialogState() {
        return errorDialogState;
    }

    /**
     * Same string store that findValue reads and handleJson uses under GEO_PARAMS_KEY.
     */
    @Override
    public void saveKeyValue(String key, String value) {
        appPreferences.putString(key, value);
    }

    /**
     * Writes the terms-accepted preference first and then publishes the same value, so an observer
     * reading the preference in its callback sees the new value.
     */
    @Override
    public void setEnabledFlag(boolean enabled) {
        appPreferences.setTermsAccepted(enabled);
        enabledLiveData.setValue(enabled);
    }

    @Override
    public void setSyncRequired(boolean required) {
        // Only a true request fires syncEvent; false does nothing and does not cancel an earlier
        // event.
        if (required) {
            syncEvent.setValue(null);
        }
    }

    /**
     * Reads the plain string store; getStringAndDate pairs the same value with its timestamp.
     */
    @Override
    public String findValue(String key) {
        return appPreferences.getStringValue(key);
    }

    @Override
    public void saveAddress(String key, AddressPendingStatus addressPendingStatus) {
        // Written under the key before addressSaved fires, so a getAddressPending(key) in the
        // observer already returns the new status.
        appPreferences.saveToken(key, addressPendingStatus);
        addressSaved.setValue(null);
    }

    @Override
    public SingleLiveEvent<Void> getAddressSaved() {
        return addressSaved;
    }

    /**
     * Uses isKeyEnabled, not hasPreference as hasKey does.
     */
    @Override
    public boolean isKeyPresent(String key) {
        return appPreferences.isKeyEnabled(key);
    }

    @Override
    public void setUpdated(boolean updated) {
        // Stores the inverse: setUpdated(false) marks an update as pending, and setUpdated(true)
        // clears only the in-memory part of isPendingUpdate.
        pendingUpdate = !updated;
    }

    /**
     * Resets the preferences' settings before resetting the locator. resetAll differs: it clears
     * the whole preference store and calls the locator's resetState.
     */
    @Override
    public void reset() {
        appPreferences.resetSettings();
        serviceLocator.reset();
    }

    /**
     * Same credential entry that saveStatus writes and hasPendingItem checks.
     */
    @Override
    public QuanedexPendingStatus getPendingStatus(String key) {
        return appPreferences.getCredential(key);
    }

    @Override
    public boolean hasPendingItem(String key) {
        // True when either a credential or a token is stored under the key; with neither, the
        // answer is false.
        return appPreferences.getCredential(key) != null || appPreferences.getToken(key) != null;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        appPreferences.putBoolean(key, value);
    }

    /**
     * The version is written through the preferences' setVersion.
     */
    @Override
    public void setBadgeVersion(int version) {
        appPreferences.setVersion(version);
    }

    @Override
    public LiveData<Event<Destination>> getDestinationEvent() {
        return destinationEvent;
    }

    @Override
    public void resolveNavigation() {
        // Reads the pending flow parameter without clearing it, so a second call with the same
        // parameter posts the destination again.
        FlowParam<Object> pending = flowParamLiveData.getValue();
        // Only a DeepLinkQueryFlowParam leads anywhere; a null holder, a null value or any other
        // type leaves navigation unchanged.
        if (pending != null && pending.getValue() instanceof DeepLinkQueryFlowParam) {
            setDestination(((DeepLinkQueryFlowParam) pending.getValue()).getIntentRoute());
        }
    }

    /**
     * A plain flag, not linked to flowParamLiveData; resolveNavigation does not read or reset it.
     */
    @Override
    public void setDeepLinkPending(boolean pending) {
        deepLinkPending = pending;
    }

    @Override
    public boolean isDeepLinkPending() {
        return deepLinkPending;
    }

    @Override
    public Date getLastUpdate() {
        return appPreferences.getLastEditDate();
    }

    /**
     * Reads getLongValue from the preferences; getLongValue(key) further down uses getLongFor
     * instead, and putLongValue writes through putLong.
     */
    @Override
    public long getTimestamp(String key) {
        return appPreferences.getLongValue(key);
    }

    /**
     * getLastUpdateForAccount, setLastUpdate and resetLastUpdate share the consent check times:
     * the first reads one id, the second writes one, the third clears them all.
     */
    @Override
    public long getLastUpdateForAccount(String id) {
        return appPreferences.getConsentCheckTime(id);
    }

    @Override
    public void setLastUpdate(String id, long millis) {
        appPreferences.putConsentCheckTime(id, millis);
    }

    @Override
    public void resetLastUpdate() {
        appPreferences.clearConsentCheckTimes();
    }

    @Override
    public void refreshData() {
        // refreshEvent fires before the locator's refresh starts, so its observers run before any
        // reload the locator begins.
        refreshEvent.setValue(true);
        serviceLocator.refresh();
    }

    /**
     * getAccessPolicy reads the same account preference back.
     */
    @Override
    public void setAccessPolicy(AccessPolicy accessPolicy) {
        appPreferences.setAccount(accessPolicy);
    }

    @Override
    public void removeEntry(String key) {
        appPreferences.removeKey(key);
    }

    @Override
    public void setVisitCount(int count) {
        appPreferences.setCounter(count);
    }

    /**
     * The shown argument is stored as the address-edited preference.
     */
    @Override
    public void setDetailsShown(boolean shown) {
        appPreferences.setAddressEdited(shown);
    }

    @Override
    public LiveData<List<Option>> getOptionsLiveData() {
        return optionsLiveData;
    }

    /**
     * Same value that isVersionEnabled compares app versions against.
     */
    @Override
    public String getSelectedItemId() {
        return appPreferences.getSelectedId();
    }

    @Override
    public void setFlagForKey(String key, boolean flag) {
        appPreferences.putFlagForKey(key, flag);
    }

    @Override
    public LiveData<Boolean> getEnabledLiveData() {
        return enabledLiveData;
    }

    @Override
    public void markItemSeen(String key) {
        // Removing the setting is what marks the key as seen; removeFlag does the same
        // removeSetting call.
        appPreferences.removeSetting(key);
    }

    @Override
    public boolean isItemUnseen(String key) {
        // Answers through isItemPending; markItemSeen removes the underlying setting.
        return appPreferences.isItemPending(key);
    }

    @Override
    public boolean isZeroCreditPopUpDisplayable(String msisdn) {
        // Displayable while no flag is set for this msisdn, so a number with no entry gets true.
        return !appPreferences.isFlagSet(msisdn);
    }

    @Override
    public int getRatingCount() {
        return appPreferences.getRatingUses();
    }

    @Override
    public long getLastSeen() {
        return appPreferences.getLastSeenTime();
    }

    /**
     * Reads the preferences' display name entry; saveRatingLastAction writes the chosen button
     * through setPreferenceValue.
     */
    @Override
    public String getRatingLastAction() {
        return appPreferences.getDisplayName();
    }

    @Override
    public void saveRatingLastAction(DialogButton button) {
        appPreferences.setPreferenceValue(button);
    }

    @Override
    public void resetRatingUses() {
        // Rating uses are reset through the preferences' clearPending.
        appPreferences.clearPending();
    }

    @Override
    public void setFmcEnabled(boolean enabled) {
        // Only the LiveData changes; nothing is stored in the preferences.
        fmcLiveData.setValue(enabled);
    }

    @Override
    public LiveData<Boolean> getFmcLiveData() {
        return fmcLiveData;
    }

    @Override
    public boolean isPopupVisible() {
        return appPreferences.isPopupShown();
    }

    @Override
    public void setShowNotificationPermissionAlert(boolean show) {
        // Writes the preferences' notifications flag, which isNotificationEnabled does not read;
        // that method answers from the field set by setNotificationsEnabled.
        appPreferences.setNotificationsEnabled(show);
    }

    @Override
    public boolean isNotificationEnabled() {
        // In-memory value only, false after construction until setNotificationsEnabled runs.
        return notificationsEnabled;
    }

    @Override
    public boolean isDetectorEnabled() {
        // isDetectorEnabled and setDetectorEnabled read and write one preference with no LiveData
        // beside it, so observers are not notified of a change.
        return appPreferences.isDetectorEnabled();
    }

    @Override
    public void setDetectorEnabled(boolean enabled) {
        appPreferences.setDetectorEnabled(enabled);
    }

    @Override
    public boolean isLocationRequested() {
        return appPreferences.isLocationRequested();
    }

    /**
     * Takes no argument, so it can only mark location as requested; nothing here sets it back.
     */
    @Override
    public void setLocationRequested() {
        appPreferences.setLocationRequested();
    }

    @Override
    public void setBadgeEnabled(boolean enabled) {
        appPreferences.setNotificationBadge(enabled);
    }

    @Override
    public void setSelectedDestination(Destination destination) {
        // Same Event wrapping as setDestination, but on the separate single-event stream.
        destinationEventSingle.setValue(new Event<>(destination));
    }

    @Override
    public void putLongValue(String key, long value) {
        appPreferences.putLong(key, value);
    }

    /**
     * The version name comes from the preferences' current-version entry, not from the package.
     */
    @Override
    public String getVersionName() {
        return appPreferences.getCurrentVersion();
    }

    @Override
    public void clearAuth(String key) {
        // The key is passed to setAuthType as the new auth type.
        appPreferences.setAuthType(key);
    }

    @Override
    public void setDate(String key, Date date) {
        appPreferences.putDate(key, date);
    }

    @Override
    public SingleLiveEvent<Boolean> getRefreshEvent() {
        return refreshEvent;
    }

    @Override
    public void clearPendingState() {
        // The pending state is cleared through the preferences' resetTimersCounter; clearFlags
        // below uses resetTimers instead.
        appPreferences.resetTimersCounter();
    }

    @Override
    public boolean isFirstRunDone() {
        return appPreferences.isFirstRun();
    }

    @Override
    public String getAuthCredentialValue(String key) {
        // getAuthCredentialValue and getCredentialKind read different entries for the same key:
        // the credential itself and its type.
        return appPreferences.getAuthCredential(key);
    }

    @Override
    public int getAttemptCount() {
        return appPreferences.getTapCount();
    }

    @Override
    public void setError(FirebaseError errorInfo) {
        // errorLiveData is set before errorHappened fires, so a handler of getEmptyEvent can read
        // the new error from getErrorLiveData.
        errorLiveData.setValue(errorInfo);
        errorHappened.setValue(null);
    }

    @Override
    public LiveData<Void> getEmptyEvent() {
        return errorHappened;
    }

    @Override
    public void onError(String message) {
        // postValue may be called from any thread; the message reaches observers on the main
        // thread.
        messageLiveData.postValue(message);
    }

    @Override
    public LiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    @Override
    public void setStep(int step) {
        appPreferences.setTutorialStep(step);
    }

    @Override
    public void setMonitoringActive(boolean active) {
        appPreferences.setMonitoringEnabled(active);
    }

    @Override
    public String getCredentialKind(String key) {
        return appPreferences.getCredentialType(key);
    }

    @Override
    public void setOption(Option option) {
        // Stored only in the LiveData; nothing persists the chosen option.
        selectedOption.setValue(option);
    }

    @Override
    public Boolean getOptionalValue() {
        // Boxed result straight from the preferences, so it can be null.
        return appPreferences.getOptionalFlag();
    }

    @Override
    public Boolean isPreview() {
        return preview;
    }

    @Override
    public LiveData<Integer> getBadgeCountLiveData() {
        return badgeCountLiveData;
    }

    @Override
    public LiveData<FirebaseError> getErrorLiveData() {
        return errorLiveData;
    }

    @Override
    public Pair<String, Date> getStringAndDate(String key) {
        String value = appPreferences.getStringValue(key);
        // The saved map is read back from JSON, so its numbers are not Longs.
        Object timestamp = appPreferences.getTimestamps().get(key);
        // A key with no timestamp gives a pair with a null date and still carries the stored
        // string, which may itself be null.
        return new Pair<>(value, timestamp == null ? null : new Date(((Number) timestamp).longValue()));
    }

    @Override
    public void resetDailyFlags() {
        // Only the dates of today are kept: the date of an older first message is dropped.
        long startOfToday = app.util.ExtensionsKt.startOfDay(new Date()).getTime();
        // Read once before the loop, so entries added during the loop are not visited.
        Map<String, ?> timestamps = appPreferences.getTimestamps();
        // The loop runs over a copy of the key set, so it does not iterate the map while putDate
        // changes stored entries.
        for (String key : new ArrayList<>(timestamps.keySet())) {
            // A key whose value is null would throw NullPointerException on the cast.
            long time = ((Number) timestamps.get(key)).longValue();
            // With startOfToday at 1,700,000,000,000, an entry at 1,699,999,000,000 is cleared,
            // one at exactly 1,700,000,000,000 is kept, and a negative value is kept because of
            // the time >= 0 test.
            if (time >= 0 && time < startOfToday) {
                appPreferences.putDate(key, null);
            }
        }
    }

    @Override
    public void setLastSync(long timestamp) {
        // The timestamp is stored as the last-login time in the preferences.
        appPreferences.setLastLogin(timestamp);
    }

    @Override
    public void reloadAll() {
        // The locator reloads first, the dashboard preferences are cleared next, and
        // refreshAllEvent fires last, so its observers find both already done.
        serviceLocator.reloadAll();
        appPreferences.clearDashboard();
        refreshAllEvent.setValue(null);
    }

    @Override
    public void setFeatureEnabled(boolean enabled) {
        appPreferences.setRatingShown(enabled);
    }

    @Override
    public void setToken(String token) {
        // The token also serves as the key of a stored date, which is removed once the locator has
        // the new token.
        serviceLocator.setToken(token);
        appPreferences.removeDate(token);
    }

    @Override
    public boolean isFirstTime() {
        return appPreferences.isFirstLaunch();
    }

    @Override
    public void initialize(String deviceId, String installationId) {
        // the device id goes to the service; the installation id is the client id the header
        // interceptor sends (SessionState's UUID)
        serviceLocator.setDeviceId(deviceId);
        // A null installation id, or one equal to the current UUID string, leaves the HTTP UUID as
        // it is.
        if (installationId != null && !installationId.equals(getInstallationId())) {
            try {
                // UUID.fromString throws IllegalArgumentException for text that is not in UUID
                // form.
                app.brand.SessionState.Companion.getInstance().setHttpUUID(java.util.UUID.fromString(installationId));
            } catch (IllegalArgumentException e) {
                // The error is logged and the previous UUID stays in use; the device id was
                // already passed on before this point.
                app.log.AppLog.logError("WindManagerImpl", e);
            }
        }
    }

    @Override
    public String getInstallationId() {
        // The value initialize compares against, so setting an id that is already in place is a
        // no-op.
        return app.brand.SessionState.Companion.getInstance().getUuidString();
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public void setFirstLogin(boolean firstLogin) {
        // Stored only in memory; a new instance answers true again.
        this.firstLogin = firstLogin;
    }

    @Override
    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Both LiveData values are set to the same value, the local one first, and both calls need
        // the main thread.
        refreshingState.setValue(refreshing);
        // Also reaches the locator's loading flag, so a screen observing getIsLoading sees
        // dashboard refreshes too.
        serviceLocator.getIsLoading().setValue(refreshing);
    }

    @Override
    public int getEventCount() {
        return appPreferences.getEventsCount();
    }

    @Override
    public void setOptions(List<Option> options) {
        // A null list is accepted and published as is, which is also what clearAll publishes.
        optionsLiveData.setValue(options);
    }

    @Override
    public void setPsdShown(boolean shown) {
        appPreferences.setPsdTutorialShown(shown);
    }

    @Override
    public SingleLiveEvent<Void> getRefreshAllEvent() {
        return refreshAllEvent;
    }

    @Override
    public void resetFlags() {
        // The flags are reset through the preferences' refreshSettings.
        appPreferences.refreshSettings();
    }

    @Override
    public void removeLastEdit(String key) {
        appPreferences.removeValue(key);
    }

    @Override
    public void clearCache() {
        // The locator cache goes first, then the same appPreferences.clear() that resetAll and
        // clearAll use.
        serviceLocator.clearCache();
        appPreferences.clear();
    }

    @Override
    public void resetCount() {
        // Zeroes the observed count only; the stored badge count read by getPendingCount is left
        // as it is.
        badgeCountLiveData.setValue(0);
    }

    @Override
    public SingleLiveEvent<DashboardCta.CtaType> getCtaEvent() {
        return ctaEvent;
    }

    @Override
    public void clearFlags() {
        appPreferences.resetTimers();
    }

    @Override
    public boolean isLoading() {
        // Answers from the preferences' refreshing flag, not from refreshingState or the locator's
        // isLoading.
        return appPreferences.isRefreshing();
    }

    @Override
    public AddressPendingStatus getAddressPending(String key) {
        return appPreferences.getToken(key);
    }

    @Override
    public boolean isDbEmpty() {
        // The inverse of the preferences' db-ready flag.
        return !appPreferences.isDbReady();
    }

    @Override
    public void setAccordsVisible(boolean visible) {
        // Stores the visible argument unchanged as the accords lock, the same preference that
        // postSessionResponse sets.
        appPreferences.setAccordsLocked(visible);
    }

    @Override
    public void clearEvents() {
        // clearEvents calls markShown, while markAsShown and clearPopups both call resetPopups.
        appPreferences.markShown();
    }

    @Override
    public void markAsShown() {
        appPreferences.resetPopups();
    }

    @Override
    public void resetAll() {
        // Clears the whole preference store before resetting the locator's state.
        appPreferences.clear();
        serviceLocator.resetState();
    }

    @Override
    public void clearPopups() {
        appPreferences.resetPopups();
    }

    @Override
    public boolean hasSeenPopup(String key) {
        return appPreferences.hasSeenPopup(key);
    }

    @Override
    public void setBoolValue(Boolean value) {
        // Any Boolean is published, null included.
        booleanEvent.setValue(value);
    }

    @Override
    public SingleLiveEvent<Void> getSyncEvent() {
        return syncEvent;
    }

    @Override
    public SingleLiveEvent<Boolean> getBooleanEvent() {
        return booleanEvent;
    }

    /**
     * Unlike the other getters, this one reaches past serviceLocator and appPreferences into the
     * app component held by DaggerManager's singleton.
     */
    @Override
    public SingleLiveEvent<Boolean> getBiometricsEnabledState() {
        // The settings' network-monitoring switch: the G2 manager's turnOnMonitoring event, which the main activity observes.
        return it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getAppComponent().valvoNixManager().turnOnMonitoring();
    }

    @Override
    public boolean isSessionActive() {
        // Answers with the preferences' tutorial-needed flag.
        return appPreferences.isTutorialNeeded();
    }

    @Override
    public LiveData<Line> getLineLiveData() {
        // Same locator LiveData as getSelectedLine.
        return serviceLocator.getSelectedLine();
    }

    @Override
    public LiveData<Void> observeLineChanged() {
        return lineChanged;
    }

    @Override
    public void updateAlias(String alias) {
        // Uses the locator's current value, so with no line selected the method does nothing.
        Line line = getLineLiveData().getValue();
        if (line != null) {
            // A null alias is stored as an empty string; the Line object is changed in place
            // before it is selected again.
            line.setAlias(alias != null ? alias : "");
            // Goes through setLine, not selectLine, so lineChanged does not fire for an alias
            // change.
            setLine(line);
        }
    }

    @Override
    public String getChatMsisdn() {
        // Returns the msisdn last passed to setChatMsisdn, null before the first call.
        return chatMsisdn;
    }

    @Override
    public void setChatMsisdn(String msisdn) {
        chatMsisdn = msisdn;
    }

    @Override
    public SingleLiveEvent<Void> getLogoutEvent() {
        return logoutEvent;
    }

    @Override
    public SingleLiveEvent<Void> observeCloseEvent() {
        return closeEvent;
    }

    @Override
    public SingleLiveEvent<Boolean> observeMenuEnabled() {
        return menuEnabled;
    }

    @Override
    public MutableLiveData<app.state.AppState> observeAppState() {
        return appState;
    }

    @Override
    public int getActivityResult() {
        // Plain storage; an activity result passed to setActivityResult stays until replaced.
        return activityResult;
    }

    @Override
    public void setActivityResult(int result) {
        activityResult = result;
    }

    @Override
    public int getSelectedTab() {
        // Plain storage starting at 0; nothing checks the range of the tab index.
        return selectedTab;
    }

    @Override
    public void setSelectedTab(int tab) {
        selectedTab = tab;
    }

    @Override
    public boolean isWidgetEnabled() {
        return widgetEnabled;
    }

    @Override
    public void setWidgetEnabled(boolean enabled) {
        widgetEnabled = enabled;
    }

    @Override
    public Boolean getLanding() {
        // Boxed and unset by default, so callers receive null until setLanding runs.
        return landing;
    }

    @Override
    public void setLanding(Boolean landing) {
        this.landing = landing;
    }

    @Override
    public MutableLiveData<Resource2<String>> observeEmail() {
        return email;
    }

    @Override
    public MutableLiveData<String> observeUserName() {
        return userName;
    }

    @Override
    public MutableLiveData<Resource2<String>> observeCustomerCode() {
        return customerCode;
    }

    @Override
    public boolean isActive() {
        // isActive and isLoggedIn read two different preferences, isEnabled and isSessionValid.
        return appPreferences.isEnabled();
    }

    @Override
    public boolean isLoggedIn() {
        return appPreferences.isSessionValid();
    }

    @Override
    public SingleLiveEvent<Event<Destination>> getDestinationEventSingle() {
        return destinationEventSingle;
    }

    @Override
    public void updateBadgeCount(int count) {
        // Writes the preference and the LiveData to the same count, so getPendingCount and
        // observers agree after this call.
        appPreferences.setBadgeCount(count);
        badgeCountLiveData.setValue(count);
    }

    @Override
    public boolean hasConnection() {
        // Answers from the preferences' synced flag, not from the live network state exposed by
        // observeNetworkStatus.
        return appPreferences.isSynced();
    }

    @Override
    public void removeFlag(String key) {
        // Same removeSetting as markItemSeen.
        appPreferences.removeSetting(key);
    }

    @Override
    public void setFlowParam(FlowParam<Object> flowParam) {
        // resolveNavigation reads the value set here.
        flowParamLiveData.setValue(flowParam);
    }

    @Override
    public void clearAll() {
        // The locator is cleared first and the preferences next. The selected line is then
        // cleared, the options are published as null, and logoutEvent fires last, so its observers
        // find everything already cleared.
        serviceLocator.clearAll();
        appPreferences.clear();
        serviceLocator.clearSelectedLine();
        optionsLiveData.setValue(null);
        logoutEvent.setValue(null);
    }

    @Override
    public boolean isPendingUpdate() {
        // True when either the in-memory flag from setUpdated(false) or the stored flag is set.
        // After setUpdated(true) the result depends on the preference alone.
        return pendingUpdate || appPreferences.isPendingUpdate();
    }

    @Override
    public void putFlag(String key, boolean flag) {
        appPreferences.putFlag(key, flag);
    }

    @Override
    public void reloadSession() {
        // Fires the event without touching the locator. setSession also fires it, right after
        // saving the session.
        refreshSession.setValue(null);
    }

    @Override
    public int getCount() {
        return appPreferences.getUseCount();
    }

    @Override
    public void setRatingSeen(boolean seen) {
        appPreferences.setRatingSeen(seen);
    }

    @Override
    public LiveData<Option> getSelectedOption() {
        return selectedOption;
    }

    @Override
    public boolean isRated() {
        return appPreferences.isRated();
    }

    @Override
    public void putTimestamp(String key, long timestamp) {
        // Stored through putTimestamp; getDates, getStringAndDate, getTokens and resetDailyFlags
        // read timestamps back from getTimestamps.
        appPreferences.putTimestamp(key, timestamp);
    }

    @Override
    public String getDeviceKey() {
        return appPreferences.getDeviceIdentifier();
    }

    @Override
    public SingleLiveEvent<AppConfig> getAppConfigEvent() {
        return appConfigEvent;
    }

    @Override
    public void setPopupShown(boolean shown) {
        appPreferences.setPopupShown(shown);
    }

    /**
     * Keeps the last geo parameters seen; true only when these differ from them.
     */
    @Override
    public boolean handleJson(JSONObject json) {
        // The whole object is serialized and compared as text, so equal content written in a
        // different text form counts as a change.
        String current = json.toString();
        // When nothing is stored yet the lookup does not equal the new text, so the first call
        // stores it and returns true.
        if (current.equals(appPreferences.getStringValue(GEO_PARAMS_KEY))) {
            return false;
        }
        // Written only when it differs, so an unchanged payload causes no preference write.
        appPreferences.putString(GEO_PARAMS_KEY, current);
        return true;
    }

    @Override
    public boolean isConnected() {
        // Reads a stored online flag; the live network state is the separate NetworkUtils LiveData
        // below.
        return appPreferences.isOnline();
    }

    @Override
    public LiveData<app.util2.NetworkUtils.NetworkType> observeNetworkStatus() {
        // Returns the shared NetworkUtils LiveData, not a field of this class.
        return app.util2.NetworkUtils.getNetworkState();
    }

    @Override
    public void setNetworkStatus(app.util2.NetworkUtils.NetworkType status) {
        // postValue here lets this be called from any thread, unlike most writers in this class.
        app.util2.NetworkUtils.getNetworkState().postValue(status);
    }

    @Override
    public void removeText(String key) {
        appPreferences.removeText(key);
    }

    @Override
    public void setSession(Resource2<WindSession> resource) {
        // Saves through the locator before firing refreshSession, so its observers run after the
        // save call has returned.
        serviceLocator.saveSession(resource);
        refreshSession.setValue(null);
    }

    @Override
    public void setLineItem(LineInfoDetailItem lineInfoDetailItem) {
        lineInfoLiveData.setValue(lineInfoDetailItem);
    }

    @Override
    public void putStringPair(String key, String value) {
        appPreferences.putPair(key, value);
    }

    @Override
    public AccessPolicy getAccessPolicy() {
        return appPreferences.getAccount();
    }

    @Override
    public void setLine(Line line) {
        // Selects the line without firing lineChanged; selectLine is the variant that notifies.
        serviceLocator.selectLine(line);
    }

    @Override
    public SingleLiveEvent<Void> getRefreshSession() {
        return refreshSession;
    }

    @Override
    public int getRetryLimit() {
        return appPreferences.getRetryLimit();
    }

    @Override
    public int getGeoEnabledFlag() {
        // Answers with the preferences' retry count.
        return appPreferences.getRetryCount();
    }

    @Override
    public void putText(String key, String value) {
        appPreferences.putText(key, value);
    }

    @Override
    public void saveStatus(String key, QuanedexPendingStatus pendingStatusInfo) {
        // saveStatus writes the credential entry that getPendingStatus and hasPendingItem read.
        appPreferences.saveCredential(key, pendingStatusInfo);
    }

    @Override
    public LiveData<LineInfoDetailItem> getLineInfoLiveData() {
        return lineInfoLiveData;
    }

    @Override
    public void refreshAll() {
        appPreferences.refreshAll();
    }

    @Override
    public long getLongValue(String key) {
        return appPreferences.getLongFor(key);
    }

    @Override
    public List<String> getTokens() {
        // A new list of the timestamp keys, so changing it does not change the store.
        return new ArrayList<>(appPreferences.getTimestamps().keySet());
    }

    @Override
    public void setBadgeCount(int count) {
        // Writes only the preference; badgeCountLiveData keeps its value, unlike after
        // updateBadgeCount.
        appPreferences.setBadgeCount(count);
    }

    @Override
    public boolean isLocked() {
        return appPreferences.isLocked();
    }

    @Override
    public void resetPending() {
        // Resets pending entries through the preferences' resetPending.
        appPreferences.resetPending();
    }

    @Override
    public LiveData<FlowParam<Object>> getFlowParamLiveData() {
        return flowParamLiveData;
    }

    /** The spam-call database's metadata (version, rows, date, time), asked of the server the first time it is read. */
    @Override
    public MutableLiveData<Resource2<DorviVoMetaData>> getSpamDetectorLiveData() {
        // The flag is set before the request is enqueued, so a second call made before the
        // response arrives does not start another one.
        if (!spamDetectorMetaDataAsked) {
            spamDetectorMetaDataAsked = true;
            // Enqueued rather than executed, so this getter returns at once and the result arrives
            // later in the holder's LiveData.
            getDorviVoVersion().enqueue(new retrofit2.Callback<BaseModel<DorviVoMetaData>>() {
                @Override
                public void onResponse(Call<BaseModel<DorviVoMetaData>> call, retrofit2.Response<BaseModel<DorviVoMetaData>> response) {
                    // A successful response with a body gives a Success holding getDataValue();
                    // any other response gives a Failure whose middle field is the HTTP code as
                    // text, for example 404 becomes the string 404.
                    spamDetectorMetaData.getLiveData().postValue(response.isSuccessful() && response.body() != null
                            ? new Success<>(response.body().getDataValue()) : new Failure<>(new ErrorDetail2(null, String.valueOf(response.code()), null)));
                }

                @Override
                public void onFailure(Call<BaseModel<DorviVoMetaData>> call, Throwable t) {
                    // Transport failures carry only the throwable's message, which may be null.
                    spamDetectorMetaData.getLiveData().postValue(new Failure<>(new ErrorDetail2(t.getMessage())));
                }
            });
        }
        // Returned on every call, including before the first answer arrives, when the LiveData may
        // still be empty.
        return spamDetectorMetaData.getLiveData();
    }

    @Override
    public LiveData<Resource2<OfferDetail>> getAlertsLiveData() {
        // Same locator LiveData that getOfferDetail returns.
        return serviceLocator.getOfferDetail();
    }

    @Override
    public int getLimit() {
        return appPreferences.getLimit();
    }

    @Override
    public void setLocked(boolean locked) {
        appPreferences.setLocked(locked);
    }

    @Override
    public void clearSession() {
        appPreferences.clearSession();
    }

    @Override
    public String getCacheVersion() {
        // getCacheVersion and setCacheVersion use the plain field, so the value is null after
        // construction.
        return cacheVersion;
    }

    @Override
    public void setCacheVersion(String version) {
        cacheVersion = version;
    }

    @Override
    public boolean isVersionEnabled(String appVersion) {
        // appVersion must be non-null, since equalsIgnoreCase is called on it. The result is true
        // when it differs from the stored selected id ignoring case, so 1.2.0 against a stored
        // 1.2.0 gives false.
        return !appVersion.equalsIgnoreCase(appPreferences.getSelectedId());
    }

    @Override
    public boolean isRechargeEnabledFlag() {
        // Answers with the preferences' premium flag.
        return appPreferences.isPremium();
    }
}
