/*
 * Coordinator for the news flow that only exposes its injected NewsNavigator through the base
 * coordinator's getNavigator hook.
 */
package it.wind.valvoNix.flows.news.zalsavia.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class NewsCoordinator extends BaseCoordinator {
	private NewsNavigator mNavigator;

	@Inject
	public NewsCoordinator(@NonNull NewsNavigator navigator) {
		mNavigator = navigator;
	}

	@NonNull
	@Override
	public Navigator getNavigator() {
		return mNavigator;
	}
}
