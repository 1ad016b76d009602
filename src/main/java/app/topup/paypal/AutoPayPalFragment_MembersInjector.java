/*
 * Dagger members injector for AutoPayPalFragment. injectMembers takes a MultiViewModelFactory from
 * the provider on each call and stores it through the static injectViewModelFactory. The
 * fragment's onAttachInit builds its view model from that field, so this injection must run first.
 */
package app.topup.paypal;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AutoPayPalFragment_MembersInjector implements MembersInjector<AutoPayPalFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public AutoPayPalFragment_MembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AutoPayPalFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new AutoPayPalFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AutoPayPalFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.auto.AutoPayPalFragment.mViewModelFactory")
  public static void injectViewModelFactory(AutoPayPalFragment instance,
      MultiViewModelFactory viewModelFactory) {
    // A plain field write, possible because the fragment's field is public and non-final.
    instance.viewModelFactory = viewModelFactory;
  }
}
