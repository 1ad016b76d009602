/*
 * Gives TreDebitsAndCreditsFragment its MovementsViewModelFactory through the setter
 * setMViewModelFactory, taking a value from the provider on each injectMembers call. create is a
 * static shortcut for the constructor.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class TreDebitsAndCreditsFragment_MembersInjector implements MembersInjector<TreDebitsAndCreditsFragment> {
    private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

    public TreDebitsAndCreditsFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider1) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider1;
    }

    public static MembersInjector<TreDebitsAndCreditsFragment> create(Provider<MovementsViewModelFactory> mViewModelFactoryProvider1) {
        return new TreDebitsAndCreditsFragment_MembersInjector(mViewModelFactoryProvider1);
    }

    @Override
    public void injectMembers(TreDebitsAndCreditsFragment instance) {
        // Calls provider.get() on every injection, so whether instances are shared depends on the
        // provider's binding.
        injectSetMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectSetMViewModelFactory(TreDebitsAndCreditsFragment instance, MovementsViewModelFactory mViewModelFactory) {
        // Goes through the setter rather than a field write, so the fragment can keep the field
        // itself non-public.
        instance.setMViewModelFactory(mViewModelFactory);
    }
}
