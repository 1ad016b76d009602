/*
 * Drives an automatic top-up setup flow. It derives offers, renewal choices, accepted cards, the
 * active flag and the payment method types from one auto-recharge check response, and it derives
 * saved cards, billing accounts and PayPal agreements from a registered-payment-methods response.
 * The user's choices are written into a single ActivationInfo candidate, which the submit, PSD2
 * and analytics methods then read; CREDIT_CARD is routed to the V2 manager calls. init(context)
 * must run before the check-based getters return non-null, and paymentMethodInit(context) before
 * the payment-method getters; setCurrentPaymentMethod only takes effect once
 * getCurrentPaymentMethodLiveData() has been called. Navigation and dialogs go through the top-up
 * coordinator, and camera permission responses feed a scanner visibility stream that a request
 * flag gates.
 */
package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import firebase.Resource2;
import app.topup4.ActivationInfo;
import app.topup4.TopUpOption;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.OfferItem;
import app.topup4.AutoRechargeOptions;
import app.topup4.RenewalOptions;
import app.topup4.ElmeLinOrder;
import app.topup4.PaymentRedirectRequest;
import app.topup4.BillingAccount;
import app.topup4.SubmissionPSD2Response;
import app.topup4.CheckResponse;
import app.topup4.CreditCard;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PSD2ResultResponse;
import app.topup4.TopUpOffer;
import app.topup4.CustomerName;
import app.topup4.RenewalType;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.PayPalAgreement;
import app.model2.PaymentMethod;
import app.model7.ChannelType2;
import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.flows.topup.elnovia.view.model.BillingAccountCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.CreditCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodBottomSheet;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaypalCardModel;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.data.WindResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Most LiveData fields start null and are only assigned by init(), paymentMethodInit() or
 * setupOrchestrator(), so their getters return null until those have run. The cached registered
 * lists (mCreditCardRegisteredList, mBillingAccountRegisteredList) and mCurrentUserEmail come from
 * the base class and are refreshed here by the map functions.
 */
public class ElmeLinViewModel extends BaseTopUpViewModel {

    /**
     * Selects which help screen showHelp() asks the coordinator to open; each constant maps to
     * exactly one coordinator call.
     */
    public enum HelpType { AUTO_TOP_UP, CVV, REMEMBER }

    private static final String TAG = "AutoTopUpPSD2ViewModel";

    /**
     * Channel code sent to getTopUpPrices() for lines that are not SME, or when there is no
     * current line.
     */
    private static final String CHANNEL_AUTO = "AUTO";
    /**
     * Channel code sent to getTopUpPrices() when the current line reports isSme() true.
     */
    private static final String CHANNEL_AUTO_SME = "AUTO_SME";

    /**
     * The one activation request being built. Setters such as setRenewalOption,
     * initActivationInfoCandidate, fillActivationInfoCandidateWithSelectedPaymentMethod and
     * setCreditCard mutate it in place, and every submit, PSD2 call and analytics helper reads the
     * same object, so values left by an earlier choice stay until overwritten.
     */
    private ActivationInfo mActivationInfoCandidate = new ActivationInfo();
    /**
     * Passed as the save-payment-method flag on every submit and PSD2 request built in this class.
     */
    private boolean mSavePaymentMethodCandidate = true;

    private LiveData<List<TopUpOffer>> mTopUpOfferListLiveData;
    private LiveData<Boolean> mHasActiveLiveData;
    private LiveData<List<CustomerName>> mRenewalOptionsListLiveData;
    private LiveData<List<String>> mCreditCardAcceptedListLiveData;
    /**
     * Replaced by a fresh mediator on each disableAutoRecharge() call; the dialog listener reads
     * this field when clicked, so it targets the latest mediator.
     */
    private MediatorLiveData mDisableMediatorLiveData = new MediatorLiveData();
    /**
     * Shared source for the offers, payment types, accepted cards, renewal options, active flag
     * and, after offers arrive, activation info streams; null until initCheckLiveData runs.
     */
    private LiveData<Resource2<CheckResponse>> mCheckResponseLiveData;
    private LiveData<List<PayPalAgreement>> mPayPalAgreementsListLiveData;
    private LiveData<String> mPayPalTokenLiveData;
    private LiveData<ActivationInfo> mActivationInfoLiveData;
    private LiveData<List<OfferItem>> mAmountItemListLiveData;
    private LiveData<List<OfferItem>> mSmeAmountItemListLiveData;
    private LiveData<List<OfferItem>> mBillingAccountAmountItemListLiveData;
    private LiveData<List<OfferItem>> mCreditCardAmountItemListLiveData;
    private LiveData<List<OfferItem>> mPayPalAmountItemListLiveData;
    private LiveData<List<PaymentMethod>> mPaymentMethodsTypeListLiveData;
    private LiveData<List<CreditCard>> mCreditCardListLiveData;
    private LiveData<List<BillingAccount>> mBillingAccountListLiveData;
    private LiveData<Resource2<RegisteredPaymentMethods>> mRegisteredPaymentMethodsLiveData;
    private LiveData<Resource2<GetPayPalTokenResult>> mGetPayPalTokenResultLiveData;
    private LiveData<Resource2<CheckOrderPendingResponse>> mCheckOrderPendingResponseLiveData;
    private LiveData<Resource2<Void>> mDeleteCreditCardLiveData;

    /**
     * Created once by setupOrchestrator(); the null check there keeps repeated init() calls from
     * adding the same source twice.
     */
    private MediatorLiveData<ElmeLinOrchestrator> mOrchestratorMediatorLiveData = null;
    /**
     * Holds a PayPal token the view has validated; submitWithPayPalToken() resets it to null after
     * submitting so the consumed token is not left as the current value.
     */
    private MutableLiveData<String> mPayPalTokenValidateMutableLiveData = new MutableLiveData<>();
    /**
     * Replaced by the manager's LiveData on each getPrices() call, so observers must use the
     * instance returned by that call.
     */
    private LiveData<Resource2<List<PricesResponseChTopUp>>> mPricesResponseLiveData = new MutableLiveData<>();
    /**
     * Created lazily by getCurrentPaymentMethodLiveData(); while it is null,
     * setCurrentPaymentMethod() drops its argument.
     */
    private MutableLiveData<PaymentMethod> mCurrentPaymentMethodTypeMutableLiveData;
    /**
     * Set by the view through setChosenSavedPaymentMethodIsChanged() when a different saved method
     * is chosen, and observed through the matching getter.
     */
    private MutableLiveData<PaymentMethod> mChosenSavedPaymentMethodIsChanged = new MutableLiveData<>();

    /**
     * Gate for the scanner visibility switchMap: a granted CAMERA response only shows the scanner
     * while this is true, and it is reset to false once that happens.
     */
    private boolean mUserRequestedCreditCardScan = false;


    // ORDER VARIABLES
    private String mOrderCode;
    /**
     * Campaign code, code and name are copied into the ElmeLinOrder by createOrder(); only a
     * non-empty mOrderCode makes them count.
     */
    private String mOrderCampaignCode;
    private String mOrderName;
    private OfferItem selectedAmountItem;


