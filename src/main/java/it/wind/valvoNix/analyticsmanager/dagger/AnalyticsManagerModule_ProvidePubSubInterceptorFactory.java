/*
 * Supplies PubSubInterceptor by passing a WindManager to
 * AnalyticsManagerModule.providePubSubInterceptor, which builds a new interceptor around it.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.WindManager;

import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;

import javax.inject.Provider;

/**
 * The WindManager argument comes from windManagerProvider on every get(), and this factory keeps nothing
 * between calls.
 */
public final class AnalyticsManagerModule_ProvidePubSubInterceptorFactory implements Factory<PubSubInterceptor> {
  /**
   * Set once by the constructor; create() makes a new factory on each call rather than sharing
   * one, since each instance is bound to its own provider.
   */
  private final Provider<WindManager> windManagerProvider;

  public AnalyticsManagerModule_ProvidePubSubInterceptorFactory(
      Provider<WindManager> windManagerProvider) {
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public PubSubInterceptor get() {
    return proxyProvidePubSubInterceptor(windManagerProvider.get());
  }

  public static AnalyticsManagerModule_ProvidePubSubInterceptorFactory create(Provider<WindManager> windManagerProvider) {
    return new AnalyticsManagerModule_ProvidePubSubInterceptorFactory(windManagerProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#providePubSubInterceptor(WindManager)}. */
  public static PubSubInterceptor proxyProvidePubSubInterceptor(WindManager windManager) {
    // Each call constructs a new PubSubInterceptor, and a null result throws NullPointerException
    // with this message, so callers never receive null.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providePubSubInterceptor(windManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
