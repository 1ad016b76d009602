/*
 * Dagger factory for the ValvoNixManager binding. get() takes a WindManager from its provider and
 * passes it to provideValvoNixManager. The factory stores no result, so reuse across calls depends
 * on the provider it is given.
 */
package it.wind.valvoNix.managers.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.WindManager;

import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class ValvoNixManagerModule_ProvideValvoNixManagerFactory implements Factory<ValvoNixManager> {
  private final Provider<WindManager> windManagerProvider;

  public ValvoNixManagerModule_ProvideValvoNixManagerFactory(Provider<WindManager> windManagerProvider) {
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public ValvoNixManager get() {
    return proxyProvideValvoNixManager(windManagerProvider.get());
  }

  public static ValvoNixManagerModule_ProvideValvoNixManagerFactory create(
      Provider<WindManager> windManagerProvider) {
    return new ValvoNixManagerModule_ProvideValvoNixManagerFactory(windManagerProvider);
  }

  public static ValvoNixManager proxyProvideValvoNixManager(WindManager windManager) {
    // A null result from the module makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(ValvoNixManagerModule.provideValvoNixManager(windManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
