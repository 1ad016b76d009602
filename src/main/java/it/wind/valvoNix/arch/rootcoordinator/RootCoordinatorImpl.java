/*
 * Routes the app between its feature flows: a Route value is turned into one child Coordinator,
 * built with its own navigator and FlowListener and then started with or without a FlowParam. Both
 * switch methods follow one order. They release the old child's dependency component, then set
 * header, footer and content constraint through the NavigationCallback while currentRoute still
 * holds the old route, then start the new flow, and last update backRoute and currentRoute. The
 * shared state is mChildCoordinator, which every init method overwrites, and mChildFlow, which
 * getCoordinator builds by reflection and caches for the G3 flows. Listener callbacks re-enter
 * switchFlowByItem or initDrasaTix, and screens fetch, reuse or build their coordinator through
 * getChildCoordinator.
 */
package it.wind.valvoNix.arch.rootcoordinator;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.analyticsmanager.WillDelayManager;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.coordinator.Coordinator;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.arch.SolroNoCoordinator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.arch.SolroNoNavigator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.ChatBotCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.ChatBotNavigator;
import it.wind.valvoNix.flows.chat.chatlistflow.arch.ChatListCoordinator;
import it.wind.valvoNix.flows.chat.chatlistflow.arch.ChatListNavigator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardNavigator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.arch.InterstitialCoordinator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.arch.InterstitialNavigator;
import it.wind.valvoNix.flows.dashboard.drasatix.arch.SplashCoordinator;
import it.wind.valvoNix.flows.dashboard.drasatix.arch.SplashNavigator;
import it.wind.valvoNix.flows.dashboard.cyrelor.arch.WindayCoordinator;
import it.wind.valvoNix.flows.dashboard.cyrelor.arch.WindayNavigator;
import it.wind.valvoNix.flows.landing.arch.LandingCoordinator;
import it.wind.valvoNix.flows.landing.arch.LandingNavigator;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.CyviVoDetailsCoordinator;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.CyviVoDetailsNavigator;
import it.wind.valvoNix.flows.myline.account.arch.AccountCoordinator;
import it.wind.valvoNix.flows.myline.account.arch.AccountNavigator;
import it.wind.valvoNix.flows.myline.installment.arch.InstallmentCoordinator;
import it.wind.valvoNix.flows.myline.installment.arch.InstallmentNavigator;
import it.wind.valvoNix.flows.myline.lineinfoflow.arch.LineInfoCoordinator;
import it.wind.valvoNix.flows.myline.lineinfoflow.arch.LineInfoNavigator;
import it.wind.valvoNix.flows.myline.selsanex.arch.MovementsCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.arch.MovementsNavigator;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.flows.myticket.myticketflow.arch.MyTicketCoordinator;
import it.wind.valvoNix.flows.myticket.myticketflow.arch.MyTicketNavigator;
import app.model8.Destination;
import it.wind.valvoNix.flows.news.zalsavia.arch.NewsCoordinator;
import it.wind.valvoNix.flows.news.zalsavia.arch.NewsNavigator;
import it.wind.valvoNix.flows.offer.abroadflow.arch.AbroadCoordinator;
import it.wind.valvoNix.flows.offer.abroadflow.arch.AbroadNavigator;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersNavigator;
import it.wind.valvoNix.flows.onboarding.onboardingflow.arch.OnBoardingCoordinator;
import app.onboarding.OnBoardingFlowParam;
import app.config2.SimpleValueHolder;
import app.entrypoint.NavigatorAdapter;
import entrypoint.EntryPoint;
import entrypoint.SecurityFlowController;
import uploaddocument.UploadDocumentRouter;
import entrypoint.SecurityFlowParam;
import it.wind.valvoNix.flows.onboarding.onboardingflow.arch.OnBoardingNavigator;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.arch.DrabeMexCoordinator;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.arch.DrabeMexNavigator;
import it.wind.valvoNix.flows.profile.brivatia.arch.AccordsCoordinator;
import it.wind.valvoNix.flows.profile.brivatia.arch.AccordsNavigator;
import it.wind.valvoNix.flows.profile.econtoflow.arch.QuanedexCoordinator;
import it.wind.valvoNix.flows.profile.econtoflow.arch.QuanedexNavigator;
import it.wind.valvoNix.flows.profile.velbelor.arch.PaymentDataCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.arch.PaymentDataNavigator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.arch.PaymentMethodsCoordinator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.arch.PaymentMethodsNavigator;
import it.wind.valvoNix.flows.profile.personaldataflow.arch.PersonalDataCoordinator;
import it.wind.valvoNix.flows.profile.personaldataflow.arch.PersonalDataNavigator;
import it.wind.valvoNix.flows.profile.profileflow.arch.ProfileCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.arch.ProfileNavigator;
import it.wind.valvoNix.flows.settings.settingsflow.arch.SettingsCoordinator;
import it.wind.valvoNix.flows.settings.settingsflow.arch.SettingsNavigator;
import it.wind.valvoNix.flows.topup.elnovia.arch.TopUpCoordinator;
import it.wind.valvoNix.flows.topup.elnovia.arch.TopUpNavigator;
import it.wind.valvoNix.flows.topup3.topup3flow.arch.TopUp3Coordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.arch.TopUp3Navigator;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.arch.DradaRexCoordinator;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.arch.DradaRexNavigator;
import it.wind.valvoNix.flows.ralraro.usshopflow.arch.RalraRoCoordinator;
import it.wind.valvoNix.flows.ralraro.usshopflow.arch.RalraRoNavigator;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All navigation state lives in plain instance fields with no locking. The switch methods and the
 * listeners they install read and replace the same mChildCoordinator and route fields, so a
 * callback that switches flow changes what its caller sees once the callback returns.
 */
public class RootCoordinatorImpl implements RootCoordinator {

    private static final String LOG_TAG = "RootCoordinatorImpl";

    /**
     * Receives bar visibility and content constraint changes. setHeaderAndFooter skips its work
     * when this is null; the ON_BOARDING branch of the parameter switch calls it directly.
     */
    private NavigationCallback navigationCallback;
    private Navigator mRootNavigator;
    /**
     * Session source for this class. getBackRoute and the splash listener ask isSessionValid, init
     * asks hasRememberedCredential and may call logout, and the splash listener calls appReady.
     */
    private ValvoNixManager mWindManager;

    /**
     * The single live classic child flow, null until init() or any init method runs. Each init
     * method overwrites it without releasing the previous child. That is why both switch methods
     * call releaseCurrentFlowDependencies before building the new child: after the overwrite, the
     * old listener can no longer be reached from here.
     */
    private Coordinator mChildCoordinator;

    /**
     * The G3 flow (a flow.BaseFlow) last handed to a G3 view model by getCoordinator; null until
     * one is asked for.
     */
    private Object mChildFlow;

    /**
     * Route of the last switch. It is written at the very end of both switch methods, so during a
     * switch it still names the route being left. init() does not set it, so it stays null until
     * the first switch.
     */
    private Route currentRoute;
    /**
     * Written only by the switch methods through checkAndSetBackRoute. While it is null,
     * getBackRoute derives a default from the session instead of returning null.
     */
    private Route backRoute;

    /**
     * Routes shown outside the main activity. They are never recorded as backRoute, and
     * setHeaderAndFooter leaves the bars and constraint untouched for them. The three lists are
     * only read in this class.
     */
    private List<Route> notMainRoutes = new ArrayList<>(Arrays.asList(
            Route.CHAT_BOT,
            Route.CHAT_LIST,
            Route.ARCHIVED_CHAT_LIST
    ));

    /**
     * setHeaderAndFooter passes the negation of contains as the header flag, so a listed route
     * hides the header.
     */
    private List<Route> noHeaderRoutes = new ArrayList<>(Arrays.asList(
            Route.SPLASH,
            Route.INTERSTITIAL,
            Route.ON_BOARDING
    ));

