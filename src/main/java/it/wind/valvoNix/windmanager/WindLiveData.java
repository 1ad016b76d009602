/*
 * Holds the app's shared observable state as one package-private MutableLiveData field per request
 * result or UI value, so classes in this package can post to a slot and others can observe it.
 * Most slots carry a WindResponse wrapper around the payload, while a few hold bare values such as
 * the current line, title, progress or flags. The shared state is reset through clearOnClose and
 * clearOnLogout, which both run clearCommon; that nulls a fixed subset of slots and leaves every
 * other slot holding its last value.
 */
package it.wind.valvoNix.windmanager;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.SplashImageResponse;
import app.model7.WindayCalendarResponse;
import shareddata.SharedDataInfo;
import app.recovery.RecoverCredentialsInfo;
import app.category.VasSubscription;
import it.wind.valvoNix.windmanager.model.lineinfo.VasHistoryResponse;
import app.category.VasResponse;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.model2.ApiError;
import app.model2.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import app.model2.ContractAgreement;
import app.model2.EnrichedResponse;
import app.model2.Line;
import app.model2.PaymentType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import billing.Bill;
import billing.BillInfo;
import billing.BillToProof;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import billing.CategoryDetail;
import billing.DebitsCredits;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import billing.TiedPayment;
import billing.Traffic;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import invite.Membership;
import app.model3.Category;
import app.model3.ChangeOrderCheckResponse;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import app.model3.ChangeOrderSubcategory;
import app.model3.VerifyCampaignResponse;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.Customer;
import app.account2.SignUpInfo;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.TopUpArchiveItem;
import it.wind.valvoNix.windmanager.model.versioning.Versioning;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import java.util.List;

/**
 * Every field is created with the no-argument constructor, so getValue() returns null and no
 * observer is notified until something first sets a value; observers must handle that initial
 * absent state.
 */
class WindLiveData {
    //ValvoNix
    MutableLiveData<WindResponse<Session>> mLogin = new MutableLiveData<>();

    //Signup
    MutableLiveData<WindResponse<SignUpInfo>> mSignUpInfo = new MutableLiveData<>();

    //LivePhone
    MutableLiveData<WindResponse<EnrichedResponse>> mPhoneToken = new MutableLiveData<>();

    /**
     * These slots hold a WindResponse wrapper rather than the raw payload, so an observer receives
     * the wrapper and reads the payload from it.
     */
    MutableLiveData<WindResponse<BillingSummary>> mBillingSummary = new MutableLiveData<>();
    MutableLiveData<WindResponse<Customer>> mCustomer = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<Contract>>> mContracts = new MutableLiveData<>();
    MutableLiveData<WindResponse<Traffic>> mUsages = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<CategoryDetail>>> mUsageDetail = new MutableLiveData<>();
    /**
     * The Boolean payload sits inside the wrapper, so the slot itself can still be null before the
     * first result or after a reset.
     */
    MutableLiveData<WindResponse<Boolean>> mSaveNewPassword = new MutableLiveData<>();
    MutableLiveData<WindResponse<Boolean>> mSaveNewUsername = new MutableLiveData<>();

    MutableLiveData<WindResponse<List<Continent>>> mContinents = new MutableLiveData<>();

    MutableLiveData<WindResponse<FromItalyData>> mRatesFromItaly = new MutableLiveData<>();
    MutableLiveData<WindResponse<FromAbroadData>> mRatesFromAbroad = new MutableLiveData<>();
    MutableLiveData<WindResponse<FromAbroadDetailData>> mRatesFromAbroadDetail = new MutableLiveData<>();

    MutableLiveData<WindResponse<List<BillInfo>>> mBillInfoList = new MutableLiveData<>();

    /**
     * With Void as the payload type, the wrapped payload can only be null, and the wrapper itself
     * is the only thing an observer can inspect.
     */
    MutableLiveData<WindResponse<Void>> mBillProffResponse = new MutableLiveData<>();

    MutableLiveData<WindResponse<List<DebitsCredits>>> mCreditAndDebit = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<Bill>>> mBills = new MutableLiveData<>();
    /**
     * This slot and mPricesResponseLiveData share the same payload type but are separate LiveData
     * objects, so setting one never notifies observers of the other; a writer and its readers must
     * agree on which of the two they use.
     */
    MutableLiveData<WindResponse<List<PricesResponseChTopUp>>> mPrices = new MutableLiveData<>();

    /**
     * This slot has the same type as mRegisteredPaymentMethodsLiveData further down; they are
     * independent, and a value set on one is not visible through the other.
     */
    MutableLiveData<WindResponse<RegisteredPaymentMethods>> mRegisteredPaymentMethods = new MutableLiveData<>();

    MutableLiveData<WindResponse<List<TopUpArchiveItem>>> mTopUpHistory = new MutableLiveData<>();

