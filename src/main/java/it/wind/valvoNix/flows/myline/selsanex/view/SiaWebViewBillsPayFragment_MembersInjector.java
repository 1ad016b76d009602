/*
 * Fills both view-model factories of SiaWebViewBillsPayFragment from two providers. Each
 * injectMembers call asks each provider once: the main factory goes through the superclass
 * injector, and the movements factory goes through this class's static setter. create is a plain
 * static constructor that takes the same two providers.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewBillsPayFragment_MembersInjector implements MembersInjector<SiaWebViewBillsPayFragment> {
    private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;
    private final Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider;

    public SiaWebViewBillsPayFragment_MembersInjector(Provider<MainViewModelFactory> mainViewModelFactoryProvider, Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider) {
        this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
        this.movementsViewModelFactoryProvider = movementsViewModelFactoryProvider;
    }

    public static MembersInjector<SiaWebViewBillsPayFragment> create(Provider<MainViewModelFactory> mainViewModelFactoryProvider1, Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider1) {
        return new SiaWebViewBillsPayFragment_MembersInjector(mainViewModelFactoryProvider1, movementsViewModelFactoryProvider1);
    }

    @Override
    public void injectMembers(SiaWebViewBillsPayFragment instance) {
        // The superclass member is set first and the subclass field second, so the fragment gets a
        // MainViewModelFactory for the base web-view logic and a MovementsViewModelFactory for
        // bindViewModel.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mainViewModelFactoryProvider.get());
        injectMViewModelFactory(instance, movementsViewModelFactoryProvider.get());
    }

    /**
     * Writes the field directly, which works only because mViewModelFactory is public in the
     * fragment.
     */
    public static void injectMViewModelFactory(SiaWebViewBillsPayFragment instance, MovementsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
