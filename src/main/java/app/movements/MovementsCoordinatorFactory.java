/*
 * Builds MovementsCoordinator instances for Dagger. Each get() pulls a navigator from the provider
 * and passes it to newInstance, which calls the injecting constructor. create only wraps the
 * provider, so nothing is resolved until get() runs.
 */
package app.movements;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MovementsCoordinatorFactory implements Factory<MovementsCoordinator> {

    public final Provider<MovementsNavigator> navigatorProvider;

    public MovementsCoordinatorFactory(Provider<MovementsNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MovementsCoordinatorFactory create(
            Provider<MovementsNavigator> navigatorProvider) {
        return new MovementsCoordinatorFactory(navigatorProvider);
    }

    public static MovementsCoordinator newInstance(MovementsNavigator navigator) {
        return new MovementsCoordinator(navigator);
    }

    @Override
    public MovementsCoordinator get() {
        // The provider is asked again on every call, so whether coordinators share a navigator
        // depends on how that provider is scoped.
        return newInstance(navigatorProvider.get());
    }
}