    /**
     * Every route in the no-header list is also here, so those three hide both bars. WINDAY,
     * OUR_NETWORK, US_SHOP and MY_HUB_DETAILS show the header but hide the footer.
     */
    private List<Route> noFooterRoutes = new ArrayList<>(Arrays.asList(
            Route.SPLASH,
            Route.INTERSTITIAL,
            Route.ON_BOARDING,
            Route.WINDAY,
            Route.OUR_NETWORK,
            Route.US_SHOP,
            Route.MY_HUB_DETAILS
    ));


    /**
     * Only stores the three collaborators. No flow is built or started until init() or a switch
     * method is called, so mChildCoordinator is still null right after construction.
     */
    public RootCoordinatorImpl(
            @NonNull Navigator navigator,
            @NonNull ValvoNixManager valvoNixManager,
            @NonNull NavigationCallback navigationCallback
    ) {
        this.mWindManager = valvoNixManager;
        this.mRootNavigator = navigator;
        this.navigationCallback = navigationCallback;
    }

    /**
     * Called with the previous currentRoute, just before that field is overwritten. A non-main
     * route is never recorded; the existing back route, or its session default, carries over
     * instead. Example: switching from DASHBOARD to CHAT_LIST records DASHBOARD. Going on from
     * CHAT_LIST to CHAT_BOT passes CHAT_LIST, which is non-main, so DASHBOARD stays. On the first
     * switch currentRoute is null, which is not in the list, so backRoute is set to null.
     */
    private Route checkAndSetBackRoute(Route route) {
        return isNotInAMainActivityRoute(route) ? getBackRoute() : route;
    }

    @Override
    public Route getBackRoute() {
        // With no recorded back route, a valid session gives DASHBOARD and an invalid one gives
        // ON_BOARDING. A recorded route always wins, even if the session state has changed since
        // it was recorded. When checkAndSetBackRoute goes through here, the default it returns is
        // then stored in backRoute.
        return backRoute == null ?
                mWindManager.isSessionValid() ? Route.DASHBOARD : Route.ON_BOARDING
                : backRoute;
    }

    /**
     * Returns the field as it stands and never builds a coordinator. Before init() or any init
     * method runs, the field is still null.
     */
    @Override
    @NonNull
    public Coordinator getChildCoordinator() {
        LoggerHelper.windLog(LOG_TAG, "getChildCoordinator() -> " + mChildCoordinator);
        return mChildCoordinator;
    }

    /*
     *  This method can be used to get the current child coordinator, if we
     *  expect that is of a specific type, otherwise a new coordinator of that
     *  type is created; if no such coordinator can be provided, an
     *  IllegalStateException is thrown
     */
    @Override
    @NonNull
    public <T extends Coordinator> T getChildCoordinator(@NonNull Class<T> expectedCoordinatorClass) {

        // check if the current child coordinator match with the required class
        // this will avoid to instantiate a new coordinator
        if (mChildCoordinator != null &&
                expectedCoordinatorClass.isInstance(mChildCoordinator)) {
            // Reuse happens when the child is an instance of the requested type, including a
            // subclass or implementation of it. Any other child falls through to the branches
            // below.
            LoggerHelper.windLog(LOG_TAG, "child coordinator match with required type");
            // isInstance has just confirmed the type, so this unchecked cast cannot fail for the
            // caller.
            return (T) mChildCoordinator;
        }

        // Each test asks whether the requested type is the listed class or a supertype of it, so
        // the order of the branches decides supertype requests. Asking for Coordinator.class while
        // mChildCoordinator is null matches this first branch and builds an abroad flow. Every
        // branch returns a new, unstarted coordinator that the init method has already stored in
        // mChildCoordinator. No release, header/footer step or route update happens on this path.
        if (expectedCoordinatorClass.isAssignableFrom(AbroadCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "AbroadCoordinator required");
            return (T) initAbroadFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(WindayCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "WindayCoordinator required");
            return (T) initCyreLor();
        }
        if (expectedCoordinatorClass.isAssignableFrom(InterstitialCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "InterstitialCoordinator required");
            return (T) initInterstitialFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(ChatListCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "ChatListCoordinator required");
            return (T) initChatListFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(SolroNoCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "SolroNoCoordinator required");
            return (T) initSolroNoFlow();
        }
    	if(expectedCoordinatorClass.isAssignableFrom(ChatBotCoordinator.class))
        {LoggerHelper.windLog(LOG_TAG, "ChatBotCoordinator required");
            return (T) initChatBotFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(PersonalDataCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "PersonalDataCoordinator required");
            return (T) initPersonalDataFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(PaymentDataCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "PaymentDataCoordinator required");
            return (T) initVelbeLor();
        }
        if (expectedCoordinatorClass.isAssignableFrom(PaymentMethodsCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "PaymentMethodsCoordinator required");
            return (T) initPaymentMethodsFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(QuanedexCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "QuanedexCoordinator required");
            return (T) initQuanedexFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(DashboardCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "DashboardCoordinator required");
            return (T) initDashboardFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(SettingsCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "SettingsCoordinator required");
            return (T) initNewSettingsFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(LineInfoCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "LineInfoCoordinator required");
            return (T) initLineInfoFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(MovementsCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "MovementsCoordinator required");
            return (T) initSelsaNex();
        }
        if (expectedCoordinatorClass.isAssignableFrom(MyTicketCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "MyTicketCoordinator required");
            return (T) initMyTicketFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(RalraRoCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "RalraRoCoordinator required");
            return (T) initRalraRoFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(NewsCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "NewsCoordinator required");
            return (T) initZalsaVia();
        }
        if (expectedCoordinatorClass.isAssignableFrom(OffersCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "OffersCoordinator required");
            return (T) initValmeNex();
        }
        if (expectedCoordinatorClass.isAssignableFrom(OnBoardingCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "OnBoardingCoordinator required");
            return (T) initOnBoardingFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(ProfileCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "ProfileCoordinator required");
            return (T) initProfileFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(AccordsCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "AccordsCoordinator required");
            // AccordsCoordinator is built by initSettingsFlow, while SettingsCoordinator above is
            // built by initNewSettingsFlow. Keep these pairs matched when adding or reordering
            // branches.
            return (T) initSettingsFlow();
        }
        if (expectedCoordinatorClass.isAssignableFrom(SplashCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "SplashCoordinator required");
            // Asking for the splash type builds a fresh one, even though init() built one earlier,
            // unless that splash coordinator is still the current child and was returned by the
            // reuse check.
            return (T) initDrasaTix();
        }
        if (expectedCoordinatorClass.isAssignableFrom(TopUpCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "TopUpCoordinator required");
            return (T) initElnoVia();
        }
        if (expectedCoordinatorClass.isAssignableFrom(TopUp3Coordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "TopUp3Coordinator required");
            return (T) initTopUp3Flow();
        }
       if (expectedCoordinatorClass.isAssignableFrom(AccountCoordinator.class)) {
            LoggerHelper.windLog(LOG_TAG, "AccountCoordinator required");
            return (T) initAccountFlow();
        }

        // Reached for types with no branch above, for example InstallmentCoordinator,
        // LandingCoordinator, DradaRexCoordinator, CyviVoDetailsCoordinator or
        // DrabeMexCoordinator, even if their flows can be started by route. The message differs
        // only in whether a current child exists to name.
        if (mChildCoordinator != null) {
            throw new IllegalStateException(String.format(
                    "%s is not assignable from %s", mChildCoordinator.getClass(), expectedCoordinatorClass));
        }

        throw new IllegalStateException(String.format(
                "%s is not assignable from mChildCoordinator", expectedCoordinatorClass));
    }

