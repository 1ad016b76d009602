/*
 * Supplies ProfileCoordinator objects. get asks the navigator provider for a ProfileNavigator and
 * wraps it in a new coordinator on each call, while newProfileCoordinator does the same with a
 * navigator already in hand.
 */
package it.wind.valvoNix.flows.profile.profileflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory del coordinator del profilo
 */
public final class ProfileCoordinator_Factory implements Factory<ProfileCoordinator> {

    private final Provider<ProfileNavigator> navigatorProvider;

    public ProfileCoordinator_Factory(Provider<ProfileNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static ProfileCoordinator_Factory create(Provider<ProfileNavigator> navigatorProvider) {
        return new ProfileCoordinator_Factory(navigatorProvider);
    }

    public static ProfileCoordinator newProfileCoordinator(ProfileNavigator profileNavigator) {
        return new ProfileCoordinator(profileNavigator);
    }

    @Override
    public ProfileCoordinator get() {
        // Nothing is cached here; two coordinators share a navigator only if the provider returns
        // the same one.
        return new ProfileCoordinator(navigatorProvider.get());
    }

}
