/*
 * Fills ChatListFragment's view model factory field in the same way as for the activity. Each
 * injectMembers call asks the provider for a factory and stores it through the static setter.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<ChatListViewModelFactory> mViewModelFactoryProvider;

  public ChatListFragment_MembersInjector(
      Provider<ChatListViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<ChatListViewModelFactory> mViewModelFactoryProvider) {
    return new ChatListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Direct assignment needs the fragment's field to be non-private, and the setter replaces any
   * earlier value without checking for null.
   */
  public static void injectMViewModelFactory(ChatListFragment instance,
      ChatListViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
