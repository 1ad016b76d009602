/*
 * Dagger member injector that assigns one MultiViewModelFactory, taken from its provider, to
 * SingleTopUpFragment's viewModelFactory field on each injectMembers call.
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
public final class SingleTopUpFragment_MembersInjector implements MembersInjector<SingleTopUpFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public SingleTopUpFragment_MembersInjector(Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SingleTopUpFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new SingleTopUpFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Static helper that writes the field directly; the field must stay non-private for this
   * assignment to compile.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.single.SingleTopUpFragment.mViewModelFactory")
  public static void injectViewModelFactory(SingleTopUpFragment instance,
                                            MultiViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }

  /**
   * Calls the provider once per injection, so the instance received depends on how the provider is
   * scoped.
   */
  @Override
  public void injectMembers(SingleTopUpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
