/*
 * Opens WindyChatActivity from the activity the base navigator currently holds, unless that
 * activity is already part of the chat bot flow.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.arch;

import android.app.Activity;
import android.content.Intent;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.chatbot.chatbotflow.view.WindyChatActivity;

/**
 * Navigator for Chat Bot flow. WindyChatActivity is the entry point.
 */
public class ChatBotNavigator extends BaseNavigator {

    @Override
    public void startFlow() {
        Activity activity = getActivity();
        // Skipped when the current activity implements IChatBotFlow, so the chat is not opened
        // from within itself.
        if (!(activity instanceof IChatBotFlow)) {
            Intent chatbotIntent = new Intent(activity, WindyChatActivity.class);
            // If WindyChatActivity is already in the task, the activities above it are closed and
            // it is brought forward rather than duplicated.
            chatbotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(chatbotIntent);
        }
    }
}
