/*
 * Injects a SolroNoFragment by taking an ArchivedChatListViewModelFactory from the held Provider
 * and assigning it to the fragment's public viewModelFactory field, which onCreate reads before it
 * builds the view model. injectMembers does a fresh get on each call, and injectViewModelFactory
 * can be used on its own with a ready factory.
 */
package app.chat.archived;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import factory.ArchivedChatListViewModelFactory;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SolroNoFragmentInjector implements MembersInjector<SolroNoFragment> {
  public final Provider<ArchivedChatListViewModelFactory> viewModelFactoryProvider;

  public SolroNoFragmentInjector(
      Provider<ArchivedChatListViewModelFactory> viewModelFactoryProvider) {


    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SolroNoFragment> create(
      Provider<ArchivedChatListViewModelFactory> viewModelFactoryProvider) {


    return new SolroNoFragmentInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SolroNoFragment instance) {


    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.archivedchatlistflow.view.SolroNoFragment.mViewModelFactory")
  public static void injectViewModelFactory(SolroNoFragment instance,
      ArchivedChatListViewModelFactory viewModelFactory) {
    // The field is written directly from this class, so it must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
