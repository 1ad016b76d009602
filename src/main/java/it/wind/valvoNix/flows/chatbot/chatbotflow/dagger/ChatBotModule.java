/*
 * Supplies the chat bot view model factory, built from the WindManager, AnalyticsManager and
 * RootCoordinator that the dependency graph provides.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

/**
 * Chat bot module
 */
@Module
public class ChatBotModule {

    @Provides
    @ChatBotFlowScope
    ChatBotViewModelFactory provideChatBotViewModelFactory(@NonNull WindManager windManager,
                                                              @NonNull AnalyticsManager analyticsManager,
                                                              @NonNull RootCoordinator rootCoordinator) {
        return new ChatBotViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
