/*
 * Dagger members injector for DeleteAccountFragment. injectMembers takes a ProfileViewModelFactory
 * from the provider given at construction and assigns it to the fragment's public
 * mViewModelFactory field through the static injectMViewModelFactory helper.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;

import javax.inject.Provider;

public final class DeleteAccountFragment_MembersInjector
        implements MembersInjector<DeleteAccountFragment> {
    private final Provider<ProfileViewModelFactory> mViewModelFactoryProvider;

    public DeleteAccountFragment_MembersInjector(
            Provider<ProfileViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DeleteAccountFragment> create(
            Provider<ProfileViewModelFactory> mViewModelFactoryProvider) {
        return new DeleteAccountFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DeleteAccountFragment instance) {
        // Provider.get() runs on every injection, so sharing one factory across fragments depends
        // on how the provider is bound.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            DeleteAccountFragment instance, ProfileViewModelFactory mViewModelFactory) {
        // A plain field write, which works only because mViewModelFactory is public.
        instance.mViewModelFactory = mViewModelFactory;
    }
}
