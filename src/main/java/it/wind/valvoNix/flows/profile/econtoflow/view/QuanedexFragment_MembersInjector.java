/*
 * Sets the fragment's public mViewModelFactory field from a Provider, as Dagger's MembersInjector:
 * injectMembers asks the provider for one factory on each call and passes it to the static setter,
 * which assigns the field directly.
 */
package it.wind.valvoNix.flows.profile.econtoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;

import javax.inject.Provider;

public final class QuanedexFragment_MembersInjector implements MembersInjector<QuanedexFragment> {
    private final Provider<QuanedexViewModelFactory> mViewModelFactoryProvider;

    public QuanedexFragment_MembersInjector(Provider<QuanedexViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<QuanedexFragment> create(Provider<QuanedexViewModelFactory> mViewModelFactoryProvider) {
        return new QuanedexFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(QuanedexFragment instance, QuanedexViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override // e.g_2
    public void injectMembers(QuanedexFragment instance) {
        // Provider.get() runs on every injection, so each fragment instance gets whatever the
        // provider returns at that moment.
        injectMViewModelFactory(instance, this.mViewModelFactoryProvider.get());
    }
}
