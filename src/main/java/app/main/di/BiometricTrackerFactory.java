/*
 * Dagger factory for the BiometricTracker binding: get() fetches an AnalyticsHandler from its
 * provider and hands it to MainModule.provideBiometricTracker, whose result must not be null.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.biometric.BiometricTracker;
import analytics2.AnalyticsHandler;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
public final class BiometricTrackerFactory
  implements Factory<BiometricTracker>
{
  public final MainModule module;
  public final Provider<AnalyticsHandler> analyticsManagerProvider;
  
  public BiometricTrackerFactory(MainModule module, Provider<AnalyticsHandler> analyticsManagerProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }
  
  public static BiometricTrackerFactory create(MainModule module, Provider<AnalyticsHandler> analyticsManagerProvider)
  {
    return new BiometricTrackerFactory(module, analyticsManagerProvider);
  }
  
  /**
   * Static path with the handler passed in, so the module builds the tracker with no provider
   * lookup.
   */
  public static BiometricTracker proxyProvideBiometricTracker(MainModule instance, AnalyticsHandler analyticsManager)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideBiometricTracker(analyticsManager));
  }
  
  @Override
  public BiometricTracker get()
  {
    // The module returns a new tracker on each call. Holding one per component relies on the
    // component's scope, since this factory keeps nothing between calls.
    return Preconditions.checkNotNullFromProvides(module.provideBiometricTracker(analyticsManagerProvider.get()));
  }
}
