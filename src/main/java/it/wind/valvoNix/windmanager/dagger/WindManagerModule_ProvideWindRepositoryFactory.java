/*
 * Builds a WindRepository from the Android Application through
 * WindManagerModule.provideWindRepository and rejects a null result.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import it.wind.valvoNix.windmanager.repository.WindRepository;

import javax.inject.Provider;

public final class WindManagerModule_ProvideWindRepositoryFactory implements Factory<WindRepository> {
  /**
   * Resolved inside get() rather than in the constructor, so the Application is requested only
   * when a repository is.
   */
  private final Provider<Application> applicationProvider;

  public WindManagerModule_ProvideWindRepositoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WindRepository get() {
    return proxyProvideWindRepository(applicationProvider.get());
  }

  public static WindManagerModule_ProvideWindRepositoryFactory create(
      Provider<Application> applicationProvider) {
    return new WindManagerModule_ProvideWindRepositoryFactory(applicationProvider);
  }

  /**
   * Each call builds through the module method again, and this factory caches no repository. A
   * null return throws NullPointerException.
   */
  public static WindRepository proxyProvideWindRepository(Application application) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideWindRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
