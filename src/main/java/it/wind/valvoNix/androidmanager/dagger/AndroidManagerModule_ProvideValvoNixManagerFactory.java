/*
 * Dagger factory for the AndroidManagerModule binding, shared as one stateless INSTANCE. Each
 * get() calls the module's static provider and throws with the given message if it returns null.
 * Keeping a single AndroidManager is left to the Singleton-scoped component.
 */
package it.wind.valvoNix.androidmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.androidmanager.AndroidManager;

public final class AndroidManagerModule_ProvideValvoNixManagerFactory implements Factory<AndroidManager> {
  private static final AndroidManagerModule_ProvideValvoNixManagerFactory INSTANCE = new AndroidManagerModule_ProvideValvoNixManagerFactory();

  public static AndroidManagerModule_ProvideValvoNixManagerFactory create() {
    return INSTANCE;
  }

  public static AndroidManager proxyProvideValvoNixManager() {
    return Preconditions.checkNotNull(AndroidManagerModule.provideValvoNixManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AndroidManager get() {
    return proxyProvideValvoNixManager();
  }
}
