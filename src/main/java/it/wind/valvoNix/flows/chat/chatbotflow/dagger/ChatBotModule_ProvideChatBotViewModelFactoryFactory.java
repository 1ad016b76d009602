/*
 * Provider for the module's view-model factory binding. It holds the module and one provider for
 * each manager. On get() it pulls a value from each provider and passes them to
 * ChatBotModule.provideChatBotViewModelFactory. The static proxy method runs that same module call
 * with ready-made values and rejects a null result.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class ChatBotModule_ProvideChatBotViewModelFactoryFactory
    implements Factory<ChatBotViewModelFactory> {
  private final ChatBotModule module;

  private final Provider<ValvoNixManager> valvoNixManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  /**
   * Stores the module and providers; nothing is resolved until get() is called.
   */
  public ChatBotModule_ProvideChatBotViewModelFactoryFactory(ChatBotModule module,
      Provider<ValvoNixManager> valvoNixManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.valvoNixManagerProvider = valvoNixManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static ChatBotModule_ProvideChatBotViewModelFactoryFactory create(ChatBotModule module,
      Provider<ValvoNixManager> valvoNixManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ChatBotModule_ProvideChatBotViewModelFactoryFactory(module, valvoNixManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ChatBotViewModelFactory proxyProvideChatBotViewModelFactory(ChatBotModule instance,
      ValvoNixManager valvoNixManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, because the binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideChatBotViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChatBotViewModelFactory get() {
    // Every call fetches values from the providers again and calls the module again; this class
    // caches nothing, so reuse within the scope depends on whatever wraps this provider.
    return proxyProvideChatBotViewModelFactory(module, valvoNixManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
