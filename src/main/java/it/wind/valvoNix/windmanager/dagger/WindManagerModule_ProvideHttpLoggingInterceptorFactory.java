/*
 * Supplies HttpLoggingInterceptor instances from WindManagerModule.provideHttpLoggingInterceptor
 * and has no dependencies of its own.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class WindManagerModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  /**
   * The factory holds no state, so one shared instance serves every create() call.
   */
  private static final WindManagerModule_ProvideHttpLoggingInterceptorFactory INSTANCE = new WindManagerModule_ProvideHttpLoggingInterceptorFactory();

  @Override
  public HttpLoggingInterceptor get() {
    return proxyProvideHttpLoggingInterceptor();
  }

  public static WindManagerModule_ProvideHttpLoggingInterceptorFactory create() {
    return INSTANCE;
  }

  /**
   * Each call invokes the module method again, so nothing here caches the interceptor. A null
   * return throws NullPointerException.
   */
  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
