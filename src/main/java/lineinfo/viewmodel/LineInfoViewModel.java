/*
 * Backs the line-information screens by forwarding reads and requests to the DashboardStore held
 * as repository and handing back its LiveData streams. Screen changes go through the
 * OnboardingRouter obtained from the RootCoordinator, or through navigate on the DASHBOARD route.
 * User actions are reported to the AnalyticsHandler as TrackingData events. The tied payment
 * method and the showSmartphone and showSubscription flags are plain mutable state that callers
 * set and the payment checks read. Detail items pass between screens through the store:
 * saveDetailItem and saveSelectedPaymentMethod write the item, and the language, order and
 * tracking methods read the stored item back before acting.
 */
package lineinfo.viewmodel;

import it.wind.dalvara.arch.NavigationViewModel;

import app.repository.SingleLiveEvent;

import app.payment.PaymentType;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model2.Contract;
import app.model2.Line;

import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import java.util.ArrayList;
import java.util.List;

import app.model3.OptionRemoveCheckResponse;

import app.model5.LineThreshold;
import app.model5.LovParameters;

import app.dashboard.state.DashboardStore;

import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Parameters;
import app.model7.ServiceStatus;

import firebase.Resource2;

import app.topup4.CheckOrderPendingResponse;

import app.config2.SimpleValueHolder;

import dashboard2.OptionDetailRequest;

import analytics2.AnalyticsHandler;

import analytics.TrackingData;
import analytics.TrackingData.TrackingDataBuilder;
import analytics.UsageLabels;
import analytics.UsageLabels.ResultCode;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.OptionInsightFlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.ShareDataDetailFlowParam;

import onboarding.navigation.OnboardingRouter;

import app.infoline.RoamingOffers;

import app.category.LineInfoDetailItem;
import app.category.VasResponse;
import app.category.VasSubscription;

import app.chart.ChartPeriod;

import app.responses.FlaggedValue;

import app.line.LineServiceResponse;

import app.api.model.BaseModel;

import app.esim.CodeImage;

import billing.Bill;

import app.textkeys.DataControllerHelper;

import insight.util.PopzDiscountUtilsKt;

/**
 * Extends NavigationViewModel; the constructor assigns its repository and coordinator fields, and
 * several methods rely on its navigate and getCurrentLine helpers.
 */
public class LineInfoViewModel extends NavigationViewModel {
    public static final String TAG = "LineInfoViewModel";
    public final AnalyticsHandler analyticsManager;
    public final OnboardingRouter lineInfoCoordinator;
    /**
     * Holds the VasSubscription chosen in selectItem and is exposed read-only through
     * getSelectedLiveData.
     */
    public final MutableLiveData<VasSubscription> selectedItemLiveData;
    public boolean showSmartphone;
    public boolean showSubscription;
    /**
     * Null until set; isBankAccount, hasPaymentMethodData and isPostalBill all return false while
     * it is null.
     */
    public TiedPaymentMethod tiedPaymentMethod;
    public SingleLiveEvent<Void> refreshEvent;

    public LineInfoViewModel(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.showSmartphone = false;
        this.showSubscription = false;
        this.selectedItemLiveData = new MutableLiveData<>();
        this.refreshEvent = new SingleLiveEvent<>();
        this.repository = windManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        // The router is looked up once here, so every dialog and screen call below goes through
        // the OnboardingRouter returned at construction.
        this.lineInfoCoordinator = rootCoordinator.getCoordinator(OnboardingRouter.class);
    }

