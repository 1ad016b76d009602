/*
 * Supplies the chat list view model factory for the flow component, building it from the app
 * manager, analytics manager and root coordinator that the graph provides.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class ChatListModule {

    /**
     * Scoped to the flow, so one component instance reuses a single factory instead of building a
     * new one for each injection.
     */
    @Provides
    @ChatListFlowScope
    ChatListViewModelFactory provideChatListViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                                             @NonNull AnalyticsManager analyticsManager,
                                                             @NonNull RootCoordinator rootCoordinator){
        return new ChatListViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator);
    }
}
