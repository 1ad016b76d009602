/*
 * Sets the public mViewModelFactory field of AbroadProviderDetailFragment. The provider given to
 * create or to the constructor is kept. Every injectMembers call fetches a factory from it and
 * assigns it through the static injectMViewModelFactory, which callers that already hold a factory
 * can also use. Nothing else on the fragment is touched.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Provider;

public final class AbroadProviderDetailFragment_MembersInjector
        implements MembersInjector<AbroadProviderDetailFragment> {
    private final Provider<AbroadViewModelFactory> mViewModelFactoryProvider;

    public AbroadProviderDetailFragment_MembersInjector(
            Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<AbroadProviderDetailFragment> create(
            Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
        return new AbroadProviderDetailFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AbroadProviderDetailFragment instance) {
        // Provider.get runs on each injection, so the provider's own scoping decides whether
        // fragments share one factory.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            AbroadProviderDetailFragment instance, AbroadViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
