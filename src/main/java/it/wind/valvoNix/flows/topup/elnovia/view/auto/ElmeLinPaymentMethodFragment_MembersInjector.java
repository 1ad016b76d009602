/*
 * Dagger members injector for the payment-method fragment. It holds a provider for the view-model
 * factory. injectMembers takes a value from that provider and writes it into the fragment's field
 * through injectMViewModelFactory, which can also be called on its own. create is a static
 * shortcut for the constructor.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class ElmeLinPaymentMethodFragment_MembersInjector
        implements MembersInjector<ElmeLinPaymentMethodFragment> {
    private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

    public ElmeLinPaymentMethodFragment_MembersInjector(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<ElmeLinPaymentMethodFragment> create(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
        return new ElmeLinPaymentMethodFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ElmeLinPaymentMethodFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Assigns the field directly, which only works because mViewModelFactory is visible from this
     * class.
     */
    public static void injectMViewModelFactory(ElmeLinPaymentMethodFragment instance, TopUpViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