    public final void trackVasDetail(VasSubscription vas) {
        // The VAS service description is sent as the item code of the detail event.
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.LINE_INFO_VAS_DETAIL).itemCode(vas.getServiceDescriptionValue()).build();
        this.analyticsManager.trackEvent(data);
    }

    /**
     * Turns the item's product parameters into RemoveOrder entries, keeping only those whose code
     * and value are both non-empty. Returns null rather than an empty list when the item is null,
     * has no parameters, or no parameter qualifies. Example: parameters (A,1), (B,"") and ("",2)
     * yield the single entry RemoveOrder(A,1).
     */
    public final List<RemoveOrder> buildRemoveOrders(LineInfoDetailItem lineInfoDetailItem) {
        List<RemoveOrder> temp = null;
        if (!(lineInfoDetailItem == null || lineInfoDetailItem.getProductParameters() == null || lineInfoDetailItem.getProductParameters().isEmpty())) {
            for (Parameters productParameter : lineInfoDetailItem.getProductParameters()) {
                if (!TextUtils.isEmpty(productParameter.getCodeValue()) && !TextUtils.isEmpty(productParameter.getValueValue())) {
                    // The list is created lazily on the first qualifying parameter, which is why
                    // the result stays null when none qualifies.
                    if (temp == null) {
                        temp = new ArrayList<>();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("removeOffer: id = ");
                    sb.append(productParameter.getCodeValue());
                    sb.append(", value = ");
                    sb.append(productParameter.getValueValue());
                    temp.add(new RemoveOrder(productParameter.getCodeValue(), productParameter.getValueValue()));
                }
            }
        }
        return temp;
    }

    /**
     * Gathers the option list of the current line, preferring the selected line in the store, and
     * passes it with the offer to the repository call.
     */
    public LiveData<Resource2<BaseModel<OptionRemoveCheckResponse>>> requestChangeOrder(LineInfoDetailItem offer) {
        List<Option> options = new ArrayList<>();
        if (this.repository.getSelectedLine().getValue() != null) {
            options = ((Line) this.repository.getSelectedLine().getValue()).getOptionList();
        }
        // Fall back to the options of the current line as listed in the contract
        if (options.size() == 0) {
            // Requires the contract stream to already hold a loaded contract, since its value and
            // data are dereferenced without checks.
            List<Line> lines = ((Contract) ((Resource2) getContractLiveData().getValue()).getData()).getLines();
            Line currentLine = getCurrentLine();
            // The loop does not stop at the first match, so if several lines share the current
            // line id, the options of the last one are used.
            for (Line line : lines) {
                if (line.getLineIdValue().equals(currentLine.getLineIdValue())) {
                    options = line.getOptionList();
                }
            }
        }
        return this.repository.loadCallHistory(offer, options);
    }

    /**
     * Returns null for null or empty input. Otherwise it returns the fixed mask followed by the
     * last four characters, or the whole string when it has four or fewer. Example:
     * "1234567812345678" gives "**** **** ****5678", and "123" gives "**** **** ****123".
     */
    public String maskCreditCard(String creditCard) {
        if (TextUtils.isEmpty(creditCard)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("**** **** ****");
        sb.append(creditCard.length() > 4 ? creditCard.substring(creditCard.length() - 4) : creditCard);
        return sb.toString();
    }

    /**
     * Same scheme as maskCreditCard with a single run of asterisks. Example: "ABCDEFGH" becomes
     * the asterisk run followed by "EFGH", while empty or null input gives null.
     */
    public String maskIban(String iban) {
        if (TextUtils.isEmpty(iban)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("***************");
        sb.append(iban.length() > 4 ? iban.substring(iban.length() - 4) : iban);
        return sb.toString();
    }

    /**
     * Stores the item through saveDetailItem before switching screens, so the item is already in
     * the store when the home screen opens.
     */
    public void confirmDeactivation(LineInfoDetailItem item) {
        saveDetailItem(item);
        this.lineInfoCoordinator.openHomeScreen();
    }

    /**
     * Same order as confirmDeactivation: the item is stored first, then the secondary screen is
     * opened.
     */
    public void confirmActivation(LineInfoDetailItem item) {
        saveDetailItem(item);
        this.lineInfoCoordinator.openSecondaryScreen();
    }

    /**
     * Builds a bare Option that carries only the item's code and name, wraps it in an
     * OptionDetailRequest and sends it on the DASHBOARD route.
     */
    public void openOfferDetail(LineInfoDetailItem item) {
        Option option = new Option();
        option.setCode(item.getCode());
        option.setName(item.getName());
        navigate(RootCoordinator.Route.DASHBOARD, new SimpleValueHolder<>(new OptionDetailRequest(option)));
    }

    /**
     * Same DASHBOARD route as openOfferDetail; only the payload inside the SimpleValueHolder
     * differs, here the whole detail item.
     */
    public void openLineInfoDetail(LineInfoDetailItem lineInfoDetailItem) {
        OptionInsightFlowParam request = new OptionInsightFlowParam();
        request.setLineInfoDetailItem(lineInfoDetailItem);
        navigate(RootCoordinator.Route.DASHBOARD, new SimpleValueHolder<>(request));
    }

    /**
     * Only the family code travels in the payload; the receiving flow gets no other detail.
     */
    public void openFamilyDetail(String familyCode) {
        ShareDataDetailFlowParam request = new ShareDataDetailFlowParam();
        request.setFamilyCode(familyCode);
        navigate(RootCoordinator.Route.DASHBOARD, new SimpleValueHolder<>(request));
    }

    /**
     * Returns the negation of hasFreeUnit, so items with a free unit report no detail; a null item
     * throws.
     */
    public boolean hasDetailToShow(LineInfoDetailItem lineInfoDetailItem) {
        StringBuilder sb = new StringBuilder();
        sb.append("hasDetailToShow: ");
        sb.append(!lineInfoDetailItem.hasFreeUnit());
        return !lineInfoDetailItem.hasFreeUnit();
    }

    public boolean isBankAccount() {
        return this.tiedPaymentMethod != null && this.tiedPaymentMethod.getPaymentType() == PaymentType.BANK_ACCOUNT;
    }

    public boolean hasPaymentMethodData() {
        return this.tiedPaymentMethod != null && this.tiedPaymentMethod.getTiedCreditCard() != null;
    }

    /**
     * The type string is compared case-insensitively, so "postal_bill" also matches; it must be
     * non-null whenever a payment method is set.
     */
    public boolean isPostalBill() {
        return this.tiedPaymentMethod != null && this.tiedPaymentMethod.getStrTiedPaymentMethodType().equalsIgnoreCase("POSTAL_BILL");
    }

    @NonNull
    public LiveData<Resource2<Bill>> removeOffer(@NonNull final LineInfoDetailItem lineInfoDetailItem) {
        StringBuilder sb = new StringBuilder();
        sb.append("removeOffer: offerCode = ");
        sb.append(lineInfoDetailItem.getCode());
        return this.repository.payBill(lineInfoDetailItem.getCode(), buildRemoveOrders(lineInfoDetailItem));
    }

    /**
     * Builds the roaming orders from the chosen threshold and the lock flag mapped by toLockValue,
     * records the modify event, then submits the change with the offer's code and token. Example:
     * locked=true with threshold "50" sends threshold "50" and lock "Y". Tracking happens before
     * the request, whatever its outcome.
     */
    public LiveData<Resource2<Bill>> changeThreshold(boolean locked, @NonNull String selectedThreshold, @NonNull OfferDetail lineInfoDetailItem) {
        List<ChangeOrderParameters> orders = RoamingOffers.buildRoamingOrders(selectedThreshold, toLockValue(locked));
        trackCybeRaModify(locked, selectedThreshold);
        return this.repository.applyChangeOrder(lineInfoDetailItem.getCode(), orders, lineInfoDetailItem.getTokenValue());
    }

    /**
     * Lock-only variant: the threshold is null, so the orders carry only the lock value, and the
     * tracked threshold becomes "N".
     */
    public LiveData<Resource2<Bill>> applyLockChange(boolean locked, @NonNull OfferDetail lineInfoDetailItem) {
        List<ChangeOrderParameters> orders = RoamingOffers.buildRoamingOrders(null, toLockValue(locked));
        trackCybeRaModify(locked, null);
        return this.repository.applyChangeOrder(lineInfoDetailItem.getCode(), orders, lineInfoDetailItem.getTokenValue());
    }

    /**
     * Order matters here: the item is tracked, then published, then the offer screen opens, so
     * setValue has already stored the selection when that screen reads it.
     */
    public void selectItem(@NonNull final VasSubscription item) {
        trackVasDetail(item);
        this.selectedItemLiveData.setValue(item);
        this.lineInfoCoordinator.openOfferScreen();
    }

    /**
     * Converts the store's selected Option into a LineInfoDetailItem and stores it; nothing
     * happens while no option is selected.
     */
    public void saveSelectedPaymentMethod() {
        if (this.repository.getSelectedOption().getValue() != null) {
            this.repository.setLineItem(toLineInfoItem((Option) this.repository.getSelectedOption().getValue()));
        }
    }

    /**
     * Requests the stored item's catalog detail in the given language, keyed by the current line's
     * contract id and line id. Skipped when no item is stored.
     */
    public void setCurrentLanguage(String language) {
        LineInfoDetailItem value = (LineInfoDetailItem) this.repository.getLineInfoLiveData().getValue();
        if (value != null) {
            this.repository.addCard(language, new CatalogOfferDetailRequest(getCurrentLine().getContractId(), getCurrentLine().getLineIdValue(), value.getCode(), value.getPopzCode(), null));
        }
    }

    /**
     * Sends the same request as setCurrentLanguage.
     */
    public void applyLanguageSetting(String language) {
        LineInfoDetailItem item = (LineInfoDetailItem) this.repository.getLineInfoLiveData().getValue();
        if (item != null) {
            this.repository.addCard(language, new CatalogOfferDetailRequest(getCurrentLine().getContractId(), getCurrentLine().getLineIdValue(), item.getCode(), item.getPopzCode(), null));
        }
    }

    /**
     * Sends the stored item's code and token, plus the threshold notices that RoamingOffers
     * derives from its product parameters; skipped when no item is stored.
     */
    public void submitOfferOrder() {
        LineInfoDetailItem item = (LineInfoDetailItem) getDetailItemLiveData().getValue();
        if (item != null) {
            this.repository.loadLovParameters(item.getCode(), item.getTokenValue(), RoamingOffers.getThresholdNotices(item.getProductParameters()));
        }
    }

    public void trackCybeRaHome(boolean locked, ChangeOrderParameters globalThreshold) {
        TrackingDataBuilder builder = new TrackingDataBuilder(TrackingData.EventName.CYBERA_HOME).locked(locked);
        // The global threshold text is added only when one is given, so the event can carry the
        // lock state alone.
        if (globalThreshold != null) {
            builder.globalThreshold(globalThreshold.getValueText());
        }
        this.analyticsManager.trackEvent(builder.build());
    }

    public void trackCybeRaModify(boolean unlock, String newThreshold) {
        // A null new threshold is recorded as "N". The unlock flag receives the locked value that
        // changeThreshold and applyLockChange pass in.
        TrackingDataBuilder builder = new TrackingDataBuilder(TrackingData.EventName.CYBERA_MODIFY).unlock(unlock).threshold(newThreshold == null ? "N" : newThreshold);
        this.analyticsManager.trackEvent(builder.build());
    }

    public void trackOffersDeactivation(String name) {
        // The line type comes from UsageLabels applied to the current line, and the offer name is
        // sent as the item code.
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.OFFERS_DEACTIVATION).lineType(UsageLabels.lineType(getCurrentLine())).itemCode(name).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackLineInfoDetail() {
        LineInfoDetailItem item = (LineInfoDetailItem) this.repository.getLineInfoLiveData().getValue();
        if (item != null) {
            TrackingData data = new TrackingDataBuilder(TrackingData.EventName.LINE_INFO_DETAIL).itemCode(item.getName()).build();
            this.analyticsManager.trackEvent(data);
        }
    }

    public void trackOffersDeactivationResponse(String offerCode, String offerName, boolean isSuccessful) {
        // The boolean outcome maps to ResultCode OK or KO, and both the code and the name of the
        // offer go into the event.
        ResultCode resultCode = isSuccessful ? ResultCode.OK : ResultCode.KO;
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.OFFERS_DEACTIVATION_RESPONSE).resultCode(resultCode).itemCode(offerCode).offerName(offerName).build();
        this.analyticsManager.trackEvent(data);
    }

    /**
     * Fills the name, dates, formatted tariff plan, product parameters, action links and status
     * from the Option, leaves the other slots null and passes true as the last argument.
     */
    public final LineInfoDetailItem toLineInfoItem(Option value) {
        return new LineInfoDetailItem(value.getNameValue(), value.getActivationDate(), value.getDeactivationDate(), null, DataControllerHelper.formatTariffPlan(value), null, value.getProductParameterList(), value.getActionLinks(), value.getStatusType(), null, null, null, true);
    }

    public void trackLineInfo() {
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.LINE_INFO).lineType(UsageLabels.lineType(getCurrentLine())).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackSubscriptions() {
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.LINE_INFO_SUBSCRIPTIONS).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackPhoneIncluded() {
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.LINE_INFO_PHONE_INCLUDED).build();
        this.analyticsManager.trackEvent(data);
    }

    @NonNull
    public LiveData<app.model2.PaymentType> getLineType() {
        StringBuilder sb = new StringBuilder();
        sb.append("getLineTypeLiveData: windManager");
        sb.append(this.repository);
        // Hands back the store's getLoginState stream, typed as the line's PaymentType.
        return this.repository.getLoginState();
    }

    public void trackVasDeactivation(VasSubscription vas, Boolean isSuccessful) {
        // isSuccessful is unboxed to choose OK or KO, so it must not be null.
        TrackingData data = new TrackingDataBuilder(TrackingData.EventName.LINE_INFO_VAS_DEACTIVATION).itemCode(vas.getServiceDescriptionValue()).resultCode(isSuccessful.booleanValue() ? ResultCode.OK : ResultCode.KO).build();
        this.analyticsManager.trackEvent(data);
    }

    public LiveData<Resource2<LovParameters>> getStatusLiveData() {
        return this.repository.getLovParametersLiveData();
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return this.refreshEvent;
    }

    @NonNull
    public LiveData<Resource2<Void>> getServiceStatus(@NonNull String serviceId) {
        return this.repository.getServiceStatus(serviceId);
    }

    public LiveData<Resource2<CheckOrderPendingResponse>> getCheckOrderPendingLiveData() {
        // Each call goes back to the repository, and getCheckOrderPendingLiveDataAlt returns the
        // same stream.
        return this.repository.checkElmeLinOrderPending();
    }

    public final String toLockValue(boolean locked) {
        // Maps the lock flag to the "Y" or "N" string that the roaming orders carry.
        return locked ? "Y" : "N";
    }

    public LiveData<Resource2<app.category.ServiceStatus>> getSubscriptionLiveData() {
        return this.repository.getSubscriptionStatusLiveData();
    }

    @NonNull
    public LiveData<Resource2<TiedInfo>> getAlertLiveData() {
        return this.repository.loadContractDetails();
    }

    @NonNull
    public String getAccountId() {
        return getBillingAccountIdOrEmpty();
    }

    @NonNull
    public LiveData<Resource2<TiedPaymentMethod>> getOptionsLiveData() {
        return this.repository.getSyncState();
    }

    /** The selected line, whose tied devices and payment the screen shows. */
    @NonNull
    public LiveData<Line> getLineLiveData(Context context) {
        return this.repository.getLineLiveData();
    }

    /** Asks for the payment method tied to the selected line; it arrives through getOptionsLiveData. */
    public void requestTiedPaymentMethod() {
        this.repository.fetchTiedPaymentMethod();
    }

    public TiedPaymentMethod getTiedPaymentMethod() {
        return this.tiedPaymentMethod;
    }

    @NonNull
    public LiveData<VasSubscription> getSelectedLiveData() {
        return this.selectedItemLiveData;
    }

    @NonNull
    public LiveData<Resource2<VasResponse>> getDetailStatusLiveData() {
        return this.repository.getVasResponseLiveData();
    }

    /** The line's MNP option of its M2M/IoT SIM (code MNP_M2M_IOT); null when the line has none. */
    public Option getMnpOption(Line line) {
        if (line == null) {
            return null;
        }
        // Options are scanned in list order and the first match is returned, so a later option
        // with the same code is never reached.
        for (Option option : line.getOptionList()) {
            if (MNP_M2M_IOT.equals(option.getCodeName())) {
                return option;
            }
        }
        return null;
    }

    /** The parameter of the line's MNP option that holds the alternative number (category MNP_M2M_IOT); null when absent. */
    public Parameters getMnpParameters(Line line) {
        Option option = getMnpOption(line);
        if (option == null) {
            return null;
        }
        // Applies the same first-match rule, but tests each parameter's category rather than the
        // option's code name.
        for (Parameters parameter : option.getProductParameterList()) {
            if (MNP_M2M_IOT.equals(parameter.getCategoryValue())) {
                return parameter;
            }
        }
        return null;
    }

    /**
     * Shared by getMnpOption, which tests the option code name, and getMnpParameters, which tests
     * the parameter category.
     */
    private static final String MNP_M2M_IOT = "MNP_M2M_IOT";

    public void handleOptionRemove(SingleLiveEvent<String> optionRemoveEvent, ServiceStatus status) {
        // The caller's event is passed to the router together with the service status.
        this.lineInfoCoordinator.openOptionRemoveDialog(optionRemoveEvent, status);
    }

    public void loadDefaultImage(String code, String defaultImageB64) {
        this.lineInfoCoordinator.openESimDetails(code, defaultImageB64);
    }

    public void handleThreshold(@NonNull ChartPeriod type, SingleLiveEvent<Boolean> onThresholdMonthlyChange, SingleLiveEvent<FlaggedValue> onThresholdGlobalChange, List<String> thresholdItems, String thresholdSelected, boolean locked) {
        // All threshold state and both change events go to the router's dialog unchanged.
        this.lineInfoCoordinator.openThresholdDialog(type, onThresholdMonthlyChange, onThresholdGlobalChange, thresholdItems, thresholdSelected, locked);
    }

    public void resetState() {
        this.lineInfoCoordinator.openPaymentScreen();
    }

    public final boolean hasOfferCodes(LineInfoDetailItem item) {
        // True only for a non-null, non-empty insights list; a null item throws.
        return item.getInsights() != null && !item.getInsights().isEmpty();
    }

    public void disableMonitoring() {
        // Monitoring is switched off in the store; enableMonitoring passes true instead.
        this.repository.setMonitoringActive(false);
    }

    public LiveData<Resource2<BaseModel<Boolean>>> checkMsisdn(String msisdn) {
        return this.repository.checkSim(msisdn);
    }

    public boolean isShowSmartphone() {
        return this.showSmartphone;
    }

    public LiveData<Resource2<CheckOrderPendingResponse>> getCheckOrderPendingLiveDataAlt() {
        return this.repository.checkElmeLinOrderPending();
    }

    public boolean isShowSubscription() {
        return this.showSubscription;
    }

    public LiveData<Resource2<BaseModel<Bill>>> getPaymentLiveData() {
        return this.repository.loadAppointments();
    }

    public void resetOptions() {
        this.lineInfoCoordinator.openSmartphoneAsRootScreen();
    }

    @NonNull
    public LiveData<Resource2<Bill>> requestOrderChange(@NonNull final String code, List<ChangeOrderParameters> parameters) {
        // Submits the change without a token, unlike changeThreshold and applyLockChange, which
        // pass the offer's token.
        return this.repository.applyChangeOrder(code, parameters, null);
    }

    public void saveDetailItem(LineInfoDetailItem item) {
        this.repository.setLineItem(item);
    }

    public void setOptionLanguage(String language, Option option) {
        // Uses the option's code name and popz code in place of a detail item's code; a null
        // option sends nothing.
        if (option != null) {
            this.repository.addCard(language, new CatalogOfferDetailRequest(getCurrentLine().getContractId(), getCurrentLine().getLineIdValue(), option.getCodeName(), option.getPopzCodeValue(), null));
        }
    }

    public void setTiedPaymentMethod(TiedPaymentMethod tiedWindPaymentMethodData) {
        this.tiedPaymentMethod = tiedWindPaymentMethodData;
    }

    public void setShowSmartphone(boolean mShowSmartphone) {
        this.showSmartphone = mShowSmartphone;
    }

    public void refreshLineInfo() {
        this.repository.requestEsimData();
    }

    public void setShowSubscription(boolean mShowSubscription) {
        this.showSubscription = mShowSubscription;
    }

    public void reloadStatus() {
        this.repository.reloadStatus();
    }

    public boolean canPerformAction(LineInfoDetailItem item) {
        // The action is allowed when the item has insights or when the discount check in
        // PopzDiscountUtilsKt passes for it.
        return hasOfferCodes(item) || PopzDiscountUtilsKt.hasPopzScontoValore(item);
    }

    public void showErrorMessage(String message) {
        this.lineInfoCoordinator.openErrorDialog(message);
    }

    public void removeService(String serviceCode) {
        this.repository.removeService(serviceCode);
    }

    public void enableMonitoring() {
        this.repository.setMonitoringActive(true);
    }

    public void clearSelection() {
        this.repository.clearSelection();
    }

    public void showInfoMessage(String message) {
        this.lineInfoCoordinator.openConfirmDialog(message);
    }

    public void refreshData() {
        this.repository.refreshData();
    }

    public LiveData<List<Option>> getUnitListLiveData() {
        return this.repository.getOptionsLiveData();
    }

    @NonNull
    public LiveData<LineInfoDetailItem> getDetailItemLiveData() {
        return this.repository.getLineInfoLiveData();
    }

    /** The unfolded contract of the selected line (its lines with their options and tokens), loaded again. */
    @NonNull
    public LiveData<Resource2<Contract>> getContractLiveData() {
        return this.repository.getLine();
    }

    /** The contract answers that follow a change of the selected item's state, as getContractLiveData. */
    @NonNull
    public LiveData<Resource2<Contract>> getStatusChangesLiveData() {
        return getContractLiveData();
    }

    public LiveData<Resource2<OfferDetail>> getOptionsStatusLiveData() {
        return this.repository.getAlertsLiveData();
    }

    public SingleLiveEvent<Resource2<CodeImage>> getBannerLiveData() {
        return this.repository.getCodeImageEvent();
    }

    public LiveData<Resource2<List<LineServiceResponse>>> getPaymentMethodsLiveData() {
        return this.repository.getFaqs();
    }

    public LiveData<Resource2<LineThreshold>> getMessageLiveData() {
        return this.repository.loadSubscriptionsFromLines();
    }
}
