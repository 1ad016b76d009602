/*
 * Groups the app's shared observable state into one object that the manager classes of this
 * package read and write. Each field is its own channel: a writer sets a value and the field's
 * active observers receive it. The MutableLiveData fields keep their latest value. The
 * SingleLiveEvent fields carry signals that observers react to. The fields do not refer to one
 * another, and there is no constructor or method, so nothing here decides which writer runs first
 * or in what order holders are set.
 */
package it.wind.valvoNix.managers;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.repository.Event;
import app.repository.SingleLiveEvent;
import firebase.FirebaseError;
import firebase.Resource2;
import billing.Bill;
import billing2.FarcMdpResponse;
import billing2.FarcBillsResponse;
import billing2.BillingAlertResponse;
import billing2.AccountPayment;
import app.api.model.BaseModel;
import app.model2.UnregisterAccountResponse;
import app.topup4.SubmissionPSD2Response;
import app.topup4.PSD2ResultResponse;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpResultPSD2Response;
import g.a.a.w0.c0.OneShotSubmitResponse;
import g.a.a.w0.d0.StartTransactionTokenResponse;
import zaltevel.BaseConfigurationResponses;
import app.model3.CheckPremiumChatResponse;
import app.model2.HashTripletta;
import app.model2.Contract;
import api.request.RegistrationResponse;
import app.line.LineOptionResponse;
import app.model7.EventBanner;
import app.model7.Option;
import app.landing3.LandingOutput;
import app.config.AppConfig;
import tutorial.TutorialResponse;
import app.config.WhereAreMyLinesTip;
import app.model2.Line;
import app.model2.WindSession;
import app.model2.VersioningError;
import it.wind.valvoNix.windmanager.model.main.Session;
import org.json.JSONObject;

import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.ShopNews;
import it.wind.valvoNix.arch.DialogErrorEvent;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import app.model8.Destination;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import app.category.LineInfoDetailItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private holder of observable state. Its fields have no access modifier, so only classes
 * in it.wind.valvoNix.managers can read or set them. MutableLiveData.setValue must run on the main
 * thread; other threads use postValue.
 */
class WindLiveData {

    /**
     * A holder built with the no-argument constructor starts with no value: getValue returns null,
     * and a new observer is not called until something is set.
     */
    MutableLiveData<Boolean> mWinDayClose = new MutableLiveData<>();
    MutableLiveData<Uri> mUri = new MutableLiveData<>();
    MutableLiveData<Intent> mPushIntent = new MutableLiveData<>();
    MutableLiveData<Boolean> isTiedLine = new MutableLiveData<>();
    /**
     * The list is handed over by reference, not copied. Changing its contents changes what every
     * observer holds, and LiveData does not notify anyone of such in-place changes, so an update
     * needs a new setValue or postValue.
     */
    MutableLiveData<List<Option>> activatedOption = new MutableLiveData<>();
    MutableLiveData<Integer> mWinDayGiftVisibility = new MutableLiveData<>();
    /**
     * Each String key maps to its own banner-list holder. A key with no entry makes get return
     * null, so the holder has to be created and put into the map before anyone can observe it.
     */
    Map<String,MutableLiveData<List<EventBanner>>> mDashboardEventsMap = new HashMap<>();
    /**
     * Built with an explicit null, so the holder counts as already having a value. An observer
     * added before any set is called at once with null and must handle that, unlike the
     * no-argument holders above.
     */
    MutableLiveData<Event<Boolean>> mSelectiveRechargePopUpShow = new MutableLiveData<>(null);
    MutableLiveData<Option> mTariffPlanLiveData = new MutableLiveData<>();

    // LiveData to manage intent and the relative new navigation
    MutableLiveData<Event<Destination>> mIntentDispatcherLiveData = new MutableLiveData<>();
    // LiveData to manage intent coming from deeplink opened with wrong navigation but without news
    SingleLiveEvent<Event<Destination>> mOpenDeeplinkWrongNav = new SingleLiveEvent<>();
    // LiveData to manage intent coming from deeplink opened with wrong navigation but with news
    SingleLiveEvent<Pair<News, OpenNewsOrigin>> mOpenWithNews = new SingleLiveEvent<>();
    // LiveData to manage the intent coming from deeplink to load the starting flow
    MutableLiveData<FlowParam> intentParam = new MutableLiveData<>();
    // LiveData to manage the isSmsInfoSogliaActive
    MutableLiveData<Boolean> mIsSmsInfoSogliaActiveLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> mIsTreNationalThresholdLiveData = new MutableLiveData<>();
    MutableLiveData<String> mChangeLineForWidget = new MutableLiveData<>();
    MutableLiveData<Boolean> mIsFMC = new MutableLiveData<>();
    MutableLiveData<LineInfoDetailItem> mLineInfoDetailItem = new MutableLiveData<>();
    /**
     * The last error stays in the holder after it has been shown. A screen that starts observing
     * later receives that same DialogErrorEvent again unless the value has been replaced.
     */
    MutableLiveData<DialogErrorEvent> dialoErrorLiveData = new MutableLiveData<>();
    MutableLiveData<Line> mLineUnfolded = new MutableLiveData<>();
    MutableLiveData<FirebaseError> mFirebaseErrorTracking = new MutableLiveData<>();
    /**
     * android.util.Pair has final fields. Changing either the String or the Boolean therefore
     * means setting a new Pair, and that set is what notifies observers.
     */
    MutableLiveData<Pair<String, Boolean>> mBackActionTitleLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> mShouldShowAliasLiveData = new MutableLiveData<>();
    /**
     * Before any set, getValue returns null. Unboxing it straight into an int would throw a
     * NullPointerException, so readers check for null first.
     */
    MutableLiveData<Integer> mStatusBarHeight = new MutableLiveData<>();

