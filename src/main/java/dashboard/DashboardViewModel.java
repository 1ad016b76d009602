package dashboard;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import accords.BrivaTiaData;
import analytics.TrackingData;
import analytics.UsageLabels;
import analytics2.AnalyticsHandler;
import billing.Bill;
import billing.TrafficGroup;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import app.category.LineInfoDetailItem;
import app.config2.SimpleValueHolder;
import app.contract2.CardType;
import app.contract2.ServiceType;
import app.deeplink.DeepLinkFactory;
import app.dashboard.state.DashboardStore;
import app.model2.ContractAgreementsOrdered;
import app.model2.Line;
import app.model3.ChangeOrderCheckResponse;
import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.PasswordResetRequest;
import app.model7.Parameters;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;
import app.payment.PaymentType;
import app.payment.TiedPaymentMethod;
import detector.DetectorStore;
import firebase.Resource2;
import shareddata.AddChildResponse;
import shareddata.RemoveChildResponse;
import shareddata.SharedDataInfo;
import it.wind.dalvara.arch.NavigationViewModel;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.Utils;
import dashboard.adapters.BundleOptionItem;
import dashboard.adapters.CardOptionTypeHolder;
import it.wind.valvoNix.helpers.flow.CategoryIdByOffersHelper;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;

/**
 * The view model of the dashboard's option and bundle screens (option details, shared data,
 * tied payment, push agreements dialog): the line state comes from the store, navigation goes
 * through the root coordinator, events through the analytics handler.
 */
public class DashboardViewModel extends NavigationViewModel {

    public final AnalyticsHandler analyticsManager;
    public final DetectorStore detectorRepository;
    public final NbaActionInjector nbaReportingUseCase;
    public final NbaCtaUseCase nbaCtaUseCase;

    /** The tied payment method of the option shown; the checks below answer false until it is set. */
    @Nullable
    private TiedPaymentMethod tiedPaymentData;

    /** The answer of the last add of numbers to the data-sharing family. */
    @NonNull
    private LiveData<Resource2<AddChildResponse>> addChildLiveData = new MutableLiveData<>();

    /** The option cards of the line (the G2 twin's option wrapper list); null until loadLineCards has run. */
    @NonNull
    private final MutableLiveData<List<CardOptionTypeHolder>> cardListLiveData = new MutableLiveData<>();

    public DashboardViewModel(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager,
                              @NonNull RootCoordinator rootCoordinator, @NonNull DetectorStore detectorRepository,
                              @NonNull NbaActionInjector nbaReportingUseCase, @NonNull NbaCtaUseCase nbaCtaUseCase) {
        super(rootCoordinator);
        this.repository = windManager;
        this.analyticsManager = analyticsManager;
        this.detectorRepository = detectorRepository;
        this.nbaReportingUseCase = nbaReportingUseCase;
        this.nbaCtaUseCase = nbaCtaUseCase;
    }

    // ----- tied payment of an option (device bought with the offer)

    public void setTiedPaymentData(@Nullable TiedPaymentMethod tiedPaymentData) {
        this.tiedPaymentData = tiedPaymentData;
    }

    @Nullable
    public TiedPaymentMethod getTiedPaymentData() {
        return tiedPaymentData;
    }

    /** Paid from a bank account. */
    public boolean hasTiedPaymentReference() {
        return tiedPaymentData != null && tiedPaymentData.getTiedBankAccount() != null;
    }

    /** Paid by credit card. */
    public boolean hasTiedPaymentCard() {
        return tiedPaymentData != null && tiedPaymentData.getTiedCreditCard() != null;
    }

    public boolean isPostalBill() {
        return tiedPaymentData != null && tiedPaymentData.getPaymentType() == PaymentType.POSTAL_BILL;
    }

    public boolean isFinancing() {
        return tiedPaymentData != null && tiedPaymentData.getPaymentType() == PaymentType.FINANCING;
    }

