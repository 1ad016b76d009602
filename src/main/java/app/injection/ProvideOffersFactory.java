/*
 * Dagger factory for NbaActionInjector: get pulls a DashboardStore and an AnalyticsHandler from
 * their providers and passes them to AppModule.provideOffers, building a new
 * ImpressionFeedbackSender per call. The Reusable scope is only recorded as metadata here; any
 * reuse is up to the component.
 */
package app.injection;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.nba3.NbaActionInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class ProvideOffersFactory implements Factory<NbaActionInjector> {
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<DashboardStore> windManagerProvider;

    /**
     * Provider arguments follow the order of AppModule.provideOffers, DashboardStore first, even
     * though the fields are declared the other way round.
     */
    public ProvideOffersFactory(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static ProvideOffersFactory create(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider) {
        return new ProvideOffersFactory(windManagerProvider, analyticsManagerProvider);
    }

    public static NbaActionInjector provideOffers(DashboardStore dashboardStore, AnalyticsHandler analyticsHandler) {
        // Throws if the module method returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.provideOffers(dashboardStore, analyticsHandler));
    }

    @Override
    public NbaActionInjector get() {
        return provideOffers(this.windManagerProvider.get(), this.analyticsManagerProvider.get());
    }
}
