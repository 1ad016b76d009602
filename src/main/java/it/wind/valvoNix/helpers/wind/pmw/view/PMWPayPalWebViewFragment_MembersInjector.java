/*
 * Sets PMWPayPalWebViewFragment's public factory field from a stored provider. The constructor and
 * create only store the provider, injectMembers asks it for a factory on each call, and the static
 * injectMViewModelFactory assigns a given factory directly.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class PMWPayPalWebViewFragment_MembersInjector implements MembersInjector<PMWPayPalWebViewFragment> {
    private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

    public PMWPayPalWebViewFragment_MembersInjector(Provider<MovementsViewModelFactory> provider) {
        mViewModelFactoryProvider = provider;
    }

    public static MembersInjector<PMWPayPalWebViewFragment> create(Provider<MovementsViewModelFactory> provider) {
        return new PMWPayPalWebViewFragment_MembersInjector(provider);
    }

    public static void injectMViewModelFactory(PMWPayPalWebViewFragment fragment, MovementsViewModelFactory movementsViewModelFactory) {
        fragment.mViewModelFactory = movementsViewModelFactory;
    }

    @Override
    public void injectMembers(PMWPayPalWebViewFragment fragment) {
        // The provider is called once per injection, so whether fragments share one factory
        // depends on how the provider is bound.
        injectMViewModelFactory(fragment, mViewModelFactoryProvider.get());
    }
}
