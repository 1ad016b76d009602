/*
 * Process-wide registry for the dependency graphs: it builds and holds the root AppComponent, one
 * MainComponent tied to the current MainActivity, and a lazily built cache of feature flow
 * components. Setup must run in order: initAppComponent with the application, then
 * initMainComponent with the activity. On first call, each flow getter builds its component from a
 * MainComponent subcomponent builder plus a new module and stores it in a field. It then returns
 * that same instance until the matching release method or clearAll nulls the field. Without a
 * MainComponent, any getter whose field is empty throws MissingActivityException.
 */
package app.di2;

import androidx.annotation.NonNull;

import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.navigator.MissingActivityException;
import it.wind.valvoNix.flows.main.view.MainActivity;

import app.log.AppLog;
import app.brivatia.BrivaTiaComponent;
import app.brivatia.BrivaTiaModule;
import app.chatlist.ChatListComponent;
import app.chatlist.ChatListModule;
import app.inject.DetectorFlowComponent;
import app.inject.EnergyModule;
import app.landing.LandingDataComponent;
import app.landing.LandingDataModule;
import app.main.di.MainComponent;
import app.main.di.MainModule;
import app.module.DetectorComponent;
import app.module.ModuleFactory;
import app.module2.DrabeMexComponent;
import app.module2.WindViewModule;
import app.selsanex.SelsaNexComponent;
import app.selsanex.SelsaNexModule;
import app.myticket.MyTicketComponent;
import app.myticket.MyTicketModule;
import app.zalsavia.di.ZalsaViaComponent;
import app.zalsavia.di.ZalsaViaModule;
import app.paymentmethods2.PaymentMethodsComponent;
import app.paymentmethods2.PaymentMethodsModule;
import app.drasatix.di.DrasaTixComponent;
import app.drasatix.di.DrasaTixModule;
import app.topup.di.ElnoViaComponent;
import app.topup.di.ElnoViaModule;
import app.ralraro.di.RalraRoFlowComponent;
import app.ralraro.di.RalraRoFlowModule;
import app.cyrelor.di.CyreLorComponent;
import app.cyrelor.di.CyreLorModule;
import solrono.dagger.SolroNoComponent;
import solrono.dagger.SolroNoModule;
import dashboard.dagger.DashboardFlowComponent;
import dashboard.dagger.DashboardModule;
import di.JallaRelComponent;
import di.ProviderModule;
import di.econtoflow.QuanedexFlowComponent;
import di.econtoflow.QuanedexFlowModule;
import di2.OfferModule;
import di2.UploadDocumentComponent;
import di3.AnalyticsModule;
import di3.FlowComponent;
import session.SessionComponent;
import session.SessionModule;
import dradarex.DradaRexComponent;
import dradarex.TrackingModule;
import lineinfo.dagger.LineInfoFlowComponent;
import lineinfo.dagger.LineInfoModule;
import account.di.AccountComponent;
import account.di.AccountModule;
import valmenex.di.ValmeNexComponent;
import valmenex.di.ValmeNexModule;
import onboarding.di.OnboardingFlowComponent;
import onboarding.di.OnboardingFlowModule;
import velbelor.VelbeLorComponent;
import velbelor.VelbeLorModule;
import profile.flow.di.ProfileFlowComponent;
import profile.flow.di.ProfileFlowModule;
import settingsflow.di.SettingsFlowComponent;
import settingsflow.di.SettingsFlowModule;

public class DaggerManager {

    /**
     * Log tag for the warnings written by initMainComponent, getMainComponent and clearAll.
     */
    public static final String TAG = "DaggerManager";

    /**
     * The one shared instance, created when the class loads; getInstance returns it.
     */
    public static final DaggerManager INSTANCE = new DaggerManager();

    /**
     * Null until initAppComponent runs; initMainComponent, releaseFlowComponent and callers of
     * getSessionComponentHolder all read it, so that call must come first.
     */
    public AppComponent appComponent;

    /**
     * Each cache field from here on holds one flow component, and null means not built yet or
     * released. Field names differ from the component types they hold, but each getter and release
     * method is named after its field.
     */
    private SessionComponent sessionComponent;

    private ChatListComponent cartComponent;

    private MyTicketComponent walletComponent;

    private DashboardFlowComponent profileComponent;

    private SolroNoComponent billingComponent;

    private QuanedexFlowComponent offersComponent;

    private ProfileFlowComponent menuComponent;

    private AccountComponent paymentComponent;

    private DetectorComponent cacheComponent;

    private BrivaTiaComponent networkComponent;

    private ZalsaViaComponent usageComponent;

    private SettingsFlowComponent contractComponent;

