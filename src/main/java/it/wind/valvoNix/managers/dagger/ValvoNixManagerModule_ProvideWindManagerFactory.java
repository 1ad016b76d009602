/*
 * Dagger factory for the WindManager binding. Each get() reads one Application and then one
 * AnalyticsManager from its providers and passes both to provideWindManager through the static
 * proxy, which rejects a null result.
 */
package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.WindManager;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;

import javax.inject.Provider;

public final class ValvoNixManagerModule_ProvideWindManagerFactory implements Factory<WindManager> {
  private final Provider<Application> contextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ValvoNixManagerModule_ProvideWindManagerFactory(Provider<Application> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public WindManager get() {
    // Every get() builds a new ValvoNixManagerImpl with a new preference manager. This factory holds
    // no instance, so @Singleton reuse has to come from outside it.
    return proxyProvideWindManager(contextProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Does the same as the constructor. Neither one calls a provider, so no WindManager is built
   * until get() runs.
   */
  public static ValvoNixManagerModule_ProvideWindManagerFactory create(
      Provider<Application> contextProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ValvoNixManagerModule_ProvideWindManagerFactory(contextProvider, analyticsManagerProvider);
  }

  public static WindManager proxyProvideWindManager(Application context,
      AnalyticsManager analyticsManager) {
    // provideWindManager's DaggerManager lookups and casts run inside this call, so any failure in
    // them surfaces from get().
    return Preconditions.checkNotNull(ValvoNixManagerModule.provideWindManager(context, analyticsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
