/*
 * Assembles WindManager from five collaborators: the WindService, a CacheOrchestrator, the
 * AuthenticationService, the WindRepository and a WindErrorHandler. get() resolves each provider,
 * and the static proxy hands them to WindManagerModule.provideWindManager and rejects a null
 * result. The WindService, WindRepository and WindErrorHandler types match what the service,
 * repository and manager error handler factories in this package produce.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;

import javax.inject.Provider;

public final class WindManagerModule_ProvideWindManagerFactory implements Factory<WindManager> {
  /**
   * Providers are kept unresolved, and each get() call asks all five again, so this factory caches
   * nothing.
   */
  private final Provider<WindService> windServiceProvider;

  private final Provider<CacheOrchestrator> cacheOrchestratorProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<WindRepository> windRepositoryProvider;

  private final Provider<WindErrorHandler> windErrorHandlerProvider;

  public WindManagerModule_ProvideWindManagerFactory(Provider<WindService> windServiceProvider,
      Provider<CacheOrchestrator> cacheOrchestratorProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<WindRepository> windRepositoryProvider,
      Provider<WindErrorHandler> windErrorHandlerProvider) {
    this.windServiceProvider = windServiceProvider;
    this.cacheOrchestratorProvider = cacheOrchestratorProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.windRepositoryProvider = windRepositoryProvider;
    this.windErrorHandlerProvider = windErrorHandlerProvider;
  }

  @Override
  public WindManager get() {
    // Argument order matters here. The values are fetched left to right and must line up with the
    // parameters of provideWindManager, and a provider that throws stops the rest from being
    // asked.
    return proxyProvideWindManager(windServiceProvider.get(), cacheOrchestratorProvider.get(), authenticationServiceProvider.get(), windRepositoryProvider.get(), windErrorHandlerProvider.get());
  }

  /**
   * Allocates a new factory per call because it holds providers. The shared-instance factories in
   * this package work differently.
   */
  public static WindManagerModule_ProvideWindManagerFactory create(
      Provider<WindService> windServiceProvider,
      Provider<CacheOrchestrator> cacheOrchestratorProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<WindRepository> windRepositoryProvider,
      Provider<WindErrorHandler> windErrorHandlerProvider) {
    return new WindManagerModule_ProvideWindManagerFactory(windServiceProvider, cacheOrchestratorProvider, authenticationServiceProvider, windRepositoryProvider, windErrorHandlerProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static WindManager proxyProvideWindManager(WindService windService,
      CacheOrchestrator cacheOrchestrator, AuthenticationService authenticationService,
      WindRepository windRepository, WindErrorHandler windErrorHandler) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideWindManager(windService, cacheOrchestrator, authenticationService, windRepository, windErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
