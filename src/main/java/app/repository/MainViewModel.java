/*
 * Holds the app's shared observable state: one public LiveData field per kind of result, from
 * bills and top-ups to registration steps, sessions and roaming data. Callers write answers into
 * these fields and screens observe them. Most streams carry a Resource2 wrapper, and some carry a
 * bare value such as a Line, an Intent or a Uri. The progressCount counter tracks outstanding
 * work: adjustProgress and postAdjustProgress raise or lower it, and resetProgress sets it back to
 * zero. resetState returns a fixed subset of the streams to null and calls cancelPending on some
 * SingleLiveEvent fields; clearState and dismissState both run it. The setValue-based methods must
 * run on the main thread, as LiveData requires, while postAdjustProgress may be called from any
 * thread.
 */
package app.repository;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.account2.SignUpInfo;
import response.GetAgreementResponse;
import response.PostAgreementResponse;
import app.api.model.BaseModel;
import balance.DebitsCreditsBalanceResponse;
import payment.BarcodeResponse;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitResponse;
import billing.BillDetails;
import billing.BillEntry;
import billing.BillInfo;
import billing.BillToProof;
import billing.BillingPayCancelPSD2Response;
import billing.BillingPayResultPSD2Response;
import billing.CategoryDetail;
import billing.DebitsCredits;
import billing.GDPDebitsCredits;
import billing.LineTrafficResponse;
import billing.RechargeHistory;
import billing.TiedPayment;
import billing.Traffic;
import billing.TrafficSummary;
import billing.Bill;
import cybera.model.CyberaItem;
import app.blocks.Block;
import app.model3.Category;
import app.model3.ChangeOrderCheckEligibilityResponse;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderCreateSoftmigrationResponse;
import app.model3.ChangeOrderSubcategory;
import app.model3.OfferDetails;
import app.model3.Operator;
import app.model3.OptionRemoveCheckResponse;
import catalog.OrderOfferInfo;
import app.model3.PortfolioCategories;
import app.model3.VerifyCampaignResponse;
import app.config.AppConfig;
import app.config.AuthConfig;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.BillingSummaryResponse;
import app.model5.Customer;
import app.model5.LineThreshold;
import app.model5.LovParameters;
import app.model5.PaymentFlags;
import invite.Membership;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import app.landing3.LandingOutput;
import app.line.LineOptionResponse;
import app.line.LineServiceResponse;
import mgm.status.MgmStatusResponse;
import mnp.MnpCheckoutResponse;
import mnp.MnpGenericResponse;
import mnp.MnpProduct;
import mnp.MnpSubmitResponse;
import app.model2.ApiError;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.EnrichedResponse;
import app.model2.HashTripletta;
import app.model2.Line;
import app.model2.NewsState;
import app.model2.PaymentType;
import app.model2.UnregisterAccountResponse;
import app.model2.UserIpResponse;
import app.model2.UserProfile2;
import app.model2.WindSession;
import app.model2.VersioningError;
import app.model7.WindayCalendarResponse;
import app.model7.OfferDetail;
import app.model7.PasswordResetRequest;
import app.model7.RestartableProduct;
import app.model7.SplashImageResponse;
import recharge.DebitsCreditsRecharge;
import app.recovery.RecoverCredentialsInfo;
import api.request.RegistrationResponse;
import firebase.Resource2;
import app.review.InAppReviewStatus;
import app.roaming.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import shareddata.AddChildResponse;
import shareddata.RemoveChildResponse;
import shareddata.SharedDataInfo;
import billing2.AccountPayment;
import billing2.BillingAlertResponse;
import billing2.BillsResponse;
import billing2.FarcMdpResponse;
import billing2.PdfStatus;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import subscription.SubscriptionItem;
import app.ticket.Ticket;
import app.ticket.TicketEntry;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.PSD2ConfigResponse;
import app.topup4.PSD2ResultResponse;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TiedTopUpPricesResponse;
import app.topup4.TopUpArchiveItem;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpConfirmModify;
import app.topup4.TopUpResultPSD2Response;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultResponse;
import app.category.InstallmentDetails;
import app.category.ServiceStatus;
import app.category.VasResponse;
import app.category.VasSubscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every field is public and built when the class is constructed. The class's own methods only call
 * setValue, postValue or cancelPending on these fields and never replace them. Each plain
 * MutableLiveData starts with no value, so getValue returns null until a first answer is set.
 */
