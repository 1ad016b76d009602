/*
 * Dagger factory that builds a new NavigatorViewModel on each get call, using whatever
 * FlowNavigator its provider yields at that moment. create wraps a provider in a factory, and
 * newInstance is the static construction step that get delegates to.
 */
package navigation2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NavigatorViewModelFactory implements Factory<NavigatorViewModel> {
    public final Provider<FlowNavigator> navigatorProvider;

    public NavigatorViewModelFactory(Provider<FlowNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public NavigatorViewModel get() {
        // The navigator is fetched on every call, not cached in this factory.
        return newInstance(navigatorProvider.get());
    }

    public static NavigatorViewModelFactory create(Provider<FlowNavigator> navigatorProvider) {
        return new NavigatorViewModelFactory(navigatorProvider);
    }

    public static NavigatorViewModel newInstance(FlowNavigator navigator) {
        return new NavigatorViewModel(navigator);
    }
}
