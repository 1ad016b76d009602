package app.chat;

import androidx.annotation.NonNull;

import flow.BaseFlow;
import navigation.EmptyNavigator;
import navigation.Navigator2;

/**
 * The chat flow as the chat view models look it up on the root coordinator. The chat screens
 * start themselves in their own activities, so the flow only hands out its navigator and,
 * through it, the current activity.
 */
public class ChatCoordinator extends BaseFlow {

    public final EmptyNavigator navigator;

    public ChatCoordinator(@NonNull final EmptyNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public Navigator2 getNavigator() {
        return navigator;
    }
}
