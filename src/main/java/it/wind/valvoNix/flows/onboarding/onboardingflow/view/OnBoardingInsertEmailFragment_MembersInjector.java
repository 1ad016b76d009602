/*
 * Implements Dagger's MembersInjector for OnBoardingInsertEmailFragment. Its job is to set the
 * fragment's public mViewModelFactory from a Provider.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingInsertEmailFragment_MembersInjector
    implements MembersInjector<OnBoardingInsertEmailFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingInsertEmailFragment_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingInsertEmailFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingInsertEmailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingInsertEmailFragment instance) {
    // get() is called each time a fragment is injected, so whether instances share a factory
    // depends on the provider's binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingInsertEmailFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    // The field is assigned directly from this class, which is why the fragment declares it
    // public.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
