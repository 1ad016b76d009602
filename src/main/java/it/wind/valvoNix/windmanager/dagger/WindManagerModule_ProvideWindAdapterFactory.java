/*
 * Supplies WindAdapter instances from WindManagerModule.provideWindAdapter, which needs no inputs.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.adapter.WindAdapter;

public final class WindManagerModule_ProvideWindAdapterFactory implements Factory<WindAdapter> {
  /**
   * A stateless singleton returned by every create() call.
   */
  private static final WindManagerModule_ProvideWindAdapterFactory INSTANCE = new WindManagerModule_ProvideWindAdapterFactory();

  @Override
  public WindAdapter get() {
    return proxyProvideWindAdapter();
  }

  public static WindManagerModule_ProvideWindAdapterFactory create() {
    return INSTANCE;
  }

  /**
   * Invokes the module method on each call and throws NullPointerException if it yields null.
   */
  public static WindAdapter proxyProvideWindAdapter() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideWindAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
