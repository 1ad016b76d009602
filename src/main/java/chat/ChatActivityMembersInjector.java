package chat;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatActivity;

import javax.inject.Provider;

import viewmodels.AppViewModelFactory;

@r_2 
@e_2 
public final class ChatActivityMembersInjector implements g_2<WindyChatActivity> {
  public final Provider<AppViewModelFactory> viewModelFactoryProvider;

  public ChatActivityMembersInjector(Provider<AppViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<WindyChatActivity> create(
      Provider<AppViewModelFactory> viewModelFactoryProvider) {
    return new ChatActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WindyChatActivity instance) {
    // The provider is asked again on every injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @j_2("it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatActivity.mViewModelFactory")
  public static void injectViewModelFactory(WindyChatActivity instance,
      AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
