/*
 * Declares the data operations the app's screens call, as one contract for the data layer. Queries
 * hand back observable holders (LiveData, MutableLiveData or SingleLiveEvent, a type of this
 * package since it is used without an import), and most of them wrap the payload in Resource2, so
 * results reach observers later instead of coming back as return values. Many void methods start
 * work whose outcome appears on a separate stream, so a caller triggers with one member and
 * observes with another. Session, credential, line and cart values each have writers and readers
 * here, so callers share that state through this contract. A few members answer at once with plain
 * values or flags.
 */
package app.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.request.RecoverInfo;
import api.request.RegistrationResponse;

import app.contracts.ContractsResponse;
import app.account.LineConsumption;
import app.account2.SignUpInfo;
import app.alerts.AlertsInfo;
import app.api.model.BaseModel;
import app.appliance.Appliance;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitResponse;
import billing.Bill;
import app.catalog.CarrierInfo;
import app.model7.CatalogOfferDetailRequest;
import app.catalog.NotificationItem;
import app.model7.Option;
import app.catalog.RecentCalls;
import app.model7.SplashImageResponse;
import app.model7.TargetAudience;
import app.payment.TiedInfo;
import app.config.AppConfig;
import app.config.AuthConfig;
import app.model2.ApiError;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.EnrichedResponse;
import app.model2.Line;
import app.model2.HashTripletta;
import app.model2.NewsState;
import app.model2.PaymentMethod;
import app.model2.PaymentType;
import app.model2.UnregisterAccountResponse;
import app.model2.UserIpResponse;
import app.model2.UserProfile2;
import app.model2.VersioningError;
import app.model2.WindCredential;
import app.model2.WindSession;
import app.request.OtpResponse;
import app.model5.Address;
import app.customer.CartLines;
import app.model5.Customer;
import app.model5.CustomerRecord;
import app.model5.LineThreshold;
import mgm.status.MgmStatusResponse;
import app.model5.PaymentFlags;
import app.customer.RechargeState;
import app.customer.RecurringCharges;
import app.model5.UserPersonalData;
import app.device.ChatOption;
import app.device.DeviceStatus;
import app.device.LineBalance;
import invite.Invite;
import invite.Membership;
import app.landing3.DeviceInformation;
import app.landing3.LandingOutput;
import app.landing3.ShopLink;
import app.landing3.TrackingOptions;
import app.line.LineOptionResponse;
import app.line.LineServiceResponse;
import app.lineinfo.CategoryItem;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contacts;
import app.lineinfo.ContractOffers;
import app.lineinfo.Device;
import app.lineinfo.DeviceSummary;
import app.lineinfo.DocumentsResponse;
import app.lineinfo.FeaturedItem;
import billing.GdpMovementsInput;
import app.lineinfo.LimitsState;
import app.lineinfo.LineSettings;
import app.lineinfo.Message;
import app.lineinfo.Payments;
import app.lineinfo.Promotion;
import app.lineinfo.Recommendation;
import app.lineinfo.RecommendationRequest;
import app.lineinfo.UsageInfo;
import app.notification.Alert;
import app.offers.AccountDetails;
import app.model3.Category;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderSubcategory;
import app.offers.ContractStatus;
import app.offers.LineOffer;
import app.model3.OfferDetails;
import app.model3.ParametricTied;
import app.model7.RestartableProduct;
import app.offers.SubscriptionRules;
import app.model3.SubscriptionType;
import app.packages.Packages;
import app.payment.CallSettings;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.plans.MobileOffers;
import app.plans.PhoneAssistance;
import app.plans.Plan;
import app.plans.PlanDetails;
import response.LineDateQuery;
import app.preferences.LoginPreferences;
import app.preferences.UserPreferences;
import app.profile.DeviceList;
import app.category.LineInfoDetailItem;
import app.profile.PinStatus;
import app.profile.ProfileInfo;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import billing2.FarcMdpResponse;
import billing2.AccountPayment;
import app.recharge.PendingRequests;
import app.recharge.RechargeList;
import app.recharge.SecuritySettings;
import app.recovery.RecoverCredentialsInfo;
import firebase.Resource2;
import app.settings.AlertsSettings;
import app.subscription.Subscription;
import app.support.SupportInfo;
import app.survey.SurveyResponse;
import app.ticket.Ticket;
import app.ticket.TicketEntry;
import app.ticket.TicketFavorite;
import app.topup4.ActivationInfo;
import app.topup4.ElmeLinOrder;
import app.topup4.CreditCard;
import app.topup.CustomerProfile;
import app.topup.FilterOptions;
import app.quanedex.PaymentAction;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentMethods;
import billing2.PaymentStatus;
import app.topup.ProductItem;
import app.topup4.PSD2ConfigResponse;
import app.topup4.RegisteredPaymentMethods;
import app.topup.RoamingPacks;
import app.topup.ServiceItem;
import app.topup.SimInfo;
import app.topup.SubAccount;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TiedTopUpPricesResponse;
import app.topup4.TopUpOption;
import app.topup.TopUpPrices;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultResponse;
import app.topup.VoucherList;
import cybera.model.CyberaItem;
import cybera.model.Parameters;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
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
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Data operations exposed to the app as LiveData and SingleLiveEvent streams.
 */
public interface AppRepository {

	/**
	 * Answers at once with a primitive, so callers can poll it without observing anything. A
	 * primitive boolean cannot carry a Resource2-style outcome such as an error.
	 */
	boolean isReady();

	@NonNull
	LiveData<Resource2<Bill>> loadBill(@NonNull String id, @Nullable String type, @Nullable String channel);

	void refresh();

	@NonNull
	LiveData<Resource2<List<Subscription>>> loadSubscriptions();

	LiveData<Resource2<ChangeOrderOffer>> loadChangeOrderOffer(@NonNull String offerId, String lineId, String contractId,
															  boolean force);

	/**
	 * ActionCallback declares two abstract methods, so it is not a functional interface and cannot
	 * be passed as a lambda; pass an anonymous class or an implementing type.
	 */
	void registerListener(ActionCallback callback);

	/**
	 * The payload is wrapped twice, Resource2 around BaseModel, so observers unwrap both layers
	 * before they reach the DocumentsResponse.
	 */
	@NonNull
	LiveData<Resource2<BaseModel<DocumentsResponse>>> loadDocuments();

	void refreshCache();

	/**
	 * The callback type is nested in AuthenticationServiceImpl and written with its full name
	 * because it is not imported, which ties this contract to that service class.
	 */
	void handleServiceEvent(it.dalvara.windmanager.service.AuthenticationServiceImpl.AutoLoginCallback callback);

	/**
	 * name and surname must not be null; marketing is a primitive flag, while profiling and
	 * furtherContact are Strings with no nullness annotation.
	 */
	void saveContact(@NonNull String name, @NonNull String surname, boolean marketing,
					 String profiling, String furtherContact);

	void removeNumber(@NonNull String number);

	void setNotificationsEnabled(boolean enabled);

	/**
	 * This is the observable counterpart of getAppConfig: observers receive each new AppConfig,
	 * while getAppConfig returns one snapshot that may be null.
	 */
	@NonNull
	LiveData<AppConfig> getLatestConfig();

	LiveData<Resource2<OfferDetails>> getOperationStatus();

	void setPinCode(String pin);

	void resetState();

	@NonNull
	LiveData<Resource2<ProfileInfo>> getUserProfile();

	/**
	 * The phone key is required. This member answers TopUpPrices, the same payload type that
	 * getWelcomeMessage emits.
	 */
	@NonNull
	LiveData<Resource2<TopUpPrices>> loadOffersFor(@NonNull String phoneKey);

	/**
	 * With Void as the type argument, the wrapped payload can only be null, so observers act on
	 * the Resource2 itself and not on any data.
	 */
	LiveData<Resource2<Void>> awaitVoidResult();

	void onLogout();

	/** The server answered 409: the session token is stale and is about to be renewed. */
	void onTokenConflict();

	void logout();

	/** Whether the credentials of the login in progress are remembered. */
	void setRememberMe(boolean rememberMe);

	/** Keeps the session of a successful login. */
	void saveSession(Resource2<WindSession> session);

