/*
 * Supplies the settings-flow view models to ViewModelProvider and hands its six injected
 * dependencies to whichever view model is requested. Each of the three view model types is built
 * on its first request and then cached in a field. Every later create call on the same factory
 * instance returns that same object. Requests are matched in a fixed order: settings, then about,
 * then custom dashboard. A class that matches none of them ends in an IllegalStateException.
 */
package it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.AboutViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.CustomDashboardViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class SettingsViewModelFactory implements ViewModelProvider.Factory
{
	/**
	 * Held for the factory's lifetime and passed into view models when they are created; the
	 * biometric manager and tracker go only to SettingsViewModel.
	 */
	@NonNull private ValvoNixManager         mWindManager;
	@NonNull private AndroidManager        mAndroidManager;
	@NonNull private AnalyticsManager      mAnalyticsManager;
	@NonNull private RootCoordinator       mRootCoordinator;
	@NonNull private DalvaRaBiometricManager mBiometricManager;
	@NonNull private DalvaRaBiometricsTracker mBiometricsTracker;
	
	/**
	 * Cached view models, null until first requested; nothing resets them, so they live as long as
	 * this factory does.
	 */
	private SettingsViewModel       mSettingsViewModel;
	private AboutViewModel          mAboutViewModel;
	private CustomDashboardViewModel mCustomDashboardViewModel;
	
	
	@Inject
	public SettingsViewModelFactory( @NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
									 @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator,
									 @NonNull DalvaRaBiometricManager biometricManager,
									 @NonNull DalvaRaBiometricsTracker biometricsTracker )
	{
		this.mWindManager = windManager;
		this.mAndroidManager = androidManager;
		this.mRootCoordinator = rootCoordinator;
		this.mAnalyticsManager = analyticsManager;
		this.mBiometricManager = biometricManager;
		this.mBiometricsTracker = biometricsTracker;
	}
	
	@NonNull @Override public < T extends ViewModel > T create( @NonNull Class< T > modelClass )
	{
		// isAssignableFrom is true when modelClass is SettingsViewModel or one of its supertypes,
		// so a request for a supertype is served here before the later checks run.
		if( modelClass.isAssignableFrom( SettingsViewModel.class ) ){
			if( mSettingsViewModel == null ) {
				mSettingsViewModel = new SettingsViewModel( mWindManager, mAndroidManager, mAnalyticsManager,
															mRootCoordinator, mBiometricManager, mBiometricsTracker );
			}
			
			// This unchecked cast holds because the branch only runs when modelClass can accept a
			// SettingsViewModel.
			return (T) mSettingsViewModel;
		}
		
		if( modelClass.isAssignableFrom( AboutViewModel.class ) ){
			if( mAboutViewModel == null ) {
				mAboutViewModel = new AboutViewModel( mWindManager, mAndroidManager, mAnalyticsManager,
													  mRootCoordinator );
			}
			
			return (T) mAboutViewModel;
		}
		
		if( modelClass.isAssignableFrom( CustomDashboardViewModel.class ) ){
			if( mCustomDashboardViewModel == null ) {
				mCustomDashboardViewModel = new CustomDashboardViewModel( mWindManager, mAndroidManager, mAnalyticsManager,
																		  mRootCoordinator );
			}
			
			return (T) mCustomDashboardViewModel;
		}
		
		throw new IllegalStateException( "modelClass is not assignable from" );
	}
}
