/*
 * Routes the app's screens through a RootCoordinator and forwards data requests and LiveData
 * lookups to the mWindManager inherited from WindViewModel. Navigation enters through goTo and
 * goToWithParam. These dismiss pending Will delays, send link-news offers to their deep link, and
 * otherwise switch flows, possibly replacing the route with a news item opened from the landing
 * page. The landing sequence runs landing, then fetchLanding on the main thread, and the mapping
 * built by setupLandingPageObserver then picks LANDING or DASHBOARD from the fetched result, but
 * only while something observes that mapping. The accessType field is shared across these steps
 * and decides whether push or deep link entry keeps its own destination.
 */
package it.wind.valvoNix.arch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.Event;
import api.request.LoginState;
import api.request.RegistrationResponse;
import firebase.ErrorDetail2;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.landing3.ShopLink;
import app.landing3.ChannelIconRenderer;
import app.landing3.LandingOutput;
import app.model2.CheckPendingContractsAgreementsResult;
import app.config.ConsentSettings;
import app.config.AppConfig;
import app.api.model.BaseModel;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.PrivacyAgreementGroup;
import app.model2.Line;
import it.midetra.pushcampsdk.domain.ShopNews;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.WillDelayManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route;
import it.wind.valvoNix.flows.myline.account.AccountUtilsKt;
import app.model8.Destination;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.models.OfferKt;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.helpers.TriggersWrapper;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.eime.EimeManager;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import app.model3.CheckPremiumChatResponse;

