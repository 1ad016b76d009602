/*
 * Supplies NetworkStatisticsFragment with its NetworkQualityViewModelFactory. injectMembers asks
 * the provider for a factory on every call and writes it into the fragment's public field.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory.NetworkQualityViewModelFactory;

import javax.inject.Provider;

public final class NetworkStatisticsFragment_MembersInjector implements MembersInjector<NetworkStatisticsFragment>
{
	private final Provider<NetworkQualityViewModelFactory> mViewModelFactoryProvider;


	public NetworkStatisticsFragment_MembersInjector(Provider<NetworkQualityViewModelFactory> mViewModelFactoryProvider)
	{
		this.mViewModelFactoryProvider = mViewModelFactoryProvider;
	}


	public static MembersInjector<NetworkStatisticsFragment> create(Provider<NetworkQualityViewModelFactory> mViewModelFactoryProvider)
	{
		return new NetworkStatisticsFragment_MembersInjector(mViewModelFactoryProvider);
	}


	/**
	 * Writes the field directly, which is why mViewModelFactory in the fragment cannot be private.
	 */
	public static void injectMViewModelFactory(NetworkStatisticsFragment instance, NetworkQualityViewModelFactory mViewModelFactory)
	{
		instance.mViewModelFactory = mViewModelFactory;
	}


	@Override
	public void injectMembers(NetworkStatisticsFragment instance)
	{
		// Calls get() on each injection; whether the same factory comes back each time depends on
		// the provider's binding.
		injectMViewModelFactory(instance, this.mViewModelFactoryProvider.get());
	}
}
