/*
 * Builds a ChatListCoordinator for Dagger from a ChatListNavigator provider. get reads the
 * provider on every call, so each coordinator gets whatever navigator the provider yields;
 * newChatListCoordinator takes a navigator directly.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListCoordinator_Factory implements Factory<ChatListCoordinator> {
    private final Provider<ChatListNavigator> navigatorProvider;

    public ChatListCoordinator_Factory(Provider<ChatListNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public ChatListCoordinator get() {
        return new ChatListCoordinator(navigatorProvider.get());
    }

    /**
     * create stores the provider without reading it.
     */
    public static ChatListCoordinator_Factory create(Provider<ChatListNavigator> navigatorProvider) {
        return new ChatListCoordinator_Factory(navigatorProvider);
    }

    public static ChatListCoordinator newChatListCoordinator(ChatListNavigator navigator) {
        return new ChatListCoordinator(navigator);
    }
}
