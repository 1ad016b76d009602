package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.repository.MainView;
import app.interceptor.PubSubInterceptor;

/**
 * Stores only the provider, so the store is looked up again on each get() rather than at
 * construction.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubInterceptorFactory implements Factory<PubSubInterceptor> {
  public final Provider<MainView> windManagerProvider;

  public PubSubInterceptorFactory(Provider<MainView> windManagerProvider) {
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public PubSubInterceptor get() {
    return providePubSubInterceptor(windManagerProvider.get());
  }

  public static PubSubInterceptorFactory create(Provider<MainView> windManagerProvider) {
    return new PubSubInterceptorFactory(windManagerProvider);
  }

  public static PubSubInterceptor providePubSubInterceptor(MainView windManager) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubInterceptor(windManager));
  }
}
