/*
 * Supplies NavigationCallback from MainModule, which returns its stored activity. The checkNotNull
 * call turns a null result into a NullPointerException with the given message.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.NavigationCallback;

public final class MainModule_NavigationCallbackFactory implements Factory<NavigationCallback> {
    private final MainModule module;

    public MainModule_NavigationCallbackFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public NavigationCallback get() {
        return proxyNavigationCallback(module);
    }

    /**
     * Only stores the module, so the activity is not read until get runs.
     */
    public static MainModule_NavigationCallbackFactory create(MainModule module) {
        return new MainModule_NavigationCallbackFactory(module);
    }

    public static NavigationCallback proxyNavigationCallback(MainModule instance) {
        return Preconditions.checkNotNull(instance.navigationCallback(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
