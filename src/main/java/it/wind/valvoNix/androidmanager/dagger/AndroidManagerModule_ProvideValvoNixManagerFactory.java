package it.wind.valvoNix.androidmanager.dagger;

import e.l.g_2;
import e.l.p;

import it.wind.valvoNix.androidmanager.AndroidManager;

public final class AndroidManagerModule_ProvideValvoNixManagerFactory implements g_2<AndroidManager> {
  /**
   * The factory holds no state, so one shared instance serves every create() call.
   */
  private static final AndroidManagerModule_ProvideValvoNixManagerFactory INSTANCE = new AndroidManagerModule_ProvideValvoNixManagerFactory();

  public static AndroidManagerModule_ProvideValvoNixManagerFactory create() {
    return INSTANCE;
  }

  /**
   * Builds a new AndroidManagerImpl on every call. Scoping is not applied here.
   */
  public static AndroidManager proxyProvideValvoNixManager() {
    return p.c(AndroidManagerModule.provideValvoNixManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AndroidManager get() {
    return proxyProvideValvoNixManager();
  }
}
