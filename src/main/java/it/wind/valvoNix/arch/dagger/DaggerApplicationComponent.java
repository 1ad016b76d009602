package it.wind.valvoNix.arch.dagger;

import android.app.Application;

import dagger.internal.DoubleCheck;

import it.wind.valvoNix.windmanager.WindManager;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvideAnalyticsManagerFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubAPIFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubBaseURLFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubInterceptorFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubServiceFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory;
import it.wind.valvoNix.analyticsmanager.service.PubSubService;
import it.wind.valvoNix.analyticsmanager.service.api.PubSubAPI;
import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule_ProvideValvoNixManagerFactory;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.WindApp;
import it.wind.valvoNix.arch.WindApp_MembersInjector;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.arch.navigator.BaseNavigator_MembersInjector;
import it.wind.valvoNix.arch.navigator.RootNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowComponent;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotFlowComponent;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListFlowComponent;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardFlowComponent;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialFlowComponent;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.DrasaTixComponent;
import it.wind.valvoNix.flows.landing.dagger.LandingFlowComponent;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.dagger.MainModule;
import it.wind.valvoNix.flows.main.dagger.MainModule_ArchBaseActivityFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_MainActivityFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_NavigationCallbackFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideBiometricManagerFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideBiometricsTrackerFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideMainViewModelFactoryFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideRootCoordinatorFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideRootNavigatorFactory;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.view.MainActivity_MembersInjector;
import it.wind.valvoNix.flows.main.view.NewMenuFragment;
import it.wind.valvoNix.flows.main.view.NewMenuFragment_MembersInjector;
import it.wind.valvoNix.flows.main.view.ui.LinesBottomSheetDialog;
import it.wind.valvoNix.flows.main.view.ui.LinesBottomSheetDialog_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.dagger.AccountFlowComponent;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentFlowComponent;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoFlowComponent;
import it.wind.valvoNix.flows.myline.selsanex.dagger.SelsaNexComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketFlowComponent;
import it.wind.valvoNix.flows.news.zalsavia.dagger.ZalsaViaComponent;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadFlowComponent;
import it.wind.valvoNix.flows.offer.valmenex.dagger.ValmeNexComponent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingFlowComponent;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.dagger.DrabeMexComponent;
import it.wind.valvoNix.flows.profile.brivatia.dagger.BrivaTiaComponent;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexFlowComponent;
import it.wind.valvoNix.flows.profile.velbelor.dagger.VelbeLorComponent;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsFlowComponent;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataFlowComponent;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileFlowComponent;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsFlowComponent;
import it.wind.valvoNix.flows.topup.elnovia.dagger.ElnoViaComponent;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3FlowComponent;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexFlowComponent;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule_ProvideValvoNixManagerFactory;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule_ProvideWidgetServiceFactory;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule_ProvideWindManagerFactory;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl_MembersInjector;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfiguration;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel_MembersInjector;
import it.wind.valvoNix.widget.widget_controllers.WidgetViewController;
import it.wind.valvoNix.widget.widget_controllers.WidgetViewController_MembersInjector;
import it.dalvara.windmanager.service.j.a;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root Dagger component for the app. Instances come only through builder(), because the
 * constructor is private, and the constructor runs initialize() before any accessor or inject
 * method can be reached.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<WindManager> provideWindManagerProvider;

  private Provider<PubSubInterceptor> providePubSubInterceptorProvider;

  private Provider<OkHttpClient> providesPubSubOkHttpClientProvider;

  private Provider<Retrofit> providesRetrofitPubSubClientProvider;

  private Provider<String> providePubSubBaseURLProvider;

  private Provider<PubSubAPI> providePubSubAPIProvider;

  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  private Provider<PubSubService> providePubSubServiceProvider;

  private Provider<Application> provideContextProvider;

  private Provider<FirebaseAP> provideFirebaseAnalyticsProvider;

  private Provider<PubSubAnalyticsProvider> providePubSubAnalyticsProvider;

  private Provider<a> provideWidgetServiceProvider;

  /**
   * Despite its name, this field provides an AndroidManager from AndroidManagerModule, not a
   * ValvoNixManager. The suffix only keeps it apart from provideValvoNixManagerProvider.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(ApplicationModule applicationModuleParam) {
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvideAnalyticsManagerFactory.create());
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory.create(provideContextProvider));
    this.provideWindManagerProvider = DoubleCheck.provider(ValvoNixManagerModule_ProvideWindManagerFactory.create(provideContextProvider, provideAnalyticsManagerProvider));
    // The pub/sub stack is built as a chain. The interceptor needs the wind manager, the OkHttp
    // client needs the interceptor, and Retrofit needs both the client and the base URL. The API
    // needs Retrofit, and the service needs the API plus ValvoNixManager. Reordering any link hands
    // a null provider to the next factory.
    this.providePubSubInterceptorProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubInterceptorFactory.create(provideWindManagerProvider));
    this.providesPubSubOkHttpClientProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory.create(providePubSubInterceptorProvider));
    this.providePubSubBaseURLProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubBaseURLFactory.create());
    this.providesRetrofitPubSubClientProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory.create(providesPubSubOkHttpClientProvider, providePubSubBaseURLProvider));
    this.providePubSubAPIProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubAPIFactory.create(providesRetrofitPubSubClientProvider));
    this.provideValvoNixManagerProvider = DoubleCheck.provider(ValvoNixManagerModule_ProvideValvoNixManagerFactory.create(provideWindManagerProvider));
    this.providePubSubServiceProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubServiceFactory.create(providePubSubAPIProvider, provideValvoNixManagerProvider));
    // Needs the context, the pub/sub service and ValvoNixManager, so it has to be among the last of
    // the analytics providers assigned.
    this.providePubSubAnalyticsProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory.create(provideContextProvider, providePubSubServiceProvider, provideValvoNixManagerProvider));
    this.provideWidgetServiceProvider = DoubleCheck.provider(ValvoNixManagerModule_ProvideWidgetServiceFactory.create(provideContextProvider));
    this.provideValvoNixManagerProvider2 = DoubleCheck.provider(AndroidManagerModule_ProvideValvoNixManagerFactory.create());
  }

  /**
   * Sets both members from this component's providers and returns the same instance it was given.
   */
  private WidgetConfigurationViewModel injectWidgetConfigurationViewModel(
      WidgetConfigurationViewModel instance) {
    WidgetConfigurationViewModel_MembersInjector.injectMAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    WidgetConfigurationViewModel_MembersInjector.injectWindManager(instance, provideWindManagerProvider.get());
    return instance;
  }

  /**
   * WidgetManagerImpl receives ValvoNixManager and the widget service. Both providers are assigned
   * in initialize(), so this is valid for any constructed component.
   */
  private WidgetManagerImpl injectWidgetManagerImpl(WidgetManagerImpl instance) {
    WidgetManagerImpl_MembersInjector.injectValvoNixManager(instance, provideValvoNixManagerProvider.get());
    WidgetManagerImpl_MembersInjector.injectMService(instance, provideWidgetServiceProvider.get());
    return instance;
  }

  private WidgetViewController injectWidgetViewController(WidgetViewController instance) {
    WidgetViewController_MembersInjector.injectMAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * WindApp receives the analytics manager, the Firebase provider and the pub/sub analytics
   * provider. Resolving the pub/sub one goes through the whole pub/sub chain set up in
   * initialize().
   */
  private WindApp injectWindApp(WindApp instance) {
    WindApp_MembersInjector.injectMAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    WindApp_MembersInjector.injectMFirebaseAP(instance, provideFirebaseAnalyticsProvider.get());
    WindApp_MembersInjector.injectMPubSubAnalyticsProvider(instance, providePubSubAnalyticsProvider.get());
    return instance;
  }

  @Override
  public void inject(WindApp windApp) {
    injectWindApp(windApp);
  }

  @Override
  public MainComponent.Builder mainComponentBuilder() {
    return new MainComponentBuilder();
  }

  @Override
  public ValvoNixManager valvoNixManager() {
    return provideValvoNixManagerProvider.get();
  }

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    initialize(applicationModuleParam);
  }

  @Override
  public void inject(WidgetViewController widgetViewController) {
    injectWidgetViewController(widgetViewController);
  }

  @Override
  public void inject(WidgetConfigurationViewModel widgetConfigurationViewModel) {
    injectWidgetConfigurationViewModel(widgetConfigurationViewModel);
  }

  @Override
  public void inject(WidgetManagerImpl widgetManager) {
    injectWidgetManagerImpl(widgetManager);
  }

  @Override
  public void inject(WidgetConfiguration widgetConfiguration) {
  }

  /**
   * Non-static inner class. It reads the enclosing component's providers through
   * DaggerApplicationComponent.this, so it can exist only for a component whose initialize() has
   * already run.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<NavigationCallback> navigationCallbackProvider;

    private Provider<RootNavigator> provideRootNavigatorProvider;

    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    private Provider<DalvaRaBiometricManager> provideBiometricManagerProvider;

    private Provider<DalvaRaBiometricsTracker> provideBiometricsTrackerProvider;

    private Provider<MainViewModelFactory> provideMainViewModelFactoryProvider;

    private Provider<ArchBaseActivity> archBaseActivityProvider;

    private Provider<MainActivity> mainActivityProvider;

    @SuppressWarnings("unchecked")
    private void initialize(MainModule mainModuleParam) {
      this.provideRootNavigatorProvider = DoubleCheck.provider(MainModule_ProvideRootNavigatorFactory.create(mainModuleParam));
      this.navigationCallbackProvider = DoubleCheck.provider(MainModule_NavigationCallbackFactory.create(mainModuleParam));
      // Combines module-scoped providers with the application-level ValvoNixManager provider. Both
      // provider sets must be in place when this runs.
      this.provideRootCoordinatorProvider = DoubleCheck.provider(MainModule_ProvideRootCoordinatorFactory.create(mainModuleParam, provideRootNavigatorProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider, navigationCallbackProvider));
      this.provideBiometricManagerProvider = DoubleCheck.provider(MainModule_ProvideBiometricManagerFactory.create(mainModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider));
      this.provideBiometricsTrackerProvider = DoubleCheck.provider(MainModule_ProvideBiometricsTrackerFactory.create(mainModuleParam, DaggerApplicationComponent.this.provideAnalyticsManagerProvider));
      // The view model factory takes both app-level managers (ValvoNixManager and AndroidManager),
      // the analytics manager and three providers from this subcomponent. That makes it the last
      // dependent binding in this method.
      this.provideMainViewModelFactoryProvider = DoubleCheck.provider(MainModule_ProvideMainViewModelFactoryFactory.create(mainModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider, provideBiometricManagerProvider, provideBiometricsTrackerProvider));
      // Both activity providers take only the module, so the activity instances come from
      // MainModule rather than being constructed here.
      this.archBaseActivityProvider = DoubleCheck.provider(MainModule_ArchBaseActivityFactory.create(mainModuleParam));
      this.mainActivityProvider = DoubleCheck.provider(MainModule_MainActivityFactory.create(mainModuleParam));
    }

    @Override
    public RootCoordinator rootCoordinator() {
      return provideRootCoordinatorProvider.get();
    }

    @Override
    public RootNavigator rootNavigator() {
      return provideRootNavigatorProvider.get();
    }

    @Override
    public NavigationCallback navigationCallback() {
      return navigationCallbackProvider.get();
    }

    @Override
    public ArchBaseActivity archBaseActivity() {
      return archBaseActivityProvider.get();
    }

    private ArchBaseActivity injectArchBaseActivity(ArchBaseActivity instance) {
      ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, provideRootCoordinatorProvider.get());
      return instance;
    }

    @Override
    public MainActivity mainActivity() {
      return mainActivityProvider.get();
    }

    /**
     * MainActivity first gets the same root coordinator injection an ArchBaseActivity gets, then
     * its own view model factory.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, provideRootCoordinatorProvider.get());
      MainActivity_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
      return instance;
    }

    private NewMenuFragment injectNewMenuFragment(NewMenuFragment instance) {
      NewMenuFragment_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
      return instance;
    }

    private LinesBottomSheetDialog injectLinesBottomSheetDialog(LinesBottomSheetDialog instance) {
      LinesBottomSheetDialog_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The navigator's activity reference comes from the module-supplied ArchBaseActivity.
     */
    private BaseNavigator injectBaseNavigator(BaseNavigator instance) {
      BaseNavigator_MembersInjector.injectMActivityReference(instance, archBaseActivityProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public AbroadFlowComponent.Builder abroadFlowComponentBuilder() {
      return new AbroadFlowComponentBuilder();
    }

    @Override
    public AccountFlowComponent.Builder accountFlowBuilder() {
      return new AccountFlowComponentBuilder();
    }

    @Override
    public SolroNoFlowComponent.Builder solroNoFlowComponentBuilder() {
      return new SolroNoFlowComponentBuilder();
    }

    @Override
    public ChatBotFlowComponent.Builder chatBotFlowComponentBuilder() {
      return new ChatBotFlowComponentBuilder();
    }

    @Override
    public ChatListFlowComponent.Builder chatListFlowComponentBuilder() {
      return new ChatListFlowComponentBuilder();
    }

    @Override
    public DashboardFlowComponent.Builder dashboardFlowComponentBuilder() {
      return new DashboardFlowComponentBuilder();
    }

    @Override
    public QuanedexFlowComponent.Builder quanedexFlowComponentBuilder() {
      return new QuanedexFlowComponentBuilder();
    }

    @Override
    public InstallmentFlowComponent.Builder installmentFlowBuilder() {
      return new InstallmentFlowComponentBuilder();
    }

    @Override
    public InterstitialFlowComponent.Builder interstitialFlowComponentBuilder() {
      return new InterstitialFlowComponentBuilder();
    }

    @Override
    public LandingFlowComponent.Builder landingFlowComponentBuilder() {
      return new LandingFlowComponentBuilder();
    }

    @Override
    public DradaRexFlowComponent.Builder landlineFlowComponentBuilder() {
      return new DradaRexFlowComponentBuilder();
    }

    @Override
    public LineInfoFlowComponent.Builder lineInfoFlowComponentBuilder() {
      return new LineInfoFlowComponentBuilder();
    }

    @Override
    public SelsaNexComponent.Builder selsaNexComponentBuilder() {
      return new SelsaNexComponentBuilder();
    }

    @Override
    public MyTicketFlowComponent.Builder myTicketFlowComponentBuilder() {
      return new MyTicketFlowComponentBuilder();
    }

    @Override
    public ZalsaViaComponent.Builder zalsaViaComponentBuilder() {
      return new ZalsaViaComponentBuilder();
    }

    @Override
    public ValmeNexComponent.Builder valmeNexComponentBuilder() {
      return new ValmeNexComponentBuilder();
    }

    @Override
    public OnBoardingFlowComponent.Builder onBoardingFlowComponentBuilder() {
      return new OnBoardingFlowComponentBuilder();
    }

    @Override
    public DrabeMexComponent.Builder drabeMexFlowComponentBuilder() {
      return new DrabeMexComponentBuilder();
    }

    @Override
    public VelbeLorComponent.Builder velbeLorComponentBuilder() {
      return new VelbeLorComponentBuilder();
    }

    @Override
    public PaymentMethodsFlowComponent.Builder paymentMethodsFlowComponentBuilder() {
      return new PaymentMethodsFlowComponentBuilder();
    }

    @Override
    public PersonalDataFlowComponent.Builder personalDataFlowComponentBuilder() {
      return new PersonalDataFlowComponentBuilder();
    }

    @Override
    public ProfileFlowComponent.Builder profileFlowComponentBuilder() {
      return new ProfileFlowComponentBuilder();
    }

    @Override
    public BrivaTiaComponent.Builder settingsFlowComponentBuilder() {
      return new BrivaTiaComponentBuilder();
    }

    @Override
    public SettingsFlowComponent.Builder settingsNewFlowComponentBuilder() {
      return new SettingsFlowComponentBuilder();
    }

    @Override
    public DrasaTixComponent.Builder drasaTixComponentBuilder() {
      return new DrasaTixComponentBuilder();
    }

    @Override
    public TopUp3FlowComponent.Builder topUp3FlowComponentBuilder() {
      return new TopUp3FlowComponentBuilder();
    }

    @Override
    public ElnoViaComponent.Builder elnoViaComponentBuilder() {
      return new ElnoViaComponentBuilder();
    }
  }
}
