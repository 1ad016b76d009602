/*
 * Supplies the AnalyticsLogger binding to Dagger. get() takes the Application from its provider
 * and passes it to AppModule.provideApplicationAnalytics. The static create and provide methods
 * let component code build the factory, or reach the module, without holding an instance. Nothing
 * is cached here, so each get() produces a new logger.
 */
package app.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.log.AnalyticsLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationAnalyticsFactory implements Factory<AnalyticsLogger> {
  public final Provider<Application> applicationProvider;

  public ApplicationAnalyticsFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsLogger get() {
    return provideApplicationAnalytics(applicationProvider.get());
  }

  public static ApplicationAnalyticsFactory create(Provider<Application> applicationProvider) {
    return new ApplicationAnalyticsFactory(applicationProvider);
  }

  public static AnalyticsLogger provideApplicationAnalytics(Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never enters the graph.
    return Preconditions.checkNotNullFromProvides(AppModule.provideApplicationAnalytics(application));
  }
}
