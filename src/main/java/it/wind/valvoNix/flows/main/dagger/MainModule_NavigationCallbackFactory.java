package it.wind.valvoNix.flows.main.dagger;

import e.l.g_2;
import e.l.p;

import it.wind.valvoNix.arch.NavigationCallback;

/**
 * Supplies NavigationCallback by calling MainModule.navigationCallback. With the module shown,
 * that is the held MainActivity.
 */
public final class MainModule_NavigationCallbackFactory implements g_2<NavigationCallback> {
    private final MainModule module;

    public MainModule_NavigationCallbackFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public NavigationCallback get() {
        return proxyNavigationCallback(module);
    }

    public static MainModule_NavigationCallbackFactory create(MainModule module) {
        return new MainModule_NavigationCallbackFactory(module);
    }

    public static NavigationCallback proxyNavigationCallback(MainModule instance) {
        // Passes the module's result on with a message saying a non-@Nullable @Provides method
        // must not return null.
        return p.c(instance.navigationCallback(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
