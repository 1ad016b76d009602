/*
 * Supplies ChatBotViewModelFactory instances to Dagger by pulling each constructor argument from
 * its Provider. get reads all three providers on every call and builds a new factory, so each
 * factory it returns starts with its own empty view model cache. create only wraps the providers,
 * while newChatBotViewModelFactory builds a factory from values already in hand, with no providers
 * involved.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class ChatBotViewModelFactory_Factory implements Factory<ChatBotViewModelFactory> {
    private final Provider<ValvoNixManager> windManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public ChatBotViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public ChatBotViewModelFactory get() {
        // The providers are read in constructor order: manager, analytics, then root coordinator.
        return new ChatBotViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    public static ChatBotViewModelFactory_Factory create(
            Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new ChatBotViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static ChatBotViewModelFactory newChatBotViewModelFactory(
            ValvoNixManager windManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
        return new ChatBotViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
