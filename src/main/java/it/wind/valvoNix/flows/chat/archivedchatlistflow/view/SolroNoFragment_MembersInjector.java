/*
 * Keeps a provider of SolroNoViewModelFactory; injectMembers takes a factory from it and writes it
 * into the fragment's public field through injectMViewModelFactory. create is a static shortcut
 * for the constructor.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;

import javax.inject.Provider;

/**
 * Sets SolroNoFragment.mViewModelFactory from a provider.
 */
public final class SolroNoFragment_MembersInjector implements MembersInjector<SolroNoFragment> {
    private final Provider<SolroNoViewModelFactory> mViewModelFactoryProvider;

    public SolroNoFragment_MembersInjector(Provider<SolroNoViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<SolroNoFragment> create(Provider<SolroNoViewModelFactory> mViewModelFactoryProvider) {
        return new SolroNoFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(SolroNoFragment instance, SolroNoViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(SolroNoFragment instance) {
        // get is called on every injection, so each call assigns whatever instance the provider
        // supplies at that time.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
