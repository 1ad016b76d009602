/*
 * Dagger members injector for CyviVoIncidentsFragment. create wraps a provider of
 * NbaViewModelFactory, and each injectMembers call takes one factory from that provider and passes
 * it to the static setter, which writes it into the fragment's mViewModelFactory field.
 */
package app.cyvivo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.nba2.NbaViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class CyviVoIncidentsFragmentMembersInjector implements MembersInjector<CyviVoIncidentsFragment> {
    /**
     * Read once per injectMembers call. Whether repeated calls get one shared factory or a new one
     * each time depends on how the component binds NbaViewModelFactory.
     */
    public final Provider<NbaViewModelFactory> factoryProvider;

    public CyviVoIncidentsFragmentMembersInjector(Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<CyviVoIncidentsFragment> create(Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
        return new CyviVoIncidentsFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CyviVoIncidentsFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoIncidentsFragment.mViewModelFactory")
    public static void injectViewModelFactory(CyviVoIncidentsFragment instance, NbaViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
