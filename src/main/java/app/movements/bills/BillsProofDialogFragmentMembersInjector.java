/*
 * Gives BillsProofDialogFragment its view model factory. The provider passed to the constructor or
 * to create is kept, each injectMembers call takes one factory from it, and the static
 * injectViewModelFactory writes that factory into the fragment's public field.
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
public final class BillsProofDialogFragmentMembersInjector implements MembersInjector<BillsProofDialogFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BillsProofDialogFragmentMembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BillsProofDialogFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new BillsProofDialogFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillsProofDialogFragment instance) {
    // Runs once per fragment instance; the fragment's onAttachInit needs this field set before it
    // builds its view model.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.BillsProofDialogFragment.mViewModelFactory")
  public static void injectViewModelFactory(BillsProofDialogFragment instance,
      ViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
