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
import g.a.a.w0.g.b;
import g.a.a.w0.j.c;
import app.model7.PaymentMethod;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model2.Contract;
import app.model2.PaymentType;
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
import it.dalvara.windmanager.model.lineinfo.f_2;
import it.dalvara.windmanager.model.lineinfo.m;
import it.dalvara.windmanager.model.lineinfo.p;
import it.dalvara.windmanager.model.lineinfo.q;
import it.dalvara.windmanager.model.lineinfo.r;
import it.dalvara.windmanager.model.lineinfo.u;
import it.dalvara.windmanager.model.lineinfo.w;
import app.payment.TiedPaymentMethod;
import app.payment.PaymentType;
import it.dalvara.windmanager.model.lineinfo.y.i_2;
import it.dalvara.windmanager.model.offers.e_2;
import it.dalvara.windmanager.service.i.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model for the line info flow. Data fetches go through ValvoNixManager, screen changes through
 * LineInfoCoordinator and events through AnalyticsManager. It keeps only small local state: the
 * chosen VAS item, threshold inputs, tied payment data, the current offer and the autorefill
 * amounts.
 */
public class LineInfoViewModel extends UnfoldedViewModel {

    /**
     * Family code that, together with a PARENT role, sends an item to the share data detail
     * instead of the generic detail.
     */
    private static final String FAM_0006 = "FAM0006";
    private static final String LOG_TAG = "LineInfoViewModel";

    LiveData<Resource2<OfferDetail>> offerDetailResponse;
    private LiveData<OfferDetail> mCurrentItemOfferDetailLiveData = new MutableLiveData<>();
    private LiveData<Line> mCurrentLineLiveData;
    private LiveData<it.dalvara.windmanager.model.lineinfo.s> mTreThresholdStatusDetail = new MutableLiveData<>();
    private MutableLiveData<String> mTreSelectedSpendingAmount = new MutableLiveData<>();
    private boolean mShowSmarthphone = false;
    private boolean mShowSubscription = false;
    private LiveData<Resource2<Contract>> mWindResponseContractLiveData;
    private LiveData<Contract> mContractUnfolded;
    private MutableLiveData<u> mVasCurrentItemLiveData = new MutableLiveData<>();
    public SingleLiveEvent<Void> openPopUpErrorDetail = new SingleLiveEvent<>();
    private LineInfoCoordinator mLineInfoCoordinator;
    private AnalyticsManager mAnalyticsManager;

    @Override
    @NonNull
    public String getCurrentLineId() {
        return mWindManager.getCurrentSession().a();
    }