    MutableLiveData<WindResponse<Void>> mConnectFB = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mDisconnectFbResponse = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<PricesResponseChTopUp>>> mPricesResponseLiveData = new MutableLiveData<>();

    MutableLiveData<WindResponse<List<TiedPhone>>> mTiedPhones = new MutableLiveData<>();
    MutableLiveData<WindResponse<TiedPaymentMethod>> mTiedMethod = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<TiedInfo>>> mTiedInfo = new MutableLiveData<>();

    MutableLiveData<WindResponse<List<TiedPayment>>> mTiedPayments = new MutableLiveData<>();

    MutableLiveData<WindResponse<RecoverCredentialsInfo>> mRecoverCredentialsInfo = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mSubmit = new MutableLiveData<>();

    /**
     * The current line is stored bare, not wrapped, and is one of the slots reset to null by
     * clearCommon.
     */
    MutableLiveData<Line> mCurrentLine = new MutableLiveData<>();
    MutableLiveData<String> mCurrentTitle = new MutableLiveData<>();

    MutableLiveData<WindResponse<Contract>> mContractUnfolded = new MutableLiveData<>();

    /**
     * Integer slots hold boxed values, so reading getValue() into an int before anything is set,
     * or after a null is set, throws a NullPointerException.
     */
    MutableLiveData<Integer> mProgress = new MutableLiveData<>();
    MutableLiveData<String> mHashedTripletta = new MutableLiveData<>();

    MutableLiveData<WindResponse<Void>> mAddCreditCardLiveData = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mDeleteCreditCardLiveData = new MutableLiveData<>();
    /**
     * Three slots in this class carry PayPalBillingPayStepOneSubmissionResponse, this one and the
     * two step-one fields below; each is a separate stream with its own observers.
     */
    MutableLiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> mSubmitTopUp = new MutableLiveData<>();
    MutableLiveData<WindResponse<BillingPaySubmissionResponse>> mSubmitBillingPay = new MutableLiveData<>();

    MutableLiveData<WindResponse<Void>> mChangeOrderResponseLiveData = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<Category>>> mOfferCategoryListLiveData = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<ChangeOrderSubcategory>>> mOfferSubcategoryListLiveData = new MutableLiveData<>();
    MutableLiveData<WindResponse<ChangeOrderOffer>> mChangeOrderOffer = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mChangeOrderCheckJuniorResponseLiveData = new MutableLiveData<>();

    MutableLiveData<WindResponse<GetPayPalTokenResult>> mGetToken = new MutableLiveData<>();
    MutableLiveData<WindResponse<CheckResponse>> mCheck = new MutableLiveData<>();

    MutableLiveData<WindResponse<CheckOrderPendingResponse>> mCheckOrderPending = new MutableLiveData<>();

    MutableLiveData<WindResponse<Void>> mAddSharedData = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mRemoveSharedData = new MutableLiveData<>();

    /**
     * This slot wraps its payload in firebase.Resource2 instead of WindResponse, so its observers
     * unpack a different wrapper from the neighbouring contract-agreement slots; the type is
     * written fully qualified because it is not imported.
     */
    MutableLiveData<firebase.Resource2<app.model2.ContractAgreementsOrdered>> mContractAgreements = new MutableLiveData<>();
    MutableLiveData<WindResponse<CheckPendingContractsAgreementsResult>> mCheckContractAgreements = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mContractAgreementsUpdateResult = new MutableLiveData<>();

    MutableLiveData<WindResponse<ApiError>> mUpdateQuanedexResult = new MutableLiveData<>();
    MutableLiveData<WindResponse<ApiError>> mUpdateQuanedexDetailTrafficResult = new MutableLiveData<>();
    MutableLiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> mPayPalBillingPayStepOneSubmissionResponse = new MutableLiveData<>();
    MutableLiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> mPayPalTopUpStepOneSubmissionResponse = new MutableLiveData<>();

