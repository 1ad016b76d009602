/*
 * Writes a MultiViewModelFactory into TopUpArchiveFragment.mViewModelFactory. create wraps the
 * Provider. injectMembers fetches one factory per call and hands it to injectViewModelFactory,
 * which does the plain field write and can also be used on its own.
 */
package app.topup5;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TopUpArchiveFragmentMembersInjector implements MembersInjector<TopUpArchiveFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public TopUpArchiveFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopUpArchiveFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new TopUpArchiveFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopUpArchiveFragment instance) {
    // The fragment needs this done before onAttachInit, because that method builds its view model
    // with the injected factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.archive.TopUpArchiveFragment.mViewModelFactory")
  public static void injectViewModelFactory(TopUpArchiveFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}
