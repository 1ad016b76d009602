/*
 * Creates a new ChatBotCoordinator on every get(), using the ChatBotNavigator the held provider
 * returns at that moment. newChatBotCoordinator accepts a navigator that is already built.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBotCoordinator_Factory implements Factory<ChatBotCoordinator> {
  private final Provider<ChatBotNavigator> navigatorProvider;

  public ChatBotCoordinator_Factory(Provider<ChatBotNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static ChatBotCoordinator_Factory create(Provider<ChatBotNavigator> navigatorProvider) {
    return new ChatBotCoordinator_Factory(navigatorProvider);
  }

  public static ChatBotCoordinator newChatBotCoordinator(ChatBotNavigator navigator) {
    return new ChatBotCoordinator(navigator);
  }

  @Override
  public ChatBotCoordinator get() {
    // No null check is needed here, because a constructor call cannot return null.
    return new ChatBotCoordinator(navigatorProvider.get());
  }
}
