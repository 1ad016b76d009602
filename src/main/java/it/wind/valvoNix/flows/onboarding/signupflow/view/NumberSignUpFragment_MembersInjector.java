/*
 * Fills NumberSignUpFragment's public mViewModelFactory field: it keeps a provider of
 * SignUpViewModelFactory and, on each injectMembers call, takes one factory from the provider and
 * assigns it to the given fragment.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;

import javax.inject.Provider;

public final class NumberSignUpFragment_MembersInjector implements MembersInjector<NumberSignUpFragment> {
  private final Provider<SignUpViewModelFactory> mViewModelFactoryProvider;

  public NumberSignUpFragment_MembersInjector(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NumberSignUpFragment> create(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    return new NumberSignUpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NumberSignUpFragment instance) {
    // One provider call per injected fragment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      NumberSignUpFragment instance, SignUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
