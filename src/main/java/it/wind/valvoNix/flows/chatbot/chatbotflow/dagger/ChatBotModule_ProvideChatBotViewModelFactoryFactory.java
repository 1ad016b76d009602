/*
 * Produces a ChatBotViewModelFactory by passing a WindManager, an AnalyticsManager and a
 * RootCoordinator to ChatBotModule.provideChatBotViewModelFactory. It stores the module and three
 * providers, and resolves the three dependencies only inside get(), asking the providers again on
 * each call. It then checks that the module did not return null.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class ChatBotModule_ProvideChatBotViewModelFactoryFactory
    implements Factory<ChatBotViewModelFactory> {
  private final ChatBotModule module;

  /**
   * Each provider is asked once per get() call. Whether it returns a shared object or a new one is
   * decided by its own binding.
   */
  private final Provider<WindManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public ChatBotModule_ProvideChatBotViewModelFactoryFactory(
      ChatBotModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static ChatBotModule_ProvideChatBotViewModelFactoryFactory create(
      ChatBotModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ChatBotModule_ProvideChatBotViewModelFactoryFactory(
        module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static path for callers that already hold the three arguments. It throws NullPointerException
   * with the message below if the module returns null.
   */
  public static ChatBotViewModelFactory proxyProvideChatBotViewModelFactory(
      ChatBotModule instance,
      WindManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(
        instance.provideChatBotViewModelFactory(windManager, analyticsManager, rootCoordinator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChatBotViewModelFactory get() {
    // Providers are called in the module method's parameter order: WindManager, then
    // AnalyticsManager, then RootCoordinator.
    return proxyProvideChatBotViewModelFactory(
        module,
        windManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }
}
