/*
 * Hands ViewModelProvider one shared ChatBotViewModel built from the three injected dependencies.
 * The first create call builds the view model and caches it in the factory, and every later call
 * returns that same object, so all owners using one factory instance share one view model.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class ChatBotViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    private ChatBotViewModel mViewModel;

    @Inject
    public ChatBotViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts ChatBotViewModel or any of its supertypes, such as ViewModel itself; any other
        // class, including a subclass of ChatBotViewModel, is rejected.
        if (!modelClass.isAssignableFrom(ChatBotViewModel.class))
            throw new IllegalStateException("modelClass is not assignable from");

        if (mViewModel == null)
            mViewModel = new ChatBotViewModel(mWindManager,mAnalyticsManager, mRootCoordinator);

        return (T) mViewModel;
    }
}
