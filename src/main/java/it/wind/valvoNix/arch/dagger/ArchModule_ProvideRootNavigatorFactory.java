/*
 * Supplies a Navigator by calling provideRootNavigator() on the stored ArchModule and
 * null-checking the result. It needs no other dependencies.
 */
package it.wind.valvoNix.arch.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.navigator.Navigator;

public final class ArchModule_ProvideRootNavigatorFactory implements Factory<Navigator> {
  private final ArchModule module;

  public ArchModule_ProvideRootNavigatorFactory(ArchModule module) {
    this.module = module;
  }

  public static ArchModule_ProvideRootNavigatorFactory create(ArchModule module) {
    return new ArchModule_ProvideRootNavigatorFactory(module);
  }

  public static Navigator proxyProvideRootNavigator(ArchModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRootNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigator get() {
    // Every get() calls the module method again, and that method builds a new RootNavigator each
    // time.
    return proxyProvideRootNavigator(module);
  }
}
