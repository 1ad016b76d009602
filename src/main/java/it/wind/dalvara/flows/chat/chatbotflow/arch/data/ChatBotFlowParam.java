/*
 * Carries the settings for opening a chatbot flow: an address, two flags, optional message text,
 * intent and contextual message, and the menu origin. It moves them between components through
 * Android's Parcel. Each constructor sets only the fields it takes, and the rest keep null or
 * false. writeToParcel and the Parcel constructor must handle the same seven values in the same
 * order, because a Parcel stores no field names.
 */
package it.wind.dalvara.flows.chat.chatbotflow.arch.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import chat.MenuType;

public class ChatBotFlowParam implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so swapping any two reads
     * would put values into the wrong fields. readBoolean requires API level 29 or later.
     */
    public ChatBotFlowParam(Parcel in) {
        address = in.readString();
        ratingFlow = in.readBoolean();
        stayInChatList = in.readBoolean();
        chatMessageText = in.readString();
        intentWatson = in.readString();
        contextualMessage = in.readString();
        String originName = in.readString();
        // The origin travels as its enum constant name, and null means no origin. valueOf throws
        // IllegalArgumentException if the written name matches no MenuType constant.
        origin = originName != null ? MenuType.valueOf(originName) : null;
    }

    /**
     * Parcelable requires this creator so the system can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ChatBotFlowParam> CREATOR = new Creator<ChatBotFlowParam>() {
        @Override
        public ChatBotFlowParam createFromParcel(Parcel in) {
            return new ChatBotFlowParam(in);
        }

        @Override
        public ChatBotFlowParam[] newArray(int size) {
            return new ChatBotFlowParam[size];
        }
    };

    public String getChatMessageText() {
        return chatMessageText;
    }

    public void setChatMessageText(String chatMessageText) {
        this.chatMessageText = chatMessageText;
    }

    public String getIntentWatson() {
        return intentWatson;
    }

    public String getContextualMessage() {
        return contextualMessage;
    }

    public String chatMessageText;
    public String intentWatson;
    public String contextualMessage;

    public MenuType origin;
    public String address;
    /**
     * Both flags stay false for any constructor that does not set them.
     */
    public boolean ratingFlow = false;
    public boolean stayInChatList = false;

    public ChatBotFlowParam(@Nullable String address) {
        this.address = address;
    }

    public ChatBotFlowParam(@Nullable String address, @Nullable boolean ratingFlow) {
        this.address = address;
        this.ratingFlow = ratingFlow;
    }

    public ChatBotFlowParam(@Nullable String address, @Nullable boolean ratingFlow, @Nullable boolean stayInChatList) {
        this.address = address;
        this.ratingFlow = ratingFlow;
        this.stayInChatList = stayInChatList;
    }

    /**
     * This is the only constructor that sets all seven fields.
     */
    public ChatBotFlowParam(@Nullable String address, @Nullable boolean ratingFlow, @Nullable boolean stayInChatList, @Nullable String chatMessageText, @Nullable String intentWatson, @Nullable String contextualMessage, MenuType menuType) {
        this.address = address;
        this.ratingFlow = ratingFlow;
        this.stayInChatList = stayInChatList;
        this.chatMessageText = chatMessageText;
        this.intentWatson = intentWatson;
        this.contextualMessage = contextualMessage;
        this.origin = menuType;
    }

    public ChatBotFlowParam(@Nullable final String address, final MenuType origin) {
        this.address = address;
        this.origin = origin;
    }

    public ChatBotFlowParam(@Nullable final MenuType origin) {
        this.origin = origin;
    }

    public String getAddress() {
        return address;
    }

    public boolean isRatingFlow() {
        return ratingFlow;
    }

    public boolean isStayInChatList() {
        return stayInChatList;
    }

    @Nullable
    public MenuType getOrigin() {
        return origin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeBoolean(ratingFlow);
        dest.writeBoolean(stayInChatList);
        dest.writeString(chatMessageText);
        dest.writeString(intentWatson);
        dest.writeString(contextualMessage);
        // Writes the enum's name rather than the enum itself, to match the valueOf lookup in the
        // Parcel constructor. A null origin is written as a null string.
        dest.writeString(origin != null ? origin.name() : null);
    }
}
