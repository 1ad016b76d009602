/*
 * Fills the ViewModelFactory dependency of UsageDetailsFragment as a Dagger MembersInjector. Each
 * injectMembers call takes a value from the held Provider and assigns it to the fragment's public
 * viewModelFactory field, which the fragment then uses in onAttachInit to build its view model.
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
public final class UsageDetailsFragmentMembersInjector implements MembersInjector<UsageDetailsFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public UsageDetailsFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UsageDetailsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new UsageDetailsFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsageDetailsFragment instance) {
    // Provider.get() runs on each call, so whether the factory is shared depends on how it is
    // bound, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.newui.UsageDetailsFragment.viewModelFactory")
  public static void injectViewModelFactory(UsageDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
