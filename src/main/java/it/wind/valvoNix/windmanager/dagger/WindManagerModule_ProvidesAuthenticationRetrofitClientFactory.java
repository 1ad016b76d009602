/*
 * Supplies a Retrofit instance to the dependency graph by pulling an OkHttpClient, a base URL
 * string and a Gson converter factory from their providers and handing them to
 * WindManagerModule.providesAuthenticationRetrofitClient. Each get() resolves all three providers
 * again and calls the module method, so whether callers share one Retrofit depends on how those
 * providers and the component are scoped. create is the static way to build the factory, and the
 * static proxy method can also be called directly with ready-made arguments.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WindManagerModule_ProvidesAuthenticationRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<String> baseURLProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public WindManagerModule_ProvidesAuthenticationRetrofitClientFactory(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseURLProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.httpClientProvider = httpClientProvider;
    this.baseURLProvider = baseURLProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Argument order must match the module method's parameters: client, then base URL, then
    // converter factory.
    return proxyProvidesAuthenticationRetrofitClient(httpClientProvider.get(), baseURLProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static WindManagerModule_ProvidesAuthenticationRetrofitClientFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseURLProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new WindManagerModule_ProvidesAuthenticationRetrofitClientFactory(httpClientProvider, baseURLProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit proxyProvidesAuthenticationRetrofitClient(OkHttpClient httpClient,
      String baseURL, GsonConverterFactory gsonConverterFactory) {
    // A null from the module method is turned into a NullPointerException carrying this message
    // instead of being handed to the graph.
    return Preconditions.checkNotNull(WindManagerModule.providesAuthenticationRetrofitClient(httpClient, baseURL, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