	/** Result of the two-factor one-time code request. */
	SingleLiveEvent<Resource2<OtpResponse>> getCustomerListResult();

	LiveData<Resource2<List<Contract>>> loadLines();

	/**
	 * This is one of several parameterless SingleLiveEvent<Resource2<RegistrationResponse>>
	 * sources, with fetchCurrentUser, fetchUsage and fetchSettings; they share a payload type but
	 * each returns its own holder.
	 */
	SingleLiveEvent<Resource2<RegistrationResponse>> fetchNetworkStatus();

	/**
	 * Both ids are required and are both Strings, so swapping customerId and userId compiles
	 * without warning.
	 */
	@NonNull
	LiveData<Resource2<SignUpInfo>> loadBillDetails(@NonNull String customerId, @NonNull String userId);

	boolean isSimActive();

	@NonNull
	LiveData<Resource2<List<ServiceItem>>> loadServices();

	/**
	 * All four arguments are non-null Strings in the order id, surname, name, documentId; surname
	 * comes before name, and the compiler cannot catch a swap.
	 */
	@NonNull
	SingleLiveEvent<Resource2<String>> requestToken(@NonNull String id, @NonNull String surname,
												   @NonNull String name, @NonNull String documentId);

	/**
	 * Takes a NewsState, the same type getSession emits, so a value read from that stream can be
	 * passed back here.
	 */
	void applyFilter(@NonNull NewsState filter);

	boolean hasPendingRequest();

	/**
	 * useBiometric is a primitive; the three String arguments carry no nullness annotation.
	 */
	void updatePreferences(boolean useBiometric, String sensitiveInfo,
						   String securityQuestion, String securityAnswer);

	LiveData<Resource2<String>> checkEligibility(@NonNull PaymentMethod option,
												@NonNull Boolean canProceed);

	@NonNull
	SingleLiveEvent<Resource2<Bill>> loadAccount();

	/**
	 * Answers RegisteredPaymentMethods from a List<Contract>, as loadOptionsFor does. Here the
	 * token and the list are both required.
	 */
	SingleLiveEvent<Resource2<RegisteredPaymentMethods>> validateCart(@NonNull String token,
																	 @NonNull List<Contract> items);

	void startSession();

	/**
	 * One of several members that take a WindCredential and answer Resource2<WindSession>, with
	 * loadPaymentMethods, loadSelection, loadSession and loadUserStatus. The input and output
	 * types match, so the method name alone picks the call.
	 */
	@NonNull
	LiveData<Resource2<WindSession>> loadRecharge(@NonNull WindCredential credential);

	@NonNull
	LiveData<Resource2<Bill>> loadPaymentInfo();

	/**
	 * Two primitive flags come first and cannot be null; options is unannotated.
	 */
	void configureTracking(boolean analyticsEnabled, boolean crashlyticsEnabled, TrackingOptions options);

	LiveData<Resource2<PendingRequests>> getPendingRequests();

	/**
	 * The payload type is written with its full name, app.model5.BillingSummaryResponse, because
	 * it is not among the imports.
	 */
	@NonNull
	LiveData<Resource2<app.model5.BillingSummaryResponse>> getNotifications();

	/**
	 * The movements (bills) screens' streams: the line's bills, the PSD2 bill payment's result and
	 * cancellation, the traffic summaries, a bill's detail lines and SIA detail, the payment proofs.
	 */
	@NonNull
	LiveData<Resource2<List<Bill>>> getBills();

	@NonNull
	LiveData<Resource2<billing.BillingPayResultPSD2Response>> getResultPSD2BillingPayPayment();

	@NonNull
	LiveData<Resource2<billing.BillingPayCancelPSD2Response>> getCancelPSD2BillingPayPaymentResponse();

	@NonNull
	LiveData<Resource2<billing.TrafficSummary>> getTrafficSummary();

	@NonNull
	LiveData<Resource2<billing.LineTrafficResponse>> getTrafficSummaryGdp();

	/**
	 * Both keys are required. The answer is a list of billing.BillInfo, not a single record, so
	 * callers iterate it.
	 */
	@NonNull
	LiveData<Resource2<List<billing.BillInfo>>> getBillInfo(@NonNull String billId, @NonNull String billPeriod);

	@NonNull
	LiveData<Resource2<BaseModel<billing.BillDetails>>> getBillDetails();

	@NonNull
	LiveData<Resource2<List<billing.BillToProof>>> getBillToProofList();

	/**
	 * Whether the selected line has a tied option, as the usages screen sets it.
	 */
	@NonNull
	LiveData<Boolean> getMailChangeEnabled();

	/**
	 * isTied is a boxed Boolean with no annotation, so callers may pass null as well as true and
	 * false.
	 */
	void updateTiedStatus(Boolean isTied);

	@NonNull
	LiveData<Resource2<Packages>> getPackages();

	/**
	 * Takes a String token like deleteCard and removeCard. None of the three returns a value, so
	 * any outcome has to come through a stream.
	 */
	void deleteSavedCard(@NonNull String paymentToken);

	/**
	 * cost is an int, so a fractional amount cannot pass through it. abroad is a boxed,
	 * unannotated Boolean, so it may be null.
	 */
	void submitPurchase(Line line, String code, String email, String phone, int cost,
						String type, Boolean abroad);

	SingleLiveEvent<Resource2<Bill>> loadTariff();

	/**
	 * Emits ValidateResultResponse, the same type as getValidateCreditCardResult and getNumbers.
	 * Both String arguments are unannotated.
	 */
	@NonNull
	LiveData<Resource2<ValidateResultResponse>> loadUsageCounters(String id, String privateKey);

	@NonNull
	LiveData<Resource2<List<Message>>> loadMessages();

	void stopPolling();

	LiveData<Resource2<PaymentFlags>> getPaymentOutcome();

	/** Turns the customer's saved payment method (card or PayPal) off, as the payment flags show it. */
	LiveData<Resource2<Void>> forgetPaymentMethod(@NonNull PaymentMethod method);

	void scheduleRefresh();

	void trackScreen();

	@NonNull
	LiveData<Resource2<List<Category>>> loadCampaigns();

	/**
	 * Carries a bare Boolean without the Resource2 wrapper, unlike fetchFeatureToggle, which wraps
	 * its Boolean.
	 */
	SingleLiveEvent<Boolean> fetchFlag();

	/**
	 * Returns a String with no nullness annotation, so callers cannot rely on it being set.
	 */
	String getSessionId();

	@NonNull
	LiveData<Resource2<List<Recommendation>>> loadRecommendations(@NonNull RecommendationRequest query);

	boolean isRoaming();

	SingleLiveEvent<Resource2<Boolean>> fetchFeatureToggle();

	@NonNull
	LiveData<Resource2<RecoverCredentialsInfo>> getSelfcareStatus();

	/**
	 * Both arguments are required Strings in the order deviceId, lineId.
	 */
	@NonNull
	LiveData<Resource2<DeviceStatus>> loadDeviceStatus(@NonNull String deviceId,
													  @NonNull String lineId);

	void sendFeedback(@NonNull String subject, @NonNull String message, boolean anonymous,
					  @NonNull String email, @NonNull String phone);

	SingleLiveEvent<Boolean> checkConnection();

	/**
	 * includeSecondary and currentSubType may be null. A null Boolean is a third value besides
	 * true and false, and unboxing it would throw NullPointerException.
	 */
	@NonNull
	LiveData<Resource2<List<LineOffer>>> loadInvoices(@NonNull String currentServiceId,
													 @Nullable Boolean includeSecondary, @Nullable
															 String currentSubType);

	@NonNull
	LiveData<Resource2<Void>> awaitSync();

	/**
	 * topics is a varargs array: a call with no arguments passes an empty array, while an explicit
	 * null passes a null array.
	 */
	void subscribeTopics(String... topics);

	@NonNull
	LiveData<Resource2<Bill>> loadCoverage(@NonNull String location);

	@NonNull
	LiveData<Resource2<RoamingPacks>> loadRoamingPacks();

	@NonNull
	LiveData<Resource2<List<RestartableProduct>>> loadHistory();

