/*
 * Backs the line information screens. It reads and triggers the manager's data for the line,
 * offers, VAS, Tre services, thresholds, tied payments, tied devices and autorefill, and turns
 * user choices into coordinator navigation and analytics events. Most methods pass straight
 * through to the manager, which owns the LiveData the screens observe; this class adds selections
 * and derived values on top. Several flows need calls in order: a detail item, threshold flag, SMS
 * flag or offer is stored first, and a later fetch, modify or request builder reads it.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import firebase.Resource2;
import firebase.Success;
import firebase.Failure;
import it.wind.valvoNix.windmanager.data.WindResponse;
import billing.Bill;
import app.model7.CatalogOfferDetailRequest;
import app.model7.PaymentMethod;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model2.Contract;
import app.model2.Line;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.OptionInsightFlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.RestartFlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.ShareDataDetailFlowParam;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.arch.LineInfoCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.models.AutorefillData;
import it.wind.valvoNix.helpers.data.DataControllerHelper;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.category.ItemService;
import app.category.ServiceStatus;
import app.category.TreServiceStatus;
import app.category.TreServices;
import app.category.TreThresholdServiceStatus;
import app.category.VasSubscription;
import app.category.VasResponse;
import app.payment.TiedPaymentMethod;
import app.payment.PaymentType;
import app.payment.TiedPhone;
import it.dalvara.windmanager.model.offers.AlwaysOnTopupUpdateRequest;
import app.api.model.BaseModel;
import app.category.TreThresholdStatusDetail;
import app.category.TreVasResponse;
import app.category.ModifyTreThresholdRequest;
import app.category.ModifyTreServiceStatusRequest;
import app.category.SingleItemService;
import app.payment.TiedInfo;
import app.model3.OptionRemoveCheckResponse;
import app.line.LineServiceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;

/**
 * View model for the line info flow. Data fetches go through ValvoNixManager, screen changes through
 * LineInfoCoordinator and events through AnalyticsManager. It keeps only small local state: the
 * chosen VAS item, threshold inputs, tied payment data, the current offer and the autorefill
 * amounts.
 */
public class LineInfoViewModel extends UnfoldedViewModel {

    /**
     * Family code that, with a parent role, sends an item to the share data detail instead of its
     * usual route.
     */
    private static final String FAM_0006 = "FAM0006";
    /**
     * Tag passed to the manager with each progress show or hide call, so both calls name the same
     * owner.
     */
    private static final String LOG_TAG = "LineInfoViewModel";

    LiveData<Resource2<OfferDetail>> offerDetailResponse;
    private LiveData<OfferDetail> mCurrentItemOfferDetailLiveData = new MutableLiveData<>();
    private LiveData<Line> mCurrentLineLiveData;
    private LiveData<TreThresholdStatusDetail> mTreThresholdStatusDetail = new MutableLiveData<>();
    private MutableLiveData<String> mTreSelectedSpendingAmount = new MutableLiveData<>();
    /**
     * Screen flags that are set and read only through the ism and setm accessors below.
     */
    private boolean mShowSmarthphone = false;
    private boolean mShowSubscription = false;
    private LiveData<Resource2<Contract>> mWindResponseContractLiveData;
    private LiveData<Contract> mContractUnfolded;
    private MutableLiveData<VasSubscription> mVasCurrentItemLiveData = new MutableLiveData<>();
    /**
     * Single-shot event for the error detail popup; getOpenPopUpErrorDetail returns this same
     * object.
     */
    public SingleLiveEvent<Void> openPopUpErrorDetail = new SingleLiveEvent<>();
    private LineInfoCoordinator mLineInfoCoordinator;
    private AnalyticsManager mAnalyticsManager;

    @Override
    @NonNull
    public String getCurrentLineId() {
        // Read from the manager's current session on every call rather than kept in this class.
        return mWindManager.getCurrentSession().getCurrentLineId();
    }


