/*
 * Supplies MainActivity from MainModule. The get method returns the module's stored activity, and
 * checkNotNull turns a null result into a NullPointerException with the given message.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.flows.main.view.MainActivity;

public final class MainModule_MainActivityFactory implements Factory<MainActivity> {
    private final MainModule module;

    public MainModule_MainActivityFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public MainActivity get() {
        return proxyMainActivity(module);
    }

    /**
     * Only stores the module, so nothing is read from it until get runs.
     */
    public static MainModule_MainActivityFactory create(MainModule module) {
        return new MainModule_MainActivityFactory(module);
    }

    public static MainActivity proxyMainActivity(MainModule instance) {
        return Preconditions.checkNotNull(instance.mainActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
