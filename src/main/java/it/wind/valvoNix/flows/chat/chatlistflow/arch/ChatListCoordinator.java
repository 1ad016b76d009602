/*
 * Gives the chat list flow its navigator: the injected ChatListNavigator is kept and returned as
 * the coordinator's Navigator, so flow starts go through it.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class ChatListCoordinator extends BaseCoordinator {

    private ChatListNavigator mNavigator;

    @Inject
    public ChatListCoordinator(@NonNull ChatListNavigator navigator){
        this.mNavigator = navigator;
    }

    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
