/*
 * Starts ChatListActivity, either bare or with chat bot extras taken from a ChatBotFlowParam.
 * startFlow with a param routes by the param's payload type into startChatBot, which copies
 * address, rating flag, stay-in-list flag and message text into the intent.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;

import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity;

public class ChatListNavigator extends BaseNavigator {

    private void startChatBot(String address, boolean isRatingFlow, boolean stayInChatList,String text) {
        Intent intent = new Intent(getActivity(),ChatListActivity.class);
        intent.putExtra(BaseChatFragment.ADDRESS_PARAM,address);
        intent.putExtra("IS_RATING_PARAM",isRatingFlow);
        intent.putExtra("STAY_IN_CHAT_LIST",stayInChatList);
        intent.putExtra("CHAT_MESSAGE",text);
        getActivity().startActivity(intent);
    }

    @Override
    public void startFlow() {
        // The bare start happens only when isMain is true; otherwise nothing is launched.
        if (isMain()){
            Intent intent = new Intent(getActivity(),ChatListActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        // A null param falls back to the bare start, along with its isMain check.
        if (param ==null){
            startFlow();
        }else {
            if (param.getParam() instanceof ChatBotFlowParam){
                ChatBotFlowParam chatBotParam = (ChatBotFlowParam) param.getParam();
                startChatBot(chatBotParam.getAddress(), chatBotParam.isRatingFlow(),chatBotParam.isStayInChatList(),chatBotParam.getChatMessageText());
            }else {
                // Any other payload still opens the chat list, with a null address, both flags
                // false and empty text, and without the isMain check.
                startChatBot(null, false,false,"");
            }
        }
    }
}
