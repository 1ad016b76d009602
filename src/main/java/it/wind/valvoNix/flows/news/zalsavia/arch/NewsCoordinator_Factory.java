/*
 * Supplies NewsCoordinator to Dagger: get resolves the navigator provider and wraps it in a new
 * coordinator on every call, while the static helpers build this factory or a coordinator directly
 * from a navigator.
 */
package it.wind.valvoNix.flows.news.zalsavia.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsCoordinator_Factory implements Factory<NewsCoordinator> {
	private final Provider<NewsNavigator> navigatorProvider;

	public NewsCoordinator_Factory(Provider<NewsNavigator> navigatorProvider) {
		this.navigatorProvider = navigatorProvider;
	}

	@Override
	public NewsCoordinator get() {
		return new NewsCoordinator(navigatorProvider.get());
	}

	public static NewsCoordinator_Factory create(Provider<NewsNavigator> navigatorProvider) {
		return new NewsCoordinator_Factory(navigatorProvider);
	}

	public static NewsCoordinator newNewsCoordinator(NewsNavigator navigator) {
		return new NewsCoordinator(navigator);
	}
}
