/*
 * Supplies the @PubSubRetrofitClient Retrofit. get() resolves the @PubSubHttpClient OkHttpClient
 * and the @PubSubBaseURL string, then passes them to AppModule.provideRetrofit. That method adds
 * the Gson converter and builds the Retrofit. The metadata lists the qualifier of the result and
 * of both inputs, because the String and client types alone would be ambiguous in the graph.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "it.wind.dalvara.analyticsmanager.dagger.PubSubRetrofitClient",
    "it.wind.dalvara.analyticsmanager.dagger.PubSubHttpClient",
    "it.wind.dalvara.analyticsmanager.dagger.PubSubBaseURL"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubRetrofitFactory implements Factory<Retrofit> {
  public final Provider<OkHttpClient> httpClientProvider;

  // Must yield the @PubSubBaseURL string; any other String would be taken as the base URL without
  // a type error.
  public final Provider<String> baseURLProvider;

  public PubSubRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<String> baseURLProvider) {
    this.httpClientProvider = httpClientProvider;
    this.baseURLProvider = baseURLProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the base URL. If the URL's path lacks a trailing '/', Retrofit
    // throws inside provideRetrofit, after the client has already been built.
    return providePubSubRetrofit(httpClientProvider.get(), baseURLProvider.get());
  }

  public static PubSubRetrofitFactory create(Provider<OkHttpClient> httpClientProvider,
      Provider<String> baseURLProvider) {
    return new PubSubRetrofitFactory(httpClientProvider, baseURLProvider);
  }

  public static Retrofit providePubSubRetrofit(OkHttpClient httpClient, String baseURL) {
    // Non-null check on the built Retrofit, so a null never reaches PubSubApiFactory.
    return Preconditions.checkNotNullFromProvides(AppModule.provideRetrofit(httpClient, baseURL));
  }
}
