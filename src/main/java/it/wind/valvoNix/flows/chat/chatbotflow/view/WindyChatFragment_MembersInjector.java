/*
 * Member injector for WindyChatFragment. It holds a provider for the view-model factory, and
 * injectMembers fetches one factory from it and assigns it straight to the fragment's
 * mViewModelFactory field. That field must stay accessible from this package for the assignment to
 * compile.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;

import javax.inject.Provider;

public final class WindyChatFragment_MembersInjector
    implements MembersInjector<WindyChatFragment> {
  private final Provider<ChatBotViewModelFactory> mViewModelFactoryProvider;

  public WindyChatFragment_MembersInjector(
      Provider<ChatBotViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<WindyChatFragment> create(
      Provider<ChatBotViewModelFactory> mViewModelFactoryProvider) {
    return new WindyChatFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WindyChatFragment instance) {
    // Fetches a factory on each call; injecting the same fragment twice replaces the earlier
    // value.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(WindyChatFragment instance,
      ChatBotViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
