/*
 * Dagger members injector that sets the mViewModelFactory field of a DradaRexDialog from a
 * provider.
 */
package app.landline;

import app.security.viewmodel.AnalyticsRootCoordinatorFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class DradaRexFragmentMembersInjector implements MembersInjector<DradaRexDialog> {
    public final Provider<AnalyticsRootCoordinatorFactory> viewModelFactoryProvider;

    public DradaRexFragmentMembersInjector(
            Provider<AnalyticsRootCoordinatorFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<DradaRexDialog> create(
            Provider<AnalyticsRootCoordinatorFactory> viewModelFactoryProvider) {
        return new DradaRexFragmentMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DradaRexDialog instance) {
        // A fresh value is pulled from the provider on each injection, so the dialog gets whatever
        // the provider supplies at that moment.
        injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.tracking.landlinetrackingflow.view.DradaRexFragment.mViewModelFactory")
    public static void injectMViewModelFactory(DradaRexDialog instance,
                                               AnalyticsRootCoordinatorFactory mViewModelFactory) {
        // Writes the field directly, so mViewModelFactory must stay reachable from this package
        // and must not be private.
        instance.mViewModelFactory = mViewModelFactory;
    }
}
