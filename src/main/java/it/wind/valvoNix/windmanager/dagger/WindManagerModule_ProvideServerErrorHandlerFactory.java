/*
 * Supplies ServerErrorHandler instances from WindManagerModule.provideServerErrorHandler, which
 * takes no arguments.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;

public final class WindManagerModule_ProvideServerErrorHandlerFactory implements Factory<ServerErrorHandler> {
  /**
   * A single shared, stateless instance that create() always returns.
   */
  private static final WindManagerModule_ProvideServerErrorHandlerFactory INSTANCE = new WindManagerModule_ProvideServerErrorHandlerFactory();

  @Override
  public ServerErrorHandler get() {
    return proxyProvideServerErrorHandler();
  }

  public static WindManagerModule_ProvideServerErrorHandlerFactory create() {
    return INSTANCE;
  }

  /**
   * Calls the module method anew each time, so no handler is cached here. A null result raises
   * NullPointerException.
   */
  public static ServerErrorHandler proxyProvideServerErrorHandler() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideServerErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
