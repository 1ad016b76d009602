/*
 * Dagger members injector that fills SiaWebViewFragment's public mViewModelFactory from a Provider
 * of MainViewModelFactory.
 */
package it.wind.valvoNix.flows.main.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewFragment_MembersInjector implements MembersInjector<SiaWebViewFragment> {
    private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

    public SiaWebViewFragment_MembersInjector(Provider<MainViewModelFactory> provider) {
        this.mViewModelFactoryProvider = provider;
    }

    public static MembersInjector<SiaWebViewFragment> create(Provider<MainViewModelFactory> provider) {
        return new SiaWebViewFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(SiaWebViewFragment siaWebViewFragment) {
        // Calls get() on every injection; whether the same factory comes back depends on the
        // provider's binding.
        injectMViewModelFactory(siaWebViewFragment, this.mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(SiaWebViewFragment siaWebViewFragment, MainViewModelFactory mainViewModelFactory) {
        siaWebViewFragment.mViewModelFactory = mainViewModelFactory;
    }
}
