/*
 * Dagger-generated members injector for OptionDetailFragment. It holds a provider of
 * NbaViewModelFactory, and on each injectMembers call it asks the provider for an instance and
 * assigns it to the fragment's viewModelFactory field through the static helper. create is the
 * factory method that builds it.
 */
package app.feedback;

import app.nba2.NbaViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OptionDetailFragment_MembersInjector implements MembersInjector<OptionDetailFragment> {
    public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

    public OptionDetailFragment_MembersInjector(Provider<NbaViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<OptionDetailFragment> create(
            Provider<NbaViewModelFactory> viewModelFactoryProvider) {
        return new OptionDetailFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OptionDetailFragment instance) {
        // The provider's get is called on every injection, so whether fragments share one factory
        // depends on that provider.
        injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.OptionDetailFragment.mViewModelFactory")
    public static void injectMViewModelFactory(OptionDetailFragment instance,
                                               NbaViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
