/*
 * Dagger member injector that sets the mViewModelFactory field of TopUpFailureThankYouFragment
 * from a MultiViewModelFactory provider. The class is built through create or the constructor, and
 * injectMembers does all the work, once per fragment instance.
 */
package app.topup;

import app.viewmodel.factory.MultiViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TopUpFailureThankYouPageFragment_MembersInjector implements MembersInjector<TopUpFailureThankYouFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public TopUpFailureThankYouPageFragment_MembersInjector(Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopUpFailureThankYouFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new TopUpFailureThankYouPageFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Plain field assignment with no null check, so whatever the provider returns is stored as is.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.single.TopUpFailureThankYouPageFragment.mViewModelFactory")
  public static void injectViewModelFactory(TopUpFailureThankYouFragment instance,
                                            MultiViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * Calls the provider each time it runs; injecting the same fragment twice replaces the earlier
   * factory.
   */
  @Override
  public void injectMembers(TopUpFailureThankYouFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
