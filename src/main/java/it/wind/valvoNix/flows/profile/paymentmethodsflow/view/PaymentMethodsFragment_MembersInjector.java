/*
 * Dagger members injector for PaymentMethodsFragment: each injectMembers call sets the fragment's
 * mViewModelFactory field from a Provider. The static injectMViewModelFactory writes the field
 * directly, so the field has to stay reachable from this package.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory.PaymentMethodsViewModelFactory;

import javax.inject.Provider;

public final class PaymentMethodsFragment_MembersInjector implements MembersInjector<PaymentMethodsFragment> {
    private final Provider<PaymentMethodsViewModelFactory> mViewModelFactoryProvider;

    public PaymentMethodsFragment_MembersInjector(Provider<PaymentMethodsViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<PaymentMethodsFragment> create(Provider<PaymentMethodsViewModelFactory> mViewModelFactoryProvider) {
        return new PaymentMethodsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(PaymentMethodsFragment paymentMethodsFragment,
                                               PaymentMethodsViewModelFactory mViewModelFactory) {
        paymentMethodsFragment.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(PaymentMethodsFragment paymentMethodsFragment) {
        // Calls the provider on every injection; whether the same factory comes back depends on
        // how the provider is scoped.
        injectMViewModelFactory(paymentMethodsFragment, mViewModelFactoryProvider.get());
    }
}
