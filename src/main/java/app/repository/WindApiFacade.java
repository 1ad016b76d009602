/*
 * Implements MainView by routing each member to one of three kinds of work: a call on windService,
 * authenticationService or twoFactorAuthRepository whose answer a callback adapter (into,
 * unwrapInto, outcomeInto, loginInto and their variants) turns into a Success or a handled failure
 * in a LiveData holder; a pass-through to one of the six sub-components the constructor builds
 * over their own Retrofit APIs; or a read or write of shared state in mainViewModel,
 * dataRepository and the store. Identifiers come from customerId, contractId and lineId, which
 * prefer the selected line and fall back to the stored session. Members with nothing behind them
 * hand a status-501 failure to the error handler through notServed. The registration and recovery
 * steps must run in order, since each sends back the sid the previous answer stored.
 */
package app.repository;

import analytics.UsageLabels;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import api.request.HomeVerifyRequest;
import api.request.LoginState;
import api.request.OtpSendRequest;
import api.request.OtpVerifyRequest;
import api.request.PukVerifyRequest;
import api.request.RecoverEmailRequest;
import api.request.RecoverInfo;
import api.request.RecoverLineRequest;
import api.request.RecoverPasswordRequest;
import api.request.RecoverUsernameRequest;
import api.request.SendOtpRequest;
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
import app.base.EnvironmentConfig;
import dorvivo.DorviVoMetaData;
import app.appliance.Appliance;
import app.auth2.TwoFactorAuthRepository;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitResponse;
import app.cache.CacheStore;
import app.cache.RepositoryCacheStore;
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
import app.cpe.event.Event;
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
import app.errors2.DefaultResponseErrorHandler;
import app.errors2.ErrorMessages;
import app.errors2.WindErrorHandlerImpl;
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
import app.model7.Option;
import app.model7.RestartableProduct;
import app.model7.SplashImageResponse;
import app.model7.TargetAudience;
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
import app.quanedex.PaymentAction;
import app.recharge.PendingRequests;
import app.recharge.RechargeList;
import app.recharge.SecuritySettings;
import app.recovery.RecoverCredentialsInfo;
import app.request.CustomerLinesPayload;
import app.request.OtpResponse;
import app.resource.ServerError;
import app.serviceconfig.AppService;
import app.settings.AlertsSettings;
import app.storage.DataRepositoryImpl;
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
import app.topup4.PricesResponseChTopUp;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.TopUpScratchCardRequest;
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
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.FirebaseError;
import firebase.Resource2;
import firebase.Success;
import invite.Invite;
import invite.Membership;
import it.dalvara.windmanager.appservice.service.AppServiceApi;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.dalvara.windmanager.service.AuthenticationServiceImpl;
import it.dalvara.windmanager.service.WindService;
import it.dalvara.windmanager.service.WindServiceImpl;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contacts;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentMethods;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import mgm.status.MgmStatusResponse;
import app.model5.BillingSummaryRequest;
import app.model5.BillingSummaryResponse;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import zaltevel.BaseConfigurationResponses;

/**
 * The G3 data layer that ServiceFactory.createServiceLocator builds and hands out as the MainView.
 * A repository call goes to the G3 service that makes the matching WindAPI/AuthenticationAPI call
 * (the service method is picked by the API it calls and by its types, not by its own name), with
 * the contract and line of the stored session where the call needs them; the answer lands in the
 * LiveData the member returns: the data on success, the handled failure otherwise. Screen state
 * lives in the shared MainViewModel, the session and credentials in the encrypted DataRepository,
 * cached answers in the RepositoryCacheStore.
 *
 * No G3 service or local state serves these members: the ones that load a result answer with the
 * failure of a ServerError named NOT_SERVED, result getters give their holder (which then stays
 * empty), value getters the empty answer, the others do nothing:
 *   activateCard, activateOffer, addBulkRequest,
 *   applyFilter, awaitSync, blockNumber, cancelRequests,
 *   changeNumber, changeOffer,
 *   checkAvailability, checkConnection, checkDocuments,
 *   checkEligibility, checkForUpdates, checkSim, checkStatus, clearBackStack, clearFilters,
 *   clearInput, clearNotifications, clearPreferences, clearSelection, closeSession,
 *   configureNotifications, configureTracking, createOrder, createTicket, deleteAccount,
 *   deleteDevice, deleteNotification, disableAnalytics, disconnect,
 *   fetchCurrentUser, fetchFeatureToggle, fetchFlag,
 *   fetchNetworkStatus, fetchPhoneNumbers, fetchRoamingState, fetchSecurityConfig, fetchSettings,
 *   fetchUsage, getAlertState, getAlerts, getAlertsSettings, getAnalyticsCluster, getAppStatus,
 *   getAppToken, getBaseProtection, getCacheAge,
 *   getCachedEmail, getCalendar, getCallSettings,
 *   getCarrierInfo, getCartLines, getCheckResult, getCodeImageEvent,
 *   getContractOffers, getCounter, getCreditInfo,
 *   getCurrentLine, getCustomerCards, getCustomerListResult, getCustomerProfile,
 *   getCustomerStatus, getDashboardState, getDetails, getDeviceList, getDeviceState, getDevices,
 *   getDisplayName, getErrorMessage,
 *   getErrors, getExpiryDate, getFavoriteNumbers, getFileStatus, getFilterOptions, getHomeData,
 *   getItemsList, getItemsLiveData, getLastSyncTime, getLastUpdateTime,
 *   getLimitsState, getLineResult, getLiveUser, getLoginPreferences, getLoginResult,
 *   getMnpOffers, getNotificationList, getOffersLiveData,
 *   getOrderStatus, getPackages, getPaymentMethods, getPaymentResult,
 *   getPaymentSettings, getPaymentStatus, getPendingRequests, getPermissions, getPhoneNumber,
 *   getPinStatus, getPinValue, getProtectionProfile, getPushStatus, getRechargeList,
 *   getRechargeOffers, getRechargeState, getRechargeStatus, getRemoteConfigs, getRequestFlow,
 *   getResultLiveData, getSecurityConfig, getSecuritySettings, getSelfcareBalance,
 *   getSettingsList, getSettingsState, getSimCardsState, getSimStatus, getSummary, getSupportInfo,
 *   getTicketId, getUploadResult, getUsageInfo, getUserPreferences, getUserProfile,
 *   getVersionInfo, getVoucherList, getWelcomeMessage,
 *   hideKeyboard, isEligible, isFirstLaunch,
 *   isRegistered, isRoaming, isSimActive, isSupported, loadAccount, loadAccountDetails,
 *   loadAlerts, loadApiError, loadAppliances, loadBill, loadBillDetails, loadCallHistory,
 *   loadCardInfo, loadCardOffer, loadCartCheckout, loadCategories, loadCharges,
 *   loadChatOptions, loadContacts, loadContractStatus, loadContracts,
 *   loadCoverageArea, loadCurrentLine, loadCustomerAccount, loadCustomerData, loadCustomerInfo,
 *   loadDashboard, loadDeliveries, loadDetailsForLine, loadDeviceStatus, loadDevices,
 *   loadDocument, loadDocuments, loadFeatured, loadInvoices, loadLine,
 *   loadLineBalance, loadLineBalanceList, loadLineConsumption, loadLineStatus, loadMessages,
 *   loadMobileOffers, loadNearbyShops, loadNotificationSettings, loadNumbers,
 *   loadOffersFor, loadOffersHistory, loadOptionsFor, loadOptionsForLine,
 *   loadPaymentInfo, loadPaymentMethods(WindCredential), loadPayments, loadPaymentsForLine,
 *   loadPdf, loadPhoneAssistance, loadPlanChange, loadPlanDetails, loadPlanOffers, loadPlans,
 *   loadProducts, loadProfileDetails, loadPromotions, loadRecentCalls, loadRechargeOptions,
 *   loadRecommendations, loadRecurringCharges, loadRoamingPacks, loadSelection, loadServices,
 *   loadSession, loadSettings, loadSimInfo, loadSimOffers, loadSubscriptionRules,
 *   loadSubscriptions, loadSubscriptionsList, loadSurvey, loadTariff, loadTariffDetails,
 *   loadTerms, loadTicket, loadTrafficOffers, loadTransactions, loadUsageCounters,
 *   loadUsageDetails, loadUsageRange, loadUserOffers, loadUserStatus, logEvent, logViewEvent,
 *   markRead, observeState, onSessionStart, onStop, reconnect, refresh,
 *   refresh2, refresh3, refreshSession, registerDevice, registerListener, reloadAll, removeLines,
 *   requestEsimData,
 *   requestPermissions, requestToken, resetFilters,
 *   resetPasscode, retryConnection, saveAddress, saveBackup, saveContact,
 *   saveLine, saveRecharge, saveSettings, saveUserPreferences, scheduleOrder, scheduleRefresh,
 *   selectSim, sendActivation, sendEmail, sendFeedback, sendFeedbackMessage, sendLoginCode,
 *   sendOrder, sendOtp, sendPasscode, sendReport, sendRequest, sendSmsCode, sendSmsVerification,
 *   sendTicket, setAddress, setAnalyticsEvent, setAutoRenew, setCart,
 *   setCheckoutCallback, setCredentials, setDarkMode, setDeviceId, setEmailAddress, setFilter,
 *   setHighContrast, setLanguage, setLimit, setLineStatus, setLoginSource, setNotificationPref,
 *   setNotificationsEnabled, setOtpCode, setPaymentDate, setPhone, setPinCode,
 *   setPreferredLanguage, setPrivacy, setProtectionProfile, setReferralCode, setReferrer,
 *   setRetryCount, setRoaming, setRoamingOptions, setSecretKey, setShowBanners, setSimId,
 *   setTimestamp, setToken, setUserName, setUserPrefs, showMessage, showScratchCodeError, start,
 *   startSession, startTimer, stop, stopPolling, stopSync, submitContract, submitPurchase,
 *   submitRecharge, submitSupport, subscribeTopics,
 *   trackScreen, unlockSim, unregisterAll,
 *   unsubscribe, updateLine, updateNumber, updateSubscriptions,
 *   validateCart, verifyCode, verifyPasscode
 */
public class WindApiFacade implements MainView {

    /**
     * Error code of the failure that the members no G3 service serves answer with.
     */
    public static final String NOT_SERVED = "NOT_SERVED";

    /** The code of a token refresh made without a session token. */
    public static final String ERROR_NO_SESSION_TOKEN = "ERR-SESSION-TOKEN";

    /**
     * Kept to reach system services and environment names: isNetworkAvailable asks it for the
     * ConnectivityManager, and the three detector calls pass it to EnvironmentConfig to name the
     * environment on each call.
     */
    private final Context context;
    /**
     * Used in the constructor to create the sub-components' APIs, and by requestData and the three
     * detector calls, each of which creates a fresh AppServiceApi proxy and hands back an
     * unstarted Call.
     */
    private final Retrofit retrofit;
    private final DefaultResponseErrorHandler responseErrorHandler;
    /**
     * Most served members go through this service; the service method called often differs in name
     * from the member that calls it, so the comment above each call names the backend operation it
     * reaches.
     */
    private final WindServiceImpl windService;
    /**
     * Logins, logout, token refresh, the app, login and geolocation configs, the enrichment token,
     * password change and reset, and every registration and recovery step go through this service.
     */
    private final AuthenticationServiceImpl authenticationService;
    /**
     * Only submitTopUp(String, String, boolean), setMsisdn and verifyTwoFactorOtp use it; its
     * callbacks report errors through onError instead of onFailure, which is why
     * unwrapIntoCallback exists beside unwrapInto.
     */
    private final TwoFactorAuthRepository twoFactorAuthRepository;
    /**
     * Cached answers: the app config that fetchAppConfig writes and getAppConfig reads back, and
     * the profile deliverLogin puts; refreshCache, clearCache, clearUserCache, clearAll and
     * onLogout empty it.
     */
    private final RepositoryCacheStore store;
    /**
     * Stored session, credential, remember flag and favorites; customerId and lineId fall back to
     * its session whenever no line is selected in mainViewModel.
     */
    private final DataRepositoryImpl dataRepository;
    /**
     * Every failure goes through it together with the holder the failure belongs to, whether the
     * failure is a ServerError, a KO model or only an ApiError.
     */
    private final WindErrorHandlerImpl errorHandler;
    /**
     * The enrichment page that getCustomer and fetchRealSimMsisdnOverAuth ask for the line's
     * tokens.
     */
    private final String enrichedUrl;
    /**
     * Sent alongside those tokens: loadCategory puts it into the enriched credential, and
     * fetchRealSimMsisdnOverAuth passes it to its second call.
     */
    private final String enrichedKey;
    /** The line whose residual credit mainViewModel.debitsResidualCredit holds. */
    private String debitsResidualCreditLine;
    private final boolean hashTriplettaRequired;
    /**
     * The shared screen state: most served members deliver into one of its holders, and the
     * sub-components read the selected line through its getSelectedOffer.
     */
    private final MainViewModel mainViewModel;

    /**
     * Filled by submitTopUp(String, String, boolean) through unwrapIntoCallback and emptied by
     * reset2, so a screen can drop the last account lookup before starting the next.
     */
    private final MutableLiveData<Resource2<CustomerLinesPayload>> resultLiveData2 = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<OtpResponse>> requestFlow = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<List<Bill>>> bills = new MutableLiveData<>();
    private final MutableLiveData<Resource2<BaseModel<billing.BillDetails>>> billDetails = new MutableLiveData<>();
    private final MutableLiveData<Boolean> tiedStatus = new MutableLiveData<>();
    /**
     * refresh2 hands its not-served failure to this holder and observeState returns it, so an
     * observer of observeState sees that failure each time refresh2 runs.
     */
    private final SingleLiveEvent<Resource2<FoundResponse>> state = new SingleLiveEvent<>();
    /** The home modem of the selected line (its first-commit repository, over CyviVoApi). */
    private final cyvivo.devices.CyviVoRepository modem;
    /** The protection service of the selected line (its first-commit repository, over LutechApi). */
    private final app.protection.ProtectionRepository protection;
    /** The eSIM code of the selected line (its first-commit loader, over ESimApi). */
    private final esim.EsimView esim;
    private final contract.ViewContract multiService;
    private final SingleLiveEvent<Resource2<UploadState>> checkResult = new SingleLiveEvent<>();
    /**
     * uploadDocuments delivers every uploaded file's answer into this one holder, and
     * getUploadResult returns it.
     */
    private final SingleLiveEvent<Resource2<String>> uploadResult = new SingleLiveEvent<>();
    /** The next-best-action banners and landing of the selected line (its first-commit presenter, over CmaApi). */
    private final app.cma.NbaPresenter nba;
    /** The incidents and area alerts of the selected (home) line (its first-commit presenter, over ISolveApi). */
    private final app.tied.presenter.TiedPresenter incidents;
    /**
     * loadCurrentLine and loadLine hand their not-served failure here, getLineResult returns the
     * holder, and reset sets it back to null.
     */
    private final MutableLiveData<Resource2<BaseConfigurationResponses>> lineResult = new MutableLiveData<>();
    /**
     * Like most holders below, a shared field: a not-served member that writes here leaves its
     * failure for every later caller of that member, unlike the members that build a new holder on
     * each call.
     */
    private final MutableLiveData<Resource2<List<Subscription>>> subscriptions = new MutableLiveData<>();
    private final MutableLiveData<Resource2<BaseModel<DocumentsResponse>>> documents = new MutableLiveData<>();
    private final MutableLiveData<Resource2<ProfileInfo>> userProfile = new MutableLiveData<>();
    /**
     * updatePreferences delivers the e-bill answer here and awaitVoidResult returns it; when no
     * line is selected nothing is called and the previous value stays.
     */
    private final MutableLiveData<Resource2<Void>> awaitVoidResult = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<OtpResponse>> customerListResult = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> networkStatus = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<List<ServiceItem>>> services = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<Bill>> account = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<Bill>> paymentInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource2<PendingRequests>> pendingRequests = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Packages>> packages = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<Bill>> tariff = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<List<Message>>> messages = new MutableLiveData<>();
    private final SingleLiveEvent<Boolean> flag = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<Boolean>> featureToggle = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> checkConnection = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<Void>> awaitSync = new MutableLiveData<>();
    private final MutableLiveData<Resource2<RoamingPacks>> roamingPacks = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<Promotion>>> promotions = new MutableLiveData<>();
    private final MutableLiveData<Resource2<DeviceSummary>> devices = new MutableLiveData<>();
    private final MutableLiveData<Resource2<ChangeOrderSubcategory>> dashboard = new MutableLiveData<>();
    private final MutableLiveData<Resource2<SimInfo>> simInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> displayName = new MutableLiveData<>();
    private final MutableLiveData<Resource2<LineSettings>> settings = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Contacts>> contacts = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Payments>> payments = new MutableLiveData<>();
    private final MutableLiveData<Resource2<AlertsInfo>> alerts = new MutableLiveData<>();
    private final MutableLiveData<Resource2<PinStatus>> pinStatus = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> address = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> token = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<Boolean>> isEligible = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<DeviceList>> deviceList = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> phoneNumber = new MutableLiveData<>();
    private final MutableLiveData<Resource2<LandingOutput>> permissions = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<Plan>>> plans = new MutableLiveData<>();
    private final MutableLiveData<Resource2<CarrierInfo>> carrierInfo = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> currentUser = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<SubmissionPSD2Response>> appStatus = new MutableLiveData<>();
    private final MutableLiveData<Resource2<ApiError>> loginResult = new MutableLiveData<>();
    private final MutableLiveData<Resource2<DeviceSummary>> summary = new MutableLiveData<>();
    private final MutableLiveData<Resource2<FarcMdpResponse>> homeData = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> usage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> settings2 = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<SubmissionPSD2Response>> customerStatus = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<SubAccount>>> subscriptionsList = new MutableLiveData<>();
    private final MutableLiveData<Resource2<WindSession>> details = new MutableLiveData<>();
    private final MutableLiveData<Resource2<RegistrationResponse>> liveUser = new MutableLiveData<>();
    private final MutableLiveData<Resource2<RecentCalls>> recentCalls = new MutableLiveData<>();
    private final MutableLiveData<Integer> counter = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<Promotion>>> itemsList = new MutableLiveData<>();
    private final MutableLiveData<Resource2<CartLines>> cartLines = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<NotificationItem>>> notificationList = new MutableLiveData<>();
    private final MutableLiveData<Resource2<AlertsSettings>> alertsSettings = new MutableLiveData<>();
    private final MutableLiveData<Resource2<BaseModel<String>>> fileStatus = new MutableLiveData<>();
    private final MutableLiveData<Resource2<FilterOptions>> filterOptions = new MutableLiveData<>();
    private final MutableLiveData<Resource2<SupportInfo>> supportInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Void>> alertState = new MutableLiveData<>();
    private final MutableLiveData<Resource2<PaymentMethods>> paymentMethods = new MutableLiveData<>();
    private final MutableLiveData<Resource2<ContractOffers>> contractOffers = new MutableLiveData<>();
    private final MutableLiveData<Resource2<PaymentStatus>> paymentStatus = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<String>> pinValue = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<BaseModel<String>>> errors = new MutableLiveData<>();
    private final MutableLiveData<Resource2<LimitsState>> limitsState = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Bill>> selfcareBalance = new MutableLiveData<>();
    private final MutableLiveData<Resource2<SubmissionPSD2Response>> notificationSettings = new MutableLiveData<>();
    private final MutableLiveData<Resource2<RoamingPacks>> dashboardState = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<MnpProduct>>> mnpOffers = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<Device>>> devices2 = new MutableLiveData<>();
    private final MutableLiveData<Resource2<UsageInfo>> creditInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource2<UsageInfo>> usageInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource2<CallSettings>> callSettings = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> deviceState = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<SecuritySettings>> securitySettings = new MutableLiveData<>();
    private final MutableLiveData<Resource2<SubmissionPSD2Response>> orderStatus = new MutableLiveData<>();
    private final MutableLiveData<Resource2<RegistrationResponse>> settingsState = new MutableLiveData<>();
    private final MutableLiveData<Resource2<VoucherList>> voucherList = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<FeaturedItem>>> featured = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<Boolean>> isFirstLaunch = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<LandingOutput>> pushStatus = new MutableLiveData<>();
    private final SingleLiveEvent<Boolean> isRegistered = new SingleLiveEvent<>();
    private final MutableLiveData<List<Alert>> alerts2 = new MutableLiveData<>();
    private final MutableLiveData<Resource2<CustomerProfile>> customerProfile = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Void>> rechargeStatus = new MutableLiveData<>();
    private final MutableLiveData<Resource2<String>> appToken = new MutableLiveData<>();
    private final MutableLiveData<Resource2<FarcMdpResponse>> rechargeOffers = new MutableLiveData<>();
    /**
     * saveCard delivers the card validation submission here, and getValidateCreditCardAlias
     * returns it.
     */
    private final MutableLiveData<Resource2<SubmissionPSD2Response>> validateCreditCardAlias = new MutableLiveData<>();
    /**
     * removeNumber delivers the cancel answer here, and getValidateCreditCardCancel returns it.
     */
    private final MutableLiveData<Resource2<String>> validateCreditCardCancel = new MutableLiveData<>();
    /**
     * loadPaymentMethods(String) delivers here through into, so a body carrying error codes
     * becomes a model error; getFarcPayments returns the holder.
     */
    private final MutableLiveData<Resource2<List<billing.TiedPayment>>> farcPayments = new MutableLiveData<>();
    /**
     * submitPaymentProof delivers here and getPaymentProofResult returns it.
     */
    private final MutableLiveData<Resource2<String>> paymentProofResult = new MutableLiveData<>();
    /**
     * updateBillingAddress and getDocumentLinks both deliver into and return this one holder, and
     * getBillingAddressResult returns it too, so all three share one answer.
     */
    private final SingleLiveEvent<Resource2<BaseModel<String>>> billingAddressResult = new SingleLiveEvent<>();
    private final MutableLiveData<List<Line>> favoriteNumbers = new MutableLiveData<>();
    private final MutableLiveData<Resource2<List<NotificationItem>>> remoteConfigs = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Void>> paymentSettings = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<Bill>> customerCards = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> currentLine = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> simCardsState = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<String>> versionInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource2<UserPreferences>> userPreferences = new MutableLiveData<>();
    private final MutableLiveData<Resource2<LoginPreferences>> loginPreferences = new MutableLiveData<>();
    private final MutableLiveData<Resource2<TopUpPrices>> welcomeMessage = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> settingsList = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<RechargeList>> rechargeList = new MutableLiveData<>();
    private final MutableLiveData<Resource2<VoucherList>> simStatus = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<Bill>> customerInfo = new SingleLiveEvent<>();
    private final MutableLiveData<Resource2<RechargeState>> rechargeState = new MutableLiveData<>();
    private final MutableLiveData<Resource2<LandingOutput>> paymentResult = new MutableLiveData<>();
    private final MutableLiveData<Resource2<AppService>> appService = new MutableLiveData<>();
    /**
     * Only setSelectedCountry writes it and only getSelectedCountry reads it; nothing in this
     * class sends the country anywhere.
     */
    private final MutableLiveData<String> selectedCountry = new MutableLiveData<>();

