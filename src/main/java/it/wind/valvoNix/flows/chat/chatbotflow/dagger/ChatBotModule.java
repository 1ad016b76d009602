/*
 * Dagger module that supplies the view-model factory used by the chatbot activity and fragment.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class ChatBotModule {

    /**
     * Scoped, so one component hands the same factory to both screens; the three manager arguments
     * must be resolvable by the component's graph.
     */
    @ChatBotFlowScope
    @Provides
    ChatBotViewModelFactory provideChatBotViewModelFactory(@NonNull ValvoNixManager valvoNixManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        return new ChatBotViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator);
    }
}
