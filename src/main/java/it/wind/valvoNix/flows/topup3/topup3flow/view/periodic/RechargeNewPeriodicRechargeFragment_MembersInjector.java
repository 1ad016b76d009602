/*
 * Injects the view-model factory into the periodic top-up fragment's field. A provider is stored
 * when the injector is built, and each injectMembers call asks it for a factory and writes that
 * factory into the fragment's mViewModelFactory. The fragment cannot build its view model until
 * this has run.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.periodic;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeNewPeriodicRechargeFragment_MembersInjector implements MembersInjector<RechargeNewPeriodicRechargeFragment> {
    private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

    public RechargeNewPeriodicRechargeFragment_MembersInjector(Provider<TopUp3ViewModelFactory> provider) {
        this.mViewModelFactoryProvider = provider;
    }

    /**
     * Returns a new injector each call; nothing is cached here, so whether the factory is shared
     * depends on the provider passed in.
     */
    public static MembersInjector<RechargeNewPeriodicRechargeFragment> create(Provider<TopUp3ViewModelFactory> provider) {
        return new RechargeNewPeriodicRechargeFragment_MembersInjector(provider);
    }

    public static void injectMViewModelFactory(RechargeNewPeriodicRechargeFragment rechargeNewPeriodicRechargeFragment, TopUp3ViewModelFactory topUp3ViewModelFactory) {
        rechargeNewPeriodicRechargeFragment.mViewModelFactory = topUp3ViewModelFactory;
    }

    @Override
    public void injectMembers(RechargeNewPeriodicRechargeFragment rechargeNewPeriodicRechargeFragment) {
        // The provider is queried on every injection, not once at construction.
        injectMViewModelFactory(rechargeNewPeriodicRechargeFragment, this.mViewModelFactoryProvider.get());
    }
}