    /** "1234567890123456" -> "**** **** ****3456"; up to four characters are kept whole; null or empty gives null. */
    @Nullable
    public String maskCreditCard(@Nullable String creditCard) {
        if (TextUtils.isEmpty(creditCard)) {
            return null;
        }
        return "**** **** ****" + (creditCard.length() > 4 ? creditCard.substring(creditCard.length() - 4) : creditCard);
    }

    /** Fifteen asterisks and the last four characters: "ABCDEFGH1234" -> "***************1234". */
    @Nullable
    public String maskIban(@Nullable String iban) {
        if (TextUtils.isEmpty(iban)) {
            return null;
        }
        return "***************" + (iban.length() > 4 ? iban.substring(iban.length() - 4) : iban);
    }

    /**
     * The payment modality of an option paid in instalments: the business message named by the
     * description of its "PAGAMENTO DILAZIONATO" parameter (code compared ignoring case); "" when
     * the option has none.
     */
    @NonNull
    public String buildEasyPayText(@NonNull Context context, @Nullable Option option) {
        if (option != null) {
            for (Parameters parameter : option.getParametersList()) {
                if (!TextUtils.isEmpty(parameter.getCode()) && parameter.getCode().equalsIgnoreCase("PAGAMENTO DILAZIONATO")) {
                    return FunctionsKt.getBusinessMessageByCode(context, parameter.getDescription(), R.string.generic_deep_empty_value);
                }
            }
        }
        return "";
    }

    // ----- push agreements dialog

    /** The contract agreements the dialog edits (loaded by the store). */
    @NonNull
    public MutableLiveData<Resource2<ContractAgreementsOrdered>> getContractAgreements() {
        return getContractAgreementsLiveData();
    }

    /** Opens the agreements screen on the agreements the dialog proposed. */
    public void openAgreements(@NonNull List<String> agreementsToShow) {
        navigate(RootCoordinator.Route.ACCORDS, new SimpleValueHolder<>(new BrivaTiaData(agreementsToShow)));
    }

