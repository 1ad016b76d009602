/*
 * Implements Dagger's MembersInjector for OtherServiceDetailsFragment. create wraps a Provider of
 * ViewModelFactory, and each injectMembers call takes one instance from it and writes it into the
 * fragment's public viewModelFactory field through the static injectViewModelFactory.
 */
package app.usages.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.viewmodel2.ViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OtherServiceDetailsFragmentMembersInjector implements MembersInjector<OtherServiceDetailsFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public OtherServiceDetailsFragmentMembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OtherServiceDetailsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new OtherServiceDetailsFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OtherServiceDetailsFragment instance) {
    // Calls get() once per injection, so whether the factory is shared is decided by the Provider,
    // not here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.newui.OtherServiceDetailsFragment.viewModelFactory")
  public static void injectViewModelFactory(OtherServiceDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    // Plain field assignment, which works because the field is public.
    instance.viewModelFactory = viewModelFactory;
  }
}