public class MainViewModel {

    /**
     * getErrors hands out this same instance. resetState calls cancelPending on it instead of
     * setting it to null.
     */
    public SingleLiveEvent<Throwable> errors = new SingleLiveEvent<>();

    /**
     * loading, busy and dialogVisible are Boolean event streams that resetState leaves untouched,
     * so their last signals survive a reset.
     */
    public SingleLiveEvent<Boolean> loading = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> busy = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> dialogVisible = new SingleLiveEvent<>();

    /**
     * A bare VersioningError event. versioningErrorEvent further down carries the same type
     * wrapped in Resource2, and resetState clears neither of them.
     */
    public SingleLiveEvent<VersioningError> versioningError = new SingleLiveEvent<>();

    /**
     * Signals of the header interceptor: the session ended (401), the service asks for a refresh
     * of its window (409), the call came too early (425).
     */
    public SingleLiveEvent<Boolean> sessionExpired = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> refreshWindow = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> tooEarly = new SingleLiveEvent<>();

    /**
     * The field is declared as a MutableLiveData but holds a SingleLiveEvent. This compiles only
     * because SingleLiveEvent is a MutableLiveData, so callers see the wider type here.
     */
    public MutableLiveData<Boolean> loadingState = new SingleLiveEvent<>();

    /**
     * The app and auth configuration events are not part of resetState, so a loaded configuration
     * stays in place across a reset.
     */
    public SingleLiveEvent<Resource2<AppConfig>> appConfigEvent = new SingleLiveEvent<>();

    /**
     * Unlike appConfigEvent, this stream holds a bare AppConfig with no Resource2 state around it.
     */
    public MutableLiveData<AppConfig> offerUpdate = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<AuthConfig>> authConfigEvent = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<UnregisterAccountResponse>> unregisterAccount = new MutableLiveData<>();

    public MutableLiveData<Resource2<AddChildResponse>> addChild = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<BillInfo>>> billInfos = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> logoutDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<BillToProof>>> billsToProof = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillingSummary>> billingSummary = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<BillEntry>>> bills = new MutableLiveData<>();

    public MutableLiveData<Resource2<Bill>> billDetail = new MutableLiveData<>();

    public MutableLiveData<Resource2<ChangeOrderCheckResponse>> changeOrderCheck = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<ChangeOrderCheckEligibilityResponse>>> changeOrderEligibility = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<ChangeOrderCreateSoftmigrationResponse>>> changeOrderSoftMigration = new MutableLiveData<>();

    public MutableLiveData<Resource2<OfferDetails>> offerDetails = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<Operator>>> operators = new MutableLiveData<>();

    public MutableLiveData<Resource2<Bill>> currentBill = new MutableLiveData<>();

    public MutableLiveData<Resource2<CheckResponse>> checkResponse = new MutableLiveData<>();

    public MutableLiveData<Resource2<CheckPendingContractsAgreementsResult>> pendingContractsCheck = new MutableLiveData<>();

    public MutableLiveData<Resource2<CheckOrderPendingResponse>> orderPending = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<Continent>>> continents = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<Continent>>> abroadContinents = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<Block>>> blocks = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> removeDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<CyberaItem>>> cyberaItems = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> updateDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<ContractAgreementsOrdered>> contractAgreements = new MutableLiveData<>();

    public MutableLiveData<Resource2<ContractAgreement>> contractAgreement = new MutableLiveData<>();

    public MutableLiveData<Resource2<Bill>> billPayment = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<String>>> tokenResult = new MutableLiveData<>();

    public MutableLiveData<Resource2<Contract>> contract = new MutableLiveData<>();

