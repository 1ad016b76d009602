/*
 * Bridges the graph to MainModule.provideBiometricManager. The factory keeps no cache, so any
 * sharing of one manager comes from the scope applied to this binding. A null from the module is
 * rejected by checkNotNull with a NullPointerException.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Supplies DalvaRaBiometricManager. Each get asks the provider for a ValvoNixManager, and the module
 * then builds a new manager around its activity.
 */
public final class MainModule_ProvideBiometricManagerFactory implements Factory<DalvaRaBiometricManager> {
    private final MainModule module;
    private final Provider<ValvoNixManager> windManagerProvider;

    public MainModule_ProvideBiometricManagerFactory(MainModule module, Provider<ValvoNixManager> windManagerProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
    }

    @Override
    public DalvaRaBiometricManager get() {
        // The ValvoNixManager is resolved first, and only then does the module build the manager
        // around it.
        return proxyProvideBiometricManager(module, windManagerProvider.get());
    }

    public static MainModule_ProvideBiometricManagerFactory create(MainModule module, Provider<ValvoNixManager> windManagerProvider) {
        return new MainModule_ProvideBiometricManagerFactory(module, windManagerProvider);
    }

    /**
     * Static so that callers that already hold a ValvoNixManager get the same module call and null
     * check without going through a provider.
     */
    public static DalvaRaBiometricManager proxyProvideBiometricManager(MainModule instance, ValvoNixManager valvoNixManager) {
        return Preconditions.checkNotNull(instance.provideBiometricManager(valvoNixManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
