/*
 * Dagger factory for WidgetRepository. get() takes the Application from its provider and hands it
 * to provideWidgetService through the static proxy.
 */
package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import widget2.WidgetRepository;

import javax.inject.Provider;

public final class ValvoNixManagerModule_ProvideWidgetServiceFactory implements Factory<WidgetRepository> {
  private final Provider<Application> contextProvider;

  public ValvoNixManagerModule_ProvideWidgetServiceFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WidgetRepository get() {
    // Every get() calls provideWidgetService, which calls ServiceFactory.createCacheManager again.
    // Nothing is cached here, so @Singleton reuse has to come from outside this factory.
    return proxyProvideWidgetService(contextProvider.get());
  }

  public static ValvoNixManagerModule_ProvideWidgetServiceFactory create(
      Provider<Application> contextProvider) {
    return new ValvoNixManagerModule_ProvideWidgetServiceFactory(contextProvider);
  }

  public static WidgetRepository proxyProvideWidgetService(Application context) {
    // checkNotNull returns the repository unchanged. If provideWidgetService returns null, it
    // throws NullPointerException with the given message instead.
    return Preconditions.checkNotNull(ValvoNixManagerModule.provideWidgetService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
