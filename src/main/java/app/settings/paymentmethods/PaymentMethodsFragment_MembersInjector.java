package app.settings.paymentmethods;

import app.wind.viewmodel.WindViewModelFactory;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

/**
 * Sets viewModelFactory on a PaymentMethodsFragment by writing the field directly, so that field
 * must stay accessible from this package.
 */
@e_2
@r_2
public final class PaymentMethodsFragment_MembersInjector
        implements g_2<PaymentMethodsFragment> {
    public final Provider<WindViewModelFactory> viewModelFactoryProvider;

    public PaymentMethodsFragment_MembersInjector(
            Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<PaymentMethodsFragment> create(
            Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        return new PaymentMethodsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PaymentMethodsFragment instance) {
        // The provider is queried on every injection, so each fragment gets whatever instance the
        // provider returns at that moment.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @j_2("it.wind.dalvara.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment.mViewModelFactory")
    public static void injectViewModelFactory(PaymentMethodsFragment instance,
                                              WindViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