    /**
     * These Boolean flags start unset, so getValue() is null rather than false until a value is
     * assigned.
     */
    MutableLiveData<Boolean> mGracePeriod = new MutableLiveData<>();
    MutableLiveData<Boolean> isTiedLine = new MutableLiveData<>();
    MutableLiveData<Boolean> mPaymentTokenPopUp = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<StoreEntry>>> mWindStoreList = new MutableLiveData<>();
    MutableLiveData<WindResponse<StoreDetail>> mWindStoreDetailLiveData = new MutableLiveData<>();
    MutableLiveData<WindResponse<ActivationResponse>> mSubmitWindStore = new MutableLiveData<>();
    MutableLiveData<WindResponse<Versioning>> mVersioning = new MutableLiveData<>();
    MutableLiveData<WindResponse<ApiErrorWrapper>> mSecurityPackageMessage = new MutableLiveData<>();
    MutableLiveData<WindResponse<VasResponse>> mVasServices = new MutableLiveData<>();
    MutableLiveData<WindResponse<VasSubscription>> mVas = new MutableLiveData<>();
    MutableLiveData<WindResponse<VasHistoryResponse>> mVasHistory = new MutableLiveData<>();
    MutableLiveData<PaymentType> mCurrentLineType = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mLineAlias = new MutableLiveData<>();
    MutableLiveData<WindResponse<Membership>> mMembership = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mDisable= new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mVasDeactivationResponse = new MutableLiveData<>();
    MutableLiveData<WindResponse<VerifyCampaignResponse>> mVerifyCampaignResponse = new MutableLiveData<>();
    MutableLiveData<WindResponse<OfferDetail>> mOfferDetail = new MutableLiveData<>();
    MutableLiveData<Intent> mPushIntent = new MutableLiveData<>();
    MutableLiveData<WindResponse<List<MyTicketEntry>>> mMyTicketEntryList = new MutableLiveData<>();
    MutableLiveData<WindResponse<MyTicketEntryDetail>> mMyTicketEntryDetail = new MutableLiveData<>();
    MutableLiveData<SnapshotEasyLogin> mSnapshotEasyLogin = new MutableLiveData<>();
    /**
     * These two fields use SingleLiveEvent instead of MutableLiveData, and neither is reset by
     * clearCommon.
     */
    SingleLiveEvent<Void> showNetworkMonitoringGeolocationDialog = new SingleLiveEvent<>();
    SingleLiveEvent<Boolean> turnOnMonitoring = new SingleLiveEvent<>();
    MutableLiveData<WindResponse<List<BillToProof>>> mBillToProof = new MutableLiveData<>();

    MutableLiveData<WindResponse<SharedDataInfo>> mSharedDataInfo = new MutableLiveData<>();

    MutableLiveData<WindResponse<RegisteredPaymentMethods>> mRegisteredPaymentMethodsLiveData = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mUpdatePaymentMethod = new MutableLiveData<>();
    MutableLiveData<WindResponse<Void>> mUpdateBillingAddressOperation = new MutableLiveData<>();
    MutableLiveData<WindResponse<ChangeOrderCheckResponse>> mChangeOrderCheckResponseLiveData = new MutableLiveData<>();

    MutableLiveData<WindResponse<SplashImageResponse>> mSplashImageResponse = new MutableLiveData<>();
    MutableLiveData<WindResponse<WindayCalendarResponse>> mWindayCalendarResponse = new MutableLiveData<>();

    MutableLiveData<Integer> mWinDayShow = new MutableLiveData<>();
    MutableLiveData<Integer> mWinDayGiftVisibility = new MutableLiveData<>();
    MutableLiveData<Uri> mUri = new MutableLiveData<>();

    MutableLiveData<Boolean> mWinDayClose = new MutableLiveData<>();

    /**
     * Cleared by clearCommon, so observers of this slot see null after a close or a logout.
     */
    MutableLiveData<WindResponse<JsonSession>> mRealSimMsisdnOverAuth = new MutableLiveData<>();

    /**
     * Neither reset method touches the current menu route or the activated options, so within the
     * same instance they keep their values across a logout.
     */
    MutableLiveData<RootCoordinator.Route> mCurrentMenuItem = new MutableLiveData<>();
    MutableLiveData<List<Option>> activatedOptions = new MutableLiveData<>();

    /**
     * Sets seven slots to null in a fixed order. Because LiveData.setValue dispatches to active
     * observers synchronously and must run on the main thread, this method must be called on the
     * main thread too. Each observer of these slots also receives null, so it must treat null as
     * "no data" rather than as a wrapped error. Slots not listed here are left untouched.
     */
    private void clearCommon() {
        // The hashed value and the URI are cleared first, before any account data.
        mHashedTripletta.setValue(null);
        mUri.setValue(null);

        // Customer and contract data are cleared together, so an observer of one that reads the
        // other at that point already sees null for the customer and, in turn, for the contracts.
        mCustomer.setValue(null);
        mContracts.setValue(null);
        mContractUnfolded.setValue(null);
        mRealSimMsisdnOverAuth.setValue(null);

        // The current line is cleared last, so by the time its observers run, the customer,
        // contract and over-auth slots above have already been nulled and cannot be read as stale
        // data.
        mCurrentLine.setValue(null);
    }


    /**
     * Currently runs the same reset as clearOnLogout; to drop additional state only when closing,
     * add the calls here rather than in clearCommon, which both paths share.
     */
    public void clearOnClose() {
        clearCommon();
    }

    /**
     * Runs the shared reset only, so any slot not named in clearCommon, for example the bills,
     * top-up history or the menu route, still holds its last value after a logout.
     */
    public void clearOnLogout() {
        clearCommon();
    }

}