	/**
	 * Four of the five arguments are non-null Strings in the order reason, queue, description,
	 * clientId. subCategory is the only primitive among them.
	 */
	void sendRequest(@NonNull String reason, @NonNull String queue, boolean subCategory,
					 @NonNull String description, @NonNull String clientId);

	/**
	 * Only scratchCardId, card and token may be null; every other argument is required. amount is
	 * a TopUpOption object, not a number.
	 */
	void createOrder(@NonNull String id, @NonNull String hash, boolean force,
					 @NonNull TopUpOption amount, @NonNull String property, @NonNull String method,
					 @Nullable String scratchCardId, @Nullable UserPersonalData card,
					 @Nullable CustomerRecord token);

	void setCallback(RecoverInfo req);

	@NonNull
	LiveData<Resource2<PlanDetails>> loadPlanDetails(@NonNull String ticketId);

	/**
	 * Has the same parameter list as loadDeliveries (ActivationInfo, ElmeLinOrder, boolean), so a
	 * call meant for one compiles against the other too.
	 */
	@NonNull
	LiveData<Resource2<Void>> submitRecharge(@NonNull ActivationInfo fiscalCode, @NonNull ElmeLinOrder query, boolean value);

	@NonNull
	LiveData<Resource2<List<Promotion>>> loadPromotions();

	void logEvent();

	/**
	 * Emits ContractAgreement, the same type getConsumption emits and selectContract accepts.
	 */
	@NonNull
	LiveData<Resource2<ContractAgreement>> getBalance();

	LiveData<Resource2<DeviceSummary>> getDevices();

	@NonNull
	LiveData<Resource2<ContractAgreement>> getConsumption();

	void clearCache();

	@NonNull
	LiveData<Resource2<ChangeOrderSubcategory>> loadDashboard();

	@NonNull
	LiveData<Resource2<SimInfo>> loadSimInfo();

	/**
	 * The msisdn and both lists are unannotated, so null lists are not ruled out by the contract.
	 */
	void updateSubscriptions(String msisdn, List<String> phoneList, List<String> promotionList);

	@NonNull
	LiveData<Resource2<WindSession>> loadCategory(@NonNull EnrichedResponse response);

	@NonNull
	LiveData<Resource2<Customer>> loadLimits();

	/**
	 * A LiveData<Void> can only emit null, so observers react to the emission itself and ignore
	 * its value.
	 */
	LiveData<Void> observeLogout();

	/**
	 * Emits PaymentType, the type setCategory accepts. The stream carries a bare value with no
	 * Resource2 wrapper.
	 */
	@NonNull
	LiveData<PaymentType> getLoginState();

	LiveData<Resource2<List<LineOptionResponse>>> loadBenefits();

	@NonNull
	LiveData<Resource2<String>> getDisplayName();

	@NonNull
	LiveData<Resource2<LineSettings>> loadSettings();

	void setPreferredLanguage(String languageId, String languageCode, String regionCode);

	/**
	 * Has the same first two parameters as sendSmsVerification. emailIsManaged is a boxed Boolean
	 * that must not be null.
	 */
	@NonNull
	LiveData<Resource2<Void>> changeSimStatus(@NonNull String flowId, @NonNull Parameters params,
											 @NonNull Boolean emailIsManaged);

	@NonNull
	LiveData<Resource2<Contacts>> loadContacts();

	@NonNull
	LiveData<Resource2<Payments>> loadPayments();

	@NonNull
	LiveData<Resource2<AlertsInfo>> loadAlerts();

	/**
	 * wantSms is a primitive flag; the three Strings (email, countryId, phoneNumber) are required.
	 */
	void sendSmsCode(@NonNull String email, boolean wantSms, @NonNull String countryId, @NonNull String phoneNumber);

	void disconnect();

	/**
	 * Eleven parameters: offer, codiceFiscalePartitaIVA, value and token may be null, and the rest
	 * are required, including the final String. Because several Strings sit side by side, argument
	 * order needs care.
	 */
	void sendOrder(@NonNull String orderId, @Nullable CreditCard offer, boolean isRenewal,
				   boolean isUsClient, @NonNull TopUpOption dimension, @NonNull String optId,
				   @NonNull String line, @Nullable String codiceFiscalePartitaIVA, @Nullable
						   UserPersonalData value, @Nullable CustomerRecord token, @NonNull
						   String descrizioneErrore);

	/**
	 * Answers a single LineThreshold, not a list, even though it works from lines.
	 */
	LiveData<Resource2<LineThreshold>> loadSubscriptionsFromLines();

	LiveData<Resource2<List<LineOptionResponse>>> loadOrders();

	LiveData<Resource2<SurveyResponse>> loadSurvey(@NonNull String codeOption, @NonNull String msisdn);

	/**
	 * The key list and toBeListed are required. Whether an empty list is accepted is left to the
	 * implementation.
	 */
	@NonNull
	LiveData<Resource2<ContractsResponse>> loadContracts(@NonNull List<String> currentKey,
														@NonNull String toBeListed);

	/**
	 * subscriptionType and code may be null, cartId and channel are unannotated, and canUse and
	 * force are primitives. The ChangeOrderCheckResponse result is the same type as loadCharges,
	 * loadDetailsForLine, loadUsageDetails, loadPaymentsForLine and loadUserOffers return.
	 */
	@NonNull
	LiveData<Resource2<ChangeOrderCheckResponse>> loadPlanOffers(@NonNull String val,
																@Nullable SubscriptionType subscriptionType, boolean canUse, @Nullable String code,
																String cartId, boolean force, String channel);

	/**
	 * card and token are optional; id, isNumber and text are required.
	 */
	void sendReport(@NonNull String id, boolean isNumber, @NonNull String text,
					@Nullable UserPersonalData card, @Nullable CustomerRecord token);

	LiveData<Resource2<PinStatus>> getPinStatus();

	void saveAddress(@NonNull String city, @NonNull String command);

	void setUserPrefs(String lang, String val);

	/**
	 * Payload is BaseModel<Bill> inside Resource2, one layer deeper than the bare Bill most bill
	 * members emit.
	 */
	@NonNull
	LiveData<Resource2<BaseModel<Bill>>> loadAppointments();

	LiveData<Resource2<HashTripletta>> getInvoiceList();

	/**
	 * Emits a bare Line with no Resource2 wrapper. selectLine and setActiveLine accept the same
	 * Line type.
	 */
	@NonNull
	LiveData<Line> getSelectedLine();

	@NonNull
	LiveData<Resource2<String>> getAddress();

	void clearSelection();

	LiveData<Resource2<String>> getErrorMessage();

	void setAutoRenew(@NonNull String msisdn, boolean enabled);

	@NonNull
	LiveData<Resource2<String>> getToken();

	/**
	 * Emits NewsState, the same type applyFilter takes.
	 */
	@NonNull
	LiveData<NewsState> getSession();

	/**
	 * The parameter is declared as ArrayList, not List, so a list of another implementation must
	 * first be copied into an ArrayList.
	 */
	void removeLines(@NonNull ArrayList<String> checkList);

	/**
	 * Same parameter shape as configureNotifications (boolean, boolean, DeviceInformation,
	 * boolean, ShopLink, String). The three primitive flags in a row are easy to swap unnoticed.
	 */
	void setRoamingOptions(boolean profiling, boolean email, DeviceInformation deviceInfo, boolean sms, ShopLink link, String text);

	SingleLiveEvent<Resource2<Boolean>> isEligible();

	@NonNull
	LiveData<Resource2<WindSession>> loadPaymentMethods(@NonNull WindCredential authRequest);

	@NonNull
	LiveData<Resource2<TiedInfo>> loadContractDetails();

	void loadTerms();

	@NonNull
	LiveData<Resource2<DeviceList>> getDeviceList();

	void setLanguage(@NonNull String language);

	@NonNull
	LiveData<Resource2<String>> getPhoneNumber();

	void cancelRequests();

	void startTimer();

	/**
	 * Emits Membership, the same payload type that loadBillingHistory returns.
	 */
	@NonNull
	LiveData<Resource2<Membership>> loadSecurityInfo();

	void sendPasscode(@NonNull String msisdn, @NonNull String secretKey, boolean useFingerprint,
					  boolean useFaceId, String securityQuestions, String securityAnswer, @Nullable
							  String pin);

