/*
 * Injects the view-model factory into the scratch-card fragment. injectMembers takes a factory
 * from the stored provider on every call and writes it to mViewModelFactory. That field must be
 * set before the fragment's bindViewModel builds its view model.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.scratch;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeScratchFragment_MembersInjector implements MembersInjector<RechargeScratchFragment> {
    private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

    public RechargeScratchFragment_MembersInjector(Provider<TopUp3ViewModelFactory> provider) {
        this.mViewModelFactoryProvider = provider;
    }

    public static MembersInjector<RechargeScratchFragment> create(Provider<TopUp3ViewModelFactory> provider) {
        return new RechargeScratchFragment_MembersInjector(provider);
    }

    /**
     * Writes the public field directly, and so can also be used to inject a ready factory without
     * a provider.
     */
    public static void injectMViewModelFactory(RechargeScratchFragment rechargeScratchFragment, TopUp3ViewModelFactory topUp3ViewModelFactory) {
        rechargeScratchFragment.mViewModelFactory = topUp3ViewModelFactory;
    }

    @Override
    public void injectMembers(RechargeScratchFragment rechargeScratchFragment) {
        injectMViewModelFactory(rechargeScratchFragment, this.mViewModelFactoryProvider.get());
    }
}
