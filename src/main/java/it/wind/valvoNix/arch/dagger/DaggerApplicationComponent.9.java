package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule;
import it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowComponent;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoModule;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoModule_ProvideSolroNoViewModelFactoryFactory;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity_MembersInjector;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment_MembersInjector;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotFlowComponent;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotModule;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotModule_ProvideChatBotViewModelFactoryFactory;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity_MembersInjector;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment_MembersInjector;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListFlowComponent;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListModule;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListModule_ProvideChatListViewModelFactoryFactory;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity_MembersInjector;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListFragment;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListFragment_MembersInjector;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardFlowComponent;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardModule;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.dagger.MainModule;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideRootCoordinatorFactory;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoCustomIconChooserFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesListFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoIncidentsFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoModemInfoFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkNameFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkPasswordFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementNetworkOptimizeFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementSplitFragment;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadFlowComponent;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadModule;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadModule_ProvideAbroadViewModelFactoryFactory;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyFixFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyFixFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadWebViewFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadZonesFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadZonesFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule;

import javax.inject.Provider;

/**
 * Root component. Its flow components are inner classes, so they read the application-wide
 * provider fields below directly instead of getting them as arguments.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * This and provideAnalyticsManagerProvider feed every flow view-model factory. Each flow
   * component reads them when it is built.
   */
  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  /**
   * Only applicationModule has to be supplied. The other module setters accept a module but do not
   * store it.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module throws here, at the call, instead of later at build(). If this is called
      // twice, the last module wins.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    // Stateless modules: only checked for null, not kept.
    @Deprecated
    public Builder valvoNixManagerModule(ValvoNixManagerModule valvoNixManagerModule) {
      // A null argument still throws, even though the module is dropped afterwards.
      Preconditions.checkNotNull(valvoNixManagerModule);
      return this;
    }

    @Deprecated
    public Builder androidManagerModule(AndroidManagerModule androidManagerModule) {
      Preconditions.checkNotNull(androidManagerModule);
      return this;
    }

    @Deprecated
    public Builder analyticsManagerModule(AnalyticsManagerModule analyticsManagerModule) {
      Preconditions.checkNotNull(analyticsManagerModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws if applicationModule was never set. There is no default for it, unlike the flow
      // modules further down.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }

  /**
   * Graph for one main scope. It is non-static so its flow builders and components can reach both
   * the outer application providers and this instance's RootCoordinator provider.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    private MainComponentImpl(MainModule mainModuleParam) {
      initialize(mainModuleParam);
    }

    private void initialize(MainModule mainModuleParam) {
      // DoubleCheck keeps the first result. Each MainComponentImpl therefore holds one
      // RootCoordinator, and every flow component obtained from it shares that one. Two
      // MainComponent instances get two separate coordinators.
      this.provideRootCoordinatorProvider = DoubleCheck.provider(MainModule_ProvideRootCoordinatorFactory.create(mainModuleParam));
    }

    @Override
    public DashboardFlowComponent.Builder getDashboardFlowComponentBuilder() {
      // Every call returns a new builder and nothing is cached between calls. Each build()
      // therefore gives an independent flow component with its own scoped objects.
      return new DashboardFlowComponentBuilder();
    }

    @Override
    public AbroadFlowComponent.Builder getAbroadFlowComponentBuilder() {
      return new AbroadFlowComponentBuilder();
    }

    @Override
    public ChatBotFlowComponent.Builder getChatBotFlowComponentBuilder() {
      return new ChatBotFlowComponentBuilder();
    }

    @Override
    public ChatListFlowComponent.Builder getChatListFlowComponentBuilder() {
      return new ChatListFlowComponentBuilder();
    }

    @Override
    public SolroNoFlowComponent.Builder getSolroNoFlowComponentBuilder() {
      return new SolroNoFlowComponentBuilder();
    }

    /**
     * The module is optional here. Leaving it out makes build() create a default one.
     */
    private final class DashboardFlowComponentBuilder implements DashboardFlowComponent.Builder {
      private DashboardModule dashboardModule;

      @Override
      public DashboardFlowComponentBuilder setModule(DashboardModule dashboardModule) {
        // Null is rejected. To get the default module, skip setModule entirely.
        this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
        return this;
      }

      @Override
      public DashboardFlowComponent build() {
        // If setModule was never called, a module is made with its no-arg constructor.
        if (dashboardModule == null) {
          this.dashboardModule = new DashboardModule();
        }
        return new DashboardFlowComponentImpl(dashboardModule);
      }
    }

    /**
     * Injection entry points for the dashboard and CyviVo screens. Each inject forwards to its
     * matching helper for that screen type.
     */
    private final class DashboardFlowComponentImpl implements DashboardFlowComponent {

      private DashboardFlowComponentImpl(DashboardModule dashboardModuleParam) {
      }

      @Override
      public void inject(DashboardMenuFragment target) {
        injectDashboardMenuFragment(target);
      }

      @Override
      public void inject(CyviVoDevicesListFragment target) {
        injectCyviVoDevicesListFragment(target);
      }

      @Override
      public void inject(CyviVoDevicesFragment target) {
        injectCyviVoDevicesFragment(target);
      }

      @Override
      public void inject(CyviVoSingleDeviceFragment target) {
        injectCyviVoSingleDeviceFragment(target);
      }

      @Override
      public void inject(CyviVoWiFiManagementFragment target) {
        injectCyviVoWiFiManagementFragment(target);
      }

      @Override
      public void inject(CyviVoWiFiManagementNetworkOptimizeFragment target) {
        injectCyviVoWiFiManagementNetworkOptimizeFragment(target);
      }

      @Override
      public void inject(CyviVoWiFiManagementSplitFragment target) {
        injectCyviVoWiFiManagementSplitFragment(target);
      }

      @Override
      public void inject(CyviVoWiFiManagementEditNetworkNameFragment target) {
        injectCyviVoWiFiManagementEditNetworkNameFragment(target);
      }

      @Override
      public void inject(CyviVoWiFiManagementEditNetworkPasswordFragment target) {
        injectCyviVoWiFiManagementEditNetworkPasswordFragment(target);
      }

      @Override
      public void inject(CyviVoSingleDeviceEditFragment target) {
        injectCyviVoSingleDeviceEditFragment(target);
      }

      @Override
      public void inject(CyviVoCustomIconChooserFragment target) {
        injectCyviVoCustomIconChooserFragment(target);
      }

      @Override
      public void inject(CyviVoModemInfoFragment target) {
        injectCyviVoModemInfoFragment(target);
      }

      @Override
      public void inject(CyviVoIncidentsFragment target) {
        injectCyviVoIncidentsFragment(target);
      }

      @Override
      public void inject(DalvaRaZenbeTecDialog target) {
        injectDalvaRaZenbeTecDialog(target);
      }
    }

    /**
     * Same rule as the dashboard builder: the module is optional, null is refused, and the default
     * is built on demand.
     */
    private final class AbroadFlowComponentBuilder implements AbroadFlowComponent.Builder {
      private AbroadModule abroadModule;

      @Override
      public AbroadFlowComponentBuilder setModule(AbroadModule abroadModule) {
        this.abroadModule = Preconditions.checkNotNull(abroadModule);
        return this;
      }

      @Override
      public AbroadFlowComponent build() {
        if (abroadModule == null) {
          this.abroadModule = new AbroadModule();
        }
        return new AbroadFlowComponentImpl(abroadModule);
      }
    }

    /**
     * Holds one AbroadViewModelFactory per component instance, used by all eight abroad screens.
     */
    private final class AbroadFlowComponentImpl implements AbroadFlowComponent {
      private Provider<AbroadViewModelFactory> provideAbroadViewModelFactoryProvider;

      private AbroadFlowComponentImpl(AbroadModule abroadModuleParam) {
        initialize(abroadModuleParam);

      }

      /**
       * The application providers and this main scope's RootCoordinator provider are read once,
       * here. They must already be assigned when this flow component is built, because later
       * changes to those fields are not seen.
       */
      private void initialize(final AbroadModule abroadModuleParam) {
        // Because of DoubleCheck, every screen injected through this component gets the same
        // factory instance. A second AbroadFlowComponent builds another factory.
        this.provideAbroadViewModelFactoryProvider = DoubleCheck.provider(AbroadModule_ProvideAbroadViewModelFactoryFactory.create(abroadModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      /**
       * Returns the same instance so the call can be chained. The public inject ignores the return
       * value.
       */
      private AbroadWebViewFragment injectAbroadWebViewFragment(AbroadWebViewFragment instance) {
        // get() runs on every injection, but after the first call it hands back the cached
        // factory.
        AbroadWebViewFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadFragment injectAbroadFragment(AbroadFragment instance) {
        AbroadFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadMainFragment injectAbroadMainFragment(AbroadMainFragment instance) {
        AbroadMainFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadZonesFragment injectAbroadZonesFragment(AbroadZonesFragment instance) {
        AbroadZonesFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadProviderFragment injectAbroadProviderFragment(AbroadProviderFragment instance) {
        AbroadProviderFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadItalyFixFragment injectAbroadItalyFixFragment(AbroadItalyFixFragment instance) {
        AbroadItalyFixFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadItalyMobileFragment injectAbroadItalyMobileFragment(
          AbroadItalyMobileFragment instance) {
        AbroadItalyMobileFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadProviderDetailFragment injectAbroadProviderDetailFragment(
          AbroadProviderDetailFragment instance) {
        AbroadProviderDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Screens are injected by passing themselves here. Re-injecting the same screen sets the
       * field again to the same factory.
       */
      @Override
      public void inject(AbroadWebViewFragment target) {
        injectAbroadWebViewFragment(target);
      }

      @Override
      public void inject(AbroadFragment fragment) {
        injectAbroadFragment(fragment);
      }

      @Override
      public void inject(AbroadMainFragment fragment) {
        injectAbroadMainFragment(fragment);
      }

      @Override
      public void inject(AbroadZonesFragment fragment) {
        injectAbroadZonesFragment(fragment);
      }

      @Override
      public void inject(AbroadProviderFragment target) {
        injectAbroadProviderFragment(target);
      }

      @Override
      public void inject(AbroadItalyFixFragment fragment) {
        injectAbroadItalyFixFragment(fragment);
      }

      @Override
      public void inject(AbroadItalyMobileFragment target) {
        injectAbroadItalyMobileFragment(target);
      }

      @Override
      public void inject(AbroadProviderDetailFragment fragment) {
        injectAbroadProviderDetailFragment(fragment);
      }
    }

    /**
     * Same optional-module rule as the other flow builders.
     */
    private final class ChatBotFlowComponentBuilder implements ChatBotFlowComponent.Builder {
      private ChatBotModule chatBotModule;

      @Override
      public ChatBotFlowComponentBuilder setModule(ChatBotModule chatBotModule) {
        this.chatBotModule = Preconditions.checkNotNull(chatBotModule);
        return this;
      }

      @Override
      public ChatBotFlowComponent build() {
        if (chatBotModule == null) {
          this.chatBotModule = new ChatBotModule();
        }
        return new ChatBotFlowComponentImpl(chatBotModule);
      }
    }

    /**
     * Same shape as the abroad component. The chat-bot fragment and activity use one
     * ChatBotViewModelFactory per component instance.
     */
    private final class ChatBotFlowComponentImpl implements ChatBotFlowComponent {
      private Provider<ChatBotViewModelFactory> provideChatBotViewModelFactoryProvider;

      private ChatBotFlowComponentImpl(ChatBotModule chatBotModuleParam) {
        initialize(chatBotModuleParam);

      }

      private void initialize(final ChatBotModule chatBotModuleParam) {
        this.provideChatBotViewModelFactoryProvider = DoubleCheck.provider(ChatBotModule_ProvideChatBotViewModelFactoryFactory.create(chatBotModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private WindyChatFragment injectWindyChatFragment(WindyChatFragment instance) {
        WindyChatFragment_MembersInjector.injectMViewModelFactory(instance, provideChatBotViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * If the activity and the fragment are injected from the same component, they receive the
       * same factory instance.
       */
      private WindyChatActivity injectWindyChatActivity(WindyChatActivity instance) {
        WindyChatActivity_MembersInjector.injectMViewModelFactory(instance, provideChatBotViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(WindyChatFragment target) {
        injectWindyChatFragment(target);
      }

      @Override
      public void inject(WindyChatActivity target) {
        injectWindyChatActivity(target);
      }
    }

    /**
     * Same optional-module rule as the other flow builders.
     */
    private final class ChatListFlowComponentBuilder implements ChatListFlowComponent.Builder {
      private ChatListModule chatListModule;

      @Override
      public ChatListFlowComponentBuilder setModule(ChatListModule chatListModule) {
        this.chatListModule = Preconditions.checkNotNull(chatListModule);
        return this;
      }

      @Override
      public ChatListFlowComponent build() {
        if (chatListModule == null) {
          this.chatListModule = new ChatListModule();
        }
        return new ChatListFlowComponentImpl(chatListModule);
      }
    }

    /**
     * One ChatListViewModelFactory per component instance, shared by the list fragment and
     * activity.
     */
    private final class ChatListFlowComponentImpl implements ChatListFlowComponent {
      private Provider<ChatListViewModelFactory> provideChatListViewModelFactoryProvider;

      private ChatListFlowComponentImpl(ChatListModule chatListModuleParam) {
        initialize(chatListModuleParam);

      }

      /**
       * Reads the outer providers once, at build time, like the other flow components.
       */
      private void initialize(final ChatListModule chatListModuleParam) {
        this.provideChatListViewModelFactoryProvider = DoubleCheck.provider(ChatListModule_ProvideChatListViewModelFactoryFactory.create(chatListModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private ChatListFragment injectChatListFragment(ChatListFragment instance) {
        ChatListFragment_MembersInjector.injectMViewModelFactory(instance, provideChatListViewModelFactoryProvider.get());
        return instance;
      }

      private ChatListActivity injectChatListActivity(ChatListActivity instance) {
        ChatListActivity_MembersInjector.injectMViewModelFactory(instance, provideChatListViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ChatListFragment target) {
        injectChatListFragment(target);
      }

      @Override
      public void inject(ChatListActivity target) {
        injectChatListActivity(target);
      }
    }

    /**
     * Same optional-module rule as the other flow builders.
     */
    private final class SolroNoFlowComponentBuilder implements SolroNoFlowComponent.Builder {
      private SolroNoModule solroNoModule;

      @Override
      public SolroNoFlowComponentBuilder setModule(SolroNoModule solroNoModule) {
        this.solroNoModule = Preconditions.checkNotNull(solroNoModule);
        return this;
      }

      @Override
      public SolroNoFlowComponent build() {
        if (solroNoModule == null) {
          this.solroNoModule = new SolroNoModule();
        }
        return new SolroNoFlowComponentImpl(solroNoModule);
      }
    }

    /**
     * One SolroNoViewModelFactory per component instance, shared by the archived-list
     * fragment and activity.
     */
    private final class SolroNoFlowComponentImpl implements SolroNoFlowComponent {
      private Provider<SolroNoViewModelFactory> provideSolroNoViewModelFactoryProvider;

      private SolroNoFlowComponentImpl(SolroNoModule solroNoModuleParam) {
        initialize(solroNoModuleParam);

      }

      /**
       * Reads the outer providers once, at build time, like the other flow components.
       */
      private void initialize(final SolroNoModule solroNoModuleParam) {
        this.provideSolroNoViewModelFactoryProvider = DoubleCheck.provider(SolroNoModule_ProvideSolroNoViewModelFactoryFactory.create(solroNoModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private SolroNoFragment injectSolroNoFragment(
          SolroNoFragment instance) {
        SolroNoFragment_MembersInjector.injectMViewModelFactory(instance, provideSolroNoViewModelFactoryProvider.get());
        return instance;
      }

      private SolroNoActivity injectSolroNoActivity(
          SolroNoActivity instance) {
        SolroNoActivity_MembersInjector.injectMViewModelFactory(instance, provideSolroNoViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(SolroNoFragment target) {
        injectSolroNoFragment(target);
      }

      @Override
      public void inject(SolroNoActivity target) {
        injectSolroNoActivity(target);
      }
    }
  }

  /**
   * Builds a main scope. Unlike the flow builders, it requires its module.
   */
  private final class MainComponentBuilder implements MainComponent.Builder {
    private MainModule mainModule;

    @Override
    public MainComponentBuilder setModule(MainModule mainModule) {
      // Null is refused here. Calling this twice keeps the last module.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    @Override
    public MainComponent build() {
      // Throws when setModule was never called. No MainModule is made by default.
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      // Each build() gives a new MainComponentImpl, and with it a new cached RootCoordinator.
      return new MainComponentImpl(mainModule);
    }
  }
}
