/*
 * Dagger factory for CacheOrchestrator with no inputs. The factory object is shared, but every
 * get() builds a new CacheOrchestratorImpl with its own empty LRU map.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;

public final class WindManagerModule_ProvideCacheFactory implements Factory<CacheOrchestrator> {
  private static final WindManagerModule_ProvideCacheFactory INSTANCE = new WindManagerModule_ProvideCacheFactory();

  @Override
  public CacheOrchestrator get() {
    return proxyProvideCache();
  }

  public static WindManagerModule_ProvideCacheFactory create() {
    return INSTANCE;
  }

  /**
   * A null result from the module throws NullPointerException here.
   */
  public static CacheOrchestrator proxyProvideCache() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideCache(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
