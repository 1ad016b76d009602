/*
 * Bridges the graph to MainModule.provideBiometricsTracker. The factory keeps no cache, so a
 * single shared tracker depends on the scope applied to this binding. A null from the module is
 * rejected by checkNotNull with a NullPointerException.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;

import javax.inject.Provider;

/**
 * Supplies DalvaRaBiometricsTracker. Each get fetches an AnalyticsManager and lets the module
 * build a new DalvaRaBiometricsTrackerImpl.
 */
public final class MainModule_ProvideBiometricsTrackerFactory implements Factory<DalvaRaBiometricsTracker> {
    private final MainModule module;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public MainModule_ProvideBiometricsTrackerFactory(MainModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.module = module;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public DalvaRaBiometricsTracker get() {
        // The AnalyticsManager is resolved before the module builds the tracker, so a failure in
        // that provider stops the call before any tracker exists.
        return proxyProvideBiometricsTracker(module, analyticsManagerProvider.get());
    }

    public static MainModule_ProvideBiometricsTrackerFactory create(MainModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new MainModule_ProvideBiometricsTrackerFactory(module, analyticsManagerProvider);
    }

    /**
     * Static so that code already holding an AnalyticsManager can build a tracker with the same
     * null check.
     */
    public static DalvaRaBiometricsTracker proxyProvideBiometricsTracker(MainModule instance, AnalyticsManager analyticsManager) {
        return Preconditions.checkNotNull(instance.provideBiometricsTracker(analyticsManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
