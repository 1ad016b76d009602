/*
 * Supplies PubSubInterceptor. get() fetches the ValvoNixManager from its provider and gives it to
 * AppModule.providePubSubInterceptor, which wraps it in a new interceptor. The static provide
 * method fails with a NullPointerException if that interceptor is null, instead of passing null
 * on.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubInterceptorFactory implements Factory<PubSubInterceptor> {
  // Yields the ValvoNixManager that each new interceptor is constructed with.
  public final Provider<ValvoNixManager> windManagerProvider;

  public PubSubInterceptorFactory(Provider<ValvoNixManager> windManagerProvider) {
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public PubSubInterceptor get() {
    // The provider is queried on every call, so each get() returns a fresh interceptor around
    // whatever manager the provider yields then.
    return providePubSubInterceptor(windManagerProvider.get());
  }

  public static PubSubInterceptorFactory create(Provider<ValvoNixManager> windManagerProvider) {
    return new PubSubInterceptorFactory(windManagerProvider);
  }

  public static PubSubInterceptor providePubSubInterceptor(ValvoNixManager windManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubInterceptor(windManager));
  }
}
