/*
 * Dagger members injector that sets the view model factory on an existing SecurityFragment, taking
 * a value from its provider on every injectMembers call.
 */
package app.security.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.security.viewmodel3.SecurityViewModelFactory;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class SecurityFragmentMembersInjector
    implements MembersInjector<SecurityFragment> {
  public final Provider<SecurityViewModelFactory> securityViewModelFactoryProvider;

  public SecurityFragmentMembersInjector(
      Provider<SecurityViewModelFactory> securityViewModelFactoryProvider) {
    this.securityViewModelFactoryProvider = securityViewModelFactoryProvider;
  }

  public static MembersInjector<SecurityFragment> create(
      Provider<SecurityViewModelFactory> securityViewModelFactoryProvider) {
    return new SecurityFragmentMembersInjector(securityViewModelFactoryProvider);
  }

  @dagger.internal.InjectedFieldSignature("it.wind.dalvara.flows.security.securityflow.view.SecurityFragment.mSecurityViewModelFactory")
  public static void injectSecurityViewModelFactory(SecurityFragment instance,
      SecurityViewModelFactory securityViewModelFactory) {
    // Writes the field viewModelFactory directly; SecurityFragment sits in this package, so the
    // field needs at least package access, and renaming it breaks this line.
    instance.viewModelFactory = securityViewModelFactory;
  }

  @Override
  public void injectMembers(SecurityFragment instance) {
    // One get() per injection, so repeated injections may each receive a new factory.
    injectSecurityViewModelFactory(instance, securityViewModelFactoryProvider.get());
  }
}
