/*
 * Dagger Factory that produces SettingsViewModelFactory from six Providers, one per constructor
 * argument. create wraps the providers. get resolves each provider and builds a new
 * SettingsViewModelFactory on each call. newSettingsViewModelFactory builds one directly from
 * instances already in hand. Because get never reuses a previous result, each call yields a
 * factory with its own empty view model cache.
 */
package it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class SettingsViewModelFactory_Factory implements Factory< SettingsViewModelFactory >
{
	/**
	 * Providers are stored unresolved, and nothing is fetched until get is called, so dependency
	 * lookup waits until a factory is needed.
	 */
	private final Provider< ValvoNixManager >           windManagerProvider;
	private final Provider< AndroidManager >          androidManagerProvider;
	private final Provider< AnalyticsManager >        analyticsManagerProvider;
	private final Provider< RootCoordinator >         rootCoordinatorProvider;
	private final Provider< DalvaRaBiometricManager > biometricManagerProvider;
	private final Provider< DalvaRaBiometricsTracker > biometricsTrackerProvider;
	
	public SettingsViewModelFactory_Factory( Provider< ValvoNixManager >           windManagerProvider,
											 Provider< AndroidManager >          androidManagerProvider,
											 Provider< AnalyticsManager >        analyticsManagerProvider,
											 Provider< RootCoordinator >         rootCoordinatorProvider,
											 Provider< DalvaRaBiometricManager > biometricManagerProvider,
											 Provider< DalvaRaBiometricsTracker > biometricsTrackerProvider )
	{
		this.windManagerProvider = windManagerProvider;
		this.androidManagerProvider = androidManagerProvider;
		this.analyticsManagerProvider = analyticsManagerProvider;
		this.rootCoordinatorProvider = rootCoordinatorProvider;
		this.biometricManagerProvider = biometricManagerProvider;
		this.biometricsTrackerProvider = biometricsTrackerProvider;
	}
	
	/**
	 * Static entry point equivalent to the constructor; it takes the providers in the same order
	 * as the constructor's parameters.
	 */
	public static SettingsViewModelFactory_Factory create( Provider< ValvoNixManager > windManagerProvider,
														   Provider< AndroidManager > androidManagerProvider,
														   Provider< AnalyticsManager > analyticsManagerProvider,
														   Provider< RootCoordinator > rootCoordinatorProvider,
														   Provider< DalvaRaBiometricManager > biometricManagerProvider,
														   Provider< DalvaRaBiometricsTracker > biometricsTrackerProvider )
	{
		return new SettingsViewModelFactory_Factory( windManagerProvider, androidManagerProvider,
													 analyticsManagerProvider, rootCoordinatorProvider,
													 biometricManagerProvider, biometricsTrackerProvider );
	}
	
	/**
	 * Bypasses the providers: the caller supplies ready instances in the order windManager,
	 * androidManager, analyticsManager, rootCoordinator, biometricManager, biometricsTracker,
	 * matching SettingsViewModelFactory's constructor.
	 */
	public static SettingsViewModelFactory newSettingsViewModelFactory( ValvoNixManager windManager,
																		AndroidManager androidManager,
																		AnalyticsManager analyticsManager,
																		RootCoordinator rootCoordinator,
																		DalvaRaBiometricManager biometricManager,
																		DalvaRaBiometricsTracker biometricsTracker )
	{
		return new SettingsViewModelFactory( windManager, androidManager, analyticsManager,
											 rootCoordinator, biometricManager, biometricsTracker );
	}
	
	@Override
	public SettingsViewModelFactory get()
	{
		// Each provider's get is called once per invocation, in constructor-argument order;
		// whether it returns a fresh or a shared dependency is up to that provider's binding.
		return new SettingsViewModelFactory( windManagerProvider.get(), androidManagerProvider.get(),
											 analyticsManagerProvider.get(), rootCoordinatorProvider.get(),
											 biometricManagerProvider.get(), biometricsTrackerProvider.get() );
	}
}
