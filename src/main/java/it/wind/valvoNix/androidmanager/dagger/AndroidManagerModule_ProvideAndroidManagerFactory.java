/*
 * Supplies the AndroidManager by calling the static AndroidManagerModule.provideValvoNixManager()
 * and rejecting a null result. The factory holds no state, so one shared instance serves every
 * caller.
 */
package it.wind.valvoNix.androidmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.androidmanager.AndroidManager;

public final class AndroidManagerModule_ProvideAndroidManagerFactory
    implements Factory<AndroidManager> {
  private static final AndroidManagerModule_ProvideAndroidManagerFactory INSTANCE =
      new AndroidManagerModule_ProvideAndroidManagerFactory();

  public static AndroidManagerModule_ProvideAndroidManagerFactory create() {
    return INSTANCE;
  }

  /**
   * Throws a NullPointerException carrying this message if the module method returns null.
   */
  public static AndroidManager proxyProvideAndroidManager() {
    return Preconditions.checkNotNull(
        AndroidManagerModule.provideValvoNixManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AndroidManager get() {
    return proxyProvideAndroidManager();
  }
}