    /** The store and the state this facade's clients share (the G2 manager's G3 services take them too). */
    public DataRepositoryImpl getDataRepository() {
        return dataRepository;
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    /**
     * Everything but the six sub-components is injected. Those are built here on the same
     * Retrofit, response error handler and error handler, and most receive
     * mainViewModel::getSelectedOffer, which is called each time they need the line, so they
     * follow later selections rather than the line selected at construction.
     */
    public WindApiFacade(@NonNull Context context,
                         @NonNull Retrofit retrofit,
                         @NonNull DefaultResponseErrorHandler responseErrorHandler,
                         @NonNull WindServiceImpl windService,
                         @NonNull AuthenticationServiceImpl authenticationService,
                         @NonNull TwoFactorAuthRepository twoFactorAuthRepository,
                         @NonNull RepositoryCacheStore store,
                         @NonNull DataRepositoryImpl dataRepository,
                         @NonNull WindErrorHandlerImpl errorHandler,
                         @NonNull String enrichedUrl,
                         @NonNull String enrichedKey,
                         boolean hashTriplettaRequired,
                         @NonNull MainViewModel mainViewModel) {
        this.context = context;
        this.retrofit = retrofit;
        this.responseErrorHandler = responseErrorHandler;
        this.windService = windService;
        this.authenticationService = authenticationService;
        this.twoFactorAuthRepository = twoFactorAuthRepository;
        this.store = store;
        this.dataRepository = dataRepository;
        this.errorHandler = errorHandler;
        this.enrichedUrl = enrichedUrl;
        this.enrichedKey = enrichedKey;
        this.hashTriplettaRequired = hashTriplettaRequired;
        this.mainViewModel = mainViewModel;
        // the energy and insurance contracts of the customer (ObreNex, POST v0/customer/asset/info): the contracts ViewContract
        this.multiService = new app.contract.MultiServiceImpl(new obrenex.ObreNexFetcherImpl(retrofit.create(it.dalvara.windmanager.obrenex.service.ObreNexApi.class),
                responseErrorHandler), errorHandler, mainViewModel::getSelectedOffer, (show, tag) -> {
                    // The sub-components report loading through a two-argument Kotlin function;
                    // the tag is ignored, only mainViewModel.loading is set, and the lambda
                    // returns Unit.INSTANCE to satisfy the Kotlin function type.
                    setLoadingVisible(show);
                    return kotlin.Unit.INSTANCE;
                });
        this.esim = new esim.ESimImpl(new app.esim.repository.ESimRepositoryImpl(retrofit.create(it.dalvara.windmanager.esim.service.ESimApi.class),
                responseErrorHandler), errorHandler, mainViewModel::getSelectedOffer, (show, tag) -> {
                    setLoadingVisible(show);
                    return kotlin.Unit.INSTANCE;
                });
        // NbaPresenter takes the loading callback before the selected-line supplier, the reverse
        // order of the contracts and eSIM components above.
        this.nba = new app.cma.NbaPresenter(new app.service.api.CmaNbaRepository(retrofit.create(it.dalvara.windmanager.cma.service.CmaApi.class),
                responseErrorHandler), errorHandler, (show, tag) -> {
                    setLoadingVisible(show);
                    return kotlin.Unit.INSTANCE;
                }, mainViewModel::getSelectedOffer);
        // modem tasks polled every 3 s (a guess: no setting names the delay)
        this.modem = new cyvivo.CyviVoRepositoryImpl(context, 3, new options.remote.WifiRemoteDataSource(
                retrofit.create(it.dalvara.windmanager.cyvivo.api.CyviVoApi.class), responseErrorHandler), errorHandler,
                mainViewModel::getSelectedOffer);
        this.protection = new app.protection.ProtectionRepositoryImpl(new app.service.LutechRepositoryImpl(
                retrofit.create(it.dalvara.windmanager.lutech.service.LutechApi.class), responseErrorHandler), errorHandler,
                mainViewModel::getSelectedOffer, (show, tag) -> {
                    setLoadingVisible(show);
                    return kotlin.Unit.INSTANCE;
                });
        // The incidents presenter, like the modem repository, is given no loading callback here,
        // only the API repository, the error handler and the selected-line supplier.
        this.incidents = new app.tied.presenter.TiedPresenter(new incident.IncidentRepository(retrofit.create(it.dalvara.windmanager.isolve.api.ISolveApi.class),
                responseErrorHandler), errorHandler, mainViewModel::getSelectedOffer);
        // The error handler clears this before it publishes a failure.
        errorHandler.setLoadingState(new MutableLiveData<>());
    }


    /**
     * Forwards to the contracts component; the two-argument overload below does nothing, so a
     * message only reaches the component through this one-argument form.
     */
    @Override
    public void showMessage(String error) {
        multiService.showMessage(error);
    }

    @Override
    public void refresh() {
        multiService.refresh();
    }

    /**
     * The holder belongs to multiService, not to this class, so the contracts that refresh asks
     * for land in what this returns.
     */
    @Override
    public MutableLiveData<Resource2<ContractsResponse>> getResultLiveData() {
        return multiService.getResultLiveData();
    }

    /**
     * Does nothing; the one-argument showMessage is the overload that reaches the contracts
     * component.
     */
    @Override
    public void showMessage(String message, boolean shortMessage) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void clearInput() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public MutableLiveData<Resource2<CustomerLinesPayload>> getResultLiveData2() {
        return resultLiveData2;
    }

    /**
     * The answer goes through unwrapIntoCallback: an OK model posts its data to resultLiveData2,
     * any other model becomes a model error there, and a missing body a bare ServerError.
     */
    @Override
    public void submitTopUp(String mask, String code, boolean wantPin) {
        // verifyTwoFactorCredentials: the lines of the account, for the line lookup of this screen
        twoFactorAuthRepository.updateSettings(mask, code, wantPin, unwrapIntoCallback(resultLiveData2));
    }

    @Override
    public SingleLiveEvent<Resource2<OtpResponse>> getRequestFlow() {
        return requestFlow;
    }

    /**
     * setValue dispatches even a null, so observers of getResultLiveData2 must read null as no
     * result; like every setValue here, it must run on the main thread.
     */
    @Override
    public void reset2() {
        resultLiveData2.setValue(null);
    }

    @Override
    public void showScratchCodeError(String code, String errorMessage) {
        // not served: no G3 service or local state answers it
    }

    /**
     * The five incident members pass straight to the presenter; the two holders returned by
     * getItemsLiveData and getOffersLiveData are the presenter's own, not fields of this class.
     */
    @Override
    public void loadData() {
        incidents.loadData();
    }

    @Override
    public void clearState() {
        incidents.clearState();
    }

    @Override
    public void retry() {
        incidents.retry();
    }

    @Override
    public MutableLiveData<Resource2<List<IncidentAlert>>> getItemsLiveData() {
        return incidents.getItemsLiveData();
    }

    @Override
    public MutableLiveData<Resource2<List<Incident>>> getOffersLiveData() {
        return incidents.getOffersLiveData();
    }

    /**
     * The protection members pass straight to the protection repository; the getters return the
     * repository's own holders, not fields of this class.
     */
    @Override
    public void fetchSecurityConfig(boolean arg0) {
        protection.fetchSecurityConfig(arg0);
    }

    @Override
    public MutableLiveData<Resource2<String>> getBaseProtection() {
        return protection.getBaseProtection();
    }

    @Override
    public MutableLiveData<Resource2<ProtectionProfileResponse>> getProtectionProfile() {
        return protection.getProtectionProfile();
    }

    @Override
    @SuppressWarnings("unchecked")
    public MutableLiveData<Resource2<ProtectionProfileResponse>> setProtectionProfile(List<? extends ProtectionCategory> arg0, boolean arg1) {
        // The Java override sees the wildcard type; the unchecked cast only changes the static
        // type, and the same list object is passed on.
        return protection.setProtectionProfile((List<ProtectionCategory>) arg0, arg1);
    }

    @Override
    public MutableLiveData<Resource2<AnalyticsCluster>> getAnalyticsCluster(Period arg0) {
        return protection.getAnalyticsCluster(arg0);
    }

    @Override
    public MutableLiveData<Resource2<ArrayList<SecurityCard>>> getSecurityConfig() {
        return protection.getSecurityConfig();
    }

    /**
     * Clears only the protection repository; cached answers in the store and the other
     * sub-components are left as they are.
     */
    @Override
    public void clear() {
        protection.clear();
    }

    @Override
    public void refresh2() {
        // The failure lands in state, the holder observeState returns, so calling refresh2 never
        // fetches anything.
        notServed(state, "refresh2");
    }

    @Override
    public SingleLiveEvent<Resource2<FoundResponse>> observeState() {
        return state;
    }

    /**
     * Every member from here to getErrorReportStream passes straight to the modem repository, and
     * every stream or LiveData returned is the repository's own, so whatever the repository
     * reports about calls such as toggleWifi appears there, not in a field of this class.
     */
    @Override
    public LiveData<List<DeviceCustomData>> getCachedDevicesLiveData() {
        return modem.getCachedDevicesLiveData();
    }

    @Override
    public void addDevice(String arg0, String arg1, int arg2) {
        modem.addDevice(arg0, arg1, arg2);
    }

    @Override
    public void discoverDevices() {
        modem.discoverDevices();
    }

    @Override
    public MutableLiveData<Resource2<Cpe>> getDiscoveredDevices() {
        return modem.getDiscoveredDevices();
    }

    @Override
    public void resetCpeState() {
        modem.resetCpeState();
    }

    @Override
    public void changeWifiAccessWithOptions(String arg0, String arg1, String arg2, WifiSecurity arg3) {
        modem.changeWifiAccessWithOptions(arg0, arg1, arg2, arg3);
    }

    @Override
    public void changeMeshWifiWithOptions(UserRole arg0, String arg1, String arg2, String arg3, WifiSecurity arg4) {
        modem.changeMeshWifiWithOptions(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void toggleWifi(String arg0, boolean arg1) {
        modem.toggleWifi(arg0, arg1);
    }

    @Override
    public void toggleInterfaces(String arg0, String arg1, boolean arg2) {
        modem.toggleInterfaces(arg0, arg1, arg2);
    }

    @Override
    public void toggleWifiSplitBands(boolean arg0) {
        modem.toggleWifiSplitBands(arg0);
    }

    @Override
    public void optimizeWifi(String arg0, String arg1) {
        modem.optimizeWifi(arg0, arg1);
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, String>> getPasswordStream() {
        return modem.getPasswordStream();
    }

    @Override
    public void changeWifiAccess(String arg0, String arg1, String arg2) {
        modem.changeWifiAccess(arg0, arg1, arg2);
    }

    @Override
    public void changeMeshWifi(UserRole arg0, String arg1, String arg2, String arg3) {
        modem.changeMeshWifi(arg0, arg1, arg2, arg3);
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getWifiSplitStream() {
        return modem.getWifiSplitStream();
    }

    @Override
    public SingleLiveEvent<Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>> getWifiPairStream() {
        return modem.getWifiPairStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getMeshStream() {
        return modem.getMeshStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getWifiStatusStream() {
        return modem.getWifiStatusStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getWifiRadioStream() {
        return modem.getWifiRadioStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getInterfaceStream() {
        return modem.getInterfaceStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getBandStream() {
        return modem.getBandStream();
    }

    @Override
    public void toggleWifiRadio(WifiBand arg0, boolean arg1) {
        modem.toggleWifiRadio(arg0, arg1);
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getChannelStream() {
        return modem.getChannelStream();
    }

    @Override
    public SingleLiveEvent<Pair<TaskStatus, Event>> getMeshStatusStream() {
        return modem.getMeshStatusStream();
    }

    @Override
    public MutableLiveData<Pair<TaskStatus, CpeDevicesConnected>> getCpeStatusLiveData() {
        return modem.getCpeStatusLiveData();
    }

    @Override
    public MutableLiveData<Pair<TaskStatus, CpeInfo>> getCpeInfoLiveData() {
        return modem.getCpeInfoLiveData();
    }

    @Override
    public void requestCpeInfo() {
        modem.requestCpeInfo();
    }

    @Override
    public void requestReboot() {
        modem.requestReboot();
    }

    @Override
    public void requestCpeDevice() {
        modem.requestCpeDevice();
    }

    @Override
    public void requestResetCpeUi() {
        modem.requestResetCpeUi();
    }

    @Override
    public void requestFactoryReset() {
        modem.requestFactoryReset();
    }

    /**
     * Returned as the repository gives it; this class reads neither half of the pair.
     */
    @Override
    public Pair<List<DeviceInfo2>, Long> getCachedCpeDevices() {
        return modem.getCachedCpeDevices();
    }

    @Override
    public SingleLiveEvent<FirebaseError> getErrorReportStream() {
        return modem.getErrorReportStream();
    }

    /**
     * The eSIM code is read through getCodeImageEvent, which returns the loader's own event
     * holder, not a field of this class.
     */
    @Override
    public void requestEsimData() {
        esim.requestEsimData();
    }

    @Override
    public SingleLiveEvent<Resource2<CodeImage>> getCodeImageEvent() {
        return esim.getCodeImageEvent();
    }

    @Override
    public SingleLiveEvent<Resource2<UploadState>> getCheckResult() {
        return checkResult;
    }

    /**
     * Filled only by uploadDocuments, with one answer per uploaded file.
     */
    @Override
    public SingleLiveEvent<Resource2<String>> getUploadResult() {
        return uploadResult;
    }

    @Override
    public void uploadDocuments(ArrayList<File> arg0) {
        // each side of the identity document (uploadDocument) for the customer's selected line; the
        // upload screen reads the answer ("OK") from getUploadResult
        for (File file : arg0) {
            // Each file gets its own call into the same holder: two files give two answers and the
            // holder ends with whichever arrives last, and postValue may drop an earlier one still
            // waiting for the main thread. An empty list makes no call and leaves the holder as it
            // was. customerId and lineId are read per file and are null without a session.
            windService.uploadDocument(new MnpDocumentUploadRequest(app.brand.BrandManager.Companion.getInstance().brandLabel(app.brand.Brand.ONEBRAND),
                    "", customerId(), lineId(), "", "", null, null, null), file, unwrapInto(uploadResult));
        }
    }

    @Override
    public void checkDocuments() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void clearBanner() {
        // The banner members pass straight to the next-best-action presenter; getBanner and
        // getBannerItems return the presenter's own holders.
        nba.clearBanner();
    }

    @Override
    public MutableLiveData<Resource2<NextBestAction<LandingContentFragment>>> getBanner() {
        return nba.getBanner();
    }

    @Override
    public MutableLiveData<Resource2<List<NextBestAction<BannerContentFragment>>>> getBannerItems() {
        return nba.getBannerItems();
    }

    @Override
    public void fetchNbaBanner(DeviceInformation deviceInformation, Boolean subOnly, boolean showLoading) {
        nba.fetchNbaBanner(deviceInformation, subOnly, showLoading);
    }

    @Override
    public void trackBannerAction(DeviceInformation deviceInformation, Boolean subOnly) {
        nba.trackBannerAction(deviceInformation, subOnly);
    }

    @Override
    public void loadCurrentLine() {
        // Both line loaders only hand the not-served failure to lineResult; reset sets it back to
        // null.
        notServed(lineResult, "loadCurrentLine");
    }

    @Override
    public void loadLine(String arg0) {
        notServed(lineResult, "loadLine");
    }

    @Override
    public void reset() {
        // Clears lineResult only; reset2, resetState, clearOfferDetail and dismiss each clear
        // something else.
        lineResult.setValue(null);
    }

    @Override
    public MutableLiveData<Resource2<BaseConfigurationResponses>> getLineResult() {
        return lineResult;
    }

    /**
     * The progress counter goes up once before the call and down once in each callback, so it
     * returns to where it was whichever way the call ends; with createRemoveCall false the counter
     * is not touched.
     */
    @Override
    public void saveSettings(String resourceId, String resourceKey, boolean createRemoveCall) {
        // appService; createRemoveCall shows the progress for this call
        if (createRemoveCall) mainViewModel.adjustProgress(true, "fetchAppService");
        requestData(resourceId, resourceKey).enqueue(new retrofit2.Callback<AppService>() {
            @Override
            public void onResponse(@NonNull Call<AppService> call, @NonNull Response<AppService> response) {
                if (createRemoveCall) mainViewModel.adjustProgress(false, "fetchAppService");
                // A success without a body is a failure too: a 204 answer arrives with a null body
                // and becomes ServerError(204). Retrofit runs these callbacks on the Android main
                // thread by default, which setValue needs.
                if (response.isSuccessful() && response.body() != null) {
                    appService.setValue(new Success<>(response.body()));
                } else {
                    errorHandler.handleServerError(call.request(), new ServerError(response.code()), appService);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppService> call, @NonNull Throwable t) {
                if (createRemoveCall) mainViewModel.adjustProgress(false, "fetchAppService");
                // A transport failure has no status code, so a bare ServerError is reported.
                errorHandler.handleServerError(call.request(), new ServerError(), appService);
            }
        });
    }

    /**
     * Creates a new AppServiceApi proxy on each call and returns the Call unstarted; saveSettings
     * enqueues it, and any other caller must enqueue or execute it itself.
     */
    @Override
    public Call<AppService> requestData(String variantName, String buildType) {
        return retrofit.create(AppServiceApi.class).appService(variantName, buildType);
    }

    @Override
    public Call<BaseModel<DorviVoMetaData>> getDorviVoVersion() {
        // The three detector calls name the environment from the context each time and return
        // unstarted Calls that the caller must run.
        return retrofit.create(AppServiceApi.class).detectorMetaData(EnvironmentConfig.getDefaultEnvironmentName(context));
    }

    @Override
    public Call<okhttp3.ResponseBody> downloadDetectorZip() {
        return retrofit.create(AppServiceApi.class).detectorZip(EnvironmentConfig.getDefaultEnvironmentName(context));
    }

    @Override
    public Call<okhttp3.ResponseBody> downloadDetectorZipForced() {
        return retrofit.create(AppServiceApi.class).detectorZipForced(EnvironmentConfig.getDefaultEnvironmentName(context));
    }

    @Override
    public LiveData<Resource2<AppService>> observeData() {
        // Filled only by saveSettings(String, String, boolean).
        return appService;
    }

    @Override
    public boolean isReady() {
        // No stored session counts as not ready; isStarted asks only for a stored session, without
        // checking that it is still valid.
        WindSession session = dataRepository.getSession();
        return session != null && session.isSessionValid();
    }

    @Override
    public LiveData<Resource2<Bill>> loadBill(String id, String type, String channel) {
        // A new holder per call, so only this call's not-served failure reaches it; the other
        // not-served members that build their holder locally behave the same way.
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        notServed(result, "loadBill");
        return result;
    }

    @Override
    public LiveData<Resource2<List<Subscription>>> loadSubscriptions() {
        // The shared subscriptions holder, so its failure stays for the next caller; the
        // not-served members that assign a field, such as loadDocuments and loadServices, behave
        // the same way.
        MutableLiveData<Resource2<List<Subscription>>> result = subscriptions;
        notServed(result, "loadSubscriptions");
        return result;
    }

    @Override
    public LiveData<Resource2<ChangeOrderOffer>> loadChangeOrderOffer(String offerId, String lineId, String contractId, boolean force) {
        // The change order uses the caller's contractId and lineId rather than the selected
        // line's, and writes into mainViewModel.changeOrderOffer, so every caller shares one
        // answer.
        MutableLiveData<Resource2<ChangeOrderOffer>> result = mainViewModel.changeOrderOffer;
        // offers: no popz code or campaign, not a soft migration
        windService.changeOrder(offerId, contractId, lineId, null, null, false, unwrapInto(result));
        return result;
    }

    @Override
    public void registerListener(AppRepository.ActionCallback callback) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<BaseModel<DocumentsResponse>>> loadDocuments() {
        MutableLiveData<Resource2<BaseModel<DocumentsResponse>>> result = documents;
        notServed(result, "loadDocuments");
        return result;
    }

    @Override
    public void refreshCache() {
        // Empties the store of cached answers only; session, credential and screen state stay.
        // clearCache and clearUserCache do exactly the same.
        store.clear();
    }

    @Override
    public void handleServiceEvent(AuthenticationServiceImpl.AutoLoginCallback callback) {
        // The callback is handed to the authentication service's logout handling; nothing in this
        // member touches the stored session.
        authenticationService.handleLogout(callback);
    }

    @Override
    public void saveContact(String name, String surname, boolean marketing, String profiling, String furtherContact) {
        // not served: no G3 service or local state answers it
    }

    /**
     * number is sent with the customer and line of the selection or session; the answer lands in
     * validateCreditCardCancel, which getValidateCreditCardCancel returns.
     */
    @Override
    public void removeNumber(String number) {
        // the card verification (its transaction) left on the payment page (validate/cdc/cancel)
        windService.fetchTicket(customerId(), lineId(), number, unwrapInto(validateCreditCardCancel));
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<AppConfig> getLatestConfig() {
        // offerUpdate is posted by fetchAppConfig on each success, null included; getAppConfig
        // falls back to the store while it is null.
        return mainViewModel.offerUpdate;
    }

    @Override
    public LiveData<Resource2<OfferDetails>> getOperationStatus() {
        // getCurrentSettings makes the same call into the same holder, so each sees the other's
        // answer.
        MutableLiveData<Resource2<OfferDetails>> result = mainViewModel.offerDetails;
        // mnpStatusCheck
        windService.fetchInvoice(lineId(), into(result));
        return result;
    }

    @Override
    public void setPinCode(String pin) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void resetState() {
        // Clears screen state only; onLogout and clearAll also call it, together with their other
        // clearing.
        mainViewModel.resetState();
    }

    @Override
    public LiveData<Resource2<ProfileInfo>> getUserProfile() {
        return userProfile;
    }

    @Override
    public LiveData<Resource2<TopUpPrices>> loadOffersFor(String phoneKey) {
        MutableLiveData<Resource2<TopUpPrices>> result = new MutableLiveData<>();
        notServed(result, "loadOffersFor");
        return result;
    }

    @Override
    public LiveData<Resource2<Void>> awaitVoidResult() {
        // the answer of the e-bill switch (updatePreferences)
        return awaitVoidResult;
    }

    /**
     * Runs in this order: user data, session data, cached answers, screen state, then the logout
     * signal. setValue(null) still notifies observers, so observeLogout delivers it; setValue
     * requires the main thread.
     */
    @Override
    public void onLogout() {
        // The session ends here on the device: stored session and credential, cached answers and screen state.
        dataRepository.clearUserData(true);
        dataRepository.clearSessionData();
        store.clear();
        mainViewModel.resetState();
        mainViewModel.voidEvent.setValue(null);
    }

    @Override
    public void onTokenConflict() {
        // Only flags the expiry for observeSessionExpired; the stored session stays until a logout
        // clears it.
        mainViewModel.sessionExpired.setValue(true);
    }

    @Override
    public void logout() {
        // Without a session or token there is nothing to end on the server, so only the device
        // side is cleared, at once.
        WindSession session = dataRepository.getSession();
        if (session == null || session.getCurrentToken() == null) {
            onLogout();
            return;
        }
        // logout: the session ends on the device once the service has answered, so the call still
        // carries its token
        authenticationService.logout(session.getCurrentToken(), new WindService.Callback2<BaseModel<Bill>>() {
            // Both callbacks end in onLogout, so a failed server logout still clears the device.
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                onLogout();
            }

            @Override
            public void onSuccess(@Nullable BaseModel<Bill> data, Request request) {
                onLogout();
            }
        });
    }

    @Override
    public void setRememberMe(boolean rememberMe) {
        // Stored on the repository and read back by isRemembered; deliverLogin decides whether to
        // save a credential by the credential's own rememberCredential field instead.
        dataRepository.setRememberCredential(rememberMe);
    }

    @Override
    public void saveSession(Resource2<WindSession> session) {
        // A failed login leaves the stored session as it is; observers get the outcome either way. The
        // logins answer in this same LiveData, and the login screens save the answer while it is being
        // delivered to them: setting it again would deliver it again, endlessly.
        if (session != null && session.getData() != null) {
            // Only a login that carries data changes the stored session.
            dataRepository.saveSession(session.getData());
        }
        // The check compares references: handing back the exact object the LiveData holds sets
        // nothing, while a new Resource2 with equal content is still set and delivered again.
        if (mainViewModel.userSession.getValue() != session) {
            mainViewModel.userSession.setValue(session);
        }
    }

    @Override
    public SingleLiveEvent<Resource2<OtpResponse>> getCustomerListResult() {
        return customerListResult;
    }

    @Override
    public LiveData<Resource2<List<Contract>>> loadLines() {
        // Returns mainViewModel.contracts without making a call, holding whatever was last put
        // there.
        return mainViewModel.contracts;
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchNetworkStatus() {
        // The shared networkStatus event: each call hands one more not-served failure to the same
        // holder; fetchUsage, fetchSettings and fetchCurrentUser work the same on their own
        // holders.
        SingleLiveEvent<Resource2<RegistrationResponse>> result = networkStatus;
        notServed(result, "fetchNetworkStatus");
        return result;
    }

    @Override
    public LiveData<Resource2<SignUpInfo>> loadBillDetails(String customerId, String userId) {
        MutableLiveData<Resource2<SignUpInfo>> result = new MutableLiveData<>();
        notServed(result, "loadBillDetails");
        return result;
    }

    /**
     * Value getters with nothing behind them answer constants: false here and in isRoaming and
     * isSupported, null or 0 in several getters further down.
     */
    @Override
    public boolean isSimActive() {
        return false;
    }

    @Override
    public LiveData<Resource2<List<ServiceItem>>> loadServices() {
        MutableLiveData<Resource2<List<ServiceItem>>> result = services;
        notServed(result, "loadServices");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<String>> requestToken(String id, String surname, String name, String documentId) {
        // A fresh event holder per call, so only this call's failure reaches it.
        SingleLiveEvent<Resource2<String>> result = new SingleLiveEvent<>();
        notServed(result, "requestToken");
        return result;
    }

    @Override
    public void applyFilter(NewsState filter) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public boolean hasPendingRequest() {
        // The progress counter moved by adjustProgress; a null count, before any progress was
        // reported, counts as none pending.
        Integer count = mainViewModel.progressCount.getValue();
        return count != null && count > 0;
    }

    @Override
    public void updatePreferences(boolean useBiometric, String sensitiveInfo, String securityQuestion, String securityAnswer) {
        // customerBillingQuanedex: e-bill on/off for the selected line's billing account (e-mail,
        // name, surname); the answer goes to awaitVoidResult
        Line line = mainViewModel.getSelectedOffer();
        // No selected line means no call and no answer at all, so awaitVoidResult keeps its
        // previous value.
        if (line != null) {
            windService.sendConfirmation(line, useBiometric, sensitiveInfo, securityQuestion, securityAnswer, unwrapInto(awaitVoidResult));
        }
    }

    @Override
    public LiveData<Resource2<String>> checkEligibility(PaymentMethod option, Boolean canProceed) {
        MutableLiveData<Resource2<String>> result = new MutableLiveData<>();
        notServed(result, "checkEligibility");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadAccount() {
        SingleLiveEvent<Resource2<Bill>> result = account;
        notServed(result, "loadAccount");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<RegisteredPaymentMethods>> validateCart(String token, List<Contract> items) {
        SingleLiveEvent<Resource2<RegisteredPaymentMethods>> result = new SingleLiveEvent<>();
        notServed(result, "validateCart");
        return result;
    }

    @Override
    public void startSession() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<WindSession>> loadRecharge(WindCredential credential) {
        // Every login answers in mainViewModel.userSession through loginInto, so a screen
        // observing one login's holder also sees the other logins' outcomes.
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // login
        authenticationService.login(credential, loginInto(credential, result));
        return result;
    }

    @Override
    public LiveData<Resource2<Bill>> loadPaymentInfo() {
        MutableLiveData<Resource2<Bill>> result = paymentInfo;
        notServed(result, "loadPaymentInfo");
        return result;
    }

    @Override
    public void configureTracking(boolean analyticsEnabled, boolean crashlyticsEnabled, TrackingOptions options) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<PendingRequests>> getPendingRequests() {
        return pendingRequests;
    }

    @Override
    public LiveData<Resource2<BillingSummaryResponse>> getNotifications() {
        // Filled by retryConnection and disableAnalytics, which make the billing summary call.
        return mainViewModel.billingSummaryResponse;
    }

    @Override
    public LiveData<Resource2<List<Bill>>> getBills() {
        return bills;
    }

    @Override
    public LiveData<Resource2<billing.BillingPayResultPSD2Response>> getResultPSD2BillingPayPayment() {
        return mainViewModel.billingPayResult;
    }

    @Override
    public LiveData<Resource2<billing.BillingPayCancelPSD2Response>> getCancelPSD2BillingPayPaymentResponse() {
        return mainViewModel.billingPayCancel;
    }

    @Override
    public LiveData<Resource2<billing.TrafficSummary>> getTrafficSummary() {
        return mainViewModel.trafficSummary;
    }

    @Override
    public LiveData<Resource2<billing.LineTrafficResponse>> getTrafficSummaryGdp() {
        return mainViewModel.lineTraffic;
    }

    @Override
    public LiveData<Resource2<List<billing.BillInfo>>> getBillInfo(String billId, String billPeriod) {
        return mainViewModel.billInfos;
    }

    @Override
    public LiveData<Resource2<BaseModel<billing.BillDetails>>> getBillDetails() {
        return billDetails;
    }

    @Override
    public LiveData<Resource2<List<billing.BillToProof>>> getBillToProofList() {
        // into, not unwrapInto: the body is delivered as it is, unless it is a BaseModel carrying
        // error codes.
        MutableLiveData<Resource2<List<billing.BillToProof>>> result = mainViewModel.billsToProof;
        // GET v1/payment-proof/retrieve
        windService.fetchAllContracts(into(result));
        return result;
    }

    @Override
    public LiveData<Boolean> getMailChangeEnabled() {
        // Returns the tiedStatus holder that updateTiedStatus sets; no call is made.
        return tiedStatus;
    }

    @Override
    public void updateTiedStatus(Boolean isTied) {
        tiedStatus.setValue(isTied);
    }

    @Override
    public LiveData<Resource2<Packages>> getPackages() {
        return packages;
    }

    @Override
    public void deleteSavedCard(String paymentToken) {
        // deleteSavedCard, deleteCard and removeCard reach the same removal and drop its answer;
        // deleteContact makes the same call and returns a holder with its outcome.
        removeCard(paymentToken);
    }

    @Override
    public void submitPurchase(Line line, String code, String email, String phone, int cost, String type, Boolean abroad) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadTariff() {
        SingleLiveEvent<Resource2<Bill>> result = tariff;
        notServed(result, "loadTariff");
        return result;
    }

    @Override
    public LiveData<Resource2<ValidateResultResponse>> loadUsageCounters(String id, String privateKey) {
        MutableLiveData<Resource2<ValidateResultResponse>> result = new MutableLiveData<>();
        notServed(result, "loadUsageCounters");
        return result;
    }

    @Override
    public LiveData<Resource2<List<Message>>> loadMessages() {
        MutableLiveData<Resource2<List<Message>>> result = messages;
        notServed(result, "loadMessages");
        return result;
    }

    @Override
    public void stopPolling() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<PaymentFlags>> getPaymentOutcome() {
        // The flags of the contract, the selected line's or, before a selection, the session's
        // customer, are unwrapped into mainViewModel.paymentFlags.
        MutableLiveData<Resource2<PaymentFlags>> result = mainViewModel.paymentFlags;
        // getPaymentFlags
        windService.fetchMobileNumber(contractId(), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<Void>> forgetPaymentMethod(@NonNull PaymentMethod method) {
        // A new holder per call; a success is a Success carrying no data, with the payment
        // method's flag set to the string "false".
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // GET v0/ch/payment/flag/update: the flag of that payment method (pmt) set to false
        windService.sendMessage(contractId(), method, String.valueOf(false), new WindService.Callback2<BaseModel<String>>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, result);
            }

            @Override
            public void onSuccess(@Nullable BaseModel<String> model, Request request) {
                // A success without a body is reported as a bare ServerError, an OK model as
                // Success(null), any other status as a model error with the known error texts.
                if (model == null) {
                    errorHandler.handleServerError(request, new ServerError(), result);
                } else if (model.getStatusValue() == UsageLabels.ResultCode.OK) {
                    result.postValue(new Success<>(null));
                } else {
                    errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), model, result);
                }
            }
        });
        return result;
    }

    @Override
    public void scheduleRefresh() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void trackScreen() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<Category>>> loadCampaigns() {
        // Returns mainViewModel.categories without making a call.
        return mainViewModel.categories;
    }

    @Override
    public SingleLiveEvent<Boolean> fetchFlag() {
        return flag;
    }

    @Override
    public String getSessionId() {
        WindSession session = dataRepository.getSession();
        // null without a stored session.
        return session == null ? null : session.getJsessionId();
    }

    @Override
    public LiveData<Resource2<List<Recommendation>>> loadRecommendations(RecommendationRequest query) {
        MutableLiveData<Resource2<List<Recommendation>>> result = new MutableLiveData<>();
        notServed(result, "loadRecommendations");
        return result;
    }

    @Override
    public boolean isRoaming() {
        return false;
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> fetchFeatureToggle() {
        // The shared featureToggle event, so each call hands one more not-served failure to the
        // same holder.
        SingleLiveEvent<Resource2<Boolean>> result = featureToggle;
        notServed(result, "fetchFeatureToggle");
        return result;
    }

    @Override
    public LiveData<Resource2<RecoverCredentialsInfo>> getSelfcareStatus() {
        return mainViewModel.recoverInfo;
    }

    @Override
    public LiveData<Resource2<DeviceStatus>> loadDeviceStatus(String deviceId, String lineId) {
        MutableLiveData<Resource2<DeviceStatus>> result = new MutableLiveData<>();
        notServed(result, "loadDeviceStatus");
        return result;
    }

    @Override
    public void sendFeedback(String subject, String message, boolean anonymous, String email, String phone) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Boolean> checkConnection() {
        return checkConnection;
    }

    @Override
    public LiveData<Resource2<List<LineOffer>>> loadInvoices(String currentServiceId, Boolean includeSecondary, String currentSubType) {
        MutableLiveData<Resource2<List<LineOffer>>> result = new MutableLiveData<>();
        notServed(result, "loadInvoices");
        return result;
    }

    @Override
    public LiveData<Resource2<Void>> awaitSync() {
        MutableLiveData<Resource2<Void>> result = awaitSync;
        notServed(result, "awaitSync");
        return result;
    }

    @Override
    public void subscribeTopics(String[] topics) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<Bill>> loadCoverage(String location) {
        // location is the only value the password change request is built from; the unwrapped
        // answer lands in a new holder per call.
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        // changePassword: the new password of the signed-in account
        authenticationService.changePassword(new api.request.ChangePasswordRequest(location), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<RoamingPacks>> loadRoamingPacks() {
        MutableLiveData<Resource2<RoamingPacks>> result = roamingPacks;
        notServed(result, "loadRoamingPacks");
        return result;
    }

    @Override
    public LiveData<Resource2<List<RestartableProduct>>> loadHistory() {
        // The products are asked for by contract only, not by line, and land in
        // mainViewModel.restartableProducts.
        MutableLiveData<Resource2<List<RestartableProduct>>> result = mainViewModel.restartableProducts;
        // offersToRestart
        windService.fetchLines(contractId(), unwrapInto(result));
        return result;
    }

    @Override
    public void sendRequest(String reason, String queue, boolean subCategory, String description, String clientId) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void createOrder(String id, String hash, boolean force, TopUpOption amount, String property, String method, String scratchCardId, UserPersonalData card, CustomerRecord token) {
        // the PayPal top-up (POST v0/ch-payment-gw/topup/PAYPAL/submit): the payer's ip, the
        // agreement (hash; "" for a new account), remember the account (force), the amount, the
        // line topped up (property) and the paying line (method), the payer's data
        Line current = mainViewModel.getSelectedOffer();
        // Example: property equal to the selected line's id gives isOwnLine true, an empty method
        // makes payingLine return that same line, a null amount sends 0 and a null hash an empty
        // string; without a selected line the stack and activation date go empty.
        submitTopUp(PaymentMethod.PAYPAL, new app.topup4.TopUpSubmissionRequestPaypal(property, app.model7.ChannelType2.MOBILE.name(), id,
                current != null ? current.getStrIntegrationStack() : "", isOwnLine(property), amount != null ? amount.getValue() : 0,
                current != null ? current.getActivationDate() : "", scratchCardId, card, token, payingLine(method), force,
                hash != null ? hash : ""));
    }

    /**
     * resetPassword is declared further down; Java initializes every instance field before the
     * constructor body runs, so the holder exists whichever member calls this.
     */
    @Override
    public void setCallback(RecoverInfo req) {
        // passwordReset; its answer goes to getResetPassword
        authenticationService.passwordReset(req, unwrapInto(resetPassword));
    }

    @Override
    public LiveData<Resource2<PlanDetails>> loadPlanDetails(String ticketId) {
        MutableLiveData<Resource2<PlanDetails>> result = new MutableLiveData<>();
        notServed(result, "loadPlanDetails");
        return result;
    }

    @Override
    public LiveData<Resource2<Void>> submitRecharge(ActivationInfo fiscalCode, ElmeLinOrder query, boolean value) {
        // into receives the Void answer as null data, so a success posts Success(null); a fresh
        // holder is built per call.
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // POST v2/elmelin/submit-within-order: the auto top-up (fiscalCode) with the order of an offer
        // (query), saving its payment method (value)
        windService.updatePreferences(contractId(), lineId(), new app.topup4.SubmitAutoRechargeWithinOrderRequest(fiscalCode, value, query), into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<List<Promotion>>> loadPromotions() {
        MutableLiveData<Resource2<List<Promotion>>> result = promotions;
        notServed(result, "loadPromotions");
        return result;
    }

    @Override
    public void logEvent() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<ContractAgreement>> getBalance() {
        // getConsumption makes the same call into the same mainViewModel.contractAgreement, so the
        // two share one answer.
        MutableLiveData<Resource2<ContractAgreement>> result = mainViewModel.contractAgreement;
        // contractsAgreementsV1
        windService.fetchServiceLimits(contractId(), lineId(), into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<DeviceSummary>> getDevices() {
        return devices;
    }

    @Override
    public LiveData<Resource2<ContractAgreement>> getConsumption() {
        MutableLiveData<Resource2<ContractAgreement>> result = mainViewModel.contractAgreement;
        // contractsAgreementsV1
        windService.fetchServiceLimits(contractId(), lineId(), into(result));
        return result;
    }

    @Override
    public void clearCache() {
        store.clear();
    }

    @Override
    public LiveData<Resource2<ChangeOrderSubcategory>> loadDashboard() {
        MutableLiveData<Resource2<ChangeOrderSubcategory>> result = dashboard;
        notServed(result, "loadDashboard");
        return result;
    }

    @Override
    public LiveData<Resource2<SimInfo>> loadSimInfo() {
        MutableLiveData<Resource2<SimInfo>> result = simInfo;
        notServed(result, "loadSimInfo");
        return result;
    }

    @Override
    public void updateSubscriptions(String msisdn, List<String> phoneList, List<String> promotionList) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<WindSession>> loadCategory(EnrichedResponse response) {
        // The credential is built from the enrichment answer and enrichedKey; after a good login,
        // deliverLogin saves it only if its rememberCredential field is set.
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // loginEnrichment with the tokens the enrichment page answered and the enrichment key
        WindCredential credential = new WindCredential(app.model2.LoginType.ENRICHED, response.getToken(), response.getTimeStamp(),
                enrichedKey, response.getLineType(), response.getLineInfo());
        authenticationService.loginEnriched(credential, loginInto(credential, result));
        return result;
    }

    @Override
    public LiveData<Resource2<Customer>> loadLimits() {
        // No call: the answer is read from the stored session and set synchronously with setValue,
        // so this must run on the main thread.
        MutableLiveData<Resource2<Customer>> result = mainViewModel.pendingResult;
        // The customer of the current line (its contact data), as the login profile holds it
        WindSession session = dataRepository.getSession();
        UserProfile2 profile = session == null ? null : session.getProfileApp();
        String lineId = session == null ? null : session.getCurrentLineId();
        // Without a profile or a current line the answer is Success(null), not a failure, so
        // observers must accept null data.
        result.setValue(new Success<>(profile == null || TextUtils.isEmpty(lineId) ? null : profile.findAccount(lineId)));
        return result;
    }

    @Override
    public LiveData<Void> observeLogout() {
        return mainViewModel.voidEvent;
    }

    @Override
    public LiveData<PaymentType> getLoginState() {
        return mainViewModel.paymentType;
    }

    @Override
    public LiveData<Resource2<List<LineOptionResponse>>> loadBenefits() {
        // loadOrders makes the same call into mainViewModel.lineOptions, so both members return
        // one shared answer.
        MutableLiveData<Resource2<List<LineOptionResponse>>> result = mainViewModel.lineOptions;
        // lineOptions
        windService.lineOption(contractId(), lineId(), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<String>> getDisplayName() {
        return displayName;
    }

    @Override
    public LiveData<Resource2<LineSettings>> loadSettings() {
        MutableLiveData<Resource2<LineSettings>> result = settings;
        notServed(result, "loadSettings");
        return result;
    }

    @Override
    public void setPreferredLanguage(String languageId, String languageCode, String regionCode) {
        // not served: no G3 service or local state answers it
    }

    /**
     * flowId, params and emailIsManaged go as given, with the contract of the selection or
     * session; the answer lands in a new holder through into.
     */
    @Override
    public LiveData<Resource2<Void>> changeSimStatus(String flowId, Parameters params, Boolean emailIsManaged) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // handleTrafficCostCybera
        windService.updateCybera(flowId, params, contractId(), emailIsManaged, into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<Contacts>> loadContacts() {
        MutableLiveData<Resource2<Contacts>> result = contacts;
        notServed(result, "loadContacts");
        return result;
    }

    @Override
    public LiveData<Resource2<Payments>> loadPayments() {
        MutableLiveData<Resource2<Payments>> result = payments;
        notServed(result, "loadPayments");
        return result;
    }

    @Override
    public LiveData<Resource2<AlertsInfo>> loadAlerts() {
        MutableLiveData<Resource2<AlertsInfo>> result = alerts;
        notServed(result, "loadAlerts");
        return result;
    }

    @Override
    public void sendSmsCode(String email, boolean wantSms, String countryId, String phoneNumber) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void disconnect() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void sendOrder(String orderId, CreditCard offer, boolean isRenewal, boolean isUsClient, TopUpOption dimension, String optId, String line, String codiceFiscalePartitaIVA, UserPersonalData value, CustomerRecord token, String descrizioneErrore) {
        // the credit card top-up (POST v0/ch-payment-gw/topup/CREDIT_CARD/submit): the payer's ip,
        // the card (its alias when saved: isRenewal), remember it (isUsClient), the amount, the
        // line topped up (optId) and the paying line (line), the payer's data and e-mail
        Line current = mainViewModel.getSelectedOffer();
        // The saved card's alias goes only for a renewal: isRenewal false sends an empty alias
        // even when the card has one, and a null error description becomes an empty string.
        String alias = isRenewal && offer != null && offer.getAlias() != null ? offer.getAlias() : "";
        submitTopUp(PaymentMethod.CREDIT_CARD, new app.topup4.TopUpSubmissionRequestCDC(optId, app.model7.ChannelType2.MOBILE.name(), orderId,
                current != null ? current.getStrIntegrationStack() : "", isOwnLine(optId), dimension != null ? dimension.getValue() : 0,
                current != null ? current.getActivationDate() : "", codiceFiscalePartitaIVA, value, token, payingLine(line), isUsClient,
                alias, descrizioneErrore != null ? descrizioneErrore : ""));
    }

    /** Sends a top-up's submit for the payment method; the answer goes to getTopUpSubmission. */
    private void submitTopUp(PaymentMethod method, app.topup4.LineActivationRequest request) {
        // Set to null before the call, so an observer of getTopUpSubmission never reads the
        // previous top-up's answer as this one's; all three top-up submits go through here.
        topUpSubmission.setValue(null);
        // method.name() becomes the payment path segment, for example CREDIT_CARD for sendOrder;
        // the request body carries the rest.
        windService.activateLine(customerId(), app.model7.ChannelType2.MOBILE.name(), method.name(), request, unwrapInto(topUpSubmission));
    }

    /** Whether the number topped up is the current line's own. */
    private boolean isOwnLine(String msisdn) {
        // A null msisdn, or no line known at all, gives false, since equals(null) is false.
        return msisdn != null && msisdn.equals(lineId());
    }

    /** The line that pays the top-up: the one named, else the current line. */
    private String payingLine(String line) {
        // TextUtils.isEmpty covers both null and an empty string: either falls back to lineId(),
        // which is itself null without a selection or session.
        return TextUtils.isEmpty(line) ? lineId() : line;
    }

    /**
     * Declared here, yet initialized before the constructor body like every instance field;
     * submitTopUp, fetchTopUpResult and cancelTopUp each clear their own holder before the call.
     */
    private final MutableLiveData<Resource2<SubmissionPSD2Response>> topUpSubmission = new MutableLiveData<>();
    private final MutableLiveData<Resource2<app.topup4.TopUpResultPSD2Response>> topUpResult = new MutableLiveData<>();
    private final MutableLiveData<Resource2<app.topup4.TopUpCancelPSD2Response>> topUpCancelResult = new MutableLiveData<>();

    @Override
    public void fetchDebitsResidualCredit(String brand, boolean forceRefresh) {
        MutableLiveData<Resource2<String>> result = mainViewModel.debitsResidualCredit;
        String line = lineId();
        // The answer already held for this line stands unless a refresh is asked
        if (!forceRefresh && line != null && line.equals(debitsResidualCreditLine) && result.getValue() instanceof Success) {
            return;
        }
        // Without a line there is nothing to ask for: the shared holder gets the not-served
        // failure instead.
        if (line == null) {
            notServed(result, "fetchDebitsResidualCredit");
            return;
        }
        // Recorded before the answer arrives; a failed answer still names this line, but it is not
        // a Success, so the next call for the same line retries.
        debitsResidualCreditLine = line;
        // GET v2/debits/credit/residual
        windService.fetchReceipt(brand, line, unwrapInto(result));
    }

    @Override
    public LiveData<Resource2<String>> getDebitsResidualCredit() {
        return mainViewModel.debitsResidualCredit;
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getTopUpSubmission() {
        return topUpSubmission;
    }

    /** The body of a top-up's result or cancel: its transaction (and key), for the line topped up. */
    private app.topup4.PSD2RequestBody topUpBody(String transactionId, boolean emailChanged, String token, String transactionKey, String lineId) {
        // Example: transactionId T1 with a null key sends key T1; a null or empty lineId sends the
        // current line; a null token sends an empty one.
        String id = transactionId != null ? transactionId : "";
        return new app.topup4.PSD2RequestBody(id, app.model7.ChannelType2.MOBILE.name(), emailChanged, token != null ? token : "",
                TextUtils.isEmpty(transactionKey) ? id : transactionKey, TextUtils.isEmpty(lineId) ? lineId() : lineId, contractId());
    }

    @Override
    public void fetchCreditCardTopUpResult(String transactionId, boolean emailChanged, String transactionKey, String lineId) {
        // The three result fetchers differ only in method and token; the credit card and account
        // ones send no token.
        fetchTopUpResult(PaymentMethod.CREDIT_CARD, topUpBody(transactionId, emailChanged, null, transactionKey, lineId));
    }

    @Override
    public void fetchPayPalTopUpResult(String transactionId, String token, boolean emailChanged, String transactionKey, String lineId) {
        fetchTopUpResult(PaymentMethod.PAYPAL, topUpBody(transactionId, emailChanged, token, transactionKey, lineId));
    }

    @Override
    public void fetchAccountTopUpResult(PaymentMethod method, String transactionId, boolean emailChanged, String transactionKey, String lineId) {
        fetchTopUpResult(method, topUpBody(transactionId, emailChanged, null, transactionKey, lineId));
    }

    /** POST v1/ch-payment-gw/topup/{method}/result */
    private void fetchTopUpResult(PaymentMethod method, app.topup4.PSD2RequestBody body) {
        // Cleared first, so the screen never reads an earlier transaction's result as this one's.
        topUpResult.setValue(null);
        windService.fetchProfileUpdate(method.name(), customerId(), body, unwrapInto(topUpResult));
    }

    @Override
    public LiveData<Resource2<app.topup4.TopUpResultPSD2Response>> getTopUpResult() {
        return topUpResult;
    }

    @Override
    public void cancelCreditCardTopUp(String transactionId, Boolean emailChanged, String transactionKey, String lineId) {
        // A null emailChanged counts as false through Boolean.TRUE.equals.
        cancelTopUp(PaymentMethod.CREDIT_CARD, topUpBody(transactionId, Boolean.TRUE.equals(emailChanged), null, transactionKey, lineId));
    }

    @Override
    public void cancelPayPalTopUp(String token, String transactionId, Boolean emailChanged, String transactionKey, String lineId) {
        cancelTopUp(PaymentMethod.PAYPAL, topUpBody(transactionId, Boolean.TRUE.equals(emailChanged), token, transactionKey, lineId));
    }

    /** POST v1/ch-payment-gw/topup/{method}/cancel */
    private void cancelTopUp(PaymentMethod method, app.topup4.PSD2RequestBody body) {
        // Cleared first, for the same reason as the result holder.
        topUpCancelResult.setValue(null);
        windService.fetchDeviceDetails(method.name(), customerId(), body, unwrapInto(topUpCancelResult));
    }

    @Override
    public LiveData<Resource2<app.topup4.TopUpCancelPSD2Response>> getTopUpCancelResult() {
        return topUpCancelResult;
    }

    @Override
    public LiveData<Resource2<LineThreshold>> loadSubscriptionsFromLines() {
        // Returns mainViewModel.lineThreshold, which reloadStatus fills; no call is made here.
        return mainViewModel.lineThreshold;
    }

    @Override
    public LiveData<Resource2<List<LineOptionResponse>>> loadOrders() {
        MutableLiveData<Resource2<List<LineOptionResponse>>> result = mainViewModel.lineOptions;
        // lineOptions
        windService.lineOption(contractId(), lineId(), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<SurveyResponse>> loadSurvey(String codeOption, String msisdn) {
        MutableLiveData<Resource2<SurveyResponse>> result = new MutableLiveData<>();
        notServed(result, "loadSurvey");
        return result;
    }

    @Override
    public LiveData<Resource2<ContractsResponse>> loadContracts(List<String> currentKey, String toBeListed) {
        MutableLiveData<Resource2<ContractsResponse>> result = new MutableLiveData<>();
        notServed(result, "loadContracts");
        return result;
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadPlanOffers(String val, SubscriptionType subscriptionType, boolean canUse, String code, String cartId, boolean force, String channel) {
        MutableLiveData<Resource2<ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        notServed(result, "loadPlanOffers");
        return result;
    }

    /**
     * The card submission answer goes to customerStatus, which getCustomerStatus returns;
     * setNotificationPref asks for the verification afterwards.
     */
    @Override
    public void sendReport(String id, boolean isNumber, String text, UserPersonalData card, CustomerRecord token) {
        // the card saved with PSD2 verification (POST v0/ch-alias/alias: channel, remember flag,
        // e-mail, personal data); the answer, with its verification page, goes to getCustomerStatus
        windService.applyOffer(customerId(), new app.topup4.AddCreditCardAliasSubmissionRequest(id, isNumber, text, card, token),
                unwrapInto(customerStatus));
    }

    @Override
    public LiveData<Resource2<PinStatus>> getPinStatus() {
        return pinStatus;
    }

    @Override
    public void saveAddress(String city, String command) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setUserPrefs(String lang, String val) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<BaseModel<Bill>>> loadAppointments() {
        return mainViewModel.billEvent1;
    }

    @Override
    public LiveData<Resource2<HashTripletta>> getInvoiceList() {
        // The same mainViewModel.hashTriplet that loadOffers fills.
        return mainViewModel.hashTriplet;
    }

    @Override
    public LiveData<Line> getSelectedLine() {
        // The selected line as selectLine, setActiveLine and clearSelectedLine set it.
        return mainViewModel.selectedOffer;
    }

    @Override
    public LiveData<Resource2<String>> getAddress() {
        return address;
    }

    @Override
    public void clearSelection() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<String>> getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setAutoRenew(String msisdn, boolean enabled) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<String>> getToken() {
        return token;
    }

    @Override
    public LiveData<NewsState> getSession() {
        // Returns mainViewModel.newsState; the stored session itself is read through
        // getCurrentUser.
        return mainViewModel.newsState;
    }

    @Override
    public void removeLines(ArrayList<String> checkList) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setRoamingOptions(boolean profiling, boolean email, DeviceInformation deviceInfo, boolean sms, ShopLink link, String text) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> isEligible() {
        return isEligible;
    }

    @Override
    public LiveData<Resource2<WindSession>> loadPaymentMethods(WindCredential authRequest) {
        // This WindCredential overload is not served; the String overload further down makes a
        // real call into farcPayments.
        MutableLiveData<Resource2<WindSession>> result = new MutableLiveData<>();
        notServed(result, "loadPaymentMethods");
        return result;
    }

    @Override
    public LiveData<Resource2<TiedInfo>> loadContractDetails() {
        // POST v0/ch/cpe/phone: the phones the selected line pays in instalments
        String contractId = contractId();
        String lineId = lineId();
        // Without a contract or line no call is made and the holder is returned with whatever it
        // last held; without a selected line the status sent is empty.
        if (contractId != null && lineId != null) {
            Line line = mainViewModel.getSelectedOffer();
            windService.searchProducts(contractId, lineId, line == null ? "" : line.getLineStatusInfo(), unwrapInto(mainViewModel.tiedInfo));
        }
        return mainViewModel.tiedInfo;
    }

    @Override
    public void loadTerms() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<DeviceList>> getDeviceList() {
        return deviceList;
    }

    @Override
    public void setLanguage(String language) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<String>> getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void cancelRequests() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void startTimer() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<Membership>> loadSecurityInfo() {
        return mainViewModel.membership;
    }

    @Override
    public void sendPasscode(String msisdn, String secretKey, boolean useFingerprint, boolean useFaceId, String securityQuestions, String securityAnswer, String pin) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<LandingOutput>> getPermissions() {
        return permissions;
    }

    @Override
    public LiveData<Resource2<MobileOffers>> loadMobileOffers(String key, String keyToChange, Boolean updatedPackage) {
        MutableLiveData<Resource2<MobileOffers>> result = new MutableLiveData<>();
        notServed(result, "loadMobileOffers");
        return result;
    }

    @Override
    public LiveData<Resource2<Bill>> payBill(String serviceId, List<RemoveOrder> model) {
        // removal of the selected line's option (POST v2/order/change-order/remove); the screens read only the outcome
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        // outcomeInto with the remove answer's ApiError: no error gives Success(null), an error
        // goes to handleApiErrorOnly, and a BaseModel body becomes a model error.
        windService.removeOrder(contractId(), lineId(), serviceId, model, false, "",
                outcomeInto(result, app.model3.ChangeOrderRemoveResponse::getApiError));
        return result;
    }

    @Override
    public void reloadAll() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void deleteAccount(String msisdn) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public Calendar getExpiryDate() {
        return null;
    }

    @Override
    public void clearErrors() {
        // clearErrorState does the same; errors is the throwable event getErrors2 returns.
        mainViewModel.errors.cancelPending();
    }

    @Override
    public LiveData<Resource2<Boolean>> verifyCode(String code, String value) {
        MutableLiveData<Resource2<Boolean>> result = new MutableLiveData<>();
        notServed(result, "verifyCode");
        return result;
    }

    @Override
    public LiveData<Resource2<Membership>> loadBillingHistory(Invite items) {
        // Writes the invite answer into mainViewModel.membership, which loadSecurityInfo also
        // returns.
        MutableLiveData<Resource2<Membership>> result = mainViewModel.membership;
        // friends
        windService.fetchAppointments(contractId(), lineId(), items, into(result));
        return result;
    }

    /**
     * Like payBill, but the create answer's ApiError decides the outcome; token, parameters and
     * codes go as given.
     */
    @Override
    public LiveData<Resource2<Bill>> applyChangeOrder(String token, List<ChangeOrderParameters> parameters, List<String> codes) {
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        // changeOrderEdit of the selected line's option (its parameters); only its outcome is read
        windService.activateOrder(contractId(), lineId(), token, parameters, codes, false, "",
                outcomeInto(result, app.model3.ChangeOrderCreateResponse::getApiError));
        return result;
    }

    @Override
    public LiveData<Resource2<List<Plan>>> loadPlans() {
        MutableLiveData<Resource2<List<Plan>>> result = plans;
        notServed(result, "loadPlans");
        return result;
    }

    @Override
    public LiveData<Resource2<CarrierInfo>> getCarrierInfo() {
        return carrierInfo;
    }

    @Override
    public LiveData<Resource2<PhoneAssistance>> loadPhoneAssistance(String lineId, Boolean includeSecondary) {
        MutableLiveData<Resource2<PhoneAssistance>> result = new MutableLiveData<>();
        notServed(result, "loadPhoneAssistance");
        return result;
    }

    @Override
    public LiveData<Resource2<EnrichedResponse>> getCustomer() {
        // The tokens land in mainViewModel.enrichedResponse; passing that answer to loadCategory
        // logs in with them.
        MutableLiveData<Resource2<EnrichedResponse>> result = mainViewModel.enrichedResponse;
        // fetchEnrichedToken: the enrichment page answers with the line's tokens
        authenticationService.fetchEnrichedToken(enrichedUrl, into(result));
        return result;
    }

    @Override
    public void fetchRealSimMsisdnOverAuth(boolean showProgress) {
        MutableLiveData<Resource2<String>> result = mainViewModel.realSimMsisdn;
        // The last number is cleared first, so no observer reads an old one; a failure only hides
        // the progress and leaves the value null.
        result.setValue(null);
        // Each path below lowers the progress exactly once after it went up: a failed token call,
        // a token success without a body, a failed second call, or its success. Example: with
        // showProgress true and a failed second call, adjustProgress runs with true and then with
        // false.
        if (showProgress) {
            setCallerLoading(true, "fetchRealMsisdn");
        }
        // fetchEnrichedToken, then the enrichment key with the tokens: msisdnEnriched
        authenticationService.fetchEnrichedToken(enrichedUrl, new WindService.Callback2<EnrichedResponse>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                if (showProgress) {
                    setCallerLoading(false, "fetchRealMsisdn");
                }
            }

            @Override
            public void onSuccess(@Nullable EnrichedResponse enriched, Request request) {
                if (enriched == null) {
                    // A token answer without a body is treated as the first call's failure, which
                    // also lowers the progress.
                    onFailure(new ServerError(), request);
                    return;
                }
                windService.fetchBillingAddress(enriched.getToken(), enriched.getTimeStamp(), enrichedKey, enriched.getLineType(),
                        enriched.getLineInfo(), new WindService.Callback2<BaseModel<String>>() {
                            @Override
                            public void onFailure(@NonNull ServerError error, Request request) {
                                if (showProgress) {
                                    setCallerLoading(false, "fetchRealMsisdn");
                                }
                            }

                            @Override
                            public void onSuccess(@Nullable BaseModel<String> model, Request request) {
                                if (showProgress) {
                                    setCallerLoading(false, "fetchRealMsisdn");
                                }
                                // The second answer's data goes out as it is, without a status
                                // check; a missing body gives Success(null).
                                result.postValue(new Success<>(model == null ? null : model.getDataValue()));
                            }
                        });
            }
        });
    }

    @Override
    public LiveData<Resource2<String>> getStringResult() {
        return mainViewModel.realSimMsisdn;
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> getLoginStateEvent() {
        return mainViewModel.sessionValid;
    }

    @Override
    public LiveData<Resource2<WindSession>> loadDetails(WindCredential credential, String code) {
        // The code goes with the credential to the line login, and its answer is handled as every
        // other login's.
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // loginLite
        authenticationService.loginWithLine(credential, code, loginInto(credential, result));
        return result;
    }

    @Override
    public void setPrivacy(String policies) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void unregisterAll() {
        // not served: no G3 service or local state answers it
    }

    /**
     * Example: two active options give two entries in the request's list, while the option to
     * remove goes separately; an empty list sends an empty list.
     */
    @Override
    public LiveData<Resource2<BaseModel<app.model3.OptionRemoveCheckResponse>>> loadCallHistory(LineInfoDetailItem token, List<Option> tags) {
        MutableLiveData<Resource2<BaseModel<app.model3.OptionRemoveCheckResponse>>> result = new MutableLiveData<>();
        // option remove check: the option to remove and the line's active options, each by code and tokens
        List<app.category.OptionInfo2> active = new ArrayList<>();
        for (Option option : tags) {
            active.add(new app.category.OptionInfo2(option.getCode(), option.getTokenValue()));
        }
        windService.fetchServiceDetail(new app.model3.OptionRemoveCheckRequest(
                new app.category.OptionInfo2(token.getCode(), token.getTokenValue()), active), into(result));
        return result;
    }

    @Override
    public void updateLine(Line line, boolean status, boolean twoHintsSent, boolean isDisabled) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<Appliance>>> loadAppliances(String networkId) {
        MutableLiveData<Resource2<List<Appliance>>> result = new MutableLiveData<>();
        notServed(result, "loadAppliances");
        return result;
    }

    @Override
    public LiveData<Resource2<Bill>> changeOffer(ChangeOrderOffer order, String code, boolean status, String channel) {
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        notServed(result, "changeOffer");
        return result;
    }

    @Override
    public WindCredential getActiveCredential() {
        // The stored credential, null when none was saved.
        return dataRepository.getCredential();
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadCharges(String secureMsisdn, boolean contractId, boolean ignoredForModeInfoOrValid) {
        MutableLiveData<Resource2<ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        notServed(result, "loadCharges");
        return result;
    }

    @Override
    public void setRetryCount(Integer count) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void sendEmail(String token, boolean pending, String name, String description) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadInvoice(String datecreate) {
        // A new event holder per call; datecreate is passed with the contract and line.
        SingleLiveEvent<Resource2<Bill>> result = new SingleLiveEvent<>();
        // logMessage: the message is logged for the selected line
        windService.fetchBill(contractId(), lineId(), datecreate, unwrapInto(result));
        return result;
    }

    @Override
    public void setToken(String token) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<UnregisterAccountResponse>> loadSims(List<String> passcode) {
        // getSimCards returns this same mainViewModel.unregisterAccount.
        MutableLiveData<Resource2<UnregisterAccountResponse>> result = mainViewModel.unregisterAccount;
        // unregisterAccount of the accounts named
        windService.fetchPrices(passcode, unwrapInto(result));
        return result;
    }

    @Override
    public void clearAll() {
        // Clears cached answers and screen state but, unlike onLogout, keeps the stored session
        // and credential.
        store.clear();
        mainViewModel.resetState();
    }

    @Override
    public LiveData<Resource2<Bill>> loadPdf(String code, String period, boolean keepActiveNumber) {
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        notServed(result, "loadPdf");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchCurrentUser() {
        SingleLiveEvent<Resource2<RegistrationResponse>> result = currentUser;
        notServed(result, "fetchCurrentUser");
        return result;
    }

    @Override
    public void setDeviceId(String deviceId) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<LineBalance>> loadLineBalance(String number, String id) {
        MutableLiveData<Resource2<LineBalance>> result = new MutableLiveData<>();
        notServed(result, "loadLineBalance");
        return result;
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getAppStatus() {
        return appStatus;
    }

    @Override
    public MutableLiveData<Boolean> getIsLoading() {
        // loadingState, which setLoading sets, is a different flag from mainViewModel.loading,
        // which setLoadingVisible, hideLoader and the sub-components set.
        return mainViewModel.loadingState;
    }

    @Override
    public LiveData<Resource2<Bill>> activateOffer(ChangeOrderOffer item, String code, boolean status, String channel, String lineId) {
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        notServed(result, "activateOffer");
        return result;
    }

    @Override
    public LiveData<Resource2<Contract>> getLine() {
        MutableLiveData<Resource2<Contract>> result = mainViewModel.contract;
        // contractsLineUnfoldedV2, for the payment type of the session (before the dashboard has set it: the selected line's)
        PaymentType paymentType = mainViewModel.paymentType.getValue();
        Line line = mainViewModel.getSelectedOffer();
        // Example: with no payment type set yet and a selected line, the line's type is sent; a
        // set type wins over the line's; with neither, null is sent.
        windService.fetchSimCard(contractId(), lineId(), paymentType == null && line != null ? line.getPaymentType() : paymentType, unwrapInto(result));
        return result;
    }

    @Override
    public void submitSupport(PaymentMethod reason, String msisdn, boolean needsSim, String mnpCode, String description) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<TiedPaymentMethod>> getRemoteConfig() {
        return mainViewModel.tiedPaymentMethod;
    }

    @Override
    public void selectLine(Line line) {
        // setValue notifies observers of getSelectedLine at once and must run on the main thread.
        mainViewModel.selectedOffer.setValue(line);
        // The session follows the selected line, so the next start finds it again.
        WindSession session = dataRepository.getSession();
        // A null line clears the selection but leaves the session's line, so lineId() then falls
        // back to that line.
        if (session != null && line != null) {
            session.setCurrentLineId(line.getLineIdValue());
            dataRepository.updateSession(session);
        }
    }

    @Override
    public LiveData<Resource2<VersioningError>> loadPaymentConfig(boolean isMobile) {
        // getTrackingInfo makes the same call into the same mainViewModel.versioningErrorEvent.
        MutableLiveData<Resource2<VersioningError>> result = mainViewModel.versioningErrorEvent;
        // windVersioning
        windService.fetchUserInfo(unwrapInto(result));
        return result;
    }

    @Override
    public AppConfig getAppConfig() {
        // Before this start has fetched it, the config cached by an earlier one.
        AppConfig config = mainViewModel.offerUpdate.getValue();
        // With neither, null: the store answers what fetchAppConfig cached, and the cast takes
        // that value as an AppConfig.
        return config != null ? config : (AppConfig) store.get(CacheStore.APP_CONFIG_CACHE_KEY, AppConfig.class);
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadCustomerData(String link, String buyerEmail, String valManager, String lang, String sessionId, String channel, String origin) {
        SingleLiveEvent<Resource2<BasketPaymentResponse>> result = new SingleLiveEvent<>();
        notServed(result, "loadCustomerData");
        return result;
    }

    @Override
    public LiveData<Resource2<ApiError>> getLoginResult() {
        return loginResult;
    }

    @Override
    public void hideLoader() {
        // The same flag setLoadingVisible sets.
        mainViewModel.loading.setValue(false);
    }

    @Override
    public void closeSession() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<ContractStatus>> loadContractStatus(String icrId, String fulfillment) {
        MutableLiveData<Resource2<ContractStatus>> result = new MutableLiveData<>();
        notServed(result, "loadContractStatus");
        return result;
    }

    /**
     * Unlike most calls here, it sends the customer rather than the contract, together with the
     * line.
     */
    @Override
    public MutableLiveData<Resource2<CheckPendingContractsAgreementsResult>> getAuthState() {
        MutableLiveData<Resource2<CheckPendingContractsAgreementsResult>> result = mainViewModel.pendingContractsCheck;
        // checkPendingContractsAgreements
        windService.fetchAccountSummary(customerId(), lineId(), into(result));
        return result;
    }

    @Override
    public void sendFeedbackMessage(UserPersonalData customerData, String subject, String context, String note) {
        // not served: no G3 service or local state answers it
    }

    /**
     * The filter goes as given; the answer lands in topUpHistory, which getTopUpHistory returns.
     */
    @Override
    public void setFilter(GdpMovementsInput filter) {
        // POST v1/debits/credit/topup/history
        windService.fetchUserAccount(filter, unwrapInto(topUpHistory));
    }

    private final MutableLiveData<Resource2<billing.RechargeHistory>> topUpHistory = new MutableLiveData<>();

    @Override
    public LiveData<Resource2<billing.RechargeHistory>> getTopUpHistory() {
        return topUpHistory;
    }

    @Override
    public LiveData<Resource2<DeviceSummary>> getSummary() {
        return summary;
    }

    /**
     * Only triggers retryConnection, so the billing summary is fetched into
     * mainViewModel.billingSummaryResponse.
     */
    @Override
    public void disableAnalytics() {
        // the payment data screen's billing summary, asked as it opens and once its address is saved
        retryConnection();
    }

    @Override
    public void setMsisdn(String msisdn) {
        // The number is set first, so observers of mainViewModel.msisdn see it before the code is
        // asked for; the answer lands in customerListResult, which getCustomerListResult returns.
        mainViewModel.msisdn.setValue(msisdn);
        // POST v1/strong-auth/otp/generate: the code goes to this line (to the e-mail when null), for the user verifyOtp sends
        twoFactorAuthRepository.fetchDetails(api.request.SessionState.getInstance().getUsername(), msisdn, unwrapIntoCallback(customerListResult));
    }

    @Override
    public void registerDevice(String login, String email, String phoneNumber, String passcode, String deviceModel, String device) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<PhoneAssistance>> loadCoverageArea(String tmpAnswer) {
        MutableLiveData<Resource2<PhoneAssistance>> result = new MutableLiveData<>();
        notServed(result, "loadCoverageArea");
        return result;
    }

    @Override
    public void setCategory(PaymentType category) {
        // getLine and getLoginState read this payment type.
        mainViewModel.paymentType.setValue(category);
    }

    @Override
    public void setEmailAddress(String emailAddress, String reason) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void stopSync() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<WindSession>> loadCustomerAccount(String id) {
        // Not served, and its failure goes to a new holder, not to mainViewModel.userSession where
        // the real logins answer; loadSession, loadSelection, loadUserStatus and
        // loadProfileDetails do the same.
        MutableLiveData<Resource2<WindSession>> result = new MutableLiveData<>();
        notServed(result, "loadCustomerAccount");
        return result;
    }

    @Override
    public LiveData<Resource2<FarcMdpResponse>> getHomeData() {
        return homeData;
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchUsage() {
        SingleLiveEvent<Resource2<RegistrationResponse>> result = usage;
        notServed(result, "fetchUsage");
        return result;
    }

    @Override
    public void setRoaming(UserPersonalData subscription, String serviceId, String serviceTypeId) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<String>> fetchPhoneNumbers(boolean forceRead, Boolean savePermission) {
        SingleLiveEvent<Resource2<String>> result = new SingleLiveEvent<>();
        notServed(result, "fetchPhoneNumbers");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> fetchSettings() {
        SingleLiveEvent<Resource2<RegistrationResponse>> result = settings2;
        notServed(result, "fetchSettings");
        return result;
    }

    @Override
    public LiveData<WindSession> getBillingStatus() {
        // The repository's session LiveData.
        return dataRepository.getSessionLiveData();
    }

    @Override
    public void updateNumber(String currentNumber, String newNumber) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<LineConsumption>> loadLineConsumption(String msisdn) {
        MutableLiveData<Resource2<LineConsumption>> result = new MutableLiveData<>();
        notServed(result, "loadLineConsumption");
        return result;
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getCustomerStatus() {
        return customerStatus;
    }

    private final MutableLiveData<Resource2<app.topup4.PSD2ResultResponse>> creditCardAliasResult = new MutableLiveData<>();

    @Override
    public LiveData<Resource2<app.topup4.PSD2ResultResponse>> getCreditCardAliasResult() {
        return creditCardAliasResult;
    }

    @Override
    public void clearPreferences() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setUserName(String userName) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setSecretKey(String cardDetails) {
        // not served: no G3 service or local state answers it
    }

    /**
     * getCacheAge, getLastUpdateTime and getLastSyncTime all answer 0 whatever they are asked.
     */
    @Override
    public long getCacheAge(String isTemporary) {
        return 0L;
    }

    /**
     * Ids come from the selection or session and may be null; the answer lands in
     * mainViewModel.billingSummaryResponse, which getNotifications returns.
     */
    @Override
    public void retryConnection() {
        // billing summary (payment method, billing address, e-conto) of the selected line
        windService.fetchQuote(new BillingSummaryRequest(lineId(), contractId(), customerId(), ""),
                unwrapInto(mainViewModel.billingSummaryResponse));
    }

    @Override
    public LiveData<Resource2<List<SubAccount>>> loadSubscriptionsList() {
        MutableLiveData<Resource2<List<SubAccount>>> result = subscriptionsList;
        notServed(result, "loadSubscriptionsList");
        return result;
    }

    @Override
    public LiveData<Resource2<WindSession>> getDetails() {
        return details;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The texts of the service's error codes, which the error handling also maps codes with.
        Map<String, String> messages = ErrorMessages.getInstance().getErrorMessages();
        // The map read before the fetch is returned: while no texts are known, each call returns
        // that empty map and asks again, and only later calls see what the fetch stored.
        if (messages.isEmpty()) {
            // retrieveErrorCodes: asked once none are known; the texts serve the next look-up
            windService.fetchAppSettings(new WindService.Callback2<BaseModel<Map<String, String>>>() {
                // A failed fetch is dropped without a report, so the next call that finds no texts
                // retries.
                @Override
                public void onFailure(@NonNull ServerError error, Request request) {
                }

                @Override
                public void onSuccess(@Nullable BaseModel<Map<String, String>> model, Request request) {
                    if (model != null && model.getDataValue() != null) {
                        ErrorMessages.getInstance().setErrorMessages(model.getDataValue());
                    }
                }
            });
        }
        return messages;
    }

    @Override
    public WindSession getCurrentUser() {
        return dataRepository.getSession();
    }

    /**
     * The first argument is passed on as loadOfferDetail's language, and the answer lands in
     * mainViewModel.offerDetail.
     */
    @Override
    public void addCard(String linkPuntoVendita, CatalogOfferDetailRequest cardInfo) {
        // the catalog detail of a line-info item in the language given, into getOfferDetail
        loadOfferDetail(linkPuntoVendita, cardInfo);
    }

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getLiveUser() {
        return liveUser;
    }

    @Override
    public LiveData<Resource2<RecentCalls>> loadRecentCalls() {
        MutableLiveData<Resource2<RecentCalls>> result = recentCalls;
        notServed(result, "loadRecentCalls");
        return result;
    }

    @Override
    public void setMnpListener(OtpVerificationRequest request) {
        // validateOtpForMnp; no holder of these contracts takes its answer
        windService.fetchRechargeHistory(request, unwrapInto(new MutableLiveData<Resource2<Bill>>()));
    }

    @Override
    public LiveData<Resource2<Boolean>> checkStatus(String currentStatus, String nextStatus) {
        MutableLiveData<Resource2<Boolean>> result = new MutableLiveData<>();
        notServed(result, "checkStatus");
        return result;
    }

    @Override
    public boolean isStarted() {
        // Only asks for a stored session; isReady also needs it to be valid.
        return dataRepository.getSession() != null;
    }

    @Override
    public LiveData<Integer> getCounter() {
        return counter;
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadDetailsForLine(String selectedDate, SubscriptionType selectedOption, boolean includeActivity, boolean needsLoading) {
        MutableLiveData<Resource2<ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        notServed(result, "loadDetailsForLine");
        return result;
    }

    @Override
    public LiveData<Resource2<Bill>> loadTransactions(String msisdn, String contractId) {
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        notServed(result, "loadTransactions");
        return result;
    }

    @Override
    public void start() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void stop() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<WindSession>> loadSelection(WindCredential credential) {
        MutableLiveData<Resource2<WindSession>> result = new MutableLiveData<>();
        notServed(result, "loadSelection");
        return result;
    }

    /**
     * getChatInfo returns this same mainViewModel.mnpGeneric.
     */
    @Override
    public void setOnCheckout(MnpRequestOtp mnpRequestOtp) {
        // requestOtpForMnp
        windService.fetchDocument(mnpRequestOtp, unwrapInto(mainViewModel.mnpGeneric));
    }

    @Override
    public void checkForUpdates() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void addItem(TicketFavorite offer) {
        // addItem, removeItem, getCartItems and getCartItem all work on the repository's
        // favorites.
        dataRepository.addFavorite(offer);
    }

    @Override
    public LiveData<Resource2<List<Promotion>>> getItemsList() {
        return itemsList;
    }

    @Override
    public LiveData<Resource2<CartLines>> getCartLines() {
        return cartLines;
    }

    @Override
    public LiveData<Resource2<Bill>> loadCardInfo(String transactionId) {
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        notServed(result, "loadCardInfo");
        return result;
    }

    @Override
    public MutableLiveData<Resource2<ContractAgreementsOrdered>> getSelectedPlan() {
        // contractAgreements, a different holder from the contractAgreement that getBalance and
        // getConsumption fill.
        MutableLiveData<Resource2<ContractAgreementsOrdered>> result = mainViewModel.contractAgreements;
        // contractsAgreements
        windService.fetchContract(contractId(), lineId(), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<Void>> activateCard(String packageId, String htoken) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "activateCard");
        return result;
    }

    @Override
    public LiveData<Resource2<RegisteredPaymentMethods>> loadOptionsFor(List<Contract> devices, String rateId) {
        MutableLiveData<Resource2<RegisteredPaymentMethods>> result = new MutableLiveData<>();
        // POST v1/ch-payment/registered-payment-methods: the current line's, with the SME contracts
        // (devices), on the channel (rateId)
        windService.fetchAddonOptions(app.brand.BrandManager.Companion.getInstance().brandLabel(app.brand.Brand.ONEBRAND), customerId(),
                new app.topup4.RegisteredPaymentMethodsRequest(contractId(), rateId, lineId(), devices), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<List<CategoryItem>>> loadCategories(String lineId, String categoryId) {
        MutableLiveData<Resource2<List<CategoryItem>>> result = new MutableLiveData<>();
        notServed(result, "loadCategories");
        return result;
    }

    @Override
    public LiveData<Resource2<List<NotificationItem>>> getNotificationList() {
        return notificationList;
    }

    @Override
    public boolean isBusy() {
        // A null flag, before setBusy has run, counts as not busy.
        return Boolean.TRUE.equals(mainViewModel.busy.getValue());
    }

    @Override
    public LiveData<Resource2<Void>> saveRecharge(ActivationInfo info, boolean enabled) {
        // The third request argument is fixed to false, and the answer lands in a new holder
        // through into.
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // POST v2/elmelin/submit: the current line's auto top-up, saving its payment method (enabled)
        windService.saveBillingAddress(contractId(), lineId(), new app.topup4.SubmitAutoRechargeRequest(info, enabled, false), into(result));
        return result;
    }

    @Override
    public void createTicket(String type, String descrizione, String cluster, int vasQuantity, int customVasQuantity, int quantity, UserPersonalData paymentMethod, CustomerRecord customerDetails, String scratchCardId, boolean appliedDiscount, String lineId, boolean broadinsurance, String broadbandInsurance) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<AlertsSettings>> getAlertsSettings() {
        return alertsSettings;
    }

    @Override
    public LiveData<Resource2<ChangeOrderOffer>> loadCardOffer(String referenceCode, CatalogOfferDetailRequest card) {
        MutableLiveData<Resource2<ChangeOrderOffer>> result = new MutableLiveData<>();
        notServed(result, "loadCardOffer");
        return result;
    }

    @Override
    public void resetPasscode() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<Void>> loadDeliveries(ActivationInfo fiscalCode, ElmeLinOrder query, boolean value) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "loadDeliveries");
        return result;
    }

    @Override
    public void loadUsageRange(Date startDate, Date endDate, String title) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void clearNotifications() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<List<TicketFavorite>> getCartItems() {
        return dataRepository.getFavorites();
    }

    @Override
    public SingleLiveEvent<Resource2<String>> verifyPasscode(String type, String amount, String operationId, String transactionAmount, String description) {
        SingleLiveEvent<Resource2<String>> result = new SingleLiveEvent<>();
        notServed(result, "verifyPasscode");
        return result;
    }

    @Override
    public LiveData<Resource2<List<LineOffer>>> loadOptionsForLine(String selectedDate, Boolean selectedOption, Boolean promoR, String rId) {
        MutableLiveData<Resource2<List<LineOffer>>> result = new MutableLiveData<>();
        notServed(result, "loadOptionsForLine");
        return result;
    }

    @Override
    public LiveData<Resource2<BaseModel<String>>> getFileStatus() {
        return fileStatus;
    }

    @Override
    public void selectSim(Line line, boolean enabled, boolean annualInstallment, boolean btnAlpha) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setPaymentDate(String billingPeriodFrom, String billingPeriodTo, int i, String dueDate, boolean isTypeOfValue, boolean btnAlpha) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadSimOffers(String code, String channel, String subscriptionTryControls) {
        SingleLiveEvent<Resource2<BasketPaymentResponse>> result = new SingleLiveEvent<>();
        notServed(result, "loadSimOffers");
        return result;
    }

    @Override
    public boolean isRemembered() {
        return dataRepository.isRememberCredential();
    }

    @Override
    public void removeItem(TicketFavorite offer) {
        dataRepository.removeFavorite(offer);
    }

    /**
     * into delivers the raw body, so a body carrying error codes becomes a model error in errors,
     * which getErrors returns.
     */
    @Override
    public void selectContract(ContractAgreement contract) {
        // postContractsAgreements; its answer is what the consent screens await (getErrors: their
        // push-agreement / save result)
        windService.submitContractAgreement(contractId(), lineId(), contract, into(errors));
    }

    @Override
    public void deleteCard(String token) {
        removeCard(token);
    }

    @Override
    public MutableLiveData<Resource2<BaseModel<List<AccountPayment>>>> getDocuments() {
        return mainViewModel.accountPayments;
    }

    @Override
    public LiveData<Resource2<List<ChatOption>>> loadChatOptions(String msisdn, String processId) {
        MutableLiveData<Resource2<List<ChatOption>>> result = new MutableLiveData<>();
        notServed(result, "loadChatOptions");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<String>> sendOtp(String customerIdHash, ParametricTied accountNumberType, String idNumber, String countryLocationCode, String date, List<String> tiedBillingParams) {
        SingleLiveEvent<Resource2<String>> result = new SingleLiveEvent<>();
        notServed(result, "sendOtp");
        return result;
    }

    @Override
    public LiveData<Resource2<String>> loadLineStatus(Line line) {
        MutableLiveData<Resource2<String>> result = new MutableLiveData<>();
        notServed(result, "loadLineStatus");
        return result;
    }

    @Override
    public LiveData<Resource2<FilterOptions>> getFilterOptions() {
        return filterOptions;
    }

    @Override
    public void deleteNotification(String messageId) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<AppConfig>> fetchAppConfig(String version, String channel) {
        // result is mainViewModel.appConfigEvent, shared by every caller.
        SingleLiveEvent<Resource2<AppConfig>> result = mainViewModel.appConfigEvent;
        // fetchAppConfig: the answer is also the latest config the screens read
        authenticationService.fetchAppConfig(version, channel, new WindService.Callback2<AppConfig>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, result);
            }

            @Override
            public void onSuccess(@Nullable AppConfig data, Request request) {
                // A null config is not cached, but offerUpdate still receives null, so
                // getAppConfig then falls back to a config an earlier start cached.
                if (data != null) {
                    store.put(CacheStore.APP_CONFIG_CACHE_KEY, data, store.getTimeToLive());
                }
                mainViewModel.offerUpdate.postValue(data);
                // The store is written before the two posts, so a reader woken by offerUpdate
                // already finds the config cached.
                result.postValue(new Success<>(data));
            }
        });
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<JSONObject>> fetchAppGeolocationParamsConfig(String version, String channel) {
        SingleLiveEvent<Resource2<JSONObject>> result = mainViewModel.jsonEvent;
        // fetchAppGeolocationParamsConfig
        authenticationService.fetchAppGeolocationParamsConfig(version, channel, into(result));
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<AuthConfig>> fetchLoginConfig(String version) {
        SingleLiveEvent<Resource2<AuthConfig>> result = mainViewModel.authConfigEvent;
        // fetchLoginConfig
        authenticationService.fetchLoginConfig(version, into(result));
        return result;
    }

    @Override
    public LiveData<TicketFavorite> getCartItem(Integer position) {
        // position is passed as given to the repository's favorite lookup.
        return dataRepository.getFavoriteByCity(position);
    }

    @Override
    public LiveData<Resource2<SupportInfo>> getSupportInfo() {
        return supportInfo;
    }

    @Override
    public LiveData<Resource2<BaseModel<AccountDetails>>> loadAccountDetails(boolean isCensored, String idType, String identifier, String type) {
        MutableLiveData<Resource2<BaseModel<AccountDetails>>> result = new MutableLiveData<>();
        notServed(result, "loadAccountDetails");
        return result;
    }

    @Override
    public MutableLiveData<Resource2<Void>> getAlertState() {
        return alertState;
    }

    @Override
    public SingleLiveEvent<Resource2<String>> sendLoginCode(boolean lastRecharge, String customerIdHash, ParametricTied accountNumberType, String idNumber, String countryLocationCode, String date, List<String> tiedBillingParams) {
        SingleLiveEvent<Resource2<String>> result = new SingleLiveEvent<>();
        notServed(result, "sendLoginCode");
        return result;
    }

    @Override
    public LiveData<Resource2<PaymentMethods>> getPaymentMethods() {
        return paymentMethods;
    }

    @Override
    public LiveData<Resource2<ContractOffers>> getContractOffers() {
        return contractOffers;
    }

    @Override
    public void setTimestamp(String value, long key) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void markRead(List<String> notificationIds, boolean success) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void addBulkRequest(GdpMovementsInput filter) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<OfferDetails>> getCurrentSettings() {
        MutableLiveData<Resource2<OfferDetails>> result = mainViewModel.offerDetails;
        // mnpStatusCheck
        windService.fetchInvoice(lineId(), into(result));
        return result;
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void getCalendar(String hash, String yyyy, String mm) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<WindCredential> getCredential() {
        return dataRepository.getCredentialLiveData();
    }

    @Override
    public LiveData<Resource2<PSD2ConfigResponse>> getPSD2Config(String msisdn) {
        // msisdn goes as given, not the selected line's.
        MutableLiveData<Resource2<PSD2ConfigResponse>> result = mainViewModel.psd2Config;
        // getPSD2Config
        windService.fetchAccount(msisdn, into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<SplashImageResponse>> getSplashImage() {
        MutableLiveData<Resource2<SplashImageResponse>> result = mainViewModel.splashImage;
        // getSplashImage
        windService.fetchSettings(into(result));
        return result;
    }

    /**
     * Each call starts a request and returns the holder at once, so a caller first sees the
     * previous address, null at first, until the answer is posted.
     */
    @Override
    public LiveData<UserIpResponse> getUserIp() {
        // getUserIp: the address the payment pages are told; a failed call leaves the last one known
        windService.fetchSession(new WindService.Callback2<UserIpResponse>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
            }

            @Override
            public void onSuccess(@Nullable UserIpResponse data, Request request) {
                mainViewModel.userIp.postValue(data);
            }
        });
        return mainViewModel.userIp;
    }

    @Override
    public void setCredential(WindCredential credential) {
        // Saved whatever its rememberCredential field says, unlike after a login.
        dataRepository.saveCredential(credential);
    }

    @Override
    public MutableLiveData<Resource2<TiedPaymentMethod>> getSyncState() {
        return mainViewModel.tiedPaymentMethod;
    }

    @Override
    public void fetchTiedPaymentMethod() {
        // GET v1/payment/tied/contract/payment-method of the selected line
        String contractId = contractId();
        String lineId = lineId();
        // Without a contract or line nothing is called and the holder keeps its value.
        if (contractId == null || lineId == null) {
            return;
        }
        windService.fetchLinkedAccount(contractId, lineId, into(mainViewModel.tiedPaymentMethod));
    }

    @Override
    public void fetchInstallment() {
        // GET v0/ch/payment/tied/installment: the plans of the customer's lines; the selected line's is kept
        String customerId = customerId();
        String lineId = lineId();
        // The same guard as fetchTiedPaymentMethod, with the customer in place of the contract.
        if (customerId == null || lineId == null) {
            return;
        }
        MutableLiveData<Resource2<app.category.InstallmentDetails>> holder = mainViewModel.installmentDetails;
        windService.fetchLineDetails(customerId, lineId, new WindService.Callback2<BaseModel<app.category.Installment>>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, holder);
            }

            @Override
            public void onSuccess(@Nullable BaseModel<app.category.Installment> model, Request request) {
                if (model == null) {
                    errorHandler.handleServerError(request, new ServerError(), holder);
                } else if (model.getStatusValue() != UsageLabels.ResultCode.OK) {
                    errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), model, holder);
                } else {
                    app.category.InstallmentDetails plan = null;
                    List<app.category.InstallmentDetails> plans = model.getDataValue() != null ? model.getDataValue().getInstallments() : null;
                    if (plans != null) {
                        // The last entry for the line wins. Example: entries for L1, L2 and L1
                        // again keep the third; no entry for the line, or no list at all, posts
                        // Success(null).
                        for (app.category.InstallmentDetails candidate : plans) {
                            if (lineId.equals(candidate.getLineId())) {
                                plan = candidate;
                            }
                        }
                    }
                    holder.postValue(new Success<>(plan));
                }
            }
        });
    }

    @Override
    public LiveData<Resource2<app.category.InstallmentDetails>> getInstallment() {
        return mainViewModel.installmentDetails;
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadUsageDetails(String cid, boolean offer, String icrId, boolean includes, String identify) {
        MutableLiveData<Resource2<ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        notServed(result, "loadUsageDetails");
        return result;
    }

    @Override
    public LiveData<Resource2<PaymentStatus>> getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public SingleLiveEvent<Resource2<String>> getPinValue() {
        return pinValue;
    }

    @Override
    public LiveData<Resource2<RecurringCharges>> loadRecurringCharges(LineInfoDetailItem item) {
        MutableLiveData<Resource2<RecurringCharges>> result = new MutableLiveData<>();
        notServed(result, "loadRecurringCharges");
        return result;
    }

    @Override
    public void setUser(WindSession user) {
        // updateSession on the repository; saveUser calls saveSession instead.
        dataRepository.updateSession(user);
    }

    @Override
    public LiveData<Resource2<WindSession>> loadSession(WindCredential credential) {
        MutableLiveData<Resource2<WindSession>> result = new MutableLiveData<>();
        notServed(result, "loadSession");
        return result;
    }

    @Override
    public MutableLiveData<Resource2<ApiError>> loadApiError(String key, String value) {
        MutableLiveData<Resource2<ApiError>> result = new MutableLiveData<>();
        notServed(result, "loadApiError");
        return result;
    }

    @Override
    public MutableLiveData<Resource2<BaseModel<String>>> getErrors() {
        return errors;
    }

    @Override
    public void setSelectedCountry(String country) {
        selectedCountry.setValue(country);
    }

    @Override
    public void processResult(BaseModel<UserProfile2> body, Request request, WindCredential credential) {
        // Handled as a login answer into mainViewModel.userSession; deliverLogin ends with
        // setValue, so this must be called on the main thread.
        deliverLogin(body, request, credential, mainViewModel.userSession);
    }

    @Override
    public boolean isUpdateRequired() {
        // True once any versioning error is held; getLineOffer returns that same event.
        return mainViewModel.versioningError.getValue() != null;
    }

    @Override
    public LiveData<Resource2<LimitsState>> getLimitsState() {
        return limitsState;
    }

    @Override
    public LiveData<Resource2<Bill>> getSelfcareBalance() {
        return selfcareBalance;
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> loadNotificationSettings() {
        MutableLiveData<Resource2<SubmissionPSD2Response>> result = notificationSettings;
        notServed(result, "loadNotificationSettings");
        return result;
    }

    @Override
    public LiveData<Resource2<RoamingPacks>> getDashboardState() {
        return dashboardState;
    }

    @Override
    public void clearBackStack() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<VersioningError>> getTrackingInfo() {
        MutableLiveData<Resource2<VersioningError>> result = mainViewModel.versioningErrorEvent;
        // windVersioning
        windService.fetchUserInfo(unwrapInto(result));
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<BaseModel<List<AccountPayment>>>> loadPaymentHistory(String dateRange, String cid, String iccId) {
        // The same call as fetchBillProofs, but into a new holder per call instead of
        // mainViewModel.accountPayments.
        SingleLiveEvent<Resource2<BaseModel<List<AccountPayment>>>> result = new SingleLiveEvent<>();
        // payments tied to the bill (retrievePaymentTied): bill number, start and end date
        windService.fetchAlerts(customerId(), dateRange, cid, iccId, into(result));
        return result;
    }

    @Override
    public void saveLine(Line line, boolean isAllowed, boolean rmType) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void hideKeyboard() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void onStop() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<MnpProduct>>> getMnpOffers() {
        return mnpOffers;
    }

    @Override
    public LiveData<Resource2<Void>> changeNumber(String newNumber, String oldNumber, ActivationInfo topUp, boolean call, boolean removeSim) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "changeNumber");
        return result;
    }

    @Override
    public void reconnect() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<BasketSubmitResponse>> fetchRoamingState(boolean keep) {
        SingleLiveEvent<Resource2<BasketSubmitResponse>> result = new SingleLiveEvent<>();
        notServed(result, "fetchRoamingState");
        return result;
    }

    @Override
    public LiveData<Resource2<List<Device>>> loadDevices() {
        MutableLiveData<Resource2<List<Device>>> result = devices2;
        notServed(result, "loadDevices");
        return result;
    }

    @Override
    public boolean isNetworkAvailable() {
        // A missing ConnectivityManager or no active network counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void setCredentials(String password, String passcode) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setSimId(String simId) {
        // not served: no G3 service or local state answers it
    }

    /**
     * line must not be null. Example: a mobile SME line sends MOBILE and BUSINESS, any other
     * landline LANDLINE and CONSUMER; the answer is posted as the line's id with the token, or as
     * Success(null) without data.
     */
    @Override
    public LiveData<Resource2<HashTripletta>> loadOffers(Line line) {
        MutableLiveData<Resource2<HashTripletta>> result = mainViewModel.hashTriplet;
        // getChatbotHashedTripletta: the line's token for the chat sign-in (as the G2 manager's
        // fetchAndGetChatbotHashedTripletta, credentials login)
        windService.fetchHashedTripletta(line.getContractId(), line.getId(), line.isMobile() ? "MOBILE" : "LANDLINE",
                line.isSme() ? "BUSINESS" : "CONSUMER", "CREDENTIALS", new WindService.Callback2<app.model3.HashedTriplettaResponse>() {
                    @Override
                    public void onFailure(@NonNull ServerError error, Request request) {
                        errorHandler.handleServerError(request, error, result);
                    }

                    @Override
                    public void onSuccess(@Nullable app.model3.HashedTriplettaResponse response, Request request) {
                        result.postValue(new Success<>(response == null || response.getData() == null ? null
                                : new HashTripletta(line.getId(), response.getData().getToken())));
                    }
                });
        return result;
    }

    @Override
    public LiveData<Resource2<UsageInfo>> getCreditInfo() {
        return creditInfo;
    }

    @Override
    public LiveData<Resource2<UsageInfo>> getUsageInfo() {
        return usageInfo;
    }

    @Override
    public void clearSelectedLine() {
        // Only the view-model selection is cleared; the session's line stays, so lineId() falls
        // back to it.
        mainViewModel.selectedOffer.setValue(null);
    }

    @Override
    public void clearLoginState() {
        // Clears the stored credential only; the session stays.
        dataRepository.clearCredentialData();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void setPhone(String number) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setAddress(String address, String houseNumber) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<LineServiceResponse>>> getFaqs() {
        MutableLiveData<Resource2<List<LineServiceResponse>>> result = mainViewModel.lineServices;
        // lineServices of the selected line (POST v0/line/services), as loadBenefits loads its options
        Line line = mainViewModel.getSelectedOffer();
        // No selected line means no call; the holder returned is the one getPromoList also
        // returns. The line's payment type and category must be set, since their name() is taken.
        if (line != null) {
            windService.fetchOffers(new app.line.LineServiceRequest(line.getPaymentType().name(), line.getContractId(), line.getCustomerId(),
                    line.getId(), line.getLineCategory().name()), unwrapInto(result));
        }
        return result;
    }

    @Override
    public LiveData<Resource2<BaseModel<Boolean>>> checkSim(String iccId) {
        MutableLiveData<Resource2<BaseModel<Boolean>>> result = new MutableLiveData<>();
        notServed(result, "checkSim");
        return result;
    }

    /**
     * The token goes as the id of the removal; deleteContact makes this same call and returns its
     * holder.
     */
    @Override
    public void removeCard(String token) {
        // creditCardRemove; no holder of these contracts takes its answer
        windService.deleteSession(token, into(new MutableLiveData<Resource2<Void>>()));
    }

    @Override
    public LiveData<Resource2<Void>> loadTicket(String ticketId) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "loadTicket");
        return result;
    }

    @Override
    public void scheduleOrder(String type, String descrizione, String cluster, int vasQuantity, int customVasQuantity, int quantity, UserPersonalData paymentMethod, CustomerRecord customerDetails, String scratchCardId, boolean appliedDiscount, String lineId, boolean broadinsurance, String broadbandInsurance) {
        // not served: no G3 service or local state answers it
    }

    /**
     * Eligibility and new offers use a new holder per call; checkout and submit use shared holders
     * in mainViewModel.
     */
    @Override
    public LiveData<Resource2<List<MnpProduct>>> mnpCheckElegibility(MnpCheckElegibilityRequest request) {
        MutableLiveData<Resource2<List<MnpProduct>>> result = new MutableLiveData<>();
        // mnpCheckElegibility
        windService.fetchAddonList(request, unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<MnpCheckoutResponse>> mnpCheckout(MnpCheckoutRequest request) {
        MutableLiveData<Resource2<MnpCheckoutResponse>> result = mainViewModel.mnpCheckout;
        // mnpCheckout
        windService.fetchCertificate(request, unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<List<MnpProduct>>> mnpGetNewOffer(MnpStartRequest request) {
        MutableLiveData<Resource2<List<MnpProduct>>> result = new MutableLiveData<>();
        // mnpGetNewOffer
        windService.fetchInvoices(request, unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<MnpSubmitResponse>> mnpSubmit(MnpSubmitRequest request) {
        MutableLiveData<Resource2<MnpSubmitResponse>> result = mainViewModel.mnpSubmit;
        // mnpSubmit
        windService.fetchFile(request, unwrapInto(result));
        return result;
    }

    @Override
    public SingleLiveEvent<VersioningError> getLineOffer() {
        return mainViewModel.versioningError;
    }

    @Override
    public LiveData<Resource2<Boolean>> checkAvailability(String iccId, String unlockCode, String securityCode, String pukCode) {
        MutableLiveData<Resource2<Boolean>> result = new MutableLiveData<>();
        notServed(result, "checkAvailability");
        return result;
    }

    @Override
    public LiveData<Resource2<WindSession>> loadUserStatus(WindCredential authRequest) {
        MutableLiveData<Resource2<WindSession>> result = new MutableLiveData<>();
        notServed(result, "loadUserStatus");
        return result;
    }

    @Override
    public LiveData<Resource2<TicketEntry>> loadCartCheckout(String cartItemId, String cartId) {
        MutableLiveData<Resource2<TicketEntry>> result = new MutableLiveData<>();
        notServed(result, "loadCartCheckout");
        return result;
    }

    @Override
    public void setLimit(String id, String msisdn, Integer limitType, Float limit) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<Void>> deleteContact(String id) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // creditCardRemove of the card alias
        windService.deleteSession(id, into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<List<ProductItem>>> loadProducts(String iccId, boolean isPortability) {
        MutableLiveData<Resource2<List<ProductItem>>> result = new MutableLiveData<>();
        notServed(result, "loadProducts");
        return result;
    }

    @Override
    public LiveData<Resource2<CallSettings>> getCallSettings() {
        return callSettings;
    }

    @Override
    public boolean canLogin() {
        // Only asks whether a credential is stored.
        return dataRepository.getCredential() != null;
    }

    /**
     * The answer lands in creditCardAliasResult, which getCreditCardAliasResult returns.
     */
    @Override
    public void setNotificationPref(String id, String deviceId, boolean status) {
        // the verification of the card sent by sendReport (GET v0/ch-alias/alias: its transaction,
        // whether the payer changed the e-mail); the answer goes to getCreditCardAliasResult
        windService.changePlan(customerId(), deviceId, status, unwrapInto(creditCardAliasResult));
    }

    @Override
    public void saveUser(WindSession user) {
        dataRepository.saveSession(user);
    }

    @Override
    public void clearUserCache() {
        store.clear();
    }

    /**
     * The request goes as given, and the answer lands in mainViewModel.postAgreement.
     */
    @Override
    public void handleEvent(LineDateQuery request) {
        // gigaGreenPostAgreement
        windService.checkEligibility(request, unwrapInto(mainViewModel.postAgreement));
    }

    @Override
    public void resetFilters() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<LineServiceResponse>>> getPromoList() {
        return mainViewModel.lineServices;
    }

    @Override
    public void setReferrer(String token) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<TiedTopUpPricesResponse>> loadTimeline(String konterLicznika, List<String> stanRozrachunku) {
        // Both arguments go as given; the answer is shared in mainViewModel.tiedTopUpPrices.
        MutableLiveData<Resource2<TiedTopUpPricesResponse>> result = mainViewModel.tiedTopUpPrices;
        // topUpTiedPrices
        windService.fetchTiedTopUpPrices(konterLicznika, stanRozrachunku, unwrapInto(result));
        return result;
    }

    @Override
    public void setOtpCode(String code, String otpReference) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void submitContract(String iccId, String c2dCode, String unlockCode, boolean securityCode, String pukCode, UserPersonalData discount, CustomerRecord paymentMethod, ActivationInfo elmeLinTime, boolean isRenewal, boolean isUsClient, ElmeLinOrder errorMessage) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getDeviceState() {
        return deviceState;
    }

    @Override
    public LiveData<Resource2<SecuritySettings>> getSecuritySettings() {
        return securitySettings;
    }

    @Override
    public LiveData<Resource2<List<Ticket>>> loadNearbyShops(String limit, String creditLimit) {
        MutableLiveData<Resource2<List<Ticket>>> result = new MutableLiveData<>();
        notServed(result, "loadNearbyShops");
        return result;
    }

    @Override
    public void setHighContrast(boolean enabled) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getOrderStatus() {
        return orderStatus;
    }

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getSettingsState() {
        return settingsState;
    }

    @Override
    public LiveData<Resource2<VoucherList>> getVoucherList() {
        return voucherList;
    }

    @Override
    public long getLastUpdateTime() {
        return 0L;
    }

    @Override
    public LiveData<Resource2<Void>> deleteDevice(String iccId, String netPar, String subNet) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "deleteDevice");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadOffersHistory(String code, boolean force) {
        SingleLiveEvent<Resource2<BasketPaymentResponse>> result = new SingleLiveEvent<>();
        notServed(result, "loadOffersHistory");
        return result;
    }

    @Override
    public LiveData<Resource2<MnpGenericResponse>> getChatInfo() {
        return mainViewModel.mnpGeneric;
    }

    @Override
    public LiveData<Resource2<Void>> blockNumber(String msisdn, String reason) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "blockNumber");
        return result;
    }

    /**
     * The outcome comes only through onHeadersWithCode: 200 gives READY_PDF, any other code, for
     * example 202, UNREADY_PDF; onSuccess does nothing, and a failure is reported on the same
     * pdfStatus that observePdfStatus returns.
     */
    @Override
    public void unlinkAccount(String cdf, String billNumber, String billStack) {
        // The FARC bill detail (no body): its status code tells whether the bill's PDF is ready.
        windService.cancelOrder(cdf, billNumber, billStack, new WindService.Callback2<Void>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, mainViewModel.pdfStatus);
            }

            @Override
            public void onSuccess(@Nullable Void data, Request request) {
            }

            @Override
            public void onHeadersWithCode(@Nullable okhttp3.Headers headers, int code) {
                mainViewModel.pdfStatus.postValue(new Success<>(code == 200 ? billing2.PdfStatus.READY_PDF : billing2.PdfStatus.UNREADY_PDF));
            }
        });
    }

    @Override
    public LiveData<Resource2<List<FeaturedItem>>> loadFeatured() {
        MutableLiveData<Resource2<List<FeaturedItem>>> result = featured;
        notServed(result, "loadFeatured");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<Boolean>> isFirstLaunch() {
        return isFirstLaunch;
    }

    @Override
    public void saveSettings(String uiStyle, String lang, String notifications) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadPaymentOffers(String link, String code, String channel, String lang, String origin) {
        // the bank account (IBAN, holder's first and last name) for the bills of the line, answered by
        // update-with-communication; origin is the e-mail the change is confirmed to
        SingleLiveEvent<Resource2<BasketPaymentResponse>> result = new SingleLiveEvent<>();
        Line line = mainViewModel.getSelectedOffer();
        // Without a selected line the billing account id is null; link, code and channel fill the
        // bank account in the order its constructor takes them.
        app.basket.BasketPaymentMethodRequest method = new app.basket.BasketPaymentMethodRequest(null, customerId(), contractId(), null, null,
                billing2.PaymentMethod.BANK_ACCOUNT.name(), line == null ? null : line.getIdBillingAccount(),
                new app.basket.BankAccountBasket(null, code, link, channel, null, null, null), null, origin, null);
        windService.fetchPhoneInfo(new billing2.PaymentMethodRequest(true, method, customerId(), lang), unwrapInto(result));
        return result;
    }

    @Override
    public String getAccessToken() {
        WindSession session = dataRepository.getSession();
        // null without a session; updateToken checks the same token before refreshing.
        return session == null ? null : session.getCurrentToken();
    }

    @Override
    public void sendTicket(String category, String areaCode, String description, String phone, String rating) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void sendActivation(PaymentMethod scratchCard, String onceoffOffer, String modalitaPagamentoFacoltativaDifferita, TopUpOption dataRicaricaImmediata, String lineEnabled, String iccId, String signature, UserPersonalData nationalRegisterData, CustomerRecord lineId) {
        // the top-up charged to a billing account (POST v0/ch-payment-gw/topup/{CTL|SME}/submit):
        // the payer's ip, the account's billing code, the amount, the line topped up (lineEnabled)
        // and the paying line (iccId), the payer's data
        Line current = mainViewModel.getSelectedOffer();
        // The caller's PaymentMethod becomes the path segment through submitTopUp; as in the other
        // top-ups, isOwnLine and payingLine work on lineEnabled and iccId, and a null amount sends
        // 0.
        submitTopUp(scratchCard, new app.topup4.TopUpSubmissionRequestCTL(lineEnabled, app.model7.ChannelType2.MOBILE.name(), onceoffOffer,
                current != null ? current.getStrIntegrationStack() : "", isOwnLine(lineEnabled),
                dataRicaricaImmediata != null ? dataRicaricaImmediata.getValue() : 0, current != null ? current.getActivationDate() : "",
                signature, nationalRegisterData, lineId, payingLine(iccId), modalitaPagamentoFacoltativaDifferita));
    }

    @Override
    public LiveData<Resource2<LandingOutput>> getPushStatus() {
        return pushStatus;
    }

    @Override
    public LiveData<Resource2<BaseModel<SubscriptionRules>>> loadSubscriptionRules(boolean isOpen, String onceoffOffer, String packageCode) {
        MutableLiveData<Resource2<BaseModel<SubscriptionRules>>> result = new MutableLiveData<>();
        notServed(result, "loadSubscriptionRules");
        return result;
    }

    @Override
    public SingleLiveEvent<Boolean> isRegistered() {
        return isRegistered;
    }

    @Override
    public SingleLiveEvent<Resource2<BasketPaymentResponse>> loadTariffDetails(String link, String buyerEmail, String valManager, String lang, String sessionId, String channel, String origin, String code, String type, String reference) {
        SingleLiveEvent<Resource2<BasketPaymentResponse>> result = new SingleLiveEvent<>();
        notServed(result, "loadTariffDetails");
        return result;
    }

    @Override
    public void setAnalyticsEvent(AnalyticsEvent event) {
        // not served: no G3 service or local state answers it
    }

    /**
     * loginSource goes as the third argument with the customer and line; the answer lands in
     * mainViewModel.validatePendingItems.
     */
    @Override
    public void setLoginSource(String loginSource) {
        // pending card checks (validate/cdc/pending) for this cdf; the answer goes to getValidatePendingItems
        windService.fetchProductList(customerId(), lineId(), loginSource, unwrapInto(mainViewModel.validatePendingItems));
    }

    @Override
    public LiveData<Resource2<List<ValidatePendingItem>>> getValidatePendingItems() {
        return mainViewModel.validatePendingItems;
    }

    @Override
    public LiveData<Resource2<billing2.BillsResponse>> getCollectionBills() {
        return mainViewModel.billsResponse;
    }

    @Override
    public LiveData<Resource2<billing2.BillingAlertResponse>> getBillingAlerts() {
        return mainViewModel.billingAlert;
    }

    @Override
    public LiveData<Resource2<List<billing.TiedPayment>>> getTiedPayments() {
        return mainViewModel.tiedPayments;
    }

    @Override
    public LiveData<Resource2<List<billing.TiedPayment>>> getFarcPayments() {
        return farcPayments;
    }

    /**
     * into delivers the list as it is unless a body with error codes arrives; getFarcPayments
     * returns the holder.
     */
    @Override
    public void loadPaymentMethods(String cdf) {
        // the payments of the line's contract that the billing account's documents are matched with
        // (tiedPayments); the service takes the contract and line, not the cdf
        windService.fetchHistory(contractId(), lineId(), into(farcPayments));
    }

    /**
     * The answer lands in mainViewModel.accountPayments; loadPaymentHistory makes the same call
     * into a new holder.
     */
    @Override
    public void fetchBillProofs(String billNumber, String startDate, String endDate) {
        // payments tied to the bill (v1 retrievePaymentTied); the answer goes to getDocuments
        windService.fetchAlerts(customerId(), billNumber, startDate, endDate, into(mainViewModel.accountPayments));
    }

    @Override
    public void submitPaymentProof(billing2.PaymentProofRequest request) {
        // proof of a bill payment (payment-proof submit); the answer goes to getPaymentProofResult
        windService.fetchTokenFor(customerId(), request, unwrapInto(paymentProofResult));
    }

    @Override
    public LiveData<Resource2<String>> getPaymentProofResult() {
        return paymentProofResult;
    }

    /**
     * The lambda returns the wrapper's error only when isErrorMessageEmpty is true; otherwise the
     * answer counts as done and Success(null) is posted.
     */
    @Override
    public LiveData<Resource2<BaseModel<String>>> updateBillingAddress(Address address) {
        // updateBillingAddress of the selected line's contract; the answer carries only its outcome
        windService.fetchFeeSchedule(contractId(), lineId(), address, outcomeInto(billingAddressResult,
                (app.model5.ApiErrorWrapper w) -> w.isErrorMessageEmpty() ? w.getError() : null));
        return billingAddressResult;
    }

    @Override
    public LiveData<Resource2<BaseModel<String>>> getBillingAddressResult() {
        return billingAddressResult;
    }

    /**
     * These three answer fixed values, 0, null and false, whatever number they are given.
     */
    @Override
    public long getLastCheckTime(String msisdn) {
        // nothing in the app records a card-expiry check time for a number
        return 0L;
    }

    @Override
    public String getSavedCdf(String msisdn) {
        // nothing in the app saves a cdf for a number
        return null;
    }

    @Override
    public boolean isFinalKoUnderstood(String msisdn) {
        // nothing in the app records that the final KO of a number was acknowledged
        return false;
    }

    @Override
    public void refreshCustomer() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void refreshSettings(String section, String value) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void loadPaymentDetail() {
        // not served: no G3 service or local state answers it
    }

    /**
     * unwrapInto, not registrationInto, so this answer does not replace the stored sid.
     */
    @Override
    public void registerLoggedStart() {
        // registerLoggedStart; its answer goes to getRegistrationResult
        authenticationService.registerLoggedStart(unwrapInto(registrationResult));
    }

    private final MutableLiveData<Resource2<RegistrationResponse>> registrationResult = new MutableLiveData<>();

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getRegistrationResult() {
        return registrationResult;
    }

    /** The sid of the registration (or recovery) in progress: each next step sends it back. */
    private String registrationSid = "";
    private final MutableLiveData<Resource2<Bill>> otp = new MutableLiveData<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> otpRecoverVerify = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<RegistrationResponse>> pukRecoverVerify = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource2<Bill>> resetPassword = new SingleLiveEvent<>();

    /** Like unwrapInto, keeping the sid of the answered step for the next one. */
    private WindService.Callback2<BaseModel<RegistrationResponse>> registrationInto(@NonNull MutableLiveData<Resource2<RegistrationResponse>> holder) {
        // The sid is stored before the model is delivered, and also when the status is not OK, as
        // long as the model carries data; a failure leaves the sid as it was.
        return new WindService.Callback2<BaseModel<RegistrationResponse>>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, holder);
            }

            @Override
            public void onSuccess(@Nullable BaseModel<RegistrationResponse> model, Request request) {
                if (model != null && model.getDataValue() != null) {
                    registrationSid = model.getDataValue().getSid();
                }
                deliverModel(model, request, holder);
            }
        };
    }

    @Override
    public LiveData<Resource2<WindSession>> loginOtp(WindCredential credential) {
        // Like every login, the answer goes through loginInto into mainViewModel.userSession.
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // POST v4/login/otp
        authenticationService.loginContract(credential, loginInto(credential, result));
        return result;
    }

    @Override
    public LiveData<Resource2<WindSession>> loginPuk(WindCredential credential) {
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // POST v4/login/puk
        authenticationService.loginCredentialsAlt(credential, loginInto(credential, result));
        return result;
    }

    @Override
    public LiveData<Resource2<WindSession>> loginFix(WindCredential credential) {
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // GET v5/login/contract: the line and the customer code
        authenticationService.loginBasic(credential, loginInto(credential, result));
        return result;
    }

    @Override
    public void verifyTwoFactorOtp(String email, String otp) {
        MutableLiveData<Resource2<WindSession>> result = mainViewModel.userSession;
        // POST v1/strong-auth/otp/verify: the logged user's profile, as the other logins
        twoFactorAuthRepository.fetchStatus(email, otp, new WindService.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onSuccess(@Nullable BaseModel<UserProfile2> body, @NonNull Request request) {
                // No credential is passed, so deliverLogin saves none after this login.
                deliverLogin(body, request, null, result);
            }

            @Override
            public void onError(@NonNull ServerError error, @Nullable Request request) {
                errorHandler.handleServerError(request, error, result);
            }
        });
    }

    @Override
    public void registerLineId(String line) {
        // Starts the registration: no sid is sent, and the answer's sid is stored for the
        // following steps.
        authenticationService.registerLineId(new RecoverLineRequest(line), registrationInto(registrationResult));
    }

    @Override
    public void registerPassword(String password) {
        // Every step from here sends the sid stored by the last registrationInto answer, so the
        // steps must follow the order the backend expects; a step run before registerLineId or
        // recoverUsernameStart sends the field's initial value.
        authenticationService.registerPassword(new RecoverPasswordRequest(password, registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void registerEmail(String email) {
        // POST v1/auth-ob/register/email
        authenticationService.sendEmailConfirmation(new RecoverEmailRequest(email, registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void sendEmail(String mail) {
        // POST v1/auth-ob/register/email/send
        authenticationService.registerEmail(new RecoverEmailRequest(mail, registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void postSendOtp() {
        // Both OTP sends go through unwrapInto into otp, so neither updates the sid; getOtp
        // returns the holder.
        authenticationService.sendRecoverOtp(new OtpSendRequest(registrationSid), unwrapInto(otp));
    }

    @Override
    public void postSendOtp(String line) {
        // This overload sends only the line, no sid.
        authenticationService.sendLineOtp(new SendOtpRequest(line), unwrapInto(otp));
    }

    @Override
    public LiveData<Resource2<Bill>> getOtp() {
        return otp;
    }

    @Override
    public void postOtpVerify(String code) {
        authenticationService.enrichLogin(new OtpVerifyRequest(code, registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void postPukVerify(String puk) {
        authenticationService.verifyRegistrationPuk(new PukVerifyRequest(puk, registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void postHomeVerify(String phoneId, String num) {
        authenticationService.verifyHome(new HomeVerifyRequest(phoneId, num, registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void recoverUsernameStart(String mobile) {
        // Starts a recovery without a sid; its answer's sid replaces any registration sid, since
        // the two flows share the one field.
        authenticationService.recoverUsernameStart(new RecoverUsernameRequest(mobile), registrationInto(registrationResult));
    }

    @Override
    public void postRecoverSendOtp() {
        // Unlike postSendOtp, this send goes through registrationInto, so its answer's sid is
        // stored.
        authenticationService.sendRegistrationOtp(new OtpSendRequest(registrationSid), registrationInto(registrationResult));
    }

    @Override
    public void postOtpRecoverVerify(String code) {
        // Each recovery verification has its own holder but updates the one shared sid.
        authenticationService.verifyOtp(new OtpVerifyRequest(code, registrationSid), registrationInto(otpRecoverVerify));
    }

    @Override
    public LiveData<Resource2<RegistrationResponse>> getOtpRecoverVerify() {
        return otpRecoverVerify;
    }

    @Override
    public void postPukRecoverVerify(String puk) {
        authenticationService.verifyRecoveryPuk(new PukVerifyRequest(puk, registrationSid), registrationInto(pukRecoverVerify));
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getPukRecoverVerify() {
        return pukRecoverVerify;
    }

    private final SingleLiveEvent<Resource2<RegistrationResponse>> homeRecoverVerify = new SingleLiveEvent<>();

    @Override
    public void postHomeRecoverVerify(String phoneId, String num) {
        authenticationService.recoverHomeVerify(new HomeVerifyRequest(phoneId, num, registrationSid), registrationInto(homeRecoverVerify));
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getHomeRecoverVerify() {
        return homeRecoverVerify;
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> getResetPassword() {
        return resetPassword;
    }

    @Override
    public LiveData<Resource2<app.model7.OfferDetail>> loadOfferDetail(String language, app.model7.CatalogOfferDetailRequest request) {
        // no null in between: line info's list takes any answer but a success for a failed detail
        MutableLiveData<Resource2<app.model7.OfferDetail>> result = mainViewModel.offerDetail;
        // Both branches deliver into mainViewModel.offerDetail; which one runs depends on
        // SessionState's isWind() at call time. A null stack type sends an empty stack.
        if (app.brand.SessionState.Companion.getInstance().isWind()) {
            // POST v0/catalog/offer/detail (headers: customer, brand, stack, language)
            app.model2.LineStack stack = app.brand.SessionState.Companion.getInstance().getStackType();
            windService.changeTariff(customerId(), app.brand.BrandManager.Companion.getInstance().brandLabel(app.brand.Brand.ONEBRAND),
                    stack != null ? stack.name() : "", language, request, unwrapInto(result));
        } else {
            // GET ob/v1/order/offers: the option and its packet, no channel or discounted price
            windService.submitRating(request.getOfferCode(), request.getContractId(), request.getLineId(),
                    request.getPopzCode() != null ? request.getPopzCode() : "", null, null, unwrapInto(result));
        }
        return result;
    }

    @Override
    public LiveData<Resource2<app.model7.OfferDetail>> getOfferDetail() {
        return mainViewModel.offerDetail;
    }

    @Override
    public void clearOfferDetail() {
        // setValue(null) notifies observers of getOfferDetail with null.
        mainViewModel.offerDetail.setValue(null);
    }

    @Override
    public LiveData<Resource2<app.model3.ChangeOrderCheckResponse>> checkOffer(String offerCode, boolean restart) {
        // offer check of the selected line on the app channel (no campaign code, compatibility not verified)
        MutableLiveData<Resource2<app.model3.ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        Line line = mainViewModel.getSelectedOffer();
        // Without a selected line an empty payment type is sent, and the call is still made.
        String paymentType = line != null ? line.getPaymentType().name() : "";
        windService.updateSimSettings(contractId(), lineId(), offerCode, restart, "",
                it.dalvara.windmanager.model.offers.SalesChannel.APPW3.name(), paymentType, null, false, unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<Bill>> restartOffer(String offerCode) {
        // change order of the selected line's option, ordered again
        MutableLiveData<Resource2<Bill>> result = new MutableLiveData<>();
        windService.updateOrder(contractId(), lineId(), offerCode, null, true, "", new WindService.Callback2<BaseModel<String>>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, result);
            }

            @Override
            public void onSuccess(@Nullable BaseModel<String> model, Request request) {
                // a refused order comes here as the KO model (DefaultResponseErrorHandler)
                if (model != null && model.getStatusValue() != UsageLabels.ResultCode.OK) {
                    errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), model, result);
                    return;
                }
                // A null model falls through to Success(null); only a non-OK model is a failure,
                // unlike forgetPaymentMethod, which treats a missing body as a ServerError.
                result.postValue(new Success<>(null));
            }
        });
        return result;
    }

    /**
     * Loading fills the shared mainViewModel.sharedData, while adding and removing children get a
     * new holder per call.
     */
    @Override
    public LiveData<Resource2<shareddata.SharedDataInfo>> loadSharedDataInfo(String familyCode) {
        MutableLiveData<Resource2<shareddata.SharedDataInfo>> result = mainViewModel.sharedData;
        windService.fetchActivationStatus(contractId(), lineId(), familyCode, into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<shareddata.AddChildResponse>> addSharedDataChildren(List<String> phoneNumbers, String familyCode) {
        MutableLiveData<Resource2<shareddata.AddChildResponse>> result = new MutableLiveData<>();
        windService.searchStores(contractId(), lineId(), phoneNumbers, familyCode, into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<shareddata.RemoveChildResponse>> removeSharedDataChild(String phoneNumber, String familyCode) {
        MutableLiveData<Resource2<shareddata.RemoveChildResponse>> result = new MutableLiveData<>();
        // no PINF code of the child is known here
        windService.redeemPromo(contractId(), lineId(), phoneNumber, familyCode, "", into(result));
        return result;
    }

    /**
     * The current line goes alone; the answer lands in mainViewModel.passwordReset, which the
     * getter below returns.
     */
    @Override
    public void requestNetflixPasswordReset() {
        windService.fetchOfferResult(lineId(), unwrapInto(mainViewModel.passwordReset));
    }

    @Override
    public SingleLiveEvent<Resource2<app.model7.PasswordResetRequest>> getNetflixPasswordReset() {
        return mainViewModel.passwordReset;
    }

    /**
     * The answer lands in mainViewModel.inAppReview.
     */
    @Override
    public void retrieveInAppReviewStatus() {
        // retrieveInAppReviewStatus
        windService.fetchLatestVersion(unwrapInto(mainViewModel.inAppReview));
    }

    @Override
    public MutableLiveData<List<Alert>> getAlerts() {
        return alerts2;
    }

    @Override
    public LiveData<Resource2<CustomerProfile>> getCustomerProfile() {
        return customerProfile;
    }

    @Override
    public LiveData<Resource2<PlanDetails>> loadPlanChange(String customerId, Boolean forceCredentialUpdate) {
        MutableLiveData<Resource2<PlanDetails>> result = new MutableLiveData<>();
        notServed(result, "loadPlanChange");
        return result;
    }

    @Override
    public void onSessionStart() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void configureNotifications(boolean profiling, boolean newValue, DeviceInformation deviceInfo, boolean pushEnabled, ShopLink link, String text) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void clearFilters() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<Void>> getRechargeStatus() {
        return rechargeStatus;
    }

    @Override
    public void setVirtual(boolean virtual) {
        // Stored on the repository; nothing in this class reads it back.
        dataRepository.setVirtual(virtual);
    }

    @Override
    public void unsubscribe() {
        // not served: no G3 service or local state answers it
    }

    /**
     * The three arguments go as given, with the line; the answer lands in
     * mainViewModel.validateResult, which getValidateCreditCardResult and getNumbers return.
     */
    @Override
    public void sendSupport(String category, String note, String description) {
        // the outcome of the card verification (transaction, cdf, the done page's status: validate/cdc/result)
        windService.fetchOrderStatus(customerId(), new app.topup4.ValidateResultRequest(lineId(), category, note, description),
                unwrapInto(mainViewModel.validateResult));
    }

    @Override
    public LiveData<Resource2<String>> getAppToken() {
        return appToken;
    }

    @Override
    public LiveData<Resource2<FarcMdpResponse>> getRechargeOffers() {
        return rechargeOffers;
    }

    @Override
    public LiveData<List<Line>> getFavoriteNumbers() {
        return favoriteNumbers;
    }

    @Override
    public LiveData<Resource2<UnregisterAccountResponse>> getSimCards() {
        return mainViewModel.unregisterAccount;
    }

    @Override
    public LiveData<Resource2<List<Plan>>> loadNumbers(Boolean isSecondary) {
        MutableLiveData<Resource2<List<Plan>>> result = new MutableLiveData<>();
        notServed(result, "loadNumbers");
        return result;
    }

    @Override
    public LiveData<Resource2<List<NotificationItem>>> getRemoteConfigs() {
        return remoteConfigs;
    }

    @Override
    public LiveData<Resource2<ArrayList<String>>> getSuggestions() {
        return mainViewModel.stringList;
    }

    @Override
    public LiveData<Resource2<WindSession>> loadProfileDetails(String selectedInvoiceId, String id) {
        MutableLiveData<Resource2<WindSession>> result = new MutableLiveData<>();
        notServed(result, "loadProfileDetails");
        return result;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // loadingState, returned by getIsLoading, not the loading flag that setLoadingVisible
        // sets.
        mainViewModel.loadingState.setValue(isLoading);
    }

    @Override
    public void uploadFile(MnpDocumentUploadRequest model, File file) {
        // uploadDocument; no holder of these contracts takes its answer
        windService.uploadDocument(model, file, unwrapInto(new MutableLiveData<Resource2<String>>()));
    }

    /**
     * action must not be null, since its name() is sent; a null personalData sends an empty
     * e-mail. The customer goes twice, as an argument and inside the request body.
     */
    @Override
    public void saveCard(String cardId, UserPersonalData personalData, String holder, PaymentAction action) {
        // a card for the bills of this billing account (cdf), verified on the payment page (validate/cdc/alias)
        windService.fetchSubscriptions(customerId(), lineId(), new app.topup4.ValidateCreditCardAliasSubmissionRequest("MOBILE", customerId(), cardId,
                action.name(), holder, personalData == null ? "" : personalData.getEmail(), personalData),
                unwrapInto(validateCreditCardAlias));
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> getValidateCreditCardAlias() {
        return validateCreditCardAlias;
    }

    @Override
    public LiveData<Resource2<String>> getValidateCreditCardCancel() {
        return validateCreditCardCancel;
    }

    @Override
    public LiveData<Resource2<ValidateResultResponse>> getValidateCreditCardResult() {
        return mainViewModel.validateResult;
    }

    @Override
    public void refreshSession() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<Void>> getPaymentSettings() {
        return paymentSettings;
    }

    @Override
    public SingleLiveEvent<Resource2<WindSession>> updateToken() {
        // result is mainViewModel.userSessionEvent, shared by every caller; a refreshed session
        // comes through loginInto with the stored credential, which deliverLogin saves again only
        // if its remember flag is set.
        SingleLiveEvent<Resource2<WindSession>> result = mainViewModel.userSessionEvent;
        WindSession current = dataRepository.getSession();
        // No token: the failure goes to both the login state event and the caller's holder, and
        // nothing is called.
        if (current == null || TextUtils.isEmpty(current.getCurrentToken())) {
            // No session token to refresh: told on the login state event and to the caller
            ErrorDetail2 noToken = new ErrorDetail2(ERROR_NO_SESSION_TOKEN, null, ERROR_NO_SESSION_TOKEN);
            mainViewModel.sessionValid.postValue(new Failure<>(noToken));
            result.postValue(new Failure<>(noToken));
            return result;
        }
        // updateToken
        authenticationService.updateToken(loginInto(dataRepository.getCredential(), result));
        return result;
    }

    @Override
    public long getLastSyncTime() {
        return 0L;
    }

    @Override
    public LiveData<Resource2<ValidateResultResponse>> getNumbers() {
        return mainViewModel.validateResult;
    }

    @Override
    public void saveBackup() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<CyberaItem>>> loadTrafficOffers(String msisdn) {
        MutableLiveData<Resource2<List<CyberaItem>>> result = new MutableLiveData<>();
        notServed(result, "loadTrafficOffers");
        return result;
    }

    @Override
    public void setShowBanners(boolean isShown) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<List<Line>>> getFavorites() {
        return mainViewModel.offerDetailAdapters;
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> getCustomerCards() {
        return customerCards;
    }

    @Override
    public void logViewEvent() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getCurrentLine() {
        return currentLine;
    }

    /**
     * Selects the line as selectLine does, session included.
     */
    @Override
    public void setActiveLine(Line line, boolean shouldSkipOffers) {
        selectLine(line);
    }

    @Override
    public String getCachedEmail() {
        return null;
    }

    @Override
    public void setCart(List<Contract> cart, String annul) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<WindSession>> getBundles() {
        // The same mainViewModel.userSession every login answers in.
        return mainViewModel.userSession;
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getSimCardsState() {
        return simCardsState;
    }

    @Override
    public LiveData<String> getSelectedCountry() {
        return selectedCountry;
    }

    @Override
    public LiveData<Resource2<String>> getVersionInfo() {
        return versionInfo;
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadPaymentsForLine(String setCategoryId, SubscriptionType setCategoryPrivateKey, boolean filters, String filters1, boolean filters2, String filters3) {
        MutableLiveData<Resource2<ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        notServed(result, "loadPaymentsForLine");
        return result;
    }

    @Override
    public void setCheckoutCallback(GdpMovementsInput filterData) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<UserPreferences>> getUserPreferences() {
        return userPreferences;
    }

    @Override
    public void saveUserPreferences(String lang, String notifications, boolean emailNotifications) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<LoginPreferences>> getLoginPreferences() {
        return loginPreferences;
    }

    /**
     * Returns the holder updateBillingAddress returns, after starting the same call.
     */
    @Override
    public LiveData<Resource2<BaseModel<String>>> getDocumentLinks(Address street) {
        // the billing address of the payment-data screen: as updateBillingAddress
        return updateBillingAddress(street);
    }

    @Override
    public void resetSession() {
        // Clears the session only; the credential and remember flag stay, so canLogin can still be
        // true.
        dataRepository.clearSessionData();
    }

    @Override
    public void setReferralCode(String code) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void setLineStatus(Line line, String status, String reason) {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<TopUpPrices>> getWelcomeMessage() {
        return welcomeMessage;
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> loadRechargeOptions(String edit, String textEdit, String ccNumber, boolean ccv2, boolean show, UserPersonalData personalData, CustomerRecord shippingAddress, String scratchCard, String pinCode) {
        MutableLiveData<Resource2<SubmissionPSD2Response>> result = new MutableLiveData<>();
        notServed(result, "loadRechargeOptions");
        return result;
    }

    @Override
    public void clearErrorState() {
        mainViewModel.errors.cancelPending();
    }

    @Override
    public LiveData<Resource2<Void>> loadDocument(String cardId) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "loadDocument");
        return result;
    }

    @Override
    public SingleLiveEvent<Resource2<RegistrationResponse>> getSettingsList() {
        return settingsList;
    }

    @Override
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadUserOffers(String selectedInvoiceId, SubscriptionType selectedInvoiceObj, boolean needsAppointment, String counter, boolean openOnHover) {
        MutableLiveData<Resource2<ChangeOrderCheckResponse>> result = new MutableLiveData<>();
        notServed(result, "loadUserOffers");
        return result;
    }

    @Override
    public LiveData<Resource2<RechargeList>> getRechargeList() {
        return rechargeList;
    }

    @Override
    public String getTicketId() {
        return null;
    }

    @Override
    public void requestPermissions() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<MobileOffers>> loadLineBalanceList(String listName) {
        MutableLiveData<Resource2<MobileOffers>> result = new MutableLiveData<>();
        notServed(result, "loadLineBalanceList");
        return result;
    }

    /**
     * Only the contract is sent, not the line, with the four arguments as given.
     */
    @Override
    public SingleLiveEvent<Resource2<Bill>> loadDiscount(String cca3, String basicUrl, TargetAudience targetAudience, double totalGigs) {
        SingleLiveEvent<Resource2<Bill>> result = new SingleLiveEvent<>();
        // restartProduct
        windService.applyDiscount(contractId(), cca3, basicUrl, targetAudience, totalGigs, unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<VoucherList>> getSimStatus() {
        return simStatus;
    }

    @Override
    public SingleLiveEvent<Resource2<Bill>> loadCustomerInfo() {
        SingleLiveEvent<Resource2<Bill>> result = customerInfo;
        notServed(result, "loadCustomerInfo");
        return result;
    }

    @Override
    public void unlockSim() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public LiveData<Resource2<List<TiedPhone>>> getDiscountLines() {
        return mainViewModel.tiedPhones;
    }

    @Override
    public LiveData<Resource2<RechargeState>> getRechargeState() {
        return rechargeState;
    }

    @Override
    public LiveData<Resource2<LandingOutput>> getPaymentResult() {
        return paymentResult;
    }

    @Override
    public LiveData<Resource2<Void>> sendSmsVerification(String flowId, Parameters params, String customMessage, Boolean immediateAction) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        notServed(result, "sendSmsVerification");
        return result;
    }

    @Override
    public void setLoadingVisible(boolean z) {
        // The same flag the sub-components set through their loading callback, and that hideLoader
        // sets to false.
        mainViewModel.loading.setValue(z);
    }

    @Override
    public SingleLiveEvent<Throwable> getErrors2() {
        return mainViewModel.errors;
    }

    @Override
    public SingleLiveEvent<Boolean> observeSessionExpired() {
        return mainViewModel.sessionExpired;
    }

    @Override
    public LiveData<Resource2<billing2.PdfStatus>> observePdfStatus() {
        return mainViewModel.pdfStatus;
    }

    @Override
    public LiveData<Resource2<app.model5.BillingSummary>> observeInvoiceSummary() {
        return mainViewModel.billingSummary;
    }

    @Override
    public void setCallerLoading(boolean loading, String tag) {
        // The tag goes to adjustProgress with the change; hasPendingRequest and getProgress read
        // the resulting count.
        mainViewModel.adjustProgress(loading, tag);
    }

    @Override
    public void setCallerVisible(boolean visible, String tag) {
        mainViewModel.dialogVisible.setValue(visible);
    }

    @Override
    public void setBusy(boolean busy) {
        mainViewModel.busy.setValue(busy);
    }

    @Override
    public void showDialog() {
        mainViewModel.dialogVisible.setValue(true);
    }

    @Override
    public LiveData<Integer> getProgress() {
        return mainViewModel.progressCount;
    }

    @Override
    public void hideDialog() {
        mainViewModel.dialogVisible.setValue(false);
    }

    @Override
    public void refresh3() {
        // not served: no G3 service or local state answers it
    }

    @Override
    public void dismiss() {
        mainViewModel.dismissState();
    }

    /**
     * The customer goes with the channel and whether the user is logged in; a new holder per call.
     */
    @Override
    public LiveData<Resource2<List<PricesResponseChTopUp>>> getTopUpPrices(String channel, boolean isLogged) {
        MutableLiveData<Resource2<List<PricesResponseChTopUp>>> result = new MutableLiveData<>();
        // topUpPrices (logged or not logged)
        windService.fetchServices(customerId(), channel, isLogged, unwrapInto(result));
        return result;
    }

    /**
     * The ElmeLin members below each use a new holder per call, with the contract and line of the
     * selection or session.
     */
    @Override
    public LiveData<Resource2<app.topup4.CheckResponse>> checkElmeLin() {
        MutableLiveData<Resource2<app.topup4.CheckResponse>> result = new MutableLiveData<>();
        // GET v1/elmelin/check
        windService.fetchDiscounts(contractId(), lineId(), into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<app.topup4.CheckOrderPendingResponse>> checkElmeLinOrderPending() {
        MutableLiveData<Resource2<app.topup4.CheckOrderPendingResponse>> result = new MutableLiveData<>();
        // GET v1/elmelin/check-order-pending
        windService.fetchCustomerSegment(contractId(), lineId(), into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<Void>> disableElmeLin() {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // POST v1/elmelin/disable
        windService.deleteAccount(contractId(), lineId(), into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> submitElmeLinPsd2(boolean rememberCard, String email, UserPersonalData personalData,
            ActivationInfo activationInfo, boolean savePaymentMethod, ElmeLinOrder order) {
        // The alias request carries a fixed MOBILE channel, an empty e-mail when none is given, a
        // null fifth argument, and the auto top-up with false as its third flag.
        MutableLiveData<Resource2<SubmissionPSD2Response>> result = new MutableLiveData<>();
        // POST v2/elmelin/psd2/alias
        windService.fetchPlanChange(customerId(), contractId(), lineId(),
                new app.topup4.ElmeLinPSD2SubmissionRequest(app.model7.ChannelType2.MOBILE.name(), rememberCard, email != null ? email : "",
                        personalData, null, new app.topup4.AutoRechargeSubmitRequest(activationInfo, savePaymentMethod, false, order)),
                unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<app.topup4.PSD2ResultResponse>> getElmeLinPsd2Result(String transactionId, boolean emailChanged) {
        MutableLiveData<Resource2<app.topup4.PSD2ResultResponse>> result = new MutableLiveData<>();
        // GET v2/elmelin/psd2/alias/verify
        windService.updateSubscription(customerId(), transactionId, emailChanged, unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<app.topup4.GetPayPalTokenResult>> fetchElmeLinPayPalToken() {
        MutableLiveData<Resource2<app.topup4.GetPayPalTokenResult>> result = new MutableLiveData<>();
        // GET the PayPal token of the line (channel MOBILE)
        windService.fetchPayPalToken(contractId(), lineId(), into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<app.model5.LovParameters>> loadLovParameters(String ropzCode, List<String> tokenValues, List<String> identifiers) {
        // The request is built from the three arguments as given; the answer is shared in
        // mainViewModel.lovParameters, which getLovParametersLiveData returns.
        MutableLiveData<Resource2<app.model5.LovParameters>> result = mainViewModel.lovParameters;
        // POST v0/catalog/technical/data/lov
        windService.fetchLovParameters(new app.model5.LovParametersRequest(ropzCode, tokenValues, identifiers), unwrapInto(result));
        return result;
    }

    @Override
    public LiveData<Resource2<app.model5.LovParameters>> getLovParametersLiveData() {
        return mainViewModel.lovParameters;
    }

    @Override
    public void reloadStatus() {
        Line line = mainViewModel.getSelectedOffer();
        // No selected line: no call, and the holder keeps its value. Otherwise the category
        // follows isSme: an SME line sends MICRO_BUSINESS, any other CONSUMER.
        if (line == null) return;
        // the previous answer goes first: the traffic cap's CombinedResponseLiveData takes a held value for this load's
        // answer (and ignores null), so a reload after a change showed the old threshold
        mainViewModel.lineThreshold.setValue(null);
        // line threshold of the selected line, for its payment type and market
        windService.fetchPlan(new app.model5.LineThresholdRequest(line.getLineIdValue(), line.getPaymentType().name(),
                (line.isSme() ? app.model5.LineCategory.MICRO_BUSINESS : app.model5.LineCategory.CONSUMER).name()),
                unwrapInto(mainViewModel.lineThreshold));
    }

    private final MutableLiveData<Resource2<app.category.VasResponse>> vasResponse = new MutableLiveData<>();

    /**
     * Each call starts a new fetch and returns the shared holder at once, so the holder shows the
     * previous list until the new answer is posted.
     */
    @Override
    public LiveData<Resource2<app.category.VasResponse>> getVasResponseLiveData() {
        // GET v3/vasservice/list
        windService.fetchVas(lineId(), into(vasResponse));
        return vasResponse;
    }

    @Override
    public LiveData<Resource2<Void>> getServiceStatus(String serviceId) {
        MutableLiveData<Resource2<Void>> result = new MutableLiveData<>();
        // DELETE v3/vasservice/deactivate; only its outcome is read
        windService.fetchUserEmail(lineId(), serviceId, new WindService.Callback2<app.category.VasDeactivationResponse>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, result);
            }

            @Override
            public void onSuccess(@Nullable app.category.VasDeactivationResponse data, Request request) {
                // a refused deactivation comes here as the KO model (DefaultResponseErrorHandler)
                Object answer = data;
                // A BaseModel answer with a non-OK status is a model error; any other answer,
                // including none, gives Success(null).
                if (answer instanceof BaseModel && ((BaseModel<?>) answer).getStatusValue() != UsageLabels.ResultCode.OK) {
                    errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), (BaseModel<?>) answer, result);
                    return;
                }
                result.postValue(new Success<>(null));
            }
        });
        return result;
    }

    private final MutableLiveData<Resource2<app.category.ServiceStatus>> subscriptionStatus = new MutableLiveData<>();

    @Override
    public void removeService(String serviceCode) {
        // Cleared first, so observers of getSubscriptionStatusLiveData never read another
        // service's status as this one's.
        subscriptionStatus.setValue(null);
        // GET v0/line/services-status
        windService.fetchOptions(lineId(), serviceCode, unwrapInto(subscriptionStatus));
    }

    @Override
    public LiveData<Resource2<app.category.ServiceStatus>> getSubscriptionStatusLiveData() {
        return subscriptionStatus;
    }

    /**
     * The lineId parameter hides the helper: the caller's line goes into the request, not the
     * selected one.
     */
    @Override
    public void submitScratchCard(String scratchCode, String lineId) {
        // topUpScratchCard: the line's number and the card code
        windService.fetchRefillStatus(customerId(), new TopUpScratchCardRequest(lineId, scratchCode), unwrapInto(mainViewModel.scratchCardSubmission));
    }

    @Override
    public LiveData<Resource2<ScratchCardSubmissionPSD2Response>> getScratchCardSubmission() {
        return mainViewModel.scratchCardSubmission;
    }

    /**
     * Both ticket members use a new holder per call and pass the service and language as given.
     */
    @Override
    public LiveData<Resource2<List<TicketEntry>>> loadTickets(String serviceId, String languageId) {
        MutableLiveData<Resource2<List<TicketEntry>>> result = new MutableLiveData<>();
        // mobileTicketingList
        windService.fetchTickets(serviceId, languageId, into(result));
        return result;
    }

    @Override
    public LiveData<Resource2<Ticket>> loadTicketStatus(String serviceId, String languageId) {
        MutableLiveData<Resource2<Ticket>> result = new MutableLiveData<>();
        // mobileTicketingDetail
        windService.fetchPaymentOptions(serviceId, languageId, into(result));
        return result;
    }

    /**
     * Customer of the stored session, for the calls that take it.
     */
    @Nullable
    private String customerId() {
        // null without a stored session, so the calls that take it then send null.
        WindSession session = dataRepository.getSession();
        return session == null ? null : session.getCustomerId();
    }

    /**
     * Contract of the selected line, for the calls that take it; before a line is selected, the
     * customer of the session.
     */
    @Nullable
    private String contractId() {
        Line line = mainViewModel.getSelectedOffer();
        // Example: a selected line with contract C9 gives C9; a selected line with an empty
        // contract, or no selection, gives the session's customer, or null without a session.
        return line != null && !TextUtils.isEmpty(line.getContractId()) ? line.getContractId() : customerId();
    }

    /**
     * The selected line, for the calls that take it; before a line is selected, the line of the
     * stored session.
     */
    @Nullable
    private String lineId() {
        Line line = mainViewModel.getSelectedOffer();
        // The selected line's id first, then the session's current line, then null.
        if (line != null && !TextUtils.isEmpty(line.getLineIdValue())) {
            return line.getLineIdValue();
        }
        WindSession session = dataRepository.getSession();
        return session == null ? null : session.getCurrentLineId();
    }

    /**
     * Delivers a service outcome into holder: the data on success, the handled failure otherwise.
     */
    private <T> WindService.Callback2<T> into(@NonNull MutableLiveData<Resource2<T>> holder) {
        // Used where the answer is not a BaseModel wrapper, or where the wrapper itself is the
        // data the holder expects.
        return new WindService.Callback2<T>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, holder);
            }

            @Override
            public void onSuccess(@Nullable T data, Request request) {
                // A refused call whose body carries error codes comes here as that KO model (DefaultResponseErrorHandler).
                if (data instanceof BaseModel && ((BaseModel<?>) data).getErrorCodesList() != null
                        && !((BaseModel<?>) data).getErrorCodesList().isEmpty()) {
                    // Example: a BaseModel with status OK but error codes [E1] still becomes a
                    // model error, since only the codes are checked; a body with an empty or null
                    // code list, or any non-BaseModel body such as null for Void, is posted as a
                    // Success.
                    errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), (BaseModel<?>) data, holder);
                    return;
                }
                // postValue, so the success can be delivered from any thread; two posts before the
                // main thread runs leave only the last value for observers.
                holder.postValue(new Success<>(data));
            }
        };
    }

    /**
     * Like into, for answers wrapped in BaseModel: the data of a model with status OK, else the
     * model's own error codes and messages.
     */
    private <T> WindService.Callback2<BaseModel<T>> unwrapInto(@NonNull MutableLiveData<Resource2<T>> holder) {
        // Used for answers whose data counts only with an OK status.
        return new WindService.Callback2<BaseModel<T>>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, holder);
            }

            @Override
            public void onSuccess(@Nullable BaseModel<T> model, Request request) {
                deliverModel(model, request, holder);
            }
        };
    }

    /**
     * into for the two-factor repository, whose callbacks report errors through onError.
     */
    private <T> WindService.Callback<T> intoCallback(@NonNull MutableLiveData<Resource2<T>> holder) {
        return new WindService.Callback<T>() {
            @Override
            public void onSuccess(@Nullable T response, @NonNull Request request) {
                holder.postValue(new Success<>(response));
            }

            @Override
            public void onError(@NonNull ServerError error, @Nullable Request request) {
                errorHandler.handleServerError(request, error, holder);
            }
        };
    }

    /**
     * unwrapInto for the two-factor repository.
     */
    private <T> WindService.Callback<BaseModel<T>> unwrapIntoCallback(@NonNull MutableLiveData<Resource2<T>> holder) {
        // Used by submitTopUp(String, String, boolean) and setMsisdn.
        return new WindService.Callback<BaseModel<T>>() {
            @Override
            public void onSuccess(@Nullable BaseModel<T> model, @NonNull Request request) {
                deliverModel(model, request, holder);
            }

            @Override
            public void onError(@NonNull ServerError error, @Nullable Request request) {
                errorHandler.handleServerError(request, error, holder);
            }
        };
    }

    private <T> void deliverModel(@Nullable BaseModel<T> model, Request request, @NonNull MutableLiveData<Resource2<T>> holder) {
        // Three outcomes: no body is a bare ServerError, status OK posts the data, which may
        // itself be null, and any other status is a model error with the known error texts.
        if (model == null) {
            // a success without a body
            errorHandler.handleServerError(request, new ServerError(), holder);
        } else if (model.getStatusValue() == UsageLabels.ResultCode.OK) {
            holder.postValue(new Success<>(model.getDataValue()));
        } else {
            errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), model, holder);
        }
    }

    /**
     * For answers that carry only an error (the change-order answers, ApiErrorWrapper): a done call
     * is a success without data, else its error; a refused call with error codes comes as the KO model.
     */
    private <T, R> WindService.Callback2<T> outcomeInto(@NonNull MutableLiveData<Resource2<R>> holder,
                                                        @NonNull java.util.function.Function<T, ApiError> error) {
        // The checks run in order, and a BaseModel body here is treated as a model error whatever
        // its status.
        return new WindService.Callback2<T>() {
            @Override
            public void onFailure(@NonNull ServerError e, Request request) {
                errorHandler.handleServerError(request, e, holder);
            }

            @Override
            public void onSuccess(@Nullable T data, Request request) {
                Object answer = data;
                if (answer instanceof BaseModel) {
                    errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), (BaseModel<?>) answer, holder);
                } else if (data != null && error.apply(data) != null) {
                    errorHandler.handleApiErrorOnly(request, error.apply(data), holder);
                } else {
                    holder.postValue(new Success<>(null));
                }
            }
        };
    }

    /**
     * Login answers carry the profile: it goes into the session (whose token the header
     * interceptor has stored), and the session into result.
     */
    private WindService.Callback2<BaseModel<UserProfile2>> loginInto(@Nullable WindCredential credential,
                                                                    @NonNull MutableLiveData<Resource2<WindSession>> result) {
        // Used by every login and by updateToken.
        return new WindService.Callback2<BaseModel<UserProfile2>>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                errorHandler.handleServerError(request, error, result);
            }

            @Override
            public void onSuccess(@Nullable BaseModel<UserProfile2> body, Request request) {
                deliverLogin(body, request, credential, result);
            }
        };
    }

    private void deliverLogin(@Nullable BaseModel<UserProfile2> body, Request request, @Nullable WindCredential credential,
                              @NonNull MutableLiveData<Resource2<WindSession>> result) {
        if (body == null) {
            // A missing body is a bare ServerError; a non-OK status or an OK body without a
            // profile is a model error, and the session is left unchanged.
            errorHandler.handleServerError(request, new ServerError(), result);
            return;
        }
        if (body.getStatusValue() != UsageLabels.ResultCode.OK || body.getDataValue() == null) {
            errorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), body, result);
            return;
        }
        UserProfile2 profile = body.getDataValue();
        WindSession session = dataRepository.getSession();
        boolean stored = session != null;
        // A new session is built only when none is stored, and it is then stored with saveSession
        // instead of updateSession.
        if (!stored) {
            session = new WindSession();
        }
        session.setProfileApp(profile);
        LoginState.getInstance().setProfile(profile);
        // The customer and line of the profile, unless the session already names them.
        if (TextUtils.isEmpty(session.getCustomerId()) && profile.getContracts() != null && !profile.getContracts().isEmpty()) {
            session.setCustomerId(profile.getContracts().get(0).getCustomerId());
        }
        if (TextUtils.isEmpty(session.getCurrentLineId()) && !TextUtils.isEmpty(profile.getLine())) {
            session.setCurrentLineId(profile.getLine());
        }
        if (stored) {
            dataRepository.updateSession(session);
        } else {
            dataRepository.saveSession(session);
        }
        // Only a credential the user asked to remember is kept for the next start.
        if (credential != null && credential.rememberCredential) {
            dataRepository.saveCredential(credential);
        }
        // The widgets read the profile under this key, also after it expires.
        store.put(CacheStore.UPDATE_TOKEN_KEY, profile, store.getTimeToLive());
        // setValue, like the result below, needs the main thread; the profile is set before the
        // session, so observers woken by the result already find it in place.
        mainViewModel.userProfile.setValue(profile);
        result.setValue(new Success<>(session));
    }

    /**
     * The answer of a member no G3 service serves: the failure of a ServerError named NOT_SERVED.
     */
    private void notServed(@NonNull MutableLiveData<?> holder, @NonNull String member) {
        // Example: loadBill produces a 501 error whose message reads "NOT_SERVED: loadBill"; no
        // request is passed, so the handler gets null for it.
        ServerError error = new ServerError(501);
        error.setMessage(NOT_SERVED + ": " + member);
        errorHandler.handleServerError(null, error, holder);
    }
}
