/*
 * Dagger factory for DashboardStore: get takes the MainView from its provider and returns it
 * through AppModule.provideWindBridge. That method casts rather than creates, so the result is the
 * very object the MainView binding supplied.
 */
package app.injection;

import app.dashboard.state.DashboardStore;
import app.repository.MainView;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProvideWindBridgeFactory implements Factory<DashboardStore> {
    public final Provider<MainView> windManagerProvider;

    public ProvideWindBridgeFactory(Provider<MainView> provider) {
        this.windManagerProvider = provider;
    }

    public static ProvideWindBridgeFactory create(Provider<MainView> provider) {
        return new ProvideWindBridgeFactory(provider);
    }

    public static DashboardStore provideWindBridge(MainView mainView) {
        // Fails here with ClassCastException if the MainView does not implement DashboardStore, or
        // throws on a null result.
        return Preconditions.checkNotNullFromProvides(AppModule.provideWindBridge(mainView));
    }

    @Override
    public DashboardStore get() {
        return provideWindBridge(this.windManagerProvider.get());
    }
}
