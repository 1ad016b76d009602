package app.chatlist;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import app.root.RootCoordinator;
import app.dashboard4.DashboardViewModelFactory;

import analytics2.AnalyticsHandler;

import e4.h_2;
import e4.i_2;

@h_2
public class ChatListModule {
    /**
     * An instance method rather than static, so a ChatListModule instance must exist for it to be
     * called. Being scoped, it yields one factory per component.
     */
    @i_2
    @ChatListFlowScope
    public DashboardViewModelFactory provideViewModelFactory(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        return new DashboardViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
