/*
 * Dagger member injection for RechargeTopupHistoryFragment: injectMembers pulls a
 * TopUp3ViewModelFactory from the provider and assigns it to the fragment's mViewModelFactory
 * field. This must happen before bindViewModel, which passes that factory to ViewModelProviders.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeTopupHistoryFragment_MembersInjector implements MembersInjector<RechargeTopupHistoryFragment> {
    /**
     * Asked for a factory on each injectMembers call; whether it returns a new or shared instance
     * depends on the provider.
     */
    private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

    public RechargeTopupHistoryFragment_MembersInjector(Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<RechargeTopupHistoryFragment> create(Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
        return new RechargeTopupHistoryFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(RechargeTopupHistoryFragment instance, TopUp3ViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(RechargeTopupHistoryFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
