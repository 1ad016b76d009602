/*
 * Supplies the @PubSubHttpClient OkHttpClient. get() resolves a PubSubInterceptor from its
 * provider and passes it to AppModule.provideHttpClient. That method configures the timeouts, the
 * one-request dispatcher and the interceptor chain. A null client from the module is turned into a
 * NullPointerException.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("it.wind.dalvara.analyticsmanager.dagger.PubSubHttpClient")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<PubSubInterceptor> pubSubInterceptorProvider;

  public PubSubHttpClientFactory(Provider<PubSubInterceptor> pubSubInterceptorProvider) {
    this.pubSubInterceptorProvider = pubSubInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call builds a new client, with its own Dispatcher and its own one-request limit; this
    // class holds no client between calls.
    return providePubSubHttpClient(pubSubInterceptorProvider.get());
  }

  public static PubSubHttpClientFactory create(Provider<PubSubInterceptor> pubSubInterceptorProvider) {
    return new PubSubHttpClientFactory(pubSubInterceptorProvider);
  }

  public static OkHttpClient providePubSubHttpClient(PubSubInterceptor pubSubInterceptor) {
    // The module method is named provideHttpClient while this wrapper is providePubSubHttpClient;
    // both refer to the same binding.
    return Preconditions.checkNotNullFromProvides(AppModule.provideHttpClient(pubSubInterceptor));
  }
}
