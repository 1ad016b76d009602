/*
 * Sets ResidualCreditFragment's public mViewModelFactory from a provider: each injectMembers call
 * fetches an instance and hands it to the static injectMViewModelFactory, which writes the field,
 * and create wraps a given provider in a new injector.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class ResidualCreditFragment_MembersInjector implements MembersInjector<ResidualCreditFragment> {
    private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

    public ResidualCreditFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ResidualCreditFragment instance) {
        injectMViewModelFactory(instance, this.mViewModelFactoryProvider.get());
    }

    public static MembersInjector<ResidualCreditFragment> create(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        return new ResidualCreditFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * Assigns the field directly, so it has to stay non-private; the fragment's bindViewModel
     * reads it.
     */
    public static void injectMViewModelFactory(ResidualCreditFragment instance, MovementsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