    public MutableLiveData<Resource2<Contract>> contractSelected = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<Contract>>> contracts = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<DebitsCredits>>> debitsCredits = new MutableLiveData<>();

    /**
     * Two separate streams of the same GDPDebitsCredits type. Writing one never changes the other,
     * and resetState clears neither.
     */
    public MutableLiveData<Resource2<GDPDebitsCredits>> gdpDebitsCredits = new MutableLiveData<>();

    public MutableLiveData<Resource2<GDPDebitsCredits>> gdpDebitsCreditsCopy = new MutableLiveData<>();

    /**
     * Holds the selected Line that getSelectedOffer returns. resetState sets it back to null.
     */
    public MutableLiveData<Line> selectedOffer = new MutableLiveData<>();

    public MutableLiveData<PaymentType> paymentType = new MutableLiveData<>();

    /**
     * A bare String number that resetState keeps, unlike realSimMsisdn, which arrives wrapped in
     * Resource2.
     */
    public MutableLiveData<String> msisdn = new MutableLiveData<>();

    /**
     * The pending Customer result, one of the streams resetState clears.
     */
    public MutableLiveData<Resource2<Customer>> pendingResult = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> customerDataDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> clearedDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> dataUpdatedDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<GetPayPalTokenResult>> payPalToken = new MutableLiveData<>();

    /**
     * The first stream resetState clears after cancelling pending errors.
     */
    public MutableLiveData<Resource2<String>> lastSelection = new MutableLiveData<>();

    public MutableLiveData<Resource2<HashTripletta>> hashTriplet = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<Bill>> billPrompt = new SingleLiveEvent<>();

    /**
     * userSession and userSessionEvent are absent from resetState, so the session values stay as
     * they were after a reset.
     */
    public MutableLiveData<Resource2<WindSession>> userSession = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<WindSession>> userSessionEvent = new SingleLiveEvent<>();

    /**
     * A Boolean session check wrapped in Resource2, kept as an event stream and left alone by
     * resetState.
     */
    public SingleLiveEvent<Resource2<Boolean>> sessionValid = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<Membership>> membership = new MutableLiveData<>();

    public MutableLiveData<Resource2<Ticket>> ticket = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<TicketEntry>>> ticketEntries = new MutableLiveData<>();

    public MutableLiveData<Resource2<PortfolioCategories>> portfolioCategories = new MutableLiveData<>();

    public MutableLiveData<Resource2<Boolean>> enabled = new MutableLiveData<>();

    public MutableLiveData<Resource2<OfferDetail>> offerDetail = new MutableLiveData<>();

    public MutableLiveData<Resource2<ChangeOrderOffer>> changeOrderOffer = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<ChangeOrderSubcategory>>> changeOrderSubcategories = new MutableLiveData<>();

    public MutableLiveData<Resource2<EnrichedResponse>> enrichedResponse = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> realSimMsisdn = new MutableLiveData<>();

    public MutableLiveData<Resource2<TiedTopUpPricesResponse>> tiedTopUpPrices = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<PricesResponseChTopUp>>> prices = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> debitsResidualCredit = new MutableLiveData<>();

    /**
     * The count of outstanding progress requests. It is null until the first adjustment, and both
     * adjust methods read null as 0. Only adjustProgress, postAdjustProgress and resetProgress
     * write it in this class.
     */
    public MutableLiveData<Integer> progressCount = new MutableLiveData<>();

    public MutableLiveData<Resource2<FromAbroadData>> fromAbroad = new MutableLiveData<>();

    public MutableLiveData<Resource2<FromAbroadDetailData>> fromAbroadDetail = new MutableLiveData<>();

    public MutableLiveData<Resource2<FromItalyData>> fromItaly = new MutableLiveData<>();

    /**
     * Second set of roaming streams with the same types as fromAbroad, fromAbroadDetail and
     * fromItaly. Each field is independent, so a result set on one is not seen on its twin.
     */
    public MutableLiveData<Resource2<FromAbroadData>> fromAbroadAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<FromAbroadDetailData>> fromAbroadDetailAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<FromItalyData>> fromItalyAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<RecoverCredentialsInfo>> recoverInfo = new MutableLiveData<>();

