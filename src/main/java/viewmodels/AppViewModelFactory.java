/*
 * ViewModelProvider.Factory that can build only ChatBotViewModel, from the store, analytics
 * handler and root coordinator passed to its constructor. The built model is kept in a field, so
 * every create call on this factory returns that same instance.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatBotViewModel;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics2.AnalyticsHandler;

import javax.inject.Inject;

public class AppViewModelFactory implements ViewModelProvider.Factory {
    public DashboardStore windManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;

    public ChatBotViewModel viewModel;

    @Inject
    public AppViewModelFactory(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts ChatBotViewModel or any of its supertypes, so
        // create(ViewModel.class) also returns the chat bot model.
        if (modelClass.isAssignableFrom(ChatBotViewModel.class)) {
            if (viewModel == null)
                viewModel = new ChatBotViewModel(windManager, analyticsManager, rootCoordinator);
            return (T ) viewModel;
        }
        // Any other class, such as an unrelated ViewModel subclass, ends in IllegalStateException.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
