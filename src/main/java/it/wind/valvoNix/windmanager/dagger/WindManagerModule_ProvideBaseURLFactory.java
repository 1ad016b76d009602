/*
 * Dagger factory for the base URL string. It has no inputs, so create() always returns the one
 * shared INSTANCE.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WindManagerModule_ProvideBaseURLFactory implements Factory<String> {
  private static final WindManagerModule_ProvideBaseURLFactory INSTANCE = new WindManagerModule_ProvideBaseURLFactory();

  @Override
  public String get() {
    return proxyProvideBaseURL();
  }

  public static WindManagerModule_ProvideBaseURLFactory create() {
    return INSTANCE;
  }

  /**
   * Each call runs provideBaseURL again, reading the system property at that moment.
   */
  public static String proxyProvideBaseURL() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideBaseURL(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