    /**
     * Maps each category title to the Tre service whose sub-list the second level screen shows.
     * setTreSecondLevelServicesList fills it and getTreSecondLevelCategoryService reads it,
     * returning null for a title that was never stored.
     */
    private Map<String, MutableLiveData<ItemService>> mTreSecondLevelServicesMap = new HashMap<>();
    /**
     * Sets the inherited manager and root coordinator, then looks up the line info child
     * coordinator once. Every navigation call in this class goes through that stored reference.
     */
    public LineInfoViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        mLineInfoCoordinator = rootCoordinator.getChildCoordinator(LineInfoCoordinator.class);
    }


    /**
     * Wind-side tied payment method, read by isACreditCard and isABankAccount. It holds only what
     * was last passed to its setter.
     */
    private TiedPaymentMethod tiedWindPaymentMethodData;

    /**
     * Tre-side payment method, read by the two Tre customer checks below.
     */
    private PaymentMethod tiedPaymentMethodData;

   /**
    * Offer that the autorefill screens act on, set through setUnfoldedOffer. Both request builders
    * dereference it, so it must be set before updateAlwaysOn or deactivateAlwaysOn.
    */
   private app.category.LineInfoDetailItem currentOffer = null;

    /**
     * Maps a tariff plan option into a detail item. It keeps the name, dates, wrapped tariff plan
     * code, product parameters, action links and status; the other slots are null and the last
     * argument is true.
     */
    private app.category.LineInfoDetailItem getLineInfoDetailItem(Option item) {
        return new app.category.LineInfoDetailItem(item.getName(), item.getActivationDate(), item.getDeactivationDate(), null, DataControllerHelper.wrapTariffPlanCode(item), null, item.getProductParameters(),
                item.getActionLinks(), item.getStatusType(), null, null, null, true);
    }

    /**
     * Publishes the current tariff plan as the manager's detail item, which
     * fetchCurrentItemOfferDetailLiveData and trackLineInfoOfferDetailScreen then read. Nothing
     * happens while no tariff plan value is loaded.
     */
    public void setLineInfoDetailItem() {
        if (mWindManager.getTariffPlanLiveData().getValue() != null) {
            mWindManager.setLineInfoDetailItemLiveData(getLineInfoDetailItem(mWindManager.getTariffPlanLiveData().getValue()));
        }
    }

    @NonNull
    public LiveData<VasSubscription> getVasCurrentItemLiveData() {
        return mVasCurrentItemLiveData;
    }

    @NonNull
    public LiveData<Resource2<VasResponse>> getVasServicesLiveData() {
        return mWindManager.getVasServices();
    }

    public void fetchVasServices() {
        mWindManager.fetchVasServices();
    }

    /**
     * The item is tracked and stored before navigation, so the detail screen finds it already in
     * mVasCurrentItemLiveData when it opens.
     */
    public void seeMoreClickedForItem(@NonNull VasSubscription item) {
        trackVasDetail(item);
        mVasCurrentItemLiveData.setValue(item);
        mLineInfoCoordinator.goToVasDetail();
    }

    @NonNull
    public LiveData<Resource2<Void>> vasDeactivation(@NonNull String serviceId) {
        return mWindManager.vasDeactivation(serviceId);
    }

    @NonNull
    public LiveData<app.category.LineInfoDetailItem> getCurrentItemLiveData() {
        return mWindManager.getLineInfoDetailItemLiveData();
    }

    @NonNull
    public LiveData<Resource2<OfferDetail>> getCurrentItemOfferDetailLiveData(Context context) {
        return mWindManager.getDetailForOffer();
    }


    /**
     * Returns the manager's current value, which is null until the line LiveData holds one.
     * Several methods below dereference this result without a check.
     */
    public Line getCurrentLine() {
        return mWindManager.getCurrentLine().getValue();
    }

    public LiveData<List<Option>> getCurrentActivatedOptions() {
        return mWindManager.getActivatedOptions();
    }


    /**
     * The line type parameter is derived from the current line value at the moment of the call.
     */
    public void trackLineInfoScreen() {
        AnalyticsParameter.LineType parameter = AnalyticsParameter.getLineTypeParameter( mWindManager.getCurrentLine().getValue());
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO)
                .addLineType(parameter)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackLineInfoSubscriptions() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_SUBSCRIPTIONS)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackPhoneIncludedScreen() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_PHONE_INCLUDED)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackMobilePayScreen() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_MOBILE_PAY)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    /**
     * No event is sent while no detail item has been set.
     */
    public void trackLineInfoOfferDetailScreen() {
        app.category.LineInfoDetailItem lineInfoDetailItem = mWindManager.getLineInfoDetailItemLiveData().getValue();
        if(lineInfoDetailItem != null) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_DETAIL)
                    .addNameParam(lineInfoDetailItem.getName())
                    .build();
            mAnalyticsManager.trackEvent(analyticsEvent);
        }
    }

    /**
     * Unlike the response event below, this event also carries the current line's type.
     */
    public void trackLineInfoOfferDeactivationPopUP(String offerName) {
        AnalyticsParameter.LineType parameter = AnalyticsParameter.getLineTypeParameter( mWindManager.getCurrentLine().getValue());
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION)
                .addLineType(parameter)
                .addNameParam(offerName)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    /**
     * The boolean becomes OK or KO, and the message is attached as the event label.
     */
    public void trackLineInfoRemoveOfferResponse(String offerName, String message, boolean removeOfferResult) {
        AnalyticsParameter.Result result = removeOfferResult ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION_RESPONSE)
                .addResultParam(result)
                .addNameParam(offerName)
                .addLabel(message)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    /**
     * amIOk is unboxed, so it must be non-null: true maps to OK and false to KO.
     */
    public void trackVasDeactivation(VasSubscription item, Boolean amIOk) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_VAS_DEACTIVATION)
                .addNameParam(item.getServiceDescription())
                .addResultParam(amIOk ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    private void trackVasDetail(VasSubscription item) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_VAS_DETAIL)
                .addNameParam(item.getServiceDescription())
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }


    public void seeEmptyTiedDevices() {
        mLineInfoCoordinator.goToEmptyTiedDevices();
    }

    public void seeTiedDevices() {
        mLineInfoCoordinator.goToTiedDevices();
    }

    /**
     * Opens the same empty screen as seeEmptyTiedDevices, and seeIncludedPhones likewise opens the
     * tied devices screen.
     */
    public void seeEmptyIncludedPhones() {
        mLineInfoCoordinator.goToEmptyTiedDevices();
    }

    public void seeIncludedPhones() {
        mLineInfoCoordinator.goToTiedDevices();
    }


    /**
     * Does nothing until a detail item has been set. offerCode is only used by the catalog branch;
     * the other branch fetches by the item's code and popz code alone.
     */
    public void fetchCurrentItemOfferDetailLiveData(String offerCode) {
        app.category.LineInfoDetailItem lineInfoItem = mWindManager.getLineInfoDetailItemLiveData().getValue();
        if (lineInfoItem != null) {
            // The choice of fetch depends on whether the session is a Wind one. The catalog
            // request also needs the current line's contract id and id.
            if (app.brand.SessionState.Companion.getInstance().isWind()) {
                // getCurrentLine() is called twice here and must return a non-null line. The last
                // slot of the request is null.
                mWindManager.fetchCatalogOfferDetail(offerCode, new CatalogOfferDetailRequest(getCurrentLine().getContractId(), getCurrentLine().getId(), lineInfoItem.getCode(), lineInfoItem.getPopzCode(), null));
            } else {
                mWindManager.fetchDetailForOffer(lineInfoItem.getCode(), lineInfoItem.getPopzCode(), null, null);
            }
        }
    }


    public void fetchTreServices() {
        mWindManager.fetchTreServices();
    }

    /**
     * Only the first call for a given title builds an entry, and later calls with the same title
     * are ignored even if the list has changed. A match needs the category name equal to the title, ignoring
     * case, and a service list with at least two elements. If several elements match, the last one is kept.
     * If none match, no entry is stored. Every element's category name is dereferenced, so it must be
     * non-null.
     */
    public void setTreSecondLevelServicesList(List<ItemService> treSecondLevelServicesList, String categoryTitle) {
        if(!mTreSecondLevelServicesMap.containsKey(categoryTitle)) {
            for(ItemService alert : treSecondLevelServicesList) {
                // A match needs all of its tests. For the title "Alerts", an item whose category
                // is "ALERTS" with three sub-services matches, while one with a single sub-service
                // does not.
                if(alert.getCategoryName().equalsIgnoreCase(categoryTitle) && alert.getItemServiceList() != null && alert.getItemServiceList().size() > 1) {
                    MutableLiveData<ItemService> liveData = new MutableLiveData<>();
                    liveData.setValue(alert);
                    mTreSecondLevelServicesMap.put(categoryTitle, liveData);
                }
            }
        }
    }

    public LiveData<Resource2<TreServices>> getTreServicesLiveData() {
        return mWindManager.getTreServices();
    }

    /**
     * The title is passed on to the coordinator, and the same title is the key that
     * getTreSecondLevelCategoryService expects.
     */
    public void seeTreServicesSecondLevelList(String serviceTitle) {
        mLineInfoCoordinator.goToTreAlertServiceList(serviceTitle);
    }

    public LiveData<ItemService> getTreSecondLevelCategoryService(String categoryTitle) {
        return mTreSecondLevelServicesMap.get(categoryTitle);
    }

    /**
     * The manager holds this flag, and modifyTreThresholdService reads it.
     */
    public void setIsNationalThresholdLiveData(boolean isNational) {
        mWindManager.setIsTreNationalThresholdLiveData(isNational);
    }

    /**
     * A null flag makes modifyTreThresholdService send nothing until the flag is set again.
     */
    public void clearIsNationalLiveData() {
        mWindManager.setIsTreNationalThresholdLiveData(null);
    }

    /**
     * Kept in this class rather than in the manager; modifyTreThresholdService sends it as the
     * spending amount.
     */
    public void setSelectedSpendingAmountValue(String value) {
        mTreSelectedSpendingAmount.setValue(value);
    }


    /**
     * Sends only when both the national flag and a spending amount are set; otherwise it returns
     * without a request.
     */
    public void modifyTreThresholdService() {
        if(mWindManager != null) {
            if(mWindManager.getIsTreNationalThresholdLiveData().getValue() != null && mTreSelectedSpendingAmount.getValue() != null) {
                // The Boolean is sent as its text form, so true goes out as "true" and false as
                // "false".
                String isNational = mWindManager.getIsTreNationalThresholdLiveData().getValue().toString();
                ModifyTreThresholdRequest thresholdInputModel = new ModifyTreThresholdRequest("", isNational , mTreSelectedSpendingAmount.getValue());
                mWindManager.modifyTreThresholdsService(thresholdInputModel);
            }
        }
    }

    /**
     * Loads the status in the manager that getThresholdStatus maps into one detail.
     */
    public void fetchThresholdStatus() {
        mWindManager.fetchTreThresholdsService();
    }

    public LiveData<Resource2<TreVasResponse>> getModifyTreThresholdsService() {
        return mWindManager.getModifyTreThresholdsService();
    }

    public void cleanModifyTreThresholdServiceResponse() {
        mWindManager.cleanModifyTreThresholdServiceResponse();
    }

    /**
     * Each call replaces mTreThresholdStatusDetail with a new mapped LiveData that only updates
     * while it is observed. A name containing "internazionale" (case-sensitive) selects the international detail, and
     * any other name the national one. An error response is posted through postError and emits null. A
     * success with no body, or any other response type, also emits null.
     */
    public LiveData<TreThresholdStatusDetail> getThresholdStatus(Context context, String thresholdName) {
        mTreThresholdStatusDetail = Transformations.map(mWindManager.getTreThresholdsService(), response -> {
            if(response instanceof Success) {
                TreThresholdServiceStatus thresModel = response.getData();
                if(thresModel != null) {
                    // For example, "Soglia internazionale" picks the international detail, while
                    // "Soglia nazionale" picks the national one.
                    if(thresholdName.contains("internazionale")) {
                        return thresModel.getInternationTrafficDetail();
                    } else {
                        return thresModel.getNationalTrafficDetail();
                    }
                }
            } else if(response instanceof firebase.Failure) {
                // The error goes to the inherited postError with the given context, while the
                // mapped value stays null.
                postError(context, response);
            }
            return null;
        });
        return mTreThresholdStatusDetail;
    }

    public LiveData<Resource2<TreServiceStatus>> getSmsInfoSogliaStatus() {
        return mWindManager.getTreInfoSmsService();
    }

    /**
     * The manager holds this flag, and modifyTreInfoSmsService reads it.
     */
    public void setSmsInfoSogliaActiveLiveData(boolean value) {
        mWindManager.setIsSmsInfoSogliaActiveLiveData(value);
    }

    /**
     * A null flag makes modifyTreInfoSmsService send nothing until the flag is set again.
     */
    public void clearIsActiveLiveData() {
        mWindManager.setIsSmsInfoSogliaActiveLiveData(null);
    }

    public void fetchInfoSmsSogliaStatus() {
        mWindManager.fetchTreInfoSmsService();
    }


    public void modifyTreInfoSmsService() {
        if(mWindManager != null && mWindManager.getIsSmsInfoSogliaActiveLiveData().getValue() != null) {
            // The request carries the opposite of the current flag. With the service active (true)
            // it asks for false, so each call requests a toggle of the current state.
            ModifyTreServiceStatusRequest thresholdInputModel = new ModifyTreServiceStatusRequest("", !mWindManager.getIsSmsInfoSogliaActiveLiveData().getValue());
            mWindManager.modifyTreInfoSmsService(thresholdInputModel);
        }
    }

    public void cleanModifyTreSmsInfoServiceResponse() {
        mWindManager.cleanModifyTreSmsInfoServiceResponse();
    }

    public LiveData<Resource2<TreVasResponse>> getModifyTreInfoSmsService() {
        return mWindManager.getModifyTreInfoSmsService();
    }

    public void cleanTreServicesLiveData() {
        mWindManager.cleanTreServices();
    }

    public LiveData<Boolean> getSmsInfoSogliaActiveLiveData() {
        return mWindManager.getIsSmsInfoSogliaActiveLiveData();
    }

    public LiveData<Resource2<ServiceStatus>> getServiceStatusLiveData() {
        return mWindManager.getServiceStatusLiveData();
    }

    public LiveData<Resource2<BaseModel<Boolean>>> checkNetflixService(String serviceStatusUrl) {
        return mWindManager.getCheckNetflixServices(serviceStatusUrl);
    }

    public LiveData<Resource2<BaseModel<Bill>>> deactivateNetflix() {
        return mWindManager.netflixDeactivation();
    }

    public void fetchServiceStatus(String serviceStatusUrl) {
        mWindManager.fetchServiceStatus(serviceStatusUrl);
    }

    /**
     * Hands the option straight to this flow's coordinator, whereas
     * goToOptionRestartDetailFragment builds a new Option and routes through the dashboard.
     */
    public void showOptionRestartDetailFragment(@NonNull Option offerDetail) {
        mLineInfoCoordinator.showOptionRestartDetailFragment(offerDetail);
    }

    /**
     * Wraps the item in an insight flow parameter and leaves this flow for the dashboard route
     * through the inherited goToWithParam.
     */
    public void goToSecondLevelDashboard(app.category.LineInfoDetailItem optionDetail) {
        OptionInsightFlowParam optionInsightFlowParam = new OptionInsightFlowParam();
        optionInsightFlowParam.setLineInfoDetailItem(optionDetail);
        goToWithParam(RootCoordinator.Route.DASHBOARD, new NavigationFlowParam<>(optionInsightFlowParam));
    }

    public void goToSubscriptions() {
        mLineInfoCoordinator.goToSubscriptions();
    }

    public void goToMobilePay() {
        mLineInfoCoordinator.goToMobilePay();
    }

    /**
     * Routes to the dashboard carrying only the family code; seeMoreClickedForItem passes the
     * item's own code here.
     */
    public void goToShareDataDetailFragment(String family) {
        ShareDataDetailFlowParam sharedDataFlowParam = new ShareDataDetailFlowParam();
        sharedDataFlowParam.setFamilyCode(family);
        goToWithParam(RootCoordinator.Route.DASHBOARD, new NavigationFlowParam<>(sharedDataFlowParam));
    }

    public void showVasDeactivation(String vasDeactivatonUrl) {
        mLineInfoCoordinator.showVasDeactivationDialog(vasDeactivatonUrl);
    }

    public void showErrorDialog(String errorMessageValue) {
        mLineInfoCoordinator.showErrorDialog(errorMessageValue);
    }

    @NonNull
    public LiveData<app.model2.PaymentType> getLineTypeLiveData() {
        return mWindManager.getLineType();
    }

    /**
     * Turns on the manager's progress indicator under this class's tag, and hideProgress turns it
     * off under the same tag.
     */
    public void showProgress() {
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false,LOG_TAG);
    }

    public boolean ismShowSmarthphone() {
        return mShowSmarthphone;
    }

    public void setmShowSmarthphone(boolean mShowSmarthphone) {
        this.mShowSmarthphone = mShowSmarthphone;
    }

    public boolean ismShowSubscription() {
        return mShowSubscription;
    }

    public void setmShowSubscription(boolean mShowSubscription) {
        this.mShowSubscription = mShowSubscription;
    }

    /**
     * Loads the Wind tied payment method into getTiedPaymentMethodLiveData. The payment checks
     * below read only what setTiedWindPaymentMethodData stored, not that LiveData.
     */
    public void fetchTiedPaymentMethodLiveData() {
        mWindManager.fetchTiedPaymentMethod();
    }

    @NonNull
    public LiveData<Resource2<TiedPaymentMethod>> getTiedPaymentMethodLiveData() {
        return mWindManager.getTiedPaymentMethod();
    }


    public TiedPaymentMethod getTiedWindPaymentMethodData() {
        return tiedWindPaymentMethodData;
    }

    public void setTiedWindPaymentMethodData(TiedPaymentMethod tiedWindPaymentMethodData) {
        this.tiedWindPaymentMethodData = tiedWindPaymentMethodData;
    }

    public PaymentMethod getTreTiedPaymentMethod() {
        return tiedPaymentMethodData;
    }

    public void setTreTiedPaymentMethod(PaymentMethod treTiedPaymentMethod) {
        this.tiedPaymentMethodData = treTiedPaymentMethod;
    }

    /**
     * A card is recognised by a non-null tied credit card object, whatever the payment type field
     * says.
     */
    public boolean isACreditCard() {
        if(tiedWindPaymentMethodData == null) {
            return false;
        }
        return tiedWindPaymentMethodData.getTiedCreditCard() != null;
    }

    /**
     * Compares the payment type with BANK_ACCOUNT, so a null type gives false.
     */
    public boolean isABankAccount() {
        if(tiedWindPaymentMethodData == null) {
            return false;
        }
        return tiedWindPaymentMethodData.getPaymentType() == PaymentType.BANK_ACCOUNT;
    }

    /**
     * Tre customers are classified by non-empty strings: the credit card for a card and the IBAN for a bank
     * account.
     */
    public boolean isACreditCardTreCustomer() {
        if(tiedPaymentMethodData == null) {
            return false;
        }
        return !TextUtils.isEmpty(tiedPaymentMethodData.getCreditCard());
    }

    public boolean isABankAccountTreCustomer() {
        if(tiedPaymentMethodData == null) {
            return false;
        }
        return !TextUtils.isEmpty(tiedPaymentMethodData.getIban());
    }


    /**
     * Adds a fixed mask in front of the last four characters, with no space before them.
     * "1234567812345678" gives "**** **** ****5678", a four-character or shorter input is appended
     * whole, and null or empty gives null.
     */
    public String getPaddedCreditCard(String creditCardNum) {
        if(TextUtils.isEmpty(creditCardNum)) {
            return null;
        }
        return "**** **** ****"+ (creditCardNum.length() > 4
                                ? creditCardNum.substring(creditCardNum.length() - 4)
                                : creditCardNum);
    }

    public String getPaddedIban(String iban) {
        if(TextUtils.isEmpty(iban)) {
            return null;
        }
        // Fifteen asterisks are followed by the last four characters, or by the whole string when
        // it is four characters or shorter.
        return "***************"+ (iban.length() > 4 ? iban.substring(iban.length() - 4) : iban);
    }

    public void cleanAlwaysOnTopupResponse() {
        mWindManager.cleanAlwaysOnTopupResponse();
    }

    /**
     * Builds the request from the current offer, line and autorefill amounts, so
     * createAlwaysOnInputForUpdate's preconditions hold here too.
     */
    public void updateAlwaysOn(){
        AlwaysOnTopupUpdateRequest alwaysOnUpdate = createAlwaysOnInputForUpdate();
        mWindManager.alwaysOnTopupUpdate(alwaysOnUpdate);
    }

    public LiveData<Resource2<String>> getAlwaysOnTopUpResponse() {
        return mWindManager.getAlwaysOnTopupResponse();
    }


    /**
     * Amounts chosen on the autorefill screen. The field starts as an empty AutorefillData and can
     * be replaced, even with null, through setAutorefillData, which is why hasValidData checks it
     * for null.
     */
    private AutorefillData autorefillData = new AutorefillData();

    /**
     * Needs a current line, a set currentOffer and both autorefill amounts, because each is
     * dereferenced without a check. hasValidData covers only the amounts.
     */
    public AlwaysOnTopupUpdateRequest createAlwaysOnInputForUpdate(){
        Line line = mWindManager.getCurrentLine().getValue();
        AlwaysOnTopupUpdateRequest alwaysOnUpdate = new AlwaysOnTopupUpdateRequest();
        // The amount is cut to a whole number and then sent as decimal text. A value of 25 becomes
        // 25.0 and is sent as "25.0", and any fractional part is dropped by intValue() first.
        alwaysOnUpdate.setAmount(String.valueOf(Double.valueOf(autorefillData.getAutorefillAmount().getValue().intValue())));
        alwaysOnUpdate.setAmountKey(autorefillData.getAutorefillAmount().getKey());
        // The maximum amount goes through the same conversion, and each amount travels with its
        // own key.
        alwaysOnUpdate.setMaxAmount(String.valueOf(Double.valueOf(autorefillData.getAutorefillMaxAmout().getValue().intValue())));
        alwaysOnUpdate.setMaxAmountKey(autorefillData.getAutorefillMaxAmout().getKey());
        alwaysOnUpdate.setLineId(line.getId());
        alwaysOnUpdate.setOfferCode(currentOffer.getCode());
        return alwaysOnUpdate;
    }

    /**
     * Sends the request built by createAlwaysOnInputForDelete; this method returns no result of
     * its own.
     */
    public void deactivateAlwaysOn(){
        it.dalvara.windmanager.model.offers.AlwaysOnTopupDeactivationRequest alwaysOnDelete = createAlwaysOnInputForDelete();
        mWindManager.alwaysOnTopupDeactivation(alwaysOnDelete);
    }


    /**
     * Needs the same current offer and current line as the update request. Only the offer's code
     * and the line's id are sent.
     */
    public it.dalvara.windmanager.model.offers.AlwaysOnTopupDeactivationRequest createAlwaysOnInputForDelete() {
        Line line = mWindManager.getCurrentLine().getValue();
        it.dalvara.windmanager.model.offers.AlwaysOnTopupDeactivationRequest alwaysOnDelete = new it.dalvara.windmanager.model.offers.AlwaysOnTopupDeactivationRequest();
        alwaysOnDelete.setOfferCode(currentOffer.getCode());
        alwaysOnDelete.setLineId(line.getId());
        return alwaysOnDelete;
    }



    /**
     * True only when both amounts exist and each is at least 1 after being cut to an int. For
     * example, 0.5 becomes 0 and fails the check.
     */
    public boolean hasValidData() {
        return autorefillData != null &&
                autorefillData.getAutorefillAmount() != null &&
                autorefillData.getAutorefillMaxAmout() != null &&
                autorefillData.getAutorefillAmount().getValue().intValue()>0 &&
                autorefillData.getAutorefillMaxAmout().getValue().intValue()>0;
    }

    public SingleLiveEvent<Void> getOpenPopUpErrorDetail() {
        return openPopUpErrorDetail;
    }

    /**
     * Sets the offer that the autorefill checks and both request builders read.
     */
    public void setUnfoldedOffer(app.category.LineInfoDetailItem currentOffer) {
        this.currentOffer = currentOffer;
    }

    /**
     * isAutoReffilable runs first, so currentOffer is known to be non-null when isDeactivatable() is read. The
     * same applies to hasEditAction() below.
     */
    public boolean isAutorefillDeactivable(){
        return isAutoReffilable() && currentOffer.isDeactivatable() ;
    }

    public boolean isAutorefillEditable(){
        return isAutoReffilable() && currentOffer.hasEditAction();
    }

    /**
     * Matches the offer's type against "AUTOREFILL", ignoring case. Returns false while no offer
     * is set.
     */
    public boolean isAutoReffilable() {
        return currentOffer!= null && currentOffer.getType()!=null && currentOffer.getType().equalsIgnoreCase("AUTOREFILL");
    }

    public AutorefillData getAutorefillData() {
        return autorefillData;
    }

    public void setAutorefillData(AutorefillData autorefillData) {
        this.autorefillData = autorefillData;
    }

    public app.category.LineInfoDetailItem getCurrentOffer(){
        return currentOffer;
    }


    /**
     * Only the first matching route is taken, in this order: share data for a parent FAM0006 item,
     * then the second level list when it has a second level list, then the service detail when its single service is set, then
     * the dashboard for items with insights, then the plain detail when it has no free unit. An item
     * matching none of these does nothing.
     */
    public void seeMoreClickedForItem(@NonNull app.category.LineInfoDetailItem lineInfoItem) {
        // The family code and role are compared ignoring case, so "fam0006" also matches. An empty
        // code or role skips this route.
        if(!TextUtils.isEmpty(lineInfoItem.getFamilyCode()) && lineInfoItem.getFamilyCode().equalsIgnoreCase(FAM_0006) && !TextUtils.isEmpty(lineInfoItem.getFamilyRole()) && lineInfoItem.getFamilyRole().equalsIgnoreCase(SharedDataRole.PARENT.toString())) {
            goToShareDataDetailFragment(lineInfoItem.getFamilyCode());
        } else if(lineInfoItem.getHasSecondLevelList()) {
            seeTreServicesSecondLevelList(lineInfoItem.getName());
        } else if (lineInfoItem.getSingleItemService() != null) {
            mLineInfoCoordinator.goToTreServiceDetail(lineInfoItem.getSingleItemService());
        } else if(hasInsights(lineInfoItem) || (hasInsights(lineInfoItem) && isTreTariffPlan(lineInfoItem)) || (hasInsights(lineInfoItem) && isWindTariffPlan(lineInfoItem))) {
            goToSecondLevelDashboard(lineInfoItem);
        } else if(hasDetailToShow(lineInfoItem)) {
            // The item is stored in the manager before navigation, so the detail screen and
            // fetchCurrentItemOfferDetailLiveData find it.
            mWindManager.setLineInfoDetailItemLiveData(lineInfoItem);
            mLineInfoCoordinator.goToDetail();
        }
    }

    /**
     * The restart parameter carries only the option's code and name, set via setCode() and setName().
     */
    public void goToOptionRestartDetailFragment(app.category.LineInfoDetailItem optionDetail) {
        Option offerDetail = new Option();
        offerDetail.setCode(optionDetail.getCode());
        offerDetail.setName(optionDetail.getName());
        goToWithParam(RootCoordinator.Route.DASHBOARD, new NavigationFlowParam<>(new RestartFlowParam(offerDetail)));
    }

    private boolean hasInsights(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return lineInfoDetailItem.getInsights() != null && !lineInfoDetailItem.getInsights().isEmpty();
    }

    /**
     * Both tariff plan checks need isTariffPlan() to be true and compare the session's customer
     * stack ignoring case: "TRE" here and "WIND" below.
     */
    private boolean isTreTariffPlan(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return lineInfoDetailItem.isTariffPlan() && app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("TRE");
    }

    private boolean isWindTariffPlan(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return lineInfoDetailItem.isTariffPlan() && app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("WIND");
    }

    private boolean hasDetailToShow(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return !lineInfoDetailItem.hasFreeUnit();
    }

    public void goToTreServiceItemDetail(SingleItemService treServiceDetail) {
        mLineInfoCoordinator.goToTreServiceDetail(treServiceDetail);
    }


    /**
     * Returns the first parameter whose code and value are both non-empty. Returns null for a null
     * item, a null or empty list, or when no parameter qualifies.
     */
    private app.model7.Parameters getOptionProductParameter(app.category.LineInfoDetailItem lineInfoItem) {
        if (lineInfoItem != null && lineInfoItem.getProductParameters() != null && lineInfoItem.getProductParameters().size() > 0) {
            for (app.model7.Parameters parameter : lineInfoItem.getProductParameters()) {
                if (!TextUtils.isEmpty(parameter.getCode()) && !TextUtils.isEmpty(parameter.getValue())) {
                    return parameter;
                }

            }
        }
        return null;
    }

    @NonNull
    public LiveData<Resource2<Bill>> removeOffer(@NonNull app.category.LineInfoDetailItem lineInfoItem) {
        // The first qualifying parameter, if there is one, supplies both the code and the value
        // sent with the removal.
        app.model7.Parameters productParameter = getOptionProductParameter(lineInfoItem);

        // When no parameter qualifies, both values are sent as null.
        // The removal answers no bill: only its outcome is read.
        return WindResponse.asResource2(mWindManager.offerRemove(lineInfoItem.getCode(), productParameter != null ? productParameter.getCode() : null, productParameter != null ? productParameter.getValue() : null));
    }

    @NonNull
    public LiveData<Resource2<List<TiedPhone>>> getIncludedPhonesLiveData() {
        return mWindManager.getTiedPhones();
    }

    @NonNull
    public LiveData<Resource2<TiedInfo>> getTiedInfoLiveData() {
        // The tied devices come for all the customer's lines; the screen shows the current line's
        // (the first one when none is for it).
        return WindResponse.asResource2(mWindManager.getTiedInfo(), resource -> {
            // Any resource other than a Success is turned into a Failure that carries its error.
            if (!(resource instanceof Success)) {
                return new Failure<TiedInfo>(resource.getError());
            }
            List<TiedInfo> tiedInfos = resource.getData();
            // An empty or missing list of tied devices is reported as a Success with null data,
            // not as an error.
            if (tiedInfos == null || tiedInfos.isEmpty()) {
                return new Success<TiedInfo>(null);
            }
            Line line = mWindManager.getCurrentLine().getValue();
            for (TiedInfo tiedInfo : tiedInfos) {
                // Line ids are compared ignoring case, and with no current line nothing matches.
                // For lines A and B with current line B, B's info is returned; with current line
                // C, A's info is returned.
                if (line != null && line.getId().equalsIgnoreCase(tiedInfo.getLineId())) {
                    return new Success<>(tiedInfo);
                }
            }
            return new Success<>(tiedInfos.get(0));
        });
    }


    /**
     * Prefers the activated options of the current unfolded line. If that line is missing or has
     * none, the unfolded contract is searched for the line with the same id as the current line,
     * and the last match wins. If nothing matches, an empty list is sent.
     */
    public LiveData<Resource2<BaseModel<OptionRemoveCheckResponse>>> getOptionRemoveCheck(app.category.LineInfoDetailItem lineInfoItem) {
        List<Option> currentActivatedOfferList = new ArrayList<>();
        // The unfolded line is read twice, once to test it and once to take its options.
        if(mWindManager.getCurrentUnfoldedLine().getValue() != null) {
            currentActivatedOfferList = mWindManager.getCurrentUnfoldedLine().getValue().getOptions();
        }

        if(currentActivatedOfferList.size() == 0) {
           // Assumes the unfolded live data holds a Resource2<Contract> that already has a value.
           List<Line> unfoldedContract = getUnfoldedLiveData().getValue().getData().getLines();
           Line currentLine = getCurrentLine();
           // getCurrentLine() must be non-null here, because its id is read for each contract
           // line.
           for(Line contractLine : unfoldedContract) {
               if(contractLine.getId().equals(currentLine.getId())) {
                   currentActivatedOfferList = contractLine.getOptions();
               }
           }
        }
        // Sends whichever option list was found, which may be the empty list created at the start.
        return mWindManager.optionRemoveCheck(lineInfoItem, currentActivatedOfferList);
    }

    public LiveData<Resource2<List<LineServiceResponse>>> getLineService(){
        return mWindManager.fetchLineServicesForCurrentLine();
    }


}
