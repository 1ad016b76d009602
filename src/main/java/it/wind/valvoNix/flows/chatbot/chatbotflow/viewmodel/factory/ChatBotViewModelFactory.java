/*
 * Supplies the chat bot view model to the lifecycle provider from three injected dependencies. It
 * builds the view model on the first create call and returns that same instance on every later
 * call.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class ChatBotViewModelFactory implements ViewModelProvider.Factory
{
    /**
     * Cached after the first create, so every later request, from any owner, gets this one
     * instance.
     */
    private ChatBotViewModel    mViewModel;
    private WindManager         mWindManager;
    private RootCoordinator     mRootCoordinator;
    private AnalyticsManager    mAnalyticsManager;


    @Inject
    public ChatBotViewModelFactory( @NonNull WindManager windManager,
                                    @NonNull AnalyticsManager analyticsManager,
                                    @NonNull RootCoordinator rootCoordinator)
    {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
    {
        // Accepts ChatBotViewModel itself or any of its supertypes, such as ViewModel; any other
        // class throws.
        if (!modelClass.isAssignableFrom(ChatBotViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }

        if (mViewModel == null) {
            mViewModel = new ChatBotViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
        }

        // Unchecked cast, which holds because the check above ensures T is ChatBotViewModel or a
        // supertype of it.
        return (T) mViewModel;
    }
}
