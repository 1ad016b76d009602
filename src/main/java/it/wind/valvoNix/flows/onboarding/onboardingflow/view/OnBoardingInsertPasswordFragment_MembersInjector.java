/*
 * Dagger members injector for OnBoardingInsertPasswordFragment: it keeps a provider of
 * OnBoardingViewModelFactory and, on injectMembers, takes one factory from it and writes it into
 * the fragment's mViewModelFactory field.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingInsertPasswordFragment_MembersInjector implements MembersInjector<OnBoardingInsertPasswordFragment> {
    private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

    public OnBoardingInsertPasswordFragment_MembersInjector(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OnBoardingInsertPasswordFragment> create(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
        return new OnBoardingInsertPasswordFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OnBoardingInsertPasswordFragment instance) {
        // get() is called on every injection, so whether two fragments share a factory depends on
        // how the provider is bound.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Static, so a component can set the field without an injector instance; it assigns directly,
     * so the field must not be private.
     */
    public static void injectMViewModelFactory(OnBoardingInsertPasswordFragment instance, OnBoardingViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
