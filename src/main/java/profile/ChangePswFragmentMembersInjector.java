/*
 * Dagger members injector for ChangePswFragment. It holds a provider of WindViewModelFactory, and
 * each injectMembers call takes one factory from it and assigns it to the fragment's
 * viewModelFactory field, which onAttachInit later uses to build AccountSettingsViewModel.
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
public final class ChangePswFragmentMembersInjector implements MembersInjector<ChangePswFragment> {
    /**
     * Queried once per injectMembers call.
     */
    public final Provider<WindViewModelFactory> factoryProvider;

    public ChangePswFragmentMembersInjector(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<ChangePswFragment> create(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        return new ChangePswFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ChangePswFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.profile.profileflow.view.ChangePswFragment.mViewModelFactory")
    public static void injectViewModelFactory(ChangePswFragment instance, WindViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
