/*
 * Builds and hands out the app's object graph as a tree of component objects. DaggerAppComponent
 * sits at the root, with one MainComponentImpl per MainModule under it and one flow component per
 * build() of a flow builder; each child holds a parent reference and reaches higher bindings
 * through parent or parent.parent. Every scoped binding is a synchronized method that creates its
 * object on the first call and returns the cached one afterwards, so sharing follows component
 * instances. The inject methods only assign fields. Several methods pass work to the G2 components
 * from DaggerManager, which must therefore already exist when they run.
 */
package app.di2;

/**
 * The app graph in the form Dagger generates for AppComponent (written out here: the annotation
 * processor does not run in this build). AppComponent holds the singletons of its modules;
 * MainComponent hangs off it per activity with MainModule's @MainScope bindings, and every flow
 * component hangs off MainComponent, sees all bindings above it and keeps its own scoped ones.
 * Scoped bindings are created once per component instance; the others on every request. The G2
 * store (ValvoNixManager) and the members of the classes the G2 graph injects (WindApp, MainActivity,
 * the lines sheet, the archived chat activity) come from the running G2 graph.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Required: build() throws without it, since applicationBinding calls provideApplication on this
   * instance.
   */
  final app.di2.AppModule appModule;
  final app.injection.AppModule injectionAppModule;
  final app.injection.StorageModule storageModule;
  final app.di.AppModule diAppModule;
  final it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule androidManagerModule;

  /**
   * Private, so instances come only from Builder.build(), which guarantees that all five module
   * fields are non-null.
   */
  private DaggerAppComponent(app.di2.AppModule appModule, app.injection.AppModule injectionAppModule, app.injection.StorageModule storageModule, app.di.AppModule diAppModule, it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule androidManagerModule) {
    this.appModule = appModule;
    this.injectionAppModule = injectionAppModule;
    this.storageModule = storageModule;
    this.diAppModule = diAppModule;
    this.androidManagerModule = androidManagerModule;
  }

  /**
   * Each call gives a fresh builder tied to this component. Every MainComponent built from it
   * therefore shares this component's app-wide instances while keeping its own main-scoped ones.
   */
  @Override public app.main.di.MainComponent.Builder getMainComponentBuilder() { return new MainComponentImplBuilder(this); }
  /**
   * Runs two steps in order: the G2 app component fills the G2-typed members, then a Pub/Sub
   * provider is assembled and added to the shared AnalyticsHandler. The G2 app component must
   * exist before this runs, because both steps call getAppComponent() and use the result at once.
   */
  @Override public void injectWindApp(it.wind.dalvara.arch.WindApp target) {
    // Its @Inject members are types of the G2 graph, which fills them.
    it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getAppComponent().inject(target);
    // The Application's tracker of this graph (app/base/WindAppInjector's Pub/Sub provider): the G3 screens'
    // events go to the handler this graph hands them, which WindApp.initTrackers (G2 types) does not fill.
    it.wind.dalvara.analyticsmanager.service.api.PubSubAPI api = app.di.AppModule.providePubSubApi(app.di.AppModule.provideRetrofit(app.di.AppModule.provideHttpClient(
        app.di.AppModule.providePubSubInterceptor(it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getAppComponent().valvoNixManager())),
        app.di.AppModule.providePubSubBaseUrl()));
    // The chain is built inside out: an interceptor from the G2 ValvoNixManager, then an HTTP
    // client, Retrofit with the Pub/Sub base url, the API, a service taking the API, the app store
    // and two urls, and finally the provider. None of these objects is cached, so each call to
    // injectWindApp builds a new chain.
    app.analytics2.PubSubAnalyticsProvider pubSub = app.di.AppModule.providePubSubManager(applicationBinding(), app.di.AppModule.providePubSubService(
        api, dashboardStoreBinding(), app.di.AppModule.providePubSubDalvaRaUrl(), app.di.AppModule.providePubSubCmaUrl()), dashboardStoreBinding());
    // The handler is the app-scoped instance, so the registration is visible to every class given
    // analyticsHandlerBinding(), since they all hold this same object.
    analyticsHandlerBinding().addProvider(pubSub.getProviderName(), pubSub);
  }
  /**
   * Both fields receive app-scoped instances; valvoNixManager is given the DashboardStore, not the
   * G2 ValvoNixManager that valvoNixManagerBinding returns.
   */
  @Override public void injectSettingsTarget(widget.WidgetManagerImpl target) {
    target.mService = widgetRepositoryBinding();
    target.valvoNixManager = dashboardStoreBinding();
  }
  @Override public void injectPresenterTarget(widget.view.WidgetViewController target) {
    target.analyticsHandler = analyticsHandlerBinding();
  }
  /**
   * windManager receives the same MainView that dashboardStoreBinding passed to provideWindBridge,
   * so the widget configuration and the store see one object.
   */
  @Override public void injectHelperTarget(app.widget.config.WidgetConfigurationViewModel target) {
    target.analyticsManager = analyticsHandlerBinding();
    target.windManager = mainViewBinding();
  }
  @Override public void injectWidgetConfiguration(it.wind.valvoNix.widget.widget_configurations.WidgetConfiguration target) {
  }
  /**
   * All three are app-scoped, so every worker instance shares the store, logger and DetectorStore
   * with the rest of the app.
   */
  @Override public void injectDownloadWorker(it.wind.dalvara.detector.worker.DetectorDownloadWorker target) {
    target.valvoNixManager = dashboardStoreBinding();
    target.mDalvaRaAnalyticsLogger = analyticsLoggerBinding();
    target.mDetectorRepository = detectorStoreBinding();
  }
  /**
   * Returns the app-scoped DashboardStore, the same instance every binding here uses; the next two
   * accessors likewise return the shared analytics handler and DetectorStore.
   */
  @Override public app.dashboard.state.DashboardStore getRepositoryComponent() { return dashboardStoreBinding(); }
  @Override public analytics2.AnalyticsHandler getCoreComponent() { return analyticsHandlerBinding(); }
  @Override public detector.DetectorStore getTariffComponent() { return detectorStoreBinding(); }
  /**
   * Gives the screening service the same DetectorStore that the download worker and the detector
   * flows receive.
   */
  @Override public void injectScreeningService(it.wind.dalvara.detector.services.DalvaRaDetectorScreeningService target) {
    target.mDetectorRepository = detectorStoreBinding();
  }
  @Override public app.log.AnalyticsLogger getLoggerComponent() { return analyticsLoggerBinding(); }
  /**
   * Created lazily and then reused, unlike valvoNixManagerBinding, which asks the G2 graph on
   * every call.
   */
  @Override public app.push.LoggingRepository getLoggingRepository() { return loggingRepositoryBinding(); }

  /**
   * Null until the first request; it is written and read only inside the synchronized
   * dashboardStoreBinding. The other cached fields below follow the same rule with their own
   * methods.
   */
  private app.dashboard.state.DashboardStore dashboardStoreBindingInstance;

  /**
   * The first call builds the chain Application, AnalyticsHandler, MainView, DashboardStore:
   * mainViewBinding creates the MainView from the first two, and provideWindBridge takes that
   * MainView. Each link is cached, so later calls return the same objects. The method is
   * synchronized on this component, and nested calls to the other synchronized bindings re-enter
   * the same lock rather than wait for it.
   */
  synchronized app.dashboard.state.DashboardStore dashboardStoreBinding() {
    if (dashboardStoreBindingInstance == null) {
      dashboardStoreBindingInstance = app.injection.AppModule.provideWindBridge(mainViewBinding());
    }
    return dashboardStoreBindingInstance;
  }

  private app.repository.MainView mainViewBindingInstance;

  /**
   * Needs the Application and the AnalyticsHandler; it is first reached through
   * dashboardStoreBinding or injectHelperTarget, whichever runs first.
   */
  synchronized app.repository.MainView mainViewBinding() {
    if (mainViewBindingInstance == null) {
      mainViewBindingInstance = app.injection.AppModule.provideWindManager(applicationBinding(), analyticsHandlerBinding());
    }
    return mainViewBindingInstance;
  }

  private android.app.Application applicationBindingInstance;

  /**
   * Delegates to the appModule instance, the one module the Builder refuses to default, and caches
   * the Application it returns.
   */
  synchronized android.app.Application applicationBinding() {
    if (applicationBindingInstance == null) {
      applicationBindingInstance = appModule.provideApplication();
    }
    return applicationBindingInstance;
  }

  private analytics2.AnalyticsHandler analyticsHandlerBindingInstance;

  /**
   * Created by provideTimer with no inputs, so it has no ordering needs. It is the handler that
   * every flow factory receives and that injectWindApp adds its provider to.
   */
  synchronized analytics2.AnalyticsHandler analyticsHandlerBinding() {
    if (analyticsHandlerBindingInstance == null) {
      analyticsHandlerBindingInstance = app.di.AppModule.provideTimer();
    }
    return analyticsHandlerBindingInstance;
  }

  private it.wind.valvoNix.androidmanager.AndroidManager androidManagerBindingInstance;

  /**
   * Built by a static factory proxy call with no arguments, then cached for the life of the app
   * component.
   */
  synchronized it.wind.valvoNix.androidmanager.AndroidManager androidManagerBinding() {
    if (androidManagerBindingInstance == null) {
      androidManagerBindingInstance = it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule_ProvideValvoNixManagerFactory.proxyProvideValvoNixManager();
    }
    return androidManagerBindingInstance;
  }

  private detector.DetectorStore detectorStoreBindingInstance;

  /**
   * The DetectorStore is built from the Application by a provider named provideHttpClient and is
   * cached once per app component.
   */
  synchronized detector.DetectorStore detectorStoreBinding() {
    if (detectorStoreBindingInstance == null) {
      detectorStoreBindingInstance = app.injection.AppModule.provideHttpClient(applicationBinding());
    }
    return detectorStoreBindingInstance;
  }

  private widget2.WidgetRepository widgetRepositoryBindingInstance;

  /**
   * Built from the Application by provideDatabase and cached; in the shown code only
   * injectSettingsTarget reads it.
   */
  synchronized widget2.WidgetRepository widgetRepositoryBinding() {
    if (widgetRepositoryBindingInstance == null) {
      widgetRepositoryBindingInstance = app.injection.AppModule.provideDatabase(applicationBinding());
    }
    return widgetRepositoryBindingInstance;
  }

  private app.log.AnalyticsLogger analyticsLoggerBindingInstance;

  /**
   * Cached app-wide; the download worker and getLoggerComponent receive this same instance.
   */
  synchronized app.log.AnalyticsLogger analyticsLoggerBinding() {
    if (analyticsLoggerBindingInstance == null) {
      analyticsLoggerBindingInstance = app.di.AppModule.provideApplicationAnalytics(applicationBinding());
    }
    return analyticsLoggerBindingInstance;
  }

  private app.push.LoggingRepository loggingRepositoryBindingInstance;

  /**
   * Needs the G2 ValvoNixManager on the first call, so the G2 app component must exist by then.
   */
  synchronized app.push.LoggingRepository loggingRepositoryBinding() {
    if (loggingRepositoryBindingInstance == null) {
      loggingRepositoryBindingInstance = new app.push.LoggingRepository(valvoNixManagerBinding());
    }
    return loggingRepositoryBindingInstance;
  }

  /**
   * Unscoped and unsynchronized: every call asks the G2 app component afresh, and this component
   * keeps nothing.
   */
  it.wind.valvoNix.managers.ValvoNixManager valvoNixManagerBinding() {
    return it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getAppComponent().valvoNixManager();
  }

  /**
   * Entry point; appModule must be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects modules. Each setter overwrites any earlier value and returns the builder for
   * chaining.
   */
  public static final class Builder {
    private app.di2.AppModule appModule;
    private app.injection.AppModule injectionAppModule;
    private app.injection.StorageModule storageModule;
    private app.di.AppModule diAppModule;
    private it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule androidManagerModule;

    private Builder() {
    }

    /**
     * Passing null leaves the field null; build() then throws for appModule, or substitutes a
     * default for any of the other four.
     */
    public Builder appModule(app.di2.AppModule module) {
      this.appModule = module;
      return this;
    }

    public Builder injectionAppModule(app.injection.AppModule module) {
      this.injectionAppModule = module;
      return this;
    }

    public Builder storageModule(app.injection.StorageModule module) {
      this.storageModule = module;
      return this;
    }

    public Builder diAppModule(app.di.AppModule module) {
      this.diAppModule = module;
      return this;
    }

    public Builder androidManagerModule(it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule module) {
      this.androidManagerModule = module;
      return this;
    }

    /**
     * appModule is the one required module here; the other four get no-argument instances when
     * unset. For example, builder().appModule(m).build() yields a component whose remaining four
     * module fields are fresh default instances.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(app.di2.AppModule.class.getCanonicalName() + " must be set");
      }
      if (injectionAppModule == null) {
        injectionAppModule = new app.injection.AppModule();
      }
      if (storageModule == null) {
        storageModule = new app.injection.StorageModule();
      }
      if (diAppModule == null) {
        diAppModule = new app.di.AppModule();
      }
      if (androidManagerModule == null) {
        androidManagerModule = new it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule();
      }
      return new DaggerAppComponent(appModule, injectionAppModule, storageModule, diAppModule, androidManagerModule);
    }
  }

  /**
   * Builder for the per-activity MainComponent; it keeps the app component as its parent so
   * main-scoped bindings can reach app-scoped ones.
   */
  static final class MainComponentImplBuilder implements app.main.di.MainComponent.Builder {
    final DaggerAppComponent parent;
    app.main.di.MainModule mainModule;

    MainComponentImplBuilder(DaggerAppComponent parent) {
      this.parent = parent;
    }

    @Override public app.main.di.MainComponent.Builder setModule(app.main.di.MainModule module) {
      this.mainModule = module;
      return this;
    }

    /**
     * MainModule gets no default, unlike the flow modules, because the main bindings call instance
     * methods on it. A missing module therefore fails here at build time rather than at first use.
     */
    @Override public app.main.di.MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(app.main.di.MainModule.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(parent, mainModule);
    }
  }

  /**
   * Main-scoped bindings live here, one set per instance. The flow builders it returns take this
   * instance as their parent, so flow components reach app bindings through parent.parent.
   */
  static final class MainComponentImpl implements app.main.di.MainComponent {
    final DaggerAppComponent parent;
    final app.main.di.MainModule mainModule;

    MainComponentImpl(DaggerAppComponent parent, app.main.di.MainModule mainModule) {
      this.parent = parent;
      this.mainModule = mainModule;
    }

    /**
     * Every builder getter returns a new builder. Two build() calls therefore give two flow
     * components with separate scoped factories, so a caller that wants sharing must keep the
     * component it built.
     */
    @Override public app.cyrelor.di.CyreLorComponent.Builder getWebComponent() { return new CyreLorComponentImplBuilder(this); }
    @Override public di.JallaRelComponent.Builder getSettingsComponent() { return new JallaRelComponentImplBuilder(this); }
    /**
     * Returns the main-scoped ContentController, the same one that rootCoordinatorBinding passes
     * to provideRootCoordinator.
     */
    @Override public app.base.ContentController getNavigationCallback() { return contentControllerBinding(); }
    @Override public app.zalsavia.di.ZalsaViaComponent.Builder getAccountComponent() { return new ZalsaViaComponentImplBuilder(this); }
    @Override public app.landing.LandingDataComponent.Builder getPrivacyComponent() { return new LandingDataComponentImplBuilder(this); }
    @Override public app.selsanex.SelsaNexComponent.SelsaNexComponentBuilder getSupportComponent() { return new SelsaNexComponentImplBuilder(this); }
    @Override public app.topup.di.ElnoViaComponent.Builder getOffersComponent() { return new ElnoViaComponentImplBuilder(this); }
    @Override public app.brivatia.BrivaTiaComponent.BrivaTiaComponentBuilder getPaymentComponent() { return new BrivaTiaComponentImplBuilder(this); }
    @Override public app.ralraro.di.RalraRoFlowComponent.Builder getProfileComponent() { return new RalraRoFlowComponentImplBuilder(this); }
    @Override public settingsflow.di.SettingsFlowComponent.Builder getBillComponent() { return new SettingsFlowComponentImplBuilder(this); }
    @Override public app.myticket.MyTicketComponent.Builder getServicesComponent() { return new MyTicketComponentImplBuilder(this); }
    @Override public account.di.AccountComponent.Builder getHomeComponent() { return new AccountComponentImplBuilder(this); }
    @Override public app.module.DetectorComponent.Builder getTopUpComponent() { return new DetectorComponentImplBuilder(this); }
    @Override public app.drasatix.di.DrasaTixComponent.Builder getRoamingComponent() { return new DrasaTixComponentImplBuilder(this); }
    @Override public app.module2.DrabeMexComponent.Builder getCoverageComponent() { return new DrabeMexComponentImplBuilder(this); }
    @Override public valmenex.di.ValmeNexComponent.Builder getRechargeComponent() { return new ValmeNexComponentImplBuilder(this); }
    /**
     * Returns the ChatList builder, whose component shares one chat-list view model factory
     * between the chat list activity and its fragment.
     */
    @Override public app.chatlist.ChatListComponent.Builder getContractComponent() { return new ChatListComponentImplBuilder(this); }
    @Override public di2.UploadDocumentComponent.Builder getNotificationComponent() { return new UploadDocumentComponentImplBuilder(this); }
    @Override public solrono.dagger.SolroNoComponent.Builder getLoginComponent() { return new SolroNoComponentImplBuilder(this); }
    @Override public dradarex.DradaRexComponent.Builder getDeviceComponent() { return new DradaRexComponentImplBuilder(this); }
    @Override public di3.FlowComponent.Builder getRewardsComponent() { return new FlowComponentImplBuilder(this); }
    @Override public dashboard.dagger.DashboardFlowComponent.Builder getSearchComponent() { return new DashboardFlowComponentImplBuilder(this); }
    @Override public lineinfo.dagger.LineInfoFlowComponent.Builder getUsageComponent() { return new LineInfoFlowComponentImplBuilder(this); }
    @Override public di.econtoflow.QuanedexFlowComponent.Builder getLegalComponent() { return new QuanedexFlowComponentImplBuilder(this); }
    /**
     * Returns the activity MainModule provides, cached per MainComponent.
     */
    @Override public it.wind.dalvara.arch.ArchBaseActivity activity() { return archBaseActivityBinding(); }
    @Override public profile.flow.di.ProfileFlowComponent.Builder getSurveyComponent() { return new ProfileFlowComponentImplBuilder(this); }
    @Override public it.wind.valvoNix.arch.rootcoordinator.RootCoordinator rootCoordinator() { return rootCoordinatorBinding(); }
    @Override public it.wind.valvoNix.flows.main.view.MainActivity mainActivity() { return mainActivityBinding(); }
    @Override public app.inject.DetectorFlowComponent.Builder getChatComponent() { return new DetectorFlowComponentImplBuilder(this); }
    @Override public session.SessionComponent.Builder getAssistanceComponent() { return new SessionComponentImplBuilder(this); }
    @Override public onboarding.di.OnboardingFlowComponent.Builder getWidgetComponent() { return new OnboardingFlowComponentImplBuilder(this); }
    @Override public velbelor.VelbeLorComponent.Builder getInboxComponent() { return new VelbeLorComponentImplBuilder(this); }
    @Override public app.paymentmethods2.PaymentMethodsComponent.Builder getPromoComponent() { return new PaymentMethodsComponentImplBuilder(this); }
    /**
     * Fills the dialog through the G2 main component, which must already exist, since the result
     * of getMainComponent() is used at once.
     */
    @Override public void injectDialogs(app.lines.LinesBottomSheetDialog target) {
      // Its @Inject members are types of the G2 graph, which fills them.
      it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getMainComponent().inject(target);
    }
    /**
     * Same delegation as injectDialogs; nothing from this component is assigned to the activity.
     */
    @Override public void injectMainActivity(it.wind.valvoNix.flows.main.view.MainActivity target) {
      // Its @Inject members are types of the G2 graph, which fills them.
      it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getMainComponent().inject(target);
    }
    /**
     * The first assignment casts to the G2 ArchBaseActivity, so a target that is not that subclass
     * fails with ClassCastException before any field is set. Both fields then hold the same
     * main-scoped RootCoordinator.
     */
    @Override public void injectBaseActivity(it.wind.dalvara.arch.ArchBaseActivity target) {
      ((it.wind.valvoNix.arch.ArchBaseActivity) target).mRootCoordinator = rootCoordinatorBinding();
      target.appComponent = rootCoordinatorBinding();
    }
    /**
     * Sets the main-scoped DashboardViewModelFactory. The menu fragment, the upload screens and
     * the SIA and download fragments injected under the same MainComponent receive this same
     * instance.
     */
    @Override public void injectRootView(app.main.injection.InfoBottomSheetDialog target) {
      target.viewModelFactory = dashboardViewModelFactoryBinding();
    }
    /**
     * offersPwaUrlFactoryBinding is unscoped, so this fragment gets its own OffersPwaUrlFactory
     * while its view-model factory is the shared one.
     */
    @Override public void injectMenuFragment(it.wind.dalvara.flows.main.view.NewMenuFragment target) {
      target.viewModelFactory = dashboardViewModelFactoryBinding();
      target.offersPwaUrlFactory = offersPwaUrlFactoryBinding();
    }
    /**
     * Passes the bridge the app-scoped store and analytics handler and then the main-scoped
     * activity, each through a setter.
     */
    @Override public void injectFragmentHost(app.web.bridge.WebBridge target) {
      target.setPresenter(parent.dashboardStoreBinding());
      target.setAnalytics(parent.analyticsHandlerBinding());
      target.setActivity(archBaseActivityBinding());
    }
    /**
     * Gives the navigator the main-scoped ArchBaseActivity that MainModule provides.
     */
    @Override public void injectNavigator(navigation.BaseNavigator target) {
      target.activity = archBaseActivityBinding();
    }

    private it.wind.valvoNix.arch.rootcoordinator.RootCoordinator rootCoordinatorBindingInstance;

    /**
     * Created from four inputs on the first call: the empty navigator, the app store, the
     * ContentController and a newly made OffersPwaUrlFactory. Every flow factory below takes this
     * coordinator, so all flows under one MainComponent navigate through the same instance.
     */
    synchronized it.wind.valvoNix.arch.rootcoordinator.RootCoordinator rootCoordinatorBinding() {
      if (rootCoordinatorBindingInstance == null) {
        rootCoordinatorBindingInstance = mainModule.provideRootCoordinator(emptyNavigatorBinding(), parent.dashboardStoreBinding(), contentControllerBinding(), offersPwaUrlFactoryBinding());
      }
      return rootCoordinatorBindingInstance;
    }

    private navigation.EmptyNavigator emptyNavigatorBindingInstance;

    /**
     * MainModule supplies the navigator with no inputs; it is cached per MainComponent.
     */
    synchronized navigation.EmptyNavigator emptyNavigatorBinding() {
      if (emptyNavigatorBindingInstance == null) {
        emptyNavigatorBindingInstance = mainModule.provideRootNavigator();
      }
      return emptyNavigatorBindingInstance;
    }

    private app.base.ContentController contentControllerBindingInstance;

    synchronized app.base.ContentController contentControllerBinding() {
      if (contentControllerBindingInstance == null) {
        contentControllerBindingInstance = mainModule.provideNavigationCallback();
      }
      return contentControllerBindingInstance;
    }

    /**
     * Unscoped: each call makes a new OffersPwaUrlFactory from the app store.
     * rootCoordinatorBinding, injectMenuFragment and nbaCtaUseCase2Binding therefore each get a
     * different one.
     */
    app.shop.OffersPwaUrlFactory offersPwaUrlFactoryBinding() {
      return app.injection.AppModule.provideOffersPwaUrlFactory(parent.dashboardStoreBinding());
    }

    private app.biometric.FlowManager flowManagerBindingInstance;

    /**
     * Cached per MainComponent and shared by dashboardViewModelFactoryBinding, the settings flow
     * and the onboarding flow.
     */
    synchronized app.biometric.FlowManager flowManagerBinding() {
      if (flowManagerBindingInstance == null) {
        flowManagerBindingInstance = mainModule.provideBiometricManager(parent.dashboardStoreBinding());
      }
      return flowManagerBindingInstance;
    }

    private app.dashboard.DashboardViewModelFactory dashboardViewModelFactoryBindingInstance;

    /**
     * The main factory takes eight inputs, evaluated left to right. On a first call,
     * rootCoordinatorBinding runs (creating the navigator, ContentController and coordinator if
     * needed), then flowManager and biometricTracker, then the app-scoped DetectorStore, then
     * nbaCtaUseCase2Binding. That last call reaches rootCoordinatorBinding again and gets the
     * cached coordinator, re-entering this component's lock instead of waiting for it.
     */
    synchronized app.dashboard.DashboardViewModelFactory dashboardViewModelFactoryBinding() {
      if (dashboardViewModelFactoryBindingInstance == null) {
        dashboardViewModelFactoryBindingInstance = mainModule.provideBiometricLogin(parent.dashboardStoreBinding(), parent.androidManagerBinding(), parent.analyticsHandlerBinding(), rootCoordinatorBinding(), flowManagerBinding(), biometricTrackerBinding(), parent.detectorStoreBinding(), nbaCtaUseCase2Binding());
      }
      return dashboardViewModelFactoryBindingInstance;
    }

    private app.biometric.BiometricTracker biometricTrackerBindingInstance;

    /**
     * Built from the app analytics handler; the main factory and the settings flow share it.
     */
    synchronized app.biometric.BiometricTracker biometricTrackerBinding() {
      if (biometricTrackerBindingInstance == null) {
        biometricTrackerBindingInstance = mainModule.provideBiometricTracker(parent.analyticsHandlerBinding());
      }
      return biometricTrackerBindingInstance;
    }

    /**
     * Unscoped: returns a new NbaCtaUseCase on each call, made from the cached coordinator and a
     * new OffersPwaUrlFactory.
     */
    app.nba3.NbaCtaUseCase nbaCtaUseCase2Binding() {
      return app.injection.AppModule.provideOffersNavigator(rootCoordinatorBinding(), offersPwaUrlFactoryBinding());
    }

    private it.wind.valvoNix.flows.main.view.MainActivity mainActivityBindingInstance;

    /**
     * Cached activity from MainModule; the ZalsaVia notification factories receive it.
     */
    synchronized it.wind.valvoNix.flows.main.view.MainActivity mainActivityBinding() {
      if (mainActivityBindingInstance == null) {
        mainActivityBindingInstance = mainModule.provideMainActivity();
      }
      return mainActivityBindingInstance;
    }

    private it.wind.dalvara.arch.ArchBaseActivity archBaseActivityBindingInstance;

    synchronized it.wind.dalvara.arch.ArchBaseActivity archBaseActivityBinding() {
      if (archBaseActivityBindingInstance == null) {
        archBaseActivityBindingInstance = mainModule.provideArchBaseActivity();
      }
      return archBaseActivityBindingInstance;
    }

  }

  /**
   * Builder for a CyreLor flow component. It holds the MainComponentImpl it came from, so whatever
   * it builds reaches main- and app-scoped bindings through that parent.
   */
  static final class CyreLorComponentImplBuilder implements app.cyrelor.di.CyreLorComponent.Builder {
    final MainComponentImpl parent;
    app.cyrelor.di.CyreLorModule cyreLorModule;

    CyreLorComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.cyrelor.di.CyreLorComponent.Builder setModule(app.cyrelor.di.CyreLorModule module) {
      this.cyreLorModule = module;
      return this;
    }

    /**
     * setModule is optional: an unset module becomes a new CyreLorModule, and the same defaulting
     * applies to every flow builder below. Only MainModule and the app module are required
     * anywhere in the graph.
     */
    @Override public app.cyrelor.di.CyreLorComponent build() {
      if (cyreLorModule == null) {
        cyreLorModule = new app.cyrelor.di.CyreLorModule();
      }
      return new CyreLorComponentImpl(parent, cyreLorModule);
    }
  }

  /**
   * Holds only its parent and module. Its one scoped object is the presenter, so two CyreLor
   * components under one MainComponent share the coordinator but not the presenter.
   */
  static final class CyreLorComponentImpl implements app.cyrelor.di.CyreLorComponent {
    final MainComponentImpl parent;
    final app.cyrelor.di.CyreLorModule cyreLorModule;

    CyreLorComponentImpl(MainComponentImpl parent, app.cyrelor.di.CyreLorModule cyreLorModule) {
      this.parent = parent;
      this.cyreLorModule = cyreLorModule;
    }

    /**
     * Assigns the cached presenter to the fragment's mViewModelFactory field; every fragment
     * injected by this component gets the same object.
     */
    @Override public void inject(app.webview3.WindayFragment target) {
      target.mViewModelFactory = cyreLorPresenterBinding();
    }

    private app.presenter.CyreLorPresenter cyreLorPresenterBindingInstance;

    /**
     * Reaches the store and analytics handler through parent.parent and the coordinator through
     * parent, so the first call may create all three before the presenter.
     */
    synchronized app.presenter.CyreLorPresenter cyreLorPresenterBinding() {
      if (cyreLorPresenterBindingInstance == null) {
        cyreLorPresenterBindingInstance = cyreLorModule.provideCyreLorPresenter(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return cyreLorPresenterBindingInstance;
    }

  }

  /**
   * Builder for a JallaRel flow. Its module type is ProviderModule, set through setModule or left
   * to the default in build().
   */
  static final class JallaRelComponentImplBuilder implements di.JallaRelComponent.Builder {
    final MainComponentImpl parent;
    di.ProviderModule providerModule;

    JallaRelComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public di.JallaRelComponent.Builder setModule(di.ProviderModule module) {
      this.providerModule = module;
      return this;
    }

    @Override public di.JallaRelComponent build() {
      if (providerModule == null) {
        providerModule = new di.ProviderModule();
      }
      return new JallaRelComponentImpl(parent, providerModule);
    }
  }

  static final class JallaRelComponentImpl implements di.JallaRelComponent {
    final MainComponentImpl parent;
    final di.ProviderModule providerModule;

    JallaRelComponentImpl(MainComponentImpl parent, di.ProviderModule providerModule) {
      this.parent = parent;
      this.providerModule = providerModule;
    }

    /**
     * The web-view fragment's viewModelFactory gets the cached JallaRel factory; repeated
     * injections from one component reuse it.
     */
    @Override public void inject(app.webview.JallaRelFragment target) {
      target.viewModelFactory = jallaRelViewModelFactoryBinding();
    }

    private app.jallarel.factory.JallaRelViewModelFactory jallaRelViewModelFactoryBindingInstance;

    /**
     * Created by provideManager from the store, handler and coordinator, then cached for the life
     * of this component.
     */
    synchronized app.jallarel.factory.JallaRelViewModelFactory jallaRelViewModelFactoryBinding() {
      if (jallaRelViewModelFactoryBindingInstance == null) {
        jallaRelViewModelFactoryBindingInstance = providerModule.provideManager(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return jallaRelViewModelFactoryBindingInstance;
    }

  }

  static final class ZalsaViaComponentImplBuilder implements app.zalsavia.di.ZalsaViaComponent.Builder {
    final MainComponentImpl parent;
    app.zalsavia.di.ZalsaViaModule zalsaViaModule;

    ZalsaViaComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.zalsavia.di.ZalsaViaComponent.Builder setModule(app.zalsavia.di.ZalsaViaModule module) {
      this.zalsaViaModule = module;
      return this;
    }

    /**
     * Defaults the ZalsaViaModule. Each build() gives a new component with its own three cached
     * factories.
     */
    @Override public app.zalsavia.di.ZalsaViaComponent build() {
      if (zalsaViaModule == null) {
        zalsaViaModule = new app.zalsavia.di.ZalsaViaModule();
      }
      return new ZalsaViaComponentImpl(parent, zalsaViaModule);
    }
  }

  /**
   * Serves three notification screens with three distinct factories. The center and
   * permission-sheet factories also take the main-scoped MainActivity from the parent.
   */
  static final class ZalsaViaComponentImpl implements app.zalsavia.di.ZalsaViaComponent {
    final MainComponentImpl parent;
    final app.zalsavia.di.ZalsaViaModule zalsaViaModule;

    ZalsaViaComponentImpl(MainComponentImpl parent, app.zalsavia.di.ZalsaViaModule zalsaViaModule) {
      this.parent = parent;
      this.zalsaViaModule = zalsaViaModule;
    }

    /**
     * The three inject methods each write a different factory, and the field names differ too:
     * viewModelFactory here, mViewModelFactory for the other two.
     */
    @Override public void inject(app.notifications.NotificationCenterFragment target) {
      target.viewModelFactory = notificationCenterViewModelFactoryBinding();
    }
    @Override public void injectList(app.notifications.DocumentUploadFragment target) {
      target.mViewModelFactory = uploadDocumentCardViewModelFactoryBinding();
    }
    @Override public void injectHeader(app.notifications.NotificationPermissionSheet target) {
      target.mViewModelFactory = notificationPermissionBottomSheetViewModelFactoryBinding();
    }

    private app.viewmodel.factory2.NotificationCenterViewModelFactory notificationCenterViewModelFactoryBindingInstance;

    /**
     * Its fifth input is the parent's cached MainActivity. The NbaCtaUseCase passed fourth is
     * built just for this first call and is not kept by the component.
     */
    synchronized app.viewmodel.factory2.NotificationCenterViewModelFactory notificationCenterViewModelFactoryBinding() {
      if (notificationCenterViewModelFactoryBindingInstance == null) {
        notificationCenterViewModelFactoryBindingInstance = zalsaViaModule.provideNbaCtaPresenter(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), nbaCtaUseCase4Binding(), parent.mainActivityBinding());
      }
      return notificationCenterViewModelFactoryBindingInstance;
    }

    /**
     * Unscoped. Its only caller is the notification-center binding above, whose result is cached,
     * so this runs once per ZalsaVia component.
     */
    app.nba3.NbaCtaUseCase nbaCtaUseCase4Binding() {
      return app.injection.AppModule.provideOffersNavigator(parent.rootCoordinatorBinding(), offersPwaUrlFactory4Binding());
    }

    /**
     * Unscoped: returns a new OffersPwaUrlFactory from the app store on each call.
     */
    app.shop.OffersPwaUrlFactory offersPwaUrlFactory4Binding() {
      return app.injection.AppModule.provideOffersPwaUrlFactory(parent.parent.dashboardStoreBinding());
    }

    private app.viewmodel.factory2.UploadDocumentCardViewModelFactory uploadDocumentCardViewModelFactoryBindingInstance;

    /**
     * Takes three inputs only, with no MainActivity; cached for the document-upload fragment.
     */
    synchronized app.viewmodel.factory2.UploadDocumentCardViewModelFactory uploadDocumentCardViewModelFactoryBinding() {
      if (uploadDocumentCardViewModelFactoryBindingInstance == null) {
        uploadDocumentCardViewModelFactoryBindingInstance = zalsaViaModule.provideNewsPresenter(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return uploadDocumentCardViewModelFactoryBindingInstance;
    }

    private app.viewmodel.factory2.NotificationPermissionBottomSheetViewModelFactory notificationPermissionBottomSheetViewModelFactoryBindingInstance;

    /**
     * Same inputs as the notification-center factory minus the nba use case; cached for the
     * permission sheet.
     */
    synchronized app.viewmodel.factory2.NotificationPermissionBottomSheetViewModelFactory notificationPermissionBottomSheetViewModelFactoryBinding() {
      if (notificationPermissionBottomSheetViewModelFactoryBindingInstance == null) {
        notificationPermissionBottomSheetViewModelFactoryBindingInstance = zalsaViaModule.provideMainActivityPresenter(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), parent.mainActivityBinding());
      }
      return notificationPermissionBottomSheetViewModelFactoryBindingInstance;
    }

  }

  static final class LandingDataComponentImplBuilder implements app.landing.LandingDataComponent.Builder {
    final MainComponentImpl parent;
    app.landing.LandingDataModule landingDataModule;

    LandingDataComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.landing.LandingDataComponent.Builder setModule(app.landing.LandingDataModule module) {
      this.landingDataModule = module;
      return this;
    }

    /**
     * Defaults LandingDataModule when it is unset; the binding below calls a static provider on
     * the module class.
     */
    @Override public app.landing.LandingDataComponent build() {
      if (landingDataModule == null) {
        landingDataModule = new app.landing.LandingDataModule();
      }
      return new LandingDataComponentImpl(parent, landingDataModule);
    }
  }

  /**
   * Serves one target, the landing fragment, with a five-input factory.
   */
  static final class LandingDataComponentImpl implements app.landing.LandingDataComponent {
    final MainComponentImpl parent;
    final app.landing.LandingDataModule landingDataModule;

    LandingDataComponentImpl(MainComponentImpl parent, app.landing.LandingDataModule landingDataModule) {
      this.parent = parent;
      this.landingDataModule = landingDataModule;
    }

    @Override public void inject(app.landing2.LandingFragment target) {
      target.viewModelFactory = viewModelFactory3Binding();
    }

    private viewmodel.factory.ViewModelFactory viewModelFactory3BindingInstance;

    /**
     * The first call builds, in argument order, the store, handler, coordinator, a new
     * NbaActionInjector and a new NbaCtaUseCase, then hands all five to the static
     * provideViewModelFactory.
     */
    synchronized viewmodel.factory.ViewModelFactory viewModelFactory3Binding() {
      if (viewModelFactory3BindingInstance == null) {
        viewModelFactory3BindingInstance = app.landing.LandingDataModule.provideViewModelFactory(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), nbaActionInjector2Binding(), nbaCtaUseCase3Binding());
      }
      return viewModelFactory3BindingInstance;
    }

    /**
     * Unscoped: returns a new NbaActionInjector from the app store and handler on each call; here
     * only the cached factory above calls it.
     */
    app.nba3.NbaActionInjector nbaActionInjector2Binding() {
      return app.injection.AppModule.provideOffers(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding());
    }

    /**
     * Unscoped: wraps the coordinator and a new OffersPwaUrlFactory from
     * offersPwaUrlFactory3Binding.
     */
    app.nba3.NbaCtaUseCase nbaCtaUseCase3Binding() {
      return app.injection.AppModule.provideOffersNavigator(parent.rootCoordinatorBinding(), offersPwaUrlFactory3Binding());
    }

    app.shop.OffersPwaUrlFactory offersPwaUrlFactory3Binding() {
      return app.injection.AppModule.provideOffersPwaUrlFactory(parent.parent.dashboardStoreBinding());
    }

  }

  static final class SelsaNexComponentImplBuilder implements app.selsanex.SelsaNexComponent.SelsaNexComponentBuilder {
    final MainComponentImpl parent;
    app.selsanex.SelsaNexModule selsaNexModule;

    SelsaNexComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.selsanex.SelsaNexComponent.SelsaNexComponentBuilder setModule(app.selsanex.SelsaNexModule module) {
      this.selsaNexModule = module;
      return this;
    }

    /**
     * Defaults the SelsaNexModule when setModule was not called.
     */
    @Override public app.selsanex.SelsaNexComponent build() {
      if (selsaNexModule == null) {
        selsaNexModule = new app.selsanex.SelsaNexModule();
      }
      return new SelsaNexComponentImpl(parent, selsaNexModule);
    }
  }

  /**
   * Every one of its fifteen targets gets the flow's shared ViewModelFactory. BillsFragment,
   * PmwSiaWebViewNewCreditCardFragment and BillsPayThankYouFragment also get the main
   * DashboardViewModelFactory through a superclass field.
   */
  static final class SelsaNexComponentImpl implements app.selsanex.SelsaNexComponent {
    final MainComponentImpl parent;
    final app.selsanex.SelsaNexModule selsaNexModule;

    SelsaNexComponentImpl(MainComponentImpl parent, app.selsanex.SelsaNexModule selsaNexModule) {
      this.parent = parent;
      this.selsaNexModule = selsaNexModule;
    }

    @Override public void injectNewUsagesFragment(app.usages.ui.NewUsagesFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectUsageDetailsFragment(app.usages.ui.UsageDetailsFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectBillsPayFragment(app.movements.bills.BillsPayFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectBillsProofDialogFragment(app.movements.bills.BillsProofDialogFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectBillsProofFragment(app.movements.bills.BillsProofFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    /**
     * The cast writes the DownloadWindFragment field mViewModelFactory with the main factory, and
     * movementsViewModelFactory then gets the flow factory. Both fields are set on every call.
     */
    @Override public void injectBillsFragment(app.movements.bills.BillsFragment target) {
      ((app.main.injection.DownloadWindFragment) target).mViewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.movementsViewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectSubaccountFragment(app.movements.bills.SubaccountFragment target) {
      target.mViewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectBillsInfoFragment(app.movements.bills.BillsInfoFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectOtherServiceDetailsFragment(app.usages.ui.OtherServiceDetailsFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectMovementDetailsFilterBottomSheet(app.usages.ui.MovementDetailsFilterBottomSheet target) {
      target.mViewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectPmwCreditCardListFragment(ui.payment.PmwCreditCardListFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    /**
     * The cast selects AbstractSiaWebViewFragment's viewModelFactory for the main factory, while
     * mViewModelFactory is a different field that gets the flow factory.
     */
    @Override public void injectPmwSiaWebViewNewCreditCardFragment(ui.payment.PmwSiaWebViewNewCreditCardFragment target) {
      ((app.main.injection.AbstractSiaWebViewFragment) target).viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.mViewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectPaymentMethodsWidget(it.wind.dalvara.helpers.wind.pmw.PaymentMethodsWidget target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }
    /**
     * Both assignments name viewModelFactory. Java binds field access by static type, so the cast
     * writes the field as AbstractSiaWebViewFragment declares it, and the plain access writes the
     * one visible from BillsPayThankYouFragment. Keep the assignments in this order: if both
     * resolve to one field, the second value is what remains.
     */
    @Override public void injectMovementsView(it.wind.dalvara.flows.myline.selsanex.view.BillsPayThankYouFragment target) {
      ((app.main.injection.AbstractSiaWebViewFragment) target).viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.viewModelFactory = viewModelFactory2Binding();
    }
    @Override public void injectTopUpDetailsFragment(app.usages.ui.TopUpDetailsFragment target) {
      target.viewModelFactory = viewModelFactory2Binding();
    }

    private app.viewmodel2.ViewModelFactory viewModelFactory2BindingInstance;

    /**
     * Shared by all fifteen targets of one SelsaNex component. The AccountComponent's
     * BillsPayFragment injection builds its own factory instead.
     */
    synchronized app.viewmodel2.ViewModelFactory viewModelFactory2Binding() {
      if (viewModelFactory2BindingInstance == null) {
        viewModelFactory2BindingInstance = selsaNexModule.provideSelsaNex(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return viewModelFactory2BindingInstance;
    }

  }

  static final class ElnoViaComponentImplBuilder implements app.topup.di.ElnoViaComponent.Builder {
    final MainComponentImpl parent;
    app.topup.di.ElnoViaModule elnoViaModule;

    ElnoViaComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    /**
     * The setter is named elnoViaModule; build() still defaults the module when it was not set.
     */
    @Override public app.topup.di.ElnoViaComponent.Builder elnoViaModule(app.topup.di.ElnoViaModule module) {
      this.elnoViaModule = module;
      return this;
    }

    @Override public app.topup.di.ElnoViaComponent build() {
      if (elnoViaModule == null) {
        elnoViaModule = new app.topup.di.ElnoViaModule();
      }
      return new ElnoViaComponentImpl(parent, elnoViaModule);
    }
  }

  /**
   * Eighteen top-up and ElmeLin targets share one MultiViewModelFactory. Three of them also get
   * the main DashboardViewModelFactory through AbstractSiaWebViewFragment.
   */
  static final class ElnoViaComponentImpl implements app.topup.di.ElnoViaComponent {
    final MainComponentImpl parent;
    final app.topup.di.ElnoViaModule elnoViaModule;

    ElnoViaComponentImpl(MainComponentImpl parent, app.topup.di.ElnoViaModule elnoViaModule) {
      this.parent = parent;
      this.elnoViaModule = elnoViaModule;
    }

    @Override public void injectEmailForm(app.topup.ui.EmailFormBottomSheetFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    /**
     * The overloads named inject are chosen by the static type of the argument at the call site.
     */
    @Override public void inject(app.elmelin.ElmeLinPaymentMethodFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    /**
     * The main factory goes into the AbstractSiaWebViewFragment field and the flow factory into
     * viewModelFactory2, so the two writes use different names.
     */
    @Override public void inject(app.topup.SiaWebViewTopUpFragment target) {
      ((app.main.injection.AbstractSiaWebViewFragment) target).viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.viewModelFactory2 = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.topup.SingleTopUpFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void injectCreditCardList(topup.paymentmethods.view.SingleCreditCardListFragment target) {
      target.mViewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void injectBillingView(app.creditcard.CreditCardEmailFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void injectBillingAccountList(topup.paymentmethods.view.SingleBillingAccountListFragment target) {
      target.mViewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void injectElmeLinThankYou(app.topup.ui.ElmeLinThankYouFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.elmelin.ElmeLinFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.topup.TopUpFailureThankYouFragment target) {
      target.mViewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.topup.ui.TopUpThankYouFragment target) {
      target.mViewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.elmelin.ElmeLinThresholdFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    /**
     * Same split for the new-card thank-you page: the main factory goes in through the superclass
     * cast, and the flow factory into multiViewModelFactory.
     */
    @Override public void inject(it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.NewCreditCardThankYouFragment target) {
      ((app.main.injection.AbstractSiaWebViewFragment) target).viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.multiViewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.topup5.TopUpArchiveFragment target) {
      target.mViewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void injectTopUpRoot(app.topup.ui.TopUpRootFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void injectPaymentMethodSelection(app.topup.ui.PaymentMethodSelectionBottomSheetFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    @Override public void inject(app.topup.paypal.AutoPayPalFragment target) {
      target.viewModelFactory = multiViewModelFactoryBinding();
    }
    /**
     * As with BillsPayThankYouFragment, both writes name viewModelFactory and differ only in
     * static type, so the later write wins if they resolve to the same field.
     */
    @Override public void inject(it.wind.dalvara.flows.topup.elnovia.view.auto.ElmeLinThankYouPageFragment target) {
      ((app.main.injection.AbstractSiaWebViewFragment) target).viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.viewModelFactory = multiViewModelFactoryBinding();
    }

    private app.viewmodel.factory.MultiViewModelFactory multiViewModelFactoryBindingInstance;

    /**
     * One MultiViewModelFactory for every top-up and ElmeLin screen this component injects, built
     * from the store, AndroidManager, analytics handler and coordinator.
     */
    synchronized app.viewmodel.factory.MultiViewModelFactory multiViewModelFactoryBinding() {
      if (multiViewModelFactoryBindingInstance == null) {
        multiViewModelFactoryBindingInstance = elnoViaModule.provideFlow(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return multiViewModelFactoryBindingInstance;
    }

  }

  static final class BrivaTiaComponentImplBuilder implements app.brivatia.BrivaTiaComponent.BrivaTiaComponentBuilder {
    final MainComponentImpl parent;
    app.brivatia.BrivaTiaModule brivaTiaModule;

    BrivaTiaComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.brivatia.BrivaTiaComponent.BrivaTiaComponentBuilder setModule(app.brivatia.BrivaTiaModule module) {
      this.brivaTiaModule = module;
      return this;
    }

    /**
     * Defaults BrivaTiaModule; the component's one target is the agreements screen.
     */
    @Override public app.brivatia.BrivaTiaComponent build() {
      if (brivaTiaModule == null) {
        brivaTiaModule = new app.brivatia.BrivaTiaModule();
      }
      return new BrivaTiaComponentImpl(parent, brivaTiaModule);
    }
  }

  static final class BrivaTiaComponentImpl implements app.brivatia.BrivaTiaComponent {
    final MainComponentImpl parent;
    final app.brivatia.BrivaTiaModule brivaTiaModule;

    BrivaTiaComponentImpl(MainComponentImpl parent, app.brivatia.BrivaTiaModule brivaTiaModule) {
      this.parent = parent;
      this.brivaTiaModule = brivaTiaModule;
    }

    private valmenex.viewmodel.ValmeNexViewModelFactory valmeNexViewModelFactoryBindingInstance;

    /**
     * Returns a factory of a valmenex-package type built by the BrivaTia module, cached per
     * component.
     */
    synchronized valmenex.viewmodel.ValmeNexViewModelFactory valmeNexViewModelFactoryBinding() {
      if (valmeNexViewModelFactoryBindingInstance == null) {
        valmeNexViewModelFactoryBindingInstance = brivaTiaModule.provideBrivaTia(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return valmeNexViewModelFactoryBindingInstance;
    }

    /**
     * Passes the field write to AgreementsFragmentMembersInjector with the target and the cached
     * factory, instead of assigning directly as the other inject methods do.
     */
    @Override public void injectSettingsAccordsFragment(app.agreements.SettingsAccordsFragment target) {
      app.agreements.AgreementsFragmentMembersInjector.injectViewModelFactory(target, valmeNexViewModelFactoryBinding());
    }

  }

  static final class RalraRoFlowComponentImplBuilder implements app.ralraro.di.RalraRoFlowComponent.Builder {
    final MainComponentImpl parent;
    app.ralraro.di.RalraRoFlowModule ralraRoFlowModule;

    RalraRoFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    /**
     * Setter named module; build() substitutes a new RalraRoFlowModule when it was not called.
     */
    @Override public app.ralraro.di.RalraRoFlowComponent.Builder module(app.ralraro.di.RalraRoFlowModule module) {
      this.ralraRoFlowModule = module;
      return this;
    }

    @Override public app.ralraro.di.RalraRoFlowComponent build() {
      if (ralraRoFlowModule == null) {
        ralraRoFlowModule = new app.ralraro.di.RalraRoFlowModule();
      }
      return new RalraRoFlowComponentImpl(parent, ralraRoFlowModule);
    }
  }

  static final class RalraRoFlowComponentImpl implements app.ralraro.di.RalraRoFlowComponent {
    final MainComponentImpl parent;
    final app.ralraro.di.RalraRoFlowModule ralraRoFlowModule;

    RalraRoFlowComponentImpl(MainComponentImpl parent, app.ralraro.di.RalraRoFlowModule ralraRoFlowModule) {
      this.parent = parent;
      this.ralraRoFlowModule = ralraRoFlowModule;
    }

    /**
     * The RalraRo fragment's mViewModelFactory gets the cached ManagerViewModelFactory.
     */
    @Override public void inject(ralraro.RalraRoFragment target) {
      target.mViewModelFactory = managerViewModelFactoryBinding();
    }

    private app.dashboard.di.ManagerViewModelFactory managerViewModelFactoryBindingInstance;

    /**
     * Built from the store, AndroidManager, handler and coordinator, then cached per RalraRo
     * component.
     */
    synchronized app.dashboard.di.ManagerViewModelFactory managerViewModelFactoryBinding() {
      if (managerViewModelFactoryBindingInstance == null) {
        managerViewModelFactoryBindingInstance = ralraRoFlowModule.provideFlowManager(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return managerViewModelFactoryBindingInstance;
    }

  }

  static final class SettingsFlowComponentImplBuilder implements settingsflow.di.SettingsFlowComponent.Builder {
    final MainComponentImpl parent;
    settingsflow.di.SettingsFlowModule settingsFlowModule;

    SettingsFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public settingsflow.di.SettingsFlowComponent.Builder module(settingsflow.di.SettingsFlowModule module) {
      this.settingsFlowModule = module;
      return this;
    }

    @Override public settingsflow.di.SettingsFlowComponent build() {
      if (settingsFlowModule == null) {
        settingsFlowModule = new settingsflow.di.SettingsFlowModule();
      }
      return new SettingsFlowComponentImpl(parent, settingsFlowModule);
    }
  }

  /**
   * Serves the network statistics, about, custom dashboard and settings screens with one factory.
   */
  static final class SettingsFlowComponentImpl implements settingsflow.di.SettingsFlowComponent {
    final MainComponentImpl parent;
    final settingsflow.di.SettingsFlowModule settingsFlowModule;

    SettingsFlowComponentImpl(MainComponentImpl parent, settingsflow.di.SettingsFlowModule settingsFlowModule) {
      this.parent = parent;
      this.settingsFlowModule = settingsFlowModule;
    }

    /**
     * All four screens receive the same cached factory, whichever field name they use.
     */
    @Override public void inject(app.networkstats.NetworkStatisticsFragment target) {
      target.viewModelFactory = settingsViewModelFactory2Binding();
    }
    @Override public void inject(app.networkstats.AboutFragment target) {
      target.mViewModelFactory = settingsViewModelFactory2Binding();
    }
    @Override public void inject(app.networkstats.CustomDashboardFragment target) {
      target.viewModelFactory = settingsViewModelFactory2Binding();
    }
    @Override public void inject(app.networkstats.SettingsFragment target) {
      target.mViewModelFactory = settingsViewModelFactory2Binding();
    }

    private settings.SettingsViewModelFactory settingsViewModelFactory2BindingInstance;

    /**
     * Also takes the main-scoped flow manager and biometric tracker, so it shares them with the
     * main DashboardViewModelFactory.
     */
    synchronized settings.SettingsViewModelFactory settingsViewModelFactory2Binding() {
      if (settingsViewModelFactory2BindingInstance == null) {
        settingsViewModelFactory2BindingInstance = settingsFlowModule.provideSettingsFlow(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), parent.flowManagerBinding(), parent.biometricTrackerBinding());
      }
      return settingsViewModelFactory2BindingInstance;
    }

  }

  static final class MyTicketComponentImplBuilder implements app.myticket.MyTicketComponent.Builder {
    final MainComponentImpl parent;
    app.myticket.MyTicketModule myTicketModule;

    MyTicketComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.myticket.MyTicketComponent.Builder setModule(app.myticket.MyTicketModule module) {
      this.myTicketModule = module;
      return this;
    }

    @Override public app.myticket.MyTicketComponent build() {
      if (myTicketModule == null) {
        myTicketModule = new app.myticket.MyTicketModule();
      }
      return new MyTicketComponentImpl(parent, myTicketModule);
    }
  }

  static final class MyTicketComponentImpl implements app.myticket.MyTicketComponent {
    final MainComponentImpl parent;
    final app.myticket.MyTicketModule myTicketModule;

    MyTicketComponentImpl(MainComponentImpl parent, app.myticket.MyTicketModule myTicketModule) {
      this.parent = parent;
      this.myTicketModule = myTicketModule;
    }

    @Override public void injectMyTicketDetail(app.myticket.ui.MyTicketDetailFragment target) {
      target.viewModelFactory = servicesViewModelFactoryBinding();
    }
    @Override public void injectMyTicketView(app.myticket.ui.MyTicketFragment target) {
      target.viewModelFactory = servicesViewModelFactoryBinding();
    }

    private app.services.ServicesViewModelFactory servicesViewModelFactoryBindingInstance;

    /**
     * Cached per MyTicket component; the detail and list screens built from the same component
     * share it.
     */
    synchronized app.services.ServicesViewModelFactory servicesViewModelFactoryBinding() {
      if (servicesViewModelFactoryBindingInstance == null) {
        servicesViewModelFactoryBindingInstance = myTicketModule.provideMyTicketCoordinator(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return servicesViewModelFactoryBindingInstance;
    }

  }

  static final class AccountComponentImplBuilder implements account.di.AccountComponent.Builder {
    final MainComponentImpl parent;
    account.di.AccountModule accountModule;

    AccountComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public account.di.AccountComponent.Builder setModule(account.di.AccountModule module) {
      this.accountModule = module;
      return this;
    }

    /**
     * Defaults AccountModule; each AccountComponent has its own LandingViewModelFactory.
     */
    @Override public account.di.AccountComponent build() {
      if (accountModule == null) {
        accountModule = new account.di.AccountModule();
      }
      return new AccountComponentImpl(parent, accountModule);
    }
  }

  /**
   * Has fourteen targets. Most get the cached LandingViewModelFactory, BillsPayFragment gets an
   * unscoped ViewModelFactory, and three also get the main factory through a superclass cast.
   */
  static final class AccountComponentImpl implements account.di.AccountComponent {
    final MainComponentImpl parent;
    final account.di.AccountModule accountModule;

    AccountComponentImpl(MainComponentImpl parent, account.di.AccountModule accountModule) {
      this.parent = parent;
      this.accountModule = accountModule;
    }

    @Override public void inject(account.AddressEditFragment target) {
      target.mViewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.AddAccountFragment target) {
      target.viewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.AddCreditCardFragment target) {
      target.mViewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.AccountingDocumentFilterBottomSheet target) {
      target.viewModelFactory = landingViewModelFactoryBinding();
    }
    /**
     * DownloadWindFragment's mViewModelFactory gets the main factory, and the fragment's own
     * mViewAccountModelFactory gets the account factory.
     */
    @Override public void inject(account.AccountingDocumentsFragment target) {
      ((app.main.injection.DownloadWindFragment) target).mViewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.mViewAccountModelFactory = landingViewModelFactoryBinding();
    }
    /**
     * The cast reaches AbstractSiaWebViewFragment's viewModelFactory; mAccountViewModelFactory is
     * a separate field holding the account factory.
     */
    @Override public void inject(account.EditMdpWebViewFragment target) {
      ((app.main.injection.AbstractSiaWebViewFragment) target).viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.mAccountViewModelFactory = landingViewModelFactoryBinding();
    }
    /**
     * Same pairing as the accounting-documents screen: the DownloadWindFragment field gets the
     * main factory, and mAccountViewModelFactory the account one.
     */
    @Override public void inject(account.DebitsDetailFragment target) {
      ((app.main.injection.DownloadWindFragment) target).mViewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.mAccountViewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.BillingProofFragment target) {
      target.viewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.PaymentProofFragment target) {
      target.mViewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.CollectionDetailFragment target) {
      target.viewModelFactory = landingViewModelFactoryBinding();
    }
    /**
     * Unlike every other target here, this one gets viewModelFactoryBinding(), which constructs a
     * new ViewModelFactory on each call, so injecting two BillsPayFragment instances gives two
     * factories.
     */
    @Override public void inject(app.movements.bills.BillsPayFragment target) {
      target.viewModelFactory = viewModelFactoryBinding();
    }
    @Override public void inject(account.ChannelPaymentFragment target) {
      target.mViewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.AccountThankYouPageFragment target) {
      target.viewModelFactory = landingViewModelFactoryBinding();
    }
    @Override public void inject(account.BillAddressDialogFragment target) {
      target.mViewModelFactory = landingViewModelFactoryBinding();
    }

    private app.landing.viewmodel.LandingViewModelFactory landingViewModelFactoryBindingInstance;

    /**
     * Built by provideAccountPresenter from the store, AndroidManager, handler and coordinator. It
     * is cached, so the thirteen targets other than BillsPayFragment share it.
     */
    synchronized app.landing.viewmodel.LandingViewModelFactory landingViewModelFactoryBinding() {
      if (landingViewModelFactoryBindingInstance == null) {
        landingViewModelFactoryBindingInstance = accountModule.provideAccountPresenter(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return landingViewModelFactoryBindingInstance;
    }

    /**
     * Unscoped and built with the constructor directly rather than a module method, from the same
     * four inputs as the SelsaNex component's scoped ViewModelFactory.
     */
    app.viewmodel2.ViewModelFactory viewModelFactoryBinding() {
      return new app.viewmodel2.ViewModelFactory(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
    }

  }

  static final class DetectorComponentImplBuilder implements app.module.DetectorComponent.Builder {
    final MainComponentImpl parent;
    app.module.ModuleFactory moduleFactory;

    DetectorComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    /**
     * Takes a ModuleFactory; build() creates one when it is unset.
     */
    @Override public app.module.DetectorComponent.Builder setModule(app.module.ModuleFactory module) {
      this.moduleFactory = module;
      return this;
    }

    @Override public app.module.DetectorComponent build() {
      if (moduleFactory == null) {
        moduleFactory = new app.module.ModuleFactory();
      }
      return new DetectorComponentImpl(parent, moduleFactory);
    }
  }

  /**
   * Two targets, the report sheet and the spam detector fragment, share one ObleLioFactory.
   */
  static final class DetectorComponentImpl implements app.module.DetectorComponent {
    final MainComponentImpl parent;
    final app.module.ModuleFactory moduleFactory;

    DetectorComponentImpl(MainComponentImpl parent, app.module.ModuleFactory moduleFactory) {
      this.parent = parent;
      this.moduleFactory = moduleFactory;
    }

    @Override public void injectDetectorView(app.detector.ui.DetectorNumberReportSheet target) {
      target.viewModelFactory = obleLioFactoryBinding();
    }
    @Override public void injectDetectorDialog(app.detector.ui.SpamDetectorFragment target) {
      target.viewModelFactory = obleLioFactoryBinding();
    }

    private oblelio.ObleLioFactory obleLioFactoryBindingInstance;

    /**
     * createModule also receives the app-scoped DetectorStore, the same one the screening service
     * and the download worker get.
     */
    synchronized oblelio.ObleLioFactory obleLioFactoryBinding() {
      if (obleLioFactoryBindingInstance == null) {
        obleLioFactoryBindingInstance = moduleFactory.createModule(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), parent.parent.detectorStoreBinding());
      }
      return obleLioFactoryBindingInstance;
    }

  }

  static final class DrasaTixComponentImplBuilder implements app.drasatix.di.DrasaTixComponent.Builder {
    final MainComponentImpl parent;
    app.drasatix.di.DrasaTixModule drasaTixModule;

    DrasaTixComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.drasatix.di.DrasaTixComponent.Builder setModule(app.drasatix.di.DrasaTixModule module) {
      this.drasaTixModule = module;
      return this;
    }

    @Override public app.drasatix.di.DrasaTixComponent build() {
      if (drasaTixModule == null) {
        drasaTixModule = new app.drasatix.di.DrasaTixModule();
      }
      return new DrasaTixComponentImpl(parent, drasaTixModule);
    }
  }

  static final class DrasaTixComponentImpl implements app.drasatix.di.DrasaTixComponent {
    final MainComponentImpl parent;
    final app.drasatix.di.DrasaTixModule drasaTixModule;

    DrasaTixComponentImpl(MainComponentImpl parent, app.drasatix.di.DrasaTixModule drasaTixModule) {
      this.parent = parent;
      this.drasaTixModule = drasaTixModule;
    }

    /**
     * The environment and splash screens share the cached ProfileViewModelFactory.
     */
    @Override public void injectDrasaTix(app.splash.EnvironmentFragment target) {
      target.mViewModelFactory = profileViewModelFactoryBinding();
    }
    @Override public void injectSplashScreen(app.splash.SplashFragment target) {
      target.viewModelFactory = profileViewModelFactoryBinding();
    }

    private app.profile2.ProfileViewModelFactory profileViewModelFactoryBindingInstance;

    /**
     * Arguments come coordinator first, then analytics handler, then store, the reverse of the
     * order most providers here use.
     */
    synchronized app.profile2.ProfileViewModelFactory profileViewModelFactoryBinding() {
      if (profileViewModelFactoryBindingInstance == null) {
        profileViewModelFactoryBindingInstance = drasaTixModule.provideCoordinator(parent.rootCoordinatorBinding(), parent.parent.analyticsHandlerBinding(), parent.parent.dashboardStoreBinding());
      }
      return profileViewModelFactoryBindingInstance;
    }

  }

  static final class DrabeMexComponentImplBuilder implements app.module2.DrabeMexComponent.Builder {
    final MainComponentImpl parent;
    app.module2.WindViewModule windViewModule;

    DrabeMexComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.module2.DrabeMexComponent.Builder setModule(app.module2.WindViewModule module) {
      this.windViewModule = module;
      return this;
    }

    /**
     * The module type is WindViewModule, set through setModule and defaulted when unset.
     */
    @Override public app.module2.DrabeMexComponent build() {
      if (windViewModule == null) {
        windViewModule = new app.module2.WindViewModule();
      }
      return new DrabeMexComponentImpl(parent, windViewModule);
    }
  }

  static final class DrabeMexComponentImpl implements app.module2.DrabeMexComponent {
    final MainComponentImpl parent;
    final app.module2.WindViewModule windViewModule;

    DrabeMexComponentImpl(MainComponentImpl parent, app.module2.WindViewModule windViewModule) {
      this.parent = parent;
      this.windViewModule = windViewModule;
    }

    @Override public void injectDrabeMexView(app.drabemex.di.DrabeMexFragment target) {
      target.mViewModelFactory = drabeMexViewModelFactoryBinding();
    }

    private drabemex.factory.DrabeMexViewModelFactory drabeMexViewModelFactoryBindingInstance;

    /**
     * Built from only the store and coordinator, without the analytics handler.
     */
    synchronized drabemex.factory.DrabeMexViewModelFactory drabeMexViewModelFactoryBinding() {
      if (drabeMexViewModelFactoryBindingInstance == null) {
        drabeMexViewModelFactoryBindingInstance = windViewModule.provideWindViewModel(parent.parent.dashboardStoreBinding(), parent.rootCoordinatorBinding());
      }
      return drabeMexViewModelFactoryBindingInstance;
    }

  }

  static final class ValmeNexComponentImplBuilder implements valmenex.di.ValmeNexComponent.Builder {
    final MainComponentImpl parent;
    valmenex.di.ValmeNexModule valmeNexModule;

    ValmeNexComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public valmenex.di.ValmeNexComponent.Builder module(valmenex.di.ValmeNexModule module) {
      this.valmeNexModule = module;
      return this;
    }

    @Override public valmenex.di.ValmeNexComponent build() {
      if (valmeNexModule == null) {
        valmeNexModule = new valmenex.di.ValmeNexModule();
      }
      return new ValmeNexComponentImpl(parent, valmeNexModule);
    }
  }

  static final class ValmeNexComponentImpl implements valmenex.di.ValmeNexComponent {
    final MainComponentImpl parent;
    final valmenex.di.ValmeNexModule valmeNexModule;

    ValmeNexComponentImpl(MainComponentImpl parent, valmenex.di.ValmeNexModule valmeNexModule) {
      this.parent = parent;
      this.valmeNexModule = valmeNexModule;
    }

    /**
     * All three targets write BaseWebViewFragment's mViewModelFactory, the first and last through
     * a cast to that class, and all share the cached PaymentViewModelFactory.
     */
    @Override public void inject(offer.OfferLandlineWebViewFragment target) {
      ((app.offers.BaseWebViewFragment) target).mViewModelFactory = paymentViewModelFactoryBinding();
    }
    @Override public void inject(app.offers.BaseWebViewFragment target) {
      target.mViewModelFactory = paymentViewModelFactoryBinding();
    }
    @Override public void inject(webview.SecondSimWebViewFragment target) {
      ((app.offers.BaseWebViewFragment) target).mViewModelFactory = paymentViewModelFactoryBinding();
    }

    private app.payment3.PaymentViewModelFactory paymentViewModelFactoryBindingInstance;

    /**
     * Passes the store, AndroidManager, handler and coordinator to provideValmeNexCoordinator; the
     * result is cached for the three web-view targets.
     */
    synchronized app.payment3.PaymentViewModelFactory paymentViewModelFactoryBinding() {
      if (paymentViewModelFactoryBindingInstance == null) {
        paymentViewModelFactoryBindingInstance = valmeNexModule.provideValmeNexCoordinator(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return paymentViewModelFactoryBindingInstance;
    }

  }

  static final class ChatListComponentImplBuilder implements app.chatlist.ChatListComponent.Builder {
    final MainComponentImpl parent;
    app.chatlist.ChatListModule chatListModule;

    ChatListComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.chatlist.ChatListComponent.Builder setModule(app.chatlist.ChatListModule module) {
      this.chatListModule = module;
      return this;
    }

    @Override public app.chatlist.ChatListComponent build() {
      if (chatListModule == null) {
        chatListModule = new app.chatlist.ChatListModule();
      }
      return new ChatListComponentImpl(parent, chatListModule);
    }
  }

  static final class ChatListComponentImpl implements app.chatlist.ChatListComponent {
    final MainComponentImpl parent;
    final app.chatlist.ChatListModule chatListModule;

    ChatListComponentImpl(MainComponentImpl parent, app.chatlist.ChatListModule chatListModule) {
      this.parent = parent;
      this.chatListModule = chatListModule;
    }

    /**
     * The activity and the fragment get the same DashboardViewModelFactory from this component.
     * Its create() caches one ChatListViewModel, so both receive that one view model as long as
     * they obtain it through this factory.
     */
    @Override public void inject(it.wind.dalvara.flows.chat.chatlistflow.view.ChatListActivity target) {
      target.viewModelFactory = dashboardViewModelFactory2Binding();
    }
    @Override public void injectFragment(app.chatlist2.ChatListFragment target) {
      target.viewModelFactory = dashboardViewModelFactory2Binding();
    }

    private app.dashboard4.DashboardViewModelFactory dashboardViewModelFactory2BindingInstance;

    /**
     * Scoped per ChatList component; a second ChatList component makes a second factory with its
     * own cached view model.
     */
    synchronized app.dashboard4.DashboardViewModelFactory dashboardViewModelFactory2Binding() {
      if (dashboardViewModelFactory2BindingInstance == null) {
        dashboardViewModelFactory2BindingInstance = chatListModule.provideViewModelFactory(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return dashboardViewModelFactory2BindingInstance;
    }

  }

  static final class UploadDocumentComponentImplBuilder implements di2.UploadDocumentComponent.Builder {
    final MainComponentImpl parent;
    di2.OfferModule offerModule;

    UploadDocumentComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    /**
     * Takes an OfferModule through module(); build() creates one if it is absent.
     */
    @Override public di2.UploadDocumentComponent.Builder module(di2.OfferModule module) {
      this.offerModule = module;
      return this;
    }

    @Override public di2.UploadDocumentComponent build() {
      if (offerModule == null) {
        offerModule = new di2.OfferModule();
      }
      return new UploadDocumentComponentImpl(parent, offerModule);
    }
  }

  static final class UploadDocumentComponentImpl implements di2.UploadDocumentComponent {
    final MainComponentImpl parent;
    final di2.OfferModule offerModule;

    UploadDocumentComponentImpl(MainComponentImpl parent, di2.OfferModule offerModule) {
      this.parent = parent;
      this.offerModule = offerModule;
    }

    /**
     * This field is named uploadDocumentViewModelFactory but receives the same cached factory as
     * the other four upload screens.
     */
    @Override public void inject(app.upload2.DocumentUploadChoiceFragment target) {
      target.uploadDocumentViewModelFactory = uploadDocumentViewModelFactoryBinding();
    }
    @Override public void inject(app.upload2.UploadDocumentRootFragment target) {
      target.mViewModelFactory = uploadDocumentViewModelFactoryBinding();
    }
    /**
     * Gets the upload factory plus the main DashboardViewModelFactory, which it shares with every
     * other user of the main factory under the same MainComponent.
     */
    @Override public void inject(app.upload2.UploadDocumentFragment target) {
      target.viewModelFactory = uploadDocumentViewModelFactoryBinding();
      target.mainViewModelFactory = parent.dashboardViewModelFactoryBinding();
    }
    @Override public void inject(app.upload2.SelectDocumentTypeFragment target) {
      target.mViewModelFactory = uploadDocumentViewModelFactoryBinding();
    }
    /**
     * The field roles are the reverse of UploadDocumentFragment's: here viewModelFactory holds the
     * main factory and uploadDocumentViewModelFactory the upload one.
     */
    @Override public void inject(app.upload2.CameraPreviewFragment target) {
      target.viewModelFactory = parent.dashboardViewModelFactoryBinding();
      target.uploadDocumentViewModelFactory = uploadDocumentViewModelFactoryBinding();
    }

    private app.uploaddocument2.UploadDocumentViewModelFactory uploadDocumentViewModelFactoryBindingInstance;

    /**
     * One UploadDocumentViewModelFactory across the five upload screens of this component.
     */
    synchronized app.uploaddocument2.UploadDocumentViewModelFactory uploadDocumentViewModelFactoryBinding() {
      if (uploadDocumentViewModelFactoryBindingInstance == null) {
        uploadDocumentViewModelFactoryBindingInstance = offerModule.provideOfferModel(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return uploadDocumentViewModelFactoryBindingInstance;
    }

  }

  static final class SolroNoComponentImplBuilder implements solrono.dagger.SolroNoComponent.Builder {
    final MainComponentImpl parent;
    solrono.dagger.SolroNoModule solroNoModule;

    SolroNoComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public solrono.dagger.SolroNoComponent.Builder setModule(solrono.dagger.SolroNoModule module) {
      this.solroNoModule = module;
      return this;
    }

    @Override public solrono.dagger.SolroNoComponent build() {
      if (solroNoModule == null) {
        solroNoModule = new solrono.dagger.SolroNoModule();
      }
      return new SolroNoComponentImpl(parent, solroNoModule);
    }
  }

  static final class SolroNoComponentImpl implements solrono.dagger.SolroNoComponent {
    final MainComponentImpl parent;
    final solrono.dagger.SolroNoModule solroNoModule;

    SolroNoComponentImpl(MainComponentImpl parent, solrono.dagger.SolroNoModule solroNoModule) {
      this.parent = parent;
      this.solroNoModule = solroNoModule;
    }

    /**
     * The fragment's factory comes from here, while the matching activity is filled by the G2 flow
     * component, so the two are not wired from the same graph.
     */
    @Override public void inject(app.chat.archived.SolroNoFragment target) {
      target.viewModelFactory = archivedChatListViewModelFactoryBinding();
    }
    /**
     * The G2 SolroNo flow component must already exist, since its result is used at once.
     */
    @Override public void injectActivity(it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity target) {
      // Its @Inject members are types of the G2 graph, which fills them.
      it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getSolroNoFlowComponent().inject(target);
    }

    private factory.ArchivedChatListViewModelFactory archivedChatListViewModelFactoryBindingInstance;

    /**
     * Cached ArchivedChatListViewModelFactory from provideSolroNo; it is the only scoped object of
     * this component.
     */
    synchronized factory.ArchivedChatListViewModelFactory archivedChatListViewModelFactoryBinding() {
      if (archivedChatListViewModelFactoryBindingInstance == null) {
        archivedChatListViewModelFactoryBindingInstance = solroNoModule.provideSolroNo(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return archivedChatListViewModelFactoryBindingInstance;
    }

  }

  static final class DradaRexComponentImplBuilder implements dradarex.DradaRexComponent.Builder {
    final MainComponentImpl parent;
    dradarex.TrackingModule trackingModule;

    DradaRexComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public dradarex.DradaRexComponent.Builder module(dradarex.TrackingModule module) {
      this.trackingModule = module;
      return this;
    }

    @Override public dradarex.DradaRexComponent build() {
      if (trackingModule == null) {
        trackingModule = new dradarex.TrackingModule();
      }
      return new DradaRexComponentImpl(parent, trackingModule);
    }
  }

  static final class DradaRexComponentImpl implements dradarex.DradaRexComponent {
    final MainComponentImpl parent;
    final dradarex.TrackingModule trackingModule;

    DradaRexComponentImpl(MainComponentImpl parent, dradarex.TrackingModule trackingModule) {
      this.parent = parent;
      this.trackingModule = trackingModule;
    }

    /**
     * The landline dialog's only factory, written to its mViewModelFactory.
     */
    @Override public void inject(app.landline.DradaRexDialog target) {
      target.mViewModelFactory = analyticsRootCoordinatorFactoryBinding();
    }

    private app.security.viewmodel.AnalyticsRootCoordinatorFactory analyticsRootCoordinatorFactoryBindingInstance;

    synchronized app.security.viewmodel.AnalyticsRootCoordinatorFactory analyticsRootCoordinatorFactoryBinding() {
      if (analyticsRootCoordinatorFactoryBindingInstance == null) {
        // A static provider on TrackingModule; the result is cached per DradaRex component.
        analyticsRootCoordinatorFactoryBindingInstance = dradarex.TrackingModule.provideTrackingManager(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return analyticsRootCoordinatorFactoryBindingInstance;
    }

  }

  static final class FlowComponentImplBuilder implements di3.FlowComponent.Builder {
    final MainComponentImpl parent;
    di3.AnalyticsModule analyticsModule;

    FlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public di3.FlowComponent.Builder setModule(di3.AnalyticsModule module) {
      this.analyticsModule = module;
      return this;
    }

    @Override public di3.FlowComponent build() {
      if (analyticsModule == null) {
        analyticsModule = new di3.AnalyticsModule();
      }
      return new FlowComponentImpl(parent, analyticsModule);
    }
  }

  static final class FlowComponentImpl implements di3.FlowComponent {
    final MainComponentImpl parent;
    final di3.AnalyticsModule analyticsModule;

    FlowComponentImpl(MainComponentImpl parent, di3.AnalyticsModule analyticsModule) {
      this.parent = parent;
      this.analyticsModule = analyticsModule;
    }

    /**
     * The dashboard fragment's only dependency: an InstallmentViewModelFactory made by
     * provideCoordinatorHelper.
     */
    @Override public void inject(app.dashboard3.DashboardFragment target) {
      target.mViewModelFactory = installmentViewModelFactoryBinding();
    }

    private app.installment2.InstallmentViewModelFactory installmentViewModelFactoryBindingInstance;

    /**
     * Built from the store, handler and coordinator and cached per FlowComponent.
     */
    synchronized app.installment2.InstallmentViewModelFactory installmentViewModelFactoryBinding() {
      if (installmentViewModelFactoryBindingInstance == null) {
        installmentViewModelFactoryBindingInstance = analyticsModule.provideCoordinatorHelper(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return installmentViewModelFactoryBindingInstance;
    }

  }

  static final class DashboardFlowComponentImplBuilder implements dashboard.dagger.DashboardFlowComponent.Builder {
    final MainComponentImpl parent;
    dashboard.dagger.DashboardModule dashboardModule;

    DashboardFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    /**
     * Setter named dashboardModule; if it is unset, build() uses a new DashboardModule.
     */
    @Override public dashboard.dagger.DashboardFlowComponent.Builder dashboardModule(dashboard.dagger.DashboardModule module) {
      this.dashboardModule = module;
      return this;
    }

    @Override public dashboard.dagger.DashboardFlowComponent build() {
      if (dashboardModule == null) {
        dashboardModule = new dashboard.dagger.DashboardModule();
      }
      return new DashboardFlowComponentImpl(parent, dashboardModule);
    }
  }

  static final class DashboardFlowComponentImpl implements dashboard.dagger.DashboardFlowComponent {
    final MainComponentImpl parent;
    final dashboard.dagger.DashboardModule dashboardModule;

    DashboardFlowComponentImpl(MainComponentImpl parent, dashboard.dagger.DashboardModule dashboardModule) {
      this.parent = parent;
      this.dashboardModule = dashboardModule;
    }

    /**
     * All twenty-four targets of this component receive the one cached NbaViewModelFactory.
     */
    @Override public void injectWifiNameEditFragment(app.cyvivo.WifiNameEditFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectSingleDeviceFragment(app.cyvivo.SingleDeviceFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoDevicesFragment(app.cyvivo.CyviVoDevicesFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectMultiServiceFragment(app.feedback.MultiServiceFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectZenbeTecDialog(zenbetec.ZenbeTecDialog target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectModemInfoFragment(app.cyvivo.ModemInfoFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectWifiManagementFragment2(app.cyvivo.WifiManagementFragment2 target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectNetworkOptimizeFragment(app.cyvivo.NetworkOptimizeFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectNetflixCardFragment(app.feedback.NetflixCardFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoOptimizeWifiThankYouFragment(app.flows.cyvivo.CyviVoOptimizeWifiThankYouFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectModemSettingsFragment(app.cyvivo.ModemSettingsFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectWifiPasswordEditFragment(app.cyvivo.WifiPasswordEditFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoDevicesListFragment(app.cyvivo.CyviVoDevicesListFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectOptionRestartDetailFragment(app.feedback.OptionRestartDetailFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectRemoveNetworkPasswordFragment(app.cyvivo.RemoveNetworkPasswordFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectOptionDetailFragment(app.feedback.OptionDetailFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectShareDataDetailFragment(app.feedback.ShareDataDetailFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectWifiManagementFragment(app.cyvivo.WifiManagementFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectModemSettingsFragment2(app.cyvivo.ModemSettingsFragment2 target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoIncidentsFragment(app.cyvivo.CyviVoIncidentsFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoDetailsFragment(app.cyvivo.CyviVoDetailsFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoDeviceEditFragment(app.cyvivo.CyviVoDeviceEditFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectOptionsInsightsFragment(app.feedback.OptionsInsightsFragment target) {
      target.viewModelFactory = nbaViewModelFactoryBinding();
    }
    @Override public void injectCyviVoOptimizeWifiFragment(app.flows.cyvivo.CyviVoOptimizeWifiFragment target) {
      target.mViewModelFactory = nbaViewModelFactoryBinding();
    }

    private app.nba2.NbaViewModelFactory nbaViewModelFactoryBindingInstance;

    /**
     * Takes seven inputs, the most of any flow factory: the app store, handler, coordinator,
     * AndroidManager, DetectorStore and two nba helpers built fresh here.
     */
    synchronized app.nba2.NbaViewModelFactory nbaViewModelFactoryBinding() {
      if (nbaViewModelFactoryBindingInstance == null) {
        nbaViewModelFactoryBindingInstance = dashboardModule.provideNbaViewModelFactory(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), parent.parent.androidManagerBinding(), parent.parent.detectorStoreBinding(), nbaActionInjectorBinding(), nbaCtaUseCaseBinding());
      }
      return nbaViewModelFactoryBindingInstance;
    }

    /**
     * Unscoped: returns a new NbaActionInjector on each call; only the cached factory above uses
     * it.
     */
    app.nba3.NbaActionInjector nbaActionInjectorBinding() {
      return app.injection.AppModule.provideOffers(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding());
    }

    /**
     * Unscoped: returns a new NbaCtaUseCase wrapping the cached coordinator and a new
     * OffersPwaUrlFactory from offersPwaUrlFactory2Binding.
     */
    app.nba3.NbaCtaUseCase nbaCtaUseCaseBinding() {
      return app.injection.AppModule.provideOffersNavigator(parent.rootCoordinatorBinding(), offersPwaUrlFactory2Binding());
    }

    app.shop.OffersPwaUrlFactory offersPwaUrlFactory2Binding() {
      return app.injection.AppModule.provideOffersPwaUrlFactory(parent.parent.dashboardStoreBinding());
    }

  }

  static final class LineInfoFlowComponentImplBuilder implements lineinfo.dagger.LineInfoFlowComponent.Builder {
    final MainComponentImpl parent;
    lineinfo.dagger.LineInfoModule lineInfoModule;

    LineInfoFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public lineinfo.dagger.LineInfoFlowComponent.Builder lineInfoModule(lineinfo.dagger.LineInfoModule module) {
      this.lineInfoModule = module;
      return this;
    }

    @Override public lineinfo.dagger.LineInfoFlowComponent build() {
      if (lineInfoModule == null) {
        lineInfoModule = new lineinfo.dagger.LineInfoModule();
      }
      return new LineInfoFlowComponentImpl(parent, lineInfoModule);
    }
  }

  static final class LineInfoFlowComponentImpl implements lineinfo.dagger.LineInfoFlowComponent {
    final MainComponentImpl parent;
    final lineinfo.dagger.LineInfoModule lineInfoModule;

    LineInfoFlowComponentImpl(MainComponentImpl parent, lineinfo.dagger.LineInfoModule lineInfoModule) {
      this.parent = parent;
      this.lineInfoModule = lineInfoModule;
    }

    /**
     * Seven of the eight line-info targets share cyviVoViewModelFactoryImplBinding; the service
     * detail sheet is the exception.
     */
    @Override public void injectLineInfoView(app.lineinfo.LineInfoDetailFragment target) {
      target.viewModelFactory = cyviVoViewModelFactoryImplBinding();
    }
    @Override public void injectLineInfoPresenter(app.lineinfo.EsimFragment target) {
      target.viewModelFactory = cyviVoViewModelFactoryImplBinding();
    }
    @Override public void injectLineInfoRouter(app.lineinfo.LineInfoListFragment target) {
      target.viewModelFactory = cyviVoViewModelFactoryImplBinding();
    }
    /**
     * Uses the fragment's setter instead of a field write; the value is the same cached factory
     * its sibling screens get.
     */
    @Override public void injectLineInfoTracker(app.lineinfo.LineInfoVasFragment target) {
      target.setViewModelFactory(cyviVoViewModelFactoryImplBinding());
    }
    @Override public void injectLineInfoAdapter(app.lineinfo.LineInfoVasDetailFragment target) {
      target.viewModelFactory = cyviVoViewModelFactoryImplBinding();
    }
    @Override public void injectLineInfoHolder(app.lineinfo.TrafficCapFragment target) {
      target.mViewModelFactory = cyviVoViewModelFactoryImplBinding();
    }
    /**
     * The one target here that gets the separate ServiceDetailViewModelFactory.
     */
    @Override public void injectLineInfoItem(app.lineinfo.ServiceDetailBottomSheet target) {
      target.mViewModelFactory = serviceDetailViewModelFactoryBinding();
    }
    @Override public void injectLineInfoStore(app.lineinfo.LineInfoTiedDevicesFragment target) {
      target.viewModelFactory = cyviVoViewModelFactoryImplBinding();
    }

    private lineinfo.factory.CyviVoViewModelFactoryImpl cyviVoViewModelFactoryImplBindingInstance;

    /**
     * Built by providePresenter and cached; the tied-devices, VAS and eSIM screens all receive
     * this instance.
     */
    synchronized lineinfo.factory.CyviVoViewModelFactoryImpl cyviVoViewModelFactoryImplBinding() {
      if (cyviVoViewModelFactoryImplBindingInstance == null) {
        cyviVoViewModelFactoryImplBindingInstance = lineInfoModule.providePresenter(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return cyviVoViewModelFactoryImplBindingInstance;
    }

    private lineinfo.factory.ServiceDetailViewModelFactory serviceDetailViewModelFactoryBindingInstance;

    /**
     * Built by provideNavigator from the same three inputs as the other line-info factory, but
     * cached separately.
     */
    synchronized lineinfo.factory.ServiceDetailViewModelFactory serviceDetailViewModelFactoryBinding() {
      if (serviceDetailViewModelFactoryBindingInstance == null) {
        serviceDetailViewModelFactoryBindingInstance = lineInfoModule.provideNavigator(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return serviceDetailViewModelFactoryBindingInstance;
    }

  }

  static final class QuanedexFlowComponentImplBuilder implements di.econtoflow.QuanedexFlowComponent.Builder {
    final MainComponentImpl parent;
    di.econtoflow.QuanedexFlowModule quanedexFlowModule;

    QuanedexFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public di.econtoflow.QuanedexFlowComponent.Builder module(di.econtoflow.QuanedexFlowModule module) {
      this.quanedexFlowModule = module;
      return this;
    }

    @Override public di.econtoflow.QuanedexFlowComponent build() {
      if (quanedexFlowModule == null) {
        quanedexFlowModule = new di.econtoflow.QuanedexFlowModule();
      }
      return new QuanedexFlowComponentImpl(parent, quanedexFlowModule);
    }
  }

  static final class QuanedexFlowComponentImpl implements di.econtoflow.QuanedexFlowComponent {
    final MainComponentImpl parent;
    final di.econtoflow.QuanedexFlowModule quanedexFlowModule;

    QuanedexFlowComponentImpl(MainComponentImpl parent, di.econtoflow.QuanedexFlowModule quanedexFlowModule) {
      this.parent = parent;
      this.quanedexFlowModule = quanedexFlowModule;
    }

    /**
     * Three targets across two packages share the cached HomeViewModelFactory; the deactivation
     * screen uses mViewModelFactory and the others viewModelFactory.
     */
    @Override public void inject(app.profile.quanedex.QuanedexFragment target) {
      target.viewModelFactory = homeViewModelFactoryBinding();
    }
    @Override public void injectHome(account.QuanedexEmailFragment target) {
      target.viewModelFactory = homeViewModelFactoryBinding();
    }
    @Override public void injectSummary(account.QuanedexDeactivationFragment target) {
      target.mViewModelFactory = homeViewModelFactoryBinding();
    }

    private app.home.factories.HomeViewModelFactory homeViewModelFactoryBindingInstance;

    synchronized app.home.factories.HomeViewModelFactory homeViewModelFactoryBinding() {
      if (homeViewModelFactoryBindingInstance == null) {
        // A static provideFlow on QuanedexFlowModule; the three quanedex screens share its result.
        homeViewModelFactoryBindingInstance = di.econtoflow.QuanedexFlowModule.provideFlow(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return homeViewModelFactoryBindingInstance;
    }

  }

  static final class ProfileFlowComponentImplBuilder implements profile.flow.di.ProfileFlowComponent.Builder {
    final MainComponentImpl parent;
    profile.flow.di.ProfileFlowModule profileFlowModule;

    ProfileFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public profile.flow.di.ProfileFlowComponent.Builder setModule(profile.flow.di.ProfileFlowModule module) {
      this.profileFlowModule = module;
      return this;
    }

    @Override public profile.flow.di.ProfileFlowComponent build() {
      if (profileFlowModule == null) {
        profileFlowModule = new profile.flow.di.ProfileFlowModule();
      }
      return new ProfileFlowComponentImpl(parent, profileFlowModule);
    }
  }

  static final class ProfileFlowComponentImpl implements profile.flow.di.ProfileFlowComponent {
    final MainComponentImpl parent;
    final profile.flow.di.ProfileFlowModule profileFlowModule;

    ProfileFlowComponentImpl(MainComponentImpl parent, profile.flow.di.ProfileFlowModule profileFlowModule) {
      this.parent = parent;
      this.profileFlowModule = profileFlowModule;
    }

    @Override public void injectManageAccountFragment(profile.ManageAccountFragment target) {
      target.viewModelFactory = windViewModelFactory2Binding();
    }
    @Override public void injectChangePswFragment(profile.ChangePswFragment target) {
      target.viewModelFactory = windViewModelFactory2Binding();
    }
    @Override public void injectDeleteAccountFragment(profile.DeleteAccountFragment target) {
      target.viewModelFactory = windViewModelFactory2Binding();
    }

    private app.wind.factory.WindViewModelFactory windViewModelFactory2BindingInstance;

    /**
     * A static provider; the manage, change-password and delete screens share the cached
     * WindViewModelFactory.
     */
    synchronized app.wind.factory.WindViewModelFactory windViewModelFactory2Binding() {
      if (windViewModelFactory2BindingInstance == null) {
        windViewModelFactory2BindingInstance = profile.flow.di.ProfileFlowModule.provideProfileFlow(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return windViewModelFactory2BindingInstance;
    }

  }

  static final class DetectorFlowComponentImplBuilder implements app.inject.DetectorFlowComponent.Builder {
    final MainComponentImpl parent;
    app.inject.EnergyModule energyModule;

    DetectorFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.inject.DetectorFlowComponent.Builder setModule(app.inject.EnergyModule module) {
      this.energyModule = module;
      return this;
    }

    @Override public app.inject.DetectorFlowComponent build() {
      if (energyModule == null) {
        energyModule = new app.inject.EnergyModule();
      }
      return new DetectorFlowComponentImpl(parent, energyModule);
    }
  }

  static final class DetectorFlowComponentImpl implements app.inject.DetectorFlowComponent {
    final MainComponentImpl parent;
    final app.inject.EnergyModule energyModule;

    DetectorFlowComponentImpl(MainComponentImpl parent, app.inject.EnergyModule energyModule) {
      this.parent = parent;
      this.energyModule = energyModule;
    }

    @Override public void injectDetector(app.security.injection.SecurityFragment target) {
      target.viewModelFactory = securityViewModelFactoryBinding();
    }
    /**
     * Written to securityViewModelFactory, but it is the same cached instance SecurityFragment
     * gets.
     */
    @Override public void injectFlow(app.security.injection.SecurityReportsFragment target) {
      target.securityViewModelFactory = securityViewModelFactoryBinding();
    }

    private app.security.viewmodel3.SecurityViewModelFactory securityViewModelFactoryBindingInstance;

    /**
     * Built by provideEnergyInteractor from the store, handler and coordinator and cached per
     * component.
     */
    synchronized app.security.viewmodel3.SecurityViewModelFactory securityViewModelFactoryBinding() {
      if (securityViewModelFactoryBindingInstance == null) {
        securityViewModelFactoryBindingInstance = energyModule.provideEnergyInteractor(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return securityViewModelFactoryBindingInstance;
    }

  }

  static final class SessionComponentImplBuilder implements session.SessionComponent.Builder {
    final MainComponentImpl parent;
    session.SessionModule sessionModule;

    SessionComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public session.SessionComponent.Builder sessionModule(session.SessionModule module) {
      this.sessionModule = module;
      return this;
    }

    @Override public session.SessionComponent build() {
      if (sessionModule == null) {
        sessionModule = new session.SessionModule();
      }
      return new SessionComponentImpl(parent, sessionModule);
    }
  }

  static final class SessionComponentImpl implements session.SessionComponent {
    final MainComponentImpl parent;
    final session.SessionModule sessionModule;

    SessionComponentImpl(MainComponentImpl parent, session.SessionModule sessionModule) {
      this.parent = parent;
      this.sessionModule = sessionModule;
    }

    /**
     * The activity and the fragment each receive a new AppViewModelFactory, since
     * appViewModelFactoryBinding keeps nothing.
     */
    @Override public void inject(it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatActivity target) {
      target.viewModelFactory = appViewModelFactoryBinding();
    }
    @Override public void inject(it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatBotFragment target) {
      target.viewModelFactory = appViewModelFactoryBinding();
    }

    /**
     * Unscoped: constructs a new factory from the store, analytics handler and coordinator on
     * every call, and writes no field, so it needs no lock.
     */
    viewmodels.AppViewModelFactory appViewModelFactoryBinding() {
      return new viewmodels.AppViewModelFactory(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
    }

  }

  static final class OnboardingFlowComponentImplBuilder implements onboarding.di.OnboardingFlowComponent.Builder {
    final MainComponentImpl parent;
    onboarding.di.OnboardingFlowModule onboardingFlowModule;

    OnboardingFlowComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public onboarding.di.OnboardingFlowComponent.Builder module(onboarding.di.OnboardingFlowModule module) {
      this.onboardingFlowModule = module;
      return this;
    }

    @Override public onboarding.di.OnboardingFlowComponent build() {
      if (onboardingFlowModule == null) {
        onboardingFlowModule = new onboarding.di.OnboardingFlowModule();
      }
      return new OnboardingFlowComponentImpl(parent, onboardingFlowModule);
    }
  }

  static final class OnboardingFlowComponentImpl implements onboarding.di.OnboardingFlowComponent {
    final MainComponentImpl parent;
    final onboarding.di.OnboardingFlowModule onboardingFlowModule;

    OnboardingFlowComponentImpl(MainComponentImpl parent, onboarding.di.OnboardingFlowModule onboardingFlowModule) {
      this.parent = parent;
      this.onboardingFlowModule = onboardingFlowModule;
    }

    /**
     * The onboarding screens are written through a cast to ViewModelFragment, which reaches that
     * class's mViewModelFactory; TwoFactorLinesDialog is assigned directly.
     */
    @Override public void injectFlowViewModel(app.onboarding2.OnBoardingInsertPasswordFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectSplashFragment(app.onboarding2.InsertPasswordFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectContentFragment(app.onboarding2.LoginFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectOptionFragment(app.onboarding2.OnBoardingInsertNumberFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectStatusFragment(app.onboarding2.EmailAlreadyUsedFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectSummaryFragment(app.onboarding2.VerifyEmailFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    /**
     * Targets the base class directly; the cast-based methods around it all write this same field.
     */
    @Override public void injectActivity(app.onboarding2.ViewModelFragment target) {
      target.mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectOnboardingFragment(it.wind.dalvara.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectWelcomeFragment(app.onboarding2.OnBoardingInsertEmailFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectPresenter(app.onboarding2.OnBoardingResetPasswordEmailSentFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectCheckoutFragment(app.onboarding2.NoSmsFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectDialog(app.twofactor.TwoFactorBaseFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectAdapter(app.twofactor.TwoFactorLinesDialog target) {
      target.mViewModelFactory = settingsViewModelFactoryBinding();
    }
    @Override public void injectStepViewModel(app.onboarding2.CreatePasswordFragment target) {
      ((app.onboarding2.ViewModelFragment) target).mViewModelFactory = settingsViewModelFactoryBinding();
    }

    private app.settings.di.SettingsViewModelFactory settingsViewModelFactoryBindingInstance;

    /**
     * Takes the main-scoped flow manager, which it shares with the main DashboardViewModelFactory
     * and the settings flow.
     */
    synchronized app.settings.di.SettingsViewModelFactory settingsViewModelFactoryBinding() {
      if (settingsViewModelFactoryBindingInstance == null) {
        settingsViewModelFactoryBindingInstance = onboardingFlowModule.provideFlowManager(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding(), parent.flowManagerBinding());
      }
      return settingsViewModelFactoryBindingInstance;
    }

  }

  static final class VelbeLorComponentImplBuilder implements velbelor.VelbeLorComponent.Builder {
    final MainComponentImpl parent;
    velbelor.VelbeLorModule velbeLorModule;

    VelbeLorComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public velbelor.VelbeLorComponent.Builder module(velbelor.VelbeLorModule module) {
      this.velbeLorModule = module;
      return this;
    }

    @Override public velbelor.VelbeLorComponent build() {
      if (velbeLorModule == null) {
        velbeLorModule = new velbelor.VelbeLorModule();
      }
      return new VelbeLorComponentImpl(parent, velbeLorModule);
    }
  }

  static final class VelbeLorComponentImpl implements velbelor.VelbeLorComponent {
    final MainComponentImpl parent;
    final velbelor.VelbeLorModule velbeLorModule;

    VelbeLorComponentImpl(MainComponentImpl parent, velbelor.VelbeLorModule velbeLorModule) {
      this.parent = parent;
      this.velbeLorModule = velbeLorModule;
    }

    /**
     * The payment data fragment's viewModelFactory gets the cached TopUpViewModelFactory.
     */
    @Override public void inject(paymentdata.PaymentDataFragment target) {
      target.viewModelFactory = topUpViewModelFactoryBinding();
    }

    private app.viewmodel3.TopUpViewModelFactory topUpViewModelFactoryBindingInstance;

    synchronized app.viewmodel3.TopUpViewModelFactory topUpViewModelFactoryBinding() {
      if (topUpViewModelFactoryBindingInstance == null) {
        // A static provider on VelbeLorModule; the result is cached per component for the payment
        // data screen.
        topUpViewModelFactoryBindingInstance = velbelor.VelbeLorModule.provideVelbeLor(parent.parent.dashboardStoreBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return topUpViewModelFactoryBindingInstance;
    }

  }

  static final class PaymentMethodsComponentImplBuilder implements app.paymentmethods2.PaymentMethodsComponent.Builder {
    final MainComponentImpl parent;
    app.paymentmethods2.PaymentMethodsModule paymentMethodsModule;

    PaymentMethodsComponentImplBuilder(MainComponentImpl parent) {
      this.parent = parent;
    }

    @Override public app.paymentmethods2.PaymentMethodsComponent.Builder module(app.paymentmethods2.PaymentMethodsModule module) {
      this.paymentMethodsModule = module;
      return this;
    }

    @Override public app.paymentmethods2.PaymentMethodsComponent build() {
      if (paymentMethodsModule == null) {
        paymentMethodsModule = new app.paymentmethods2.PaymentMethodsModule();
      }
      return new PaymentMethodsComponentImpl(parent, paymentMethodsModule);
    }
  }

  static final class PaymentMethodsComponentImpl implements app.paymentmethods2.PaymentMethodsComponent {
    final MainComponentImpl parent;
    final app.paymentmethods2.PaymentMethodsModule paymentMethodsModule;

    PaymentMethodsComponentImpl(MainComponentImpl parent, app.paymentmethods2.PaymentMethodsModule paymentMethodsModule) {
      this.parent = parent;
      this.paymentMethodsModule = paymentMethodsModule;
    }

    @Override public void inject(app.settings.paymentmethods.PaymentMethodsFragment target) {
      target.viewModelFactory = windViewModelFactoryBinding();
    }

    private app.wind.viewmodel.WindViewModelFactory windViewModelFactoryBindingInstance;

    synchronized app.wind.viewmodel.WindViewModelFactory windViewModelFactoryBinding() {
      if (windViewModelFactoryBindingInstance == null) {
        // Built by the module's provideManager from four inputs. It is a different type, in
        // another package, from the ProfileFlow WindViewModelFactory.
        windViewModelFactoryBindingInstance = paymentMethodsModule.provideManager(parent.parent.dashboardStoreBinding(), parent.parent.androidManagerBinding(), parent.parent.analyticsHandlerBinding(), parent.rootCoordinatorBinding());
      }
      return windViewModelFactoryBindingInstance;
    }

  }

}
