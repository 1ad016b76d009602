/*
 * Dagger factory that builds a new AboutCoordinator on each get, taking the navigator from the
 * provider at that moment.
 */
package it.wind.valvoNix.flows.settings.aboutflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutCoordinator_Factory implements Factory<AboutCoordinator> {

    private final Provider<AboutNavigator> navigatorProvider;


    public AboutCoordinator_Factory(Provider<AboutNavigator> navigatorProvider) {

        this.navigatorProvider = navigatorProvider;

    }

    @Override
    public AboutCoordinator get() {
        return newAboutCoordinator(navigatorProvider.get());
    }

    public static AboutCoordinator_Factory create(Provider<AboutNavigator> navigatorProvider) {
        return new AboutCoordinator_Factory(navigatorProvider);
    }

    /**
     * Static entry point that the component can call with a navigator it has already resolved,
     * bypassing the provider.
     */
    public static AboutCoordinator newAboutCoordinator(AboutNavigator navigator) {
        return new AboutCoordinator(navigator);
    }
}