    private Map<String, MutableLiveData<f_2>> mTreSecondLevelServicesMap = new HashMap<>();
    public LineInfoViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // The child coordinator is looked up once here, so every navigation call below goes
        // through the same instance.
        mLineInfoCoordinator = rootCoordinator.getChildCoordinator(LineInfoCoordinator.class);
    }


    private TiedPaymentMethod tiedWindPaymentMethodData;

    private PaymentMethod tiedPaymentMethodData;

   private app.category.LineInfoDetailItem currentOffer = null;

    /**
     * Builds a detail item from a tariff plan. Fields the tariff plan does not supply are passed
     * as null, and the positional order must match the constructor exactly.
     */
    private app.category.LineInfoDetailItem getLineInfoDetailItem(Option item) {
        return new app.category.LineInfoDetailItem(item.getName(), item.getInsightDescription(), item.j0(), null, null, null, DataControllerHelper.wrapTariffPlanCode(item), null, item.getProductParameters(),
                item.W(), item.getStatusType(), null, null, item.getOfferDetail(), null, null, null, true, item.z0(), item.P0(), item.Q0());
    }

    /**
     * Publishes nothing while the tariff plan has no value, so any earlier detail item stays in
     * place.
     */
    public void setLineInfoDetailItem() {
        if (mWindManager.getTariffPlanLiveData().getValue() != null) {
            mWindManager.setLineInfoDetailItemLiveData(getLineInfoDetailItem(mWindManager.getTariffPlanLiveData().getValue()));
        }
    }

    @NonNull
    public LiveData<u> getVasCurrentItemLiveData() {
        return mVasCurrentItemLiveData;
    }

    @NonNull
    public LiveData<Resource2<w>> getVasServicesLiveData() {
        return mWindManager.getVasServices();
    }

    public void fetchVasServices() {
        mWindManager.fetchVasServices();
    }

    /**
     * The item is stored before navigating because the VAS detail screen reads it from
     * mVasCurrentItemLiveData. setValue must run on the main thread.
     */
    public void seeMoreClickedForItem(@NonNull u item) {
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


    public Line getCurrentLine() {
        return mWindManager.getCurrentLine().getValue();
    }

    public LiveData<List<Option>> getCurrentActivatedOptions() {
        return mWindManager.getActivatedOptions();
    }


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

    public void trackLineInfoOfferDetailScreen() {
        app.category.LineInfoDetailItem lineInfoDetailItem = mWindManager.getLineInfoDetailItemLiveData().getValue();
        if(lineInfoDetailItem != null) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_DETAIL)
                    .addNameParam(lineInfoDetailItem.P())
                    .build();
            mAnalyticsManager.trackEvent(analyticsEvent);
        }
    }

    public void trackLineInfoOfferDeactivationPopUP(String offerName) {
        AnalyticsParameter.LineType parameter = AnalyticsParameter.getLineTypeParameter( mWindManager.getCurrentLine().getValue());
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION)
                .addLineType(parameter)
                .addNameParam(offerName)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackLineInfoRemoveOfferResponse(String offerName, String message, boolean removeOfferResult) {
        AnalyticsParameter.Result result = removeOfferResult ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION_RESPONSE)
                .addResultParam(result)
                .addNameParam(offerName)
                .addLabel(message)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackVasDeactivation(u item, Boolean amIOk) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_VAS_DEACTIVATION)
                .addNameParam(item.r())
                .addResultParam(amIOk ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    private void trackVasDetail(u item) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_VAS_DETAIL)
                .addNameParam(item.r())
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
     * Included phones use the same two destinations as the tied device screens.
     */
    public void seeEmptyIncludedPhones() {
        mLineInfoCoordinator.goToEmptyTiedDevices();
    }

    public void seeIncludedPhones() {
        mLineInfoCoordinator.goToTiedDevices();
    }


    /**
     * Does nothing until a detail item has been set. offerCode is only used by the catalog branch;
     * the other branch fetches by the item's H() and S() values alone.
     */
    public void fetchCurrentItemOfferDetailLiveData(String offerCode) {
        app.category.LineInfoDetailItem lineInfoItem = mWindManager.getLineInfoDetailItemLiveData().getValue();
        if (lineInfoItem != null) {
            // The choice of fetch depends on the l() flag of the shared instance. The catalog
            // request also needs the current line's Z() and q0().
            if (app.brand.SessionState.Companion.getInstance().isWind()) {
                mWindManager.fetchCatalogOfferDetail(offerCode, new c(getCurrentLine().Z(), getCurrentLine().q0(), lineInfoItem.H(), lineInfoItem.S(), null));
            } else {
                mWindManager.fetchDetailForOffer(lineInfoItem.H(), lineInfoItem.S(), null, null);
            }
        }
    }


    public void fetchTreServices() {
        mWindManager.fetchTreServices();
    }

    /**
     * Only the first call for a given title builds an entry, and later calls with the same title
     * are ignored even if the list has changed. A match needs g() equal to the title, ignoring
     * case, and h() with at least two elements. If several elements match, the last one is kept.
     * If none match, no entry is stored. Every element's g() is dereferenced, so it must be
     * non-null.
     */
    public void setTreSecondLevelServicesList(List<f_2> treSecondLevelServicesList, String categoryTitle) {
        if(!mTreSecondLevelServicesMap.containsKey(categoryTitle)) {
            for(f_2 alert : treSecondLevelServicesList) {
                if(alert.g().equalsIgnoreCase(categoryTitle) && alert.h() != null && alert.h().size() > 1) {
                    MutableLiveData<f_2> liveData = new MutableLiveData<>();
                    liveData.setValue(alert);
                    mTreSecondLevelServicesMap.put(categoryTitle, liveData);
                }
            }
        }
    }

    public LiveData<Resource2<q>> getTreServicesLiveData() {
        return mWindManager.getTreServices();
    }

    public void seeTreServicesSecondLevelList(String serviceTitle) {
        mLineInfoCoordinator.goToTreAlertServiceList(serviceTitle);
    }

    /**
     * Returns null for a title that setTreSecondLevelCategoryService never stored.
     */
    public LiveData<f_2> getTreSecondLevelCategoryService(String categoryTitle) {
        return mTreSecondLevelServicesMap.get(categoryTitle);
    }

    public void setIsNationalThresholdLiveData(boolean isNational) {
        mWindManager.setIsTreNationalThresholdLiveData(isNational);
    }

    /**
     * After this, modifyTreThresholdService sends nothing until a new national or international
     * choice is set.
     */
    public void clearIsNationalLiveData() {
        mWindManager.setIsTreNationalThresholdLiveData(null);
    }

    public void setSelectedSpendingAmountValue(String value) {
        mTreSelectedSpendingAmount.setValue(value);
    }


    /**
     * Both the national flag and the selected amount must be set, otherwise no request is made.
     * The flag is sent as the Boolean's text, "true" or "false".
     */
    public void modifyTreThresholdService() {
        if(mWindManager != null) {
            if(mWindManager.getIsTreNationalThresholdLiveData().getValue() != null && mTreSelectedSpendingAmount.getValue() != null) {
                String isNational = mWindManager.getIsTreNationalThresholdLiveData().getValue().toString();
                it.dalvara.windmanager.model.lineinfo.i_2 thresholdInputModel = new it.dalvara.windmanager.model.lineinfo.i_2("", isNational , mTreSelectedSpendingAmount.getValue());
                mWindManager.modifyTreThresholdsService(thresholdInputModel);
            }
        }
    }

    public void fetchThresholdStatus() {
        mWindManager.fetchTreThresholdsService();
    }

    public LiveData<Resource2<it.dalvara.windmanager.model.lineinfo.t>> getModifyTreThresholdsService() {
        return mWindManager.getModifyTreThresholdsService();
    }

    public void cleanModifyTreThresholdServiceResponse() {
        mWindManager.cleanModifyTreThresholdServiceResponse();
    }

    /**
     * Each call replaces mTreThresholdStatusDetail with a new mapped LiveData that only updates
     * while it is observed. A name containing "internazionale" (case-sensitive) selects e(), and
     * any other name selects f(). An error response is posted through postError and emits null. A
     * success with no body, or any other response type, also emits null.
     */
    public LiveData<it.dalvara.windmanager.model.lineinfo.s> getThresholdStatus(Context context, String thresholdName) {
        mTreThresholdStatusDetail = Transformations.map(mWindManager.getTreThresholdsService(), response -> {
            if(response instanceof Success) {
                r thresModel = response.b();
                if(thresModel != null) {
                    if(thresholdName.contains("internazionale")) {
                        return thresModel.e();
                    } else {
                        return thresModel.f();
                    }
                }
            } else if(response instanceof firebase.Failure) {
                postError(context, response);
            }
            return null;
        });
        return mTreThresholdStatusDetail;
    }

    public LiveData<Resource2<p>> getSmsInfoSogliaStatus() {
        return mWindManager.getTreInfoSmsService();
    }

    public void setSmsInfoSogliaActiveLiveData(boolean value) {
        mWindManager.setIsSmsInfoSogliaActiveLiveData(value);
    }

    public void clearIsActiveLiveData() {
        mWindManager.setIsSmsInfoSogliaActiveLiveData(null);
    }

    public void fetchInfoSmsSogliaStatus() {
        mWindManager.fetchTreInfoSmsService();
    }


    /**
     * Sends the negation of the current active flag, so every call toggles the SMS setting. Does
     * nothing while the flag is unset, including right after clearIsActiveLiveData.
     */
    public void modifyTreInfoSmsService() {
        if(mWindManager != null && mWindManager.getIsSmsInfoSogliaActiveLiveData().getValue() != null) {
            it.dalvara.windmanager.model.lineinfo.h_2 thresholdInputModel = new it.dalvara.windmanager.model.lineinfo.h_2("", !mWindManager.getIsSmsInfoSogliaActiveLiveData().getValue());
            mWindManager.modifyTreInfoSmsService(thresholdInputModel);
        }
    }

    public void cleanModifyTreSmsInfoServiceResponse() {
        mWindManager.cleanModifyTreSmsInfoServiceResponse();
    }

    public LiveData<Resource2<it.dalvara.windmanager.model.lineinfo.t>> getModifyTreInfoSmsService() {
        return mWindManager.getModifyTreInfoSmsService();
    }

    public void cleanTreServicesLiveData() {
        mWindManager.cleanTreServices();
    }

    public LiveData<Boolean> getSmsInfoSogliaActiveLiveData() {
        return mWindManager.getIsSmsInfoSogliaActiveLiveData();
    }

    public LiveData<Resource2<m>> getServiceStatusLiveData() {
        return mWindManager.getServiceStatusLiveData();
    }

    public LiveData<Resource2<a<Boolean>>> checkNetflixService(String serviceStatusUrl) {
        return mWindManager.getCheckNetflixServices(serviceStatusUrl);
    }

    public LiveData<Resource2<a<b>>> deactivateNetflix() {
        return mWindManager.netflixDeactivation();
    }

    public void fetchServiceStatus(String serviceStatusUrl) {
        mWindManager.fetchServiceStatus(serviceStatusUrl);
    }

    public void showOptionRestartDetailFragment(@NonNull Option offerDetail) {
        mLineInfoCoordinator.showOptionRestartDetailFragment(offerDetail);
    }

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
    public LiveData<PaymentType> getLineTypeLiveData() {
        return mWindManager.getLineType();
    }

    /**
     * LOG_TAG identifies this caller to the shared progress flag, and hideProgress must pass the
     * same tag.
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
     * The credit card check and the bank account check are independent of each other. Both return
     * false when no tied payment data has been set.
     */
    public boolean isACreditCard() {
        if(tiedWindPaymentMethodData == null) {
            return false;
        }
        return tiedWindPaymentMethodData.getTiedCreditCard() != null;
    }

    public boolean isABankAccount() {
        if(tiedWindPaymentMethodData == null) {
            return false;
        }
        return tiedWindPaymentMethodData.getPaymentType() == PaymentType.BANK_ACCOUNT;
    }

    /**
     * Tre customers are classified by non-empty strings: s() for a card and v() for a bank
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
     * Returns null for null or empty input. Otherwise it keeps only the last four characters after
     * the fixed mask, for example "4111111111111111" keeps "1111". Input of four characters or
     * fewer is appended whole.
     */
    public String getPaddedCreditCard(String creditCardNum) {
        if(TextUtils.isEmpty(creditCardNum)) {
            return null;
        }
        return "“**** **** ****"+ (creditCardNum.length() > 4
                                ? creditCardNum.substring(creditCardNum.length() - 4)
                                : creditCardNum);
    }

    /**
     * The mask is always fifteen asterisks, whatever the IBAN length. For example, "ABCDEFGH1234"
     * becomes "***************1234".
     */
    public String getPaddedIban(String iban) {
        if(TextUtils.isEmpty(iban)) {
            return null;
        }
        return "***************"+ (iban.length() > 4 ? iban.substring(iban.length() - 4) : iban);
    }

    public void cleanAlwaysOnTopupResponse() {
        mWindManager.cleanAlwaysOnTopupResponse();
    }

    public void updateAlwaysOn(){
        e_2 alwaysOnUpdate = createAlwaysOnInputForUpdate();
        mWindManager.alwaysOnTopupUpdate(alwaysOnUpdate);
    }

    public LiveData<Resource2<String>> getAlwaysOnTopUpResponse() {
        return mWindManager.getAlwaysOnTopupResponse();
    }


    private AutorefillData autorefillData = new AutorefillData();

    /**
     * Requires a current line, a current offer (see setUnfoldedOffer) and both autorefill amounts,
     * so check hasValidData and isAutoReffilable first. Amounts are cut to whole numbers and then
     * written as doubles: 10.75 becomes "10.0". Each amount pair's key goes in the field that
     * follows its value.
     */
    public e_2 createAlwaysOnInputForUpdate(){
        Line line = mWindManager.getCurrentLine().getValue();
        e_2 alwaysOnUpdate = new e_2();
        alwaysOnUpdate.q(String.valueOf(Double.valueOf(autorefillData.getAutorefillAmount().getValue().intValue())));
        alwaysOnUpdate.r(autorefillData.getAutorefillAmount().getKey());
        alwaysOnUpdate.s(String.valueOf(Double.valueOf(autorefillData.getAutorefillMaxAmout().getValue().intValue())));
        alwaysOnUpdate.t(autorefillData.getAutorefillMaxAmout().getKey());
        alwaysOnUpdate.u(line.getId());
        alwaysOnUpdate.v(currentOffer.H());
        return alwaysOnUpdate;
    }

    public void deactivateAlwaysOn(){
        it.dalvara.windmanager.model.offers.d_2 alwaysOnDelete = createAlwaysOnInputForDelete();
        mWindManager.alwaysOnTopupDeactivation(alwaysOnDelete);
    }


    /**
     * Needs the same current offer and current line as the update request. Only the offer's H()
     * and the line's q0() are sent.
     */
    public it.dalvara.windmanager.model.offers.d_2 createAlwaysOnInputForDelete() {
        Line line = mWindManager.getCurrentLine().getValue();
        it.dalvara.windmanager.model.offers.d_2 alwaysOnDelete = new it.dalvara.windmanager.model.offers.d_2();
        alwaysOnDelete.j(currentOffer.H());
        alwaysOnDelete.i(line.getId());
        return alwaysOnDelete;
    }



    /**
     * Amounts are compared after truncation to int, so 0.5 counts as 0 and makes the data invalid.
     * Each pair's getValue() is dereferenced, so it must be non-null.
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

    public void setUnfoldedOffer(app.category.LineInfoDetailItem currentOffer) {
        this.currentOffer = currentOffer;
    }

    /**
     * isAutoReffilable runs first, so currentOffer is known to be non-null when k0() is read. The
     * same applies to m0() below.
     */
    public boolean isAutorefillDeactivable(){
        return isAutoReffilable() && currentOffer.k0() ;
    }

    public boolean isAutorefillEditable(){
        return isAutoReffilable() && currentOffer.m0();
    }

    /**
     * Matches the offer's i0() against "AUTOREFILL", ignoring case. Returns false while no offer
     * is set.
     */
    public boolean isAutoReffilable() {
        return currentOffer!= null && currentOffer.i0()!=null && currentOffer.i0().equalsIgnoreCase("AUTOREFILL");
    }

    public AutorefillData getAutorefillData() {
        return autorefillData;
    }

    /**
     * Passing null makes hasValidData return false.
     */
    public void setAutorefillData(AutorefillData autorefillData) {
        this.autorefillData = autorefillData;
    }

    public app.category.LineInfoDetailItem getCurrentOffer(){
        return currentOffer;
    }


    /**
     * Only the first matching route is taken, in this order: share data for a parent FAM0006 item,
     * then the second level list when N() is true, then the service detail when c0() is set, then
     * the dashboard for items with insights, then the plain detail when M() is false. An item
     * matching none of these does nothing.
     */
    public void seeMoreClickedForItem(@NonNull app.category.LineInfoDetailItem lineInfoItem) {
        // Both the family code and the role are compared ignoring case, and both must be
        // non-empty.
        if(!TextUtils.isEmpty(lineInfoItem.K()) && lineInfoItem.K().equalsIgnoreCase(FAM_0006) && !TextUtils.isEmpty(lineInfoItem.L()) && lineInfoItem.L().equalsIgnoreCase(g.a.a.w0.j.f0.i_2.PARENT.toString())) {
            goToShareDataDetailFragment(lineInfoItem.K());
        } else if(lineInfoItem.N()) {
            seeTreServicesSecondLevelList(lineInfoItem.P());
        } else if (lineInfoItem.c0() != null) {
            mLineInfoCoordinator.goToTreServiceDetail(lineInfoItem.c0());
        } else if(hasInsights(lineInfoItem) || (hasInsights(lineInfoItem) && isTreTariffPlan(lineInfoItem)) || (hasInsights(lineInfoItem) && isWindTariffPlan(lineInfoItem))) {
            goToSecondLevelDashboard(lineInfoItem);
        } else if(hasDetailToShow(lineInfoItem)) {
            // The item is stored before navigating because the detail screen reads it from the
            // shared live data.
            mWindManager.setLineInfoDetailItemLiveData(lineInfoItem);
            mLineInfoCoordinator.goToDetail();
        }
    }

    /**
     * The restart parameter carries only the option's H() and P(), set via h1() and v1().
     */
    public void goToOptionRestartDetailFragment(app.category.LineInfoDetailItem optionDetail) {
        Option offerDetail = new Option();
        offerDetail.h1(optionDetail.H());
        offerDetail.v1(optionDetail.P());
        goToWithParam(RootCoordinator.Route.DASHBOARD, new NavigationFlowParam<>(new RestartFlowParam(offerDetail)));
    }

    private boolean hasInsights(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return lineInfoDetailItem.O() != null && !lineInfoDetailItem.O().isEmpty();
    }

    private boolean isTreTariffPlan(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return lineInfoDetailItem.o0() && app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("TRE");
    }

    private boolean isWindTariffPlan(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return lineInfoDetailItem.o0() && app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("WIND");
    }

    private boolean hasDetailToShow(app.category.LineInfoDetailItem lineInfoDetailItem) {
        return !lineInfoDetailItem.M();
    }

    public void goToTreServiceItemDetail(it.dalvara.windmanager.model.lineinfo.n treServiceDetail) {
        mLineInfoCoordinator.goToTreServiceDetail(treServiceDetail);
    }


    /**
     * Returns the first parameter whose f() and h() are both non-empty. Returns null for a null
     * item, a null or empty list, or when no parameter qualifies.
     */
    private app.model7.Parameters getOptionProductParameter(app.category.LineInfoDetailItem lineInfoItem) {
        if (lineInfoItem != null && lineInfoItem.U() != null && lineInfoItem.U().size() > 0) {
            for (app.model7.Parameters parameter : lineInfoItem.U()) {
                if (!TextUtils.isEmpty(parameter.f()) && !TextUtils.isEmpty(parameter.h())) {
                    return parameter;
                }

            }
        }
        return null;
    }

    @NonNull
    public LiveData<Resource2<b>> removeOffer(@NonNull app.category.LineInfoDetailItem lineInfoItem) {
        app.model7.Parameters productParameter = getOptionProductParameter(lineInfoItem);

        // When no parameter qualifies, both values are sent as null.
        return mWindManager.offerRemove(lineInfoItem.H(), productParameter != null ? productParameter.f() : null, productParameter != null ? productParameter.h() : null);
    }

    @NonNull
    public LiveData<Resource2<List<i_2>>> getIncludedPhonesLiveData() {
        return mWindManager.getTiedPhones();
    }

    @NonNull
    public LiveData<Resource2<it.dalvara.windmanager.model.lineinfo.y.e_2>> getTiedInfoLiveData() {
        return mWindManager.getTiedInfo();
    }


    /**
     * Prefers the activated options of the current unfolded line. If that line is missing or has
     * none, the unfolded contract is searched for the line with the same q0() as the current line,
     * and the last match wins. If nothing matches, an empty list is sent.
     */
    public LiveData<Resource2<a<it.dalvara.windmanager.model.offers.h0>>> getOptionRemoveCheck(app.category.LineInfoDetailItem lineInfoItem) {
        List<Option> currentActivatedOfferList = new ArrayList<>();
        if(mWindManager.getCurrentUnfoldedLine().getValue() != null) {
            currentActivatedOfferList = mWindManager.getCurrentUnfoldedLine().getValue().B0();
        }

        if(currentActivatedOfferList.size() == 0) {
           // Assumes the unfolded live data holds an l<Contract> that already has a value.
           List<Line> unfoldedContract = ((Resource2<Contract>) getUnfoldedLiveData().getValue()).b().e();
           Line currentLine = getCurrentLine();
           for(Line contractLine : unfoldedContract) {
               if(contractLine.getId().equals(currentLine.getId())) {
                   currentActivatedOfferList = contractLine.getOptions();
               }
           }
        }
        return mWindManager.optionRemoveCheck(lineInfoItem, currentActivatedOfferList);
    }

    public LiveData<Resource2<List<g.a.a.w0.o.c>>> getLineService(){
        return mWindManager.fetchLineServicesForCurrentLine();
    }


}
