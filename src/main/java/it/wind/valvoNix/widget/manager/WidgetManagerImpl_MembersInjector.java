/*
 * Assigns WidgetManagerImpl's two injected fields from Dagger Providers. injectMembers gets one
 * ValvoNixManager and one widget2.WidgetRepository on each call and writes them straight into the
 * fields, so those fields cannot be private.
 */
package it.wind.valvoNix.widget.manager;

import dagger.MembersInjector;

import it.wind.valvoNix.managers.ValvoNixManager;
import widget2.WidgetRepository;

import javax.inject.Provider;

public final class WidgetManagerImpl_MembersInjector implements MembersInjector<WidgetManagerImpl> {
  private final Provider<ValvoNixManager> valvoNixManagerProvider;

  private final Provider<WidgetRepository> mServiceProvider;

  public WidgetManagerImpl_MembersInjector(Provider<ValvoNixManager> valvoNixManagerProvider,
      Provider<WidgetRepository> mServiceProvider) {
    this.valvoNixManagerProvider = valvoNixManagerProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<WidgetManagerImpl> create(Provider<ValvoNixManager> valvoNixManagerProvider,
      Provider<WidgetRepository> mServiceProvider) {
    return new WidgetManagerImpl_MembersInjector(valvoNixManagerProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(WidgetManagerImpl instance) {
    // The providers are asked again on every call; whether that yields a shared object depends on
    // how they are scoped.
    injectValvoNixManager(instance, valvoNixManagerProvider.get());
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectValvoNixManager(WidgetManagerImpl instance, ValvoNixManager valvoNixManager) {
    instance.valvoNixManager = valvoNixManager;
  }

  public static void injectMService(WidgetManagerImpl instance, WidgetRepository mService) {
    instance.mService = mService;
  }
}
