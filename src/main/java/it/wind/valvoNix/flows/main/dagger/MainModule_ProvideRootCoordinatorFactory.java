/*
 * Supplies RootCoordinator. It fetches a RootNavigator, a ValvoNixManager and a NavigationCallback
 * from their providers and passes them to MainModule.provideRootCoordinator, which builds a
 * RootCoordinatorImpl and logs it. Nothing is cached here, so each get builds and logs a new
 * coordinator unless the binding is scoped. A null from the module becomes a NullPointerException
 * through checkNotNull.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.navigator.RootNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MainModule_ProvideRootCoordinatorFactory implements Factory<RootCoordinator> {
    private final MainModule module;
    private final Provider<RootNavigator> navigatorProvider;
    private final Provider<ValvoNixManager> managerProvider;
    private final Provider<NavigationCallback> navigationCallbackProvider;

    public MainModule_ProvideRootCoordinatorFactory(MainModule module, Provider<RootNavigator> navigatorProvider, Provider<ValvoNixManager> managerProvider, Provider<NavigationCallback> navigationCallbackProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.managerProvider = managerProvider;
        this.navigationCallbackProvider = navigationCallbackProvider;
    }

    @Override
    public RootCoordinator get() {
        // The navigator is fetched first, then the manager and then the callback, matching the
        // module method's parameter order.
        return proxyProvideRootCoordinator(module, navigatorProvider.get(), managerProvider.get(), navigationCallbackProvider.get());
    }

    public static MainModule_ProvideRootCoordinatorFactory create(MainModule module, Provider<RootNavigator> navigatorProvider, Provider<ValvoNixManager> managerProvider, Provider<NavigationCallback> navigationCallbackProvider) {
        return new MainModule_ProvideRootCoordinatorFactory(module, navigatorProvider, managerProvider, navigationCallbackProvider);
    }

    /**
     * Static so that code already holding the three dependencies can build a coordinator with the
     * same null check.
     */
    public static RootCoordinator proxyProvideRootCoordinator(MainModule instance, RootNavigator navigator, ValvoNixManager manager, NavigationCallback callback) {
        return Preconditions.checkNotNull(instance.provideRootCoordinator(navigator, manager, callback), "Cannot return null from a non-@Nullable @Provides method");
    }
}
