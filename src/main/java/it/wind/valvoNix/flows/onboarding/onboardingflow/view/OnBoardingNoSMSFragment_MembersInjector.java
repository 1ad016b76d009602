/*
 * Dagger members injector for OnBoardingNoSMSFragment: it holds a provider of
 * OnBoardingViewModelFactory and, each time injectMembers runs, fetches a factory and stores it in
 * the fragment's mViewModelFactory.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingNoSMSFragment_MembersInjector implements MembersInjector<OnBoardingNoSMSFragment> {
    private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

    public OnBoardingNoSMSFragment_MembersInjector(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OnBoardingNoSMSFragment> create(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
        return new OnBoardingNoSMSFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OnBoardingNoSMSFragment instance) {
        // One provider lookup per injection; the binding decides whether it yields a new or shared
        // factory.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Plain field assignment from another class in the same package, which is why
     * mViewModelFactory is public.
     */
    public static void injectMViewModelFactory(OnBoardingNoSMSFragment instance, OnBoardingViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
