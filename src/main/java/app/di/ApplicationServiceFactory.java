/*
 * Supplies the FirebaseAP binding. Each get() asks the provider for the Application and builds a
 * new FirebaseAP through AppModule.provideApplicationService. The factory itself stores only that
 * provider. The singleton scope listed in ScopeMetadata is not applied by this class.
 */
package app.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationServiceFactory implements Factory<FirebaseAP> {
  public final Provider<Application> applicationProvider;

  public ApplicationServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAP get() {
    return provideApplicationService(applicationProvider.get());
  }

  public static ApplicationServiceFactory create(Provider<Application> applicationProvider) {
    return new ApplicationServiceFactory(applicationProvider);
  }

  public static FirebaseAP provideApplicationService(Application application) {
    // A null from the module method becomes a NullPointerException here instead of a null
    // dependency.
    return Preconditions.checkNotNullFromProvides(AppModule.provideApplicationService(application));
  }
}