    public MutableLiveData<Resource2<SubmissionPSD2Response>> submission = new MutableLiveData<>();

    public MutableLiveData<Resource2<TopUpConfirmModify>> topUpConfirm = new MutableLiveData<>();

    public MutableLiveData<Resource2<RegisteredPaymentMethods>> registeredPaymentMethods = new MutableLiveData<>();

    public MutableLiveData<Resource2<RemoveChildResponse>> removeChild = new MutableLiveData<>();

    /**
     * Two Boolean streams wrapped in Resource2, distinct from the bare loading events above.
     */
    public MutableLiveData<Resource2<Boolean>> loadingAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<Boolean>> loadingAlt2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<SharedDataInfo>> sharedData = new MutableLiveData<>();

    public MutableLiveData<Resource2<SignUpInfo>> signUpInfo = new MutableLiveData<>();

    public MutableLiveData<NewsState> newsState = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> voidDone = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<RechargeHistory>>> rechargeHistory = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillingPayCancelPSD2Response>> billingPayCancel = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillingPayResultPSD2Response>> billingPayResult = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<List<AccountPayment>>>> accountPayments = new MutableLiveData<>();

    public MutableLiveData<Resource2<SubmissionPSD2Response>> submission2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<ScratchCardSubmissionPSD2Response>> scratchCardSubmission = new MutableLiveData<>();

    public MutableLiveData<Resource2<TopUpCancelPSD2Response>> topUpCancel = new MutableLiveData<>();

    public MutableLiveData<Resource2<TopUpResultPSD2Response>> topUpResult = new MutableLiveData<>();

    public MutableLiveData<Resource2<SubmissionPSD2Response>> submission3 = new MutableLiveData<>();

    public MutableLiveData<Resource2<PSD2ResultResponse>> psd2Result = new MutableLiveData<>();

    public MutableLiveData<Resource2<SubmissionPSD2Response>> submission4 = new MutableLiveData<>();

    public MutableLiveData<Resource2<PSD2ResultResponse>> psd2Result2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<TiedInfo>> tiedInfo = new MutableLiveData<>();

    public MutableLiveData<Resource2<ActivationResponse>> contractSummary = new MutableLiveData<>();

    public MutableLiveData<Resource2<StoreDetail>> storeDetail = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<TiedPayment>>> tiedPayments = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<StoreEntry>>> storeEntries = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<TopUpArchiveItem>>> topUpArchive = new MutableLiveData<>();

    public MutableLiveData<Resource2<LineTrafficResponse>> lineTraffic = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<String>>> tokenResult2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<ApiError>> apiError = new MutableLiveData<>();

    public MutableLiveData<Resource2<ApiError>> apiError2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> voidDone2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> stringEvent1 = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<CategoryDetail>>> categoryDetails = new MutableLiveData<>();

    public MutableLiveData<Resource2<Traffic>> trafficInfo = new MutableLiveData<>();

    /**
     * A plain Integer stream that is separate from progressCount. The progress methods never read
     * or write it.
     */
    public MutableLiveData<Integer> counter = new MutableLiveData<>();

    public MutableLiveData<Resource2<TiedPaymentMethod>> tiedPaymentMethod = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<TiedPhone>>> tiedPhones = new MutableLiveData<>();

    /**
     * A bare Intent holder that resetState does not clear.
     */
    public MutableLiveData<Intent> intent = new MutableLiveData<>();

    public MutableLiveData<Resource2<VersioningError>> versioningErrorEvent = new MutableLiveData<>();

    public MutableLiveData<Resource2<ApiErrorWrapper>> apiErrorWrapper = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<OptionRemoveCheckResponse>>> optionRemoveCheck = new MutableLiveData<>();

    public MutableLiveData<Resource2<VasSubscription>> vasSubscription = new MutableLiveData<>();

    public MutableLiveData<Resource2<VasResponse>> vasResponse = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> voidDone3 = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<Bill>>> billEvent1 = new MutableLiveData<>();

