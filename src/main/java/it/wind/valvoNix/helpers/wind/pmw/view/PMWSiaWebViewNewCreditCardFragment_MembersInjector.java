/*
 * Dagger members injector for the card fragment. It holds two providers, one for each view model
 * factory. injectMembers first fills the base fragment's factory through the base class injector,
 * then sets this fragment's mViewModelFactory. Each call asks both providers for a value again.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class PMWSiaWebViewNewCreditCardFragment_MembersInjector
                implements MembersInjector<PMWSiaWebViewNewCreditCardFragment>
{
    /**
     * Feeds the base fragment's factory field, set through the base injector rather than directly.
     */
    private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;
    private final Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider;

    public PMWSiaWebViewNewCreditCardFragment_MembersInjector(
                    Provider<MainViewModelFactory> mainViewModelFactoryProvider,
                    Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider)
    {
        this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
        this.movementsViewModelFactoryProvider = movementsViewModelFactoryProvider;
    }

    /**
     * Static factory used where the injector is wired up; it only stores the two providers.
     */
    public static MembersInjector<PMWSiaWebViewNewCreditCardFragment> create(
                    Provider<MainViewModelFactory> mainViewModelFactoryProvider,
                    Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider)
    {
        return new PMWSiaWebViewNewCreditCardFragment_MembersInjector(mainViewModelFactoryProvider, movementsViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PMWSiaWebViewNewCreditCardFragment instance)
    {
        // The base class field is filled first, then the subclass field, matching the class
        // hierarchy.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mainViewModelFactoryProvider.get());

        injectMViewModelFactory(instance, movementsViewModelFactoryProvider.get());
    }

    /**
     * Writes straight to the field, which therefore has to stay non-private in the fragment.
     */
    public static void injectMViewModelFactory(PMWSiaWebViewNewCreditCardFragment instance, MovementsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
