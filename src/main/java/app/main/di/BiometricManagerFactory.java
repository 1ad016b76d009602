/*
 * Dagger factory for the FlowManager binding: on each get() it pulls a DashboardStore from its
 * provider, passes it to MainModule.provideBiometricManager and rejects a null result.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.biometric.FlowManager;
import app.dashboard.state.DashboardStore;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
public final class BiometricManagerFactory
  implements Factory<FlowManager>
{
  public final MainModule module;
  public final Provider<DashboardStore> windManagerProvider;
  
  public BiometricManagerFactory(MainModule module, Provider<DashboardStore> windManagerProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
  }
  
  public static BiometricManagerFactory create(MainModule module, Provider<DashboardStore> windManagerProvider)
  {
    return new BiometricManagerFactory(module, windManagerProvider);
  }
  
  /**
   * Direct route for a caller that already holds the store, with the same null check as get().
   */
  public static FlowManager proxyProvideBiometricManager(MainModule instance, DashboardStore windManager)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideBiometricManager(windManager));
  }
  
  @Override
  public FlowManager get()
  {
    // The store is resolved first, on every call. The module then pairs it with the module's
    // activity in a new manager.
    return Preconditions.checkNotNullFromProvides(module.provideBiometricManager(windManagerProvider.get()));
  }
}
