/*
 * Dagger members injector that fills the viewModelFactory field of a WindyChatActivity with an
 * AppViewModelFactory from the provider it was created with. create and the constructor only store
 * the provider. injectMembers does the work through the static injectViewModelFactory, which can
 * also be called directly with a ready factory.
 */
package chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatActivity;

import javax.inject.Provider;

import viewmodels.AppViewModelFactory;

@QualifierMetadata 
@DaggerGenerated 
public final class ChatActivityMembersInjector implements MembersInjector<WindyChatActivity> {
  public final Provider<AppViewModelFactory> viewModelFactoryProvider;

  public ChatActivityMembersInjector(Provider<AppViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WindyChatActivity> create(
      Provider<AppViewModelFactory> viewModelFactoryProvider) {
    return new ChatActivityMembersInjector(viewModelFactoryProvider);
  }

  /**
   * get() is called on every injection; whether instances share one factory depends on how the
   * provider is bound.
   */
  @Override
  public void injectMembers(WindyChatActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatActivity.mViewModelFactory")
  public static void injectViewModelFactory(WindyChatActivity instance,
      AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
