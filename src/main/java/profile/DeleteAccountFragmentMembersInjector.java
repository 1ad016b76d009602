package profile;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.wind.factory.WindViewModelFactory;

@e_2
@r_2
public final class DeleteAccountFragmentMembersInjector implements g_2<DeleteAccountFragment> {
    /**
     * The provider is asked again on each injectMembers call. Sharing the factory between
     * fragments depends on how it is bound.
     */
    public final Provider<WindViewModelFactory> factoryProvider;

    public DeleteAccountFragmentMembersInjector(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<DeleteAccountFragment> create(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        return new DeleteAccountFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DeleteAccountFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.profile.profileflow.view.DeleteAccountFragment.mViewModelFactory")
    public static void injectViewModelFactory(DeleteAccountFragment instance, WindViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
