/*
 * Dagger members injector for the chat list activity: it fills the activity's view model factory
 * field from a provider, either through injectMembers or through the static helper.
 */
package app.chatlist2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.flows.chat.chatlistflow.view.ChatListActivity;

import javax.inject.Provider;

import app.dashboard4.DashboardViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class ChatListActivityMembersInjector
    implements MembersInjector<ChatListActivity> {
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public ChatListActivityMembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatListActivity> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new ChatListActivityMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatListActivity instance) {
    // The provider is asked once per injection, so whether activities share one factory depends on
    // the scope of the binding behind it.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.chatlistflow.view.ChatListActivity.mViewModelFactory")
  public static void injectViewModelFactory(ChatListActivity instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Assigns the field directly, so the field must stay visible to this package for the injector
    // to compile.
    instance.viewModelFactory = mViewModelFactory;
  }
}
