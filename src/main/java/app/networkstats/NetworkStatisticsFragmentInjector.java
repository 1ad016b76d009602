/*
 * Dagger members injector for NetworkStatisticsFragment: injectMembers takes one
 * SettingsViewModelFactory from its provider on each call and writes it straight into the
 * fragment's viewModelFactory field.
 */
package app.networkstats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import settings.SettingsViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class NetworkStatisticsFragmentInjector implements MembersInjector<NetworkStatisticsFragment> {
    public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

    public NetworkStatisticsFragmentInjector(Provider<SettingsViewModelFactory> provider) {
        this.viewModelFactoryProvider = provider;
    }

    public static MembersInjector<NetworkStatisticsFragment> create(Provider<SettingsViewModelFactory> provider) {
        return new NetworkStatisticsFragmentInjector(provider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.settings.settingsflow.view.NetworkStatisticsFragment.mViewModelFactory")
    public static void injectViewModelFactory(NetworkStatisticsFragment networkStatisticsFragment, SettingsViewModelFactory settingsViewModelFactory) {
        networkStatisticsFragment.viewModelFactory = settingsViewModelFactory;
    }

    @Override
    public void injectMembers(NetworkStatisticsFragment networkStatisticsFragment) {
        // Reached through the component's inject call in injectDependencies2; the fragment needs
        // the field set before onAttachInit builds its view model.
        injectViewModelFactory(networkStatisticsFragment, this.viewModelFactoryProvider.get());
    }
}