    /*
     *  G3 screens look their flow up by its class: the current flow is reused when it is of that
     *  type, otherwise a new one is built on a new navigator (which injects its activity itself,
     *  as in the init*Flow methods) and becomes the current flow; if the type cannot be built this
     *  way an IllegalStateException is thrown
     */
    @Override
    @NonNull
    public <T> T getCoordinator(@NonNull Class<T> flowClass) {
        // isInstance is false for null. The first call, and any call right after a switch cleared
        // the field, therefore always goes to the reflective build.
        if (flowClass.isInstance(mChildFlow)) {
            return flowClass.cast(mChildFlow);
        }
        try {
            // The flow class must have a public constructor whose first parameter is its
            // navigator. Reflection gives no order for getConstructors, so a flow class with
            // several public constructors may get any of them. A class with no public constructor
            // throws IndexOutOfBoundsException here, which the catch turns into
            // IllegalStateException.
            Constructor<?> constructor = flowClass.getConstructors()[0];
            // The navigator type needs a public no-argument constructor. A flow constructor with
            // no parameters also ends in IndexOutOfBoundsException here. Only this one argument is
            // passed on, so a flow constructor with more parameters fails in newInstance below.
            Object navigator = constructor.getParameterTypes()[0].getConstructor().newInstance();
            // The cache is replaced before the cast, so the new flow is the current screen as soon
            // as it exists. The previous flow object is dropped with no release call of any kind.
            mChildFlow = constructor.newInstance(navigator);
            return flowClass.cast(mChildFlow);
        } catch (ReflectiveOperationException | IndexOutOfBoundsException e) {
            // Covers missing or non-public constructors, abstract flow types and exceptions thrown
            // inside either constructor. The cause is kept on the IllegalStateException for the
            // stack trace.
            throw new IllegalStateException(String.format("%s cannot be provided", flowClass), e);
        }
    }

    /**
     * Returns the G3 flow, not mChildCoordinator. The classic start and init methods never touch
     * mChildFlow, so after switching to a classic route this can still hold the last G3 flow.
     */
    @Override
    public Object getCurrentScreen() {
        return mChildFlow;
    }

    @Override
    public Route getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public NavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    /**
     * Starts the splash flow directly through startDrasaTix, bypassing both switch methods. No
     * release or header/footer call runs, and currentRoute and backRoute keep their values, which
     * are null on first use.
     */
    @Override
    public void init() {

        LoggerHelper.windLog(LOG_TAG, "init()");

        // logout runs only when no credential is remembered. With one, the existing session is
        // kept, and the splash listener later reads it through isSessionValid.
        if (!mWindManager.hasRememberedCredential()) {
            mWindManager.logout();
        }

        startDrasaTix();
    }

    /**
     * Only Destination.CHATLIST counts. Every other destination, null included, returns false.
     */
    @Override
    public boolean isADeeplinkFromOtherActivity(Destination route) {
        return route == Destination.CHATLIST;
    }

    @Override
    public boolean isCurrentRoute(Route route) {
        return currentRoute == route;
    }

    /**
     * Backed by notMainRoutes. A null route returns false, since the list holds no null.
     */
    @Override
    public boolean isNotInAMainActivityRoute(Route route) {
        return notMainRoutes.contains(route);
    }

    /**
     * Switch without a parameter. Release runs first, while mChildCoordinator is still the flow
     * being left. setHeaderAndFooter runs while currentRoute is still the old route. Only after
     * the new flow starts are the route fields updated. Reordering these steps would release the
     * new flow instead of the old one, or would pass the new route to setConstraint as the
     * previous one.
     */
    @Override
    public void switchFlowByItem(@NonNull Route route) {

        LoggerHelper.windLog(LOG_TAG, "switchFlowByItem(" + route + ")");
        LoggerHelper.windLog(LOG_TAG, "switchFlowByItem - currentRoute (" + currentRoute + ")");
        LoggerHelper.windLog(LOG_TAG, "switchFlowByItem - backRoute (" + backRoute + ")");

        releaseCurrentFlowDependencies(route);

        setHeaderAndFooter(route);

        // Most cases build and start a classic coordinator. A few build a G3 flow through
        // getCoordinator. NETWORK_QUALITY builds the settings coordinator and calls
        // goTONetworkQuality instead of start, and LOGOUT starts nothing.
        switch (route) {
            case WINDAY:
                startCyreLor();
                break;

            case CHAT_LIST:
                startChatListFlow();
                break;

            case ARCHIVED_CHAT_LIST:
                startSolroNoFlow();
                break;

            case CHAT_BOT:
                startChatBotFlow();
                break;

            case PERSONAL_DATA:
                startPersonalDataFlow();
                break;

            case PAYMENT_DATA:
                startVelbeLor();
                break;

            case QUANEDEX:
                startQuanedexFlow();
                break;

            case PAYMENT_METHOD:
                startPaymentMethodsFlow();
                break;

            case ON_BOARDING:
                startOnBoardingFlow();
                break;

            case ACCORDS:
                startSettingsFlow();
                break;

            case INSTALLMENT:
                startInstallmentFlow();
                break;

            case ACCOUNT:
                startAccountFlow();
                break;

            case ABROAD:
                startAbroadFlow();
                break;

            case TOP_UP:
                startElnoVia();
                break;

            case TOP_UP3:
                startTopUp3Flow();
                break;

            case MOVEMENTS:
                startSelsaNex();
                break;

            case US_SHOP:
                startRalraRoFlow();
                break;

            case PROFILE:
                startProfileFlow();
                break;

            case MY_TICKET:
                startMyTicketFlow();
                break;

            case NEWS:
                startZalsaVia();
                break;

            case OFFERS:
                startOfferFlow();
                break;

            case LINE_INFO:
                startLineInfoFlow();
                break;

            case LOGOUT:

                // The child is still the flow being left, and releaseCurrentFlowDependencies has
                // already called this same release above. On LOGOUT it therefore runs a second
                // time. No new flow starts, and currentRoute becomes LOGOUT.
                if (mChildCoordinator != null && mChildCoordinator.getFlowListener() != null) {
                    mChildCoordinator.getFlowListener().releaseFlowDependencies();
                }

                break;

            case BILLS:
                startBillsFlow();
                break;

            case LANDLINE_TRACKING:
                startDradaRex();
                break;

            case SETTINGS:
                startNewSettingsFlow();
                break;

            // the network statistics screen of the settings flow
            case NETWORK_QUALITY:
                ((SettingsCoordinator) initNewSettingsFlow()).goTONetworkQuality();
                break;

            case SPLASH:
                startDrasaTix();
                break;

            case LANDING:
                startLandingFlow();
                break;

            case DASHBOARD:
                startDashboardFlow();
                break;

            // Builds a movements parameter limited to bills and re-enters through the parameter
            // variant. That call runs dismissAll, release, the header/footer step, the start and
            // its own route update. When the outer route update then runs, currentRoute is already
            // PAYMENT_PORTAL, so backRoute also ends as PAYMENT_PORTAL.
            case PAYMENT_PORTAL:
                SelsaNexParam paymentPortalSelsaNexParam = new SelsaNexParam();
                paymentPortalSelsaNexParam.billsOnly();
                switchFlowByItemWithFlowParam(Route.PAYMENT_PORTAL, new NavigationFlowParam<>(paymentPortalSelsaNexParam));
                break;
            case CREDIT_SUBACCOUNT:
                // The four booleans are passed to SelsaNexParam as they stand, and
                // onlySectionCreditSubAccount then narrows the parameter. As with PAYMENT_PORTAL,
                // the parameter variant routes CREDIT_SUBACCOUNT to the movements flow and updates
                // the route fields before the outer update runs.
                SelsaNexParam creditSubAccountFlowParam = new SelsaNexParam(false, false, false, true);
                creditSubAccountFlowParam.onlySectionCreditSubAccount();
                switchFlowByItemWithFlowParam(Route.CREDIT_SUBACCOUNT, new NavigationFlowParam<>(creditSubAccountFlowParam));
                break;

            case OUR_NETWORK:
                startDrabeMexFlow();
                break;

            case MY_HUB_DETAILS:
                startCyviVoDetailsFlow();
                break;

            // The G3 flows: a new flow on a new navigator, as getCoordinator builds it for their screens.
            // SECURITY without a parameter is the menu's (its screen needs an origin)
            case SECURITY:
                // Clearing the cached G3 flow makes getCoordinator build a new controller on a new
                // navigator, even when one of the same class is cached. mChildCoordinator is left
                // in place, already released above.
                mChildFlow = null;
                getCoordinator(SecurityFlowController.class).navigate(new SimpleValueHolder<>(new SecurityFlowParam(EntryPoint.MENU)));
                break;

            case DETECTOR:
                // Same reset for the detector flow. The plain route calls start() here, where the
                // parameter variant calls navigate.
                mChildFlow = null;
                getCoordinator(NavigatorAdapter.class).start();
                break;

            // the document upload, from the notification centre or a banner's DOC_UPLOAD action
            case UPLOAD_DOCUMENT:
            case CARD_UPLOAD_DOCUMENT:
                // Both upload routes share one router type. After the reset, getCoordinator builds
                // it and start() runs with no parameter.
                mChildFlow = null;
                getCoordinator(UploadDocumentRouter.class).start();
                break;

            // Any route without its own case, INTERSTITIAL for example, starts the dashboard.
            // currentRoute still records the requested route, not DASHBOARD.
            default:
                startDashboardFlow();
                break;
        }

        // aggiorno la var di rotta, solo se non sono a contatto con MainActivity
        backRoute = checkAndSetBackRoute(currentRoute);
        // backRoute must be computed from currentRoute before this overwrite. Swapping the two
        // lines would record the new route as its own back route.
        currentRoute = route;
    }

