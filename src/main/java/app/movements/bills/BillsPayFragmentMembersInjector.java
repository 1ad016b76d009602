/*
 * Fills BillsPayFragment's viewModelFactory field from a provider. The static
 * injectViewModelFactory does the field write, and callers can also use it directly.
 */
package app.movements.bills;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel2.ViewModelFactory;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BillsPayFragmentMembersInjector implements MembersInjector<BillsPayFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BillsPayFragmentMembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BillsPayFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new BillsPayFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillsPayFragment instance) {
    // Takes a fresh value from the provider on each call, so every injected fragment gets whatever
    // the provider returns at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.BillsPayFragment.mViewModelFactory")
  public static void injectViewModelFactory(BillsPayFragment instance,
      ViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
