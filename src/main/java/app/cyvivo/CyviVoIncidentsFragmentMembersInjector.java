package app.cyvivo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.nba2.NbaViewModelFactory;

@e_2
@r_2
public final class CyviVoIncidentsFragmentMembersInjector implements g_2<CyviVoIncidentsFragment> {
    /**
     * A fresh provider.get() runs on every injectMembers call. Whether fragments share one factory
     * depends on how the provider is bound.
     */
    public final Provider<NbaViewModelFactory> factoryProvider;

    public CyviVoIncidentsFragmentMembersInjector(Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<CyviVoIncidentsFragment> create(Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
        return new CyviVoIncidentsFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CyviVoIncidentsFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoIncidentsFragment.mViewModelFactory")
    public static void injectViewModelFactory(CyviVoIncidentsFragment instance, NbaViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
