package it.wind.valvoNix.flows.main.dagger;

import e.l.g_2;
import e.l.p;

import it.wind.valvoNix.flows.main.view.MainActivity;

/**
 * Supplies MainActivity by calling MainModule.mainActivity on the module given at construction. It
 * stores nothing else.
 */
public final class MainModule_MainActivityFactory implements g_2<MainActivity> {
    private final MainModule module;

    public MainModule_MainActivityFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public MainActivity get() {
        return proxyMainActivity(module);
    }

    public static MainModule_MainActivityFactory create(MainModule module) {
        return new MainModule_MainActivityFactory(module);
    }

    public static MainActivity proxyMainActivity(MainModule instance) {
        // Passes the module's activity on with a message saying a non-@Nullable @Provides method
        // must not return null.
        return p.c(instance.mainActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
