/*
 * Dagger factory that creates an ImpressionFeedbackSender from a DashboardStore and an
 * AnalyticsHandler, pulling both from their providers on each get call and caching nothing.
 */
package app.nba3;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NbaReportingUseCaseFactory implements Factory<ImpressionFeedbackSender> {
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public NbaReportingUseCaseFactory(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider) { 
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public ImpressionFeedbackSender get() { 
        // A new ImpressionFeedbackSender comes back on every call; callers that need one shared
        // sender must hold the result or rely on a scoped binding.
        return newInstance(windManagerProvider.get(), analyticsManagerProvider.get());
    }

    public static NbaReportingUseCaseFactory create(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider) { 
        return new NbaReportingUseCaseFactory(windManagerProvider, analyticsManagerProvider);
    }

    /**
     * Used by get, and callable directly when both dependencies are already at hand.
     */
    public static ImpressionFeedbackSender newInstance(DashboardStore windManager, AnalyticsHandler analyticsManager) { 
        return new ImpressionFeedbackSender(windManager, analyticsManager);
    }
}
