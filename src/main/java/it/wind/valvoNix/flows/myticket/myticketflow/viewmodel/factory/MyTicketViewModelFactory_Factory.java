/*
 * Supplies MyTicketViewModelFactory instances to a Dagger graph by holding one Provider per
 * constructor argument and resolving them on demand. get reads every provider at call time and
 * builds a fresh factory each time, so any reuse comes from scoping outside this class. The static
 * create wraps four providers into this class, while newMyTicketViewModelFactory skips providers
 * and builds directly from ready objects.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MyTicketViewModelFactory_Factory implements Factory<MyTicketViewModelFactory> {
	/**
	 * Providers are kept rather than their values, so each get resolves the instances at that
	 * moment.
	 */
	private final Provider<ValvoNixManager> windManagerProvider;

	private final Provider<AndroidManager> androidManagerProvider;

	private final Provider<AnalyticsManager> analyticsManagerProvider;

	private final Provider<RootCoordinator> rootCoordinatorProvider;

	public MyTicketViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
	                                        Provider<AndroidManager> androidManagerProvider,
	                                        Provider<AnalyticsManager> analyticsManagerProvider,
	                                        Provider<RootCoordinator> rootCoordinatorProvider) {
		this.windManagerProvider = windManagerProvider;
		this.androidManagerProvider = androidManagerProvider;
		this.analyticsManagerProvider = analyticsManagerProvider;
		this.rootCoordinatorProvider = rootCoordinatorProvider;
	}

	@Override
	public MyTicketViewModelFactory get() {
		// Each call asks all four providers again, in constructor order, and returns a new
		// factory, so two calls yield two separate view-model caches.
		return new MyTicketViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(),
				analyticsManagerProvider.get(), rootCoordinatorProvider.get());
	}

	public static MyTicketViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider,
	                                                      Provider<AndroidManager> androidManagerProvider,
	                                                      Provider<AnalyticsManager> analyticsManagerProvider,
	                                                      Provider<RootCoordinator> rootCoordinatorProvider) {
		return new MyTicketViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
	}

	/**
	 * Builds a factory without providers, for callers that already hold the four dependencies.
	 */
	public static MyTicketViewModelFactory newMyTicketViewModelFactory(ValvoNixManager windManager,
	                                                                   AndroidManager androidManager,
	                                                                   AnalyticsManager analyticsManager,
	                                                                   RootCoordinator rootCoordinator) {
		return new MyTicketViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
	}
}
