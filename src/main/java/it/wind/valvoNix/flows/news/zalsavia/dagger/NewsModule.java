/*
 * Dagger module that builds the news view-model factory from four app-wide managers.
 */
package it.wind.valvoNix.flows.news.zalsavia.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class NewsModule {

	/**
	 * Under ZalsaViaScope each ZalsaViaComponent instance calls this once and then hands out the
	 * same factory, so NewsFragment and NewsMainFragment injected from one component share it.
	 */
	@Provides
	@ZalsaViaScope
	NewsViewModelFactory provideNewsViewModelFactory(@NonNull ValvoNixManager windManager,
	                                                 @NonNull AndroidManager androidManager,
	                                                 @NonNull AnalyticsManager analyticsManager,
	                                                 @NonNull RootCoordinator rootCoordinator) {
		return new NewsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
	}

}
