/*
 * Supplies the PubSub Retrofit by resolving an OkHttpClient and a base URL string on every get().
 * It passes them to AnalyticsManagerModule.providesRetrofitPubSubClient, which builds Retrofit
 * with that client, the URL and the Gson converter.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<String> baseURLProvider;

  public AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseURLProvider) {
    this.httpClientProvider = httpClientProvider;
    this.baseURLProvider = baseURLProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvidesRetrofitPubSubClient(httpClientProvider.get(), baseURLProvider.get());
  }

  public static AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseURLProvider) {
    return new AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory(httpClientProvider, baseURLProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#providesRetrofitPubSubClient(OkHttpClient, String)}. */
  public static Retrofit proxyProvidesRetrofitPubSubClient(
      OkHttpClient okHttpClient, String pubSubBaseURL) {
    // Errors from Retrofit.Builder, such as an unusable base URL, propagate from here, and a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providesRetrofitPubSubClient(okHttpClient, pubSubBaseURL), "Cannot return null from a non-@Nullable @Provides method");
  }
}
