/*
 * Supplies the PubSub base URL string from AnalyticsManagerModule.providePubSubBaseURL; it takes
 * no inputs, so create() returns the one shared INSTANCE.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsManagerModule_ProvidePubSubBaseURLFactory implements Factory<String> {
  private static final AnalyticsManagerModule_ProvidePubSubBaseURLFactory INSTANCE = new AnalyticsManagerModule_ProvidePubSubBaseURLFactory();

  @Override
  public String get() {
    return proxyProvidePubSubBaseURL();
  }

  public static AnalyticsManagerModule_ProvidePubSubBaseURLFactory create() {
    return INSTANCE;
  }

  public static String proxyProvidePubSubBaseURL() {
    // A null URL from EnvironmentConfig fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providePubSubBaseURL(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
