/*
 * Sets the fragment's public mViewModelFactory field from a provider, taking a fresh value from it
 * on every injectMembers call. The fragment's injectDependencies reaches this through the
 * agreement flow component, and injection has to happen before bindViewModel reads the factory.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;

import javax.inject.Provider;

public final class ChangeAgreementFragment_MembersInjector implements MembersInjector<ChangeAgreementFragment> {
    private final Provider<AgreementViewModelFactory> mViewModelFactoryProvider;

    public ChangeAgreementFragment_MembersInjector(Provider<AgreementViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<ChangeAgreementFragment> create(Provider<AgreementViewModelFactory> mViewModelFactoryProvider) {
        return new ChangeAgreementFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * Assigns the field directly, so the field must stay non-private.
     */
    public static void injectMViewModelFactory(ChangeAgreementFragment instance, AgreementViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(ChangeAgreementFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
