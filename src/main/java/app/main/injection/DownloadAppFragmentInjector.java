/*
 * Dagger members injector for DownloadWindFragment: injectMembers takes a
 * DashboardViewModelFactory from the provider and writes it to the fragment's mViewModelFactory
 * field through the static setter.
 */
package app.main.injection;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.dashboard.DashboardViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class DownloadAppFragmentInjector implements MembersInjector<DownloadWindFragment> {
    public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

    public DownloadAppFragmentInjector(Provider<DashboardViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<DownloadWindFragment> create(Provider<DashboardViewModelFactory> viewModelFactoryProvider) {
        return new DownloadAppFragmentInjector(viewModelFactoryProvider);
    }

    /**
     * Public and static, so a factory can be placed on an instance directly without a provider.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.DownloadWindFragment.mViewModelFactory")
    public static void setViewModelFactory(DownloadWindFragment instance, DashboardViewModelFactory viewModelFactory) {
        instance.mViewModelFactory = viewModelFactory;
    }

    /**
     * Asks the provider on every call, so whether instances share one factory depends on the
     * provider's binding.
     */
    @Override
    public void injectMembers(DownloadWindFragment instance) {
        setViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }
}
