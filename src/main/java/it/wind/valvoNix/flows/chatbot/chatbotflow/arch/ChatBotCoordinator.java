package it.wind.valvoNix.flows.chatbot.chatbotflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * Class to let start Chat Bot flow from any activity of the App
 */

public class ChatBotCoordinator extends BaseCoordinator {
    /**
     * Set only in the constructor and returned as this coordinator's Navigator.
     */
    private ChatBotNavigator mNavigator;

    @Inject
    public ChatBotCoordinator(@NonNull ChatBotNavigator mNavigator) {
        this.mNavigator = mNavigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
