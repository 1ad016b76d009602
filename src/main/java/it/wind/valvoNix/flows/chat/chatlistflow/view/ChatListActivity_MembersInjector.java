/*
 * Fills ChatListActivity's view model factory field. injectMembers takes one factory from the
 * stored provider and assigns it through the static helper, which sets the public field directly.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;

import javax.inject.Provider;

public final class ChatListActivity_MembersInjector implements MembersInjector<ChatListActivity> {
  private final Provider<ChatListViewModelFactory> mViewModelFactoryProvider;

  public ChatListActivity_MembersInjector(
      Provider<ChatListViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatListActivity> create(
      Provider<ChatListViewModelFactory> mViewModelFactoryProvider) {
    return new ChatListActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatListActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Overwrites any factory already set, and also accepts a factory passed in by other callers,
   * with no null check.
   */
  public static void injectMViewModelFactory(ChatListActivity instance,
      ChatListViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
