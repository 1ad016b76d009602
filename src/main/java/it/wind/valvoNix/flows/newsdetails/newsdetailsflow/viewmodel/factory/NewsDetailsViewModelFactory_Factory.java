/*
 * Builds NewsDetailsViewModelFactory instances for the injection graph from four Providers, one
 * per constructor argument. The static create method wraps the providers. get then asks each
 * provider for a value on every call and passes the values to a new factory, so each get returns a
 * separate NewsDetailsViewModelFactory with its own cached view model.
 * newNewsDetailsViewModelFactory builds a factory directly from values that are already resolved,
 * without the providers.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class NewsDetailsViewModelFactory_Factory implements Factory<NewsDetailsViewModelFactory>

{
    /**
     * The providers are kept instead of their values, so each value is looked up only when get
     * runs, and again on each later call.
     */
    private final Provider<WindManager> windManagerProvider;

    private final Provider<AndroidManager> androidManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public NewsDetailsViewModelFactory_Factory(Provider<WindManager> windManagerProvider,
                                                       Provider<AndroidManager> androidManagerProvider,
                                                       Provider<AnalyticsManager> analyticsManagerProvider,
                                                       Provider<RootCoordinator> rootCoordinatorProvider) {

        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;

    }

    public static NewsDetailsViewModelFactory_Factory create(Provider<WindManager> windManagerProvider,
                                                                     Provider<AndroidManager> androidManagerProvider,
                                                                     Provider<AnalyticsManager> analyticsManagerProvider,
                                                                     Provider<RootCoordinator> rootCoordinatorProvider) {

        return new NewsDetailsViewModelFactory_Factory(windManagerProvider,
                androidManagerProvider,
                analyticsManagerProvider,
                rootCoordinatorProvider);
    }

    /**
     * Static path for callers that already hold all four instances; the argument order matches the
     * constructor, with AndroidManager second.
     */
    public static NewsDetailsViewModelFactory newNewsDetailsViewModelFactory(WindManager windManager,
                                                                                     AndroidManager androidManager,
                                                                                     AnalyticsManager analyticsManager,
                                                                                     RootCoordinator rootCoordinator) {

        return new NewsDetailsViewModelFactory(windManager,
                androidManager,
                analyticsManager,
                rootCoordinator);
    }

    @Override
    public NewsDetailsViewModelFactory get() {

        // The providers are queried in constructor parameter order; whether two factories share a
        // value depends on how each provider is scoped.
        return new NewsDetailsViewModelFactory(windManagerProvider.get(),
                androidManagerProvider.get(),
                analyticsManagerProvider.get(),
                rootCoordinatorProvider.get());

    }
}