import zaltevel.BaseConfigurationResponses;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NavigationViewModel extends WindViewModel {

    private static final String TAG = "NavigationViewModel";
    /**
     * Assigned only by the one-argument constructor, and every navigation method dereferences it,
     * so an instance made with the no-argument constructor needs it set before any navigation
     * call.
     */
    public RootCoordinator mRootCoordinator;
    MutableLiveData<Route> routeLiveData = new MutableLiveData<>();
    /**
     * Starts as a MutableLiveData that never emits. setupLandingPageObserver and
     * setmLandingPageLiveData replace the reference, so observers attached to the earlier instance
     * keep watching that earlier instance.
     */
    private LiveData<LandingOutput> mLandingPageLiveData = new MutableLiveData<>();

    /**
     * Starts at FIRST and is read by landing, the landing mapping and isFromDeeplink.
     * setAccessAndNavigateTo resets it to DEFAULT, and a deauthorized logout resets it to FIRST.
     */
    private int accessType = Constants.AccessType.FIRST;

    public NavigationViewModel() {
    }

    public NavigationViewModel(RootCoordinator rootCoordinator) {
        this.mRootCoordinator = rootCoordinator;
    }

    public void setItemAsCurrentMenuItem(Route route) {
        mRootCoordinator.getNavigationCallback().manageBottomBar(route);
    }

    public void setCurrentHeader(DalvaRaHeader header) {
        mRootCoordinator.getNavigationCallback().manageHeader(header);
    }

    public void goTo(Route route) {
        goToWithParam(route, null);
    }

    public void goToSignIn(NavigationFlowParam flowParam) {
        goToWithParam(Route.ON_BOARDING, flowParam);
    }

    /**
     * A null route is ignored. Every other call dismisses WillDelayManager's pending items first,
     * even when link news then hands off to a deep link instead of switching flows.
     */
    public void goToWithParam(Route route, FlowParam flowParam) {

        if (route == null) return;

        WillDelayManager.dismissAll();

        if (navigateToLinkNews(route, flowParam)) return;

        navigateToWithParam(route, flowParam);
    }

    /**
     * Returns true only for an OFFERS route whose param wraps an ValmeNexParam holding link news
     * with a non-empty deep link. The receipt and read mark are still sent when the deep link is
     * empty, and the normal navigation then follows.
     */
    private boolean navigateToLinkNews(Route route, FlowParam flowParam) {
        if (Route.OFFERS == route && flowParam != null && flowParam.getParam() instanceof ValmeNexParam) {
            ValmeNexParam valmeNexParam = (ValmeNexParam) flowParam.getParam();
            if (OfferKt.isLinkNews(valmeNexParam.getNews())) {
                // May be null when there is no current line, and it is still passed to the receipt
                // and read-mark calls.
                String accountId = getCurrentLineId();
                PushCampHelper.sendNotificationReceipt("news_details_cta", accountId, valmeNexParam.getNews().getReceiptData());
                PushCampHelper.setNewsIsRead(accountId, valmeNexParam.getNews());
                String deepLink = valmeNexParam.getNews().getDeepLink();
                if (!TextUtils.isEmpty(deepLink)) {
                    // The deep link is parsed into an intent route and posted through
                    // mWindManager, so whatever observes getIntentRoute performs the navigation,
                    // not the coordinator here.
                    setIntentRoute(DeepLinkQueryFlowParam.newInstance(deepLink, mWindManager).getIntentRoute());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An explicit param is passed to the coordinator as is. Without one, the pending intent param
     * is inspected, and a landing deep link with a news id overrides the requested route. For
     * example, goTo(DASHBOARD) while the intent param holds fromLanding=true and newsId=N opens
     * OFFERS with ValmeNexParam(current line id, N, LANDING).
     */
    private void navigateToWithParam(Route route, FlowParam flowParam) {

        if (flowParam != null) {
            mRootCoordinator.switchFlowByItemWithFlowParam(route, flowParam);

        } else {

            FlowParam mFlowParam = mWindManager.getIntentParam().getValue();
            String landingNewsExpanded = isNewsFromLanding(mFlowParam);

            if (!TextUtils.isEmpty(landingNewsExpanded)) {
                // Cleared before switching so the same landing news is not reopened by the next
                // navigation without a param.
                mWindManager.setIntentParam(null);

                mRootCoordinator.switchFlowByItemWithFlowParam(
                        Route.OFFERS,
                        new NavigationFlowParam(
                                new ValmeNexParam(
                                        getCurrentLineId(),
                                        landingNewsExpanded,
                                        OpenNewsOrigin.LANDING
                                )
                        )
                );
                return;
            }

            mRootCoordinator.switchFlowByItem(route);
        }
    }

    /**
     * The news id of a deep link opened from the landing page (fromLanding=true and a newsId in the
     * intent param), or null for any other param.
     */
    private static String isNewsFromLanding(FlowParam flowParam) {
        if (flowParam == null || !(flowParam.getParam() instanceof DeepLinkQueryFlowParam)) {
            return null;
        }
        DeepLinkQueryFlowParam deepLink = (DeepLinkQueryFlowParam) flowParam.getParam();
        // Boolean.parseBoolean returns false for null or for any text other than "true" in any
        // case, so a missing flag counts as not from landing.
        boolean fromLanding = Boolean.parseBoolean(deepLink.getValue(Constants.DeepLinkParams.DEEPLINK_PARAM_FROM_LANDING_KEY));
        return fromLanding ? deepLink.getValue(Constants.DeepLinkParams.DEEPLINK_PARAM_NEWS_ID) : null;
    }

    public boolean isCurrentRoute(Route route) {
        return mRootCoordinator.isCurrentRoute(route);
    }

    public Route getCurrentRoute() {
        return mRootCoordinator.getCurrentRoute();
    }

    /**
     * Switches straight to the back route, skipping goToWithParam, so there is no Will dismissal,
     * no link-news or landing-news check and no null-route guard at this level.
     */
    public void goBack() {
        mRootCoordinator.switchFlowByItem(mRootCoordinator.getBackRoute());
    }

    public void setHeaderAndFooterVisibility(boolean headerVisibility, boolean footerVisibility) {
        mRootCoordinator.getNavigationCallback().headerAndFooterVisibility(headerVisibility, footerVisibility);
    }

    /**
     * Navigates to the back route only when the current route is outside the main activity and the
     * intent route is a deep link from another activity. Otherwise nothing happens.
     */
    public void goToAValidRoute(Destination intentRoute) {
        Route current = mRootCoordinator.getCurrentRoute();

        String logText = "goToAValidRoute: " + "currentRoute -> " + current + " back -> " + mRootCoordinator.getBackRoute();

        if (mRootCoordinator.isNotInAMainActivityRoute(current) && mRootCoordinator.isADeeplinkFromOtherActivity(intentRoute)) {
            goTo(mRootCoordinator.getBackRoute());
        }
    }

    public LiveData<Event<Destination>> getIntentRoute() {
        return mWindManager.getIntentRoute();
    }

    public void setIntentRoute(Destination value) {
        mWindManager.setIntentRoute(value);
    }

    /**
     * Starts the same fetch as fetchLineOptionLiveData but discards the returned LiveData. Results
     * are read through getLineOption.
     */
    public void fetchLineOption() {
        mWindManager.fetchLineOptionForCurrentLine();
    }

    public LiveData<Resource2<List<app.line.LineOptionResponse>>> fetchLineOptionLiveData() {
        return mWindManager.fetchLineOptionForCurrentLine();
    }

    public LiveData<Resource2<List<app.line.LineOptionResponse>>> getLineOption() {
        return mWindManager.getLineOptionForCurrentLine();
    }

    public MutableLiveData<Resource2<RegistrationResponse>> getRegisterLoggedLiveData() {
        return mWindManager.getRegistrationLogged();
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessor) {
        accessType = accessor;
    }

    public boolean isFromDeeplink() {
        return accessType == Constants.AccessType.DEEPLINK;
    }

    public LiveData<ShopNews> getCurrentLandingNews() {
        return mWindManager.currentLandingPageNews();
    }

    public void checkContractAgreements() {
        mWindManager.checkContractAgreements();
    }

    @org.jetbrains.annotations.Nullable
    public LiveData<LandingOutput> getCurrentLanding() {
        return mWindManager.currentLandingPage();
    }

    public void fetchContractAgreements() {
        mWindManager.fetchContractAgreements();
    }

    /**
     * Acts only for the Wind brand and for a line that is not ceased or in activation. EimeManager
     * resolves the phone and customer id to a value, and on success that value, cast to String,
     * starts the premium chat fetch that getIsPremiumLiveData exposes. Failure is ignored, so that
     * LiveData keeps its earlier value.
     */
    public void fetchIsPremium(String phone, String customerId) {
        if (app.brand.SessionState.Companion.getInstance().isWind()) {
            if(Extensions.isCeasedOrInActivation(getCurrentLineValue()))
            {
                return;
            }
            EimeManager.getInstance(mWindManager).loadHashedTriplettaByMsisdn(phone, customerId, new Result() {
                @Override
                protected void onSuccess(final Object obj) {
                    mWindManager.fetchHasPremiumChat((String) obj);
                }

                @Override
                protected void onFail(Object obj) {

                }
            });
        }
    }

    public void fetchWillConfiguration(String lineId) {
        // Fetches only when a session exists and has a customer id.
        if (mWindManager.getCurrentSession() != null && mWindManager.getCurrentSession().getCustomerId() != null) {
            mWindManager.fetchWillConfiguration(lineId);
        }
    }


    /**
     * Returns null for other brands, so callers must check the result before observing it.
     */
    public LiveData<Resource2<BaseModel<CheckPremiumChatResponse>>> getIsPremiumLiveData() {
        if (app.brand.SessionState.Companion.getInstance().isWind()) {
            return mWindManager.getHasPremiumChat();
        }
        return null;
    }

    /**
     * Reads the current value synchronously instead of observing it. It returns false for other
     * brands, before any response has arrived, or when the resource, its model or the inner data
     * is null.
     */
    public boolean getIsPremium() {
        Resource2<BaseModel<CheckPremiumChatResponse>> response;
        if (app.brand.SessionState.Companion.getInstance().isWind()) {
            response = mWindManager.getHasPremiumChat().getValue();
        } else {
            return false;
        }

        if (response == null || response.getData() == null || response.getData().getData() == null)
            return false;
        Boolean isPremium = response.getData().getData().getPremium();

        return isPremium;
    }

    @NonNull
    public MutableLiveData<Resource2<ContractAgreementsOrdered>> getContractAgreements() {
        return mWindManager.contractAgreements();
    }

    /**
     * The ordered agreements are wrapped in a ContractAgreement request, and the outcome is
     * published through getUpdateContractsAgreement.
     */
    public void updateContractsAgreement(@org.jetbrains.annotations.NotNull ContractAgreementsOrdered contractAgreements) {
        ContractAgreement request = new ContractAgreement(contractAgreements);
        mWindManager.updateContractAgreements(request);
    }

    public void postRegistrationLogged() {
        mWindManager.registerLoggedStart();
    }

    @NonNull
    public LiveData<Resource2<CheckPendingContractsAgreementsResult>> getCheckContractAgreements() {
        return mWindManager.getCheckContractAgreements();
    }

    public MutableLiveData<Resource2<BaseModel<String>>> getUpdateContractsAgreement() {
        return mWindManager.getUpdateContractResponse();
    }

    public LiveData<Resource2<BaseConfigurationResponses>> getWillConfiguration() {
        return mWindManager.getWillConfiguration();
    }

    public LiveData<LandingOutput> getmLandingPageLiveData() {
        return mLandingPageLiveData;
    }

    public void setmLandingPageLiveData(LiveData<LandingOutput> mLandingPageLiveData) {
        this.mLandingPageLiveData = mLandingPageLiveData;
    }

    public Line getCurrentLineValue() {
        return mWindManager.getCurrentLine().getValue();
    }

    /**
     * Any throwable, such as the one raised when the current line has no value, yields null.
     * Callers like checkPushConsent and updateZenbeTecValues treat a null or empty id as no line.
     */
    public String getCurrentLineId()
    {
        try {

            return mWindManager.getCurrentLine().getValue().getId();
        } catch (Throwable ex)
        {
            //An error has occured
        }

        return null;
    }

    /**
     * Returns null when the customer LiveData, its resource data or the id chain cannot be read.
     */
    public String getCurrentCustomerId()
    {
        try {
            return mWindManager.getCustomer().getValue().getData().getId();
        } catch (Throwable ex)
        {
            //An error has occured
        }

        return null;
    }

    public void showProgress(String debugTag) {
        mWindManager.setShowProgress(true,debugTag);
    }

    public void hideProgress(String debugTag) {
        mWindManager.setShowProgress(false, debugTag);
    }

    public boolean isPermissionsCalled() {
        return mWindManager.isPermissionsCalled();
    }

    public void setPermissionsCalled() {
        mWindManager.setPermissionsCalled();
    }

    /**
     * Replaces mLandingPageLiveData with a lazy Transformations.map over getLandingPageV2. The
     * lambda runs only while the new LiveData has an active observer, and it navigates as a side
     * effect once for each emitted result. The mapped value is the result's data.
     */
    public void setupLandingPageObserver() {
        mLandingPageLiveData = Transformations.map(mWindManager.getLandingPageV2(), result -> {

            if (result instanceof Success) {
                //success

                StringBuilder logText = new StringBuilder();
                logText.append("landing result -> ").append(result.toString());

                if (result.getData() != null) {
                    // The landing page is shown only when it has a page and landingIsAllowed
                    // returns true. Otherwise the dashboard is shown, unless push or deeplink
                    // access keeps its own destination.
                    boolean disableLandingStrategy = Extensions.landingIsAllowed(result.getData(), accessType);
                    if (result.getData().getPage() == null || !disableLandingStrategy) {
                        if (accessType != Constants.AccessType.PUSH_PUSHCAMP && accessType != Constants.AccessType.DEEPLINK) {
                            setAccessAndNavigateTo(RootCoordinator.Route.DASHBOARD);
                            mWindManager.requestUpdateDashboard();
                        }
                        return result.getData();
                    }
                    // Before navigating to LANDING, the rating event is pushed and the output is
                    // stored, so getCurrentLanding returns this page.
                    mWindManager.pushRatingEvent();
                    mWindManager.currentLandingPage(result.getData());

                    Log.e("switchFlowByItem", "landing result -> " + result.toString());
                    setAccessAndNavigateTo(RootCoordinator.Route.LANDING);

                    return result.getData();

                }

            } else if (result instanceof Failure) {
                //failure

                StringBuilder logText = new StringBuilder();
                logText.append("landing result -> ").append(result.toString());

                String errorCode = null;
                ErrorDetail2 error = result.getError();
                if (error != null) {
                    errorCode = error.getCode();
                    if (error.getFirebaseError() != null) mWindManager.setFirebaseErrorTracking(error.getFirebaseError());
                }

                // The code is converted with 0 as the fallback, so a missing code is not 401 and
                // sends the user to the dashboard. On 401 no navigation happens and accessType is
                // left unchanged.
                if (401 != Extensions.convertToInt(errorCode, 0)) {
                    setAccessAndNavigateTo(Route.DASHBOARD);
                    mWindManager.requestUpdateDashboard();
                }

                // A failure maps to whatever data it carries, possibly null.
                return result.getData();
            }
            // Other result types, and a Success result whose getData() is null, map to null.
            return null;

        });
    }

    /**
     * Resets accessType to DEFAULT first, so later landing results and landing calls no longer
     * treat the session as a push or deep link entry.
     */
    private void setAccessAndNavigateTo(Route route) {
        setAccessType(Constants.AccessType.DEFAULT);
        goTo(route);
    }

    /**
     * Runs on the main thread, posted from landing, and hides the progress that landing showed.
     * The request stays an empty ShopLink unless the news has a deep link, in which case it uses
     * the tablet image or the shop window URL according to R.bool.isTablet. The news, or null, is
     * stored as the current landing news, and the response arrives in getLandingPageV2, which
     * setupLandingPageObserver maps.
     */
    private void fetchLanding(boolean isSME, ChannelIconRenderer deviceDisplayType, ShopNews shopNews, boolean isMessageReceived,
                              Context context) {
        hideProgress("NavigationViewModel");

        ShopLink landingPageRequest = new ShopLink();
        if (shopNews != null && shopNews.getDeepLink() != null) {
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            landingPageRequest = new ShopLink((isTablet ? shopNews.getTabletImageUrl() : shopNews.getShopWindowUrl()),
                    shopNews.getTriggerName(), shopNews.getDeepLink());
            mWindManager.currentLandingPageNews(shopNews);
        } else {
            mWindManager.currentLandingPageNews(null);
        }

        // Stays empty unless the line is digital and has a billing account.
        String lineId = "";
        // Needs a current line, because getCurrentLineValue is dereferenced here without a null
        // check.
        if (getCurrentLineValue().isDigitalLine() && getCurrentLineValue().getIdBillingAccount() != null) {
            lineId = getCurrentLineValue().getIdBillingAccount();
        }
        // The first argument is true when the session is not authenticated with credentials.
        mWindManager.fetchLandingPageV2(!mWindManager.isAuthenticationWithCredential(), isSME, FunctionsKt.getDeviceDisplayInformation(context),
                isMessageReceived, landingPageRequest, lineId);
    }

    /**
     * There are three cases. A chat that was not opened by deep link goes straight to the
     * dashboard. Deep link or push entry does nothing and keeps that entry's destination, so
     * isChat with accessType DEEPLINK also does nothing. Any other entry shows progress and asks
     * TriggersWrapper for the current line's contextual message and news before fetching the
     * landing page.
     */
    public void landing(boolean isChat, boolean isSME, ChannelIconRenderer deviceDisplayInfo, Context context) {
        if (isChat && accessType != Constants.AccessType.DEEPLINK) {
            goTo(RootCoordinator.Route.DASHBOARD);
            mWindManager.requestUpdateDashboard();
        } else if (accessType == Constants.AccessType.DEEPLINK || accessType == Constants.AccessType.PUSH_PUSHCAMP) {
        } else {
            showProgress("NavigationViewModel");
            TriggersWrapper.getInstance().getContextualPageObjects(mWindManager.getCurrentLine().getValue().getId(), new Result<Map<TriggersWrapper.TriggerType, Object>, Object>() {
                @Override
                protected void onFail(Object obj) {
                    // The callback thread is not assumed, so posting to the main looper keeps
                    // fetchLanding on the main thread. On failure the page is fetched with no news
                    // and no message.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        fetchLanding(isSME, deviceDisplayInfo, null, false, context);
                    });
                }

                @Override
                protected void onSuccess(Map<TriggersWrapper.TriggerType, Object> triggerTypeMap) {

                    // The message only sets isMessageReceived. Both casts rely on the map holding
                    // these types under these keys, and an absent key gives null.
                    final ChannelMessage msg = (ChannelMessage) triggerTypeMap.get(TriggersWrapper.TriggerType.MESSAGE);

                    final ShopNews news = (ShopNews) triggerTypeMap.get(TriggersWrapper.TriggerType.NEWS);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        fetchLanding(isSME, deviceDisplayInfo, news, msg != null, context);
                    });
                }

            });
        }
    }

    public void performLogout() {
        performLogout(false, null);
    }

    /**
     * Clears session state in WindManager, LoginState, DataManager, PushCamp and Eime, then the
     * enrich authentication flags. An empty or null identifier leads to SPLASH. Otherwise
     * onboarding opens in EMAIL_BIOMETRIC mode with that identifier.
     */
    public void performLogout(boolean isSmDeauthorized, String identifierForType) {

        mWindManager.logout();
        LoginState.getInstance().resetInstance();
        DataManager.getInstance().logout();
        PushCampHelper.onLogout();
        EimeHelper.onLogout();

        // Enrich reset
        resetLimitationFlowForEnrich();

        if (isSmDeauthorized) {
            setAccessType(Constants.AccessType.FIRST);
        }

        if (TextUtils.isEmpty(identifierForType)) {
            goTo(Route.SPLASH);
            return;
        }

        goToWithParam(Route.ON_BOARDING, new NavigationFlowParam<>(
                        new OnBoardingFlowParam(
                                OnBoardingMode.EMAIL_BIOMETRIC,
                                identifierForType
                        )
                )
        );
    }

    private void resetLimitationFlowForEnrich() {
        mWindManager.clearAuthenticationForLineOnMultiSimAccount();
        mWindManager.clearAuthenticationWithCredential();
        mWindManager.clearAuthenticationType();
        // Also resets the selective recharge pop-up flag, so the next session starts with it off.
        mWindManager.setSelectiveRechargePopUpShow(false);
    }

    /**
     * Prefers the value from getHolderCfPIva and falls back to the current customer id when that
     * is empty. It can still return null.
     */
    public String getAccountId()
    {
        String hashedHolderCFPIVA = AccountUtilsKt.getHolderCfPIva();
        if(TextUtils.isEmpty(hashedHolderCFPIVA))
            hashedHolderCFPIVA = getCurrentCustomerId();
        return hashedHolderCFPIVA;
    }

    /**
     * Returns the configured target consents minus those accepted in lineAgreementData. For
     * example, targets [A, B, C] with [B] accepted give [A, C]. It returns null when there is no
     * config, no pushconsensi or an empty target list, or when anything throws.
     */
    public List<String> calculateAgreementsToAccept(List<PrivacyAgreementGroup> lineAgreementData)
    {
        try
        {
            ConsentSettings contractMessagingConfig = null;
            AppConfig config = mWindManager.getCurrentAppConfig();
            if (config != null) {
                contractMessagingConfig = config.getPushconsensi();
            }
            if(contractMessagingConfig == null){
                return null;
            }

            List<String> contractMessagingAgreements = contractMessagingConfig.getTargetConsents();
            if(contractMessagingAgreements == null || contractMessagingAgreements.isEmpty()){
                return null;
            }

            // Copying keeps removeAll from changing the list held by the config. removeAll drops
            // every occurrence of each accepted consent.
            List<String> agreementsToAccept = new ArrayList<>(contractMessagingConfig.getTargetConsents());

            List<String> agreementsAccepted = Extensions.agreementsAccepted(lineAgreementData);
            if(!agreementsAccepted.isEmpty())
            {
                agreementsToAccept.removeAll(agreementsAccepted);
            }

            return agreementsToAccept;
        } catch (Throwable ex)
        {
            //An error has occured
        }
        return null;
    }

    /**
     * Returns true only when push consent is enabled with targets, account and line ids exist,
     * both intervals are set, and both the account and the line timestamps pass dateIsPriorOf with
     * their own interval. Any missing piece or any throwable gives false.
     */
    public boolean checkPushConsent()
    {
        boolean retVal = false;
        try
        {
            ConsentSettings contractMessagingConfig = null;
            AppConfig config = mWindManager.getCurrentAppConfig();
            if (config != null) {
                contractMessagingConfig = config.getPushconsensi();
            }
            if(contractMessagingConfig == null){
                return retVal;
            }

            Boolean enabled = contractMessagingConfig.getEnabled();
            if(enabled == null || !enabled){
                return retVal;
            }

            List<String> contractMessagingAgreements = contractMessagingConfig.getTargetConsents();
            if(contractMessagingAgreements == null || contractMessagingAgreements.isEmpty()){
                return retVal;
            }

            String accountId = getAccountId();
            if(TextUtils.isEmpty(accountId)) return retVal;

            String lineId = getCurrentLineId();
            if (TextUtils.isEmpty(lineId)) return retVal;

            Integer updateInterval = contractMessagingConfig.getAccountInterval();
            Integer nextUpdateInterval = contractMessagingConfig.getLineInterval();

            if(updateInterval == null) return retVal;
            if(nextUpdateInterval == null) return retVal;

            long epochDelta = mWindManager.getZenbeTecLastUpdateForId(accountId);
            // A stored 0 is treated as no record. All stored timestamps are wiped, and the
            // account's timestamp is set to now plus updateInterval minutes; for example, an
            // interval of 60 stores now + 3,600,000 ms.
            if(epochDelta == 0){
                mWindManager.deleteAllZenbeTecUpdates();

                epochDelta = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(updateInterval);
                mWindManager.updateZenbeTecLastUpdateForId(accountId, epochDelta);
            }

            if (FunctionsKt.dateIsPriorOf(epochDelta, updateInterval)){
                // The line's timestamp is read and checked against the line interval only after
                // the account check passes, and that second check becomes the result.
                epochDelta = mWindManager.getZenbeTecLastUpdateForId(lineId);
                retVal = FunctionsKt.dateIsPriorOf(epochDelta, nextUpdateInterval);
            }

        } catch (Throwable ex)
        {
            //An error has occured
        }
        return retVal;
    }

    /**
     * Stamps the account and the line with the same current time. It returns early if either id is
     * empty, so neither is ever updated alone.
     */
    public void updateZenbeTecValues()
    {
        String accountId = getAccountId();
        if(TextUtils.isEmpty(accountId)) return;

        String lineId = getCurrentLineId();
        if (TextUtils.isEmpty(lineId)) return;

        long epochMilli = System.currentTimeMillis();

        mWindManager.updateZenbeTecLastUpdateForId(accountId, epochMilli);
        mWindManager.updateZenbeTecLastUpdateForId(lineId, epochMilli);
    }

    public void cleanLandingData() {
        mWindManager.clearLandingPageV2();
    }
}