    /**
     * Parameter-carrying switch with the same release, header/footer, start and route-update order
     * as switchFlowByItem. Only this variant dismisses everything WillDelayManager holds.
     */
    @Override
    public void switchFlowByItemWithFlowParam(@NonNull Route route, @NonNull FlowParam flowParam) {

        // Runs before the release and before the route check, so dismissals happen even for routes
        // that start nothing below.
        WillDelayManager.dismissAll();
        LoggerHelper.windLog(LOG_TAG, "switchFlowByItemWithFlowParam(" + route + ", " + flowParam + ")");
        LoggerHelper.windLog(LOG_TAG, "switchFlowByItemWithFlowParam - currentRoute (" + currentRoute + ")");
        LoggerHelper.windLog(LOG_TAG, "switchFlowByItemWithFlowParam - backRoute (" + backRoute + ")");

        releaseCurrentFlowDependencies(route);

        setHeaderAndFooter(route);

        switch (route) {
            case WINDAY:
                startCyreLor(flowParam);
                break;

            case CHAT_LIST:
                startChatListFlow(flowParam);
                break;

            case ARCHIVED_CHAT_LIST:
                startSolroNoFlow(flowParam);
                break;

            case CHAT_BOT:
                startChatBotFlow(flowParam);
                break;

            case ON_BOARDING:
                startOnBoardingFlow(flowParam);

                // setHeaderAndFooter has just hidden both bars for ON_BOARDING. For the two
                // logged-in sections the header is turned back on, and the footer flag is
                // recomputed from noFooterRoutes, which lists ON_BOARDING. The result is header
                // true, footer false. Any other parameter type or section keeps both bars hidden.
                if (flowParam instanceof NavigationFlowParam) {
                    Object param = ((NavigationFlowParam) flowParam).getParam();
                    if (param instanceof OnBoardingFlowParam) {
                        OnBoardingMode mSection = ((OnBoardingFlowParam) param).getSection();
                        if (mSection == OnBoardingMode.LOGIN_LOGGED || mSection == OnBoardingMode.REGISTRATION_LOGGED) {
                            navigationCallback.headerAndFooterVisibility(true, !noFooterRoutes.contains(route));
                        }
                    }

                }

                break;

            case ACCORDS:
                startSettingsFlow(flowParam);
                break;

            case ACCOUNT:
                startAccountFlow(flowParam);
                break;

            case INSTALLMENT:
                startInstallmentFlow(flowParam);
                break;

            case ABROAD:
                startAbroadFlow(flowParam);
                break;

            case TOP_UP:
                startElnoVia(flowParam);
                break;

            case TOP_UP3:
                startTopUp3Flow(flowParam);
                break;

            case MOVEMENTS:
            // All three routes start the movements flow with the caller's parameter. The
            // PAYMENT_PORTAL and CREDIT_SUBACCOUNT cases of switchFlowByItem arrive here with
            // their prepared SelsaNexParam.
            case PAYMENT_PORTAL:
            case CREDIT_SUBACCOUNT:
                startSelsaNex(flowParam);
                break;

            case NEWS:
                startZalsaVia(flowParam);
                break;

            case OFFERS:
                startOfferFlow(flowParam);
                break;

            case LINE_INFO:
                startLineInfoFlow(flowParam);
                break;

            case DASHBOARD:
                startDashboardFlow(flowParam);
                break;

            case PROFILE:
                startProfileFlow(flowParam);
                break;

            case INTERSTITIAL:
                // The interstitial flow is started only from this variant. The plain switch sends
                // INTERSTITIAL to its dashboard default.
                startIterstitialFlow(flowParam);
                break;

            case OUR_NETWORK:
                startDrabeMexFlow(flowParam);
                break;

            case MY_HUB_DETAILS:
                startCyviVoDetailsFlow(flowParam);
                break;

            case SECURITY:
                mChildFlow = null;
                // The controller gets the caller's inner param wrapped in a SimpleValueHolder, not
                // the FlowParam itself. The menu path in switchFlowByItem wraps a
                // SecurityFlowParam the same way.
                getCoordinator(SecurityFlowController.class).navigate(new SimpleValueHolder<>(flowParam.getParam()));
                break;

            case DETECTOR:
                mChildFlow = null;
                // Unlike the plain DETECTOR case, which calls start(), this one calls navigate
                // with the wrapped parameter.
                getCoordinator(NavigatorAdapter.class).navigate(new SimpleValueHolder<>(flowParam.getParam()));
                break;

            // Routes with no case here, such as SETTINGS, PERSONAL_DATA or UPLOAD_DOCUMENT, start
            // nothing. The previous child was already released and stays as mChildCoordinator, yet
            // the route fields below still move to the requested route.
            default:
                break;
        }

        // aggiorno la var di rotta, solo se non sono a contatto con MainActivity
        backRoute = checkAndSetBackRoute(currentRoute);
        // Same ordering as in switchFlowByItem: backRoute reads the outgoing currentRoute before
        // the field is overwritten.
        currentRoute = route;

    }

    /**
     * Asks the current child's listener to drop its dependency component before the next init
     * method replaces the child. A null child or a child without a listener is skipped.
     */
    private void releaseCurrentFlowDependencies(@NonNull Route route) {

        if (mChildCoordinator != null && mChildCoordinator.getFlowListener() != null) {

            // False only when both route and currentRoute are OFFERS, because the condition reads
            // "not OFFERS, or not the current route". Staying on OFFERS keeps the offers
            // component. OFFERS to DASHBOARD and DASHBOARD to OFFERS both release the current
            // child.
            if (route != Route.OFFERS || route != currentRoute) {
                mChildCoordinator.getFlowListener().releaseFlowDependencies();
            }

        }

    }

