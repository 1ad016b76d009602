package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.managers.ValvoNixPreferenceManager;

import javax.inject.Provider;

public final class ValvoNixPreferencesManagerModule_ProvideValvoNixPreferencesManagerFactory implements Factory<ValvoNixPreferenceManager> {
  private final Provider<Application> applicationProvider;

  public ValvoNixPreferencesManagerModule_ProvideValvoNixPreferencesManagerFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ValvoNixPreferenceManager get() {
    // Reruns the module method on each call, so each get() yields a new
    // ValvoNixPreferenceManagerImpl. Reuse must come from whatever holds this factory.
    return proxyProvideValvoNixPreferencesManager(applicationProvider.get());
  }

  public static ValvoNixPreferencesManagerModule_ProvideValvoNixPreferencesManagerFactory create(
      Provider<Application> applicationProvider) {
    return new ValvoNixPreferencesManagerModule_ProvideValvoNixPreferencesManagerFactory(applicationProvider);
  }

  public static ValvoNixPreferenceManager proxyProvideValvoNixPreferencesManager(Application context) {
    // provideValvoNixPreferencesManager is not marked @Nullable, so it must never return null; the
    // message passed here names that rule.
    return Preconditions.checkNotNull(ValvoNixPreferencesManagerModule.provideValvoNixPreferencesManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
