/*
 * Dagger-generated injector that assigns WidgetViewController's analyticsHandler field from a
 * Provider whenever injectMembers runs.
 */
package widget.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import analytics2.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class WidgetViewControllerMembersInjector implements MembersInjector<WidgetViewController> {
  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public WidgetViewControllerMembersInjector(Provider<AnalyticsHandler> mAnalyticsManagerProvider) {  
    this.analyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * The static factory lets generated components build the injector without calling the
   * constructor directly.
   */
  public static MembersInjector<WidgetViewController> create(Provider<AnalyticsHandler> mAnalyticsManagerProvider) {
    return new WidgetViewControllerMembersInjector(mAnalyticsManagerProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.widget.widget_controllers.WidgetViewController.mAnalyticsManager")
  public static void injectAnalyticsManager(WidgetViewController instance, AnalyticsHandler mAnalyticsManager) {
    instance.analyticsHandler = mAnalyticsManager;
  }

  /**
   * Calls get() on every injection, so whether controllers share one handler depends on how the
   * provider is scoped.
   */
  @Override public void injectMembers(WidgetViewController instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
