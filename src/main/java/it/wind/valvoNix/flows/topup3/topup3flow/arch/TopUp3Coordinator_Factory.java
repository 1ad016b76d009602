/*
 * Creates TopUp3Coordinator instances for the dependency-injection container. Each get call asks
 * the provider for a TopUp3Navigator and passes it to the constructor, so every get returns a new
 * coordinator.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopUp3Coordinator_Factory implements Factory<TopUp3Coordinator> {
    private final Provider<TopUp3Navigator> navigatorProvider;

    public TopUp3Coordinator_Factory(Provider<TopUp3Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public TopUp3Coordinator get() {
        return newTopUp3Coordinator(navigatorProvider.get());
    }

    public static TopUp3Coordinator_Factory create(Provider<TopUp3Navigator> navigatorProvider) {
        return new TopUp3Coordinator_Factory(navigatorProvider);
    }

    /**
     * Static path for callers that already hold a navigator and need no provider.
     */
    public static TopUp3Coordinator newTopUp3Coordinator(TopUp3Navigator navigator) {
        return new TopUp3Coordinator(navigator);
    }
}
