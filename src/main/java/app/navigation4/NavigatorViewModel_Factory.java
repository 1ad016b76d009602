/*
 * Dagger factory for NavigatorViewModel. get() asks the provider for a ScreenNavigator and passes
 * it to newInstance, which calls the @Inject constructor. No caching happens here, so each get()
 * returns a new view model around whatever navigator the provider yields.
 */
package app.navigation4;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NavigatorViewModel_Factory implements Factory<NavigatorViewModel> {
    public final Provider<ScreenNavigator> navigatorProvider;

    public NavigatorViewModel_Factory(Provider<ScreenNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static NavigatorViewModel_Factory create(Provider<ScreenNavigator> navigatorProvider) {
        return new NavigatorViewModel_Factory(navigatorProvider);
    }

    public static NavigatorViewModel newInstance(ScreenNavigator navigator) {
        return new NavigatorViewModel(navigator);
    }

    @Override
    public NavigatorViewModel get() {
        return newInstance(navigatorProvider.get());
    }
}