    public MutableLiveData<Resource2<VerifyCampaignResponse>> verifyCampaign = new MutableLiveData<>();

    public MutableLiveData<Resource2<SplashImageResponse>> splashImage = new MutableLiveData<>();

    public MutableLiveData<Resource2<WindayCalendarResponse>> calendar = new MutableLiveData<>();

    /**
     * A bare Uri holder. resetState sets it to null right after lastSelection.
     */
    public MutableLiveData<Uri> pendingUri = new MutableLiveData<>();

    public MutableLiveData<Resource2<BaseModel<Boolean>>> booleanResult = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> stringEvent2 = new MutableLiveData<>();

    /**
     * A bare list without a Resource2 wrapper. resetState sets it to null, so observers must
     * accept null.
     */
    public MutableLiveData<List<DebitsCreditsRecharge>> debitsRecharges = new MutableLiveData<>();

    public MutableLiveData<Resource2<Void>> voidDone4 = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent2 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent1 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent2 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent3 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent4 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent5 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent3 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent4 = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<List<RestartableProduct>>> restartableProducts = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent5 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent6 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<Boolean>> booleanEvent = new SingleLiveEvent<>();

    /**
     * An event stream of Line lists. resetState calls cancelPending on it rather than setting a
     * null value.
     */
    public SingleLiveEvent<Resource2<List<Line>>> offerDetailAdapters = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent6 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent7 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent8 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegistrationResponse>> registrationEvent9 = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<List<RestartableProduct>>> restartableProductsAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillDetails>> billDetails = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillDetails>> billDetails2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<ServiceStatus>> serviceStatus = new MutableLiveData<>();

    /**
     * A bare profile value that resetState sets to null along with apiError and the billing
     * summary.
     */
    public MutableLiveData<UserProfile2> userProfile = new MutableLiveData<>();

    /**
     * A SingleLiveEvent with no payload; only the emission itself carries meaning.
     */
    public SingleLiveEvent<Void> voidEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<JSONObject>> jsonEvent = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<String>> stringEvent3 = new MutableLiveData<>();

    public MutableLiveData<Resource2<LandingOutput>> landing = new MutableLiveData<>();

    public MutableLiveData<Resource2<LandingOutput>> landingAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<LandingOutput>> landingAlt2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<Category>>> categories = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<MnpProduct>>> mnpProducts = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<MnpProduct>>> mnpProducts2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<MnpSubmitResponse>> mnpSubmit = new MutableLiveData<>();

    public MutableLiveData<Resource2<MnpCheckoutResponse>> mnpCheckout = new MutableLiveData<>();

    public MutableLiveData<Resource2<PSD2ConfigResponse>> psd2Config = new MutableLiveData<>();

    public MutableLiveData<Resource2<MgmStatusResponse>> mgmStatus = new MutableLiveData<>();

    public MutableLiveData<Resource2<DebitsCreditsBalanceResponse>> debitsCreditsBalance = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> stringEvent4 = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent7 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<String>> stringEvent5 = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<BaseModel<OrderOfferInfo>>> offerInfo = new MutableLiveData<>();

    public MutableLiveData<Resource2<ArrayList<String>>> stringList = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<Boolean>> booleanEvent2 = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<StoreDetail>> storeDetail2 = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<LineServiceResponse>>> lineServices = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<LineOptionResponse>>> lineOptions = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<String>> stringEvent6 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<BasketPaymentResponse>> basketPayment = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<BasketSubmitResponse>> basketSubmit = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<String>> stringEvent7 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<String>> stringEvent8 = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<BarcodeResponse>> barcode = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillsResponse>> billsResponse = new MutableLiveData<>();

    public MutableLiveData<Resource2<FarcMdpResponse>> farcMdp = new MutableLiveData<>();

    public MutableLiveData<Resource2<FarcMdpResponse>> farcMdpAlt = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> stringEvent9 = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillingAlertResponse>> billingAlert = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<String>> stringEvent10 = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<RegisteredPaymentMethods>> registeredPaymentMethodsEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<Bill>> billEvent8 = new SingleLiveEvent<>();

