/*
 * Sets SplashFragment's mViewModelFactory from a provider. create() only stores the provider, and
 * each injectMembers call fetches a factory and assigns it. The static setter also lets a caller
 * that already has a factory assign it without a provider.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
    private final Provider<SplashViewModelFactory> mViewModelFactoryProvider;

    public SplashFragment_MembersInjector(
            Provider<SplashViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<SplashFragment> create(
            Provider<SplashViewModelFactory> mViewModelFactoryProvider) {
        return new SplashFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(SplashFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            SplashFragment instance, SplashViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
