/*
 * Binds the module's provider method into the graph. The constructor stores the module and the
 * three dependency providers, and get() pulls one value from each and hands them to the module.
 * The static proxy then rejects a null result. Nothing is cached here: each get() call queries the
 * providers again and builds a new factory, so any single-instance behaviour for the scope has to
 * come from whatever wraps this object.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class ChatListModule_ProvideChatListViewModelFactoryFactory implements Factory<ChatListViewModelFactory> {
  private final ChatListModule module;

  private final Provider<ValvoNixManager> valvoNixManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public ChatListModule_ProvideChatListViewModelFactoryFactory(ChatListModule module,
      Provider<ValvoNixManager> valvoNixManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.valvoNixManagerProvider = valvoNixManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public ChatListViewModelFactory get() {
    // Providers are queried in argument order on every call, and a provider that throws aborts the
    // whole build.
    return proxyProvideChatListViewModelFactory(module, valvoNixManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static ChatListModule_ProvideChatListViewModelFactoryFactory create(ChatListModule module,
      Provider<ValvoNixManager> valvoNixManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ChatListModule_ProvideChatListViewModelFactoryFactory(module, valvoNixManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ChatListViewModelFactory proxyProvideChatListViewModelFactory(
      ChatListModule instance, ValvoNixManager valvoNixManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(instance.provideChatListViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