	LiveData<Resource2<LandingOutput>> getPermissions();

	/**
	 * keyToChange may be null; updatedPackage is a boxed Boolean that must not be null.
	 */
	@NonNull
	LiveData<Resource2<MobileOffers>> loadMobileOffers(@NonNull String key,
													  @Nullable String keyToChange, @NonNull Boolean updatedPackage);

	/**
	 * serviceId is required; model may be null, so the implementation has to accept a call without
	 * a RemoveOrder list.
	 */
	@NonNull
	LiveData<Resource2<Bill>> payBill(@NonNull String serviceId, @Nullable List<RemoveOrder> model);

	void reloadAll();

	void deleteAccount(@NonNull String msisdn);

	/**
	 * Calendar is mutable and the contract does not state whether a copy is returned, so callers
	 * that change the value should clone it first. The result is also unannotated.
	 */
	Calendar getExpiryDate();

	void clearErrors();

	@NonNull
	LiveData<Resource2<Boolean>> verifyCode(@NonNull String code, @NonNull String value);

	@NonNull
	LiveData<Resource2<Membership>> loadBillingHistory(@NonNull Invite items);

	/**
	 * token is required; both lists may be null, so the implementation has to handle a call
	 * without parameters or codes.
	 */
	@NonNull
	LiveData<Resource2<Bill>> applyChangeOrder(@NonNull String token,
											  @Nullable List<ChangeOrderParameters> parameters, @Nullable List<String> codes);

	@NonNull
	LiveData<Resource2<List<Plan>>> loadPlans();

	LiveData<Resource2<CarrierInfo>> getCarrierInfo();

	@NonNull
	LiveData<Resource2<PhoneAssistance>> loadPhoneAssistance(@NonNull String lineId,
															@NonNull Boolean includeSecondary);

	@NonNull
	LiveData<Resource2<EnrichedResponse>> getCustomer();

	@NonNull
	LiveData<Resource2<WindSession>> loadDetails(@NonNull WindCredential credential, @NonNull String code);

	void setPrivacy(@NonNull String policies);

	void unregisterAll();

	/**
	 * The result type app.model3.OptionRemoveCheckResponse is written with its full name inside
	 * BaseModel, because it is not imported.
	 */
	@NonNull
	LiveData<Resource2<BaseModel<app.model3.OptionRemoveCheckResponse>>> loadCallHistory(@NonNull LineInfoDetailItem token, @NonNull List<Option> tags);

	/**
	 * Three primitive booleans follow the Line in the order status, twoHintsSent, isDisabled.
	 * Passing them in another order compiles without warning.
	 */
	void updateLine(@NonNull Line line, boolean status, boolean twoHintsSent, boolean isDisabled);

	@NonNull
	LiveData<Resource2<List<Appliance>>> loadAppliances(@NonNull String networkId);

	/**
	 * activateOffer takes the same arguments plus a trailing lineId and answers the same
	 * Resource2<Bill>.
	 */
	@NonNull
	LiveData<Resource2<Bill>> changeOffer(@NonNull ChangeOrderOffer order, @Nullable String code,
										 boolean status, @Nullable String channel);

	/**
	 * Returns the credential at once and without annotation, while getCredential exposes the same
	 * WindCredential type as an observable.
	 */
	WindCredential getActiveCredential();

	/**
	 * Two primitive booleans follow the msisdn, so their order (contractId, then
	 * ignoredForModeInfoOrValid) is not checked by the compiler.
	 */
	@NonNull
	LiveData<Resource2<ChangeOrderCheckResponse>> loadCharges(@NonNull String secureMsisdn,
															 boolean contractId, boolean ignoredForModeInfoOrValid);

	void setRetryCount(@NonNull Integer count);

	void sendEmail(@NonNull String token, boolean pending, @NonNull String name, @NonNull String description);

	@NonNull
	SingleLiveEvent<Resource2<Bill>> loadInvoice(@NonNull String datecreate);

	void setToken(String token);

	/**
	 * Takes a list of Strings and emits UnregisterAccountResponse, the same type getSimCards
	 * emits. The list itself is unannotated.
	 */
	@NonNull
	LiveData<Resource2<UnregisterAccountResponse>> loadSims(List<String> passcode);

	void clearAll();

	@NonNull
	LiveData<Resource2<Bill>> loadPdf(@NonNull String code, @Nullable String period, boolean keepActiveNumber);

	SingleLiveEvent<Resource2<RegistrationResponse>> fetchCurrentUser();

	void setDeviceId(String deviceId);

	@NonNull
	LiveData<Resource2<LineBalance>> loadLineBalance(@NonNull String number, @NonNull String id);

	void reset();

	@NonNull
	LiveData<Resource2<SubmissionPSD2Response>> getAppStatus();

	/**
	 * Returns a MutableLiveData, so callers can write to it: setValue only on the main thread,
	 * postValue from any thread. setLoading(boolean) is the member that writes it through the
	 * contract.
	 */
	MutableLiveData<Boolean> getIsLoading();

	@NonNull
	LiveData<Resource2<Bill>> activateOffer(@NonNull ChangeOrderOffer item, @Nullable String code, boolean status, @Nullable String channel, String lineId);

	@NonNull
	LiveData<Resource2<Contract>> getLine();

	/**
	 * The first argument is a PaymentMethod, not a String. msisdn, mnpCode and description are
	 * required Strings.
	 */
	void submitSupport(@NonNull PaymentMethod reason, @NonNull String msisdn, boolean needsSim, @NonNull String mnpCode, @NonNull String description);

	@NonNull
	LiveData<Resource2<TiedPaymentMethod>> getRemoteConfig();

	void selectLine(@NonNull Line line);

	/**
	 * Emits VersioningError, like getTrackingInfo; getLineOffer carries the same type bare in a
	 * SingleLiveEvent.
	 */
	@NonNull
	LiveData<Resource2<VersioningError>> loadPaymentConfig(boolean isMobile);

	/**
	 * May return null, so callers must check before reading from it. The observable
	 * getLatestConfig always returns a holder.
	 */
	@Nullable
	AppConfig getAppConfig();

	/**
	 * Only link is required; the six later Strings may be null. loadTariffDetails repeats these
	 * seven parameters and adds code, type and reference.
	 */
	SingleLiveEvent<Resource2<BasketPaymentResponse>> loadCustomerData(@NonNull String link, @Nullable String buyerEmail, @Nullable String valManager, @Nullable String lang, @Nullable String sessionId, @Nullable String channel, @Nullable String origin);

	LiveData<Resource2<ApiError>> getLoginResult();

	void hideLoader();

	void closeSession();

	@NonNull
	LiveData<Resource2<ContractStatus>> loadContractStatus(@NonNull String icrId, @NonNull String fulfillment);

	/**
	 * Returned as MutableLiveData, so code outside the repository can also post values into it.
	 */
	@NonNull
	MutableLiveData<Resource2<CheckPendingContractsAgreementsResult>> getAuthState();

	/**
	 * customerData, subject and context are required; only note may be null.
	 */
	void sendFeedbackMessage(@NonNull UserPersonalData customerData, @NonNull String subject, @NonNull String context, @Nullable String note);

	/** Loads the top-ups of a line in a period (the filter); the answer comes through getTopUpHistory. */
	void setFilter(GdpMovementsInput filter);

	/**
	 * The holder is unannotated. GdpMovementsInput, the argument of setFilter, is also taken by
	 * addBulkRequest and setCheckoutCallback.
	 */
	LiveData<Resource2<billing.RechargeHistory>> getTopUpHistory();

	LiveData<Resource2<DeviceSummary>> getSummary();

	void disableAnalytics();

	void setMsisdn(String msisdn);

	/**
	 * Six required Strings in a row (login, email, phoneNumber, passcode, deviceModel, device), so
	 * argument order is not checked.
	 */
	void registerDevice(@NonNull String login, @NonNull String email, @NonNull String phoneNumber, @NonNull String passcode, @NonNull String deviceModel, @NonNull String device);

	@NonNull
	LiveData<Resource2<PhoneAssistance>> loadCoverageArea(@NonNull String tmpAnswer);

