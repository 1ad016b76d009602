/*
 * Supplies a SettingsAccordsFragment with its view-model factory through Dagger's MembersInjector
 * contract. The provider given to the constructor or to create is kept in a field. Each
 * injectMembers call asks that provider for a factory and hands it to the static
 * injectViewModelFactory, which writes it into the fragment's viewModelFactory field.
 */
package app.agreements;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;

import javax.inject.Provider;

import valmenex.viewmodel.ValmeNexViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class AgreementsFragmentMembersInjector implements MembersInjector<SettingsAccordsFragment> {
  public final Provider<ValmeNexViewModelFactory> viewModelFactory;

  public AgreementsFragmentMembersInjector(Provider<ValmeNexViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactory = mViewModelFactoryProvider;
  }

  public static MembersInjector<SettingsAccordsFragment> create(
      Provider<ValmeNexViewModelFactory> mViewModelFactoryProvider) {
    return new AgreementsFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsAccordsFragment instance) {
    // A fresh get() runs on every injection, so whether fragments share one factory depends only
    // on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.profile.brivatia.view.AgreementsFragment.mViewModelFactory")
  public static void injectViewModelFactory(SettingsAccordsFragment instance,
      ValmeNexViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
