/*
 * Fills the ViewModelFactory dependency of TopUpDetailsFragment as a Dagger MembersInjector. It
 * holds a Provider of the factory, and each injectMembers call assigns the provided value to the
 * fragment's viewModelFactory field through the static injectViewModelFactory.
 */
package app.usages.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel2.ViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TopUpFeeDetailsFragmentMembersInjector implements MembersInjector<TopUpDetailsFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public TopUpFeeDetailsFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopUpDetailsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new TopUpFeeDetailsFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopUpDetailsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.newui.TopUpFeeDetailsFragment.viewModelFactory")
  public static void injectViewModelFactory(TopUpDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    // Direct field assignment, so the fragment's viewModelFactory field must remain visible from
    // this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
