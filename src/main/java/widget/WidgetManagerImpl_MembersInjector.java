/*
 * Sets WidgetManagerImpl's two injected fields, the dashboard store and the widget repository,
 * from Dagger providers, either together through injectMembers or one at a time through the static
 * setters.
 */
package widget;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.dashboard.state.DashboardStore;

import widget2.WidgetRepository;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class WidgetManagerImpl_MembersInjector implements MembersInjector<WidgetManagerImpl> {
  /**
   * Providers are kept and queried on each injectMembers call, so a provider that creates new
   * objects gives each injected instance its own.
   */
  public final Provider<DashboardStore> valvoNixManagerProvider;

  public final Provider<WidgetRepository> mServiceProvider;

  public WidgetManagerImpl_MembersInjector(Provider<DashboardStore> valvoNixManagerProvider,
      Provider<WidgetRepository> mServiceProvider) {
    this.valvoNixManagerProvider = valvoNixManagerProvider;
    this.mServiceProvider = mServiceProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor: store provider first, repository
   * provider second.
   */
  public static MembersInjector<WidgetManagerImpl> create(
      Provider<DashboardStore> valvoNixManagerProvider,
      Provider<WidgetRepository> mServiceProvider) {
    return new WidgetManagerImpl_MembersInjector(valvoNixManagerProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(WidgetManagerImpl instance) {
    // Sets valvoNixManager, then mService, taking one value from each provider on every call. Both
    // fields stay null until this runs.
    injectValvoNixManager(instance, valvoNixManagerProvider.get());
    injectMService(instance, mServiceProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.widget.manager.WidgetManagerImpl.mService")
  public static void injectMService(WidgetManagerImpl instance, WidgetRepository mService) {
    instance.mService = mService;
  }

  @InjectedFieldSignature("it.wind.dalvara.widget.manager.WidgetManagerImpl.valvoNixManager")
  public static void injectValvoNixManager(WidgetManagerImpl instance, DashboardStore valvoNixManager) {
    instance.valvoNixManager = valvoNixManager;
  }
}