    public void trackZenbeTecDialog(@NonNull List<String> agreementsToShow) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_AGREEMENTS_DIALOG)
                .agreementsProposed(FunctionsKt.getPubSubAgreementsAsString(agreementsToShow))
                .build());
    }

    public void trackZenbeTecAcceptAll(@NonNull String agreement) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_AGREEMENTS_DIALOG_ACCEPT_ALL)
                .agreementProvided(agreement)
                .build());
    }

    public void trackZenbeTecCustomize() {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_AGREEMENTS_DIALOG_CUSTOMIZE)
                .build());
    }

    // ----- restart of an option

    public void trackOfferActivation(@Nullable Option option) {
        if (option != null) {
            analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.OFFERS_ACTIVATION)
                    .offerName(option.getCode())
                    .build());
        }
    }

    public void trackOfferActivationResult(@Nullable Option option, @NonNull UsageLabels.ResultCode result) {
        if (option != null) {
            analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.OFFERS_ACTIVATION_RESULT)
                    .offerName(option.getCode())
                    .resultCode(result)
                    .build());
        }
    }

    /** Checks the restart of an option of the line before it is ordered (the G2 twin's checkInOffer). */
    @NonNull
    public LiveData<Resource2<ChangeOrderCheckResponse>> loadOfferInfo(@NonNull String offerCode) {
        return repository.checkOffer(offerCode, true);
    }

    /** Orders an option of the line again (the G2 twin's restartOffer). */
    @NonNull
    public LiveData<Resource2<Bill>> loadOfferDetail(@NonNull String offerCode) {
        return repository.restartOffer(offerCode);
    }

    /** The option is ordered again: the dashboard starts again (the G2 twin's restartDashboard). */
    public void showDeleteConfirm() {
        navigateTo(RootCoordinator.Route.DASHBOARD);
    }

    // ----- detail of an option

    /**
     * Loads the detail of an option into getOfferDetailLiveData (the G2 twin's fetchCurrentOfferDetail):
     * the option code carries its PINF code after a dash ("ABC" and "X1" give "ABC-X1"); a current
     * line must be set.
     */
    public void loadOfferDetail(@NonNull Option option, @NonNull String language) {
        String optionCode = option.getCode();
        if (!TextUtils.isEmpty(option.getPinfCode())) {
            optionCode += "-" + option.getPinfCode();
        }
        Line line = getCurrentLine();
        repository.loadOfferDetail(language, new CatalogOfferDetailRequest(line.getContractId(), line.getId(), optionCode, option.getPopzCode(), null));
    }

    @NonNull
    public LiveData<Resource2<OfferDetail>> getOfferDetailLiveData() {
        return repository.getOfferDetail();
    }

    // ----- option cards of the line (the options insights screen)

    @NonNull
    public LiveData<List<CardOptionTypeHolder>> getCardListLiveData() {
        return cardListLiveData;
    }

    /** The detail of a card's option (loaded by updateBundleCards and the card's expansion). */
    @NonNull
    public LiveData<Resource2<OfferDetail>> getLineInfoLiveData() {
        return repository.getOfferDetail();
    }

    /** Whether the line is FMC (the G2 twin's getIsFMC, which the G2 dashboard sets from its line's hasFamilyParentOption). */
    @NonNull
    public LiveData<Boolean> getUnlimitedLiveData() {
        Line line = getCurrentLine();
        return new MutableLiveData<>(line != null && line.hasFamilyParentOption());
    }

    /** Empties the card list (the G2 twin's resetOptionWrapperList). */
    public void clearOptionList() {
        cardListLiveData.setValue(null);
    }

    /**
     * Whether the line is a micro-business one (as AccountViewModel.isMicroBiz): the FARC_MB token on
     * the line, or the customer's micro-business profile. Such lines load the payment method with an
     * option's detail.
     */
    @NonNull
    public Boolean getTrafficOptions() {
        Line line = getCurrentLine();
        return it.wind.valvoNix.helpers.extensions.Extensions.containTokenValue(line, "FARC_MB")
                || app.util.FunctionsKt.isMicroBusiness(api.request.LoginState.getInstance().getProfile().getCustomer(line));
    }

    /**
     * Builds the option cards from the contract of the selected line (the G2 twin's
     * initOptionWrapperList): one card for each second-level option with insights; when opened from
     * the line info, only the card of that item's option. A null contract gives null, a contract
     * without lines an empty list.
     */
    public void loadLineCards(@Nullable LineInfoDetailItem item) {
        Resource2<app.model2.Contract> resource = repository.getLine().getValue();
        app.model2.Contract contract = resource != null ? resource.getData() : null;
        if (contract == null) {
            cardListLiveData.setValue(null);
            return;
        }
        List<CardOptionTypeHolder> cards = new ArrayList<>();
        boolean isSuspended = contract.getStatus().equalsIgnoreCase("SUSPENDED");
        if (contract.getLines() != null && !contract.getLines().isEmpty()) {
            Line line = contract.getLines().get(0);
            List<Option> bundleList = line.getOptions();
            List<Option> cached = buildSecondLevelOptions(line.getTariffPlan(), bundleList);
            if (item != null) {
                // The key is the item's code up to its first dash plus its POPZ code ("ABC-RDA" and "P1" give "ABCP1").
                Option current = findOptionByCode(cached, new StringTokenizer(item.getCode(), "-").nextToken() + item.getPopzCode());
                cached.clear();
                cached.add(current);
            }
            String gracePeriodEnd = line.getGracePeriod() != null ? line.getGracePeriod().getEndGracePeriod() : "";
            for (Option o : cached) {
                if (o != null && o.getInsights().size() > 0) {
                    BundleOptionItem card = new BundleOptionItem(o, contract.isDiscountFee(), isOneMasterLine(bundleList),
                            isSuspended, line.getLineStatus(), gracePeriodEnd);
                    card.setCardOptionType(CardType.BUNDLE_CARD);
                    cards.add(card);
                }
            }
        }
        cardListLiveData.setValue(cards);
    }

    /** Loads the detail of every card's option in the language (answers in getLineInfoLiveData). */
    public void updateBundleCards(@NonNull String language) {
        List<CardOptionTypeHolder> cards = cardListLiveData.getValue();
        if (cards == null || getCurrentLine() == null) {
            return;
        }
        for (CardOptionTypeHolder card : cards) {
            if (card instanceof BundleOptionItem) {
                loadOfferDetail(((BundleOptionItem) card).getOption(), language);
            }
        }
    }

    /** Puts the detail on the cards of its option (code alone or with its PINF code after a dash) and shows the cards again. */
    public void updateOptionWrapper(@Nullable OfferDetail offerDetail) {
        List<CardOptionTypeHolder> cards = cardListLiveData.getValue();
        if (offerDetail == null || cards == null) {
            return;
        }
        for (CardOptionTypeHolder card : cards) {
            if (card instanceof BundleOptionItem) {
                Option option = ((BundleOptionItem) card).getOption();
                if (offerDetail.getCode().equalsIgnoreCase(option.getCode())
                        || offerDetail.getCode().equalsIgnoreCase(option.getCode() + "-" + option.getPinfCode())) {
                    ((BundleOptionItem) card).setOfferDetail(offerDetail);
                }
            }
        }
        cardListLiveData.setValue(cards);
    }

    /**
     * The second-level options from copies of the line's options, keyed by code + POPZ code (ignoring
     * case): the insights of later duplicates are merged into the first copy, each "-RDA" option is
     * folded into its base (cut at the first dash) or added whole, and the tariff plan is merged into
     * its entry or appended as a copy.
     */
    @NonNull
    private List<Option> buildSecondLevelOptions(@Nullable Option tariffPlan, @NonNull List<Option> bundleList) {
        List<Option> cached = new ArrayList<>();
        for (Option option : bundleList) {
            if (option.getCode().contains("-RDA")) {
                continue;
            }
            Option level2 = findOptionByCode(cached, option.getCode() + option.getPopzCode());
            if (level2 == null) {
                cached.add((Option) Utils.deepCopy(option));
            } else {
                level2.getInsights().addAll(((Option) Utils.deepCopy(option)).getInsights());
            }
        }
        for (Option option : bundleList) {
            String optionCode = option.getCode();
            if (!optionCode.contains("-RDA")) {
                continue;
            }
            optionCode = optionCode.substring(0, optionCode.indexOf("-"));
            Option level2 = findOptionByCode(cached, optionCode + option.getPopzCode());
            if (level2 == null) {
                cached.add((Option) Utils.deepCopy(option));
            } else {
                level2.getInsights().addAll(((Option) Utils.deepCopy(option)).getInsights());
            }
        }
        Option planEntry = findOptionByCode(cached, tariffPlan != null ? tariffPlan.getCode() + tariffPlan.getPopzCode() : "");
        if (planEntry != null) {
            planEntry.setOfferDetails(tariffPlan.getOfferDetails());
            if (TextUtils.isEmpty(planEntry.getInsightDescription()) && !TextUtils.isEmpty(tariffPlan.getInsightDescription())) {
                planEntry.setInsightDescription(tariffPlan.getInsightDescription());
            }
            if (!tariffPlan.getInsights().isEmpty()) {
                planEntry.getInsights().addAll(((Option) Utils.deepCopy(tariffPlan)).getInsights());
            }
        } else {
            cached.add((Option) Utils.deepCopy(tariffPlan));
        }
        return cached;
    }

    /** The first option whose code + POPZ code equals the code ignoring case; null entries are skipped. */
    @Nullable
    private Option findOptionByCode(@NonNull List<Option> options, @NonNull String code) {
        for (Option o : options) {
            if (o != null && (o.getCode() + o.getPopzCode()).equalsIgnoreCase(code)) {
                return o;
            }
        }
        return null;
    }

    /** True only when exactly one option is flagged master ("Y", ignoring case). */
    private boolean isOneMasterLine(@Nullable List<Option> options) {
        int masterCount = 0;
        if (options != null) {
            for (Option option : options) {
                if (!TextUtils.isEmpty(option.getMaster()) && option.getMaster().equalsIgnoreCase("Y")) {
                    masterCount++;
                }
            }
        }
        return masterCount == 1;
    }

    /** The line's payment type (pre/post paid), as the store holds it. */
    @NonNull
    public LiveData<app.model2.PaymentType> getLineTypeLiveData() {
        return repository.getLoginState();
    }

    @NonNull
    public LiveData<Line> getLineLiveData() {
        return repository.getLineLiveData();
    }

    /** The contract of the selected line (its lines with their options). */
    @NonNull
    public LiveData<app.model2.Contract> getContractLiveData() {
        return Transformations.map(repository.getLine(), resource -> resource != null ? resource.getData() : null);
    }

    /** The tied payment method of the line's options. */
    @NonNull
    public LiveData<Resource2<TiedPaymentMethod>> getTiedPaymentLiveData() {
        return repository.getSyncState();
    }

    /** The tariff plan chosen (the G2 twin's getCurrentTariffPlanLiveData). */
    @NonNull
    public LiveData<Option> getTariffPlanLiveData() {
        return repository.getSelectedOption();
    }

    /** Fires when a call fails: the option detail offers to load it again (the G2 twin's getOpenPopUpErrorDetail). */
    @NonNull
    public LiveData<Void> getAlertLiveData() {
        return repository.getEmptyEvent();
    }

    /** Leaving the detail: the banners show again unless the line is a digital one (the G2 twin's resetWindayVisibilityForReturnInDashboard). */
    public void updateDigitalBannerVisibility() {
        Line line = getCurrentLine();
        repository.setShowBanners(line == null || !app.model2.LineStack.DIGITAL.name().equals(line.getStrIntegrationStack()));
    }

    /** Removes an option of the line; the answer carries no bill, only its outcome is read. */
    @NonNull
    public LiveData<Resource2<Bill>> deactivateOffer(@NonNull Option option) {
        return removeOffer(option);
    }

    /** Opens the restart of an option (the G2 twin's showOptionRestartDetailFragment). */
    public void activateOption(@NonNull Option option) {
        coordinator.getCoordinator(DashboardCoordinator.class).showOptionRestartDetailFragment(option);
    }

    /** Opens the data sharing of the option's family (the G2 twin's showShareDataDetail). */
    public void openShareGiga(@NonNull String familyCode) {
        coordinator.getCoordinator(DashboardCoordinator.class).goToShareDataDetail(familyCode);
    }

    /** Opens the detail of the phone included in the offer (the G2 twin's showScontoDetail). */
    public void resetLineInfo() {
        coordinator.getCoordinator(DashboardCoordinator.class).goToScontoDetail();
    }

    /** The deactivation popup of an option is shown. */
    public void trackOffersDeactivation(@Nullable String name) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.OFFERS_DEACTIVATION)
                .lineType(UsageLabels.lineType(getCurrentLine()))
                .itemCode(name)
                .build());
    }

    /** Shows a message to the user (the G2 twin's showErrorDialog). */
    public void sendMessage(@Nullable String message) {
        repository.showMessage(message);
    }

    // ----- Netflix card of the line

    /** Asks for the Netflix password-recovery page of the line; the answer in getOptionStatusLiveData. */
    public void clearStorage() {
        repository.requestNetflixPasswordReset();
    }

    @NonNull
    public LiveData<Resource2<PasswordResetRequest>> getOptionStatusLiveData() {
        return repository.getNetflixPasswordReset();
    }

    // ----- deactivation of an option

    /** The answer to an option's deactivation (its code, the label shown, OK or KO). */
    public void trackDeactivationResponse(@NonNull String offerCode, @Nullable String label, boolean success) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.OFFERS_DEACTIVATION_RESPONSE)
                .resultCode(success ? UsageLabels.ResultCode.OK : UsageLabels.ResultCode.KO)
                .offerName(offerCode)
                .label(label)
                .build());
    }

    /** An error answer shown in the error dialog. */
    public void handleError(@NonNull Context context, @NonNull Resource2<?> result) {
        postError(context, result);
    }

    // ----- option cards of the dashboard's second level (OptionCardAdapter)

    /** Asks the store for the tied payment method again (the G2 twin's fetchTiedPaymentMethodLiveData). */
    public void reloadSession() {
        repository.fetchTiedPaymentMethod();
    }

    /** Forgets the option detail loaded for the last card (the G2 twin's clearOfferDetailLiveData). */
    public void cleanCaches() {
        repository.clearOfferDetail();
    }

    /**
     * The insight summaries of the contract's first line, national then international then roaming
     * (the G2 twin's getInsightSummaryListLiveData); null without a contract or a summary.
     */
    @NonNull
    public LiveData<List<app.model7.InsightSummaryValue>> getInsightSummaryValuesLiveData() {
        return Transformations.map(getContractLiveData(), contract -> {
            if (contract != null) {
                app.model7.InsightsSummary summary = contract.getLines().get(0).getInsightsSummary();
                if (summary != null) {
                    List<app.model7.InsightSummaryValue> values = new java.util.ArrayList<>();
                    if (summary.getNational() != null) values.addAll(summary.getNational().getInsightSummaryValues());
                    if (summary.getInternational() != null) values.addAll(summary.getInternational().getInsightSummaryValues());
                    if (summary.getRoaming() != null) values.addAll(summary.getRoaming().getInsightSummaryValues());
                    return values;
                }
            }
            return null;
        });
    }

    /** Forgets the tied payment method loaded for the last card (the G2 twin's clearTiedPaymentMethodLiveData). */
    public void clearDataShare() {
        repository.getSyncState().setValue(null);
    }

    /** The power period of the current line, null without a line (the G2 twin's getPowerPeriod). */
    @Nullable
    public app.model2.PowerPeriod getPowerPeriod() {
        Line line = getCurrentLine();
        return line != null ? line.getPowerPeriod() : null;
    }

    /**
     * Asks whether an option of the current line may be removed, with the message to confirm
     * (the G2 twin's getOptionRemoveCheck: only the option's code and tokens are sent, with the
     * line's options).
     */
    @NonNull
    public LiveData<Resource2<app.api.model.BaseModel<app.model3.OptionRemoveCheckResponse>>> loadOptionCatalog(@NonNull Option option) {
        Line line = getCurrentLine();
        List<Option> options = line != null ? line.getOptions() : new java.util.ArrayList<>();
        app.category.LineInfoDetailItem lineInfo = new app.category.LineInfoDetailItem();
        lineInfo.setTokenValue(option.getTokenValue());
        lineInfo.setCode(option.getCode());
        return repository.loadCallHistory(lineInfo, options);
    }

    /** Removes an option of the line (the G2 twin's removeOffer); the screen reads only the outcome. */
    @NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<Resource2> removeOption(@NonNull Option option) {
        return (LiveData) removeOffer(option);
    }

    /** Saves the changed contact parameters of an option (the G2 twin's editOffer). */
    @NonNull
    public LiveData<Resource2<Bill>> changeOrder(@NonNull String offerCode, @Nullable List<ChangeOrderParameters> parameters) {
        return repository.applyChangeOrder(offerCode, parameters, null);
    }

    /** A second-level CTA of an option card (the G2 twin's trackDashboardOSecond* and trackDashboardSecond*). */
    private void trackTwoLevelCta(@NonNull String cta, @Nullable String label) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.DASHBOARD_2LVL_CTA)
                .cta(cta)
                .label(label)
                .build());
    }

    public void trackTwoLevelDetails() {
        trackTwoLevelCta("details", null);
    }

    public void trackTwoLevelDeactivation() {
        trackTwoLevelCta("deactivation", null);
    }

    public void trackTwoLevelRestart() {
        trackTwoLevelCta("restart", null);
    }

    public void trackTwoLevelShare() {
        trackTwoLevelCta("share", null);
    }

    /** The traffic filter of the cards is set; nothing is sent without a type. */
    public void trackTrafficFilter(@Nullable app.contract2.ServiceType trafficType) {
        if (trafficType != null) {
            trackTwoLevelCta("filter", trafficType.name());
        }
    }

    public void trackFilterClosed() {
        trackTwoLevelCta("filterClose", null);
    }

    public void trackTopUpFirstLevel() {
        trackTwoLevelCta("add_topup", null);
    }

    /** Opens the offers from an option's gigabank info (the G2 twin's goToOfferWithGigabankDetail; the card passes no offer). */
    public void openBannerOffers() {
        navigateTo(RootCoordinator.Route.OFFERS);
    }

    /** Opens the offers of the traffic group and type through their offers link (the G2 twin's goToOffersByDeepLink). */
    public void openOffersByGroup(@NonNull TrafficGroup group, @NonNull ServiceType trafficType) {
        openRoute(DeepLinkFactory.Companion.create(CategoryIdByOffersHelper.Companion.getCategoryId(group, trafficType), repository).build());
    }

    /** Opens the top-up of the line's brand (the Tre top-up for a Tre line). */
    public void openTopUp() {
        navigateTo(app.brand.SessionState.Companion.getInstance().isTre()
                ? RootCoordinator.Route.TOP_UP3 : RootCoordinator.Route.TOP_UP);
    }

    // ----- shared data (data-sharing family of the line)

    /** The family's data-sharing info (the G2 twin's getSharedDataInfo). */
    @NonNull
    public LiveData<Resource2<SharedDataInfo>> getFamilyInfo(@NonNull String familyCode) {
        return repository.loadSharedDataInfo(familyCode);
    }

    /** Adds the numbers to the family (the G2 twin's addShareDataChildren); the answer also in getInfoLiveData. */
    @NonNull
    public LiveData<Resource2<AddChildResponse>> loadChildrenCodes(@NonNull List<String> phoneNumbers, @NonNull String familyCode) {
        addChildLiveData = repository.addSharedDataChildren(phoneNumbers, familyCode);
        return addChildLiveData;
    }

    /** The answer of the last add (the G2 twin's getAddShareDataChildren). */
    @NonNull
    public LiveData<Resource2<AddChildResponse>> getInfoLiveData() {
        return addChildLiveData;
    }

    /** Removes a number from the family (the G2 twin's removeShareDataChild). */
    @NonNull
    public LiveData<Resource2<RemoveChildResponse>> getPhoneDetails(@NonNull String phoneNumber, @NonNull String familyCode) {
        return repository.removeSharedDataChild(phoneNumber, familyCode);
    }

    /** The current line is a virtual one (the G2 twin's isVirtual). */
    public boolean isVirtualShare() {
        Line line = getCurrentLine();
        return line != null && line.isVirtual();
    }

    public void trackAddChild() {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.DATA_SHARE_ADD_CHILD).build());
    }

    public void trackAddChildResult(boolean success) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(success
                ? TrackingData.EventName.DATA_SHARE_ADD_CHILD_OK : TrackingData.EventName.DATA_SHARE_ADD_CHILD_KO).build());
    }

    /** The remove-child confirmation popup is shown. */
    public void trackDataShareRemovePopupShown() {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.DATA_SHARE_REMOVE_CHILD).build());
    }

    /** The remove-child popup is answered (confirmed or not). */
    public void trackDataShareRemovePopup(boolean confirmed) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(confirmed
                ? TrackingData.EventName.DATA_SHARE_REMOVE_POPUP_OK : TrackingData.EventName.DATA_SHARE_REMOVE_POPUP_NO).build());
    }

    public void trackRemoveChildResult(boolean success) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(success
                ? TrackingData.EventName.DATA_SHARE_REMOVE_CHILD_OK : TrackingData.EventName.DATA_SHARE_REMOVE_CHILD_KO).build());
    }
}
