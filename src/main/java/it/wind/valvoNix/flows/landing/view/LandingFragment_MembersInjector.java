/*
 * Injects a LandingFragment's view-model factory. The injector keeps a provider, and each
 * injectMembers call asks it for a LandingViewModelFactory and writes the result into the
 * fragment's mViewModelFactory field.
 */
package it.wind.valvoNix.flows.landing.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.landing.viewmodel.factory.LandingViewModelFactory;

import javax.inject.Provider;

public final class LandingFragment_MembersInjector implements MembersInjector<LandingFragment> {
    private final Provider<LandingViewModelFactory> mViewModelFactoryProvider;

    public LandingFragment_MembersInjector(Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public  static MembersInjector<LandingFragment> create(Provider<LandingViewModelFactory> mViewModelFactoryProvider){
        return new LandingFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(LandingFragment instance) {
        // A new get on every injection, so whether two fragments share a factory depends on how
        // the provider is bound.
        injectMViewModelFactory(instance,mViewModelFactoryProvider.get());
    }

    /**
     * Static so the field can be set without an injector instance, and it assigns the field
     * directly, so mViewModelFactory must not be private.
     */
    public static void injectMViewModelFactory(LandingFragment instance, LandingViewModelFactory landingViewModelFactory){
        instance.mViewModelFactory = landingViewModelFactory;
    }
}
