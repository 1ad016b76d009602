package app.security.injection;

import dagger.internal.e_2;
import dagger.internal.r_2;

import javax.inject.Provider;

import app.security.viewmodel3.SecurityViewModelFactory;

import e4.g_2;

@e_2
@r_2
public final class SecurityReportsFragmentMembersInjector
    implements g_2<SecurityReportsFragment> {
  public final Provider<SecurityViewModelFactory> securityViewModelFactoryProvider;

  public SecurityReportsFragmentMembersInjector(
      Provider<SecurityViewModelFactory> securityViewModelFactoryProvider) {
    this.securityViewModelFactoryProvider = securityViewModelFactoryProvider;
  }

  /**
   * Each call builds a new injector around the same provider.
   */
  public static g_2<SecurityReportsFragment> create(
      Provider<SecurityViewModelFactory> securityViewModelFactoryProvider) {
    return new SecurityReportsFragmentMembersInjector(securityViewModelFactoryProvider);
  }

  /**
   * Assigns the field directly, so the field must stay non-private. A rename of the field must
   * also update the annotation string.
   */
  @dagger.internal.InjectedFieldSignature("it.wind.dalvara.flows.security.securityflow.view.SecurityReportsFragment.securityViewModelFactory")
  public static void injectSecurityViewModelFactory(SecurityReportsFragment instance,
      SecurityViewModelFactory securityViewModelFactory) {
    instance.securityViewModelFactory = securityViewModelFactory;
  }

  @Override
  public void injectMembers(SecurityReportsFragment instance) {
    // Calls get() on every injection rather than caching the first result.
    injectSecurityViewModelFactory(instance, securityViewModelFactoryProvider.get());
  }
}
