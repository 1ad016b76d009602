/*
 * Dagger members injector that fills the account view-model factory field of AddContoFragment from
 * the provider it is given when it is created.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AddContoFragment_MembersInjector implements MembersInjector<AddContoFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AddContoFragment_MembersInjector(Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AddContoFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AddContoFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(AddContoFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    // Writes the field directly, so AddContoFragment.mViewModelFactory must stay visible to this
    // package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AddContoFragment instance) {
    // get() is called on every injection, so the instance injected depends on how the provider is
    // scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
