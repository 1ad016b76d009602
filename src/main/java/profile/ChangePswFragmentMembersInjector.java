package profile;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.wind.factory.WindViewModelFactory;

@e_2
@r_2
public final class ChangePswFragmentMembersInjector implements g_2<ChangePswFragment> {
    /**
     * get() runs on every injectMembers call. Whether fragments share one factory depends on the
     * provider's binding.
     */
    public final Provider<WindViewModelFactory> factoryProvider;

    public ChangePswFragmentMembersInjector(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<ChangePswFragment> create(Provider<WindViewModelFactory> mViewModelFactoryProvider) {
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
