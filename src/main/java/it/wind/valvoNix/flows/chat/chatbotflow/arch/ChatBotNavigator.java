package it.wind.valvoNix.flows.chat.chatbotflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;

import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity;

public class ChatBotNavigator extends BaseNavigator {

    @Override
    public void startFlow(@NonNull FlowParam param) {
        // A null param, despite @NonNull, opens the chat with no address, both flags false and no
        // messages.
        if (param == null) {
            startChatBot(null, false, false, null, null, null);
        } else if (param.getParam() instanceof ChatBotFlowParam) {
            ChatBotFlowParam chatBotFlowParam = (ChatBotFlowParam) param.getParam();
            startChatBot(chatBotFlowParam.getAddress(), chatBotFlowParam.isRatingFlow(), chatBotFlowParam.isStayInChatList(),
                    chatBotFlowParam.getChatMessageText(), chatBotFlowParam.getIntentWatson(), chatBotFlowParam.getContextualMessage());
        } else {
            // Payloads other than ChatBotFlowParam are ignored and fall back to the same default
            // start.
            startChatBot(null, false, false, null, null, null);
        }
    }

    @Override
    public void startFlow() {
        startChatBot(null, false, false, null, null, null);
    }

    /**
     * Open the chat bot flow.
     *
     * @param address            chat address
     * @param isRatingFlow       flag that says whether this is a rating flow
     * @param isStayInChatList   flag that says whether to stay in the chat list
     * @param chatMessageText    the chat message text
     * @param intentWatson       the Watson intent name
     * @param contextualMessage  the contextual message
     */
    private void startChatBot(String address, boolean isRatingFlow, boolean isStayInChatList, String chatMessageText,
                              String intentWatson, String contextualMessage) {
        // getActivity() must be non-null here, or this throws NullPointerException.
        Intent intent = new Intent(getActivity(), WindyChatActivity.class);
        intent.putExtra(BaseChatFragment.ADDRESS_PARAM, address);
        // These extra keys are plain strings that the receiving activity must read with the same
        // spelling. Null strings are still put, so the keys are present with null values.
        intent.putExtra("IS_RATING_PARAM", isRatingFlow);
        intent.putExtra("STAY_IN_CHAT_LIST", isStayInChatList);
        intent.putExtra("CHAT_MESSAGE", chatMessageText);
        intent.putExtra("INTENT_WATSON", intentWatson);
        intent.putExtra("CONTEXTUAL_MESSAGE", contextualMessage);
        getActivity().startActivity(intent);
    }
}