    /**
     * The PDF status stream is not in resetState, so the last status survives a reset.
     */
    public MutableLiveData<Resource2<PdfStatus>> pdfStatus = new MutableLiveData<>();

    public MutableLiveData<Resource2<InstallmentDetails>> installmentDetails = new MutableLiveData<>();

    public MutableLiveData<Resource2<InAppReviewStatus>> inAppReview = new MutableLiveData<>();

    public MutableLiveData<Resource2<TrafficSummary>> trafficSummary = new MutableLiveData<>();

    public MutableLiveData<UserIpResponse> userIp = new MutableLiveData<>();

    public MutableLiveData<Resource2<SubmissionPSD2Response>> submission5 = new MutableLiveData<>();

    public MutableLiveData<Resource2<List<ValidatePendingItem>>> validatePendingItems = new MutableLiveData<>();

    public MutableLiveData<Resource2<ValidateResultResponse>> validateResult = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> stringEvent11 = new MutableLiveData<>();

    public MutableLiveData<Resource2<BillingSummaryResponse>> billingSummaryResponse = new MutableLiveData<>();

    public SingleLiveEvent<Resource2<PasswordResetRequest>> passwordReset = new SingleLiveEvent<>();

    public MutableLiveData<Resource2<List<SubscriptionItem>>> subscriptionItems = new MutableLiveData<>();

    public MutableLiveData<Resource2<MnpGenericResponse>> mnpGeneric = new MutableLiveData<>();

    public MutableLiveData<Resource2<Bill>> billEvent9 = new MutableLiveData<>();

    public MutableLiveData<Resource2<String>> stringEvent12 = new MutableLiveData<>();

    public MutableLiveData<Resource2<GetAgreementResponse>> agreement = new MutableLiveData<>();

    public MutableLiveData<Resource2<PostAgreementResponse>> postAgreement = new MutableLiveData<>();

    public MutableLiveData<Resource2<PaymentFlags>> paymentFlags = new MutableLiveData<>();

    /**
     * lovParameters and lineThreshold are event streams that resetState leaves untouched.
     */
    public SingleLiveEvent<Resource2<LovParameters>> lovParameters = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource2<LineThreshold>> lineThreshold = new SingleLiveEvent<>();

    /**
     * Returns the field itself rather than a copy, so anything observing or posting through this
     * getter shares one instance with direct users of the errors field.
     */
    @NonNull
    public SingleLiveEvent<Throwable> getErrors() {
        return this.errors;
    }

    /**
     * Brings a fixed list of streams back to an empty state. MutableLiveData fields get
     * setValue(null), and some SingleLiveEvent fields get cancelPending. Streams not named here
     * keep their values, including sessions, configuration, roaming data, progressCount and most
     * payment results. It uses setValue, so it must run on the main thread.
     */
    public final void resetState() {
        // Cancels pending errors first, so an error from before the reset is not cleared only
        // after other observers have already reacted to the null values below.
        this.errors.cancelPending();
        // Each setValue(null) is dispatched at once to active observers. An observer of any
        // cleared stream therefore receives null and must treat it as "nothing loaded" rather than
        // as a Resource2.
        this.lastSelection.setValue(null);
        this.pendingUri.setValue(null);
        this.pendingResult.setValue(null);
        this.contracts.setValue(null);
        this.contract.setValue(null);
        this.contractSelected.setValue(null);
        this.stringEvent2.setValue(null);
        this.selectedOffer.setValue(null);
        this.debitsRecharges.setValue(null);
        this.voidDone4.setValue(null);
        this.restartableProducts.setValue(null);
        // billEvent5 and offerDetailAdapters are SingleLiveEvent fields. They go through
        // cancelPending like errors instead of being set to null.
        this.billEvent5.cancelPending();
        this.offerDetailAdapters.cancelPending();
        this.restartableProductsAlt.setValue(null);
        this.hashTriplet.setValue(null);
        this.stringEvent3.setValue(null);
        this.unregisterAccount.setValue(null);
        this.userProfile.setValue(null);
        this.apiError.setValue(null);
        this.billingSummary.setValue(null);
        this.categories.setValue(null);
        this.mgmStatus.setValue(null);
        this.barcode.setValue(null);
        this.billsResponse.setValue(null);
        this.farcMdp.setValue(null);
        this.farcMdpAlt.setValue(null);
        this.stringEvent9.setValue(null);
        this.billingAlert.setValue(null);
        this.landing.setValue(null);
        this.landingAlt.setValue(null);
        this.lineOptions.setValue(null);
        this.lineServices.setValue(null);
        this.offerInfo.setValue(null);
        this.inAppReview.setValue(null);
        this.trafficSummary.setValue(null);
        // stringEvent10 and billEvent8 are also SingleLiveEvent fields cleared by cancelPending.
        // Later streams in the list return to null.
        this.stringEvent10.cancelPending();
        this.billEvent8.cancelPending();
        this.subscriptionItems.setValue(null);
        this.mnpGeneric.setValue(null);
        this.billEvent9.setValue(null);
        this.stringEvent12.setValue(null);
        this.agreement.setValue(null);
        this.postAgreement.setValue(null);
        // paymentFlags is the last stream cleared. Anything added to the reset list should follow
        // the same rule: setValue(null) for plain streams, cancelPending for event streams.
        this.paymentFlags.setValue(null);
    }