    /**
     * Void admits only null as a value, so for this holder and the other Void ones the emission
     * itself is the whole message.
     */
    SingleLiveEvent<Void> requestChangeLine = new SingleLiveEvent<>();
    SingleLiveEvent<Boolean> refreshDashboard = new SingleLiveEvent<>();
    SingleLiveEvent<Boolean> chatClosingRequest = new SingleLiveEvent<>();
    SingleLiveEvent<Void> appReady = new SingleLiveEvent<>();
    SingleLiveEvent<News> manageNews = new SingleLiveEvent<>();
    SingleLiveEvent<Void> requestUpdateDashboard = new SingleLiveEvent<>();
    SingleLiveEvent<Void> monitoringFlow = new SingleLiveEvent<>();
    SingleLiveEvent<Void> mSingleMovementSection = new SingleLiveEvent<>();
    SingleLiveEvent<Boolean> turnOnMonitoring = new SingleLiveEvent<>();
    SingleLiveEvent<AppConfig> menuLoad = new SingleLiveEvent<>();
    /**
     * This holder is separate from landingPageV2, which carries the same LandingOutput type
     * wrapped in Resource2. Setting one never updates the other.
     */
    MutableLiveData<LandingOutput> currentLandingPage = new MutableLiveData<>();
    MutableLiveData<ShopNews> currentLandingPageNews = new MutableLiveData<>();
    SingleLiveEvent<Void> animation = new SingleLiveEvent<>();

    /**
     * Like mSelectiveRechargePopUpShow, this holder starts with null rather than with no value, so
     * its first observer is called right away with null.
     */
    MutableLiveData<WhereAreMyLinesTip> whereAreMyLinesTip = new MutableLiveData<>(null);

    /**
     * Carries the nested DashboardCta.DashboardCtaType enum-like value rather than a whole
     * DashboardCta.
     */
    SingleLiveEvent<DashboardCta.DashboardCtaType> landlineModemDashboardCtaSelected = new SingleLiveEvent<>();

