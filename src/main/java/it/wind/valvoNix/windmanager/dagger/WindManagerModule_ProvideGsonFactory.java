/*
 * Supplies a Gson instance by resolving the InsightsSummaryGroupDeserializer provider and passing
 * the result to WindManagerModule.provideGson. A null result from the module is rejected with a
 * NullPointerException.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import it.wind.valvoNix.windmanager.service.serializer.InsightsSummaryGroupDeserializer;

import javax.inject.Provider;

public final class WindManagerModule_ProvideGsonFactory implements Factory<Gson> {
  /**
   * Read on every get() call, so each Gson built gets whatever deserializer this provider returns
   * at that moment.
   */
  private final Provider<InsightsSummaryGroupDeserializer> insightsSummaryGroupDeserializerProvider;

  public WindManagerModule_ProvideGsonFactory(
      Provider<InsightsSummaryGroupDeserializer> insightsSummaryGroupDeserializerProvider) {
    this.insightsSummaryGroupDeserializerProvider = insightsSummaryGroupDeserializerProvider;
  }

  @Override
  public Gson get() {
    return proxyProvideGson(insightsSummaryGroupDeserializerProvider.get());
  }

  public static WindManagerModule_ProvideGsonFactory create(
      Provider<InsightsSummaryGroupDeserializer> insightsSummaryGroupDeserializerProvider) {
    return new WindManagerModule_ProvideGsonFactory(insightsSummaryGroupDeserializerProvider);
  }

  /**
   * Static entry point that needs no factory instance. The null check turns a null Gson from the
   * module into an immediate failure rather than a later one.
   */
  public static Gson proxyProvideGson(
      InsightsSummaryGroupDeserializer insightsSummaryGroupDeserializer) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideGson(insightsSummaryGroupDeserializer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
