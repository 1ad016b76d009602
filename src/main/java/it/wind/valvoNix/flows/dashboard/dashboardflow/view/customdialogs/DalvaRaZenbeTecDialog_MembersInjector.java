/*
 * Injects a DashboardViewModelFactory into the mViewModelFactory field of a DalvaRaZenbeTecDialog
 * for Dagger. The provider given at construction is kept, and each injectMembers call asks it for
 * a factory and passes that to the static setter. The setter can also be called directly with a
 * factory that is already built.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class DalvaRaZenbeTecDialog_MembersInjector implements MembersInjector<DalvaRaZenbeTecDialog> {
    private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

    public DalvaRaZenbeTecDialog_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DalvaRaZenbeTecDialog> create(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        return new DalvaRaZenbeTecDialog_MembersInjector(mViewModelFactoryProvider);
    }

    public void injectMembers(DalvaRaZenbeTecDialog instance) {
        // A new get() call runs on every injection, so whether dialogs share one factory is up to
        // the provider.
        injectMViewModelFactory(instance, this.mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(DalvaRaZenbeTecDialog instance,
            DashboardViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
