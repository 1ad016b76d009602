package base;

import it.wind.dalvara.arch.NavigationViewModel;

/**
 * Base of the dashboard settings view models: the navigation view model with the store
 * (repository), the root coordinator, the header and the routes they read.
 */
public class DashboardBaseViewModel extends NavigationViewModel {
}
