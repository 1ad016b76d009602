/*
 * Builds ChatBotViewModelFactory objects for the dependency injection graph. It keeps one provider
 * per constructor argument, and on each get it pulls a value from every provider and passes them
 * to a new factory. The static create wraps the providers, while the static helper builds a
 * factory from plain values. Both paths end in the same constructor with the same argument order.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class ChatBotViewModelFactory_Factory implements Factory<ChatBotViewModelFactory>
{
    /**
     * One provider per constructor argument; they are read only inside get, never when this object
     * is constructed.
     */
    private final Provider<WindManager> windManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public ChatBotViewModelFactory_Factory(Provider<WindManager> windManagerProvider,
                                           Provider<AnalyticsManager> analyticsManagerProvider,
                                           Provider<RootCoordinator> rootCoordinatorProvider)
    {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public ChatBotViewModelFactory get()
    {
        // Builds a new factory on every call, so each factory keeps its own cached view model. The
        // providers are queried in the order wind manager, analytics, root coordinator.
        return newChatBotViewModelFactory(windManagerProvider.get(),
                                          analyticsManagerProvider.get(),
                                          rootCoordinatorProvider.get());
    }

    public static ChatBotViewModelFactory_Factory create(Provider<WindManager> windManagerProvider,
                                                         Provider<AnalyticsManager> analyticsManagerProvider,
                                                         Provider<RootCoordinator> rootCoordinatorProvider)
    {
        return new ChatBotViewModelFactory_Factory(windManagerProvider,
                                                   analyticsManagerProvider,
                                                   rootCoordinatorProvider);
    }

    public static ChatBotViewModelFactory newChatBotViewModelFactory(WindManager windManager,
                                                                     AnalyticsManager analyticsManager,
                                                                     RootCoordinator rootCoordinator)
    {
        return new ChatBotViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
