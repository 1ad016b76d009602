/*
 * Member injector for WindyChatActivity. It holds a provider for the view-model factory, and
 * injectMembers fetches one factory from it and writes it into the activity's public
 * mViewModelFactory field. That field must stay accessible from this package for the direct
 * assignment to compile.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;

import javax.inject.Provider;

public final class WindyChatActivity_MembersInjector implements MembersInjector<WindyChatActivity> {
  private final Provider<ChatBotViewModelFactory> mViewModelFactoryProvider;

  public WindyChatActivity_MembersInjector(
      Provider<ChatBotViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<WindyChatActivity> create(
      Provider<ChatBotViewModelFactory> mViewModelFactoryProvider) {
    return new WindyChatActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WindyChatActivity instance) {
    // Fetches a factory on each call; a repeated injection overwrites the earlier value.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(WindyChatActivity instance,
      ChatBotViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
