package navigation2;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class NavigatorViewModelFactory implements h_2<NavigatorViewModel> {
    public final Provider<FlowNavigator> navigatorProvider;

    public NavigatorViewModelFactory(Provider<FlowNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Asks the provider on every get, so each call builds a new NavigatorViewModel. Whether the
     * navigator is shared depends on the provider.
     */
    @Override
    public NavigatorViewModel get() {
        return newInstance(navigatorProvider.get());
    }

    public static NavigatorViewModelFactory create(Provider<FlowNavigator> navigatorProvider) {
        return new NavigatorViewModelFactory(navigatorProvider);
    }

    /**
     * Builds directly from an already resolved navigator, without a provider.
     */
    public static NavigatorViewModel newInstance(FlowNavigator navigator) {
        return new NavigatorViewModel(navigator);
    }
}
