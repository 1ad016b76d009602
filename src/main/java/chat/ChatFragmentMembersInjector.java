package chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.flows.chat.chatbotflow.view.ChatBotFragment;

import javax.inject.Provider;

import viewmodels.AppViewModelFactory;

@QualifierMetadata 
@DaggerGenerated 
public final class ChatFragmentMembersInjector implements MembersInjector<ChatBotFragment> {
  public final Provider<AppViewModelFactory> viewModelFactoryProvider;

  public ChatFragmentMembersInjector(Provider<AppViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChatBotFragment> create(
      Provider<AppViewModelFactory> viewModelFactoryProvider) {
    return new ChatFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatBotFragment instance) {
    // The provider is asked again on every injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatFragment.mViewModelFactory")
  public static void injectViewModelFactory(ChatBotFragment instance,
      AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
