/*
 * Dagger module that builds the app-wide service graph. provideWindManager creates the service
 * locator from EnvironmentConfig values and wraps it, with preferences and analytics, into one
 * singleton. provideWindBridge exposes that same object as DashboardStore. DashboardStore in turn
 * feeds the URL factory and the impression sender, and through the URL factory the CTA use case.
 * The detector and widget repositories are separate singletons built straight from the
 * Application.
 */
package app.injection;

import android.app.Application;

import analytics2.AnalyticsHandler;
import app.base.EnvironmentConfig;
import app.brand.Brand;
import app.dashboard.state.AppPreferencesImpl;
import app.dashboard.state.DashboardStore;
import app.dashboard.state.WindManagerImpl;
import app.nba3.ImpressionFeedbackSender;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;
import app.nba3.NbaCtaUseCase2;
import app.repository.MainView;
import app.repository.MobileServicesType;
import app.repository.ServiceFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.shop.OffersPwaUrlFactory;
import app.shop.ShopUrlBuilder;
import dagger.Module;
import dagger.Provides;
import dagger.Reusable;
import detector.DetectorRepository;
import detector.DetectorStore;
import widget2.WidgetRepository;

import javax.inject.Singleton;

@Module
public class AppModule {

    @Provides
    @Singleton
    public static MainView provideWindManager(final Application context, final AnalyticsHandler analyticsManager) {
        final EnvironmentConfig config = EnvironmentConfig.INSTANCE;
        // The database name and version strings here are also passed to createCacheManager in
        // provideDatabase, so the two should be changed together.
        MainView serviceLocator = ServiceFactory.createServiceLocator(context,
                config.getApiBaseUrl(),
                config.getHubAcceptUrl(),
                config.getHubKey(),
                "ob_db",
                "9.4.0",
                Brand.ONEBRAND,
                MobileServicesType.HMS,
                true,
                false);

        // Built with new, so this is a separate AppPreferencesImpl instance from the one
        // StorageModule provides.
        AppPreferencesImpl sharedPref = new AppPreferencesImpl(context);
        return new WindManagerImpl(serviceLocator, sharedPref, analyticsManager);
    }

    @Provides
    @Singleton
    public static DashboardStore provideWindBridge(final MainView windManager) {
        // No new object is made: the cast succeeds only while the bound MainView also implements
        // DashboardStore, otherwise it throws ClassCastException when first requested.
        return (DashboardStore) windManager;
    }

    @Provides
    @Singleton
    public static DetectorStore provideHttpClient(final Application context) {
        return new DetectorRepository(context);
    }

    @Provides
    @Reusable
    public static NbaCtaUseCase provideOffersNavigator(final RootCoordinator rootCoordinator, final OffersPwaUrlFactory offersPwaUrlFactory) {
        return new NbaCtaUseCase2(rootCoordinator, offersPwaUrlFactory);
    }

    @Provides
    @Reusable
    public static NbaActionInjector provideOffers(final DashboardStore windManager, final AnalyticsHandler analyticsManager) {
        return new ImpressionFeedbackSender(windManager, analyticsManager);
    }

    @Provides
    @Reusable
    public static OffersPwaUrlFactory provideOffersPwaUrlFactory(final DashboardStore windManager) {
        return new ShopUrlBuilder(windManager);
    }

    @Provides
    @Singleton
    public static WidgetRepository provideDatabase(final Application context) {
        return ServiceFactory.createCacheManager(
                context,
                EnvironmentConfig.INSTANCE.getApiBaseUrl(),
                "ob_db",
                "9.4.0",
                Brand.ONEBRAND
        );
    }

}
