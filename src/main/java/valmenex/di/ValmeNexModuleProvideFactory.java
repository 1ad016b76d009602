/*
 * Supplies the PaymentViewModelFactory binding by resolving four providers and calling the
 * module's provider method with the results. get() pulls one value from each provider and passes
 * them to provideInstance, which invokes ValmeNexModule.provideValmeNexCoordinator and rejects a
 * null result. The static create only wraps the constructor. The class holds no cached value, so
 * every get() runs the module method again and builds a new PaymentViewModelFactory.
 */
package valmenex.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.payment3.PaymentViewModelFactory;

/**
 * Factory for the ValmeNexScope-bound PaymentViewModelFactory. It holds the module and one
 * Provider for each dependency.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.offer.valmenex.dagger.ValmeNexScope")
public final class ValmeNexModuleProvideFactory implements Factory<PaymentViewModelFactory> {
    /**
     * This module instance has its provider method invoked on every get().
     */
    public final ValmeNexModule module;

    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AndroidManager> androidManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public ValmeNexModuleProvideFactory(ValmeNexModule module,
                                          Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public PaymentViewModelFactory get() {
        // Providers resolve left to right on each call, so any work they do runs in this order
        // before the module method starts.
        return provideInstance(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    /**
     * Static entry equivalent to the constructor; it stores the providers without resolving any of
     * them.
     */
    public static ValmeNexModuleProvideFactory create(ValmeNexModule module,
                                                        Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new ValmeNexModuleProvideFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static PaymentViewModelFactory provideInstance(ValmeNexModule instance,
                                                          DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a caller never receives null from here.
        return Preconditions.checkNotNullFromProvides(instance.provideValmeNexCoordinator(windManager, androidManager, analyticsManager, rootCoordinator));
    }
}
