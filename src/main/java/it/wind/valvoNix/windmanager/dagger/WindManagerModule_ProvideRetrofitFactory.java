/*
 * Builds a Retrofit instance from a base URL string, an OkHttpClient and a GsonConverterFactory.
 * It resolves each provider in get() and passes the values to WindManagerModule.provideRetrofit.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WindManagerModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * The provider is typed only as String, so whatever binding supplies it decides the base URL.
   * This factory performs no check on the value.
   */
  private final Provider<String> baseURLProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public WindManagerModule_ProvideRetrofitFactory(Provider<String> baseURLProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.baseURLProvider = baseURLProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the URL first, then the client, then the converter factory. A failure in any
    // provider stops the build before the module method is called.
    return proxyProvideRetrofit(baseURLProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static WindManagerModule_ProvideRetrofitFactory create(Provider<String> baseURLProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new WindManagerModule_ProvideRetrofitFactory(baseURLProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns a null Retrofit.
   */
  public static Retrofit proxyProvideRetrofit(String baseURL, OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideRetrofit(baseURL, okHttpClient, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
