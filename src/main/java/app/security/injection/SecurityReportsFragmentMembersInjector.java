/*
 * Dagger members injector that places a SecurityViewModelFactory from its provider into an
 * existing SecurityReportsFragment, through a static setter that callers can also use without a
 * provider.
 */
package app.security.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.security.viewmodel3.SecurityViewModelFactory;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class SecurityReportsFragmentMembersInjector
    implements MembersInjector<SecurityReportsFragment> {
  public final Provider<SecurityViewModelFactory> securityViewModelFactoryProvider;

  public SecurityReportsFragmentMembersInjector(
      Provider<SecurityViewModelFactory> securityViewModelFactoryProvider) {
    this.securityViewModelFactoryProvider = securityViewModelFactoryProvider;
  }

  public static MembersInjector<SecurityReportsFragment> create(
      Provider<SecurityViewModelFactory> securityViewModelFactoryProvider) {
    return new SecurityReportsFragmentMembersInjector(securityViewModelFactoryProvider);
  }

  @dagger.internal.InjectedFieldSignature("it.wind.dalvara.flows.security.securityflow.view.SecurityReportsFragment.securityViewModelFactory")
  public static void injectSecurityViewModelFactory(SecurityReportsFragment instance,
      SecurityViewModelFactory securityViewModelFactory) {
    // Direct field write: SecurityReportsFragment is in this package, so securityViewModelFactory
    // must stay at least package-visible and keep this name.
    instance.securityViewModelFactory = securityViewModelFactory;
  }

  @Override
  public void injectMembers(SecurityReportsFragment instance) {
    // Calls get() on every injection; a later injection replaces the earlier factory.
    injectSecurityViewModelFactory(instance, securityViewModelFactoryProvider.get());
  }
}
