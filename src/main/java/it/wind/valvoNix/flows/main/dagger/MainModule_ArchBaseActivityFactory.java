/*
 * Supplies ArchBaseActivity from MainModule. The get method calls the module's archBaseActivity,
 * which returns the stored activity, and checkNotNull turns a null result into a
 * NullPointerException with the given message.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.ArchBaseActivity;

public final class MainModule_ArchBaseActivityFactory implements Factory<ArchBaseActivity> {
    private final MainModule module;

    public MainModule_ArchBaseActivityFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public ArchBaseActivity get() {
        return proxyArchBaseActivity(module);
    }

    /**
     * Only stores the module, so nothing is read from it until get runs.
     */
    public static MainModule_ArchBaseActivityFactory create(MainModule module) {
        return new MainModule_ArchBaseActivityFactory(module);
    }

    public static ArchBaseActivity proxyArchBaseActivity(MainModule instance) {
        return Preconditions.checkNotNull(instance.archBaseActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
