/*
 * Sets MovementsFragment's public mViewModelFactory from a provider: each injectMembers call
 * fetches an instance and passes it to the static injectMViewModelFactory, which writes the field,
 * and create wraps a given provider in a new injector.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class MovementsFragment_MembersInjector implements MembersInjector<MovementsFragment> {
    private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

    public MovementsFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    @Override
    public void injectMembers(MovementsFragment instance) {
        injectMViewModelFactory(instance, this.mViewModelFactoryProvider.get());
    }

    public static MembersInjector<MovementsFragment> create(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
        return new MovementsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * Assigns the field directly, so it has to stay non-private; bindViewModel in the fragment
     * reads it.
     */
    public static void injectMViewModelFactory(MovementsFragment instance, MovementsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
