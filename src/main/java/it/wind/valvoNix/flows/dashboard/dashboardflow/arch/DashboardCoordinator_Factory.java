package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type Dashboard coordinator factory.
 */
public final class DashboardCoordinator_Factory implements Factory<DashboardCoordinator> {
    private final Provider<DashboardNavigator> navigatorProvider;

    /**
     * Instantiates a new Dashboard coordinator factory.
     *
     * @param navigatorProvider the navigator provider
     */
    public DashboardCoordinator_Factory(Provider<DashboardNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public DashboardCoordinator get() {
        // A new coordinator on every call, built with whatever navigator the provider returns
        // then.
        return newDashboardCoordinator(navigatorProvider.get());
    }

    /**
     * Create dashboard coordinator factory.
     *
     * @param navigatorProvider the navigator provider
     * @return the dashboard coordinator factory
     */
    public static DashboardCoordinator_Factory create(Provider<DashboardNavigator> navigatorProvider) {
        // Only stores the provider; the navigator is not requested until get.
        return new DashboardCoordinator_Factory(navigatorProvider);
    }

    /**
     * New dashboard coordinator dashboard coordinator.
     *
     * @param navigator the navigator
     * @return the dashboard coordinator
     */
    public static DashboardCoordinator newDashboardCoordinator(DashboardNavigator navigator) {
        return new DashboardCoordinator(navigator);
    }
}
