/*
 * Dagger factory for GsonConverterFactory. get() reads a Gson from its Provider and wraps it, so
 * the converter applies that Gson's rules: @Expose-only fields, the date pattern and the
 * InsightSummaryGroup deserializer.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class WindManagerModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final Provider<Gson> gsonProvider;
  public WindManagerModule_ProvideGsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return proxyProvideGsonConverterFactory(gsonProvider.get());
  }

  public static WindManagerModule_ProvideGsonConverterFactoryFactory create(
      Provider<Gson> gsonProvider) {
    return new WindManagerModule_ProvideGsonConverterFactoryFactory(gsonProvider);
  }

  /**
   * Static path that takes a Gson directly. A null from the module method throws
   * NullPointerException with the fixed message.
   */
  public static GsonConverterFactory proxyProvideGsonConverterFactory(Gson gson) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideGsonConverterFactory(gson), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