    // Results of the requests made through the G3 services (each fetch posts into its holder)
    MutableLiveData<Resource2<LandingOutput>> landingPageV2 = new MutableLiveData<>();
    /**
     * Has the same payload type as registration below but is a MutableLiveData, so its last result
     * stays and is delivered again to an observer that subscribes later.
     */
    MutableLiveData<Resource2<RegistrationResponse>> registrationLogged = new MutableLiveData<>();
    MutableLiveData<Resource2<List<LineOptionResponse>>> lineOptionForCurrentLine = new MutableLiveData<>();
    // Registration and username recovery (LoginViewModel)
    // each step's answer reaches the screen that asked for it once, not the next screens of the registration
    SingleLiveEvent<Resource2<RegistrationResponse>> registration = new SingleLiveEvent<>();
    /**
     * The response type here is Bill, the same as resetPassword and changePassword. They are still
     * three separate holders, and each result reaches only the observers of its own field.
     */
    MutableLiveData<Resource2<Bill>> otp = new MutableLiveData<>();
    /**
     * Unlike pukVerify and the recover checks below, this is a MutableLiveData. An observer that
     * subscribes again receives the last verification result again.
     */
    MutableLiveData<Resource2<RegistrationResponse>> otpVerify = new MutableLiveData<>();
    SingleLiveEvent<Resource2<RegistrationResponse>> pukVerify = new SingleLiveEvent<>();
    SingleLiveEvent<Resource2<RegistrationResponse>> otpRecoverVerify = new SingleLiveEvent<>();
    SingleLiveEvent<Resource2<RegistrationResponse>> pukRecoverVerify = new SingleLiveEvent<>();
    SingleLiveEvent<Resource2<RegistrationResponse>> homeRecoverVerify = new SingleLiveEvent<>();
    SingleLiveEvent<Resource2<Bill>> resetPassword = new SingleLiveEvent<>();
    MutableLiveData<Resource2<HashTripletta>> chatbotHashedTripletta = new MutableLiveData<>();
    MutableLiveData<Resource2<Contract>> contractWithLineUnfoldedV2 = new MutableLiveData<>();
    // Billing account (AccountViewModel)
    MutableLiveData<Resource2<FarcMdpResponse>> farcMdp = new MutableLiveData<>();
    MutableLiveData<Resource2<billing2.PdfStatus>> farcBillDetail = new MutableLiveData<>();
    MutableLiveData<Resource2<String>> paymentProof = new MutableLiveData<>();
    // Start: errors of the requests, the renewed session, the enrichment login
    SingleLiveEvent<Void> errorHappened = new SingleLiveEvent<>();
    /**
     * mFirebaseErrorTracking above holds the same FirebaseError type in a MutableLiveData. The two
     * are separate holders, so a writer must set the one whose observers should react.
     */
    SingleLiveEvent<FirebaseError> firebaseError = new SingleLiveEvent<>();
    SingleLiveEvent<Resource2<Session>> updateToken = new SingleLiveEvent<>();
    /**
     * updateToken carries a Session result and this one a Boolean result. Observing one of them
     * never delivers the other's value.
     */
    SingleLiveEvent<Resource2<Boolean>> updateTokenError = new SingleLiveEvent<>();
    MutableLiveData<Resource2<VersioningError>> versioning = new MutableLiveData<>();
    /**
     * org.json.JSONObject is mutable, and LiveData passes the same instance it was given. An
     * observer that edits it therefore changes the object for the writer too.
     */
    SingleLiveEvent<Resource2<JSONObject>> geolocationParamsConfig = new SingleLiveEvent<>();
    /**
     * menuLoad above carries a bare AppConfig, while this holder wraps one in Resource2. Setting
     * either one leaves the other unchanged.
     */
    SingleLiveEvent<Resource2<AppConfig>> appConfig = new SingleLiveEvent<>();
    MutableLiveData<Resource2<TutorialResponse>> tutorial = new MutableLiveData<>();
    MutableLiveData<Resource2<WindSession>> login = new MutableLiveData<>();
    // Billing account and profile (AccountViewModel, ProfileViewModel, MainViewModel)
    MutableLiveData<Resource2<FarcBillsResponse>> farcBills = new MutableLiveData<>();
    MutableLiveData<Resource2<BillingAlertResponse>> billingEvents = new MutableLiveData<>();
    MutableLiveData<Resource2<FarcMdpResponse>> farcMdpHistory = new MutableLiveData<>();
    MutableLiveData<Resource2<BaseModel<List<AccountPayment>>>> paymentTiedList = new MutableLiveData<>();
    MutableLiveData<Resource2<BaseModel<Boolean>>> checkNetflixServices = new MutableLiveData<>();
    MutableLiveData<Resource2<Bill>> changePassword = new MutableLiveData<>();
    MutableLiveData<Resource2<UnregisterAccountResponse>> unregisterAccount = new MutableLiveData<>();
    // PSD2 top-up (top-up 3)
    MutableLiveData<Resource2<SubmissionPSD2Response>> submitCreditCardTopUpPSD2 = new MutableLiveData<>();
    MutableLiveData<Resource2<TopUpResultPSD2Response>> resultCreditCardTopUpPSD2 = new MutableLiveData<>();
    MutableLiveData<Resource2<TopUpCancelPSD2Response>> cancelTopUpPSD2 = new MutableLiveData<>();
    /**
     * Shares the SubmissionPSD2Response type with submitCreditCardTopUpPSD2 and
     * addCreditCardAliasSubmit, yet each is its own holder. A result set here reaches only the
     * observers of this field.
     */
    MutableLiveData<Resource2<SubmissionPSD2Response>> payPalOpenWebViewData = new MutableLiveData<>();
    MutableLiveData<Resource2<OneShotSubmitResponse>> submitTopUpResponseOB = new MutableLiveData<>();
    MutableLiveData<Resource2<SubmissionPSD2Response>> addCreditCardAliasSubmit = new MutableLiveData<>();
    MutableLiveData<Resource2<PSD2ResultResponse>> addCreditCardAliasResult = new MutableLiveData<>();
    MutableLiveData<Resource2<StartTransactionTokenResponse>> startTransactionToken = new MutableLiveData<>();
    MutableLiveData<Resource2<BaseConfigurationResponses>> willConfiguration = new MutableLiveData<>();
    MutableLiveData<Resource2<BaseModel<CheckPremiumChatResponse>>> hasPremiumChat = new MutableLiveData<>();
    /**
     * Like the other Resource2 MutableLiveData holders in this group, it keeps the last result
     * after the screen that asked for it has gone. A later observer of the same field receives
     * that result at once.
     */
    MutableLiveData<Resource2<BaseModel<String>>> updateContractResponse = new MutableLiveData<>();

}