    private DrabeMexComponent tvComponent;

    private ValmeNexComponent roamingComponent;

    private VelbeLorComponent searchComponent;

    private LineInfoFlowComponent rechargeComponent;

    private PaymentMethodsComponent networkSettingsComponent;

    private DetectorFlowComponent simComponent;

    private SelsaNexComponent supportComponent;

    private LandingDataComponent homeComponent;

    private DrasaTixComponent storageComponent;

    private ElnoViaComponent dealsComponent;

    private OnboardingFlowComponent notificationsComponent;

    private DradaRexComponent loginComponent;

    private JallaRelComponent notificationComponent;

    private FlowComponent settingsComponent;

    private UploadDocumentComponent trackingComponent;

    private RalraRoFlowComponent accountComponent;

    private CyreLorComponent chatComponent;

    /**
     * Set by initMainComponent and parent of every flow built afterwards. Replacing it does not
     * touch the cache fields, so flows built earlier keep their old parent until they are
     * released.
     */
    private MainComponent mainComponent;

    /**
     * On first call this builds from MainComponent.getInboxComponent with a new VelbeLorModule;
     * later calls return the cached object until releaseSearchComponent or clearAll runs. If no
     * MainComponent exists and the field is empty, getMainComponent throws
     * MissingActivityException.
     */
    @NonNull
    public VelbeLorComponent getSearchComponent() {
        if (searchComponent == null) {
            searchComponent = getMainComponent().getInboxComponent()
                    .module(new VelbeLorModule())
                    .build();
        }
        return searchComponent;
    }

    public void releaseSearchComponent() {
        this.searchComponent = null;
    }

    /**
     * Sourced from MainComponent.getUsageComponent, not from this class's getUsageComponent, which
     * uses MainComponent.getAccountComponent; this kind of name shift recurs across most getters.
     */
    @NonNull
    public LineInfoFlowComponent getRechargeComponent() {
        if (rechargeComponent == null) {
            rechargeComponent = getMainComponent().getUsageComponent()
                    .lineInfoModule(new LineInfoModule())
                    .build();
        }

        return this.rechargeComponent;
    }

    /**
     * Built from MainComponent.getRechargeComponent, while this class's getRechargeComponent draws
     * on MainComponent.getUsageComponent.
     */
    @NonNull
    public ValmeNexComponent getRoamingComponent() {
        if (roamingComponent == null) {
            roamingComponent = getMainComponent()
                    .getRechargeComponent()
                    .module(new ValmeNexModule())
                    .build();
        }
        return this.roamingComponent;
    }

    /**
     * Fed by MainComponent.getSurveyComponent; cached until releaseMenuComponent, which clearAll
     * calls in both modes.
     */
    @NonNull
    public ProfileFlowComponent getMenuComponent() {
        if(menuComponent == null) {
            menuComponent = getMainComponent().getSurveyComponent()
                    .setModule(new ProfileFlowModule())
                    .build();
        }
        return menuComponent;
    }

    /**
     * Comes from MainComponent.getChatComponent, while this class's getChatComponent uses
     * MainComponent.getWebComponent, so the two flows are built from different builders.
     */
    @NonNull
    public DetectorFlowComponent getSimComponent() {
        if(simComponent == null) {
            simComponent = getMainComponent().getChatComponent()
                    .setModule(new EnergyModule())
                    .build();
        }
        return simComponent;
    }

    /**
     * Static entry point; every caller gets INSTANCE, so all callers share one set of cached
     * components.
     */
    @NonNull
    public static DaggerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the root AppComponent; this is null if initAppComponent has not run.
     */
    @NonNull
    public AppComponent getSessionComponentHolder() {
        return this.appComponent;
    }

    /**
     * Nulls no field: it asks AppComponent for the DashboardStore and calls reset() on it, so the
     * store object itself stays. Throws NullPointerException if called before initAppComponent.
     */
    public final void releaseFlowComponent() {
        getSessionComponentHolder().getRepositoryComponent().reset();
    }

    public void initMainComponent(@NonNull MainActivity mainActivity) {
        // Logs the previous MainComponent first, so a non-null value in the log marks a
        // replacement rather than a first build.
        AppLog.logWarning(TAG, "initMainComponent() -> " + this.mainComponent);
        // Overwrites any existing MainComponent without clearing the flow caches; appComponent
        // must already be set or this line throws NullPointerException.
        this.mainComponent = appComponent.getMainComponentBuilder().setModule(new MainModule(mainActivity)).build();
    }

    public void initAppComponent(@NonNull final WindApp app) {
        // Only this AppModule is given to the builder; it carries the WindApp that backs the
        // Application and Resources bindings.
        this.appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(app))
                .build();

