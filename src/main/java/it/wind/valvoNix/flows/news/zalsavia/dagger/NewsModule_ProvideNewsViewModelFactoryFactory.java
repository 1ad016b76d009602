/*
 * Wraps NewsModule's provideNewsViewModelFactory as a Dagger Factory: it keeps the module and one
 * Provider per argument, and get resolves all four providers, calls the module method and rejects
 * a null result. The module method constructs a new factory on each call, so reuse within
 * ZalsaViaScope depends on how the component holds this class. The static create assembles an
 * instance from a module and providers, and the proxy calls the module method with ready values,
 * skipping providers.
 */
package it.wind.valvoNix.flows.news.zalsavia.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class NewsModule_ProvideNewsViewModelFactoryFactory implements Factory<NewsViewModelFactory> {
	/**
	 * Module whose provide method does the actual construction.
	 */
	private final NewsModule module;

	/**
	 * Providers are read on each get, not once here at construction.
	 */
	private final Provider<ValvoNixManager> windManagerProvider;

	private final Provider<AndroidManager> androidManagerProvider;

	private final Provider<AnalyticsManager> analyticsManagerProvider;

	private final Provider<RootCoordinator> rootCoordinatorProvider;

	public NewsModule_ProvideNewsViewModelFactoryFactory(NewsModule module,
	                                                     Provider<ValvoNixManager> windManagerProvider,
	                                                     Provider<AndroidManager> androidManagerProvider,
	                                                     Provider<AnalyticsManager> analyticsManagerProvider,
	                                                     Provider<RootCoordinator> rootCoordinatorProvider) {
		this.module = module;
		this.windManagerProvider = windManagerProvider;
		this.androidManagerProvider = androidManagerProvider;
		this.analyticsManagerProvider = analyticsManagerProvider;
		this.rootCoordinatorProvider = rootCoordinatorProvider;
	}

	@Override
	public NewsViewModelFactory get() {
		// checkNotNull throws NullPointerException with this message if the module method returns
		// null, so a null is not handed on to injection.
		return Preconditions.checkNotNull(
				module.provideNewsViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(),
						analyticsManagerProvider.get(), rootCoordinatorProvider.get()), "Cannot return null " +
						"from a non-@Nullable @Provides method");
	}

	public static NewsModule_ProvideNewsViewModelFactoryFactory create(NewsModule module,
	                                                   Provider<ValvoNixManager> windManagerProvider,
	                                                   Provider<AndroidManager> androidManagerProvider,
	                                                   Provider<AnalyticsManager> analyticsManagerProvider,
	                                                   Provider<RootCoordinator> rootCoordinatorProvider) {
		return new NewsModule_ProvideNewsViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
	}

	/**
	 * Proxies {@link NewsModule#provideNewsViewModelFactory(ValvoNixManager, AndroidManager, AnalyticsManager,
	 * RootCoordinator)
	 * provideNewsViewModelFactory}.
	 */
	public static NewsViewModelFactory proxyProvideNewsViewModelFactory(NewsModule instance,
	                                                                    ValvoNixManager windManager,
	                                                                    AndroidManager androidManager,
	                                                                    AnalyticsManager analyticsManager,
	                                                                    RootCoordinator rootCoordinator) {
		// Same null check as get, but with the values passed in directly, so no provider lookup
		// takes place.
		return Preconditions.checkNotNull(instance.provideNewsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides " +
				"method");
	}
}
