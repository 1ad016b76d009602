/*
 * Turns a Retrofit instance into the WindAPI by passing the resolved Retrofit to
 * WindManagerModule.provideWindAPI.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.service.api.WindAPI;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WindManagerModule_ProvideWindAPIFactory implements Factory<WindAPI> {
  private final Provider<Retrofit> retrofitProvider;

  public WindManagerModule_ProvideWindAPIFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WindAPI get() {
    // The Retrofit provider is asked on every call, so each WindAPI is built from whatever
    // Retrofit that provider returns at that time.
    return proxyProvideWindAPI(retrofitProvider.get());
  }

  public static WindManagerModule_ProvideWindAPIFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new WindManagerModule_ProvideWindAPIFactory(retrofitProvider);
  }

  /**
   * Rejects a null WindAPI from the module with a NullPointerException.
   */
  public static WindAPI proxyProvideWindAPI(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideWindAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
