/*
 * Builds the chat list view model for the lifecycle provider from three injected dependencies. It
 * creates the model on the first matching request and hands back that same instance on every later
 * request to this factory object.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.ChatListViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

/**
 * The type Chat list view model factory.
 */
public class ChatListViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Holds the instance built by the first matching create call. It stays null until then and is
     * never cleared, so it lives as long as this factory.
     */
    private ChatListViewModel mViewModel;

    /**
     * Instantiates a new Chat list view model factory.
     *
     * @param windManager the wind manager
     * @param analyticsManager the analytics manager
     * @param rootCoordinator the root coordinator
     */
    @Inject
    public ChatListViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }


    /**
     * Rejects every class except ChatListViewModel and its supertypes. Repeated calls for an
     * accepted class get the cached object, not a fresh one.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when the requested class is ChatListViewModel itself or one of its supertypes,
        // such as ViewModel. A request for a subclass of ChatListViewModel fails this check.
        if (modelClass.isAssignableFrom(ChatListViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new ChatListViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }
            // The unchecked cast holds because the check above guarantees T is ChatListViewModel
            // or a supertype of it.
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
