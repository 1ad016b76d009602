/*
 * Dagger factory for BasicInterceptor with no dependencies. create() hands out the single
 * stateless INSTANCE, while get() builds a new interceptor on each call.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;

public final class WindManagerModule_ProvideBasicInterceptorFactory implements Factory<BasicInterceptor> {
  private static final WindManagerModule_ProvideBasicInterceptorFactory INSTANCE = new WindManagerModule_ProvideBasicInterceptorFactory();

  @Override
  public BasicInterceptor get() {
    return proxyProvideBasicInterceptor();
  }

  public static WindManagerModule_ProvideBasicInterceptorFactory create() {
    return INSTANCE;
  }

  /**
   * If the module method returns null, this throws NullPointerException with the fixed message.
   */
  public static BasicInterceptor proxyProvideBasicInterceptor() {
    return Preconditions.checkNotNull(
        WindManagerModule.provideBasicInterceptor(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
