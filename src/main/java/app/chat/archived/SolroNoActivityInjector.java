/*
 * Injects a SolroNoActivity by reading an ArchivedChatListViewModelFactory from the held Provider
 * and assigning it to the activity's viewModelFactory field. create builds the injector from a
 * provider. injectMembers fetches a factory on each call and hands it to the static
 * injectViewModelFactory, which can also be called directly with a ready factory.
 */
package app.chat.archived;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import factory.ArchivedChatListViewModelFactory;

import it.wind.dalvara.flows.chat.archivedchatlistflow.view.SolroNoActivity;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SolroNoActivityInjector implements MembersInjector<SolroNoActivity> {
  public final Provider<ArchivedChatListViewModelFactory> viewModelFactoryProvider;

  public SolroNoActivityInjector(
      Provider<ArchivedChatListViewModelFactory> viewModelFactoryProvider) {


    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SolroNoActivity> create(
      Provider<ArchivedChatListViewModelFactory> viewModelFactoryProvider) {


    return new SolroNoActivityInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SolroNoActivity instance) {


    // get is called anew on each injection, so whether activities share one factory depends on the
    // provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.chat.archivedchatlistflow.view.SolroNoActivity.mViewModelFactory")
  public static void injectViewModelFactory(SolroNoActivity instance,
      ArchivedChatListViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
