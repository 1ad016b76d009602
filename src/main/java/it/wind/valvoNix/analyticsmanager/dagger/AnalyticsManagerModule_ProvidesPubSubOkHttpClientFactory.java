/*
 * Supplies the PubSub OkHttpClient by taking a PubSubInterceptor from its provider on each get().
 * It passes that interceptor to AnalyticsManagerModule.providesPubSubOkHttpClient, which builds
 * the client with the one-hour timeouts, the single-request dispatcher and both interceptors.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<PubSubInterceptor> pubSubInterceptorProvider;

  public AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory(
      Provider<PubSubInterceptor> pubSubInterceptorProvider) {
    this.pubSubInterceptorProvider = pubSubInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client with its own Dispatcher, and the factory itself keeps none of
    // them.
    return proxyProvidesPubSubOkHttpClient(pubSubInterceptorProvider.get());
  }

  public static AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory create(
      Provider<PubSubInterceptor> pubSubInterceptorProvider) {
    return new AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory(pubSubInterceptorProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#providesPubSubOkHttpClient(PubSubInterceptor)}. */
  public static OkHttpClient proxyProvidesPubSubOkHttpClient(
      PubSubInterceptor pubSubInterceptor) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providesPubSubOkHttpClient(pubSubInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
