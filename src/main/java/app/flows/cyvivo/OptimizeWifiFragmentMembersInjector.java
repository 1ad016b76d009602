/*
 * Dagger members injector for the optimize-wifi fragment. create wraps a provider of
 * NbaViewModelFactory. Each injectMembers call asks that provider for a factory and passes it to
 * the static helper, which writes the fragment's field. The static helper can also be called
 * directly with any factory, bypassing the provider.
 */
package app.flows.cyvivo;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.nba2.NbaViewModelFactory;

import dagger.MembersInjector;

/**
 * Injects the view model factory into CyviVoOptimizeWifiFragment by direct field assignment, so
 * that field must stay accessible from this package and not final.
 */
@QualifierMetadata
@DaggerGenerated
public final class OptimizeWifiFragmentMembersInjector implements
        MembersInjector<CyviVoOptimizeWifiFragment> {
    public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

    public OptimizeWifiFragmentMembersInjector(Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<CyviVoOptimizeWifiFragment> create(
            Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
        return new OptimizeWifiFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.optimizewifi.CyviVoOptimizeWifiFragment.mViewModelFactory")
    public static void injectViewModelFactory(CyviVoOptimizeWifiFragment instance,
                                              NbaViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(CyviVoOptimizeWifiFragment instance) {
        // get() runs on every injection, so whether several fragments share one factory depends on
        // how the provider's binding is scoped.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