        // Members-injects the application straight after building, so its injected fields are set
        // by the time this method returns.
        appComponent.injectWindApp(app);
    }

    @NonNull
    public MainComponent getMainComponent() {
        // Logs on each call; flow getters call this only when their field is empty, so each log
        // entry marks a build attempt.
        AppLog.logWarning(TAG, "getMainComponent() -> " + this.mainComponent);

        // Null before initMainComponent or after releaseMainComponent, including clearAll(true);
        // the exception propagates out of whichever flow getter asked.
        if (this.mainComponent == null) {
            throw new MissingActivityException("MainComponent not initialized properly");
        }

        return mainComponent;
    }

    /**
     * Uses MainComponent.getProfileComponent; this class's getProfileComponent instead uses
     * MainComponent.getSearchComponent.
     */
    @NonNull
    public RalraRoFlowComponent getAccountComponent() {
        if(accountComponent == null) {
            accountComponent = getMainComponent().getProfileComponent()
                    .module(new RalraRoFlowModule())
                    .build();
        }
        return accountComponent;
    }

    @NonNull
    public CyreLorComponent getChatComponent() {
        if(chatComponent == null) {
            chatComponent = getMainComponent().getWebComponent().setModule(new CyreLorModule())
                    .build();
        }
        return chatComponent;
    }

    /**
     * Nulls every cached flow component (settingsComponent only with true), so the next getter call
     * rebuilds it. With false, MainComponent and RemoteDataHandler state survive, and rebuilt flows attach
     * to the same MainComponent. With true, initMainComponent must run again before any flow
     * getter can build.
     */
    public void clearAll(boolean destroyMainFlowComponent) {
        AppLog.logWarning(TAG, "cleaAll() -> " + destroyMainFlowComponent);
        // Only drops references: no component is told to shut down, so code still holding a
        // released component keeps using it, while new requests get fresh ones.
        releaseBillingComponent();
        releaseSessionComponent();
        releaseCartComponent();
        releaseProfileComponent();
        releaseOffersComponent();
        releaseLoginComponent();
        // The main-level teardown sits between the flow releases; no release method calls
        // getMainComponent, so nulling mainComponent here cannot make the later releases throw.
        if (destroyMainFlowComponent) {
            releaseMainComponent();
            releaseSettingsComponent();
            // Needs appComponent, so clearAll(true) throws NullPointerException if
            // initAppComponent never ran; clearAll(false) does not touch appComponent.
            releaseFlowComponent();
        }
        releaseHomeComponent();
        releaseRechargeComponent();
        releaseSupportComponent();
        releaseWalletComponent();
        releaseContractComponent();
        releaseUsageComponent();
        releaseRoamingComponent();
        releaseNotificationsComponent();
        releaseSearchComponent();
        releaseNetworkSettingsComponent();
        releaseMenuComponent();
        releaseNetworkComponent();
        releaseStorageComponent();
        releaseAccountComponent();
        releaseChatComponent();
        releaseTvComponent();
        releaseNotificationComponent();
        releasePaymentComponent();
        releaseCacheComponent();
        releaseSimComponent();
        releaseTrackingComponent();
        releaseDealsComponent();
    }

    /**
     * Uses MainComponent.getDeviceComponent; MainComponent.getLoginComponent instead feeds
     * getBillingComponent.
     */
    @NonNull
    public DradaRexComponent getLoginComponent() {
        if(loginComponent == null) {
            loginComponent = getMainComponent().getDeviceComponent().module(new TrackingModule()).build();
        }
        return loginComponent;
    }

    /**
     * Fed by MainComponent.getSettingsComponent, whereas this class's getSettingsComponent uses
     * MainComponent.getRewardsComponent.
     */
    @NonNull
    public JallaRelComponent getNotificationComponent() {
        if (notificationComponent == null) {
            notificationComponent = getMainComponent().getSettingsComponent().setModule(new ProviderModule()).build();
        }
        return notificationComponent;
    }

    /**
     * Fed by MainComponent.getHomeComponent; MainComponent.getPaymentComponent instead backs
     * getNetworkComponent.
     */
    @NonNull
    public AccountComponent getPaymentComponent() {
        if (paymentComponent == null) {
            paymentComponent = getMainComponent().getHomeComponent().setModule(new AccountModule()).build();
        }
        return paymentComponent;
    }

    /**
     * Fed by MainComponent.getPrivacyComponent, with a new LandingDataModule each time the field
     * is empty.
     */
    @NonNull
    public LandingDataComponent getHomeComponent() {
        if(homeComponent == null) {
            homeComponent = getMainComponent().getPrivacyComponent().setModule(new LandingDataModule()).build();
        }
        return homeComponent;
    }

    public SolroNoComponent getBillingComponent() {
        if (billingComponent == null) {
            billingComponent = getMainComponent().getLoginComponent().setModule(new SolroNoModule()).build();
        }
        return billingComponent;
    }

    /**
     * Fed by MainComponent.getAssistanceComponent through its sessionModule setter; released in
     * both clearAll modes.
     */
    public SessionComponent getSessionComponent() {
        if (sessionComponent == null) {
            sessionComponent = getMainComponent().getAssistanceComponent().sessionModule(new SessionModule()).build();
        }
        return sessionComponent;
    }

    /**
     * Fed by MainComponent.getOffersComponent; this class's getOffersComponent uses
     * MainComponent.getLegalComponent instead.
     */
    @NonNull
    public ElnoViaComponent getDealsComponent() {
        if(dealsComponent == null) {
            dealsComponent = getMainComponent().getOffersComponent().elnoViaModule(new ElnoViaModule()).build();
        }
        return dealsComponent;
    }

    /**
     * Fed by MainComponent.getServicesComponent; cached until releaseWalletComponent.
     */
    @NonNull
    public MyTicketComponent getWalletComponent() {
        if(walletComponent == null) {
            walletComponent = getMainComponent().getServicesComponent().setModule(new MyTicketModule()).build();
        }
        return walletComponent;
    }

    /**
     * Fed by MainComponent.getSearchComponent through dashboardModule; this class's
     * getSearchComponent uses MainComponent.getInboxComponent.
     */
    @NonNull
    public DashboardFlowComponent getProfileComponent() {
        if (profileComponent == null) {
            profileComponent = getMainComponent().getSearchComponent().dashboardModule(new DashboardModule()).build();
        }
        return profileComponent;
    }

    /**
     * Fed by MainComponent.getTopUpComponent, with a ModuleFactory as the module instance.
     */
    public DetectorComponent getCacheComponent() {
        if (cacheComponent == null) {
            cacheComponent = getMainComponent().getTopUpComponent().setModule(new ModuleFactory()).build();
        }
        return cacheComponent;
    }

    /**
     * Fed by MainComponent.getPaymentComponent.
     */
    @NonNull
    public BrivaTiaComponent getNetworkComponent() {
        if (networkComponent == null) {
            networkComponent = getMainComponent().getPaymentComponent().setModule(new BrivaTiaModule()).build();
        }
        return networkComponent;
    }

    /**
     * Fed by MainComponent.getAccountComponent, whereas this class's getAccountComponent uses
     * MainComponent.getProfileComponent.
     */
    @NonNull
    public ZalsaViaComponent getUsageComponent() {
        if (usageComponent == null) {
            usageComponent = getMainComponent().getAccountComponent().setModule(new ZalsaViaModule()).build();
        }
        return usageComponent;
    }

    /**
     * Fed by MainComponent.getContractComponent; this class's getContractComponent uses
     * MainComponent.getBillComponent.
     */
    public ChatListComponent getCartComponent() {
        if (cartComponent == null) {
            cartComponent = getMainComponent().getContractComponent().setModule(new ChatListModule()).build();
        }
        return cartComponent;
    }

    /**
     * Fed by MainComponent.getLegalComponent; MainComponent.getOffersComponent feeds
     * getDealsComponent instead.
     */
    @NonNull
    public QuanedexFlowComponent getOffersComponent() {
        if(offersComponent == null) {
            offersComponent = getMainComponent().getLegalComponent().module(new QuanedexFlowModule()).build();
        }
        return offersComponent;
    }

    /**
     * The one flow that clearAll(false) keeps, so after a partial clear this returns the same
     * instance, still built on the MainComponent that was current when it was first built.
     */
    public FlowComponent getSettingsComponent() {
        if (settingsComponent == null) {
            settingsComponent = getMainComponent().getRewardsComponent().setModule(new AnalyticsModule()).build();
        }
        return settingsComponent;
    }

    /**
     * Fed by MainComponent.getNotificationComponent, which is neither this class's
     * getNotificationComponent nor its getNotificationsComponent.
     */
    @NonNull
    public UploadDocumentComponent getTrackingComponent() {
        if(trackingComponent == null) {
            trackingComponent = getMainComponent().getNotificationComponent().module(new OfferModule()).build();
        }
        return trackingComponent;
    }

    /**
     * The only getter whose MainComponent builder has the same name as the getter itself.
     */
    @NonNull
    public SelsaNexComponent getSupportComponent() {
        if(supportComponent == null) {
            supportComponent = getMainComponent().getSupportComponent().setModule(new SelsaNexModule()).build();
        }
        return supportComponent;
    }

    /**
     * Fed by MainComponent.getBillComponent with a new SettingsFlowModule.
     */
    public SettingsFlowComponent getContractComponent() {
        if(contractComponent == null) {
            contractComponent = getMainComponent().getBillComponent().module(new SettingsFlowModule()).build();
        }

        return this.contractComponent;
    }

    /**
     * Each release method only nulls its field; the next getter call builds a fresh component from
     * whichever MainComponent is current at that point.
     */
    public void releasePaymentComponent() {
        this.paymentComponent = null;
    }

    public void releaseBillingComponent() {
        this.billingComponent = null;
    }


    public void releaseSessionComponent() {
        this.sessionComponent = null;
    }

    public void releaseCartComponent() {
        this.cartComponent = null;
    }

    public void releaseProfileComponent() {
        this.profileComponent = null;
    }

    public void releaseCacheComponent() {
        this.cacheComponent = null;
    }

    public void releaseOffersComponent() {
        this.offersComponent = null;
    }

    public void releaseNotificationComponent() {
        this.notificationComponent = null;
    }

    /**
     * clearAll calls this only when it also releases the MainComponent; otherwise settingsComponent
     * is dropped only when this method is called directly.
     */
    public void releaseSettingsComponent() {
        this.settingsComponent = null;
    }

    public void releaseHomeComponent() {
        this.homeComponent = null;
    }

    public void releaseLoginComponent() {
        this.loginComponent = null;
    }

    public void releaseRechargeComponent() {
        this.rechargeComponent = null;
    }

    /**
     * After this, getters with an empty field throw MissingActivityException, but flows that are
     * still cached keep being returned.
     */
    public void releaseMainComponent() {
        this.mainComponent = null;
    }

    public void releaseSupportComponent() {
        this.supportComponent = null;
    }

    public void releaseWalletComponent() {
        this.walletComponent = null;
    }

    public void releaseContractComponent() {
        this.contractComponent = null;
    }

    public void releaseUsageComponent() {
        this.usageComponent = null;
    }

    public void releaseRoamingComponent() {
        this.roamingComponent = null;
    }

    /**
     * Clears the OnboardingFlowComponent field; releaseNotificationComponent, without the s,
     * clears the JallaRelComponent field.
     */
    public void releaseNotificationsComponent() {
        this.notificationsComponent = null;
    }

    /**
     * Fed by MainComponent.getWidgetComponent.
     */
    @NonNull
    public OnboardingFlowComponent getNotificationsComponent() {
        if(notificationsComponent == null) {
            notificationsComponent = getMainComponent().getWidgetComponent().module(new OnboardingFlowModule()).build();
        }
        return notificationsComponent;
    }

    /**
     * Fed by MainComponent.getCoverageComponent with a new WindViewModule.
     */
    @NonNull
    public DrabeMexComponent getTvComponent() {
        if(tvComponent == null) {
            tvComponent = getMainComponent().getCoverageComponent().setModule(new WindViewModule()).build();
        }
        return tvComponent;
    }

    public void releaseTvComponent() {
        this.tvComponent = null;
    }

    /**
     * Fed by MainComponent.getPromoComponent.
     */
    @NonNull
    public PaymentMethodsComponent getNetworkSettingsComponent() {
        if(networkSettingsComponent == null) {
            networkSettingsComponent = getMainComponent().getPromoComponent().module(new PaymentMethodsModule()).build();
        }
        return networkSettingsComponent;
    }

    public void releaseNetworkSettingsComponent() {
        this.networkSettingsComponent = null;
    }

    public void releaseMenuComponent() {
        this.menuComponent = null;
    }

    public void releaseSimComponent() {
        this.simComponent = null;
    }

    public void releaseNetworkComponent() {
        this.networkComponent = null;
    }

    public void releaseStorageComponent() {
        this.storageComponent = null;
    }

    /**
     * Fed by MainComponent.getRoamingComponent with a new DrasaTixModule; released in both
     * clearAll modes.
     */
    @NonNull
    public DrasaTixComponent getStorageComponent() {
        if(storageComponent == null) {
            storageComponent = getMainComponent().getRoamingComponent().setModule(new DrasaTixModule()).build();
        }
        return storageComponent;
    }

    public void releaseDealsComponent() {
        this.dealsComponent = null;
    }

    public void releaseTrackingComponent() {
        this.trackingComponent = null;
    }

    public void releaseAccountComponent() {
        this.accountComponent = null;
    }

    public void releaseChatComponent() {
        this.chatComponent = null;
    }
}