	void setCategory(PaymentType category);

	void setEmailAddress(@NonNull String emailAddress, @NonNull String reason);

	void stopSync();

	@NonNull
	LiveData<Resource2<WindSession>> loadCustomerAccount(@NonNull String id);

	LiveData<Resource2<FarcMdpResponse>> getHomeData();

	SingleLiveEvent<Resource2<RegistrationResponse>> fetchUsage();

	/**
	 * serviceTypeId may be null; subscription and serviceId are required.
	 */
	void setRoaming(@NonNull UserPersonalData subscription, @NonNull String serviceId, @Nullable String serviceTypeId);

	/**
	 * forceRead is a primitive. savePermission is a nullable Boolean, so null is a third value
	 * besides true and false.
	 */
	SingleLiveEvent<Resource2<String>> fetchPhoneNumbers(boolean forceRead, @Nullable Boolean savePermission);

	SingleLiveEvent<Resource2<RegistrationResponse>> fetchSettings();

	/**
	 * Emits a bare WindSession with no Resource2 wrapper, unlike the WindSession loads above.
	 */
	@NonNull
	LiveData<WindSession> getBillingStatus();

	/**
	 * Takes the current number first, then the new one. changeNumber takes them the other way
	 * round (newNumber, oldNumber), which is easy to mix up.
	 */
	void updateNumber(@NonNull String currentNumber, @NonNull String newNumber);

	@NonNull
	LiveData<Resource2<LineConsumption>> loadLineConsumption(String msisdn);

	@NonNull
	LiveData<Resource2<SubmissionPSD2Response>> getCustomerStatus();

	/** The answer of the card verification setNotificationPref asks for: whether the card was verified and saved. */
	@NonNull
	LiveData<Resource2<app.topup4.PSD2ResultResponse>> getCreditCardAliasResult();

	void clearPreferences();

	void setUserName(String userName);

	void setSecretKey(String cardDetails);

	/**
	 * Returns a primitive long for the given String; the unit is not fixed by this contract.
	 */
	long getCacheAge(String isTemporary);

	void retryConnection();

	@NonNull
	LiveData<Resource2<List<SubAccount>>> loadSubscriptionsList();

	LiveData<Resource2<WindSession>> getDetails();

	@NonNull
	Map<String, String> getHeaders();

	/**
	 * May return null, for example before any WindSession has been set through setUser or
	 * saveUser.
	 */
	@Nullable
	WindSession getCurrentUser();

	/**
	 * Both arguments are required. The CatalogOfferDetailRequest type is also taken by
	 * loadCardOffer.
	 */
	void addCard(@NonNull String linkPuntoVendita, @NonNull CatalogOfferDetailRequest cardInfo);

	MutableLiveData<Resource2<RegistrationResponse>> getLiveUser();

	@NonNull
	LiveData<Resource2<RecentCalls>> loadRecentCalls();

	/**
	 * Despite its listener-like name, it takes an MNP OTP request object and returns nothing.
	 * setOnCheckout follows the same pattern with MnpRequestOtp.
	 */
	void setMnpListener(@NonNull OtpVerificationRequest request);

	@NonNull
	LiveData<Resource2<Boolean>> checkStatus(@NonNull String currentStatus, @NonNull String nextStatus);

	boolean isStarted();

	/**
	 * Emits a bare Integer with no Resource2 wrapper.
	 */
	@NonNull
	LiveData<Integer> getCounter();

	@NonNull
	LiveData<Resource2<ChangeOrderCheckResponse>> loadDetailsForLine(@NonNull String selectedDate, @Nullable SubscriptionType selectedOption, boolean includeActivity, boolean needsLoading);

	LiveData<Resource2<Bill>> loadTransactions(@NonNull String msisdn, @NonNull String contractId);

	void start();

	void stop();

	@NonNull
	LiveData<Resource2<WindSession>> loadSelection(@NonNull WindCredential credential);

	void setOnCheckout(@NonNull MnpRequestOtp mnpRequestOtp);

	void checkForUpdates();

	/**
	 * Takes a TicketFavorite, the element type that removeItem, getCartItems and getCartItem work
	 * on.
	 */
	void addItem(@NonNull TicketFavorite offer);

	@NonNull
	LiveData<Resource2<List<Promotion>>> getItemsList();

	@NonNull
	LiveData<Resource2<CartLines>> getCartLines();

	/**
	 * transactionId may be null, so the implementation has to handle a call without one.
	 */
	@NonNull
	LiveData<Resource2<Bill>> loadCardInfo(@Nullable String transactionId);

	@NonNull
	MutableLiveData<Resource2<ContractAgreementsOrdered>> getSelectedPlan();

	@NonNull
	LiveData<Resource2<Void>> activateCard(@NonNull String packageId, @NonNull String htoken);

	/**
	 * The list and rateId are unannotated, unlike validateCart, whose List<Contract> must not be
	 * null.
	 */
	@NonNull
	LiveData<Resource2<RegisteredPaymentMethods>> loadOptionsFor(
			List<Contract> devices, String rateId);

	@NonNull
	LiveData<Resource2<List<CategoryItem>>> loadCategories(@NonNull String lineId, @NonNull String categoryId);

	LiveData<Resource2<List<NotificationItem>>> getNotificationList();

	boolean isBusy();

	@NonNull
	LiveData<Resource2<Void>> saveRecharge(@NonNull ActivationInfo info, boolean enabled);

	/**
	 * Has the same thirteen parameters as scheduleOrder. paymentMethod, customerDetails and
	 * scratchCardId may be null, and broadbandInsurance is unannotated.
	 */
	void createTicket(@NonNull String type, @NonNull String descrizione,
					  @NonNull String cluster, int vasQuantity, int customVasQuantity,
					  int quantity, @Nullable UserPersonalData paymentMethod, @Nullable
							  CustomerRecord customerDetails,
					  @Nullable String scratchCardId, boolean appliedDiscount,
					  @NonNull String lineId, boolean broadinsurance, String broadbandInsurance);

	@NonNull
	LiveData<Resource2<AlertsSettings>> getAlertsSettings();

	@NonNull
	LiveData<Resource2<ChangeOrderOffer>> loadCardOffer(@NonNull String referenceCode, @NonNull CatalogOfferDetailRequest card);

	void resetPasscode();

	@NonNull
	LiveData<Resource2<Void>> loadDeliveries(@NonNull ActivationInfo fiscalCode, @NonNull ElmeLinOrder query, boolean value);

	/**
	 * Date objects are mutable; a caller that changes startDate or endDate after the call may
	 * affect a stored reference if the implementation keeps one.
	 */
	void loadUsageRange(@NonNull Date startDate, @NonNull Date endDate, @NonNull String title);

	void clearNotifications();

	@NonNull
	LiveData<List<TicketFavorite>> getCartItems();

	/**
	 * type, amount and operationId are required; transactionAmount and description may be null.
	 * Amounts travel as Strings here, not numbers.
	 */
	@NonNull
	SingleLiveEvent<Resource2<String>> verifyPasscode(@NonNull String type, @NonNull String amount
			, @NonNull String operationId, @Nullable String transactionAmount, @Nullable String description);

	@NonNull
	LiveData<Resource2<List<LineOffer>>> loadOptionsForLine(@NonNull String selectedDate, @Nullable Boolean selectedOption, @Nullable Boolean promoR, @Nullable String rId);

	@NonNull
	LiveData<Resource2<BaseModel<String>>> getFileStatus();

	/**
	 * Three primitive flags follow the Line (enabled, annualInstallment, btnAlpha), so argument
	 * order is not checked by the compiler.
	 */
	void selectSim(@NonNull Line line, boolean enabled, boolean annualInstallment, boolean btnAlpha);

	void setPaymentDate(String billingPeriodFrom, String billingPeriodTo, int i, String dueDate, boolean isTypeOfValue, boolean btnAlpha);

	SingleLiveEvent<Resource2<BasketPaymentResponse>> loadSimOffers(@NonNull String code, @NonNull String channel, @Nullable String subscriptionTryControls);

	boolean isRemembered();

	void removeItem(@NonNull TicketFavorite offer);

	void selectContract(@NonNull ContractAgreement contract);

