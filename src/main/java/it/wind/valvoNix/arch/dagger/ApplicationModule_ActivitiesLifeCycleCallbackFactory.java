/*
 * Supplies the WindActivitiesLifeCycleCallback by calling activitiesLifeCycleCallback() on the
 * ApplicationModule given at construction, and fails on a null result.
 */
package it.wind.valvoNix.arch.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.WindActivitiesLifeCycleCallback;

public final class ApplicationModule_ActivitiesLifeCycleCallbackFactory
    implements Factory<WindActivitiesLifeCycleCallback> {
  private final ApplicationModule module;

  public ApplicationModule_ActivitiesLifeCycleCallbackFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationModule_ActivitiesLifeCycleCallbackFactory create(ApplicationModule module) {
    return new ApplicationModule_ActivitiesLifeCycleCallbackFactory(module);
  }

  public static WindActivitiesLifeCycleCallback proxyActivitiesLifeCycleCallback(
      ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.activitiesLifeCycleCallback(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WindActivitiesLifeCycleCallback get() {
    // Each get() calls the module method again. Whether the same callback object comes back is
    // decided by that method, not by this factory.
    return proxyActivitiesLifeCycleCallback(module);
  }
}