    /**
     * Fired through clearValue() by the offers map when the check response is a failure, so the
     * view can hide itself.
     */
    private SingleLiveEvent<Void> onErrorReceivedHideView = new SingleLiveEvent<>();

    /**
     * Permission results published by the android manager; read in the constructor's switchMap to
     * decide scanner visibility.
     */
    private LiveData<List<WindPermissionResponse>> mCameraPermissionResponseLiveData =
            getAndroidManager().getPermissionsResponse();
    /**
     * This initial instance is replaced in the constructor by the switchMap result, so observers
     * must subscribe after construction.
     */
    private LiveData<Boolean> mCardScannerVisibilityLiveData =
            new MutableLiveData<>();


    /**
     * Builds the scanner visibility stream only; every other stream is wired later by init() and
     * paymentMethodInit().
     */
    public ElmeLinViewModel(@NonNull ValvoNixManager windManager,
                              @NonNull AndroidManager androidManager,
                              @NonNull AnalyticsManager analyticsManager,
                              @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);

        // Each permission response list yields a new LiveData that starts at false. Example: with
        // the flag set and a list holding CAMERA granted, it emits true and clears the flag; a
        // later response with the same grant then emits false.
        mCardScannerVisibilityLiveData = Transformations.switchMap(mCameraPermissionResponseLiveData, windPermissionResponses -> {
            MutableLiveData<Boolean> isScannerVisible = new MutableLiveData<>();
            isScannerVisible.setValue(false);
            // A camera grant obtained without a scan request from the user leaves the scanner
            // hidden.
            if(!mUserRequestedCreditCardScan)
                return isScannerVisible;

            for(WindPermissionResponse windPermissionResponse : windPermissionResponses) {
                // Only the CAMERA entry with PERMISSION_GRANTED counts; denied results or other
                // permissions in the same list are skipped.
                if (windPermissionResponse.getPermission().equals(Manifest.permission.CAMERA) && (windPermissionResponse.getResult() == PackageManager.PERMISSION_GRANTED)) {
                    isScannerVisible.setValue(true);
                    // Cleared here so one request opens the scanner at most once.
                    mUserRequestedCreditCardScan = false;
                    break;
                }
            }
            return isScannerVisible;
        });
    }

    /**
     * Asks the manager for the auto-recharge check and builds every stream that maps it. Calling
     * it again replaces the fields with new LiveData objects; observers attached to the old ones
     * keep the old instances.
     */
    private void initCheckLiveData(@NonNull Context context) {
        mCheckResponseLiveData = getWindManager().getOrderAutoRecharge();

        // Returns getOffers() of the first option whose getRenewalFrequencyValue() names OFFER_RENEWAL. valueOf throws if any
        // earlier frequency is not a RenewalType constant name. A failure response posts the error, fires the
        // hide-view event and yields null. Response types other than these two also yield null.
        mTopUpOfferListLiveData = Transformations.map(mCheckResponseLiveData, response -> {
            if(response != null) {
                if (response instanceof firebase.Success) {
                    CheckResponse data = (CheckResponse) response.getData();
                    if (data != null) {
                        for (AutoRechargeOptions option : data.getAutoRechargeOptions())
                            if (RenewalType.valueOf(option.getRenewalFrequencyValue()).equals(RenewalType.OFFER_RENEWAL))
                                return option.getOffers();
                    }
                } else if(response instanceof firebase.Failure) {
                    postError(context, response);
                    onErrorReceivedHideView.clearValue();
                }
            }
            return null;
        });

        // Side effect: selects the current payment method type. It uses the type from the first
        // option with isActive() true, otherwise the first listed method. This only takes effect if
        // getCurrentPaymentMethodLiveData() has already created its LiveData. The result is null
        // when there are no flagged options and no methods.
        mPaymentMethodsTypeListLiveData = Transformations.map(mCheckResponseLiveData, response -> {
            if(response != null) {
                // Unlike the offers map, this reads getData() without checking whether the
                // response is a Success or a Failure.
                CheckResponse data = (CheckResponse) response.getData();
                if(data != null) {
                    List<PaymentMethod> paymentMethods = data.getPaymentMethodTypes();
                    // An active option takes priority over list order, so the preselected type is
                    // the one already in use when auto top-up is on.
                    for (AutoRechargeOptions option : data.getAutoRechargeOptions()) {
                        if (option.isActive()) {
                            setCurrentPaymentMethod(option.getActivationInfo().getPaymentMethodTypeEnum());
                            return paymentMethods;
                        }
                    }
                    if(paymentMethods.size() > 0) {
                        setCurrentPaymentMethod(paymentMethods.get(0));
                        return paymentMethods;
                    }
                }
            }
            return null;
        });

        // Yields an empty list, not null, when the response or its data is missing, so observers
        // can iterate without a null check.
        mCreditCardAcceptedListLiveData = Transformations.map(mCheckResponseLiveData, response -> {
            if (response != null && response.getData() != null)
                return ((CheckResponse) response.getData()).getAcceptedCreditCards();
            return new ArrayList<>();
        });

        // Turns the sorted renewal options into labelled CustomerName entries for the picker. An
        // empty getAutoRechargeOptions() yields null rather than an empty list.
        mRenewalOptionsListLiveData = Transformations.map(mCheckResponseLiveData, response -> {
            if (response != null && response.getData() != null) {
                List<AutoRechargeOptions> options = ((CheckResponse) response.getData()).getAutoRechargeOptions();
                if (options.size() > 0) {
                    // Sorts getRenewalOptions() in place on the response object, so every other reader of this
                    // response sees the sorted order too.
                    Collections.sort(((CheckResponse) response.getData()).getRenewalOptions());
                    List<RenewalOptions> intervalList = ((CheckResponse) response.getData()).getRenewalOptions();
                    List<CustomerName> autoRenewals = new ArrayList<>();
                    for (RenewalOptions interval : intervalList) {
                        // The frequency value is cast to int for the label, so 7.0 shows as 7 and
                        // 7.9 is truncated to 7.
                        if (interval.getFrequencyType() == RenewalType.TIME) {
                            String renewalText = String.format(LocaleHelper.getCurrentLocale(context),
                                    context.getString(R.string.auto_top_up_renewal_time),
                                    (int) interval.getFrequencyValue());
                            // TIME entries pass the label as the second argument too; the
                            // CREDIT_THRESHOLD and OFFER_RENEWAL entries below pass null there.
                            autoRenewals.add(new CustomerName(renewalText, renewalText, interval));
                        }
                        if (interval.getFrequencyType() == RenewalType.CREDIT_THRESHOLD) {
                            String renewalText = String.format(LocaleHelper.getCurrentLocale(context),
                                    context.getString(R.string.auto_top_up_renewal_amount_limit),
                                    (int) interval.getFrequencyValue());
                            autoRenewals.add(new CustomerName(renewalText, null, interval));
                        }
                        // OFFER_RENEWAL is listed only when Extensions.smartElmelinEnabled()
                        // accepts the auto-recharge options; otherwise that interval is silently
                        // skipped.
                        if (interval.getFrequencyType() == RenewalType.OFFER_RENEWAL && Extensions.smartElmelinEnabled(options)) {
                            String renewalText = context.getString(R.string.top_up_renewal_option_offer_renewal);
                            autoRenewals.add(new CustomerName(renewalText, null, interval));
                        }
                    }
                    return autoRenewals;
                }
            }
            return null;
        });

        // Yields null, not false, when there is no response data, so observers can tell "unknown"
        // from "inactive".
        mHasActiveLiveData = Transformations.map(mCheckResponseLiveData, response -> {
            if (response != null && response.getData() != null)
                return ((CheckResponse) response.getData()).isActive();
            return null;
        });

    }

    /**
     * Requests saved payment methods with the "ob" argument and the profile's SME contracts, then
     * derives the card, billing account and PayPal agreement streams from that one response.
     */
    private void initRegisteredPaymentMethodsLiveData() {
        mRegisteredPaymentMethodsLiveData = getWindManager().getElmeLinRegisteredPaymentMethods("ob", getSmeContractList());

        // Besides emitting the cards, this map refreshes the inherited mCreditCardRegisteredList
        // that the sort, bottom sheet and analytics code read. As with any Transformations.map, it
        // only runs while the result has an active observer, so the cache stays stale until
        // something observes getCreditCardLiveData().
        mCreditCardListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, response -> {
            if(response != null) {
                RegisteredPaymentMethods data = (RegisteredPaymentMethods) response.getData();
                if(data != null) {
                    mCreditCardRegisteredList = data.getCreditCards();
                    return mCreditCardRegisteredList;
                }
            }
            return null;
        });

        // Also refreshes mBillingAccountRegisteredList, read by getSortedBillingAccountList(),
        // showBillingAccountSelectionBottomSheet() and analytics; like the card map, it only runs
        // while observed.
        mBillingAccountListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, response -> {
            if(response != null) {
                RegisteredPaymentMethods data = (RegisteredPaymentMethods) response.getData();
                if(data != null) {
                    List<BillingAccount> billingAccountList = new ArrayList<>();
                    if(data.getBillingAccountsSme() != null)
                        billingAccountList.addAll(data.getBillingAccountsSme());
                    Collections.sort(mBillingAccountRegisteredList, new Comparator<BillingAccount>() {
                        @Override
                        public int compare(BillingAccount billingAccount, BillingAccount otherBillingAccount) {
                            return otherBillingAccount.getBillingCode().compareTo(billingAccount.getBillingCode());
                        }
                    });
                    // Replaces the cache with a copy of getBillingAccountsSme(). A null getBillingAccountsSme() leaves an empty list, not
                    // null.
                    mBillingAccountRegisteredList = billingAccountList;
                    return billingAccountList;
                }
            }
            return null;
        });

        // Its current value is also read directly by retriveRememberedTypeParameter() for the
        // PAY_PAL remembered flag.
        mPayPalAgreementsListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, response -> {
            if(response != null) {
                RegisteredPaymentMethods data = (RegisteredPaymentMethods) response.getData();
                if(data != null)
                    return data.getPayPalAgreements();
            }
            return null;
        });

    }

    /**
     * Needs mTopUpOfferListLiveData and mCheckResponseLiveData already built by
     * initCheckLiveData(). Only the first call has any effect.
     */
    private void setupOrchestrator() {
        if(mOrchestratorMediatorLiveData == null) {
            mOrchestratorMediatorLiveData = new MediatorLiveData<>();
            // Starts not ready, so the activation info switchMap below emits nothing until the
            // offers stream first emits.
            mOrchestratorMediatorLiveData.setValue(new ElmeLinOrchestrator());

            // Any emission of the offers stream, null included, marks the orchestrator ready; the
            // value itself is ignored.
            mOrchestratorMediatorLiveData.addSource(mTopUpOfferListLiveData, offers -> {
                ElmeLinOrchestrator currentOrchestrator = mOrchestratorMediatorLiveData.getValue();
                if(currentOrchestrator != null) {
                    // Offers have been received: mark the orchestrator as ready
                    currentOrchestrator.offersReady();
                    // Re-setting the same mutated object is what pushes the switchMap below to
                    // re-evaluate with ready() now true.
                    mOrchestratorMediatorLiveData.setValue(currentOrchestrator);
                }
            });

            // Until offers have emitted, the switchMap returns null, so this LiveData gets no
            // value. Afterwards it yields getActivationInfo() of the first option whose isActive() is true, or null if
            // none is.
            mActivationInfoLiveData = Transformations.switchMap(mOrchestratorMediatorLiveData, orchestrator -> {
                if (orchestrator.ready()) {
                    return Transformations.map(mCheckResponseLiveData, response -> {
                        if(response != null) {
                            CheckResponse data = (CheckResponse) response.getData();
                            if(data != null) {
                                for (AutoRechargeOptions option : data.getAutoRechargeOptions()) {
                                    if (option.isActive())
                                        return option.getActivationInfo();
                                }
                            }
                        }
                        return null;
                    });
                }
                return null;
            });
        }
    }

    /**
     * Fetches a PayPal token from the manager and exposes only its token string. Each call
     * replaces both fields, so observers taken before a second call stay on the old streams.
     */
    public void initPayPalTokenLiveData() {
        mGetPayPalTokenResultLiveData = getWindManager().payPalToken();

        mPayPalTokenLiveData = Transformations.map(mGetPayPalTokenResultLiveData, response -> {
            if(response != null) {
                GetPayPalTokenResult data = (GetPayPalTokenResult) response.getData();
                if(data != null)
                    return data.getToken();
            }
            return null;
        });
    }

    /**
     * Returns an empty list, never null, when the profile has no contracts. Only contracts with
     * isSme() true are kept.
     */
    private List<app.model2.Contract> getSmeContractList() {
        // Reads the contracts from the profile kept by the base class; a null or empty list gives
        // an empty result.
        List<app.model2.Contract> contractList = getProfileApp().getContracts();
        List<app.model2.Contract> smeContractList = new ArrayList<>();
        if (contractList != null && !contractList.isEmpty()){
            for(app.model2.Contract contract : contractList)
                if(contract.isSme())
                    smeContractList.add(contract);
        }
        Log.i(TAG, "getSmeContractList: size = " + smeContractList.size());
        return smeContractList;
    }

    /**
     * The kind of each record is judged per element: anything that is not CreditCard is wrapped as
     * BILLING_ACCOUNT. An empty input gives an empty result.
     */
    public List<PaymentMethodBottomSheet<?>> wrapToPaymentMethodBottomSheetModel(List<?> records){
        // Each record becomes one bottom-sheet entry tagged with its payment method type, in input
        // order.
        List<PaymentMethodBottomSheet<?>> wrappedList = new ArrayList<>();

        for(Object object : records) {
            if(object instanceof CreditCard)
                wrappedList.add(new PaymentMethodBottomSheet<>(PaymentMethod.CREDIT_CARD, object));
            else
                wrappedList.add(new PaymentMethodBottomSheet<>(PaymentMethod.BILLING_ACCOUNT, object));
        }

        // When the first record is a card, one extra CREDIT_CARD entry with a null payload is
        // appended after all real entries; billing account lists get no extra entry.
        if(!records.isEmpty() && records.get(0) instanceof CreditCard)
            wrappedList.add(new PaymentMethodBottomSheet<>(PaymentMethod.CREDIT_CARD, null));

        return wrappedList;
    }

    /**
     * Returns the manager's submit result stream; the submit itself is started by
     * elmeLinSubmitByPaymentMethod().
     */
    @NotNull
    public LiveData<Resource2<Void>> getSubmitAutoRecharge() {
        return getWindManager().getSubmitAutoRecharge();
    }

    public LiveData<Resource2<List<PricesResponseChTopUp>>> getPrices() {
        // SME lines (isSme() true) ask for prices on the SME channel; all others use AUTO.
        mPricesResponseLiveData = getWindManager().getTopUpPrices(
                getCurrentLine() != null && getCurrentLine().isSme() ? CHANNEL_AUTO_SME : CHANNEL_AUTO, true);
        return mPricesResponseLiveData;
    }

    /**
     * Null until paymentMethodInit() has run.
     */
    public LiveData<Resource2<RegisteredPaymentMethods>> getRegisterPaymentMethodLiveData() {
        return mRegisteredPaymentMethodsLiveData;
    }

    @NonNull
    public LiveData<List<CustomerName>> getRenewalOptions() {
        return mRenewalOptionsListLiveData;
    }

    @NonNull
    public LiveData<Boolean> hasActiveRenewalLiveData() {
        return mHasActiveLiveData;
    }

    @NonNull
    public LiveData<ActivationInfo> getCurrentActivationInfoLiveData() {
        return mActivationInfoLiveData;
    }

    @NonNull
    public LiveData<List<TopUpOffer>> getOffersLiveData() {
        return mTopUpOfferListLiveData;
    }

    @NonNull
    public LiveData<List<BillingAccount>> getBillingAccountLiveData() {
        return mBillingAccountListLiveData;
    }

    @NonNull
    public LiveData<List<CreditCard>> getCreditCardLiveData() {
        return mCreditCardListLiveData;
    }

    @NonNull
    public LiveData<List<PayPalAgreement>> getPayPalAgreementsLiveData() {
        return mPayPalAgreementsListLiveData;
    }

    @NonNull
    public LiveData<String> fetchPayPalToken() {
        return mPayPalTokenLiveData;
    }

    @NonNull
    public LiveData<String> getPayPalTokenValid() {
        return mPayPalTokenValidateMutableLiveData;
    }

    @NonNull
    public LiveData<List<String>> getCreditCardAcceptedListLiveData() {
        return mCreditCardAcceptedListLiveData;
    }

    public LiveData<Resource2<CheckResponse>> getCheckResponseLiveData() {
        // Null until init() has run.
        return mCheckResponseLiveData;
    }

    @NotNull
    public void elmeLinSubmitByPaymentMethod() {
        // CREDIT_CARD goes through the V2 call and every other type through the original one. getPaymentMethodTypeEnum()
        // must be set beforehand or this throws.
        if (mActivationInfoCandidate.getPaymentMethodTypeEnum().equals(PaymentMethod.CREDIT_CARD))
            getWindManager().submitAutoRechargeV2(mActivationInfoCandidate, mSavePaymentMethodCandidate);
        else
            getWindManager().submitAutoRecharge(mActivationInfoCandidate, mSavePaymentMethodCandidate);
    }

    /**
     * paymentMethod must be non-null, and for saved methods its concrete class must match the
     * type, because retrievePaymentMethodInfo casts it. Example: CREDIT_CARD with a saved
     * CreditCardModel stores that card's alias as the payment method info.
     */
    public void fillActivationInfoCandidateWithSelectedPaymentMethod(PaymentMethod paymentMethodType, PaymentMethodCardModel<?> paymentMethod) {
        Log.i(TAG, "fillActivationInfoCandidateWithSelectedPaymentMethod: type = " + paymentMethodType.toString());
        // The type is stored by its enum name, so later reads of getPaymentMethodTypeEnum() on the
        // candidate depend on this call or setStrPaymentMethodType having run.
        mActivationInfoCandidate.setStrPaymentMethodType(paymentMethodType.toString());
        // Non-saved methods get an empty string. isElmeLinWithNewCreditCard() treats an empty
        // getPaymentMethodInfo() as a new card.
        mActivationInfoCandidate.setPaymentMethodInfo(paymentMethod.hasPaymentMethodSaved() ? retrievePaymentMethodInfo(paymentMethodType, paymentMethod) : "");
    }

    /**
     * Tracks the add-card event before navigating, so the event is sent even if navigation does
     * nothing.
     */
    public void goToAddNewCreditCard() {
        trackAddNewCreditCard();
        getTopUpCoordinator().goToAddNewCreditCardForElmeLin();
    }

    /**
     * Returns true when no email is known and the email screen was opened; false means the caller
     * can continue without an email step.
     */
    public boolean goToAddNewCreditCardEmail() {
        if (TextUtils.isEmpty(mCurrentUserEmail)) {
            getTopUpCoordinator().goToAddNewCreditCardEmail();
            return true;
        }
        return false;
    }

    public void goToElmeLinPaymentMethod() {
        getTopUpCoordinator().goToElmeLinPaymentMethod();
    }

    public void goToBillingAccountList() {
        getTopUpCoordinator().goToBillingAccountListForElmeLin();
    }

    /**
     * SME lines are sent to the SME condition screen and skip the PayPal analytics event; a
     * missing line value is treated as not SME.
     */
    public void goToPayPal() {
        app.model2.Line line = getCurrentLineNumber().getValue();
        if (line != null && line.isSme())
            getTopUpCoordinator().smeCondition();
        else {
            trackPayPalScreen();
            getTopUpCoordinator().goToPayPalForElmeLin();
        }
    }

    public void goToTerms() {
        getTopUpCoordinator().goToElmeLinTerms();
    }

    /**
     * initCheckLiveData must precede setupOrchestrator, since the orchestrator adds the offers and
     * check streams as sources. The LifecycleOwner argument is not read.
     */
    public void init(@NonNull Context context, LifecycleOwner lifecycleOwner){
        initCheckLiveData(context);
        setupOrchestrator();
    }

    /**
     * Builds the registered-methods and PayPal token streams; each call issues new manager
     * requests and replaces the fields.
     */
    public void paymentMethodInit(@NonNull Context context){
        initRegisteredPaymentMethodsLiveData();
        initPayPalTokenLiveData();
    }

    /**
     * Only TIME and CREDIT_THRESHOLD set the frequency value and the amount. Any other type leaves the previous values in
     * place. Only the option matching the type is read, so the other option may be null. valueOf
     * throws if the frequency is not a RenewalType constant name.
     */
    public void initActivationInfoCandidate(AutoRechargeOptions autoRechargeOption, RenewalOptions renewalOption, RenewalOptions limitCreditOption, OfferItem amountItem) {
        // The type comes from the auto top-up option, overwriting whatever setRenewalOption stored
        // earlier.
        mActivationInfoCandidate.setFrequency(autoRechargeOption.getRenewalFrequencyValue());
        switch (RenewalType.valueOf(mActivationInfoCandidate.getFrequency())) {
            case TIME:
                mActivationInfoCandidate.setFrequencyValue(renewalOption.getFrequencyValue());
                // amountItem and its getOption() must be non-null for TIME and CREDIT_THRESHOLD;
                // renewalOption is read only for TIME and limitCreditOption only for
                // CREDIT_THRESHOLD.
                mActivationInfoCandidate.setAmount(amountItem.getOption().getAmount());
                break;
            case CREDIT_THRESHOLD:
                mActivationInfoCandidate.setFrequencyValue(limitCreditOption.getFrequencyValue());
                mActivationInfoCandidate.setAmount(amountItem.getOption().getAmount());
                break;
        }
    }

    /**
     * Stored until createOrder() consumes it; a non-empty code is what makes the next PSD2 submit
     * carry an order.
     */
    public void setOptionCode(@NonNull String orderCode) {
        mOrderCode = orderCode;
    }

    public void setOptionName(@NonNull String orderName) {
        mOrderName = orderName;
    }

    public void setCampaignCode(@NonNull String orderCampaignCode) {
        mOrderCampaignCode = orderCampaignCode;
    }

    /**
     * Only asks the manager to reload; nothing is returned, and the new data reaches observers
     * through the manager's streams.
     */
    public void refreshPaymentMethod() {
        getWindManager().getTopUpRegisteredPaymentMethods();
    }

    /**
     * Maps the chosen type to the saved method's id: alias for cards, agreement id for PayPal,
     * billing code for the account-like types. A model whose class does not match the type throws
     * ClassCastException; any other type yields an empty string.
     */
    private String retrievePaymentMethodInfo(PaymentMethod paymentMethod, PaymentMethodCardModel<?> paymentMethodCardModel) {
        String paymentMethodId = "";

        switch (paymentMethod) {
            case CREDIT_CARD:
                paymentMethodId = ((CreditCardModel) paymentMethodCardModel).getFavoritePaymentMethod().getAlias();
                break;
            case PAYPAL:
                paymentMethodId = ((PaypalCardModel) paymentMethodCardModel).getFavoritePaymentMethod().getAgreementId();
                break;
            case SME:
            case BILLING_ACCOUNT:
            case CTL:
            case BANK_ACCOUNT:
            case POSTAL_BILL:
                paymentMethodId = ((BillingAccountCardModel) paymentMethodCardModel).getFavoritePaymentMethod().getBillingCode();
                break;
        }

        return paymentMethodId;
    }

    public void showPendingDialog() {
        getTopUpCoordinator().pendingOperation();
    }

    public void showDeactivationSuccessDialog(@NonNull WindDialog.WindDialogListener positiveResponseListener) {
        getTopUpCoordinator().showDeactivationSuccessDialog(positiveResponseListener);
    }

    public void showThankYouPage(PaymentMethod paymentMethod, boolean success) {
        getTopUpCoordinator().showToElmeLinThankYouPage(paymentMethod, success);
    }

    /**
     * Each help type opens one coordinator screen; REMEMBER always asks about the credit card
     * method.
     */
    public void showHelp(HelpType helpType) {
        switch (helpType) {
            case AUTO_TOP_UP:
                getTopUpCoordinator().elmeLinIntervalHelpClicked();
                break;
            case REMEMBER:
                getTopUpCoordinator().rememberPaymentHelpClicked(PaymentMethod.CREDIT_CARD);
                break;
            case CVV:
                getTopUpCoordinator().secureCodeHelpClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the payment web view with the given redirect reference; the result is expected back
     * through the PSD2 result calls.
     */
    public void showElmeLinSiaWebView(String refUrl, PaymentRedirectRequest type) {
        getTopUpCoordinator().goToElmeLinSiaWebView(refUrl, type);
    }

    public void showAddNewCreditCardBySiaWebView(String refUrl, PaymentRedirectRequest type, TopUpUiSection topUpUiSection) {
        trackAddNewCreditCard();
        getTopUpCoordinator().goToAddNewCreditCardBySia(refUrl, type, topUpUiSection);
    }

    public void showEmailFormBottomSheet(boolean isEmailRequiredForm, boolean isPayPal) {
        getTopUpCoordinator().showEmailFormBottomSheet(isEmailRequiredForm, isPayPal);
    }

    /**
     * Uses setValue, so like any LiveData setValue it must be called on the main thread.
     */
    public void setChosenSavedPaymentMethodIsChanged(PaymentMethod savedPaymentMethod) {
        mChosenSavedPaymentMethodIsChanged.setValue(savedPaymentMethod);
    }

    public LiveData<PaymentMethod> getChosenSavedPaymentMethodIsChanged() {
        return mChosenSavedPaymentMethodIsChanged;
    }

    public void setCreditCard(@NonNull CreditCard creditCard) {
        mActivationInfoCandidate.setCreditCard(creditCard);
    }

    public void setPayPalValidToken(@Nullable String payPalToken) {
        mPayPalTokenValidateMutableLiveData.setValue(payPalToken);
    }

    /**
     * Matches by getPaymentMethodInfo() case-insensitively, and the last match wins. PAYPAL always returns an empty
     * string.
     */
    public String getActivationInfoCandidatePaymentMethod(PaymentMethod paymentMethod) {
        String paymentMethodId = "";

        // The stored id of the saved method, as written by
        // fillActivationInfoCandidateWithSelectedPaymentMethod; empty for a new card.
        String uuidCandidate = mActivationInfoCandidate.getPaymentMethodInfo();


        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            // Reads the current value only; paymentMethodInit() must have run or
            // getCreditCardLiveData() returns null, and the list is empty or null until that
            // stream has been observed.
            List<CreditCard> creditCards = getCreditCardLiveData().getValue();
            if (creditCards != null && creditCards.size() > 0) {
                for (CreditCard creditCard : creditCards) {
                    // Example: an alias "Ab12" matches a stored id "AB12", and that card's
                    // truncated PAN is returned; a match with an empty PAN keeps the previous
                    // result.
                    if (creditCard.getAlias() != null && creditCard.getAlias().equalsIgnoreCase(uuidCandidate)) {
                        String numberCandidate = creditCard.getTruncatedPan();
                        if (!TextUtils.isEmpty(numberCandidate)) {
                            paymentMethodId = numberCandidate;
                        }
                    }
                }
            }
        } else if (paymentMethod != PaymentMethod.PAYPAL) {
            // Same precondition as the card branch: paymentMethodInit() must have run and the
            // billing stream must have emitted.
            List<BillingAccount> billingAccounts = getBillingAccountLiveData().getValue();
            if (billingAccounts != null && billingAccounts.size() > 0) {
                for (BillingAccount billingAccount : billingAccounts) {
                    if (billingAccount.getBillingCode().equalsIgnoreCase(uuidCandidate)) {
                        String numberCandidate = billingAccount.getPaymentMethodAttribute();
                        // Keeps the last seven characters: an attribute "ABCDEFGHIJ" gives
                        // "DEFGHIJ"; attributes of seven characters or fewer leave the result
                        // empty.
                        if (!TextUtils.isEmpty(numberCandidate) && numberCandidate.length() > 7)
                            paymentMethodId = numberCandidate.substring(numberCandidate.length() - 7);
                    }
                }
            }
        }

        return paymentMethodId;
    }

    @NonNull
    public void submitAutoCharge() {
        // SME lines may only submit with BILLING_ACCOUNT; any other type is routed to the SME
        // condition screen. A null line value submits as a non-SME line.
        // getPaymentMethodTypeEnum() must be set, or the equals call throws.
        app.model2.Line line = getCurrentLineNumber().getValue();
        if (line != null && line.isSme() && !mActivationInfoCandidate.getPaymentMethodTypeEnum().equals(PaymentMethod.BILLING_ACCOUNT))
            getTopUpCoordinator().smeCondition();
        else
            elmeLinSubmitByPaymentMethod();
    }

    /**
     * The token is stored as the payment method info before the submit reads the candidate, then
     * the validated-token stream is reset to null.
     */
    public void submitWithPayPalToken(@NonNull String payPalToken) {
        mActivationInfoCandidate.setPaymentMethodInfo(payPalToken);
        submitAutoCharge();
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    @NonNull
    public LiveData<app.model2.Line> getCurrentLineNumber() {
        return getWindManager().getCurrentLine();
    }

    /**
     * mActivationInfoCandidate.getPaymentMethodInfo() returns the id of the saved payment method; empty means a new card.
     */
    public boolean isElmeLinWithNewCreditCard() {
        boolean isElmeLinWithNewCreditCard = TextUtils.isEmpty(mActivationInfoCandidate.getPaymentMethodInfo());
        Log.i(TAG, "isElmeLinWithNewCreditCard: " + isElmeLinWithNewCreditCard);
        return isElmeLinWithNewCreditCard;
    }

    /**
     * Publishes the chosen payment method type. Does nothing until
     * getCurrentPaymentMethodLiveData() has created the live data.
     *
     * @param currentPanel chosen payment method type.
     */
    public void setCurrentPaymentMethod(@NonNull PaymentMethod currentPanel) {
        if (mCurrentPaymentMethodTypeMutableLiveData != null)
            mCurrentPaymentMethodTypeMutableLiveData.setValue(currentPanel);
    }

    @NonNull
    public LiveData<PaymentMethod> getCurrentPaymentMethodLiveData() {
        if (mCurrentPaymentMethodTypeMutableLiveData == null)
            mCurrentPaymentMethodTypeMutableLiveData = new MutableLiveData<>();
        return mCurrentPaymentMethodTypeMutableLiveData;
    }

    @NonNull
    public LiveData<List<PaymentMethod>> getPaymentMethodsType() {
        return mPaymentMethodsTypeListLiveData;
    }

    /**
     * Must be set to true before the camera permission is requested, or the granted response will
     * not show the scanner.
     */
    public void setUserRequestedCreditCardScan(boolean canScan) {
        mUserRequestedCreditCardScan = canScan;
    }

    @NonNull
    public LiveData<Boolean> getCardScannerVisibilityLiveData() {
        return mCardScannerVisibilityLiveData;
    }

    public boolean isLimitedForMonoLineWithMultiSimAccount() {
        return isAuthenticatedForLineWithMultiSimAccount();
    }

    public void trackElmeLinAddPayPal() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ADD_PAY_PAL)
                .build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    private void trackAddNewCreditCard() {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_ADD_CDC);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    /**
     * Maps the payment method to the analytics type; BILLING_ACCOUNT and CTL both report CTL,
     * while SME, BANK_ACCOUNT, POSTAL_BILL and null report null.
     */
    private AnalyticsParameter.PaymentType retrievePaymentTypeParameter(PaymentMethod paymentMethod) {
        AnalyticsParameter.PaymentType paymentType = null;

        if (paymentMethod != null) {
            switch (paymentMethod) {
                case CREDIT_CARD:
                    paymentType = AnalyticsParameter.PaymentType.CDC;
                    break;
                case PAYPAL:
                    paymentType = AnalyticsParameter.PaymentType.PAY_PAL;
                    break;
                case BILLING_ACCOUNT:
                case CTL:
                    paymentType = AnalyticsParameter.PaymentType.CTL;
                    break;
            }
        }
        return paymentType;
    }

    /**
     * YES when the matching cache holds at least one entry. The PAY_PAL case reads
     * mPayPalAgreementsListLiveData, so paymentMethodInit() must have run first; a null payment
     * type gives a null result.
     */
    private AnalyticsParameter.RememberedType retriveRememberedTypeParameter(AnalyticsParameter.PaymentType paymentType) {
        AnalyticsParameter.RememberedType rememberedType = null;

        if (paymentType != null) {
            switch (paymentType) {
                case CDC:
                    rememberedType = mCreditCardRegisteredList != null && mCreditCardRegisteredList.size() > 0
                            ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
                    break;
                case PAY_PAL:
                    rememberedType = mPayPalAgreementsListLiveData.getValue() != null
                            && mPayPalAgreementsListLiveData.getValue().size() > 0
                            ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
                    break;
                case CTL:
                    rememberedType = mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0
                            ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
                    break;
            }
        }
        return rememberedType;
    }

    /**
     * Returns null rather than false when there is no current line.
     */
    public Boolean isACeasedLine() {
        Boolean isACeasedLine = null;
        if (getCurrentLine() != null)
            isACeasedLine = getCurrentLine().isCeased();
        Log.i(TAG, "isACeasedLine: " + isACeasedLine);
        return isACeasedLine;
    }

    public Boolean isATiedLine() {
        Boolean isATiedLine = null;

        // Reads the unfolded contract from the base class without starting a request, so the
        // result reflects whatever was loaded last.
        Resource2<app.model2.Contract> line = getUnfoldedLiveData().getValue();
        // Null unless the unfolded data has at least one entry. Only the first entry's tied option is
        // used.
        if (line != null && line.getData() != null && line.getData().getLines() != null && line.getData().getLines().size() > 0)
            isATiedLine = line.getData().getLines().get(0).hasTiedOption();
        Log.i(TAG, "isATiedLine: " + isATiedLine);
        return isATiedLine;
    }

    public Boolean isAuthenticatedForLineWithMultiSimAccount() {
        return getWindManager().isAuthenticationForLineOnMultiSimAccount();
    }

    /**
     * Reads the amount set by initActivationInfoCandidate; it reports the candidate's value, not a
     * fresh price.
     */
    public double getAmount() {
        return mActivationInfoCandidate.getAmount();
    }

    /**
     * Maps TIME to TEMPO, CREDIT_THRESHOLD to SOGLIA and OFFER_RENEWAL to SMART for analytics.
     */
    public AnalyticsParameter.AutorechargeModeType getAutorechargeModeType() {
        AnalyticsParameter.AutorechargeModeType autorechargeModeType = null;
        if (mActivationInfoCandidate != null) {
            // valueOf throws if getFrequency() is not a RenewalType constant name, so the candidate's type must be
            // set first.
            RenewalType activationInfoType = RenewalType.valueOf(mActivationInfoCandidate.getFrequency());
            switch (activationInfoType) {
                case TIME:
                    autorechargeModeType = AnalyticsParameter.AutorechargeModeType.TEMPO;
                    break;
                case CREDIT_THRESHOLD:
                    autorechargeModeType = AnalyticsParameter.AutorechargeModeType.SOGLIA;
                    break;
                case OFFER_RENEWAL:
                    autorechargeModeType = AnalyticsParameter.AutorechargeModeType.SMART;
                    break;
            }
        }
        return autorechargeModeType;
    }

    private void trackCreditCardMethodShown(boolean isCreditCardRegistered) {
        AnalyticsParameter.RememberedType rememberedType = isCreditCardRegistered
                ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_CDC)
                .addRememberedParam(rememberedType);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    private void trackPaypalMethodShown(boolean isPayPalRegistered) {
        AnalyticsParameter.RememberedType rememberedType = isPayPalRegistered
                ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_PAY_PAL)
                .addRememberedParam(rememberedType);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    private void trackBillingAccountMethodShown(boolean isBillingAccountRegistered) {
        AnalyticsParameter.RememberedType rememberedType = isBillingAccountRegistered
                ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_CTL)
                .addRememberedParam(rememberedType);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    @Override
    public void trackCardListScreen() {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_CARD_LIST);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    private void trackPayPalScreen() {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_PAY_PAL_DETAIL);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    /**
     * Combines the result, the payment type, the remembered flag, the amount and the mode.
     * Example: success with CREDIT_CARD, two cached cards and amount 10.0 sends OK, CDC, YES and
     * "10.0". getAutorechargeModeType() throws if the candidate's frequency is unset.
     */
    public void trackSubmissionSuccess(boolean success, PaymentMethod paymentMethod) {
        AnalyticsParameter.Result rechargeResult = success ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;
        AnalyticsParameter.PaymentType paymentType = retrievePaymentTypeParameter(paymentMethod);
        AnalyticsParameter.RememberedType rememberedType = retriveRememberedTypeParameter(paymentType);

        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_RESULT)
                .addPaymentTypeParam(paymentType).addRememberedParam(rememberedType)
                .addResultParam(rechargeResult).addAmountParam(Double.toString(getAmount()))
                .addAutorechargeModeTypeParam(getAutorechargeModeType()).build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    public void trackThkPageElmeLin() {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.THK_PAGE_AUTO_TOP_UP);

        AnalyticsEvent analyticsEvent = builder.build();
        getAnalyticsManager().trackEvent(analyticsEvent);
    }

    /**
     * Each call returns whatever stream the manager currently holds for the pending-order check.
     */
    public LiveData<Resource2<CheckOrderPendingResponse>> checkPendingLiveData() {
        return getWindManager().getOrderPendingAutoRecharge();
    }

    /**
     * Consumes the stored order: a non-empty code is copied with the campaign code and name and
     * then cleared. Example: after setOptionCode("X"), the first call returns an order with code
     * "X" and a second call returns an empty order.
     */
    private ElmeLinOrder createOrder() {
        ElmeLinOrder autoRechargeWithOrderRequest = new ElmeLinOrder();
        if (!TextUtils.isEmpty(mOrderCode)) {
            autoRechargeWithOrderRequest.setCampaignCode(mOrderCampaignCode);
            autoRechargeWithOrderRequest.setCode(mOrderCode);
            autoRechargeWithOrderRequest.setName(mOrderName);
            mOrderCode = null;
        }
        return autoRechargeWithOrderRequest;
    }

    private void submitAutoChargeWithOrder() {
        ElmeLinOrder autoRechargeWithOrderRequest = new ElmeLinOrder();
        autoRechargeWithOrderRequest.setCampaignCode(mOrderCampaignCode);
        autoRechargeWithOrderRequest.setCode(mOrderCode);
        autoRechargeWithOrderRequest.setName(mOrderName);
        mOrderCode = null;
        elmeLinWithinOrderSubmitByPaymentMethod(autoRechargeWithOrderRequest);
    }

    /**
     * CREDIT_CARD uses the V2 within-order call; other types use the original call, whose response
     * is adapted to Resource2 through WindResponse.asResource2.
     */
    @NotNull
    private LiveData<Resource2<Void>> elmeLinWithinOrderSubmitByPaymentMethod(ElmeLinOrder autoRechargeWithOrderRequest) {
        return mActivationInfoCandidate.getPaymentMethodTypeEnum().equals(PaymentMethod.CREDIT_CARD) ?
                getWindManager().submitAutoRechargeWithinOrderV2(mActivationInfoCandidate, autoRechargeWithOrderRequest, mSavePaymentMethodCandidate)
                : WindResponse.<Void, Void>asResource2(getWindManager().submitAutoRechargeWithinOrder(mActivationInfoCandidate, autoRechargeWithOrderRequest, mSavePaymentMethodCandidate));
    }

    public LiveData<Resource2<PSD2ResultResponse>> getElmeLinPSD2Result() {
        return getWindManager().getElmeLinPSD2Result();
    }

    /**
     * Does nothing when the current line has no value. It sends the MOBILE channel, the line's
     * contract and line ids, the resolved user email and personal data, the candidate and the save
     * flag, and createOrder() consumes any pending order code on the way.
     */
    public void fetchSubmitPSD2ElmeLinWithNewCard(boolean isNewCard, boolean clearPaymentMethod) {
        app.model2.Line line = getCurrentLineNumber().getValue();
        if (line != null) {

            // Runs before the request is built, so the submit carries an empty payment method info.
            if (clearPaymentMethod)
                mActivationInfoCandidate.setPaymentMethodInfo("");

            getWindManager().fetchElmeLinPSD2Submit(
                    ChannelType2.MOBILE.name(),
                    line.getContractId(),
                    line.getId(),
                    isNewCard,
                    getUserMail(getNewSiaEmailFromEditText()),
                    getUserPersonalData(),
                    null,
                    mActivationInfoCandidate,
                    mSavePaymentMethodCandidate,
                    false,
                    createOrder());
        }
    }

    /**
     * Asks the manager for the PSD2 outcome of the given request id; the answer arrives on
     * getElmeLinPSD2Result().
     */
    public void fetchElmeLinPSD2Result(String remoteConfigRequestId, boolean confirmed) {
        getWindManager().elmeLinPSD2Result(ChannelType2.MOBILE.name(), remoteConfigRequestId, confirmed);
    }

    public LiveData<Resource2<SubmissionPSD2Response>> getElmeLinWithNewCardPSD2Submit() {
        return getWindManager().getElmeLinPSD2Submit();
    }

    /**
     * Example: TIME with a limit of 7 gives the TIME title, then ", " and the lowercased TIME
     * label formatted with 7. OFFER_RENEWAL gets no suffix. valueOf throws if getFrequency() is not a RenewalType
     * constant name.
     */
    public String getElmeLinTypology(Context context) {
        // Both values come from the candidate, so setRenewalOption or initActivationInfoCandidate
        // must have run first.
        String typology = mActivationInfoCandidate.getFrequency();
        double autoRenewalLimit = mActivationInfoCandidate.getFrequencyValue();
        String elmeLinType = "";
        String autoRenewalOption = "";
        switch (RenewalType.valueOf(typology)) {
            case TIME:
                elmeLinType = context.getString(R.string.auto_top_up_time_title);
                autoRenewalOption = ", " + String.format(LocaleHelper.getCurrentLocale(context),
                        context.getString(R.string.auto_top_up_renewal_time).toLowerCase(),
                        (int) autoRenewalLimit);
                break;
            case CREDIT_THRESHOLD:
                elmeLinType = context.getString(R.string.auto_top_up_credit_limit_title);
                autoRenewalOption = ", " + String.format(LocaleHelper.getCurrentLocale(context),
                        context.getString(R.string.auto_top_up_renewal_amount_limit).toLowerCase(),
                        (int) autoRenewalLimit);
                break;
            case OFFER_RENEWAL:
                elmeLinType = context.getString(R.string.auto_top_up_renewal_title);
                break;
        }
        Log.i(TAG, "getElmeLinTypology: " + elmeLinType.concat(autoRenewalOption));
        return elmeLinType.concat(autoRenewalOption);
    }

    /**
     * Fired by the offers map on a failure response.
     */
    public SingleLiveEvent<Void> getOnErrorReceivedHideView() {
        return onErrorReceivedHideView;
    }

    /**
     * One-way readiness flag for the activation info switchMap: offersReady() can only set it, so
     * once true it stays true for the orchestrator's life.
     */
    class ElmeLinOrchestrator {
        private boolean mOffersReady = false;

        void offersReady() {
            mOffersReady = true;
        }

        boolean ready() {
            return mOffersReady;
        }
    }

    @NonNull
    public List<OfferItem> prepareAmountsForSpinner(@NonNull List<TopUpOption> amountList) {
        HashMap<Object, TopUpOption> filtered = new HashMap<>();
        List<OfferItem> optionList = new ArrayList<>();
        for (TopUpOption amount : amountList)
            if (!filtered.containsKey(amount.getAmount())) {
                optionList.add(new OfferItem(amount.getLabel(), amount));
                filtered.put(amount.getAmount(), amount);
            }
        return optionList;
    }

    /**
     * Uses the flav-first list when there is one, otherwise the cache as stored; the cache must
     * already be populated by the billing account stream.
     */
    public void showBillingAccountSelectionBottomSheet() {
        List<BillingAccount> sortedBillingAccount = getSortedBillingAccountList();
        getTopUpCoordinator().showPaymentMethodSelectionBottomSheet(wrapToPaymentMethodBottomSheetModel(
                sortedBillingAccount.isEmpty() ? mBillingAccountRegisteredList : sortedBillingAccount),
                PaymentMethod.BILLING_ACCOUNT);
    }

    /**
     * Returns an empty list when no flav is set, and callers then fall back to the unsorted cache.
     * Accounts with an empty getBillingCode() are dropped. Several matches are each inserted at index 0, so
     * they end up in reverse order.
     */
    private List<BillingAccount> getSortedBillingAccountList() {
        List<BillingAccount> sortedBillingAccount = new ArrayList<>();
        String firstBillingAccountFlav = getBillingAccountFlav();
        if (!TextUtils.isEmpty(firstBillingAccountFlav)) {
            // Iterates mBillingAccountRegisteredList, so that cache must be non-null before the
            // bottom sheet is shown. Example: flav "B" with accounts A, B, C gives B, A, C.
            for (BillingAccount billingAccount : mBillingAccountRegisteredList) {
                if (!TextUtils.isEmpty(billingAccount.getBillingCode()) && billingAccount.getBillingCode().equalsIgnoreCase(firstBillingAccountFlav)) {
                    sortedBillingAccount.add(0, billingAccount);
                }
            }
            for (BillingAccount billingAccount : mBillingAccountRegisteredList) {
                if (!TextUtils.isEmpty(billingAccount.getBillingCode()) && !billingAccount.getBillingCode().equalsIgnoreCase(firstBillingAccountFlav)) {
                    sortedBillingAccount.add(billingAccount);
                }
            }
        }
        return sortedBillingAccount;
    }

    /**
     * Falls back to the cached card list when the sorted list is empty, that is when no card flav
     * is set or every alias is empty.
     */
    public void showCreditCardSelectionBottomSheet() {
        List<CreditCard> sortedCreditCard = getSortedCreditCardList();
        getTopUpCoordinator().showPaymentMethodSelectionBottomSheet(wrapToPaymentMethodBottomSheetModel(
                sortedCreditCard.isEmpty() ? mCreditCardRegisteredList : sortedCreditCard),
                PaymentMethod.CREDIT_CARD);
    }

    @NotNull
    private List<CreditCard> getSortedCreditCardList() {
        List<CreditCard> sortedCreditCard = new ArrayList<>();
        String firstCreditCardFlav = getCreditCardFlav();
        if (!TextUtils.isEmpty(firstCreditCardFlav)) {
            for (CreditCard creditCard : mCreditCardRegisteredList) {
                if (!TextUtils.isEmpty(creditCard.getAlias()) && creditCard.getAlias().equalsIgnoreCase(firstCreditCardFlav)) {
                    sortedCreditCard.add(0, creditCard);
                }
            }
            for (CreditCard creditCard : mCreditCardRegisteredList) {
                if (!TextUtils.isEmpty(creditCard.getAlias()) && !creditCard.getAlias().equalsIgnoreCase(firstCreditCardFlav)) {
                    sortedCreditCard.add(creditCard);
                }
            }
        }
        return sortedCreditCard;
    }

    @NonNull
    public LiveData<Resource2<Void>> disableAutoRecharge() {
        mDisableMediatorLiveData = new MediatorLiveData();
        getTopUpCoordinator().askDisableAutoRecharge(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean close, String positiveValue) {
                mDisableMediatorLiveData.addSource(WindResponse.<Void, Void>asResource2(getWindManager().disableAutoRecharge()),
                        result -> mDisableMediatorLiveData.setValue(result));
            }
        });
        return mDisableMediatorLiveData;
    }

    public void setRenewalOption(@NonNull RenewalOptions renewalOption) {
        // Sets the type and the limit from the renewal option. initActivationInfoCandidate() takes the
        // type from the auto top-up option instead.
        mActivationInfoCandidate.setFrequency(renewalOption.getFrequency());
        mActivationInfoCandidate.setFrequencyValue(renewalOption.getFrequencyValue());
    }

    @Override
    public void setSelectiveRechargePopUpShow(Boolean checkbox) {
        getWindManager().setSelectiveRechargePopUpShow(checkbox);
    }

    /**
     * The answer comes back through getAndroidManager().getPermissionsResponse(), which feeds the
     * scanner visibility switchMap; call setUserRequestedCreditCardScan(true) first.
     */
    public void requestCameraPermission(@NonNull Context context) {
        List<WindPermissionRequest> requestedPermissions = new ArrayList<>();
        requestedPermissions.add(new WindPermissionRequest(context.getString(R.string.top_up_camera_permission_request_message),
                Manifest.permission.CAMERA));
        getAndroidManager().setPermissionRequest(requestedPermissions);
    }

    /**
     * Looks up the PSD2_MSG_EMAIL_02 message first and replaces it with PSD2_MSG_EMAIL_01 when the
     * email is null or empty; each lookup passes its business code together with a local string
     * resource.
     */
    public String getEmailHelpMessage(@NonNull Context context, String userEmail) {
        String emailHelpMessage = FunctionsKt.getBusinessMessageByCode(context,
                "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        if (TextUtils.isEmpty(userEmail))
            emailHelpMessage = FunctionsKt.getBusinessMessageByCode(context,
                    "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01);
        return emailHelpMessage;
    }

}
