/*
 * Assembles a WindService from the WindAPI, a ServerErrorHandler and a WindAdapter. It resolves
 * the three providers and passes them to WindManagerModule.provideWindService. All three input
 * types are produced by other factories in this package.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.adapter.WindAdapter;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.api.WindAPI;

import javax.inject.Provider;

public final class WindManagerModule_ProvideWindServiceFactory implements Factory<WindService> {
  private final Provider<WindAPI> windAPIProvider;

  private final Provider<ServerErrorHandler> serverErrorHandlerProvider;

  private final Provider<WindAdapter> windAdapterProvider;

  public WindManagerModule_ProvideWindServiceFactory(Provider<WindAPI> windAPIProvider,
      Provider<ServerErrorHandler> serverErrorHandlerProvider,
      Provider<WindAdapter> windAdapterProvider) {
    this.windAPIProvider = windAPIProvider;
    this.serverErrorHandlerProvider = serverErrorHandlerProvider;
    this.windAdapterProvider = windAdapterProvider;
  }

  @Override
  public WindService get() {
    // The providers are asked in the order API, error handler, adapter on every call. Nothing is
    // cached, and a provider that throws stops the build.
    return proxyProvideWindService(windAPIProvider.get(), serverErrorHandlerProvider.get(), windAdapterProvider.get());
  }

  public static WindManagerModule_ProvideWindServiceFactory create(
      Provider<WindAPI> windAPIProvider, Provider<ServerErrorHandler> serverErrorHandlerProvider,
      Provider<WindAdapter> windAdapterProvider) {
    return new WindManagerModule_ProvideWindServiceFactory(windAPIProvider, serverErrorHandlerProvider, windAdapterProvider);
  }

  /**
   * Callers that hold the three pieces can build a service directly. A null from the module throws
   * NullPointerException.
   */
  public static WindService proxyProvideWindService(WindAPI windAPI,
      ServerErrorHandler serverErrorHandler, WindAdapter windAdapter) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideWindService(windAPI, serverErrorHandler, windAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
