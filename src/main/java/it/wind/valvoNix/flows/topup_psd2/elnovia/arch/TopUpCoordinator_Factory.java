/*
 * Dagger factory for TopUpCoordinator: get() builds a new coordinator on each call around whatever
 * navigator the provider returns, while newTopUpCoordinator takes a navigator directly and skips
 * the provider.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopUpCoordinator_Factory implements Factory<TopUpCoordinator> {
    private final Provider<TopUpNavigator> navigatorProvider;

    public TopUpCoordinator_Factory(Provider<TopUpNavigator> provider) {
        this.navigatorProvider = provider;
    }

    public static TopUpCoordinator_Factory create(Provider<TopUpNavigator> provider) {
        return new TopUpCoordinator_Factory(provider);
    }

    public static TopUpCoordinator newTopUpCoordinator(TopUpNavigator topUpNavigator) {
        return new TopUpCoordinator(topUpNavigator);
    }

    @Override // javax.inject.Provider
    public TopUpCoordinator get() {
        return new TopUpCoordinator(this.navigatorProvider.get());
    }
}