    /**
     * Applies bar visibility and the content constraint for the incoming route. It must run before
     * currentRoute is updated, because setConstraint receives that field as the route being left.
     */
    private void setHeaderAndFooter(Route route) {

        // Chat routes change nothing on the callback. Otherwise: WINDAY gives header true and
        // footer false, SPLASH gives both false, and DASHBOARD gives both true.
        if (navigationCallback == null || isNotInAMainActivityRoute(route)) {
            return;
        }

        // setto header footer a seconda di route
        navigationCallback.headerAndFooterVisibility(
                !noHeaderRoutes.contains(route),
                !noFooterRoutes.contains(route)
        );

        // cambio il constraint del content
        navigationCallback.setConstraint(route, currentRoute);

    }

    /**
     * Each start method pairs an init method, which replaces mChildCoordinator, with a start call
     * on that new child. The start call must come after the init, since before it the field still
     * holds the previous flow.
     */
    private void startCyreLor() {
        LoggerHelper.windLog(LOG_TAG, "startCyreLor()");

        initCyreLor();
        mChildCoordinator.start();
    }

    /**
     * The parameter overloads like this one fall back to start() when the parameter is null, so a
     * missing parameter starts the flow in its default state.
     */
    private void startCyreLor(FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startCyreLor()");

        initCyreLor();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * US_SHOP has no parameter overload. The parameter switch sends US_SHOP to its default case,
     * which starts nothing.
     */
    private void startRalraRoFlow() {

        LoggerHelper.windLog(LOG_TAG, "startRalraRoFlow()");

        initRalraRoFlow();
        mChildCoordinator.start();
    }

    private void startProfileFlow() {

        LoggerHelper.windLog(LOG_TAG, "startProfileFlow()");

        initProfileFlow();
        mChildCoordinator.start();
    }

    private void startProfileFlow(@Nullable FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startTopUp3Flow(" + flowParam + ")");

        initProfileFlow();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    private void startLineInfoFlow(@Nullable FlowParam flowParam) {

        LoggerHelper.windLog(LOG_TAG, "startLineInfoFlow(" + flowParam + ")");

        initLineInfoFlow();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    private void startOnBoardingFlow() {

        LoggerHelper.windLog(LOG_TAG, "startOnBoardingFlow()");

        initOnBoardingFlow();
        mChildCoordinator.start();
    }

    /**
     * The parameter is forwarded without a null check, unlike most other parameter overloads. The
     * same applies to the interstitial, chat and CyviVoDetails variants, which always call
     * start(flowParam).
     */
    private void startOnBoardingFlow(FlowParam flowParam) {

        LoggerHelper.windLog(LOG_TAG, "startOnBoardingFlow()");

        initOnBoardingFlow();
        mChildCoordinator.start(flowParam);
    }

    /**
     * Delegates with null, so both ACCORDS paths share the null check in the overload below.
     */
    private void startSettingsFlow() {
        startSettingsFlow(null);
    }

    private void startSettingsFlow(@Nullable FlowParam flowParam) {

        LoggerHelper.windLog(LOG_TAG, "startSettingsFlow()");

        initSettingsFlow();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * Reached from the INSTALLMENT case of both switches. getChildCoordinator has no
     * InstallmentCoordinator branch, so this is the only path that builds the installment
     * coordinator.
     */
    private void startInstallmentFlow(FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startAbroadFlow()");

        initInstallmentFlow();

        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    private void startAccountFlow() {
        startAccountFlow(null);
    }

    /**
     * Reached from ACCOUNT in both switches. Unlike installment, the account coordinator can also
     * be built unstarted, through getChildCoordinator.
     */
    private void startAccountFlow(FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startAbroadFlow()");

        initAccountFlow();

        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    private void startInstallmentFlow() {
        startInstallmentFlow(null);
    }

    private void startAbroadFlow() {
        startAbroadFlow(null);
    }

    private void startAbroadFlow(FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startAbroadFlow()");

        initAbroadFlow();

        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * Logs, then defers to the parameter overload with null, so the movements coordinator starts
     * through start().
     */
    private void startSelsaNex() {
        LoggerHelper.windLog(LOG_TAG, "startSelsaNex()");

        startSelsaNex(null);
    }

    /**
     * Shared entry for MOVEMENTS, BILLS, PAYMENT_PORTAL and CREDIT_SUBACCOUNT. Only the
     * SelsaNexParam inside the parameter tells them apart.
     */
    private void startSelsaNex(@Nullable FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startSelsaNex(" + flowParam + ")");

        initSelsaNex();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * MY_TICKET has no parameter overload. The parameter switch sends it to its default case.
     */
    private void startMyTicketFlow() {
        LoggerHelper.windLog(LOG_TAG, "startMyTicketFlow()");

        initMyTicketFlow();
        mChildCoordinator.start();
    }

    /**
     * The parameter is required here, because INTERSTITIAL is only started from the parameter
     * switch.
     */
    private void startIterstitialFlow(@NonNull FlowParam flowParam) {

        LoggerHelper.windLog(LOG_TAG, "startIterstitialFlow(...)");

        initInterstitialFlow();
        mChildCoordinator.start(flowParam);
    }

    private void startZalsaVia() {
        startZalsaVia(null);
    }

    private void startZalsaVia(@Nullable FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startZalsaVia()");

        initZalsaVia();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * BILLS reuses the movements flow with the bills flag set. It calls startSelsaNex
     * directly, so no second release, header/footer or route update happens. currentRoute ends as
     * BILLS.
     */
    private void startBillsFlow() {

        LoggerHelper.windLog(LOG_TAG, "startBillsFlow()");

        // A default SelsaNexParam with only the bills flag set. Compare PAYMENT_PORTAL, which
        // calls billsOnly on its own instance instead.
        SelsaNexParam mSelsaNexParam = new SelsaNexParam();
        mSelsaNexParam.setBills(true);

        startSelsaNex(new NavigationFlowParam<>(mSelsaNexParam));
    }

    /**
     * This plain overload calls init and start itself instead of delegating with null. Both
     * overloads end in start() when no parameter is given.
     */
    private void startElnoVia() {
        LoggerHelper.windLog(LOG_TAG, "startElnoVia()");

        initElnoVia();
        mChildCoordinator.start();
    }

    private void startElnoVia(@Nullable FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startElnoVia(" + flowParam + ")");

        initElnoVia();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    private void startTopUp3Flow() {
        LoggerHelper.windLog(LOG_TAG, "startTopUp3Flow()");

        startTopUp3Flow(null);
    }

    private void startTopUp3Flow(@Nullable FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startTopUp3Flow(" + flowParam + ")");

        initTopUp3Flow();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    private void startOfferFlow() {

        LoggerHelper.windLog(LOG_TAG, "startOfferFlow()");

        startOfferFlow(null);
    }

    /**
     * With OFFERS to OFFERS the release step keeps the old component, yet a new coordinator with a
     * new listener is still built here.
     */
    private void startOfferFlow(@Nullable FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startOfferFlow(" + flowParam + ")");

        initValmeNex();
        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * SETTINGS route. NETWORK_QUALITY builds the same coordinator type but calls
     * goTONetworkQuality rather than start().
     */
    private void startNewSettingsFlow() {

        LoggerHelper.windLog(LOG_TAG, "startNewSettingsFlow()");

        initNewSettingsFlow();
        mChildCoordinator.start();
    }

    /**
     * PAYMENT_METHOD route. This coordinator's listener switches back to DASHBOARD when the flow
     * completes or goes back.
     */
    private void startPaymentMethodsFlow() {

        LoggerHelper.windLog(LOG_TAG, "startPaymentMethodsFlow()");

        initPaymentMethodsFlow();
        mChildCoordinator.start();
    }

    /**
     * PAYMENT_DATA route, with the same return-to-dashboard listener as payment methods.
     */
    private void startVelbeLor() {

        LoggerHelper.windLog(LOG_TAG, "startVelbeLor()");

        initVelbeLor();
        mChildCoordinator.start();
    }

    /**
     * QUANEDEX route, again with the return-to-dashboard listener.
     */
    private void startQuanedexFlow() {

        LoggerHelper.windLog(LOG_TAG, "startQuanedexFlow()");

        initQuanedexFlow();
        mChildCoordinator.start();
    }

    /**
     * OUR_NETWORK route. The footer is hidden for it through noFooterRoutes, while the header
     * stays visible.
     */
    private void startDrabeMexFlow() {

        LoggerHelper.windLog(LOG_TAG, "startNetworkCoverageFlow()");

        initDrabeMexFlow();
        mChildCoordinator.start();
    }

    private void startDrabeMexFlow(FlowParam flowParam) {

        // TODO: implementare se necessario
        startDrabeMexFlow();
    }

    /**
     * PERSONAL_DATA has only this plain form. With a parameter, the route falls to the default
     * case of the parameter switch.
     */
    private void startPersonalDataFlow() {

        LoggerHelper.windLog(LOG_TAG, "startPersonalDataFlow()");

        initPersonalDataFlow();
        mChildCoordinator.start();
    }

    private void startLineInfoFlow() {

        LoggerHelper.windLog(LOG_TAG, "startLineInfoFlow()");

        initLineInfoFlow();
        mChildCoordinator.start();
    }

    /**
     * SPLASH FLOW
     */
    private void startDrasaTix() {

        LoggerHelper.windLog(LOG_TAG, "startDashboardFlow()");

        // Used by init() and by the SPLASH route. The splash listener decides afterwards whether
        // onboarding follows.
        initDrasaTix();

        mChildCoordinator.start();
    }


    /**
     * DASHBOARD FLOW
     */
    private void startDashboardFlow() {

        LoggerHelper.windLog(LOG_TAG, "startDashboardFlow()");

        startDashboardFlow(null);
    }

    /**
     * Reached from DASHBOARD in either switch and from the default case of switchFlowByItem. Each
     * of these paths passes through the null check below.
     */
    private void startDashboardFlow(@Nullable FlowParam flowParam) {

        LoggerHelper.windLog(LOG_TAG, "startDashboardFlow(" + flowParam + ")");

        initDashboardFlow();

        if (flowParam != null) {
            mChildCoordinator.start(flowParam);
        } else {
            mChildCoordinator.start();
        }
    }

    /**
     * MY_HUB_DETAILS route, with the footer hidden through noFooterRoutes and the header shown.
     */
    private void startCyviVoDetailsFlow() {

        LoggerHelper.windLog(LOG_TAG, "startCyviVoDetailsFlow()");

        initCyviVoDetailsFlow();
        mChildCoordinator.start();
    }

    private void startCyviVoDetailsFlow(FlowParam flowParam) {

        LoggerHelper.windLog(LOG_TAG, "startCyviVoDetailsFlow(FlowParam)");

        initCyviVoDetailsFlow();
        mChildCoordinator.start(flowParam);
    }

    /**
     * LANDLINE_TRACKING exists only in the plain switch. With a parameter, the route falls to the
     * default case.
     */
    private void startDradaRex() {

        LoggerHelper.windLog(LOG_TAG, "startDradaRex()");

        initDradaRexFlow();
        mChildCoordinator.start();
    }

    /**
     * LANDING likewise exists only in the plain switch, and getChildCoordinator has no branch for
     * this coordinator.
     */
    private void startLandingFlow() {

        LoggerHelper.windLog(LOG_TAG, "startLandingFlow()");

        initLandingFlow();
        mChildCoordinator.start();
    }

    /**
     * CHAT LIST FLOW
     */
    private void startChatListFlow() {
        // CHAT_LIST is a non-main route, so the header/footer step was skipped and backRoute keeps
        // pointing to the last main route.
        LoggerHelper.windLog(LOG_TAG, "startChatListFlow()");

        initChatListFlow();
        mChildCoordinator.start();
    }

    private void startChatListFlow(@NonNull FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startChatListFlow() " + flowParam);

        initChatListFlow();
        mChildCoordinator.start(flowParam);
    }

    /**
     * ARCHIVED CHAT LIST FLOW
     */
    private void startSolroNoFlow() {
        // ARCHIVED_CHAT_LIST is also non-main. Moving between the chat routes keeps the same back
        // route.
        LoggerHelper.windLog(LOG_TAG, "startSolroNoFlow()");

        initSolroNoFlow();
        mChildCoordinator.start();
    }

    private void startSolroNoFlow(@NonNull FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startSolroNoFlow() " + flowParam);

        initSolroNoFlow();
        mChildCoordinator.start(flowParam);
    }

    /**
     * CHAT BOT FLOW
     */
    private void startChatBotFlow() {
        LoggerHelper.windLog(LOG_TAG, "startChatBotFlow()");

        initChatBotFlow();
        mChildCoordinator.start();
    }

    private void startChatBotFlow(@NonNull FlowParam flowParam) {
        LoggerHelper.windLog(LOG_TAG, "startChatBotFlow() " + flowParam);
        initChatBotFlow();
        mChildCoordinator.start(flowParam);
    }

    /**
     * Every init method follows this shape: a new navigator, a new coordinator stored in
     * mChildCoordinator, and a FlowListener. Nothing is started here. The start methods call
     * start() or start(param), and getChildCoordinator hands the coordinator over unstarted.
     */
    @NonNull
    private Coordinator initAbroadFlow() {

        LoggerHelper.windLog(LOG_TAG, "initAbroadFlow()");

        AbroadNavigator abroadNavigator = new AbroadNavigator();
        mChildCoordinator = new AbroadCoordinator(abroadNavigator);

        // onFlowCompleted only releases the abroad component. It neither switches route nor
        // finishes an activity.
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startAbroadFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startAbroadFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseAbroadFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * Back and completion both finish the current activity and build a new splash coordinator.
     * Release only logs, so no component is dropped when the dashboard is left.
     */
    @NonNull
    private Coordinator initDashboardFlow() {

        LoggerHelper.windLog(LOG_TAG, "initDashboardFlow()");

        DashboardNavigator dashboardNavigator = new DashboardNavigator();
        mChildCoordinator = new DashboardCoordinator(dashboardNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startDashboardFlow - onFlowBack()");

                // Back is handled exactly like completion.
                onFlowCompleted();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startDashboardFlow - onFlowCompleted()");

                releaseFlowDependencies();

                // The activity is read from mChildCoordinator here, before initDrasaTix replaces
                // it. Moving this line after that call would return the splash navigator's
                // activity instead.
                mChildCoordinator.getNavigator().getActivity().finish();

                // The splash coordinator replaces the child but is not started here, and
                // currentRoute keeps its value. A later
                // getChildCoordinator(SplashCoordinator.class) returns this instance through the
                // reuse check.
                initDrasaTix();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startDashboardFlow - releaseFlowDependencies()");
            }
        });

        return mChildCoordinator;
    }


    /**
     * The release of this listener only logs, so no component is dropped for this flow, on
     * completion or on a switch away.
     */
    @NonNull
    private Coordinator initCyviVoDetailsFlow() {

        LoggerHelper.windLog(LOG_TAG, "initCyviVoDetailsFlow()");

        CyviVoDetailsNavigator navigator = new CyviVoDetailsNavigator();
        mChildCoordinator = new CyviVoDetailsCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {
                LoggerHelper.windLog(LOG_TAG, "startCyviVoDetailsFlow - onFlowCompleted()");
                releaseFlowDependencies();

            }

            @Override
            public void releaseFlowDependencies() {
                LoggerHelper.windLog(LOG_TAG, "startCyviVoDetailsFlow - releaseFlowDependencies()");
            }
        });

        return mChildCoordinator;
    }

    /**
     * Built only by startDradaRex, from the LANDLINE_TRACKING route of the plain switch.
     */
    @NonNull
    private Coordinator initDradaRexFlow() {

        LoggerHelper.windLog(LOG_TAG, "initDradaRexFlow()");

        DradaRexNavigator navigator = new DradaRexNavigator();
        mChildCoordinator = new DradaRexCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startLandlindTrackingFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startDradaRexFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseDradaRexFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * Built only by startLandingFlow. Completion simply calls this listener's release.
     */
    @NonNull
    private Coordinator initLandingFlow() {

        LoggerHelper.windLog(LOG_TAG, "initLandingFlow()");

        LandingNavigator navigator = new LandingNavigator();
        mChildCoordinator = new LandingCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startLandingFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startLandingFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseDradaRexFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * Shared by the ACCOUNT routes and getChildCoordinator. Completion releases the account
     * component.
     */
    @NonNull
    private Coordinator initAccountFlow() {

        LoggerHelper.windLog(LOG_TAG, "initAccountFlow()");

        AccountNavigator navigator = new AccountNavigator();
        mChildCoordinator = new AccountCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startAccountFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startAccountFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseAccountFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * CHAT LIST FLOW
     */

    @NonNull
    private Coordinator initChatListFlow() {

        // The chat list component is released on completion and again by the next switch, which
        // reaches this same listener.
        LoggerHelper.windLog(LOG_TAG, "initChatListFlow()");

        ChatListNavigator chatListNavigator = new ChatListNavigator();
        mChildCoordinator = new ChatListCoordinator(chatListNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startChatListFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startChatListFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseChatListFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * CHAT BOT FLOW
     */

    @NonNull
    private Coordinator initChatBotFlow() {

        LoggerHelper.windLog(LOG_TAG, "initChatBotFlow()");

        ChatBotNavigator chatBotNavigator = new ChatBotNavigator();
        mChildCoordinator = new ChatBotCoordinator(chatBotNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startChatBotFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startChatBotFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseChatBotFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * ARCHIVED CHAT LIST FLOW
     */

    @NonNull
    private Coordinator initSolroNoFlow() {

        LoggerHelper.windLog(LOG_TAG, "initSolroNoFlow()");

        SolroNoNavigator solroNoNavigator = new SolroNoNavigator();
        mChildCoordinator = new SolroNoCoordinator(solroNoNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startSolroNoFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startSolroNoFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseSolroNoFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * WINDAY route, also built unstarted by getChildCoordinator(WindayCoordinator.class).
     */
    @NonNull
    private Coordinator initCyreLor() {
        LoggerHelper.windLog(LOG_TAG, "initCyreLor()");

        WindayNavigator navigator = new WindayNavigator();
        mChildCoordinator = new WindayCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startCyreLor - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startCyreLor - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseCyreLorComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * US_SHOP route, also available to getChildCoordinator. Completion releases the component.
     */
    @NonNull
    private Coordinator initRalraRoFlow() {
        LoggerHelper.windLog(LOG_TAG, "initRalraRoFlow()");

        RalraRoNavigator navigator = new RalraRoNavigator();
        mChildCoordinator = new RalraRoCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startRalraRoFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startRalraRoFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseRalraRoFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * Back and completion both only release the interstitial component. No route change or
     * activity finish follows.
     */
    @NonNull
    private Coordinator initInterstitialFlow() {

        LoggerHelper.windLog(LOG_TAG, "initInterstitialFlow()");

        InterstitialNavigator interstitialNavigator = new InterstitialNavigator();
        mChildCoordinator = new InterstitialCoordinator(interstitialNavigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startIntertitialFlow - onFlowBack()");

                onFlowCompleted();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startIntertitialFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startIntertitialFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseInterstitialFlowComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * PERSONAL DATA FLOW
     */
    @NonNull
    private Coordinator initPersonalDataFlow() {

        // Personal data, payment data, payment methods and Quanedex share this listener shape.
        // Back counts as completion, which releases the component, switches to DASHBOARD and then
        // finishes the activity the flow ran in.
        LoggerHelper.windLog(LOG_TAG, "initPersonalDataFlow()");

        PersonalDataNavigator personalDataNavigator = new PersonalDataNavigator();
        mChildCoordinator = new PersonalDataCoordinator(personalDataNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startPersonalDataFlow - onFlowBack()");

                onFlowCompleted();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startPersonalDataFlow - onFlowCompleted()");

                releaseFlowDependencies();

                // The activity is read before the switch, because switchFlowByItem replaces
                // mChildCoordinator with the dashboard coordinator. It is finished only after the
                // dashboard has been started. The field is read at callback time, so it names this
                // flow's activity only while this coordinator is still the child.
                Activity activity = mChildCoordinator.getNavigator().getActivity();
                // The switch's own release step calls this listener's release again, because this
                // coordinator is still the child at that point. On this path the component is
                // released twice.
                switchFlowByItem(Route.DASHBOARD);
                activity.finish();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startPersonalDataFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releasePersonalDataFlowComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * PAYMENT DATA FLOW
     */
    @NonNull
    private Coordinator initVelbeLor() {

        LoggerHelper.windLog(LOG_TAG, "initVelbeLor()");

        PaymentDataNavigator mPaymentDataNavigator = new PaymentDataNavigator();
        mChildCoordinator = new PaymentDataCoordinator(mPaymentDataNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startVelbeLor - onFlowBack()");

                onFlowCompleted();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startVelbeLor - onFlowCompleted()");

                releaseFlowDependencies();

                // Read before the switch for the same reason as in the personal data listener.
                Activity activity = mChildCoordinator.getNavigator().getActivity();
                switchFlowByItem(Route.DASHBOARD);
                activity.finish();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startVelbeLor - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseVelbeLorComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * PAYMENT METHODS FLOW
     */
    @NonNull
    private Coordinator initPaymentMethodsFlow() {

        LoggerHelper.windLog(LOG_TAG, "initPaymentMethodsFlow()");

        PaymentMethodsNavigator mPaymentMethodsNavigator = new PaymentMethodsNavigator();
        mChildCoordinator = new PaymentMethodsCoordinator(mPaymentMethodsNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startPaymentMethodsFlow - onFlowBack()");

                onFlowCompleted();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startPaymentMethodsFlow - onFlowCompleted()");

                releaseFlowDependencies();

                // Same capture-then-switch order, so the payment methods activity, not the
                // dashboard's, is finished.
                Activity activity = mChildCoordinator.getNavigator().getActivity();
                switchFlowByItem(Route.DASHBOARD);
                activity.finish();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startPaymentMethodsFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releasePaymentMethodsFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * QUANEDEX FLOW
     */
    @NonNull
    private Coordinator initQuanedexFlow() {

        LoggerHelper.windLog(LOG_TAG, "initQuanedexFlow()");

        QuanedexNavigator quanedexNavigator = new QuanedexNavigator();
        mChildCoordinator = new QuanedexCoordinator(quanedexNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startQuanedexFlow - onFlowBack()");

                onFlowCompleted();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startQuanedexFlow - onFlowCompleted()");

                releaseFlowDependencies();

                // Same order again; the dashboard starts before the Quanedex activity finishes.
                Activity activity = mChildCoordinator.getNavigator().getActivity();
                switchFlowByItem(Route.DASHBOARD);
                activity.finish();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startQuanedexFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseQuanedexFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * OFFER FLOW
     */
    @NonNull
    private Coordinator initValmeNex() {

        // OFFERS route. Completion only releases the component, and the release step keeps it
        // while staying on OFFERS.
        LoggerHelper.windLog(LOG_TAG, "initValmeNex()");

        OffersNavigator offersNavigator = new OffersNavigator();
        mChildCoordinator = new OffersCoordinator(offersNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startOfferFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startOfferFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseValmeNexComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * LINE INFO FLOW
     */
    @NonNull
    private Coordinator initLineInfoFlow() {

        // LINE_INFO route, with or without a parameter. Completion only releases.
        LoggerHelper.windLog(LOG_TAG, "initLineInfoFlow()");

        LineInfoNavigator lineInfoNavigator = new LineInfoNavigator();
        mChildCoordinator = new LineInfoCoordinator(lineInfoNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startLineInfoFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startLineInfoFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseLineInfoFlowComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * ON BOARDING FLOW
     */
    @NonNull
    private Coordinator initOnBoardingFlow() {

        // Onboarding back does not release the component. It finishes the onboarding activity and
        // builds, without starting, a new splash coordinator. Completion only releases the
        // onboarding component.
        LoggerHelper.windLog(LOG_TAG, "initOnBoardingFlow()");

        OnBoardingNavigator onBoardingNavigator = new OnBoardingNavigator();
        mChildCoordinator = new OnBoardingCoordinator(onBoardingNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowBack() {

                LoggerHelper.windLog(LOG_TAG, "startOnBoardingFlow - onFlowBack()");

                // Read before initDrasaTix replaces mChildCoordinator, so it is the onboarding
                // activity that finishes.
                mChildCoordinator.getNavigator().getActivity().finish();

                // As in the dashboard listener, the splash coordinator is only built, and the
                // route fields are untouched.
                initDrasaTix();
            }

            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startOnBoardingFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startOnBoardingFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseOnBoardingFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * SETTINGS FLOW
     */
    @NonNull
    private Coordinator initSettingsFlow() {

        // Used by the ACCORDS route and by getChildCoordinator(AccordsCoordinator.class).
        LoggerHelper.windLog(LOG_TAG, "initSettingsFlow()");

        AccordsNavigator accordsNavigator = new AccordsNavigator();
        mChildCoordinator = new AccordsCoordinator(accordsNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startSettingsFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startSettingsFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseSettingsFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * Reached only through startInstallmentFlow. The listener releases the installment component.
     */
    @NonNull
    private Coordinator initInstallmentFlow() {

        LoggerHelper.windLog(LOG_TAG, "initAccountFlow()");

        InstallmentNavigator navigator = new InstallmentNavigator();
        mChildCoordinator = new InstallmentCoordinator(navigator);

        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startAccountFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startAccountFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseInstallmentFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * SETTINGS FLOW
     */
    @NonNull
    private Coordinator initNewSettingsFlow() {

        // SETTINGS and NETWORK_QUALITY both build their coordinator here, as does
        // getChildCoordinator(SettingsCoordinator.class).
        LoggerHelper.windLog(LOG_TAG, "initNewSettingsFlow()");

        SettingsNavigator settingsNavigator = new SettingsNavigator();
        mChildCoordinator = new SettingsCoordinator(settingsNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startNewSettingsFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startNewSettingsFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseNewSettingsFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * PROFILE FLOW
     */
    @NonNull
    private Coordinator initProfileFlow() {

        // PROFILE route. Completion only releases the profile component.
        LoggerHelper.windLog(LOG_TAG, "initProfileFlow()");

        ProfileNavigator profileNavigator = new ProfileNavigator();
        mChildCoordinator = new ProfileCoordinator(profileNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startProfileFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startProfileFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseProfileFlowComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * MOVEMENTS FLOW
     */
    @NonNull
    private Coordinator initSelsaNex() {

        // One coordinator type serves MOVEMENTS, BILLS, PAYMENT_PORTAL and CREDIT_SUBACCOUNT.
        // Switching between them releases the old one and builds a new coordinator each time.
        LoggerHelper.windLog(LOG_TAG, "initSelsaNex()");

        MovementsNavigator movementsNavigator = new MovementsNavigator();
        mChildCoordinator = new MovementsCoordinator(movementsNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startSelsaNex - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startSelsaNex - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseSelsaNexComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * TOPUP FLOW
     */
    @NonNull
    private Coordinator initElnoVia() {

        // TOP_UP route. Its component is separate from the TOP_UP3 one below.
        LoggerHelper.windLog(LOG_TAG, "initElnoVia()");

        TopUpNavigator topUpNavigator = new TopUpNavigator();
        mChildCoordinator = new TopUpCoordinator(topUpNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startElnoVia - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startElnoVia - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseElnoViaComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * TOP_UP3 route, with its own component release.
     */
    @NonNull
    private Coordinator initTopUp3Flow() {

        LoggerHelper.windLog(LOG_TAG, "initTopUp3Flow()");

        TopUp3Navigator topUpNavigator = new TopUp3Navigator();
        mChildCoordinator = new TopUp3Coordinator(topUpNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startTopUp3Flow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startTopUp3Flow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseTopUp3FlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * MY TICKET FLOW
     */
    @NonNull
    private Coordinator initMyTicketFlow() {

        // MY_TICKET route, only from the plain switch or getChildCoordinator.
        LoggerHelper.windLog(LOG_TAG, "initMyTicketFlow()");

        MyTicketNavigator myTicketNavigator = new MyTicketNavigator();
        mChildCoordinator = new MyTicketCoordinator(myTicketNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startMyTicketFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startMyTicketFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseMyTicketFlowComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * NEWS FLOW
     */
    @NonNull
    private Coordinator initZalsaVia() {

        // NEWS route. Completion only releases the component.
        LoggerHelper.windLog(LOG_TAG, "initZalsaVia()");

        NewsNavigator newsNavigator = new NewsNavigator();
        mChildCoordinator = new NewsCoordinator(newsNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startZalsaVia - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startZalsaVia - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseZalsaViaComponent();
            }
        });

        return mChildCoordinator;
    }

    /**
     * OUR NETWORK FLOW
     */
    @NonNull
    private Coordinator initDrabeMexFlow() {

        // OUR_NETWORK route from either switch. Completion only releases.
        LoggerHelper.windLog(LOG_TAG, "initNetworkCoverageFlow()");

        DrabeMexNavigator navigator = new DrabeMexNavigator();
        mChildCoordinator = new DrabeMexCoordinator(navigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "startNetworkCoverageFlow - onFlowCompleted()");

                releaseFlowDependencies();
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "startNetworkCoverageFlow - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseDrabeMexComponent();
            }
        });

        return mChildCoordinator;
    }


    /**
     * SPLASH FLOW
     */
    @NonNull
    private Coordinator initDrasaTix() {

        // Splash coordinators are built from init(), the SPLASH route, getChildCoordinator, and
        // the dashboard and onboarding listeners. Only the first two start them, through
        // startDrasaTix.
        LoggerHelper.windLog(LOG_TAG, "drasaTix()");

        SplashNavigator splashNavigator = new SplashNavigator();
        mChildCoordinator = new SplashCoordinator(splashNavigator);
        mChildCoordinator.setFlowListener(new FlowListener() {
            @Override
            public void onFlowCompleted() {

                LoggerHelper.windLog(LOG_TAG, "splash_flow - onFlowCompleted()");

                releaseFlowDependencies();

                // appReady runs after the splash component is released and before the session
                // check, whatever that check returns.
                mWindManager.appReady();

                // Only an invalid session switches route. The switch's release step calls this
                // listener's release again, since the splash is still the child. With a valid
                // session, this listener starts nothing and leaves currentRoute unchanged.
                if (!mWindManager.isSessionValid()) {
                    switchFlowByItem(Route.ON_BOARDING);
                }
            }

            @Override
            public void releaseFlowDependencies() {

                LoggerHelper.windLog(LOG_TAG, "drasaTix - releaseFlowDependencies()");

                DaggerManager.getInstance().releaseDrasaTixComponent();
            }
        });

        return mChildCoordinator;
    }
}
