/*
 * Holds the parameters for opening a chatbot flow (an address, two flags and three optional texts)
 * and lets them travel between Android components as a Parcelable. The constructors fill
 * progressively more fields, and the remaining fields keep their defaults. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order, or values land in the wrong
 * fields when the object is rebuilt.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.arch.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class ChatBotFlowParam implements Parcelable {

    private String mAddress;

    /**
     * Stays false whenever a constructor without a rating argument is used.
     */
    private boolean mIsRatingFlow = false;

    /**
     * Set only by the three-argument and six-argument constructors; false otherwise.
     */
    private boolean mStayInChatList = false;

    private String mChatMessageText;
    private String mIntentWatson;
    private String mContextualMessage;


    /**
     * Shortest form: both flags false and all three texts null.
     */
    public ChatBotFlowParam(@Nullable String pAddress){
        this.mAddress = pAddress;
    }
    public ChatBotFlowParam(@Nullable String pAddress, @Nullable boolean pIsRatingFlow){
        this.mAddress = pAddress;
        this.mIsRatingFlow = pIsRatingFlow;
    }
    public ChatBotFlowParam(@Nullable String pAddress, @Nullable boolean pIsRatingFlow, @Nullable boolean pStayInChatList){
        this.mAddress = pAddress;
        this.mIsRatingFlow = pIsRatingFlow;
        this.mStayInChatList = pStayInChatList;
    }
    /**
     * Only constructor that sets the three text fields; with the shorter ones they stay null until
     * setChatMessageText or unparceling fills them.
     */
    public ChatBotFlowParam(@Nullable String pAddress, @Nullable boolean pIsRatingFlow, @Nullable boolean pStayInChatList,
                            @Nullable String pChatMessage, @Nullable String pIntentWatson, @Nullable String pContextualMessage){
        this.mAddress = pAddress;
        this.mIsRatingFlow = pIsRatingFlow;
        this.mStayInChatList = pStayInChatList;
        this.mChatMessageText = pChatMessage;
        this.mIntentWatson = pIntentWatson;
        this.mContextualMessage = pContextualMessage;
    }

    public String getAddress() {
        return mAddress;
    }

    public boolean isRatingFlow(){
        return mIsRatingFlow;
    }
    public boolean isStayInChatList(){
        return mStayInChatList;
    }

    public String getChatMessageText() {
        return mChatMessageText;
    }

    public String getIntentWatson() {
        return mIntentWatson;
    }

    /**
     * The only setter, so the message text is the one field that can change after construction.
     */
    public void setChatMessageText(String mChatMessageText) {
        this.mChatMessageText = mChatMessageText;
    }
    public String getContextualMessage() {
        return mContextualMessage;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one string, two booleans, then three
     * strings. Parcel.readBoolean and writeBoolean exist only from API level 29.
     */
    protected ChatBotFlowParam(Parcel in) {
        mAddress = in.readString();
        mIsRatingFlow = in.readBoolean();
        mStayInChatList = in.readBoolean();
        mChatMessageText = in.readString();
        mIntentWatson = in.readString();
        mContextualMessage = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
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

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout; a new field has to be appended here and read at the
        // same position in the Parcel constructor.
        dest.writeString(mAddress);
        dest.writeBoolean(mIsRatingFlow);
        dest.writeBoolean(mStayInChatList);
        dest.writeString(mChatMessageText);
        dest.writeString(mIntentWatson);
        dest.writeString(mContextualMessage);

    }
}
