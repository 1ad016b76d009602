/*
 * Dagger members injector for WebBridge. It holds providers for a DashboardStore, an
 * AnalyticsHandler and an ArchBaseActivity. injectMembers pulls one value from each provider and
 * passes it through a WebBridge setter, with no direct field writes. Each static inject helper
 * wraps a single setter, so one dependency can be injected on its own without the others.
 */
package app.web.bridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.arch.ArchBaseActivity;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;

@QualifierMetadata
@DaggerGenerated
public final class WebViewActivityMembersInjector implements MembersInjector<WebBridge> {
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<ArchBaseActivity> activityProvider;

    public WebViewActivityMembersInjector(Provider<DashboardStore> windManagerProvider,
                                          Provider<AnalyticsHandler> analyticsManagerProvider,
                                          Provider<ArchBaseActivity> activityProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<WebBridge> create(
            Provider<DashboardStore> windManagerProvider,
            Provider<AnalyticsHandler> analyticsManagerProvider,
            Provider<ArchBaseActivity> activityProvider) {
        return new WebViewActivityMembersInjector(windManagerProvider, analyticsManagerProvider, activityProvider);
    }

    public static void injectAnalyticsManager(WebBridge instance, AnalyticsHandler analyticsManager) {
        instance.setAnalytics(analyticsManager);
    }

    public static void injectActivity(WebBridge instance, ArchBaseActivity activity) {
        instance.setActivity(activity);
    }

    public static void injectWindManager(WebBridge instance, DashboardStore windManager) {
        // The DashboardStore reaches WebBridge through setPresenter.
        instance.setPresenter(windManager);
    }

    @Override
    public void injectMembers(WebBridge instance) {
        // Values arrive in a fixed order: store, then analytics, then activity. Each provider is
        // queried afresh on every injection, so repeated injections may deliver new objects,
        // depending on binding scope.
        injectWindManager(instance, windManagerProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
        injectActivity(instance, activityProvider.get());
    }
}
