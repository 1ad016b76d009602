/*
 * Dagger members injector for the chat list fragment: it fills the fragment's view model factory
 * field from a provider. onCreate relies on this field before building its view model.
 */
package app.chatlist2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.dashboard4.DashboardViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class ChatListFragmentMembersInjector
    implements MembersInjector<ChatListFragment> {
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public ChatListFragmentMembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new ChatListFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // Each call asks the provider again, so whether fragments share one factory depends on the
    // binding's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.chatlistflow.view.ChatListFragment.mViewModelFactory")
  public static void injectViewModelFactory(ChatListFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Writes the field directly, so the field must stay visible to this package.
    instance.viewModelFactory = mViewModelFactory;
  }
}
