/*
 * Supplies PubSubAPI by taking a Retrofit from retrofitProvider on each get() and passing it to
 * AnalyticsManagerModule.providePubSubAPI, which calls retrofit.create.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AnalyticsManagerModule_ProvidePubSubAPIFactory implements Factory<PubSubAPI> {
  private final Provider<Retrofit> retrofitProvider;

  public AnalyticsManagerModule_ProvidePubSubAPIFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PubSubAPI get() {
    return proxyProvidePubSubAPI(retrofitProvider.get());
  }

  public static AnalyticsManagerModule_ProvidePubSubAPIFactory create(Provider<Retrofit> retrofitProvider) {
    return new AnalyticsManagerModule_ProvidePubSubAPIFactory(retrofitProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#providePubSubAPI(Retrofit)}. */
  public static PubSubAPI proxyProvidePubSubAPI(Retrofit retrofit) {
    // A null result from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providePubSubAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
