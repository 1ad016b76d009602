/*
 * Dagger factory for AuthenticationService. get() resolves three providers in the order API,
 * server error handler, adapter, and passes them to the module method, which builds
 * AuthenticationServiceImpl. Each call asks the providers again and returns a new service object.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.adapter.WindAdapter;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.api.AuthenticationAPI;

import javax.inject.Provider;

public final class WindManagerModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final Provider<AuthenticationAPI> authenticationAPIProvider;

  /**
   * Despite its name, this holds the ServerErrorHandler binding, matching the module method's
   * parameter of that name.
   */
  private final Provider<ServerErrorHandler> windErrorHandlerProvider;

  private final Provider<WindAdapter> windAdapterProvider;

  public WindManagerModule_ProvideAuthenticationServiceFactory(
      Provider<AuthenticationAPI> authenticationAPIProvider,
      Provider<ServerErrorHandler> windErrorHandlerProvider,
      Provider<WindAdapter> windAdapterProvider) {
    this.authenticationAPIProvider = authenticationAPIProvider;
    this.windErrorHandlerProvider = windErrorHandlerProvider;
    this.windAdapterProvider = windAdapterProvider;
  }

  @Override
  public AuthenticationService get() {
    // The argument order must match provideAuthenticationService. The three types all differ, so a
    // swap would fail to compile rather than misroute.
    return proxyProvideAuthenticationService(authenticationAPIProvider.get(), windErrorHandlerProvider.get(), windAdapterProvider.get());
  }

  public static WindManagerModule_ProvideAuthenticationServiceFactory create(
      Provider<AuthenticationAPI> authenticationAPIProvider,
      Provider<ServerErrorHandler> windErrorHandlerProvider,
      Provider<WindAdapter> windAdapterProvider) {
    return new WindManagerModule_ProvideAuthenticationServiceFactory(authenticationAPIProvider, windErrorHandlerProvider, windAdapterProvider);
  }

  /**
   * Direct path used without providers. A null result from the module throws NullPointerException
   * with the message shown.
   */
  public static AuthenticationService proxyProvideAuthenticationService(
      AuthenticationAPI authenticationAPI, ServerErrorHandler windErrorHandler, WindAdapter windAdapter) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideAuthenticationService(authenticationAPI, windErrorHandler, windAdapter), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
