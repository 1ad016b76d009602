/*
 * Injects the view-model factory into the periodic recharge fragment. The provider passed at
 * construction is read once per injectMembers call. The result goes into the fragment's
 * mViewModelFactory through the static helper, which can also be called directly with a ready
 * factory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.periodic;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargePeriodicFragment_MembersInjector implements MembersInjector<RechargePeriodicFragment> {
    private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

    public RechargePeriodicFragment_MembersInjector(Provider<TopUp3ViewModelFactory> provider) {
        this.mViewModelFactoryProvider = provider;
    }

    public static MembersInjector<RechargePeriodicFragment> create(Provider<TopUp3ViewModelFactory> provider) {
        return new RechargePeriodicFragment_MembersInjector(provider);
    }

    /**
     * Writes straight to the field, so the field must stay non-private and accessible from this
     * package.
     */
    public static void injectMViewModelFactory(RechargePeriodicFragment rechargePeriodicFragment, TopUp3ViewModelFactory topUp3ViewModelFactory) {
        rechargePeriodicFragment.mViewModelFactory = topUp3ViewModelFactory;
    }

    @Override
    public void injectMembers(RechargePeriodicFragment rechargePeriodicFragment) {
        injectMViewModelFactory(rechargePeriodicFragment, this.mViewModelFactoryProvider.get());
    }
}