	void deleteCard(@NonNull String token);

	/**
	 * Returned as MutableLiveData. Its payload type matches the one loadPaymentHistory emits
	 * through a SingleLiveEvent.
	 */
	@NonNull
	MutableLiveData<Resource2<BaseModel<List<AccountPayment>>>> getDocuments();

	@NonNull
	LiveData<Resource2<List<ChatOption>>> loadChatOptions(@NonNull String msisdn, @NonNull String processId);

	/**
	 * sendLoginCode takes the same six parameters after a leading boolean. Only tiedBillingParams
	 * may be null.
	 */
	SingleLiveEvent<Resource2<String>> sendOtp(@NonNull String customerIdHash, @NonNull ParametricTied accountNumberType, @NonNull String idNumber, @NonNull String countryLocationCode, @NonNull String date, @Nullable List<String> tiedBillingParams);

	LiveData<Resource2<String>> loadLineStatus(@NonNull Line line);

	@NonNull
	LiveData<Resource2<FilterOptions>> getFilterOptions();

	void deleteNotification(String messageId);

	/**
	 * fetchAppGeolocationParamsConfig takes the same two Strings but emits an unparsed JSONObject.
	 */
	SingleLiveEvent<Resource2<AppConfig>> fetchAppConfig(String version, String channel);

	/**
	 * Callers read the JSONObject's keys themselves; org.json's get methods throw JSONException
	 * for a missing key, while the opt methods return a fallback instead.
	 */
	SingleLiveEvent<Resource2<JSONObject>> fetchAppGeolocationParamsConfig(String version, String channel);

	SingleLiveEvent<Resource2<AuthConfig>> fetchLoginConfig(String version);

	@NonNull
	LiveData<TicketFavorite> getCartItem(@NonNull Integer position);

	@NonNull
	LiveData<Resource2<SupportInfo>> getSupportInfo();

	/**
	 * isCensored is a primitive; the three Strings are required. The payload is AccountDetails
	 * inside BaseModel.
	 */
	@NonNull
	LiveData<Resource2<BaseModel<AccountDetails>>> loadAccountDetails(boolean isCensored, @NonNull String idType, @NonNull String identifier, @NonNull String type);

	MutableLiveData<Resource2<Void>> getAlertState();

	SingleLiveEvent<Resource2<String>> sendLoginCode(boolean lastRecharge, @NonNull String customerIdHash, @NonNull ParametricTied accountNumberType, @NonNull String idNumber, @NonNull String countryLocationCode, @NonNull String date, @Nullable List<String> tiedBillingParams);

	@NonNull
	LiveData<Resource2<PaymentMethods>> getPaymentMethods();

	@NonNull
	LiveData<Resource2<ContractOffers>> getContractOffers();

	void setTimestamp(String value, long key);

	void markRead(List<String> notificationIds, boolean success);

	/**
	 * Takes the same GdpMovementsInput as setFilter and setCheckoutCallback.
	 */
	void addBulkRequest(GdpMovementsInput filter);

	@NonNull
	LiveData<Resource2<OfferDetails>> getCurrentSettings();

	void setDarkMode(boolean darkMode);

	void getCalendar(String hash, String yyyy, String mm);

	@NonNull
	LiveData<WindCredential> getCredential();

	LiveData<Resource2<PSD2ConfigResponse>> getPSD2Config(String msisdn);

	LiveData<Resource2<SplashImageResponse>> getSplashImage();

	/**
	 * Emits a bare UserIpResponse without Resource2, so the stream has no outcome wrapper around
	 * the value.
	 */
	@NonNull
	LiveData<UserIpResponse> getUserIp();

	void setCredential(@NonNull WindCredential credential);

	/**
	 * Returned as MutableLiveData with TiedPaymentMethod, the payload type of getRemoteConfig.
	 */
	MutableLiveData<Resource2<TiedPaymentMethod>> getSyncState();

	/** Loads the payment method tied to the selected line again, into the stream getSyncState answers. */
	void fetchTiedPaymentMethod();

	/** Loads the instalment plan of the selected line (its tied device), into the stream getInstallment answers. */
	void fetchInstallment();

	LiveData<Resource2<app.category.InstallmentDetails>> getInstallment();

	@NonNull
	LiveData<Resource2<ChangeOrderCheckResponse>> loadUsageDetails(@NonNull String cid, boolean offer, String icrId, boolean includes, String identify);

	@NonNull
	LiveData<Resource2<PaymentStatus>> getPaymentStatus();

	SingleLiveEvent<Resource2<String>> getPinValue();

	@NonNull
	LiveData<Resource2<RecurringCharges>> loadRecurringCharges(@NonNull LineInfoDetailItem item);

	void setUser(WindSession user);

	@NonNull
	LiveData<Resource2<WindSession>> loadSession(@NonNull WindCredential credential);

	/**
	 * Returned as MutableLiveData, so callers may post into it. ApiError is also the payload of
	 * getLoginResult.
	 */
	MutableLiveData<Resource2<ApiError>> loadApiError(String key, String value);

	@NonNull
	MutableLiveData<Resource2<BaseModel<String>>> getErrors();

	void setSelectedCountry(@NonNull String country);

	/**
	 * body may be null, for example when a response has no body. request is the OkHttp Request the
	 * body belongs to.
	 */
	void processResult(@Nullable BaseModel<UserProfile2> body, Request request, WindCredential credential);

	boolean isUpdateRequired();

	LiveData<Resource2<LimitsState>> getLimitsState();

	@NonNull
	LiveData<Resource2<Bill>> getSelfcareBalance();

	@NonNull
	LiveData<Resource2<SubmissionPSD2Response>> loadNotificationSettings();

	@NonNull
	LiveData<Resource2<RoamingPacks>> getDashboardState();

	void clearBackStack();

	@NonNull
	LiveData<Resource2<VersioningError>> getTrackingInfo();

	/**
	 * dateRange is required; cid and iccId are unannotated.
	 */
	SingleLiveEvent<Resource2<BaseModel<List<AccountPayment>>>> loadPaymentHistory(@NonNull String dateRange, String cid, String iccId);

	void saveLine(@NonNull Line line, boolean isAllowed, boolean rmType);

	void hideKeyboard();

	void onStop();

	/**
	 * Emits List<MnpProduct>, the payload of mnpCheckElegibility and mnpGetNewOffer as well.
	 */
	LiveData<Resource2<List<MnpProduct>>> getMnpOffers();

	/**
	 * Takes newNumber before oldNumber, the reverse of updateNumber. topUp is required and the two
	 * flags are primitives.
	 */
	@NonNull
	LiveData<Resource2<Void>> changeNumber(@NonNull String newNumber, @NonNull String oldNumber, @NonNull ActivationInfo topUp, boolean call, boolean removeSim);

	void reconnect();

	SingleLiveEvent<Resource2<BasketSubmitResponse>> fetchRoamingState(boolean keep);

	@NonNull
	LiveData<Resource2<List<Device>>> loadDevices();

	boolean isNetworkAvailable();

	/**
	 * Takes two Strings, password then passcode, so a swap compiles without warning.
	 */
	void setCredentials(String password, String passcode);

	void setSimId(String simId);

	/**
	 * Emits HashTripletta, the same type getInvoiceList emits.
	 */
	LiveData<Resource2<HashTripletta>> loadOffers(Line line);

	/**
	 * getUsageInfo emits the same UsageInfo type; neither holder is annotated.
	 */
	LiveData<Resource2<UsageInfo>> getCreditInfo();

	LiveData<Resource2<UsageInfo>> getUsageInfo();

	void clearSelectedLine();

	void clearLoginState();

	boolean isSupported();

	void setPhone(@NonNull String number);

	void setAddress(String address, String houseNumber);

	LiveData<Resource2<List<LineServiceResponse>>> getFaqs();

	/**
	 * iccId is unannotated; the Boolean is nested inside BaseModel and Resource2.
	 */
	LiveData<Resource2<BaseModel<Boolean>>> checkSim(String iccId);

	void removeCard(@NonNull String token);

	@NonNull
	LiveData<Resource2<Void>> loadTicket(@NonNull String ticketId);

