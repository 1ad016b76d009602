/*
 * Connects screens to a shared repository and a RootCoordinator. Most getters hand out repository
 * LiveData or read its current value, while navigate and navigateWithFlow pass routes, with
 * optional flow params, to the coordinator's switchFlowByItem calls. The current line from the
 * repository's line LiveData drives contract lookups, chat gating, billing ids, tariff codes and
 * offer requests. Session methods tear down login state and then route to splash or onboarding.
 * Push-consent checks combine app config with per-account and per-line timestamps that
 * updateLastAccess and shouldCheckPushAgreement store in the repository.
 */
package it.wind.dalvara.arch;

import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import analytics2.ContextualDispatcher;
import app.api.model.BaseModel;
import app.base.FlowParam;
import app.base.WindViewModel;
import billing.Bill;
import app.wind.chat.ChannelHelper;
import app.config.AppConfig;
import app.config.ConsentSettings;
import firebase.Resource2;
import detector.DetectorStatus;
import detector.DetectorStore;
import app.repository.Event;
import app.sollenex.FarcBillUtils;
import app.header.HeaderConfig;
import app.offers.HomeSection;
import app.line.LineOptionResponse;
import app.log.AppLog;
import api.request.LoginState;
import api.request.RegistrationResponse;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.Line;
import app.model2.PrivacyAgreementGroup;
import news.payload.NewsTrackingData;
import org.jetbrains.annotations.Nullable;
import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Parameters;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import app.config2.SimpleValueHolder;
import app.model5.Customer;
import app.model5.ProfileType;
import zaltevel.BaseConfigurationResponses;
import app.push.PushCampHelper;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.model8.Destination;
import dorvivo.DorviVoMetaData;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import app.util.ExtensionsKt;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NavigationViewModel extends WindViewModel implements SiaWebViewViewModel {

    /**
     * The no-argument constructor leaves this unset, and the header, route and flow methods
     * dereference it without a null check, so it must be assigned before any of them runs.
     */
    public RootCoordinator coordinator;

    public static final String TAG10 = "NavigationViewModel";

    public NavigationViewModel() {
    }

    public NavigationViewModel(RootCoordinator coordinator) {
        this();
        this.coordinator = coordinator;
    }

    public LiveData<Event<Destination>> getNavigationEventLiveData() {
        return repository.getDestinationEvent();
    }

    /**
     * True when the login is for one line of a multi-SIM account: the auto top-up is then offered
     * for that line only.
     */
    public boolean isElmeLinAvailable() {
        return repository.hasConnection();
    }

    // region SIA payment page (SiaWebViewViewModel): the current line's residual credit

    @Override
    public void fetchDebitResidualCredit(String brand) {
        // The second flag is always true, so callers choose only the brand; the result arrives
        // through getDebitResidualCredit.
        repository.fetchDebitsResidualCredit(brand, true);
    }

    @Override
    public LiveData<Resource2<String>> getDebitResidualCredit() {
        return repository.getDebitsResidualCredit();
    }

    /** Null without a current line. */
    @Override
    public Boolean isPreCurrentLine() {
        Line line = getCurrentLine();
        return line != null ? line.isPrepaid() : null;
    }

    /** Null without a current line or its credit; true for a credit of zero or below. */
    @Override
    public Boolean isZeroCredit() {
        Line line = getCurrentLine();
        Double credit = line != null ? line.getCredit() : null;
        // Compares as a double, so 0.0 and -1.5 give true while 0.01 gives false.
        return credit != null ? credit <= 0.0d : null;
    }

    // endregion

    public MutableLiveData<Resource2<BaseModel<String>>> getPushAgreementLiveData() {
        return repository.getErrors();
    }

    public LiveData<Resource2<ArrayList<String>>> getSpamDetectorListLiveData() {
        return repository.getSuggestions();
    }

    public MutableLiveData<Resource2<DorviVoMetaData>> getSpamDetectorLiveData() {
        return repository.getSpamDetectorLiveData();
    }

    public LiveData<Resource2<BaseConfigurationResponses>> getPromoLiveData() {
        return repository.getLineResult();
    }

    public void clearCache() {
        repository.clearCache();
    }

    @Nullable
    public AppConfig getAccountSettings() {
        return repository.getAppConfig();
    }

    /**
     * Reads the two-factor auth enabled flag from the app config. A missing config, object or
     * flag, and any exception during the lookup, all fall through to true.
     */
    public boolean isTariffEnabled() {
        try {
            AppConfig config = repository.getAppConfig();

            if (config != null && config.getTwoFactorAuth() != null && config.getTwoFactorAuth().getEnabled() != null) {
                return config.getTwoFactorAuth().getEnabled();
            }
        } catch (Exception ignore) {
        }

        return true;
    }

    public boolean isSecondaryEnabled() {
        return ExtensionsKt.isSecondaryEnabled(getAccountSettings());
    }

    public boolean isPrepaidAccount() {
        // The result comes from ExtensionsKt.isPrimaryEnabled on the possibly null account
        // settings.
        return ExtensionsKt.isPrimaryEnabled(getAccountSettings());
    }

    /**
     * The result comes from ExtensionsKt.isAutoRenewEnabled on the account settings.
     */
    public boolean isSecurityEnforced() {
        boolean value = ExtensionsKt.isAutoRenewEnabled(getAccountSettings());
        new StringBuilder().append("isSecurityEnforcementEnabled: ").append(value);
        return value;
    }

    public void setHeader(HeaderConfig config) {
        // Converts the header config with DalvaRaHeader.from before handing it to the
        // coordinator's navigation callback.
        coordinator.getNavigationCallback().manageHeader(DalvaRaHeader.from(config));
    }

    public void setHeaderBottomVisibility(boolean vis, boolean customVis) {
        coordinator.getNavigationCallback().headerAndFooterVisibility(vis, customVis);
    }

    public RootCoordinator.Route getCurrentRoute() {
        return coordinator.getCurrentRoute();
    }

    public void refreshData() {
        repository.refreshData();
    }

    public void resolveNavigation() {
        repository.resolveNavigation();
    }

    public void updateMsisdn(String msisdn) {
        // Stores the msisdn only once the limits LiveData holds a resource with data; before that
        // the call is dropped, not queued.
        if (repository.loadLimits().getValue() == null || repository.loadLimits().getValue().getData() == null) {
            return;
        }
        repository.setMsisdn(msisdn);
    }

    public void navigateTo(RootCoordinator.Route route) {
        // Same as navigate with no flow param, so chat gating and pending deeplink origin handling
        // still apply.
        navigate(route, null);
    }

    public void showRoute(RootCoordinator.Route route) {
        // Only updates the bottom bar for the route; it does not switch flows.
        coordinator.getNavigationCallback().manageBottomBar(route);
    }

    /**
     * Null routes are ignored, and chat routes stop here while isLineSuspended is true. Otherwise
     * ContextualDispatcher.reset runs before each switch, and navigateWithFlow picks the
     * coordinator call by whether args is present.
     */
    public void navigate(RootCoordinator.Route route, FlowParam args) {
        if (route == null) {
            return;
        }

        // Chat routes are not opened when the line's contract is ceased or KO
        if ((route == RootCoordinator.Route.CHAT_LIST
                || route == RootCoordinator.Route.CHAT_BOT
                || route == RootCoordinator.Route.ARCHIVED_CHAT_LIST)
                && isLineSuspended()) {
            return;
        }
        ContextualDispatcher.reset();
        navigateWithFlow(route, args);
    }

    /**
     * Null when there is no current line; otherwise the default config looks up the contract
     * matching the line and its integration stack.
     */
    public Contract getLineContract() {
        Contract contract = null;

        if (getCurrentLine() != null) {
            contract = getDefaultConfig().findContract(getCurrentLine(), getCurrentLine().getIntegrationStack());
        }

        return contract;
    }

    /**
     * False when there is no line or no contract; true only for a contract ceased for more than
     * six months or marked KO.
     */
    public boolean isLineSuspended() {
        Contract contract = getLineContract();
        return contract != null && (contract.isCeasedMoreSixMonths() || contract.isContractKo());
    }

    /**
     * Any throwable, including the one from a null current line, yields false instead of
     * propagating.
     */
    public boolean isLineFlagged() {
        try {
            return getCurrentLine().isNotMobile();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * With args, the coordinator gets the flow param directly and the pending repository param is
     * not read. Without args, a pending deeplink query with an origin key becomes NewsTrackingData
     * params on the route before the switch.
     */
    public final void navigateWithFlow(RootCoordinator.Route route, FlowParam args) {
        if (args != null) {
            // The root coordinator takes the G2 flow param; a G3-only one is carried over by value.
            coordinator.switchFlowByItemWithFlowParam(route, args instanceof it.wind.valvoNix.arch.FlowParam
                    ? (it.wind.valvoNix.arch.FlowParam) args : new SimpleValueHolder<>(args.getValue()));
            return;
        }

        // Without explicit args, the pending flow param is read from the repository's LiveData,
        // where setNavigationParams writes it.
        FlowParam params = repository.getFlowParamLiveData().getValue();

        // The pending flow value is read as a DeepLinkQueryFlowParam.
        DeepLinkQueryFlowParam deeplinkInfo = params != null ? (DeepLinkQueryFlowParam) params.getValue() : null;

        // Example: a query map {origin=[NAME]} with NAME a HomeSection constant gives
        // NewsTrackingData carrying that section; a map without origin leaves the route params
        // untouched.
        if (deeplinkInfo != null && deeplinkInfo.hasParams() && deeplinkInfo.getQueryMap().containsKey("origin")) {
            HomeSection origin = parseOriginParam(deeplinkInfo.getQueryMap());
            // The params are set on the route object itself, so they travel with it into
            // switchFlowByItem.
            route.setParams(new SimpleValueHolder<>(new NewsTrackingData(null, origin)));
        }

        coordinator.switchFlowByItem(route);
    }

    /**
     * Continues only when isNotInAMainActivityRoute holds for the current route and
     * isADeeplinkFromOtherActivity holds for the destination.
     */
    public void handleDeeplinkInBackStack(Destination accessDeeplink, int backStackEntryCount) {
        RootCoordinator.Route currentRoute = coordinator.getCurrentRoute();
        new StringBuilder().append("goToAValidRoute: currentRoute -> ").append(currentRoute).append(" back -> ").append(coordinator.getBackRoute());

        if (!coordinator.isNotInAMainActivityRoute(currentRoute) || !coordinator.isADeeplinkFromOtherActivity(accessDeeplink)) {
            return;
        }

        // With exactly one back stack entry the dashboard is opened; any other count leaves
        // navigation unchanged.
        if (backStackEntryCount == 1) {
            navigateTo(RootCoordinator.Route.DASHBOARD);
        }
    }

    public void onWrongRoute(Destination route) {
        // Stores the rejected destination as the selected one before falling back to the
        // dashboard.
        repository.setSelectedDestination(route);
        navigateTo(RootCoordinator.Route.DASHBOARD);
    }

    public String getSpamDetectorMetaDataRows() {
        String result = null;

        try {
            // A missing LiveData value or data throws inside the try and is logged, so the method
            // returns null; the warning log runs either way.
            result = getSpamDetectorLiveData().getValue().getData().getRows();
        } catch (Throwable throwable) {
            AppLog.logError("SpamDetector", throwable);
        }

        AppLog.logWarning("SpamDetector", "getSpamDetectorMetaDataRows rows = " + result);
        return result;
    }

    @Nullable
    public String getSpamDetectorTime() {
        String result = null;

        try {
            Resource2<DorviVoMetaData> resource = getSpamDetectorLiveData().getValue();

            if (resource != null && resource.getData() != null) {
                // Empty time strings are treated like missing ones and give null.
                if (!TextUtils.isEmpty(resource.getData().getTime()))
                    result = resource.getData().getTime();
            }
        } catch (Throwable throwable) {
            AppLog.logError("SpamDetector", throwable);
        }

        AppLog.logWarning("SpamDetector", "getSpamDetectorTime time = " + result);
        return result;
    }

    @Nullable
    public String getSpamDetectorRemoteDate() {
        String result = null;

        try {
            Resource2<DorviVoMetaData> resource = getSpamDetectorLiveData().getValue();

            if (resource != null && resource.getData() != null) {
                // Empty date strings are treated like missing ones and give null.
                if (!TextUtils.isEmpty(resource.getData().getDate()))
                    result = resource.getData().getDate();
            }
        } catch (Throwable throwable) {
            AppLog.logError("SpamDetector", throwable);
        }

        AppLog.logWarning("SpamDetector", "getSpamDetectorLastRemoteVersion date = " + result);
        return result;
    }

    public String getSpamDetectorRemoteVersion() {
        String result = null;

        try {
            // Any null along the chain is caught and logged, leaving the result null.
            result = getSpamDetectorLiveData().getValue().getData().getVersion();
        } catch (Throwable throwable) {
            AppLog.logError("SpamDetector", throwable);
        }

        AppLog.logWarning("SpamDetector", "getSpamDetectorLastRemoteVersion version = " + result);
        return result;
    }

    public LiveData<DetectorStatus> getLiveState() {
        // Null when no DetectorStore has been assigned to the public stateSource field.
        return stateSource != null ? stateSource.getStatusLive() : null;
    }

    public DetectorStore stateSource;

    public void setTariffCodes() {
        // Hands the codes from buildTariffCodes to repository.removeLines, so the list depends on
        // whether the current line is mobile.
        repository.removeLines(buildTariffCodes());
    }

    public LiveData<Resource2<List<LineOptionResponse>>> getAccountsLiveData() {
        return repository.loadBenefits();
    }

    public void resetSession() {
        resetSession(false, null);
    }

    /**
     * Teardown runs in order: repository logout, login state singleton reset, push campaign
     * logout, chat channel reset, then local session data. Navigation happens only after all of
     * them. A null or empty email goes to splash; otherwise onboarding opens in EMAIL_BIOMETRIC
     * mode with that email.
     */
    public void resetSession(boolean isNewUser, String email) {
        repository.logout();
        LoginState.getInstance().resetInstance();
        PushCampHelper.logoutPushcamp();
        ChannelHelper.resetInitialized();
        clearSessionData();

        if (TextUtils.isEmpty(email)) {
            navigateTo(RootCoordinator.Route.SPLASH);
        } else {
            SimpleValueHolder<OnBoardingFlowParam> params = new SimpleValueHolder<>(new OnBoardingFlowParam(OnBoardingMode.EMAIL_BIOMETRIC, email));
            // Goes through navigate, so ContextualDispatcher is reset as for any other route.
            navigate(RootCoordinator.Route.ON_BOARDING, params);
        }
    }

    public void registerSession() {
        repository.registerLoggedStart();
    }

    @NonNull
    public LiveData<Resource2<CheckPendingContractsAgreementsResult>> getLinesLiveData() {
        return repository.getAuthState();
    }

    @NonNull
    public MutableLiveData<Resource2<ContractAgreementsOrdered>> getContractAgreementsLiveData() {
        return repository.getSelectedPlan();
    }

    public void resetLines() {
        repository.dismiss();
    }

    /**
     * Both favorite methods share setCallerVisible and differ only in the flag passed.
     */
    public void enableLineFavorite(String lineId) {
        repository.setCallerVisible(true, lineId);
    }

    public void disableLineFavorite(String lineId) {
        repository.setCallerVisible(false, lineId);
    }

    public void saveContractAgreements(@NonNull ContractAgreementsOrdered agreements) {
        // Wraps the ordered agreements in a ContractAgreement before selecting it in the
        // repository.
        ContractAgreement compliance = new ContractAgreement(agreements);
        repository.selectContract(compliance);
    }

    public String getCustomerId() {
        try {
            // Any null along the limits LiveData chain is caught and turns into null.
            return repository.loadLimits().getValue().getData().getDbId();
        } catch (Throwable exception) {
            return null;
        }
    }

    public void loadAccounts() {
        // Triggers the load and discards the returned LiveData; observers use getAccountsLiveData,
        // which makes the same repository call.
        repository.loadBenefits();
    }

    public String getCurrentUserId() {
        String farcAccountId = FarcBillUtils.getStoredValue();
        // A non-empty stored Farc value wins; otherwise the customer id from the limits data is
        // used, and it may be null.
        return TextUtils.isEmpty(farcAccountId) ? getCustomerId() : farcAccountId;
    }

    public String getCurrentLineId() {
        try {
            return getCurrentLine().getLineIdValue();
        } catch (Throwable exception) {
            return null;
        }
    }

    /**
     * Needs both a user id and a line id; if either is empty nothing is stored. Both keys get the
     * same timestamp, which shouldCheckPushAgreement later reads back per account and per line.
     */
    public void updateLastAccess() {
        String accountId = getCurrentUserId();
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        String lineId = getCurrentLineId();
        if (TextUtils.isEmpty(lineId)) {
            return;
        }

        long accessTime = System.currentTimeMillis();
        repository.setLastUpdate(accountId, accessTime);
        repository.setLastUpdate(lineId, accessTime);
    }

    public void setNavigationParams(FlowParam args) {
        // navigateWithFlow reads this repository param back when it is called without args.
        repository.setFlowParam(args);
    }

    @NonNull
    public LiveData<Line> getCurrentLineLiveData() {
        return repository.getLineLiveData();
    }

    public Line getCurrentLine() {
        // Takes a snapshot of the LiveData value without observing; it can be null, which several
        // callers here check.
        return repository.getLineLiveData().getValue();
    }

    public LiveData<Line> getSelectedLineLiveData() {
        return repository.getSelectedLine();
    }

    public Line getSelectedLine() {
        return repository.getSelectedLine().getValue();
    }

    @NonNull
    public LiveData<Resource2<OfferDetail>> getAlertsLiveData() {
        return repository.getAlertsLiveData();
    }

    public String getBillingAccountIdOrEmpty() {
        // Never null: a missing line or billing account id gives the empty string.
        return (getCurrentLine() != null && getCurrentLine().getIdBillingAccountValue() != null) ? getCurrentLine().getIdBillingAccountValue() : "";
    }

    public Parameters getPreferredNumberInfo(Line line) {
        // Looks up the entry named Numero Preferito among the line's options;
        // getPreferredNumberOption does the same lookup among services.
        return ExtensionsKt.findOptionInAll(line, "Numero Preferito");
    }

    public Option getPreferredNumberOption(Line line) {
        return ExtensionsKt.findServiceInAll(line, "Numero Preferito");
    }

    @NonNull
    public LiveData<Resource2<Bill>> removeOffer(@NonNull Option option) {
        new StringBuilder().append("removeOffer: offerCode = ").append(option.getCodeName());
        List<RemoveOrder> removeOrders = buildRemoveOrders(option);
        // Sends the option's code name together with the remove orders built from its parameters;
        // the orders can be null.
        return repository.payBill(option.getCodeName(), removeOrders);
    }

    // Returns null when the option has no parameter with both id and value
    public final List<RemoveOrder> buildRemoveOrders(Option option) {
        List<RemoveOrder> removeOrders = null;

        // A null option is accepted and also returns null.
        if (option != null && !option.getParametersList().isEmpty()) {
            for (Parameters parameters : option.getParametersList()) {
                // Parameters with an empty code or value are skipped. Example: (A,1), (B,empty)
                // and (C,3) give two orders, A=1 and C=3.
                if (!TextUtils.isEmpty(parameters.getCode()) && !TextUtils.isEmpty(parameters.getValue())) {
                    if (removeOrders == null) {
                        removeOrders = new ArrayList<>();
                    }
                    new StringBuilder().append("removeOffer: id = ").append(parameters.getCode()).append(", value = ").append(parameters.getValue());
                    removeOrders.add(new RemoveOrder(parameters.getCode(), parameters.getValue()));
                }
            }
        }

        return removeOrders;
    }

    public LiveData<Resource2<List<LineOptionResponse>>> getAccountsStateLiveData() {
        return repository.loadOrders();
    }

    /**
     * Clears the user cache, login state and notifications, then turns remember-me off;
     * resetSession calls this after logout.
     */
    public final void clearSessionData() {
        repository.clearUserCache();
        repository.clearLoginState();
        repository.clearNotifications();
        repository.setRememberMe(false);
    }

    public MutableLiveData<Resource2<RegistrationResponse>> getHeaderStateLiveData() {
        return repository.getRegistrationResult();
    }

    /**
     * Never null: a missing resource or missing data gives a new empty list.
     */
    public ArrayList<String> getOptionsList() {
        Resource2<ArrayList<String>> response = getSpamDetectorListLiveData().getValue();

        if (response != null && response.getData() != null) {
            return response.getData();
        }

        return new ArrayList<>();
    }

    public void navigateBack2() {
        // Switches to the coordinator's back route without flow params, chat gating or a
        // dispatcher reset.
        coordinator.switchFlowByItem(coordinator.getBackRoute());
    }

    public void navigateToOnBoarding(SimpleValueHolder flowParams) {
        navigate(RootCoordinator.Route.ON_BOARDING, flowParams);
    }

    public boolean canNavigateTo(RootCoordinator.Route destination) {
        // True when the coordinator does not flag the destination as outside the main activity.
        return !coordinator.isNotInAMainActivityRoute(destination);
    }

    public boolean isAppLocked() {
        return repository.isLocked();
    }

    public void openRoute(Destination route) {
        repository.setDestination(route);
    }

    /**
     * Takes the first origin value and maps it by exact enum name, so origin=[NAME, OTHER] uses
     * NAME only. A missing key throws NullPointerException, and an empty list or an unknown name
     * throws as well.
     */
    public final HomeSection parseOriginParam(Map<String, List<String>> queryParametersMap) {
        List<String> origin = queryParametersMap.get("origin");
        Objects.requireNonNull(origin);
        return HomeSection.valueOf(origin.get(0));
    }

    public boolean hasMnpM2m(Line line) {
        // Checks whether the line carries the MNP_M2M token value.
        return Extensions.containTokenValue(line, FARC_MNP_M2M_TOKEN_NAME);
    }

    /**
     * Returns the configured target consents minus those Extensions.agreementsAccepted reports as
     * accepted. A missing config, settings or targets, and any throwable, give null rather than an
     * empty list. Example: targets [A, B, C] with [B] accepted give [A, C]; if all are accepted
     * the list is empty.
     */
    public List<String> filterZenbeTec(List<PrivacyAgreementGroup> items) {
        try {
            AppConfig config = repository.getAppConfig();

            ConsentSettings settings = config != null ? config.getPushconsensi() : null;

            if (settings == null) {
                return null;
            }

            List<String> targetConsents = settings.getTargetConsents();

            if (targetConsents == null || targetConsents.isEmpty()) {
                return null;
            }

            // Copies the targets so that removeAll leaves the config's own list unchanged.
            List<String> outcome = new ArrayList<>(settings.getTargetConsents());
            List<String> enabledFeatures = Extensions.agreementsAccepted(items);

            if (!enabledFeatures.isEmpty()) {
                outcome.removeAll(enabledFeatures);
            }

            return outcome;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * True only when push consents are enabled with targets, both ids exist, both intervals are
     * set, and first the account timestamp and then the line timestamp pass dateIsPriorOf against
     * their intervals. Any throwable gives false.
     */
    public boolean shouldCheckPushAgreement() {
        try {
            AppConfig config = repository.getAppConfig();

            ConsentSettings settings = config != null ? config.getPushconsensi() : null;

            if (settings == null) {
                return false;
            }

            Boolean isEnabled = settings.getEnabled();

            if (isEnabled == null || !isEnabled) {
                return false;
            }

            List<String> targetConsents = settings.getTargetConsents();

            if (targetConsents == null || targetConsents.isEmpty()) {
                return false;
            }

            String accountId = getCurrentUserId();
            if (TextUtils.isEmpty(accountId)) {
                return false;
            }
            String lineId = getCurrentLineId();
            if (TextUtils.isEmpty(lineId)) {
                return false;
            }

            Integer userInterval = settings.getAccountInterval();
            Integer lineInterval = settings.getLineInterval();

            if (userInterval == null) {
                return false;
            }
            if (lineInterval == null) {
                return false;
            }

            long lastUpdate = repository.getLastUpdateForAccount(accountId);
            AppLog.logWarning("PUSH_AGR", "--> lastUpdateForAccount " + accountId + " = " + lastUpdate + "; line in focus = " + lineId);
            // First run for this account: store the timestamp and skip the check
            if (lastUpdate == 0) {
                // Calls resetLastUpdate, then stores the current time under the account id, so the
                // next call has a timestamp to compare against.
                repository.resetLastUpdate();
                repository.setLastUpdate(accountId, System.currentTimeMillis());
                return false;
            }
            AppLog.logWarning("PUSH_AGR", "sto facendo il check del account " + accountId);
            // Only an account timestamp that passes dateIsPriorOf with the account interval leads
            // on to the line check; otherwise the method falls through to false.
            if (FunctionsKt.dateIsPriorOf(lastUpdate, userInterval)) {
                // Reads the line's timestamp through the same lookup, keyed by the line id that
                // updateLastAccess writes.
                long lastUpdateForLineId = repository.getLastUpdateForAccount(lineId);
                AppLog.logWarning("PUSH_AGR", "--> lastUpdateForLineId " + lineId + " = " + lastUpdateForLineId);
                AppLog.logWarning("PUSH_AGR", "sto facendo il check sulla linea " + lineId);
                return FunctionsKt.dateIsPriorOf(lastUpdateForLineId, lineInterval);
            }
        } catch (Throwable ignore) {
        }

        return false;
    }

    /**
     * Builds the offer detail code as the code name alone, or as codeName-pinfCode when a pinf
     * code exists; code X with pinf 7 gives X-7. A current line is required, since its contract
     * and line ids are read without a null check.
     */
    public void sendOfferInfo(Option option, String categoryId) {
        String codeName = option.getCodeName();
        String popzCode = option.getPopzCodeValue();
        String pinfCodeValue = TextUtils.isEmpty(option.getPinfCodeValue()) ? codeName : codeName + "-" + option.getPinfCodeValue();

        CatalogOfferDetailRequest request = new CatalogOfferDetailRequest(getCurrentLine().getContractId(), getCurrentLine().getLineIdValue(), pinfCodeValue, popzCode, null);

        repository.addCard(categoryId, request);
    }

    /**
     * Mobile lines get nine WSP/WSM codes followed by TIED; any other line, or no line, gets only
     * TIED.
     */
    @NonNull
    public final ArrayList<String> buildTariffCodes() {
        Line line = getCurrentLine();
        ArrayList<String> tariffCodes = new ArrayList<>();

        if (line != null && line.isMobile()) {
            tariffCodes.add("NO_WSP");
            tariffCodes.add("WSP");
            tariffCodes.add("WSM_BASIC");
            tariffCodes.add("WSM_BASIC_UNTIED");
            tariffCodes.add("WSM_PLUS");
            tariffCodes.add("WSM_PLUS_UNTIED");
            tariffCodes.add("WSM_TE");
            tariffCodes.add("WSP_TIED");
            tariffCodes.add("WSP_UNTIED");
        }

        tariffCodes.add("TIED");

        return tariffCodes;
    }

    private static final String FARC_MNP_M2M_TOKEN_NAME = "MNP_M2M";

    /**
     * Returns FALSE without a current line. Otherwise the line is business if it has the FARC_MB
     * token, if the customer counts as micro business, or if its profile type is MICRO_BUSINESS.
     */
    public Boolean isBusinessLine() {
        Line line = getCurrentLine();
        if (line == null) {
            return Boolean.FALSE;
        }

        Customer customer = LoginState.getInstance().getProfile().findCustomerByLine(line);
        // A null customer, or one without personal data, keeps the CONSUMER default for the
        // profile type check.
        ProfileType userType = ProfileType.CONSUMER;
        if (customer != null && customer.getPersonalData() != null) {
            userType = customer.getPersonalData().getProfileType();
        }

        return Extensions.containTokenValue(line, "FARC_MB") || app.util.FunctionsKt.isMicroBusiness(customer) || userType == ProfileType.MICRO_BUSINESS;
    }


}
