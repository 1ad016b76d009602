/*
 * Dagger members injector for WindyChatActivity. injectMembers takes one factory from the provider
 * on each call and assigns it to the activity's mViewModelFactory field directly. Because the
 * static helper writes the field from another class, that field cannot be private.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;

import javax.inject.Provider;

public final class WindyChatActivity_MembersInjector implements MembersInjector<WindyChatActivity> {
  private final Provider<ChatBotViewModelFactory> mViewModelFactoryProvider;

  public WindyChatActivity_MembersInjector(Provider<ChatBotViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<WindyChatActivity> create(
      Provider<ChatBotViewModelFactory> mViewModelFactoryProvider) {
    return new WindyChatActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WindyChatActivity instance) {
    // The provider is asked once per injection, so whether instances are shared depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(WindyChatActivity instance,
      ChatBotViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
