/*
 * Assigns the view model factory to AutoBillingAccountListFragment's public field. The constructor
 * and create only store the Provider. Each injectMembers call asks the Provider for a factory and
 * hands it to the static injectMViewModelFactory, which can also set the field on its own with a
 * factory obtained elsewhere.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class AutoBillingAccountListFragment_MembersInjector
        implements MembersInjector<AutoBillingAccountListFragment> {
    private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

    public AutoBillingAccountListFragment_MembersInjector(
            Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<AutoBillingAccountListFragment> create(
            Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
        return new AutoBillingAccountListFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AutoBillingAccountListFragment instance) {
        // The factory is fetched from the Provider at each injection, not when the injector is
        // built.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            AutoBillingAccountListFragment instance, TopUpViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
