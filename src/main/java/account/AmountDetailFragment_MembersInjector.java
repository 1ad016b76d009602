/*
 * Keeps one provider and, on each injectMembers call, passes the provider's factory to the static
 * injectViewModelFactory. That method stores the factory in the fragment's viewModelFactory field
 * and can be called without an injector instance.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

/**
 * Sets the single LandingViewModelFactory on a CollectionDetailFragment, reading the provider once
 * per call.
 */
@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AmountDetailFragment_MembersInjector implements MembersInjector<CollectionDetailFragment> {
  /**
   * Final and set once in the constructor; get is called on it at every injection.
   */
  public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AmountDetailFragment_MembersInjector(Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CollectionDetailFragment> create(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    return new AmountDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AmountDetailFragment.mViewModelFactory")
  public static void injectViewModelFactory(CollectionDetailFragment instance,
      LandingViewModelFactory mViewModelFactory) {
    // Assigns the fragment's viewModelFactory field directly, with no check, so a null factory is
    // stored unchanged.
    instance.viewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(CollectionDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
