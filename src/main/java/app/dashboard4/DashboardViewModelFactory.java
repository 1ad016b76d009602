package app.dashboard4;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import chatlist.ChatListViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * The chat list's view model factory (the chat list module provides it to the chat list activity
 * and fragment): one ChatListViewModel a factory, built from the store, analytics and the root
 * coordinator, so the activity and its fragment share it.
 */
public class DashboardViewModelFactory implements ViewModelProvider.Factory {

    private final DashboardStore windManager;
    private final AnalyticsHandler analyticsManager;
    private final RootCoordinator rootCoordinator;
    private ChatListViewModel chatListViewModel;

    public DashboardViewModelFactory(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.analyticsManager = analyticsManager;
        this.rootCoordinator = rootCoordinator;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (!modelClass.isAssignableFrom(ChatListViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }
        if (chatListViewModel == null) {
            chatListViewModel = new ChatListViewModel(windManager, analyticsManager, rootCoordinator);
        }
        return (T) chatListViewModel;
    }
}
