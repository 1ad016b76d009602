/*
 * Gives BillsInfoFragment its MovementsViewModelFactory by reading one from the provider passed at
 * construction and assigning it to the fragment's public field.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsInfoFragment_MembersInjector implements MembersInjector<BillsInfoFragment> {

    private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

    public BillsInfoFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<BillsInfoFragment> create(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        return new BillsInfoFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * This direct assignment can be called alone by code that already holds a factory. It relies
     * on mViewModelFactory staying non-private.
     */
    public static void injectMViewModelFactory(BillsInfoFragment instance, MovementsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(BillsInfoFragment instance) {
        // Each call asks the provider again, so whether fragments share one factory depends on how
        // that provider is scoped.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
