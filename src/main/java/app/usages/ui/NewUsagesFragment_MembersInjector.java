/*
 * Sets a NewUsagesFragment's viewModelFactory field from a Provider of ViewModelFactory, asking
 * the provider once on each injectMembers call.
 */
package app.usages.ui;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.viewmodel2.ViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class NewUsagesFragment_MembersInjector implements MembersInjector<NewUsagesFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public NewUsagesFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NewUsagesFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new NewUsagesFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewUsagesFragment instance) {
    // Whatever the provider returns is assigned directly, with no caching here.
    injectViewModelFactory(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.newui.NewUsagesFragment.mViewModelFactory")
  public static void injectViewModelFactory(NewUsagesFragment instance,
      ViewModelFactory mViewModelFactory) {
    // Writes straight to the fragment's public field, which onAttachInit later passes to
    // ViewModelProvider.
    instance.viewModelFactory = mViewModelFactory;
  }
}
