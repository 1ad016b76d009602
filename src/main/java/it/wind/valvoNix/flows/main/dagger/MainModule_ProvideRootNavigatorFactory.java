/*
 * Supplies MainModule's RootNavigator to Dagger. get() and the static proxy both call
 * provideRootNavigator() on the module, so the two share one path.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.navigator.RootNavigator;

public final class MainModule_ProvideRootNavigatorFactory implements Factory<RootNavigator> {
  private final MainModule module;

  public MainModule_ProvideRootNavigatorFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public RootNavigator get() {
    return proxyProvideRootNavigator(module);
  }

  public static MainModule_ProvideRootNavigatorFactory create(MainModule module) {
    return new MainModule_ProvideRootNavigatorFactory(module);
  }

  public static RootNavigator proxyProvideRootNavigator(MainModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a null navigator never reaches a caller.
    return Preconditions.checkNotNull(instance.provideRootNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
