/*
 * Fills EnvironmentSelectorFragment's mViewModelFactory. injectMembers fetches a
 * SplashViewModelFactory from the provider and writes it into the field through the static setter.
 * The setter assigns the field directly, so that field must stay visible to this package.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;

import javax.inject.Provider;

public final class EnvironmentSelectorFragment_MembersInjector
        implements MembersInjector<EnvironmentSelectorFragment> {
    private final Provider<SplashViewModelFactory> mViewModelFactoryProvider;

    public EnvironmentSelectorFragment_MembersInjector(
            Provider<SplashViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<EnvironmentSelectorFragment> create(
            Provider<SplashViewModelFactory> mViewModelFactoryProvider) {
        return new EnvironmentSelectorFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(EnvironmentSelectorFragment instance) {
        // The provider is asked on each call, so whether two fragments share a factory depends on
        // what it returns.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            EnvironmentSelectorFragment instance, SplashViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
