/*
 * Runs the chat bot flow by handing the base class the injected ChatBotNavigator, which opens the
 * chat screen.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class ChatBotCoordinator extends BaseCoordinator {

    private ChatBotNavigator mNavigator;

    @Inject
    public ChatBotCoordinator(@NonNull ChatBotNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    public @NonNull
    Navigator getNavigator() {
        // Returns the same navigator that was injected at construction.
        return mNavigator;
    }

}
