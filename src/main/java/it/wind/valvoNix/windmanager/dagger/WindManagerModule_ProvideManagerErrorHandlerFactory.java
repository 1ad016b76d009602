/*
 * Builds a WindErrorHandler by passing the resolved Android Application to
 * WindManagerModule.provideManagerErrorHandler and rejecting a null result.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;

import javax.inject.Provider;

public final class WindManagerModule_ProvideManagerErrorHandlerFactory implements Factory<WindErrorHandler> {
  /**
   * Not read until get() runs, so the Application is resolved on each request rather than at
   * construction.
   */
  private final Provider<Application> applicationProvider;

  public WindManagerModule_ProvideManagerErrorHandlerFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WindErrorHandler get() {
    return proxyProvideManagerErrorHandler(applicationProvider.get());
  }

  public static WindManagerModule_ProvideManagerErrorHandlerFactory create(
      Provider<Application> applicationProvider) {
    return new WindManagerModule_ProvideManagerErrorHandlerFactory(applicationProvider);
  }

  /**
   * Lets callers that already hold an Application build the handler directly. It throws
   * NullPointerException if the module returns null.
   */
  public static WindErrorHandler proxyProvideManagerErrorHandler(Application application) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideManagerErrorHandler(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
