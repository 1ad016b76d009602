/*
 * Dagger Factory for TopUpCoordinator: get resolves the navigator provider and builds a new
 * coordinator on every call, newTopUpCoordinator builds one from a navigator already in hand, and
 * create wraps a provider.
 */
package it.wind.valvoNix.flows.topup.elnovia.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopUpCoordinator_Factory implements Factory< TopUpCoordinator >
{
	private final Provider< TopUpNavigator > navigatorProvider;
	
	public TopUpCoordinator_Factory( Provider< TopUpNavigator > navigatorProvider )
	{
		this.navigatorProvider = navigatorProvider;
	}
	
	public static TopUpCoordinator_Factory create( Provider< TopUpNavigator > navigatorProvider )
	{
		return new TopUpCoordinator_Factory( navigatorProvider );
	}
	
	public static TopUpCoordinator newTopUpCoordinator( TopUpNavigator navigator )
	{
		return new TopUpCoordinator( navigator );
	}
	
	@Override
	public TopUpCoordinator get()
	{
		return new TopUpCoordinator( navigatorProvider.get() );
	}
}
