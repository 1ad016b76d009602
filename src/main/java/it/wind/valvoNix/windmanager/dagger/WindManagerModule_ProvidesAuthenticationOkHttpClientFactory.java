/*
 * Builds a second OkHttpClient from a basic interceptor, a logging interceptor and a
 * FetchCookieInterceptor through WindManagerModule.providesAuthenticationOkHttpClient. Unlike the
 * other OkHttpClient factory in this package, it takes no Application and no retry or auth
 * interceptor.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.FetchCookieInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class WindManagerModule_ProvidesAuthenticationOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<BasicInterceptor> basicInterceptorProvider;

  /**
   * Supplies the same HttpLoggingInterceptor type the other client factory uses. Whether the two
   * clients share an instance depends on this provider, not on this factory.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<FetchCookieInterceptor> fetchCookieInterceptorProvider;

  public WindManagerModule_ProvidesAuthenticationOkHttpClientFactory(
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<FetchCookieInterceptor> fetchCookieInterceptorProvider) {
    this.basicInterceptorProvider = basicInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.fetchCookieInterceptorProvider = fetchCookieInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the basic interceptor, then the logging one, then the cookie one on each call, so
    // every client built gets newly requested interceptors.
    return proxyProvidesAuthenticationOkHttpClient(basicInterceptorProvider.get(), loggingInterceptorProvider.get(), fetchCookieInterceptorProvider.get());
  }

  public static WindManagerModule_ProvidesAuthenticationOkHttpClientFactory create(
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<FetchCookieInterceptor> fetchCookieInterceptorProvider) {
    return new WindManagerModule_ProvidesAuthenticationOkHttpClientFactory(basicInterceptorProvider, loggingInterceptorProvider, fetchCookieInterceptorProvider);
  }

  /**
   * Parameter order follows the module method. A null client from the module throws
   * NullPointerException.
   */
  public static OkHttpClient proxyProvidesAuthenticationOkHttpClient(
      BasicInterceptor basicInterceptor, HttpLoggingInterceptor loggingInterceptor,
      FetchCookieInterceptor fetchCookieInterceptor) {
    return Preconditions.checkNotNull(
        WindManagerModule.providesAuthenticationOkHttpClient(basicInterceptor, loggingInterceptor, fetchCookieInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