    /**
     * Raises or lowers progressCount by one and publishes the result at once. For example, a count
     * of 2 becomes 3 on increase and 1 on decrease. A null or zero count becomes 1 on increase and
     * stays 0 on decrease, so a decrease with nothing outstanding does not push the count below
     * zero.
     */
    public void adjustProgress(boolean increase, @Nullable String tag) {
        // Starts at 0, which is the result for a decrease when the count is already 0.
        int value = 0;
        // A stream never set before reads as 0, so the first increase gives 1.
        int count = this.progressCount.getValue() == null ? 0 : this.progressCount.getValue().intValue();
        // Any non-zero count simply moves by one in the asked direction. For example, with count
        // 1, a decrease gives 0.
        if (count != 0) {
            value = increase ? count + 1 : count - 1;
        } else if (increase) {
            value = 1;
        }
        // setValue publishes synchronously and must be called on the main thread. Use
        // postAdjustProgress from other threads.
        this.progressCount.setValue(Integer.valueOf(value));
    }

    /**
     * Same arithmetic as adjustProgress, with the branches in the other order: from 0, an increase
     * gives 1 and a decrease gives 0; otherwise the count moves by one. The new value is delivered
     * through postValue, so this may run on any thread.
     */
    public void postAdjustProgress(boolean increase, @Nullable String tag) {
        int value = 0;
        // getValue returns the last value already delivered, not a value still waiting from an
        // earlier postValue. Each call therefore counts from the last dispatched value.
        int count = this.progressCount.getValue() == null ? 0 : this.progressCount.getValue().intValue();
        if (count == 0) {
            if (increase) {
                value = 1;
            }
        } else {
            value = increase ? count + 1 : count - 1;
        }
        // postValue hands the value to the main thread. When several posts arrive before it runs,
        // observers see only the latest one.
        this.progressCount.postValue(Integer.valueOf(value));
    }

    /**
     * Delegates entirely to resetState, so it clears exactly the same streams and has the same
     * main-thread requirement.
     */
    public void clearState() {
        resetState();
    }

    /**
     * Also delegates to resetState. It behaves identically to clearState.
     */
    public void dismissState() {
        resetState();
    }

    /**
     * Sets the counter straight to 0 whatever its current value, so the next increase from either
     * adjust method yields 1. It uses setValue, so it must run on the main thread.
     */
    public void resetProgress() {
        this.progressCount.setValue(Integer.valueOf(0));
    }

    /**
     * Returns the current value of selectedOffer. The result is null before any Line is set and
     * again after resetState.
     */
    public Line getSelectedOffer() {
        return this.selectedOffer.getValue();
    }

}
