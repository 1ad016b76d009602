/*
 * Gives BillsFragment its view-model factory by asking the stored provider for a factory and
 * writing it straight into the fragment's public mViewModelFactory field.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsFragment_MembersInjector implements MembersInjector<BillsFragment> {

    /**
     * A provider is held instead of a factory, so each injectMembers call gets its value at
     * injection time.
     */
    private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

    public BillsFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<BillsFragment> create(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        return new BillsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * This is a plain field assignment, which works only because the target field is public.
     * Neither argument is null-checked.
     */
    public static void injectMViewModelFactory(BillsFragment instance, MovementsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(BillsFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
