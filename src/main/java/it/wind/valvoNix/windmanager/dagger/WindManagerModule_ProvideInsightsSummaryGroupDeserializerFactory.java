/*
 * Supplies InsightsSummaryGroupDeserializer instances by calling
 * WindManagerModule.provideInsightsSummaryGroupDeserializer, which takes no arguments.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.service.serializer.InsightsSummaryGroupDeserializer;

public final class WindManagerModule_ProvideInsightsSummaryGroupDeserializerFactory implements Factory<InsightsSummaryGroupDeserializer> {
  /**
   * The factory is stateless, so create() hands back this single shared instance instead of
   * allocating a new factory.
   */
  private static final WindManagerModule_ProvideInsightsSummaryGroupDeserializerFactory INSTANCE = new WindManagerModule_ProvideInsightsSummaryGroupDeserializerFactory();

  @Override
  public InsightsSummaryGroupDeserializer get() {
    return proxyProvideInsightsSummaryGroupDeserializer();
  }

  public static WindManagerModule_ProvideInsightsSummaryGroupDeserializerFactory create() {
    return INSTANCE;
  }

  /**
   * The module method runs afresh on each call, and the factory keeps no cached deserializer. A
   * null return fails with a NullPointerException carrying the message below.
   */
  public static InsightsSummaryGroupDeserializer proxyProvideInsightsSummaryGroupDeserializer() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideInsightsSummaryGroupDeserializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
