package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardFlowComponent;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardModule;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardModule_ProvideDashboardViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialFlowComponent;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialModule;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialModule_ProvideInterstitialViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.interstitialflow.view.InterstitialFragment;
import it.wind.valvoNix.flows.dashboard.interstitialflow.view.InterstitialFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoCustomIconChooserFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoCustomIconChooserFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesListFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesListFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoIncidentsFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoIncidentsFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoModemInfoFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoModemInfoFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkNameFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkNameFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkPasswordFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkPasswordFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementNetworkOptimizeFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementNetworkOptimizeFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementSplitFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementSplitFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexFlowComponent;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexModule;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexModule_ProvideQuanedexViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsFlowComponent;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsModule;
import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Application-level holder for the providers that every nested flow component reads. The nested
 * classes are inner (non-static), so they reach these fields through
 * DaggerApplicationComponent.this rather than receiving copies.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  /**
   * Despite the "ValvoNixManager" name, this provider yields AndroidManager. Go by the declared type
   * when wiring it into a factory.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  /**
   * Holds the RootCoordinator provider shared by every flow component below. Each flow reads it
   * through MainComponentImpl.this when it is initialized.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    /**
     * Component for the dashboard and CyviVo screens. Every screen here receives the same
     * DashboardViewModelFactory provider, so the dependencies wired in initialize apply to all of
     * them.
     */
    private final class DashboardFlowComponentImpl implements DashboardFlowComponent {
      private Provider<DashboardViewModelFactory> provideDashboardViewModelFactoryProvider;

      private void initialize(final DashboardModule dashboardModule) {
        // The outer provider fields are read here, when create(...) runs, not later at inject
        // time. They must already be assigned before a DashboardFlowComponentImpl is constructed,
        // or the factory captures null. Argument order follows the factory's create signature:
        // module, ValvoNixManager, AnalyticsManager, RootCoordinator, AndroidManager. The other
        // flows use a different order.
        this.provideDashboardViewModelFactoryProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardViewModelFactoryFactory.create(dashboardModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2));
      }

      private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        // The factory is fetched from the provider on every injection, so each fragment gets
        // whatever the wrapped provider returns at that moment. Separate
        // DashboardFlowComponentImpl instances each wrap their own provider.
        DashboardFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private DashboardMenuFragment injectDashboardMenuFragment(DashboardMenuFragment instance) {
        DashboardMenuFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private OptionDetailFragment injectOptionDetailFragment(OptionDetailFragment instance) {
        OptionDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private OptionsInsightsFragment injectOptionsInsightsFragment(OptionsInsightsFragment instance) {
        OptionsInsightsFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private ShareDataDetailFragment injectShareDataDetailFragment(ShareDataDetailFragment instance) {
        ShareDataDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoDevicesFragment injectCyviVoDevicesFragment(CyviVoDevicesFragment instance) {
        CyviVoDevicesFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoSingleDeviceEditFragment injectCyviVoSingleDeviceEditFragment(CyviVoSingleDeviceEditFragment instance) {
        CyviVoSingleDeviceEditFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoSingleDeviceFragment injectCyviVoSingleDeviceFragment(CyviVoSingleDeviceFragment instance) {
        CyviVoSingleDeviceFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoDevicesListFragment injectCyviVoDevicesListFragment(CyviVoDevicesListFragment instance) {
        CyviVoDevicesListFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoIncidentsFragment injectCyviVoIncidentsFragment(CyviVoIncidentsFragment instance) {
        CyviVoIncidentsFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoModemInfoFragment injectCyviVoModemInfoFragment(CyviVoModemInfoFragment instance) {
        CyviVoModemInfoFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoWiFiManagementEditNetworkNameFragment injectCyviVoWiFiManagementEditNetworkNameFragment(CyviVoWiFiManagementEditNetworkNameFragment instance) {
        CyviVoWiFiManagementEditNetworkNameFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoWiFiManagementEditNetworkPasswordFragment injectCyviVoWiFiManagementEditNetworkPasswordFragment(CyviVoWiFiManagementEditNetworkPasswordFragment instance) {
        CyviVoWiFiManagementEditNetworkPasswordFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoWiFiManagementSplitFragment injectCyviVoWiFiManagementSplitFragment(CyviVoWiFiManagementSplitFragment instance) {
        CyviVoWiFiManagementSplitFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoWiFiManagementFragment injectCyviVoWiFiManagementFragment(CyviVoWiFiManagementFragment instance) {
        CyviVoWiFiManagementFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private DashboardOverlay injectDashboardOverlay(DashboardOverlay instance) {
        DashboardOverlay_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * This fragment's member is injected through injectDashboardViewModelFactory, not
       * injectMViewModelFactory like its siblings. Renaming the field on either side must keep the
       * two in step.
       */
      private OptionRestartDetailFragment injectOptionRestartDetailFragment(OptionRestartDetailFragment instance) {
        OptionRestartDetailFragment_MembersInjector.injectDashboardViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoCustomIconChooserFragment injectCyviVoCustomIconChooserFragment(CyviVoCustomIconChooserFragment instance) {
        CyviVoCustomIconChooserFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoWiFiManagementNetworkOptimizeFragment injectCyviVoWiFiManagementNetworkOptimizeFragment(CyviVoWiFiManagementNetworkOptimizeFragment instance) {
        CyviVoWiFiManagementNetworkOptimizeFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private DalvaRaZenbeTecDialog injectDalvaRaZenbeTecDialog(DalvaRaZenbeTecDialog instance) {
        DalvaRaZenbeTecDialog_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Calling initialize in the constructor guarantees the view-model factory provider is set
       * before any inject method can run.
       */
      private DashboardFlowComponentImpl(DashboardModule dashboardModule) {

        initialize(dashboardModule);
      }

      /**
       * The helper returns the instance, but the interface method is void, so the return value is
       * discarded. Injection works by mutating the passed fragment.
       */
      @Override
      public void inject(DashboardFragment fragment) {
        injectDashboardFragment(fragment);
      }

      @Override
      public void inject(OptionDetailFragment fragment) {
        injectOptionDetailFragment(fragment);
      }

      @Override
      public void inject(ShareDataDetailFragment fragment) {
        injectShareDataDetailFragment(fragment);
      }

      @Override
      public void inject(OptionsInsightsFragment fragment) {
        injectOptionsInsightsFragment(fragment);
      }

      @Override
      public void inject(DashboardOverlay dashboardOverlay) {
        injectDashboardOverlay(dashboardOverlay);
      }

      @Override
      public void inject(OptionRestartDetailFragment optionRestartDetailFragment) {
        injectOptionRestartDetailFragment(optionRestartDetailFragment);
      }
    }

    /**
     * build() never receives a module. QuanedexFlowComponentImpl takes no module, so nothing passed
     * to setModule reaches the component.
     */
    private final class QuanedexFlowComponentBuilder implements QuanedexFlowComponent.Builder {
      @Override
      public QuanedexFlowComponent build() {
        return new QuanedexFlowComponentImpl();
      }

      /**
       * @deprecated The module instance is not used by the component; it is only null-checked.
       */
      @Override
      @Deprecated
      public QuanedexFlowComponentBuilder setModule(QuanedexModule module) {
        // A null module fails here even though the value is otherwise discarded.
        Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Component for the Quanedex screens. All three fragments share the one view-model factory
     * provider created in initialize.
     */
    private final class QuanedexFlowComponentImpl implements QuanedexFlowComponent {
      private Provider<QuanedexViewModelFactory> provideQuanedexViewModelFactoryProvider;

      private void initialize() {
        // No module instance is passed, unlike the Dashboard and Interstitial flows. Only the
        // three shared providers feed the Quanedex factory, and they are read now, so they must be
        // set before this component is built.
        this.provideQuanedexViewModelFactoryProvider = DoubleCheck.provider(QuanedexModule_ProvideQuanedexViewModelFactoryFactory.create(DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      private QuanedexDialogFragment injectQuanedexDialogFragment(QuanedexDialogFragment instance) {
        QuanedexDialogFragment_MembersInjector.injectMViewModelFactory(instance, provideQuanedexViewModelFactoryProvider.get());
        return instance;
      }

      private QuanedexConfirmDeactivationDialogFragment injectQuanedexConfirmDeactivationDialogFragment(QuanedexConfirmDeactivationDialogFragment instance) {
        QuanedexConfirmDeactivationDialogFragment_MembersInjector.injectMViewModelFactory(instance, provideQuanedexViewModelFactoryProvider.get());
        return instance;
      }

      private QuanedexFragment injectQuanedexFragment(QuanedexFragment instance) {
        QuanedexFragment_MembersInjector.injectMViewModelFactory(instance, provideQuanedexViewModelFactoryProvider.get());
        return instance;
      }

      private QuanedexFlowComponentImpl() {

        initialize();
      }

      @Override
      public void inject(QuanedexDialogFragment fragment) {
        injectQuanedexDialogFragment(fragment);
      }

      @Override
      public void inject(QuanedexConfirmDeactivationDialogFragment fragment) {
        injectQuanedexConfirmDeactivationDialogFragment(fragment);
      }

      @Override
      public void inject(QuanedexFragment fragment) {
        injectQuanedexFragment(fragment);
      }
    }

    /**
     * Builder for the Interstitial flow. The module is optional; build() falls back to a default
     * one.
     */
    private final class InterstitialFlowComponentBuilder implements InterstitialFlowComponent.Builder {
      private InterstitialModule interstitialModule;

      @Override
      public InterstitialFlowComponent build() {
        // When setModule was never called, a default InterstitialModule is created and stored in
        // the builder's field. Calling build() twice on the same builder therefore hands the same
        // default module to both components: the first call creates it and the second sees it
        // non-null.
        if (interstitialModule == null) {
          this.interstitialModule = new InterstitialModule();
        }
        return new InterstitialFlowComponentImpl(interstitialModule);
      }

      @Override
      public InterstitialFlowComponentBuilder setModule(InterstitialModule module) {
        // A later setModule call replaces an earlier one. Returning this allows chained builder
        // calls.
        this.interstitialModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Component for the interstitial screen. Its single provider is set once in the constructor
     * via initialize.
     */
    private final class InterstitialFlowComponentImpl implements InterstitialFlowComponent {
      private Provider<InterstitialViewModelFactory> provideInterstitialViewModelFactoryProvider;

      private void initialize(final InterstitialModule interstitialModule) {
        // Argument order here is module, RootCoordinator, AnalyticsManager, ValvoNixManager. This
        // differs from the Dashboard factory, so arguments cannot be copied between the two create
        // calls. The AndroidManager provider is not used by this flow.
        this.provideInterstitialViewModelFactoryProvider = DoubleCheck.provider(InterstitialModule_ProvideInterstitialViewModelFactoryFactory.create(interstitialModule, MainComponentImpl.this.provideRootCoordinatorProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider));
      }

      private InterstitialFragment injectInterstitialFragment(InterstitialFragment instance) {
        InterstitialFragment_MembersInjector.injectMViewModelFactory(instance, provideInterstitialViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The module is passed in rather than created here, so the builder decides whether a
       * caller-supplied or default instance is used.
       */
      private InterstitialFlowComponentImpl(InterstitialModule interstitialModule) {

        initialize(interstitialModule);
      }

      @Override
      public void inject(InterstitialFragment fragment) {
        injectInterstitialFragment(fragment);
      }
    }

    /**
     * Builder for the Settings flow. As with the Interstitial builder, a missing module is
     * replaced with a default instance in build().
     */
    private final class SettingsFlowComponentBuilder implements SettingsFlowComponent.Builder {
      private SettingsModule settingsModule;

      @Override
      public SettingsFlowComponent build() {
        // The default SettingsModule is cached in the builder, so repeated build() calls on one
        // builder share it.
        if (settingsModule == null) {
          this.settingsModule = new SettingsModule();
        }
        return new SettingsFlowComponentImpl(settingsModule);
      }

      @Override
      public SettingsFlowComponentBuilder setModule(SettingsModule module) {
        // A later setModule call replaces an earlier one. Returning this allows chained builder
        // calls.
        this.settingsModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Settings screens share one SettingsViewModelFactory provider. Each injection calls get() on
     * it at the moment the fragment is injected.
     */
    private final class SettingsFlowComponentImpl implements SettingsFlowComponent {
      private Provider<SettingsViewModelFactory> provideSettingsViewModelFactoryProvider;

      private NetworkStatisticsFragment injectNetworkStatisticsFragment(NetworkStatisticsFragment instance) {
        NetworkStatisticsFragment_MembersInjector.injectMViewModelFactory(instance, provideSettingsViewModelFactoryProvider.get());
        return instance;
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectMViewModelFactory(instance, provideSettingsViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * initialize runs in the constructor so the provider is in place before any inject call
       * reaches it.
       */
      private SettingsFlowComponentImpl(SettingsModule settingsModule) {

        initialize(settingsModule);
      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      @Override
      public void inject(CustomDashboardFragment fragment) {
        injectCustomDashboardFragment(fragment);
      }

      @Override
      public void inject(NetworkStatisticsFragment fragment) {
        injectNetworkStatisticsFragment(fragment);
      }
    }
  }
}
