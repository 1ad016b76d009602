/*
 * Assigns AutoNewCreditCardFragment's public mViewModelFactory field from a Provider.
 * injectMembers calls the provider's get once per injection and hands the result to the static
 * injectMViewModelFactory, which does the field assignment alone and can also be called directly
 * with any factory. create simply wraps the constructor.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class AutoNewCreditCardFragment_MembersInjector
                implements MembersInjector<AutoNewCreditCardFragment> {

    private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

    public AutoNewCreditCardFragment_MembersInjector(
            Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<AutoNewCreditCardFragment> create(
            Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
        return new AutoNewCreditCardFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AutoNewCreditCardFragment instance) {
        // A value is fetched from the provider on every call, so injecting two fragments calls get
        // twice.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(AutoNewCreditCardFragment instance,
                                               TopUpViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
