/*
 * Dagger module that binds one DashboardViewModelFactory per chat-list scope, built from the
 * dashboard store, analytics handler and root coordinator.
 */
package app.chatlist;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard4.DashboardViewModelFactory;

import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatListModule {
    /**
     * Instance method, so Dagger needs a ChatListModule object to call it.
     */
    @Provides
    @ChatListFlowScope
    public DashboardViewModelFactory provideViewModelFactory(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        return new DashboardViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