	void scheduleOrder(@NonNull String type, @NonNull String descrizione,
					   @NonNull String cluster, int vasQuantity, int customVasQuantity,
					   int quantity, @Nullable UserPersonalData paymentMethod, @Nullable
							   CustomerRecord customerDetails,
					   @Nullable String scratchCardId, boolean appliedDiscount,
					   @NonNull String lineId, boolean broadinsurance, String broadbandInsurance);

	@NonNull
	LiveData<Resource2<List<MnpProduct>>> mnpCheckElegibility(MnpCheckElegibilityRequest request);

	@NonNull
	LiveData<Resource2<MnpCheckoutResponse>> mnpCheckout(MnpCheckoutRequest request);

	@NonNull
	LiveData<Resource2<List<MnpProduct>>> mnpGetNewOffer(MnpStartRequest request);

	@NonNull
	LiveData<Resource2<MnpSubmitResponse>> mnpSubmit(MnpSubmitRequest request);

	SingleLiveEvent<VersioningError> getLineOffer();

	/**
	 * Four required Strings (iccId, unlockCode, securityCode, pukCode) passed side by side.
	 */
	@NonNull
	LiveData<Resource2<Boolean>> checkAvailability(@NonNull String iccId, @NonNull String unlockCode, @NonNull String securityCode, @NonNull String pukCode);

	@NonNull
	LiveData<Resource2<WindSession>> loadUserStatus(@NonNull WindCredential authRequest);

	@NonNull
	LiveData<Resource2<TicketEntry>> loadCartCheckout(@NonNull String cartItemId, @NonNull String cartId);

	/**
	 * limitType and limit are boxed and may be null; unboxing either without a check would throw
	 * NullPointerException.
	 */
	void setLimit(@NonNull String id, @NonNull String msisdn, @Nullable Integer limitType, @Nullable Float limit);

	@NonNull
	LiveData<Resource2<Void>> deleteContact(@NonNull String id);

	@NonNull
	LiveData<Resource2<List<ProductItem>>> loadProducts(String iccId, boolean isPortability);

	@NonNull
	LiveData<Resource2<CallSettings>> getCallSettings();

	boolean canLogin();

	void setNotificationPref(@NonNull String id, @NonNull String deviceId, boolean status);

	void saveUser(WindSession user);

	void clearUserCache();

	void handleEvent(@NonNull LineDateQuery request);

	void resetFilters();

	LiveData<Resource2<List<LineServiceResponse>>> getPromoList();

	void setReferrer(String token);

	@NonNull
	LiveData<Resource2<TiedTopUpPricesResponse>> loadTimeline(String konterLicznika, List<String> stanRozrachunku);

	void setOtpCode(String code, String otpReference);

	/**
	 * The fourth parameter, securityCode, is a primitive boolean between required Strings.
	 * discount, paymentMethod and errorMessage may be null.
	 */
	void submitContract(@NonNull String iccId, @NonNull String c2dCode, @NonNull String unlockCode, boolean securityCode, @NonNull String pukCode, @Nullable UserPersonalData discount, @Nullable
			CustomerRecord paymentMethod, @NonNull ActivationInfo elmeLinTime, boolean isRenewal,
						boolean isUsClient, @Nullable ElmeLinOrder errorMessage);

	SingleLiveEvent<Resource2<RegistrationResponse>> getDeviceState();

	@NonNull
	LiveData<Resource2<SecuritySettings>> getSecuritySettings();

	@NonNull
	LiveData<Resource2<List<Ticket>>> loadNearbyShops(@Nullable String limit, @NonNull String creditLimit);

	void setHighContrast(boolean enabled);

	@NonNull
	LiveData<Resource2<SubmissionPSD2Response>> getOrderStatus();

	MutableLiveData<Resource2<RegistrationResponse>> getSettingsState();

	@NonNull
	LiveData<Resource2<VoucherList>> getVoucherList();

	long getLastUpdateTime();

	/**
	 * Three required Strings in the order iccId, netPar, subNet.
	 */
	@NonNull
	LiveData<Resource2<Void>> deleteDevice(@NonNull String iccId, @NonNull String netPar, @NonNull String subNet);

	SingleLiveEvent<Resource2<BasketPaymentResponse>> loadOffersHistory(@NonNull String code, boolean force);

	@NonNull
	LiveData<Resource2<MnpGenericResponse>> getChatInfo();

	@NonNull
	LiveData<Resource2<Void>> blockNumber(@NonNull String msisdn, @NonNull String reason);

	void unlinkAccount(@NonNull String cid, @NonNull String iccId, @NonNull String text);

	@NonNull
	LiveData<Resource2<List<FeaturedItem>>> loadFeatured();

	SingleLiveEvent<Resource2<Boolean>> isFirstLaunch();

	void saveSettings(@NonNull String uiStyle, String lang, String notifications);

	/**
	 * link, code and channel are required; lang and origin may be null.
	 */
	SingleLiveEvent<Resource2<BasketPaymentResponse>> loadPaymentOffers(@NonNull String link, @NonNull String code, @NonNull String channel, @Nullable String lang, @Nullable String origin);

	/**
	 * Returns the token at once as an unannotated String, while getToken exposes a token through
	 * Resource2.
	 */
	String getAccessToken();

	void sendTicket(@NonNull String category, @NonNull String areaCode, @NonNull String description, @NonNull String phone, @NonNull String rating);

	/**
	 * Nine parameters; signature, nationalRegisterData and lineId may be null, and lineId is a
	 * CustomerRecord, not a String.
	 */
	void sendActivation(@NonNull PaymentMethod scratchCard, @NonNull String onceoffOffer, @NonNull
			String modalitaPagamentoFacoltativaDifferita, @NonNull TopUpOption dataRicaricaImmediata, @NonNull String lineEnabled, @NonNull
								String iccId, @Nullable String signature, @Nullable UserPersonalData nationalRegisterData, @Nullable CustomerRecord lineId);

	LiveData<Resource2<LandingOutput>> getPushStatus();

	/**
	 * isOpen is a primitive; both Strings are required. The payload is SubscriptionRules inside
	 * BaseModel.
	 */
	@NonNull
	LiveData<Resource2<BaseModel<SubscriptionRules>>> loadSubscriptionRules(boolean isOpen, @NonNull String onceoffOffer, @NonNull String
			packageCode);

	SingleLiveEvent<Boolean> isRegistered();

	SingleLiveEvent<Resource2<BasketPaymentResponse>> loadTariffDetails(@NonNull String link, @Nullable String buyerEmail, @Nullable String valManager, @Nullable String lang, @Nullable String sessionId, @Nullable String channel, @Nullable String origin
			, @Nullable String code, @Nullable String type, @Nullable String reference);

	void setAnalyticsEvent(@NonNull AnalyticsEvent event);

	void setLoginSource(@Nullable String loginSource);

	// pending card checks of the customer (answer of setLoginSource(cdf))
	LiveData<Resource2<List<ValidatePendingItem>>> getValidatePendingItems();

	// account screens (G3 AccountViewModel): bills, billing events, tied payments, payment proofs, billing address
	LiveData<Resource2<billing2.BillsResponse>> getCollectionBills();

	LiveData<Resource2<billing2.BillingAlertResponse>> getBillingAlerts();

	/**
	 * getFarcPayments emits the same List<billing.TiedPayment> type.
	 */
	LiveData<Resource2<List<billing.TiedPayment>>> getTiedPayments();

	LiveData<Resource2<List<billing.TiedPayment>>> getFarcPayments();

	/**
	 * Overloads loadPaymentMethods(WindCredential). A literal null argument matches both
	 * overloads, so the call is ambiguous and will not compile without a cast.
	 */
	void loadPaymentMethods(String cdf);

	void fetchBillProofs(String billNumber, String startDate, String endDate);

	void submitPaymentProof(billing2.PaymentProofRequest request);

	LiveData<Resource2<String>> getPaymentProofResult();

	/**
	 * Returns the same type that getBillingAddressResult exposes. The Address argument is
	 * unannotated.
	 */
	LiveData<Resource2<BaseModel<String>>> updateBillingAddress(Address address);

	LiveData<Resource2<BaseModel<String>>> getBillingAddressResult();

