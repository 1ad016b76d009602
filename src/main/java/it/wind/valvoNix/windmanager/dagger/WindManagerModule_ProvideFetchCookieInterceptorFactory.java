/*
 * Dagger factory for FetchCookieInterceptor. get() pulls a WindRepository from the stored Provider
 * and passes it to the module, which wraps it in a new interceptor for the authentication client.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.interceptor.FetchCookieInterceptor;

import javax.inject.Provider;

public final class WindManagerModule_ProvideFetchCookieInterceptorFactory implements Factory<FetchCookieInterceptor> {
  /**
   * Read only inside get(), so the repository is resolved when the interceptor is requested, not
   * when the factory is created.
   */
  private final Provider<WindRepository> windRepositoryProvider;

  public WindManagerModule_ProvideFetchCookieInterceptorFactory(
      Provider<WindRepository> windRepositoryProvider) {
    this.windRepositoryProvider = windRepositoryProvider;
  }

  @Override
  public FetchCookieInterceptor get() {
    // Each call returns a new interceptor; any sharing of one instance has to come from whoever
    // wraps this factory.
    return proxyProvideFetchCookieInterceptor(windRepositoryProvider.get());
  }

  public static WindManagerModule_ProvideFetchCookieInterceptorFactory create(
      Provider<WindRepository> windRepositoryProvider) {
    return new WindManagerModule_ProvideFetchCookieInterceptorFactory(windRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the repository. It throws NullPointerException with
   * the shown message if the module returns null.
   */
  public static FetchCookieInterceptor proxyProvideFetchCookieInterceptor(
      WindRepository windRepository) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideFetchCookieInterceptor(windRepository), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
