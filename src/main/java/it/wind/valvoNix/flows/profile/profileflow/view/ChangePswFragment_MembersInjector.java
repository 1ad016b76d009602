/*
 * Dagger members injector for ChangePswFragment. injectMembers takes a ProfileViewModelFactory
 * from the provider given at construction and assigns it to the fragment's public
 * mViewModelFactory field through the static injectMViewModelFactory helper.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;

import javax.inject.Provider;

public final class ChangePswFragment_MembersInjector implements MembersInjector<ChangePswFragment> {
    private final Provider<ProfileViewModelFactory> mViewModelFactoryProvider;

    public ChangePswFragment_MembersInjector(
            Provider<ProfileViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<ChangePswFragment> create(
            Provider<ProfileViewModelFactory> mViewModelFactoryProvider) {
        return new ChangePswFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ChangePswFragment instance) {
        // Provider.get() runs on every injection, so whether fragments share one factory depends
        // on how the provider is bound.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            ChangePswFragment instance, ProfileViewModelFactory mViewModelFactory) {
        // A plain field write, which works only because mViewModelFactory is public.
        instance.mViewModelFactory = mViewModelFactory;
    }
}
