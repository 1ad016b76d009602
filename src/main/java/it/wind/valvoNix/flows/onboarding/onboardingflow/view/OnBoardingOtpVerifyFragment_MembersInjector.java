/*
 * Dagger members injector for OnBoardingOtpVerifyFragment: it holds a provider of
 * OnBoardingViewModelFactory and, whenever injectMembers runs, takes a factory from it and assigns
 * it to the fragment's mViewModelFactory field.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingOtpVerifyFragment_MembersInjector implements MembersInjector<OnBoardingOtpVerifyFragment> {
    private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

    public OnBoardingOtpVerifyFragment_MembersInjector(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OnBoardingOtpVerifyFragment> create(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
        return new OnBoardingOtpVerifyFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OnBoardingOtpVerifyFragment instance) {
        // Asks the provider on every call, so repeated injection may set a different instance,
        // depending on the binding.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Static entry point that writes the field directly, so the field has to be reachable from
     * this class.
     */
    public static void injectMViewModelFactory(OnBoardingOtpVerifyFragment instance, OnBoardingViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
