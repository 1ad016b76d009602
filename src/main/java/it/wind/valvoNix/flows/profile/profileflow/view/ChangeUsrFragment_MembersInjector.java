/*
 * Dagger members injector that sets the fragment's public mViewModelFactory field from a provider.
 * injectMembers asks the provider for a value on each call and hands it to the static setter.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;

import javax.inject.Provider;

public final class ChangeUsrFragment_MembersInjector implements MembersInjector<ChangeUsrFragment> {

    /**
     * Whether get returns a shared factory or a new one depends on the scope of the binding behind
     * this provider.
     */
    private final Provider<ProfileViewModelFactory> mViewModelFactoryProvider;

    public ChangeUsrFragment_MembersInjector(Provider<ProfileViewModelFactory>
                                                   mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ChangeUsrFragment viewModelFragment) {
        injectMViewModelFactory(viewModelFragment, mViewModelFactoryProvider.get());
    }

    public static MembersInjector<ChangeUsrFragment> create(Provider<ProfileViewModelFactory>
                                                                  mViewModelFactoryProvider) {
        return new ChangeUsrFragment_MembersInjector(mViewModelFactoryProvider);
    }


    /**
     * Static, so it can be called without an injector instance, letting a component set the field
     * directly.
     */
    public static void injectMViewModelFactory(ChangeUsrFragment instance, ProfileViewModelFactory
            mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
