/*
 * Lets Dagger build ChatBotCoordinator by asking the navigator provider for a ChatBotNavigator and
 * passing it to the constructor.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBotCoordinator_Factory implements Factory<ChatBotCoordinator> {
  private final Provider<ChatBotNavigator> navigatorProvider;

  public ChatBotCoordinator_Factory(Provider<ChatBotNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ChatBotCoordinator get() {
    // Every get makes a new coordinator with whatever navigator the provider returns at that
    // moment.
    return newChatBotCoordinator(navigatorProvider.get());
  }

  public static ChatBotCoordinator_Factory create(Provider<ChatBotNavigator> navigatorProvider) {
    return new ChatBotCoordinator_Factory(navigatorProvider);
  }

  public static ChatBotCoordinator newChatBotCoordinator(ChatBotNavigator navigator) {
    return new ChatBotCoordinator(navigator);
  }
}
