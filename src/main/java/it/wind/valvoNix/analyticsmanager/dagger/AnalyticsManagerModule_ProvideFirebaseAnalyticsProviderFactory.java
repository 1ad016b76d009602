/*
 * Supplies FirebaseAP by pulling the Application from applicationProvider on each get() and
 * passing it to AnalyticsManagerModule.provideFirebaseAnalyticsProvider. create() returns a new
 * factory on each call because each factory holds its own provider.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;

import javax.inject.Provider;

public final class AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory implements Factory<FirebaseAP> {
  private final Provider<Application> applicationProvider;

  public AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAP get() {
    // The Application is resolved here rather than at construction, so building the factory does
    // not touch applicationProvider.
    return proxyProvideFirebaseAnalyticsProvider(applicationProvider.get());
  }

  public static AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory create(Provider<Application> applicationProvider) {
    return new AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory(applicationProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#provideFirebaseAnalyticsProvider(Application)}. */
  public static FirebaseAP proxyProvideFirebaseAnalyticsProvider(Application application) {
    // A null FirebaseAP throws NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(AnalyticsManagerModule.provideFirebaseAnalyticsProvider(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
