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
import app.contract2.NavigationTarget;
import app.model8.Destination;
import app.nextbest.BannerContentFragment;
import app.nextbest.NextBestAction;
import app.repository.Event;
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

    /** The contract of the selected line, mapped once from the store's answer. */
    @Nullable
    private LiveData<app.model2.Contract> contractLiveData;

    /** The answer of the last agreements check; empty before requestCheckAgreements. */
    @NonNull
    private LiveData<Resource2<app.model2.CheckPendingContractsAgreementsResult>> checkContractAgreements = new MutableLiveData<>();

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
        if (contractLiveData == null) {
            contractLiveData = Transformations.map(repository.getLine(), resource -> resource != null ? resource.getData() : null);
        }
        return contractLiveData;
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
        repository.showMessage(message, false);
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
            if (contract != null && contract.getLines() != null && !contract.getLines().isEmpty()) {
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

    // ----- multi-service dashboard (MultiServiceFragment): connections, energy, insurance, banners

    /** The user's lines (as the G3 main view model's getLines). */
    @NonNull
    public LiveData<List<Line>> getLines() {
        return repository.getFavoriteNumbers();
    }

    /** The id of the line chosen in the app (the store's selected line); null without one. */
    @Nullable
    public String getSelectedLineId() {
        Line line = getSelectedLine();
        return line != null ? line.getLineIdValue() : null;
    }

    /** The line chosen in the app, whose security offers the connections card checks. */
    @Nullable
    public Line getFavoriteLine() {
        return getSelectedLine();
    }

    /** The contract of the selected line, as last loaded; null before it arrives. */
    @Nullable
    public app.model2.Contract getContract() {
        Resource2<app.model2.Contract> resource = repository.getLine().getValue();
        return resource != null ? resource.getData() : null;
    }

    /** The current line, that holds the grace period its status dialogs show. */
    public Line getCurrentContract() {
        return getCurrentLine();
    }

    /** The user's profile (the login state's). */
    @Nullable
    public app.model2.UserProfile2 getUserProfile() {
        return api.request.LoginState.getInstance().getProfile();
    }

    @Nullable
    public app.config.AppConfig getAppConfig() {
        return repository.getAppConfig();
    }

    /** The codes of the security offers active on the line (loaded by setTariffCodes). */
    @NonNull
    public ArrayList<String> getActiveCodes() {
        return getOptionsList();
    }

    /** The energy section shows without a contract state for business (micro-business) lines. */
    public boolean isBusinessBillable() {
        return Boolean.TRUE.equals(isBusinessLine());
    }

    /** The answer of the last contract load of the line was an error (the G2 twin's isErrorUnfolded). */
    public boolean hasError() {
        return repository.getLine().getValue() instanceof firebase.Failure;
    }

    /**
     * The connections card is drawn from the current line when the contract brought no lines: a
     * contract with lines sets up its first line first.
     */
    public boolean hasConnections() {
        app.model2.Contract contract = getContract();
        return (contract == null || contract.getLines() == null || contract.getLines().isEmpty()) && getCurrentLine() != null;
    }

    /** Loads the contract of the line again (the G2 twin's refreshContract: contracts line unfolded). */
    public void refreshContract(@Nullable Line line, boolean addLoader, boolean forceRefreshContract) {
        if (line == null) {
            return;
        }
        repository.getLine();
    }

    /** The line's payment type (pre/post paid), read back by getLineTypeLiveData. */
    public void setPaymentType(@NonNull app.model2.PaymentType paymentType) {
        repository.setCategory(paymentType);
    }

    /** The options active on the line (the G2 twin's setCurrentActivatedOptions). */
    public void selectLine(@NonNull Line line) {
        repository.setOptions(line.getOptions());
    }

    /** The tariff plan of the line, read back by getTariffPlanLiveData (the G2 twin's setCurrentTariffPlanLiveData). */
    public void selectTariffPlan(@NonNull Line line) {
        if (line.getTariffPlan() != null) {
            repository.setOption(line.getTariffPlan());
        }
    }

    /** The line the dashboard shows becomes the current line (the G2 twin's setCurrentUnfoldedLine). */
    public void updateLine(@NonNull Line line) {
        repository.setLine(line);
    }

    /**
     * The banners show when the config enables them and the line is neither digital nor ceased
     * (the G2 twin's checkIfWindayIsAvailableByLine); without the config they stay as they are.
     */
    public void updateBannerVisibility(@NonNull Line line) {
        app.config.AppConfig appConfig = repository.getAppConfig();
        if (appConfig != null && appConfig.getWinDay() != null) {
            repository.setShowBanners(appConfig.getWinDay().getEnabled() && !line.isDigitalLine() && !line.isCeased());
        }
    }

    /** The line is a virtual one (the G2 twin's setIsVirtual). */
    public void setVirtualMode(boolean isVirtual) {
        repository.setVirtual(isVirtual);
    }

    /** The line is a family (FMC) parent (the G2 twin's setIsFMC). */
    public void setFmcEnabled(boolean enabled) {
        repository.setFmcEnabled(enabled);
    }

    /** The state of the selected line's energy and insurance contracts. */
    @NonNull
    public LiveData<Resource2<app.contracts.ContractsResponse>> getStatusLiveData() {
        return repository.getResultLiveData();
    }

    /** Asks for the energy and insurance contracts of the selected line (answer in getStatusLiveData). */
    public void openCustomerProfile() {
        repository.showMessage(it.wind.valvoNix.flows.myline.account.AccountUtilsKt.getHolderCfPIvaNullable(getCurrentLine()));
    }

    /** The smartphone bought with the line's offer (the tied info of the line). */
    @NonNull
    public LiveData<Resource2<app.payment.TiedInfo>> getAkLiveData() {
        return repository.loadContractDetails();
    }

    /** Fires when the dashboard should load its contract again (the store's reload event). */
    @NonNull
    public MutableLiveData<Void> getPopupLiveData() {
        return repository.getRefreshAllEvent();
    }

    /** A deep link the user may not open: its destination, for the error dialog. */
    @NonNull
    public LiveData<Event<Destination>> getLinkLiveData() {
        return repository.getDestinationEventSingle();
    }

    /** Asks for the tied payment method of the line's offers (instalments, financing). */
    public void showFinancingDetails() {
        repository.fetchTiedPaymentMethod();
    }

    // banners (next best actions)

    /** The banners of the line (next best actions). */
    @NonNull
    public MutableLiveData<Resource2<List<NextBestAction<BannerContentFragment>>>> getRatingLiveData() {
        return repository.getBannerItems();
    }

    /** Banners are asked for a line only: without a current line nothing is requested. */
    public boolean canAddPhoneLine() {
        return getCurrentLine() != null;
    }

    /** Asks for the banners of the current line, for this device's screen. */
    public void requestPhoneUpdate(@NonNull Context context) {
        repository.fetchNbaBanner(app.util.FunctionsKt.getDeviceInformation(context), false, false);
    }

    /** A banner event (view, skip, click) with the banner's identifier and offer code. */
    public void trackBannerEvent(@NonNull TrackingData.EventName eventName, @Nullable UsageLabels.ResultCode resultCode,
                                 @Nullable String bannerId, @Nullable app.offers3.Banner banner) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(eventName)
                .setResultCode(resultCode)
                .label(bannerId);
        if (banner != null && banner.getMetadata() != null) {
            builder.setIdentifier(banner.getMetadata().getIdentifier())
                    .setOfferCode(banner.getMetadata().getOfferCode());
        }
        if (banner != null && banner.getCallToAction() != null) {
            builder.setCtaAction(banner.getCallToAction().getAction() != null ? banner.getCallToAction().getAction().getValue() : "")
                    .setCtaParameter(banner.getCallToAction().getParameter());
        }
        analyticsManager.trackEvent(builder.build());
    }

    /** Reports the banner's impression (shown, tapped) to the next-best-action service. */
    public void trackBannerImpression(@NonNull app.offers3.Banner banner, @NonNull app.offers3.Impression.ImpressionType type) {
        app.offers3.Metadata metadata = banner.getMetadata();
        if (metadata != null) {
            nbaReportingUseCase.inject(new app.offers3.Impression(metadata.getContainer(), metadata.getIdentifier(), type, metadata.getRank()));
        }
    }

    /** Runs the banner's call to action (as the landing's CTA does, from the home). */
    public void trackBannerClick(@NonNull Context context, @NonNull app.offers3.CallToAction callToAction, @NonNull String offerCode,
                                 @NonNull String actionId, int actionRank) {
        nbaCtaUseCase.handleCta(context, getCurrentLineId(), callToAction, offerCode, actionId, actionRank, null, app.nba3.NbaActionType.HOME);
    }

    // tracking of the sections

    /** The connections section is shown, loaded or in its error form. */
    public void trackConnectionsHome(boolean isError) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_CONNECTIONS)
                .setResultCode(isError ? UsageLabels.ResultCode.KO : UsageLabels.ResultCode.OK)
                .build());
    }

    public void trackConnectionsCta(@NonNull NavigationTarget target) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_CONNECTIONS_CTA)
                .cta(target.getValue())
                .build());
    }

    /** A status dialog of the line (suspended, grace or power period) is shown: tracked as its connections target. */
    public void setNavigationTarget(@NonNull NavigationTarget target) {
        trackConnectionsCta(target);
    }

    /** The energy section is shown: empty, or with energy contracts or not. */
    public void trackEnergyHome(boolean isEmpty, boolean hasContracts) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_ENERGY)
                .setResultCode(isEmpty ? UsageLabels.ResultCode.KO : UsageLabels.ResultCode.OK)
                .sectionVisibility(hasContracts)
                .build());
    }

    public void trackEnergyCta(@NonNull app.contract2.ShopAction action) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_ENERGY_CTA)
                .cta(action.getValue())
                .build());
    }

    public void trackInsuranceHome() {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_INSURANCE).build());
    }

    public void trackInsuranceCta(@NonNull app.contract2.ShopEntryPoint entryPoint) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_INSURANCE_CTA)
                .cta(entryPoint.getValue())
                .build());
    }

    public void trackHomeOfferCtaTap() {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.HOME_OFFER_CTA).build());
    }

    // navigation

    /** The bottom bar shows the route of the destination (same name). */
    public void showRoute(@NonNull Destination destination) {
        showRoute(RootCoordinator.Route.valueOf(destination.name()));
    }

    /** Opens the route of the destination (same name) with its parameters. */
    public void navigateToDestination(@NonNull Destination destination, @Nullable app.base.FlowParam params) {
        navigate(RootCoordinator.Route.valueOf(destination.name()), params);
    }

    /** Asks before leaving the app (as the login's exit dialog); yes ends the dashboard flow. */
    public void showExitDialog(@Nullable androidx.appcompat.app.AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        new app.dialog.WindDialog.DialogBuilder(activity, activity.getString(R.string.app_name))
                .addMessageRes(R.string.generic_ask_before_exit_message)
                .confirmTextRes(R.string.generic_yes)
                .cancelTextRes(R.string.generic_no)
                .listener(new app.dialog.WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean isChecked, String editTextValue) {
                        it.wind.valvoNix.arch.FlowListener flowListener = coordinator.getCoordinator(DashboardCoordinator.class).getFlowListener();
                        if (flowListener != null) {
                            flowListener.onFlowBack();
                        }
                    }
                })
                .create()
                .showDialog(activity);
    }

    /** Opens the deletion of the login profile (the G2 twin's goToDeleteAccount). */
    public void openProfileDelete() {
        coordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.PROFILE,
                new it.wind.valvoNix.NavigationFlowParam<>(new app.account.navigation.ProfileFlowParam(app.account.navigation.AccountAction.DELETE_ACCOUNT)));
    }

    /** Opens the registration of the account (the G2 twin's goToRegisterAccount). */
    public void openOnboardingRegistration() {
        coordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.ON_BOARDING,
                new it.wind.valvoNix.NavigationFlowParam<>(new app.onboarding.OnBoardingFlowParam(app.onboarding.OnBoardingMode.REGISTRATION_LOGGED)));
    }

    /** The session ends: the app starts again from the splash. */
    public void resetSession(@Nullable Context context) {
        resetSession();
    }

    /**
     * The detail of the line's offer (the G2 twin's goToYourOffer): the insights when the line has a
     * bundle, else its tariff plan; nothing without either.
     */
    public void handleLineAction(@Nullable Line line) {
        if (line == null) {
            return;
        }
        if (it.wind.valvoNix.helpers.extensions.Extensions.INSTANCE.hasBundle(line)) {
            coordinator.getCoordinator(DashboardCoordinator.class).goToInsightDetail();
        } else if (line.getTariffPlan() != null) {
            coordinator.getCoordinator(DashboardCoordinator.class).goToTariffPlan(line.getTariffPlan());
        }
    }

    /**
     * Opens the data sharing of the line's family (the G2 twin's goToShareGigaFromFixDashboardOfferCard):
     * FAM0006 for an FMC parent, else the family the line leads; nothing otherwise.
     */
    public void goToShareGigaFromFixDashboard(@Nullable Line line) {
        if (line == null) {
            return;
        }
        if (line.hasFamilyParentOption()) {
            openShareGiga("FAM0006");
        } else {
            String familyCode = getParentFamilyCode(line);
            if (familyCode != null) {
                openShareGiga(familyCode);
            }
        }
    }

    /** The data sharing of the current line's family, when the line may share. */
    public void checkFamilyEligibility() {
        goToShareGigaFromFixDashboard(getCurrentLine());
    }

    /** The code of the first family the line's options lead (role PARENT); null when none. */
    @Nullable
    private String getParentFamilyCode(@NonNull Line line) {
        List<Option> options = line.getOptions();
        if (options != null) {
            for (Option option : options) {
                if (option.getFamily() != null && option.getFamily().getRoleEnum() == it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole.PARENT) {
                    return option.getFamily().getFamilyCode();
                }
            }
        }
        return null;
    }

    /** The smartphone section of the line info. */
    public void openLineInfoSmartphone() {
        navigate(RootCoordinator.Route.LINE_INFO, new SimpleValueHolder<>(new app.infoline.InfolineSubSectionFlowParam(app.infoline.InfolineSection.SMARTPHONE)));
    }

    /** The technical reports of a fixed line (the G2 twin's goToTechnicalReports). */
    public void openCarouselSettings() {
        coordinator.getCoordinator(DashboardCoordinator.class).goToTechnicalReports();
    }

    public void openSecurityScudo() {
        navigate(RootCoordinator.Route.SECURITY, new SimpleValueHolder<>(new entrypoint.SecurityFlowParam(entrypoint.EntryPoint.SCUDO)));
    }

    /** The tracking of the line's activation. */
    public void openHomeHybridPage() {
        navigateTo(RootCoordinator.Route.HYBRID);
    }

    public void openOffersHome() {
        navigateTo(RootCoordinator.Route.OFFERS);
    }

    /** The offers of the insurance category. */
    public void openOffersCode46000() {
        openOffersCategory(app.deeplink.OperatorCodes.PRIMARY_CODE);
    }

    /** The offers of the energy category. */
    public void openOffersCode40000() {
        openOffersCategory(app.deeplink.OperatorCodes.SECONDARY_CODE);
    }

    /** The smartphone showcase. */
    public void openOffersCode35000() {
        openOffersCategory(app.deeplink.OperatorCodes.TERTIARY_CODE);
    }

    /** Opens the offers of a category through its offers link (as openOffersByGroup). */
    private void openOffersCategory(@NonNull String categoryId) {
        openRoute(DeepLinkFactory.Companion.create(categoryId, repository).build());
    }

    // notification permission

    /** The notification permission has not been asked from the home yet. */
    public boolean isPermissionRequired() {
        return !repository.isRated();
    }

    /** The notification permission has been asked from the home: it is not asked again. */
    public void enableLineAction() {
        repository.setInitialized(true);
    }

    // app rating dialog (the G2 twin's rating(): counters in the store, thresholds in the config)

    /** One more event towards the rating dialog (the G2 twin's pushRatingEvent). */
    public void clearPendingDialog() {
        repository.clearPendingState();
    }

    /**
     * The rating dialog may show (the G2 twin's checkIfRatingIsAvailable): prompting enabled (a
     * missing flag counts as on), events and uses reached, and the hours since it was last seen
     * reached for the button last pressed (none: no wait). Unparsable config values fall back to
     * the defaults as a whole.
     */
    public boolean canShowPushDialog() {
        if (!it.wind.valvoNix.arch.Constants.RATING_MARKET_AVAILABLE.contains("G")) {
            return false;
        }
        app.config.AppConfig appConfig = repository.getAppConfig();
        app.config.Rating rating = appConfig != null && appConfig.getRating() != null ? appConfig.getRating() : new app.config.Rating();
        int eventsNeeded;
        int usesNeeded;
        long hoursNeededPositive;
        long hoursNeededNegative;
        long hoursNeededNotNow;
        try {
            eventsNeeded = Integer.parseInt(rating.getEventsUntilPrompt());
            usesNeeded = Integer.parseInt(rating.getUsesUntilPrompt());
            hoursNeededPositive = Integer.parseInt(rating.getHoursUntilPrompt());
            hoursNeededNegative = Integer.parseInt(rating.getHoursUntilPromptNegative());
            hoursNeededNotNow = Integer.parseInt(rating.getHoursUntilPromptPostpone());
        } catch (NumberFormatException e) {
            rating = new app.config.Rating();
            eventsNeeded = Integer.parseInt(rating.getEventsUntilPrompt());
            usesNeeded = Integer.parseInt(rating.getUsesUntilPrompt());
            hoursNeededPositive = Integer.parseInt(rating.getHoursUntilPrompt());
            hoursNeededNegative = Integer.parseInt(rating.getHoursUntilPromptNegative());
            hoursNeededNotNow = Integer.parseInt(rating.getHoursUntilPromptPostpone());
        }
        long requiredHours;
        switch (app.feedback.DialogButton.valueOf(repository.getRatingLastAction())) {
            case POSITIVE:
                requiredHours = hoursNeededPositive;
                break;
            case NEGATIVE:
                requiredHours = hoursNeededNegative;
                break;
            case NOT_NOW:
                requiredHours = hoursNeededNotNow;
                break;
            default:
                requiredHours = 0L;
                break;
        }
        long hours = (System.currentTimeMillis() - repository.getLastSeen()) / (1000 * 60 * 60);
        return (rating.getEnablePrompt() == null || rating.getEnablePrompt())
                && repository.getLimit() >= eventsNeeded && repository.getRetryLimit() >= usesNeeded && hours >= requiredHours;
    }

    /** The rating dialog is shown for the line (the G2 twin's trackRatingDialog). */
    public void setSelectedLine(@NonNull Line line) {
        trackRating(TrackingData.EventName.RATING_DIALOG, line, null);
    }

    public void onPositiveClick() {
        repository.saveRatingLastAction(app.feedback.DialogButton.POSITIVE);
    }

    public void onNegativeClick() {
        repository.saveRatingLastAction(app.feedback.DialogButton.NEGATIVE);
    }

    public void onNotNowClick() {
        repository.saveRatingLastAction(app.feedback.DialogButton.NOT_NOW);
    }

    /** The counters start again (the G2 twin's resetRatingCounters). */
    public void onDialogCancel() {
        repository.refreshAll();
        repository.resetRatingUses();
    }

    /** The rating dialog has been answered: it is seen now (the G2 twin's saveDialogSeen). */
    public void trackDialogAction() {
        repository.setLastSync(System.currentTimeMillis());
    }

    /** Positive answer: to the store (the G2 twin's trackRatingPositiveEvent). */
    public void openRatingStore(@NonNull Line line, @Nullable Context context) {
        trackRating(TrackingData.EventName.RATING_DIALOG_NEGATIVE, line, "positive");
    }

    /** Negative answer: to the support (the G2 twin's trackRatingNegativeEvent). */
    public void openRatingSupport(@NonNull Line line, @Nullable Context context) {
        trackRating(TrackingData.EventName.RATING_DIALOG_NEGATIVE, line, "negative");
    }

    /** Not now (the G2 twin's trackNeutralClick). */
    public void openRatingApp(@NonNull Line line, @Nullable Context context) {
        trackRating(TrackingData.EventName.RATING_DIALOG_NEGATIVE, line, "neutral");
    }

    /** The rating dialog is closed (the G2 twin's trackRatingDone). */
    public void markDialogDismissed(@NonNull Line line) {
        trackRating(TrackingData.EventName.RATING_MARKET, line, null);
    }

    /** The feedback dialog is shown for the line (the G2 twin's trackFeedbackDialog). */
    public void selectLineForAgreement(@NonNull Line line) {
        trackRating(TrackingData.EventName.RATING_FEEDBACK, line, null);
    }

    /** Feedback by mail (the G2 twin's trackFeedbackNegativeEvent). */
    public void openFeedbackMail(@NonNull Line line, @Nullable Context context) {
        trackRating(TrackingData.EventName.RATING_FEEDBACK, line, "negative");
    }

    /** Feedback on the store (the G2 twin's trackFeedbackPositiveEvent). */
    public void openFeedbackStore(@NonNull Line line, @Nullable Context context) {
        trackRating(TrackingData.EventName.RATING_FEEDBACK, line, "positive");
    }

    /**
     * The feedback goes on in the chat (the G2 twin's openRatingChat, which opens the rating channel
     * of the chat list; the G3 store has no rating-channel lookup, so the chat list opens).
     */
    public void clearPushState() {
        navigateTo(RootCoordinator.Route.CHAT_LIST);
    }

    /** A rating or feedback event for the line, with the store's counters and the answer given. */
    private void trackRating(@NonNull TrackingData.EventName eventName, @NonNull Line line, @Nullable String action) {
        analyticsManager.trackEvent(new TrackingData.TrackingDataBuilder(eventName)
                .lineId(line.getLineIdValue())
                .lineType(UsageLabels.lineType(line))
                .setAction(action)
                .label(repository.getRetryLimit() + "/" + repository.getLimit())
                .build());
    }

    // push agreements check (the G2 twin's checkPushConsents)

    /** The push consents are asked only on lines that may be asked (the G2 twin's checkPushConsentsSupported). */
    public boolean isCheckPending() {
        Line line = getCurrentLine();
        return line == null || line.isSuspended() || line.isCeased() || FunctionsKt.isCustomerTre();
    }

    public boolean shouldCheckAgreements() {
        return shouldCheckPushAgreement();
    }

    /** Checks whether agreements are pending for the line (answer in getCheckContractAgreements). */
    public void requestCheckAgreements() {
        checkContractAgreements = getLinesLiveData();
    }

    @NonNull
    public LiveData<Resource2<app.model2.CheckPendingContractsAgreementsResult>> getCheckContractAgreements() {
        return checkContractAgreements;
    }

    /** Loads the contract agreements (answer in getContractAgreements). */
    public void loadContractAgreements() {
        getContractAgreementsLiveData();
    }

    /** The agreements answer read before is dropped. */
    public void clearAgreementsState() {
        getContractAgreementsLiveData().setValue(null);
    }

    /** The target consents not yet given among these groups (null or empty: nothing to ask). */
    @Nullable
    public List<String> filterAgreements(@NonNull List<app.model2.PrivacyAgreementGroup> groups) {
        return filterZenbeTec(groups);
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
