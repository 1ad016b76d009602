/*
 * Builds SettingsCoordinator instances for Dagger. Each get() pulls a navigator from the provider
 * and passes it to newInstance, which calls the injecting constructor. create only wraps the
 * provider.
 */
package app.settings2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsCoordinatorFactory implements Factory<SettingsCoordinator> {

    public final Provider<SettingsNavigator> navigatorProvider;

    public SettingsCoordinatorFactory(Provider<SettingsNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static SettingsCoordinatorFactory create(
            Provider<SettingsNavigator> navigatorProvider) {
        return new SettingsCoordinatorFactory(navigatorProvider);
    }

    public static SettingsCoordinator newInstance(SettingsNavigator navigator) {
        return new SettingsCoordinator(navigator);
    }

    @Override
    public SettingsCoordinator get() {
        // The provider is queried again per call, so navigator sharing follows the provider's
        // scope.
        return newInstance(navigatorProvider.get());
    }
}
