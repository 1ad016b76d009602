/*
 * Dagger members injector that fills the viewModelFactory field of a WindyChatBotFragment with an
 * AppViewModelFactory from the provider it was created with. create and the constructor only store
 * the provider. injectMembers does the work through the static injectViewModelFactory, which can
 * also be called directly with a ready factory.
 */
package chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatBotFragment;

import javax.inject.Provider;

import viewmodels.AppViewModelFactory;

@QualifierMetadata 
@DaggerGenerated 
public final class ChatFragmentMembersInjector implements MembersInjector<WindyChatBotFragment> {
  public final Provider<AppViewModelFactory> viewModelFactoryProvider;

  public ChatFragmentMembersInjector(Provider<AppViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WindyChatBotFragment> create(
      Provider<AppViewModelFactory> viewModelFactoryProvider) {
    return new ChatFragmentMembersInjector(viewModelFactoryProvider);
  }

  /**
   * get() is called on every injection; whether fragments share one factory depends on how the
   * provider is bound.
   */
  @Override
  public void injectMembers(WindyChatBotFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatFragment.mViewModelFactory")
  public static void injectViewModelFactory(WindyChatBotFragment instance,
      AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
