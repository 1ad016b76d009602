/*
 * Dagger members injector for DeleteAccountFragment. It holds a provider of WindViewModelFactory,
 * and each injectMembers call pulls one factory from that provider and stores it in the fragment's
 * viewModelFactory field, which onAttachInit then uses to build the view model.
 */
package profile;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.wind.factory.WindViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class DeleteAccountFragmentMembersInjector implements MembersInjector<DeleteAccountFragment> {
    /**
     * get() is called once per injectMembers call.
     */
    public final Provider<WindViewModelFactory> factoryProvider;

    public DeleteAccountFragmentMembersInjector(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DeleteAccountFragment> create(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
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
