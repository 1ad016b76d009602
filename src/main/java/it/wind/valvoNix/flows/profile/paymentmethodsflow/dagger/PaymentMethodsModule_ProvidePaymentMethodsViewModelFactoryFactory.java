/*
 * Dagger Factory that turns the module's provides method into a Provider of
 * PaymentMethodsViewModelFactory. It holds the module plus one Provider for each dependency. Each
 * get() pulls a value from every Provider and passes them to the module through the static proxy,
 * which rejects a null result. Instances are made through create(), and nothing here caches the
 * factory that is returned.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory.PaymentMethodsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory implements Factory<PaymentMethodsViewModelFactory> {
    private final PaymentMethodsModule module;

    /**
     * Supplies the ValvoNixManager argument, which is the first manager passed to the module.
     */
    private final Provider<ValvoNixManager> windManagerProvider;

    private final Provider<AndroidManager> androidManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory(PaymentMethodsModule module,
                                                                             Provider<ValvoNixManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
                                                                             Provider<AnalyticsManager> analyticsManagerProvider,
                                                                             Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    /**
     * Static entry point equal to the constructor; it stores the providers without calling any of
     * them.
     */
    public static PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory create(
            PaymentMethodsModule module, Provider<ValvoNixManager> windManagerProvider,
            Provider<AndroidManager> androidManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RootCoordinator> rootCoordinatorProvider) {
        return new PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory(module,
                windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static PaymentMethodsViewModelFactory proxyProvidePaymentMethodsViewModelFactory(
            PaymentMethodsModule instance, ValvoNixManager valvoNixManager, AndroidManager androidManager,
            AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
        return Preconditions.checkNotNull(instance.providePaymentMethodsViewModelFactory(valvoNixManager,
                androidManager, analyticsManager, rootCoordinator),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Resolves all four providers on each call, in argument order, so any unscoped dependency is
     * created again every time; the result is not cached here.
     */
    @Override
    public PaymentMethodsViewModelFactory get() {
        return proxyProvidePaymentMethodsViewModelFactory(module, windManagerProvider.get(),
                androidManagerProvider.get(), analyticsManagerProvider.get(),
                rootCoordinatorProvider.get());
    }
}
