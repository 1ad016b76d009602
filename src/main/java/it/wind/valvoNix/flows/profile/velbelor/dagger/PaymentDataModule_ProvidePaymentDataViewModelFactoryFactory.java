/*
 * Dagger factory for the PaymentDataModule binding. get() draws a value from each of the three
 * providers and passes them to the static proxy, which calls the module's @Provides method and
 * rejects a null result. This class caches nothing; the single instance per VelbeLorScope comes
 * from the scope the component applies, not from here.
 */
package it.wind.valvoNix.flows.profile.velbelor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory implements Factory<PaymentDataViewModelFactory> {
    /**
     * Providers are stored instead of values, so dependencies are resolved on each get().
     */
    private final Provider<ValvoNixManager> windManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory(
            Provider<ValvoNixManager> windManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public PaymentDataViewModelFactory get() {
        // Provider values are fetched in the order the @Provides method takes them.
        return proxyProvidePaymentDataViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    public static PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory create(
            Provider<ValvoNixManager> windManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RootCoordinator> rootCoordinatorProvider) {
        return new PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static PaymentDataViewModelFactory proxyProvidePaymentDataViewModelFactory(
            ValvoNixManager windManager, AnalyticsManager analyticsManager,
            RootCoordinator rootCoordinator) {
        // Because the @Provides method is not marked @Nullable, checkNotNull throws a
        // NullPointerException with this message if the module returns null; a non-null result
        // passes through unchanged.
        return Preconditions.checkNotNull(
                PaymentDataModule.providePaymentDataViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
    }
}
