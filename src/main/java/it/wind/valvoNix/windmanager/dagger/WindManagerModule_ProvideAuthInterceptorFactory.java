/*
 * Dagger factory that supplies AuthInterceptor. get() takes the repository from its Provider and
 * passes it to WindManagerModule.provideAuthInterceptor, so each call builds a new interceptor.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.interceptor.AuthInterceptor;

import javax.inject.Provider;

public final class WindManagerModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  /**
   * Nothing is read from this provider until get() runs, so the repository is resolved lazily.
   */
  private final Provider<WindRepository> repositoryProvider;

  public WindManagerModule_ProvideAuthInterceptorFactory(
      Provider<WindRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthInterceptor get() {
    return proxyProvideAuthInterceptor(repositoryProvider.get());
  }

  public static WindManagerModule_ProvideAuthInterceptorFactory create(
      Provider<WindRepository> repositoryProvider) {
    return new WindManagerModule_ProvideAuthInterceptorFactory(repositoryProvider);
  }

  /**
   * Static path that bypasses the Provider. It throws NullPointerException with the shown message
   * if the module method returns null.
   */
  public static AuthInterceptor proxyProvideAuthInterceptor(WindRepository windRepository) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideAuthInterceptor(windRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
