package it.wind.valvoNix.flows.profile.brivatia.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * AccordsModule: Dagger module for the Accords section.
 */
@Module
public class AccordsModule {

	/**
	 * Scoped to BrivaTiaScope, so one component instance hands out the same
	 * AccordsViewModelFactory to every injection it performs. A new component builds a new one.
	 */
	@Provides
	@BrivaTiaScope
	AccordsViewModelFactory provideSettingsViewModelFactory(@NonNull ValvoNixManager windManager,
	                                                        @NonNull AndroidManager androidManager,
	                                                        @NonNull AnalyticsManager analyticsManager,
	                                                        @NonNull RootCoordinator rootCoordinator) {
		return new AccordsViewModelFactory(windManager,
				androidManager, analyticsManager, rootCoordinator);
	}
}
