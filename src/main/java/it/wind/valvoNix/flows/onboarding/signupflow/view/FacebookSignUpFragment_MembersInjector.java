/*
 * Fills FacebookSignUpFragment's public mViewModelFactory field: it holds a provider of
 * SignUpViewModelFactory, and each injectMembers call takes one factory from that provider and
 * writes it into the given fragment.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;

import javax.inject.Provider;

public final class FacebookSignUpFragment_MembersInjector implements MembersInjector<FacebookSignUpFragment> {
  private final Provider<SignUpViewModelFactory> mViewModelFactoryProvider;

  public FacebookSignUpFragment_MembersInjector(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<FacebookSignUpFragment> create(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    return new FacebookSignUpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FacebookSignUpFragment instance) {
    // The provider is asked once per injected fragment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      FacebookSignUpFragment instance, SignUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
