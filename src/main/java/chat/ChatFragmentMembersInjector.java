package chat;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import it.wind.dalvara.flows.chat.chatbotflow.view.ChatBotFragment;

import javax.inject.Provider;

import viewmodels.AppViewModelFactory;

@r_2 
@e_2 
public final class ChatFragmentMembersInjector implements g_2<ChatBotFragment> {
  public final Provider<AppViewModelFactory> viewModelFactoryProvider;

  public ChatFragmentMembersInjector(Provider<AppViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<ChatBotFragment> create(
      Provider<AppViewModelFactory> viewModelFactoryProvider) {
    return new ChatFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatBotFragment instance) {
    // The provider is asked again on every injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @j_2("it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatFragment.mViewModelFactory")
  public static void injectViewModelFactory(ChatBotFragment instance,
      AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
