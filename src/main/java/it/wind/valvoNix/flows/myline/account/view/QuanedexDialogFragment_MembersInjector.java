/*
 * Injects a QuanedexDialogFragment: the stored provider yields one factory per injectMembers call,
 * and the static setter writes it into the dialog's mViewModelFactory field. Callers may also use
 * the setter alone to supply a factory themselves.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;

import javax.inject.Provider;

/**
 * Sets the dialog's view model factory, which here is an QuanedexViewModelFactory, not the
 * AccountViewModelFactory that the other fragments in this package receive.
 */
public final class QuanedexDialogFragment_MembersInjector implements MembersInjector<QuanedexDialogFragment> {
  /**
   * The provider's type parameter decides which factory the dialog receives. Changing the dialog
   * field's type means changing this field, the constructor, create and the setter together.
   */
  private final Provider<QuanedexViewModelFactory> mViewModelFactoryProvider;

  public QuanedexDialogFragment_MembersInjector(
      Provider<QuanedexViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<QuanedexDialogFragment> create(
      Provider<QuanedexViewModelFactory> mViewModelFactoryProvider) {
    return new QuanedexDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuanedexDialogFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(QuanedexDialogFragment instance,
      QuanedexViewModelFactory mViewModelFactory) {
    // This is a plain assignment: a null factory is stored as given, and a null instance throws
    // NullPointerException.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
