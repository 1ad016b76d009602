/*
 * Supplies AnalyticsManager by calling AnalyticsManagerModule.provideAnalyticsManager; it has no
 * inputs and holds no state, so create() always returns the one shared INSTANCE.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;

public final class AnalyticsManagerModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private static final AnalyticsManagerModule_ProvideAnalyticsManagerFactory INSTANCE = new AnalyticsManagerModule_ProvideAnalyticsManagerFactory();

  @Override
  public AnalyticsManager get() {
    return proxyProvideAnalyticsManager();
  }

  public static AnalyticsManagerModule_ProvideAnalyticsManagerFactory create() {
    return INSTANCE;
  }

  public static AnalyticsManager proxyProvideAnalyticsManager() {
    // Each call builds a fresh AnalyticsManagerImpl, and a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(AnalyticsManagerModule.provideAnalyticsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
