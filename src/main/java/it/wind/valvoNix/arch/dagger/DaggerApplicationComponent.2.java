package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.CyreLorComponent;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.WindayModule;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.WindayModule_ProvideWindayViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory.WindayViewModelFactory;
import it.wind.valvoNix.flows.landing.dagger.LandingFlowComponent;
import it.wind.valvoNix.flows.landing.dagger.LandingModule;
import it.wind.valvoNix.flows.landing.dagger.LandingModule_ProvideLandingViewModelFactoryFactory;
import it.wind.valvoNix.flows.landing.view.LandingFragment;
import it.wind.valvoNix.flows.landing.view.LandingFragment_MembersInjector;
import it.wind.valvoNix.flows.landing.viewmodel.factory.LandingViewModelFactory;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.dagger.MainModule;
import it.wind.valvoNix.flows.main.view.NewMenuFragment;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.view.ui.LinesBottomSheetDialog;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.dagger.DrabeMexComponent;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.dagger.DrabeMexModule;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.dagger.DrabeMexModule_ProvideRalraRoViewModelFactoryFactory;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.view.DrabeMexFragment;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.view.DrabeMexFragment_MembersInjector;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.viewmodel.factory.DrabeMexViewModelFactory;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3FlowComponent;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3Module;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3Module_ProvideTopUp3ViewModelFactoryFactory;
import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage;
import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexFlowComponent;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexModule;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment_MembersInjector;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory.DradaRexViewModelFactory;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoFlowComponent;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Root component that owns the providers every nested component reads. MainComponentImpl and the
 * flow components are inner classes, so they reach these fields through
 * DaggerApplicationComponent.this instead of receiving them as arguments.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  /**
   * Despite its name, this provider yields AndroidManager, not ValvoNixManager. Among the flow
   * components shown, only the TopUp3 view model factory takes it.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  /**
   * Holds the RootCoordinator and MainViewModelFactory providers that every flow component built
   * from it shares. Flow components read them through MainComponentImpl.this, so each flow belongs
   * to exactly one main component.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    private Provider<MainViewModelFactory> provideMainViewModelFactoryProvider;

    /**
     * The providers must be assigned here before any flow builder is used. A flow component copies
     * MainComponentImpl.this.provideRootCoordinatorProvider into its factory when it is built, so
     * a value assigned later would not reach it.
     */
    private MainComponentImpl(MainModule mainModuleParam) {
      initialize(mainModuleParam);
    }

    @Override
    public void inject(ArchBaseActivity archBaseActivity) {
      injectArchBaseActivity(archBaseActivity);
    }

    @Override
    public void inject(BaseNavigator baseNavigator) {
      injectBaseNavigator(baseNavigator);
    }

    @Override
    public void inject(NewMenuFragment newMenuFragment) {
      injectNewMenuFragment(newMenuFragment);
    }

    @Override
    public void inject(LinesBottomSheetDialog linesBottomSheetDialog) {
      injectLinesBottomSheetDialog(linesBottomSheetDialog);
    }

    /**
     * Each call returns a new builder. Components built from different builders each wrap their
     * own provider in initialize, so they do not share what that provider hands out.
     */
    @Override
    public RalraRoFlowComponent.Builder ralraRoFlowComponentBuilder() {
      return new RalraRoFlowComponentBuilder();
    }

    @Override
    public CyreLorComponent.Builder cyreLorComponentBuilder() {
      return new CyreLorComponentBuilder();
    }

    /**
     * Keeps no module. build always creates LandingFlowComponentImpl without one, whether or not
     * setModule was called.
     */
    private final class LandingFlowComponentBuilder implements LandingFlowComponent.Builder {
      @Override
      public LandingFlowComponent build() {
        return new LandingFlowComponentImpl();
      }

      /** @deprecated This module is declared, but an instance is not used in the component. */
      @Deprecated
      @Override
      public LandingFlowComponentBuilder setModule(LandingModule landingModule) {
        // The argument goes through Preconditions.b and is then discarded. It has no effect on the component
        // that build returns.
        Preconditions.checkNotNull(landingModule);
        return this;
      }
    }

    /**
     * Module is optional. If setModule was never called, build creates a default DrabeMexModule.
     */
    private final class DrabeMexComponentBuilder implements DrabeMexComponent.Builder {
      private DrabeMexModule drabeMexModule;

      @Override
      public DrabeMexComponent build() {
        // The default is stored in the field, so calling build twice on the same builder reuses
        // one module instance for both components.
        if (drabeMexModule == null) {
          drabeMexModule = new DrabeMexModule();
        }
        return new DrabeMexComponentImpl(drabeMexModule);
      }

      @Override
      public DrabeMexComponentBuilder setModule(DrabeMexModule drabeMexModule) {
        // Stores the value returned by Preconditions.b. A later call replaces an earlier one, and only the
        // module present at build time is used.
        this.drabeMexModule = Preconditions.checkNotNull(drabeMexModule);
        return this;
      }
    }

    /**
     * Like the landing builder, keeps no module. setModule does not change what build returns.
     */
    private final class DradaRexFlowComponentBuilder
        implements DradaRexFlowComponent.Builder {
      @Override
      public DradaRexFlowComponent build() {
        return new DradaRexFlowComponentImpl();
      }

      /** @deprecated This module is declared, but an instance is not used in the component. */
      @Deprecated
      @Override
      public DradaRexFlowComponentBuilder setModule(
          DradaRexModule landingTrackingModule) {
        Preconditions.checkNotNull(landingTrackingModule);
        return this;
      }
    }

    /**
     * Module is optional. A default WindayModule is created and kept on the first build, and later
     * builds from this builder reuse it.
     */
    private final class CyreLorComponentBuilder implements CyreLorComponent.Builder {
      private WindayModule windayModule;

      @Override
      public CyreLorComponent build() {
        if (windayModule == null) {
          windayModule = new WindayModule();
        }
        return new CyreLorComponentImpl(windayModule);
      }

      @Override
      public CyreLorComponentBuilder setModule(WindayModule windayModule) {
        this.windayModule = Preconditions.checkNotNull(windayModule);
        return this;
      }
    }

    /**
     * Landing flow scope. Its factory is created from the root's ValvoNixManager and
     * AnalyticsManager providers and the main component's RootCoordinator provider, with no module
     * instance.
     */
    private final class LandingFlowComponentImpl implements LandingFlowComponent {
      private Provider<LandingViewModelFactory> provideLandingViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Assigned once, from the constructor. Every LandingFragment injected through this
        // component takes its factory from this same wrapped provider.
        this.provideLandingViewModelFactoryProvider =
            DoubleCheck.provider(
                LandingModule_ProvideLandingViewModelFactoryFactory.create(
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(LandingFragment landingFragment) {
        injectLandingFragment(landingFragment);
      }

      /**
       * initialize runs before the instance is returned, so inject never sees a null provider
       * field.
       */
      private LandingFlowComponentImpl() {
        initialize();
      }

      private LandingFragment injectLandingFragment(LandingFragment instance) {
        LandingFragment_MembersInjector.injectMViewModelFactory(
            instance, provideLandingViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * TopUp3 flow scope. Its factory is the only one here that takes the AndroidManager provider.
     * Argument order is module, ValvoNixManager, AndroidManager, AnalyticsManager, RootCoordinator.
     * The two manager providers have different types despite their similar field names.
     */
    private final class TopUp3FlowComponentImpl implements TopUp3FlowComponent {
      private Provider<TopUp3ViewModelFactory> provideTopUp3ViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final TopUp3Module topUp3Module) {
        // One provider serves all recharge screens below. Every fragment injected through one
        // TopUp3 component gets its mViewModelFactory from the same wrapped provider.
        this.provideTopUp3ViewModelFactoryProvider =
            DoubleCheck.provider(
                TopUp3Module_ProvideTopUp3ViewModelFactoryFactory.create(
                    topUp3Module,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider2,
                    DaggerApplicationComponent.this.provideAnalyticsManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * Each inject helper sets only mViewModelFactory and returns the same instance it was given.
       */
      private RechargeRegistrationFragment injectRechargeRegistrationFragment(
          RechargeRegistrationFragment instance) {
        RechargeRegistrationFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeTopupHistoryFragment injectRechargeTopupHistoryFragment(
          RechargeTopupHistoryFragment instance) {
        RechargeTopupHistoryFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeSingleFragment injectRechargeSingleFragment(
          RechargeSingleFragment instance) {
        RechargeSingleFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeMdpFragment injectRechargeMdpFragment(RechargeMdpFragment instance) {
        RechargeMdpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeReceiptFragment injectRechargeReceiptFragment(
          RechargeReceiptFragment instance) {
        RechargeReceiptFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeContactsFragment injectRechargeContactsFragment(
          RechargeContactsFragment instance) {
        RechargeContactsFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeEndNoMdpFragment injectRechargeEndNoMdpFragment(
          RechargeEndNoMdpFragment instance) {
        RechargeEndNoMdpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargePeriodicFragment injectRechargePeriodicFragment(
          RechargePeriodicFragment instance) {
        RechargePeriodicFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeChangePinFragment injectRechargeChangePinFragment(
          RechargeChangePinFragment instance) {
        RechargeChangePinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeScratchFragment injectRechargeScratchFragment(
          RechargeScratchFragment instance) {
        RechargeScratchFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeTopupHistoryFilterFragment injectRechargeTopupHistoryFilterFragment(
          RechargeTopupHistoryFilterFragment instance) {
        RechargeTopupHistoryFilterFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeLabelMdpFragment injectRechargeLabelMdpFragment(
          RechargeLabelMdpFragment instance) {
        RechargeLabelMdpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeEditContactFragment injectRechargeEditContactFragment(
          RechargeEditContactFragment instance) {
        RechargeEditContactFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargePlainTextFragment injectRechargePlainTextFragment(
          RechargePlainTextFragment instance) {
        RechargePlainTextFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeInsertPinFragment injectRechargeInsertPinFragment(
          RechargeInsertPinFragment instance) {
        RechargeInsertPinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeUserInfoFragment injectRechargeUserInfoFragment(
          RechargeUserInfoFragment instance) {
        RechargeUserInfoFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeNewPeriodicRechargeFragment injectRechargeNewPeriodicRechargeFragment(
          RechargeNewPeriodicRechargeFragment instance) {
        RechargeNewPeriodicRechargeFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * SiaWebPage needs two factories. The first comes from the main component's
       * MainViewModelFactory provider through SiaWebViewFragment_MembersInjector, the second from
       * this component's TopUp3 provider. Both the main component and this TopUp3 component must
       * be initialized before it is injected.
       */
      private SiaWebPage injectSiaWebPage(SiaWebPage instance) {
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebPage_MembersInjector.injectMTopUp3ViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeWebViewFragment injectRechargeWebViewFragment(
          RechargeWebViewFragment instance) {
        RechargeWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Our network flow scope. Its factory takes the module, ValvoNixManager and RootCoordinator, and
     * no AnalyticsManager.
     */
    private final class DrabeMexComponentImpl implements DrabeMexComponent {
      /**
       * The field name says RalraRo, but it holds the DrabeMexViewModelFactory provider that
       * DrabeMexFragment receives.
       */
      private Provider<DrabeMexViewModelFactory> provideRalraRoViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final DrabeMexModule drabeMexModule) {
        this.provideRalraRoViewModelFactoryProvider =
            DoubleCheck.provider(
                DrabeMexModule_ProvideRalraRoViewModelFactoryFactory.create(
                    drabeMexModule,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(DrabeMexFragment drabeMexFragment) {
        injectDrabeMexFragment(drabeMexFragment);
      }

      /**
       * The module passed in is the builder's, either set explicitly or defaulted in build. It is
       * used only while initialize creates the factory.
       */
      private DrabeMexComponentImpl(DrabeMexModule drabeMexModule) {
        initialize(drabeMexModule);
      }

      private DrabeMexFragment injectDrabeMexFragment(DrabeMexFragment instance) {
        DrabeMexFragment_MembersInjector.injectMViewModelFactory(
            instance, provideRalraRoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Landline tracking flow scope. Like the landing flow, it is created without a module
     * instance, and its factory takes the ValvoNixManager, AnalyticsManager and RootCoordinator
     * providers.
     */
    private final class DradaRexFlowComponentImpl implements DradaRexFlowComponent {
      private Provider<DradaRexViewModelFactory> provideLandingTrackingViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Assigned once per component. All DradaRexFragment instances injected through it
        // share this wrapped provider.
        this.provideLandingTrackingViewModelFactoryProvider =
            DoubleCheck.provider(
                DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory.create(
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(DradaRexFragment landingTrackingFragment) {
        injectDradaRexFragment(landingTrackingFragment);
      }

      private DradaRexFlowComponentImpl() {
        initialize();
      }

      private DradaRexFragment injectDradaRexFragment(
          DradaRexFragment instance) {
        DradaRexFragment_MembersInjector.injectMViewModelFactory(
            instance, provideLandingTrackingViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Winday flow scope. Its factory takes the module plus the ValvoNixManager, AnalyticsManager and
     * RootCoordinator providers, in that order.
     */
    private final class CyreLorComponentImpl implements CyreLorComponent {
      private Provider<WindayViewModelFactory> provideWindayViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final WindayModule windayModule) {
        this.provideWindayViewModelFactoryProvider =
            DoubleCheck.provider(
                WindayModule_ProvideWindayViewModelFactoryFactory.create(
                    windayModule,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(WindayFragment windayFragment) {
        injectWindayFragment(windayFragment);
      }

      /**
       * Receives the module chosen by CyreLorComponentBuilder.build, never null, because build
       * substitutes a default when setModule was not called.
       */
      private CyreLorComponentImpl(WindayModule windayModule) {
        initialize(windayModule);
      }

      /**
       * Only mViewModelFactory is set. The returned instance is the one passed in, and inject
       * ignores the return value.
       */
      private WindayFragment injectWindayFragment(WindayFragment instance) {
        WindayFragment_MembersInjector.injectMViewModelFactory(
            instance, provideWindayViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