	/**
	 * One of three members keyed by msisdn, with getSavedCdf and isFinalKoUnderstood, each
	 * answering at once.
	 */
	long getLastCheckTime(String msisdn);

	String getSavedCdf(String msisdn);

	boolean isFinalKoUnderstood(String msisdn);

	void refreshCustomer();

	void refreshSettings(String section, String value);

	void loadPaymentDetail();

	void registerLoggedStart();

	void retrieveInAppReviewStatus();

	/**
	 * A MutableLiveData of a bare list without Resource2, so code outside the repository can
	 * replace the list.
	 */
	MutableLiveData<List<Alert>> getAlerts();

	@NonNull
	LiveData<Resource2<CustomerProfile>> getCustomerProfile();

	@NonNull
	LiveData<Resource2<PlanDetails>> loadPlanChange(@NonNull String customerId, @NonNull Boolean forceCredentialUpdate);

	void onSessionStart();

	void configureNotifications(boolean profiling, boolean newValue, DeviceInformation deviceInfo, boolean pushEnabled, ShopLink link, String text);

	void clearFilters();

	@NonNull
	LiveData<Resource2<Void>> getRechargeStatus();

	void setVirtual(boolean virtual);

	void unsubscribe();

	void sendSupport(@NonNull String category, @Nullable String note, @NonNull String description);

	LiveData<Resource2<String>> getAppToken();

	LiveData<Resource2<FarcMdpResponse>> getRechargeOffers();

	/**
	 * A bare List<Line> stream. getFavorites delivers the same element type wrapped in Resource2
	 * through a SingleLiveEvent.
	 */
	@NonNull
	LiveData<List<Line>> getFavoriteNumbers();

	@NonNull
	LiveData<Resource2<UnregisterAccountResponse>> getSimCards();

	/**
	 * isSecondary may be null as well as true or false.
	 */
	@NonNull
	LiveData<Resource2<List<Plan>>> loadNumbers(@Nullable Boolean isSecondary);

	LiveData<Resource2<List<NotificationItem>>> getRemoteConfigs();

	@NonNull
	LiveData<Resource2<ArrayList<String>>> getSuggestions();

	@NonNull
	LiveData<Resource2<WindSession>> loadProfileDetails(@NonNull String selectedInvoiceId, @NonNull String id);

	void setLoading(boolean isLoading);

	/**
	 * Takes a java.io.File with the MNP upload request; both are unannotated.
	 */
	void uploadFile(MnpDocumentUploadRequest model, File file);

	/**
	 * All four arguments are required, and the last is a PaymentAction.
	 */
	void saveCard(@NonNull String cardId, @NonNull UserPersonalData personalData, @NonNull String holder, @NonNull PaymentAction action);

	// answers of the card alias check (submission, cancel, result) that the card presenter observes
	LiveData<Resource2<SubmissionPSD2Response>> getValidateCreditCardAlias();

	/**
	 * Carries a bare String result, unlike the alias submission, which emits
	 * SubmissionPSD2Response.
	 */
	LiveData<Resource2<String>> getValidateCreditCardCancel();

	LiveData<Resource2<ValidateResultResponse>> getValidateCreditCardResult();

	void refreshSession();

	@NonNull
	LiveData<Resource2<Void>> getPaymentSettings();

	@NonNull
	SingleLiveEvent<Resource2<WindSession>> updateToken();

	long getLastSyncTime();

	@NonNull
	LiveData<Resource2<ValidateResultResponse>> getNumbers();

	void saveBackup();

	/**
	 * msisdn is required; the result is a list of cybera.model.CyberaItem.
	 */
	@NonNull
	LiveData<Resource2<List<CyberaItem>>> loadTrafficOffers(@NonNull String msisdn);

	void setShowBanners(boolean isShown);

	@NonNull
	SingleLiveEvent<Resource2<List<Line>>> getFavorites();

	SingleLiveEvent<Resource2<Bill>> getCustomerCards();

	void logViewEvent();

	SingleLiveEvent<Resource2<RegistrationResponse>> getCurrentLine();

	void setActiveLine(@NonNull Line line, boolean shouldSkipOffers);

	@Nullable
	String getCachedEmail();

	void setCart(List<Contract> cart, String annul);

	@NonNull
	LiveData<Resource2<WindSession>> getBundles();

	SingleLiveEvent<Resource2<RegistrationResponse>> getSimCardsState();

	@NonNull
	LiveData<String> getSelectedCountry();

	@NonNull
	LiveData<Resource2<String>> getVersionInfo();

	/**
	 * Three flags and three Strings alternate in the order filters, filters1, filters2, filters3,
	 * so their positions need care.
	 */
	@NonNull
	LiveData<Resource2<ChangeOrderCheckResponse>> loadPaymentsForLine(@NonNull String setCategoryId, @Nullable SubscriptionType setCategoryPrivateKey, boolean filters, String filters1, boolean filters2, String filters3);

	void setCheckoutCallback(GdpMovementsInput filterData);

	@NonNull
	LiveData<Resource2<UserPreferences>> getUserPreferences();

	void saveUserPreferences(@NonNull String lang, @NonNull String notifications, boolean emailNotifications);

	@NonNull
	LiveData<Resource2<LoginPreferences>> getLoginPreferences();

	@NonNull
	LiveData<Resource2<BaseModel<String>>> getDocumentLinks(@NonNull Address street);

	void resetSession();

	void setReferralCode(String code);

	void setLineStatus(Line line, String status, String reason);

	@NonNull
	LiveData<Resource2<TopUpPrices>> getWelcomeMessage();

	void clearState();

	/**
	 * ccNumber, personalData and shippingAddress may be null; ccv2 and show are primitives, and
	 * edit, textEdit, scratchCard and pinCode are required.
	 */
	@NonNull
	LiveData<Resource2<SubmissionPSD2Response>> loadRechargeOptions(@NonNull String edit, @NonNull String textEdit, @Nullable String ccNumber, boolean ccv2, boolean show, @Nullable UserPersonalData personalData,
																   @Nullable CustomerRecord shippingAddress, @NonNull String scratchCard, @NonNull String pinCode);

	void clearErrorState();

	@NonNull
	LiveData<Resource2<Void>> loadDocument(@NotNull String cardId);

	SingleLiveEvent<Resource2<RegistrationResponse>> getSettingsList();

	@NonNull
	LiveData<Resource2<ChangeOrderCheckResponse>> loadUserOffers(@NonNull String selectedInvoiceId, @Nullable SubscriptionType selectedInvoiceObj, boolean needsAppointment, @Nullable String counter, boolean openOnHover);

	LiveData<Resource2<RechargeList>> getRechargeList();

	@Nullable
	String getTicketId();

	void requestPermissions();

	@NonNull
	LiveData<Resource2<MobileOffers>> loadLineBalanceList(@NonNull String listName);

	/**
	 * targetAudience is required and totalGigs is a primitive double, so fractional values pass
	 * through.
	 */
	SingleLiveEvent<Resource2<Bill>> loadDiscount(@NonNull String cca3, @NonNull String basicUrl, @NonNull TargetAudience targetAudience, double totalGigs);

	@NonNull
	LiveData<Resource2<VoucherList>> getSimStatus();

	SingleLiveEvent<Resource2<Bill>> loadCustomerInfo();

	void unlockSim();

	@NonNull
	LiveData<Resource2<List<TiedPhone>>> getDiscountLines();

	LiveData<Resource2<RechargeState>> getRechargeState();

	LiveData<Resource2<LandingOutput>> getPaymentResult();

	/**
	 * flowId and params match changeSimStatus; immediateAction is a boxed Boolean that must not be
	 * null.
	 */
	@NonNull
	LiveData<Resource2<Void>> sendSmsVerification(@NonNull String flowId, @NonNull Parameters params, @NonNull String customMessage, @NonNull Boolean immediateAction);

	/**
	 * A member interface of an interface is implicitly public and static, so code outside refers
	 * to it as AppRepository.ActionCallback.
	 */
	interface ActionCallback {
		void onSuccess();

		/**
		 * Takes no argument, so a failure reaches the callback without a cause or error detail.
		 */
		void onFailure();
	}

}
