/*
 * Fills the view-model factory field of a NewCreditCardEmailRequestFragment as a Dagger members
 * injector. It holds the provider from construction. Each injectMembers call asks the provider for
 * one value and hands it to the static injectMViewModelFactory, which writes the field.
 */
package app.creditcard;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel.factory.MultiViewModelFactory;
import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FragmentViewModelFactoryInjector implements MembersInjector<NewCreditCardEmailRequestFragment> {
  public final Provider<MultiViewModelFactory> mViewModelFactoryProvider;

  public FragmentViewModelFactoryInjector(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NewCreditCardEmailRequestFragment instance) {
    // The provider is queried on every injection, so whether two fragments share one factory
    // depends on how that provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static MembersInjector<NewCreditCardEmailRequestFragment> create(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    return new FragmentViewModelFactoryInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature(
      "it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment.mViewModelFactory")
  public static void injectMViewModelFactory(NewCreditCardEmailRequestFragment instance,
      MultiViewModelFactory mViewModelFactory) {
    // The field is written directly, so it must stay visible to this package. A null factory is
    // stored as is.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
