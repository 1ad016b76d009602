/*
 * Builds a RetryInterceptor from an AuthenticationService and a WindRepository by resolving both
 * providers and passing them to WindManagerModule.provideWindInterceptor. The result type is
 * RetryInterceptor, the same type the OkHttpClient factory in this package requests through its
 * retryInterceptorProvider.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.interceptor.RetryInterceptor;

import javax.inject.Provider;

public final class WindManagerModule_ProvideWindInterceptorFactory implements Factory<RetryInterceptor> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<WindRepository> windRepositoryProvider;

  public WindManagerModule_ProvideWindInterceptorFactory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<WindRepository> windRepositoryProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.windRepositoryProvider = windRepositoryProvider;
  }

  @Override
  public RetryInterceptor get() {
    // Resolves the authentication service before the repository. If either provider throws, no
    // interceptor is built.
    return proxyProvideWindInterceptor(authenticationServiceProvider.get(), windRepositoryProvider.get());
  }

  public static WindManagerModule_ProvideWindInterceptorFactory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<WindRepository> windRepositoryProvider) {
    return new WindManagerModule_ProvideWindInterceptorFactory(authenticationServiceProvider, windRepositoryProvider);
  }

  /**
   * A direct path for callers that already hold both dependencies. A null return from the module
   * becomes a NullPointerException.
   */
  public static RetryInterceptor proxyProvideWindInterceptor(
      AuthenticationService authenticationService, WindRepository windRepository) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideWindInterceptor(authenticationService, windRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
