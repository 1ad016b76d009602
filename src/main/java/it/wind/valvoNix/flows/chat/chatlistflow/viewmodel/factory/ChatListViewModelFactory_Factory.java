package it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * The type Chat list view model factory factory.
 */
public final class ChatListViewModelFactory_Factory implements Factory<ChatListViewModelFactory> {
    /**
     * Providers are kept instead of values so that each get call resolves the three dependencies
     * at that moment.
     */
    private final Provider<ValvoNixManager> windManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public ChatListViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public ChatListViewModelFactory get() {
        // Builds a new ChatListViewModelFactory on every call, so each one keeps its own cached
        // view model. Arguments follow the constructor order: wind manager, analytics manager,
        // root coordinator.
        return newChatListViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    /**
     * Create chat list view model factory factory.
     *
     * @param windManagerProvider the wind manager provider
     * @param analyticsManagerProvider the analytics manager provider
     * @param rootCoordinatorProvider the root coordinator provider
     * @return the chat list view model factory factory
     */
    public static ChatListViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        // Only wraps the providers; nothing is resolved until get is called.
        return new ChatListViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    /**
     * New chat list view model factory chat list view model factory.
     *
     * @param windManager the wind manager
     * @param analyticsManager the analytics manager
     * @param rootCoordinator the root coordinator
     * @return the chat list view model factory
     */
    public static ChatListViewModelFactory newChatListViewModelFactory(ValvoNixManager windManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
        return new ChatListViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
