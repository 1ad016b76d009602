/*
 * Hosts a chat screen inside WindyChatActivity: it appends its own input panel to the base chat
 * view, keeps the chat hidden until an authorization token arrives, then sends text,
 * dynamic-choice, date, notice and file messages over mChannel. The messages built here carry a
 * payload from loadDataPayload. Each incoming message and each list refresh runs
 * checkInputSelectionMode, which can open a date picker for a pending input interaction. Incoming
 * messages also run checkConversationType, which shows or hides the close, attachment and input
 * views. Global event listeners live from onAttach to onDetach and the channel listener from
 * onViewCreated to onDestroyView. Picked files go through onActivityResult, which copies them
 * locally before createAndSendFileMessage sends them.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.model2.Line;
import it.midetra.chat.eime.domain.DynamicSelection;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.ResendListener;
import it.midetra.talk.eime.core.domain.UploadFileConfiguration;
import it.midetra.talk.eime.core.domain.center.ChannelsCenterMessagingImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.EventsDispatcherListener;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.CalendarUtils;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.storage.DirectoryManager;
import it.midetra.talk.eime.core.foundations.storage.Storage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDateMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelFileMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicInteraction;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicLayout;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicOptions;
import it.midetra.talk.eime.core.modules.generic.messages.SelectionMode;
import it.midetra.talk.eime.core.modules.generic.messages.Type;
import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.helpers.AttachModel;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelDynamicMessageDecorator;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;
import it.wind.valvoNix.R;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.eime.EimeManager;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.os.KeyboardHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Extends the base chat fragment with payload-bearing sends, attachment and date-picker handling,
 * and conversation close or archive actions; the TextWatcher role only delegates to the base
 * class.
 */
public class WindyChatFragment extends BaseChatFragment implements TextWatcher {


    /* Extras */
    public static final String CONTEXTUAL_MESSAGE = "CONTEXTUAL_MESSAGE";
    /**
     * Argument keys read back in onCreateView; newInstance stores the rating flag under a literal
     * key instead of a constant.
     */
    private static final String MSISDN_PARAM = "MSISDN_PARAM";
    private static final String STACK_PARAM = "STACK_PARAM";
    private static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    /**
     * Event name used both to register and to unregister clickUrlEventsDispatcherListener, so both
     * calls must keep using this same constant.
     */
    private static final String CLICK_URL_CHAT_MESSAGE = "CLICK_URL_CHAT_MESSAGE";
    private static final String INTENT_WATSON = "INTENT_WATSON";

    /* Attachments */
    private static final int DOC_REQUEST_CODE = 532;
    /**
     * Request codes that let onActivityResult tell a document pick from a gallery pick; each must
     * stay distinct from the other.
     */
    private static final int PIC_REQUEST_CODE = 533;

    @Inject
    public ChatBotViewModelFactory mViewModelFactory;
    private ChatBotViewModel mViewModel;
    /**
     * Latest value emitted by the authorization observer in initEIMe; loadDataPayload falls back
     * to it when the view model returns no hashed value.
     */
    private String mCurrentToken;
    static final String TAG = WindyChatFragment.class.getSimpleName();
    /**
     * Set from arguments; when true and the channel is closed, checkSendRatingChatNotice posts a
     * notice once a token arrives.
     */
    private boolean mIsRatingFlow = false;
    private String mMsisdn;
    private String mStack;
    private String mChatMessageText;
    private String mIntentWatson;
    private String mContextualMessage;
    /**
     * Input panel inflated from fragment_chat_bot and added under mView; several handlers hide it
     * to block typing and show it again when the conversation reopens.
     */
    private View mParentView;
    private ChatLoadingEvent mChatLoadingEvent;
    /**
     * Payment-method value sent for lines that are not mobile, as chosen in getLineType.
     */
    private static final String INFOSTRADA = "FISSO";

    /**
     * Handles a choice made on a dynamic message: it builds a ChannelDynamicMessage from the
     * selection's messages and commands, adds the payload and action, sends it, and shows it in
     * the list at once through the adapter.
     */
    private EventsDispatcherListener eventsDispatcherListener = new EventsDispatcherListener() {
        @Override
        public void onEvent(String event, Object data) {
            // The same listener object is registered for one event only, but the name check still
            // guards against any other event reaching it.
            if (event.equals(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION)) {
                final DynamicSelection dynamicData = (DynamicSelection) data;
                // A selection without channel messages sends nothing.
                if (dynamicData.getChannelMessages() != null) {
                    ChannelMessage messageToSend = new ChannelDynamicMessage(dynamicData.getChannelMessages(), dynamicData.getCommands());
                    messageToSend.setDataPayload(loadDataPayload(mMsisdn, mStack, mIntentWatson));
                    messageToSend.setAction(dynamicData.getAction());
                    messageToSend.setCanSendPush(false);
                    mChannel.getChannelMessaging().sendMessage(messageToSend, null);
                    if (mChatAdapter != null) {
                        mChatAdapter.addOrUpdateStatusMessage(messageToSend);
                    }
                }
            }
        }
    };

    /**
     * Handles a link tapped in a chat message. Web addresses open in an external viewer, and any
     * other text is treated as an in-app deep link, which closes the chat. The listener ignores
     * non-string data and does nothing while the activity is absent or finishing.
     */
    private EventsDispatcherListener clickUrlEventsDispatcherListener = ((event, data) -> {
        if (data instanceof String && getActivity() != null && !getActivity().isFinishing()) {
            String text = (String) data;
            ChatBotViewModel chatBotViewModel = mViewModel;
            // Every tap is tracked before the branch, so web links and deep links are both
            // counted.
            chatBotViewModel.trackChatBotDeepLink(text);
            if (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("www")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text.startsWith("www") ? "http://" + text : text));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    // A missing handler or a bad address is only logged; the chat stays open.
                    Log.e("Exception", e.getMessage());
                }
            } else {
                // close the chat and let the app open the deep link route.
                DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(text, mViewModel.getWindManager());

                // The route is stored on the view model before the activity closes, so it remains
                // available after the chat is gone.
                mViewModel.setIntentRoute(deepLinkQueryFlowParam.getIntentRoute());

                Activity activity = getActivity();
                // Inside WindyChatActivity the chat closes through its own closeChat(false); any
                // other host is simply finished.
                if (activity instanceof WindyChatActivity) {
                    ((WindyChatActivity) activity).closeChat(false);
                } else {
                    activity.finish();
                }
            }
        }
    });

    /**
     * Receives a ready-built date message for the input-date event, adds the payload and sends it;
     * it casts the data without checking its type, so only ChannelMessage values may be dispatched
     * under that event.
     */
    private EventsDispatcherListener eventsDispatcherListenerDate = (event, data) -> {
        ChannelMessage messageToSend = (ChannelMessage) data;
        messageToSend.setCanSendPush(false);
        messageToSend.setDataPayload(loadDataPayload(mMsisdn, mStack, mIntentWatson));
        mChannel.getChannelMessaging().sendMessage(messageToSend, null);
        if (mChatAdapter != null) {
            mChatAdapter.addOrUpdateStatusMessage(messageToSend);
        }

    };

    /**
     * Variabili per Allegati
     ***/

    private ImageView mImageViewAttachment;
    /**
     * Close-conversation control; checkConversationType decides its visibility together with the
     * attachment button.
     */
    private View mConstraintLayoutCloseConversation;
    private int MAX_ATTACHMENT_COUNT = 1;
    private ArrayList<String> docPaths = new ArrayList<>();
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Listener added to the channel's messaging observable in onViewCreated; only message arrival
     * is acted on, and the sent, removed and changed callbacks do nothing.
     */
    private ChannelMessagingListener mChannelMessagingListener = new ChannelMessagingListener() {
        @Override
        public void onMessageSent(ChannelMessage message) {

        }

        @Override
        public void onMessageReceived(ChannelMessage message) {
            // Runs first so that a newly arrived dynamic input request can open its picker before
            // the visibility checks.
            checkInputSelectionMode();
            // Channels recognised by EimeHelper.isWillChannel keep a fixed layout here, so neither
            // the view refresh nor the notice handling applies to them.
            boolean isWillChannel = EimeHelper.isWillChannel(mChannel);
            if (!isWillChannel) {
                // View changes are posted to the UI thread because this callback may run on
                // another thread.
                getActivity().runOnUiThread(() -> {
                    checkConversationType();
                });
            }

            if (message instanceof ChannelNoticeMessage) {

                final ChannelNoticeMessage notice = (ChannelNoticeMessage) message;

                if (isWillChannel == false) {
                    // Specific notice codes hide the input panel and two other codes show it
                    // again; notices with any other code leave the panel as it is.
                    if (notice.getCode().equals("GENESYS#0001") ||
                            notice.getCode().equals("GENESYS#0002") ||
                            notice.getCode().equals("GENESYS#0003") ||
                            notice.getCode().equals("GENESYS#0004")) {
                        getActivity().runOnUiThread(() -> {
                            mParentView.setVisibility(View.GONE);
                        });
                    } else if (notice.getCode().equals("FOREGROUND_CONVERSATION#0001") ||
                            notice.getCode().equals("FOREGROUND_CONVERSATION#0002")) {
                        getActivity().runOnUiThread(() -> {
                            mParentView.setVisibility(View.VISIBLE);
                        });
                    }
                }
            }
        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {

        }

        @Override
        public void onMessageChanged(ChannelMessage message) {

        }
    };

    /**
     * Builds the fragment with all its launch values in the argument bundle, so they survive
     * recreation; onCreateView reads them back. The three values marked non-null are expected to
     * hold real values, while the chat message, intent and contextual message may be null or
     * empty.
     */
    @NonNull
    public static BaseChatFragment newInstance(@NonNull String address, @NonNull String msisdn,
                                               @NonNull String stack, boolean isRating, String chatBotMessage, String intentWatson,
                                               String contextualMessage) {
        BaseChatFragment fragment = new WindyChatFragment();
        Bundle args = new Bundle();
        args.putString(ADDRESS_PARAM, address);
        args.putString(MSISDN_PARAM, msisdn);
        args.putString(STACK_PARAM, stack);
        args.putBoolean("IS_RATING_PARAM", isRating);
        args.putString(CHAT_MESSAGE, chatBotMessage);
        args.putString(INTENT_WATSON, intentWatson);
        args.putString(CONTEXTUAL_MESSAGE, contextualMessage);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Requires injection before the view model lookup because the factory is an injected field. It
     * refreshes the session state from the last message date and reports unread messages for the
     * selected line.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerManager.getInstance().getChatBotFlowComponent().inject(this);

        // Any host other than WindyChatActivity throws an IllegalStateException here, which keeps
        // later casts and closeChat calls valid.
        if (!(getActivity() instanceof WindyChatActivity)) {
            throw new IllegalStateException("WindyChatFragment attach only to a ChatBotActivity");
        }

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatBotViewModel.class);

        ChannelMessage lastMessage = mChannel.getChannelMessaging().getLastMessage();
        Date sendDateChannel = null;
        if(lastMessage != null){
            sendDateChannel = lastMessage.getSendDate();
        }

        // The session date prefers the last message's send date, then its receive date. With no
        // messages at all it falls back to the current time, so checkSession always gets a
        // non-null date in that case.
        Date date = lastMessage != null ? lastMessage.getReceiveDate() : new Date();

        EimeManager.getInstance(mViewModel.getWindManager())
                .checkSession(sendDateChannel != null ? sendDateChannel : date , mChannel);

        // Item clicks and long clicks are set to do nothing, replacing any behaviour the base
        // fragment might attach.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        // Unread messages are marked "message_read" only when a line is selected; without one no
        // receipt is sent.
        List<ChannelMessage> unReadMessages = mChannel.getChannelMessaging().getUnReadMessages();
        Line selectedLine = mViewModel.getCurrentLine().getValue();
        if (selectedLine != null) {
            PushCampHelper.manageThematicChannelMessageListReceipt(unReadMessages, selectedLine.getId(), "message_read");
        }

    }

    /**
     * Reads the arguments here rather than in onCreate, so the msisdn, stack and intent fields
     * stay null until the view exists. It wires click handling to onClick, adds the input panel to
     * the base layout, hides the chat and starts authorization. The base view must be a
     * LinearLayout for the cast below.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mParentView = inflater.inflate(R.layout.fragment_chat_bot, container, false);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(MSISDN_PARAM)) {
                mMsisdn = args.getString(MSISDN_PARAM);
            }
            if (args.containsKey(STACK_PARAM)) {
                mStack = args.getString(STACK_PARAM);
            }
            if (args.containsKey("IS_RATING_PARAM")) {
                mIsRatingFlow = args.getBoolean("IS_RATING_PARAM");
            }
            if (args.containsKey(CHAT_MESSAGE)) {
                mChatMessageText = args.getString(CHAT_MESSAGE);
            }
            if (args.containsKey(INTENT_WATSON)) {
                mIntentWatson = args.getString(INTENT_WATSON);
            }
            if (args.containsKey(CONTEXTUAL_MESSAGE)) {
                mContextualMessage = args.getString(CONTEXTUAL_MESSAGE);
            }
        }

        final ImageView viewSend = (ImageView) mParentView.findViewById(R.id.view_send);
        mImageViewAttachment = (ImageView) mParentView.findViewById(R.id.wind_image_button_attachment);
        mConstraintLayoutCloseConversation = mParentView.findViewById(R.id.constraint_layout_close_conversation);

        mImageViewAttachment.setOnClickListener(this);
        mConstraintLayoutCloseConversation.setOnClickListener(this);

        viewSend.setOnClickListener(this);
        setStackFromEnd(false);

        LinearLayout ll = (LinearLayout) mView;
        ll.addView(mParentView);

        // The chat starts hidden; initEIMe shows it once a non-null token is emitted.
        evaluateChatView(false);

        // Must run after the views are bound, because its observer uses getViewLifecycleOwner and
        // touches the adapter and edit text.
        initEIMe();
        return mView;
    }

    /**
     * Registers the channel listener before the base setup, then applies the initial input mode,
     * view visibility and intent fallback. checkConversation runs after checkConversationType so
     * its visibility choice for the input panel wins.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mChannel.getChannelMessaging().getMessagingObservable().add(mChannelMessagingListener);
        super.onViewCreated(view, savedInstanceState);
        // Each list refresh checks again whether the newest message waits for an input such as a
        // date.
        getChatAdapter().setMessageListRefreshed(() -> checkInputSelectionMode());
        checkInputSelectionMode();
        checkConversationType();
        checkConversation();
        checkIntentWatson();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onViewCreated so the listener does not outlive the view it
        // updates.
        mChannel.getChannelMessaging().getMessagingObservable().remove(mChannelMessagingListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Global listeners are bound to the attach period; onDetach removes the same three
        // registrations with the same keys.
        GlobalEventsDispatcher.getInstance().registerListener(CLICK_URL_CHAT_MESSAGE, clickUrlEventsDispatcherListener);
        GlobalEventsDispatcher.getInstance().registerListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, eventsDispatcherListener);
        GlobalEventsDispatcher.getInstance().registerListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_INPUT_DATE, eventsDispatcherListenerDate);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GlobalEventsDispatcher.getInstance().unregisterListener(CLICK_URL_CHAT_MESSAGE, clickUrlEventsDispatcherListener);
        GlobalEventsDispatcher.getInstance().unregisterListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, eventsDispatcherListener);
        GlobalEventsDispatcher.getInstance().unregisterListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_INPUT_DATE, eventsDispatcherListenerDate);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    /**
     * Dispatches clicks for the send button, attachment dialog entries, the close-conversation
     * control and the attachment button; any other id goes to the base class.
     */
    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.view_send:
                Editable editable = mEditTextMessage.getText();
                // Whitespace-only input trims to empty and is not sent.
                String textSend = editable != null ? editable.toString().trim() : "";
                if (!textSend.isEmpty()) {
                    ChannelMessage messageToSend = new ChannelTextMessage(textSend, loadDataPayload(mMsisdn, mStack, mIntentWatson));
                    messageToSend.setCanSendPush(false);
                    mChannel.getChannelMessaging().sendMessage(messageToSend, null);
                    // Both tracking calls run after every non-empty send; the view model decides
                    // whether this send qualifies as a first message.
                    mViewModel.trackFirstUserMessageOfTheDaySentFromWillChat(mChannel);
                    mViewModel.trackUserSFirstMessageToWillAfterOverflow(mChannel);
                    if (mChatAdapter != null) {
                        mChatAdapter.addOrUpdateStatusMessage(messageToSend);
                        // The field is cleared and the keyboard hidden only when an adapter
                        // exists, so without one the text stays in place.
                        mEditTextMessage.setText("");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            KeyboardHelper.hideSoftKeyboard(activity);
                        }
                    }
                }
                break;
            // An entry in the attachment dialog: the dialog is dismissed first, then the entry's
            // action string is compared with localized action names to choose a document picker, a
            // gallery picker or a date picker.
            case R.id.linear_layout_container: {
                if (mDialogAttachment != null) {
                    mDialogAttachment.dismiss();
                }

                if (v.getTag() instanceof AttachModel) {

                    AttachModel attachModel = (AttachModel) v.getTag();
                    String type = attachModel.getAction();

                    String dateAttachment = getResources().getString(R.string.eime_action_date);
                    String justDocAttachment = getResources().getString(R.string.eime_action_document);
                    String photoAttachment = getResources().getString(R.string.eime_action_gallery_photo);

                    // The permission array has two slots on API 16 and above, with read storage in
                    // slot 1; write storage fills slot 0 only below API 30.
                    if (type.equals(justDocAttachment)) {
                        String[] permissions = new String[1];
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            permissions = new String[2];
                            permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        }
                        // When checkPermission returns false the click stops here and the callback
                        // opens the picker after a grant; when it returns true the picker opens at
                        // once.
                        if (!((BaseActivity) getActivity()).checkPermission(permissions, (isGranted) -> {
                            if (isGranted) {
                                chooseDocument();
                            }
                        }))
                            return;
                        chooseDocument();
                    } else if (type.equals(photoAttachment)) {
                        String[] permissions = new String[1];
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            permissions = new String[2];
                            permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        }
                        if (!((BaseActivity) getActivity()).checkPermission(permissions, (isGranted) -> {
                            if (isGranted) {
                                choosePicture();
                            }
                        }))
                            return;
                        choosePicture();
                    }else if (type.equals(dateAttachment)) {
                        Object dateType = attachModel.getData(CalendarUtils.DATE_TYPE_KEY);
                        if (dateType instanceof ChannelDateMessage.DateType) {
                            switch ((ChannelDateMessage.DateType) dateType) {
                                case DATE_RANGE:
                                    CalendarUtils.showRangePicker(CalendarUtils.RangeType.DATE, getActivity(), attachModel, onDataPickerListener
                                    );
                                    break;
                                case DATETIME_RANGE:
                                    CalendarUtils.showRangePicker(CalendarUtils.RangeType.DATETIME, getActivity(), attachModel, onDataPickerListener
                                    );
                                    break;
                                case TIME_RANGE:
                                    CalendarUtils.showRangePicker(CalendarUtils.RangeType.TIME, getActivity(), attachModel, onDataPickerListener
                                    );
                                    break;
                                case DATETIME:
                                    CalendarUtils.showDateTimePicker(getActivity(), attachModel, onDataPickerListener);

                                    break;
                                case TIME:
                                    CalendarUtils.showTimePicker(getActivity(), attachModel, onDataPickerListener);

                                    break;
                                // DATE and any other date type fall through to the plain date
                                // picker.
                                default:
                                    CalendarUtils.showDatePicker(getActivity(), attachModel, onDataPickerListener);
                                    break;

                            }
                        }
                    } else {
                        // Unrecognized action strings are left to the base fragment.
                        super.onClick(v);
                    }
                }
            }
            break;
            // Asks whether to close or archive the conversation. Both confirming choices send a
            // close notice, create a dedicated support channel and finish the activity; cancel
            // does nothing.
            case R.id.constraint_layout_close_conversation: {
                new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null,
                        getString(R.string.chat_close_conversation_title)
                )
                        .addMessage(getString(R.string.chat_close_conversation_desc))
                        .setPositiveButtonMessage(getString(R.string.chat_close))
                        .setNegativeButtonMessage(getString(R.string.chat_cancel))
                        .setNeutralButtonMessage(getString(R.string.chat_archive_conversation))
                        .setActionsOrientation(WindDialog.ActionsOrientation.HORIZONTAL)
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean k1, String k2) {
                                ((WindyChannel) mChannel).getWindyProperties().setDeleting(true);
                                AccessPoint.getDomainStorage().saveChannel(mChannel);
                                sendCloseChatNoticeMessage();
                                EIMeWrapper.getInstance().createDedicatedSupportChannel(mChannel);
                                getActivity().finish();
                            }

                            @Override
                            public void neutralClick(boolean k1, String k2) {
                                final Line selectedLine = mViewModel.getCurrentLine().getValue();
                                // Archiving needs a selected line with a non-empty id; the id is
                                // hashed with SHA-256 and Base64, and if hashing yields null
                                // nothing happens and the dialog simply closes.
                                if (selectedLine != null && !TextUtils.isEmpty(selectedLine.getId())) {
                                    String msisdnHash = Utils.transformSHA256AndBase64(selectedLine.getId());
                                    if (msisdnHash != null) {
                                        sendCloseChatNoticeMessage();
                                        EimeHelper.setArchived((WindyChannel) mChannel, msisdnHash);
                                        EIMeWrapper.getInstance().createDedicatedSupportChannel(mChannel);
                                        getActivity().finish();
                                    }
                                }

                            }

                            @Override
                            public void negativeClick(boolean k1, String k2) {

                            }
                        }).build().show((AppCompatActivity) getActivity());


            }
            break;
            case R.id.wind_image_button_attachment: {
                // Builds one dialog entry per label from three parallel resource arrays, so
                // actions and icons must have at least as many entries as labels; an icon missing
                // at that index becomes -1.
                String[] actions = getResources().getStringArray(R.array.list_attachments_actions);
                String[] labels = getResources().getStringArray(R.array.list_attachments);

                TypedArray icons = getResources().obtainTypedArray(R.array.list_attachments_icons);
                List<AttachModel> models = new ArrayList<>();
                for (int i = 0; i < labels.length; i++) {

                    String action = actions[i];
                    String label = labels[i];

                    int icon = icons.getResourceId(i, -1);
                    AttachModel attachModel = new AttachModel(icon, label, action);
                    models.add(attachModel);
                }
                // The typed array is recycled once the icon ids are copied out.
                icons.recycle();

                showEmojiKeyboard = false;
                mEditTextMessage.setSoftKeyboardVisible(false);
                mEditTextMessage.hideSoftKeyboard();


                // The dialog opens 200 ms later, after the keyboard has been asked to hide, so the
                // two do not overlap.
                new Handler().postDelayed(() -> getActivity().runOnUiThread(() -> showAttachmentDialog(models, R.color.white, R.color.black, R.color.orange, R.color.grey3, true,null)), 200);
                break;
            }
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Picker results go to CalendarUtils.sendDateMessage. A cancelled picker runs the input-mode
     * check again, so a pending date request reopens its picker.
     */
    private CalendarUtils.OnDataPickerListener onDataPickerListener = new CalendarUtils.OnDataPickerListener() {
        @Override
        public void onDateSelectedListener(Calendar calendar, ChannelDateMessage.DateType type, String action) {
            CalendarUtils.sendDateMessage(calendar, type, action);
        }

        @Override
        public void onDateCancelListener() {
            checkInputSelectionMode();
        }

        @Override
        public void onRangeDateSelectedListener(Calendar calendarStart, Calendar calendarEnd, ChannelDateMessage.DateType type, String action) {
            CalendarUtils.sendDateMessage(calendarStart, calendarEnd, type, action);
        }
    };

    /**
     * Handles picker results. Any cancelled result runs the input-mode check again. A picked
     * document or image is measured, checked against a size limit (and, for documents, an
     * extension list), copied into the FILE storage directory and then sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            checkInputSelectionMode();
        }

        if (requestCode == DOC_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {

                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    long size = 0;

                    // The name and size come from the provider's first row; with no row, the name
                    // stays empty and the size stays 0.
                    Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                    String fileName = "";

                    if (cursor != null && cursor.moveToFirst()) {

                        int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        fileName = cursor.getString(nameIndex);
                        size = cursor.getLong(sizeIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Integer division in decimal megabytes: 9,999,999 bytes gives 9 and passes,
                    // while 10,000,000 bytes gives 10 and is rejected.
                    if (size / 1000 / 1000 >= 10) {
                        Toast toast = Toast.makeText(Android.getContext(), R.string.chat_file_error_size, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    // Only a few document extensions are accepted
                    String extension = uri.getScheme().equals("content")
                            ? MimeTypeMap.getSingleton().getExtensionFromMimeType(getActivity().getContentResolver().getType(uri))
                            : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
                    // The extension must match exactly one entry in this lowercase list, so a null
                    // or differently cased extension is rejected.
                    if (!Arrays.asList(new String[]{"zip", "rar", "mp3", "pdf", "doc", "docx"}).contains(extension)) {
                        Toast toast = Toast.makeText(Android.getContext(), R.string.eime_error_unsupported_attachment, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    // Keep only the last path segment of the provider's name
                    fileName = new File(fileName).getName();
                    // Initialize the InputStream
                    String dstFolder = Storage.getDirectoryManager(DirectoryManager.Directory.FILE).getPath();
                    // Both streams are closed by try-with-resources. A same-named file in the
                    // folder is overwritten, and an empty or null stream leaves an empty file.
                    try (InputStream inStream = getActivity().getContentResolver().openInputStream(uri)) {
                        // Create the destination file
                        File file = new File(dstFolder, fileName);
                        file.createNewFile();
                        try (OutputStream outStream = new FileOutputStream(file)) {

                            if (inStream != null) {
                                byte[] buffer = new byte[4096];
                                int bytesRead;

                                while ((bytesRead = inStream.read(buffer)) > 0) {
                                    outStream.write(buffer, 0, bytesRead);
                                }
                            }
                        }
                    }
                    // Copying the file comes before the send, and the cast to int holds because
                    // anything at 10 MB or above returned earlier.
                    createAndSendFileMessage((int) size, fileName);

                } catch (Exception e) {

                    ErrorManager.exception(e);
                    UtilsApp.showToast(R.string.chat_file_error_save);

                }
            }
        } else if (requestCode == PIC_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {

            try {

                // Get the Uri of the selected file
                Uri selectedImage = data.getData();
                long size = 0;

                Cursor cursor = getActivity().getContentResolver().query(selectedImage, null, null, null, null);
                String fileName = "";
                if (cursor != null && cursor.moveToFirst()) {

                    int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    fileName = cursor.getString(nameIndex);
                    size = cursor.getLong(sizeIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (size / 1000 / 1000 >= 10) {
                    Toast toast = Toast.makeText(Android.getContext(), R.string.chat_file_error_size, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Keep only the last path segment of the provider's name
                fileName = new File(fileName).getName();
                // Initialize the InputStream
                String dstFolder = Storage.getDirectoryManager(DirectoryManager.Directory.FILE).getPath();
                try (InputStream inStream = getActivity().getContentResolver().openInputStream(selectedImage)) {
                    // Create the destination file
                    File file = new File(dstFolder, fileName);
                    file.createNewFile();
                    try (OutputStream outStream = new FileOutputStream(file)) {

                        if (inStream != null) {
                            byte[] buffer = new byte[4096];
                            int bytesRead;

                            while ((bytesRead = inStream.read(buffer)) > 0) {
                                outStream.write(buffer, 0, bytesRead);
                            }
                        }
                    }
                }
                createAndSendFileMessage((int) size, fileName);

            } catch (Exception e) {

                ErrorManager.exception(e);
                UtilsApp.showToast(R.string.chat_file_error_save);

            }

        }
    }

    /**
     * Shows or hides the whole chat view on the UI thread; nothing happens once the activity is
     * gone or finishing.
     */
    private void evaluateChatView(boolean show) {
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().runOnUiThread(() -> {
                mView.setVisibility(show ? View.VISIBLE : View.GONE);
            });
    }

    /**
     * Posts a notice reopening a closed conversation for rating, only when this launch is a rating
     * flow and the channel properties say it is closed.
     */
    private void checkSendRatingChatNotice() {
        if (mIsRatingFlow && ((WindyChannel) mChannel).getWindyProperties().isClosed()) {
            final String message = getString(R.string.chat_notice_open_for_rating);
            ChannelMessage messageToSend = new ChannelNoticeMessage(message, "GENESYS_OPEN_FOR_VOTING#0001", message, loadDataPayload(mMsisdn, mStack, mIntentWatson));
            messageToSend.setCanSendPush(false);
            mChannel.getChannelMessaging().sendMessage(messageToSend, null);
            if (mChatAdapter != null) {
                mChatAdapter.addOrUpdateStatusMessage(messageToSend);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    KeyboardHelper.hideSoftKeyboard(activity);
                }
            }
        }
    }

    /**
     * For channels other than the will channel the input panel follows the closed flag, and
     * thematic channels always hide it; the thematic rule runs last so it overrides the first.
     */
    private void checkConversation() {
        boolean isWillChannel = EimeHelper.isWillChannel(mChannel);
        boolean isThematicChannel = EimeHelper.isThematicChannel(mChannel);

        if (!isWillChannel) {
            boolean isOpen = !((WindyChannel) mChannel).getWindyProperties().isClosed();
            mParentView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }

        if (isThematicChannel){
            mParentView.setVisibility(View.GONE);
        }

    }

    /**
     * Decides whether the close and attachment controls appear. They are hidden for the will
     * channel, when the channel holds one message or none, or when the last message's payload says
     * the conversation type is "bot". Thematic channels also lose the input panel. Later rules
     * only hide, so any one of them wins over the visible case.
     */
    private void checkConversationType() {
        boolean isWillChannel = EimeHelper.isWillChannel(mChannel);
        boolean isThematicChannel = EIMeHelper.isThematicChannel(mChannel);

        String type = "";
        ChannelMessage messageFromBot = mChannel.getChannelMessaging().getLastMessage();
        AuthDataPayload payload = null;
        if (messageFromBot != null) {
            payload = (AuthDataPayload) messageFromBot.getDataPayload();
        }
        // A last message without a payload leaves the type empty, which never matches "bot".
        type = payload != null ? payload.getConversationType() : "";

        List<MessageProperties.Direction> list = new ArrayList<>();
        list.add(MessageProperties.Direction.INCOMING);
        // More than one message in the channel is taken to mean both sides have written.
        final boolean hasMessageFromBoth = mChannel.getChannelMessaging().size() > 1;

        if (isWillChannel || !hasMessageFromBoth) {
            mConstraintLayoutCloseConversation.setVisibility(View.GONE);
            mImageViewAttachment.setVisibility(View.GONE);
        } else {
            mConstraintLayoutCloseConversation.setVisibility(View.VISIBLE);
            mImageViewAttachment.setVisibility(View.VISIBLE);
        }

        if (type != null && type.equals("bot")) {
            mConstraintLayoutCloseConversation.setVisibility(View.GONE);
            mImageViewAttachment.setVisibility(View.GONE);
        }


        if(isThematicChannel){
            mConstraintLayoutCloseConversation.setVisibility(View.GONE);
            mImageViewAttachment.setVisibility(View.GONE);
            mParentView.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the input UI when the newest channel message is a dynamic message whose layout is not
     * yet submitted and asks for INPUT selection. The message must also have selected choices and
     * an interaction with a type; otherwise nothing happens.
     */
    private void checkInputSelectionMode() {

        if (mChannel != null
                && mChannel.getChannelMessaging().getLastMessage() != null
                && mChannel.getChannelMessaging().getLastMessage() instanceof ChannelDynamicMessage) {
            final ChannelDynamicMessage message = (ChannelDynamicMessage) mChannel.getChannelMessaging().getLastMessage();
            DynamicLayout layout = message.getLayout();
            if (layout != null && !layout.getSubmitted()
                    && layout.getSelectionMode() != null && layout.getSelectionMode() == SelectionMode.INPUT) {
                if (message.getSelectedChoices() != null && message.getInputData().getInteraction() != null) {
                    DynamicInteraction interaction = message.getInputData().getInteraction();
                    if (interaction.getType() != null) {
                        manageInputSelectionMode(interaction);
                    }
                }
            }
        }
    }

    /**
     * Marks the message's layout as submitted and saves the message; a null message or layout is
     * ignored.
     */
    private void setSubmitted(ChannelDynamicMessage message) {
        if (message != null && message.getLayout() != null) {
            message.getLayout().setSubmitted(Boolean.TRUE);
            AccessPoint.getDomainStorage().saveMessage(message);
        }
    }

    /**
     * Only INPUT_DATE interactions are handled; other types show nothing. It builds one attachment
     * entry carrying the date type and any bounds from the interaction's options, then shows the
     * attachment dialog.
     */
    private void manageInputSelectionMode(DynamicInteraction interaction) {
        final Type type = interaction.getType();
        DynamicOptions options = interaction.getOptions();
        if (type == Type.INPUT_DATE) {
            String[] actions, labels = new String[]{
                    getString(R.string.eime_action_date)
            };

            actions = new String[]{
                    getString(R.string.eime_action_string_date)
            };

            List<Integer> icons = new ArrayList<Integer>() {{
                add(R.drawable.eime_ic_date);
            }};

            List<AttachModel> models = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {

                // The date label string goes into the model's action slot, and onClick compares
                // that action with the same eime_action_date string to reach its date branch.
                String action = labels[i];
                String label = actions[i];

                int icon = icons.get(i);
                AttachModel attachModel = new AttachModel(icon, label, action);
                if (options != null) {
                    // With options present but no date type, the entry defaults to DATETIME.
                    // Without options no date type is stored, and onClick then opens no picker.
                    attachModel.addData(CalendarUtils.DATE_TYPE_KEY, options.getDateType() != null ? options.getDateType() : ChannelDateMessage.DateType.DATETIME);
                    if (interaction.getAction() != null) {
                        attachModel.addData(CalendarUtils.MESSAGE_ACTION_KEY, interaction.getAction());
                    }
                    if (options.getMinStartDate() != null) {
                        attachModel.addData(CalendarUtils.DATE_START_MIN_KEY, options.getMinStartDate());
                    }
                    if (options.getMaxStartDate() != null) {
                        attachModel.addData(CalendarUtils.DATE_START_MAX_KEY, options.getMaxStartDate());
                    }
                    if (options.getMinEndDate() != null) {
                        attachModel.addData(CalendarUtils.DATE_END_MIN_KEY, options.getMinEndDate());
                    }
                    if (options.getMaxEndDate() != null) {
                        attachModel.addData(CalendarUtils.DATE_END_MAX_KEY, options.getMaxEndDate());
                    }
                    if (options.getMinStartTime() != null) {
                        attachModel.addData(CalendarUtils.TIME_START_MIN_KEY, options.getMinStartTime());
                    }
                    if (options.getMaxStartTime() != null) {
                        attachModel.addData(CalendarUtils.TIME_START_MAX_KEY, options.getMaxStartTime());
                    }
                    if (options.getMinEndTime() != null) {
                        attachModel.addData(CalendarUtils.TIME_END_MIN_KEY, options.getMinEndTime());
                    }
                    if (options.getMaxEndTime() != null) {
                        attachModel.addData(CalendarUtils.TIME_END_MAX_KEY, options.getMaxEndTime());
                    }
                }
                models.add(attachModel);
            }

            showAttachments(models);
        }
    }


    /**
     * Opens any openable content for the document flow. If no app can handle it, the error is
     * reported and a generic toast is shown.
     */
    private void chooseDocument() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(intent, DOC_REQUEST_CODE);

        } catch (ActivityNotFoundException e) {
            ErrorManager.exception(e);
            UtilsApp.showToast(R.string.eime_error_generic);
        }
    }

    /**
     * Opens the gallery picker only while the fragment is added and some app can resolve the
     * intent; otherwise the tap has no effect.
     */
    private void choosePicture() {
        if (isAdded()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (UtilsApp.canResolveIntent(getActivity(), intent)) {
                startActivityForResult(intent, PIC_REQUEST_CODE);
            }
        }
    }

    /**
     * Builds a file message with the upload URL and a "user" field of the form
     * profileAddress:channelAddress, then sends it only when the channels center reports that a
     * resend has completed.
     */
    private void createAndSendFileMessage(final int size, final String fileName) {
        UploadFileConfiguration configuration = new UploadFileConfiguration();
        configuration.setUrl(EnvironmentConfig.INSTANCE.getChatbotUploadFileUrl());
        Map<String, String> additionalData = new HashMap<>();
        String address = mChannel.getChannelInfo().getAddress();
        // Only the part before the first "|£|" marker is kept, so "abc|£|xyz" becomes "abc".
        if (address.contains("|£|")) {
            address = address.substring(0, address.indexOf("|£|"));
        }
        additionalData.put("user", AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress() + ":" + address);
        configuration.setAdditionalData(additionalData);
        String extension = "";

        // The extension is the text after the last dot, with the first dot past position 0:
        // "a.v2.pdf" gives "pdf". ".hidden" and "notes." both give an empty extension.
        if (fileName.indexOf(".") > 0) {
            int index = fileName.lastIndexOf(".") + 1;
            if (index < fileName.length()) {
                extension = fileName.substring(index);
            }
        }

        final ChannelFileMessage message = new ChannelFileMessage<>(null, fileName, extension, size, configuration, loadDataPayload(mMsisdn, mStack, mIntentWatson));
        message.setCanSendPush(false);
        final ChannelsCenterMessagingImpl channelsCenterMessaging = (ChannelsCenterMessagingImpl) AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging();
        // The listener removes itself before sending, so each file message is sent at most once,
        // on the first resend completion after it is queued.
        channelsCenterMessaging.getResendObserver().add(new ResendListener() {
            @Override
            public void onResendCompleted() {
                channelsCenterMessaging.getResendObserver().remove(this);
                mChannel.getChannelMessaging().sendMessage(message, null);
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(message);
                }
            }
        });
    }

    /**
     * Requests authorization for the selected line and observes it with the view lifecycle. Each
     * emission may post the rating notice, toggles the chat visibility, adds a contextual welcome
     * message, sends the launch message and stores the token. Nothing is requested when no line is
     * selected or the context is missing.
     */
    private void initEIMe() {
        final Line selectedLine = mViewModel.getCurrentLine().getValue();
        if (selectedLine != null && getContext() != null) {
            EimeHelper.eimeAuthorization(mViewModel.getWindManager(), selectedLine.getId(), selectedLine.getIntegrationStack(), Pushcamp.getInstance().getNID())
                    .observe(getViewLifecycleOwner(), (token) -> {
                        if (token != null) {
                            checkSendRatingChatNotice();
                        }
                        // A null token keeps the chat hidden.
                        evaluateChatView(token != null);

                        // Show the contextual welcome message unless the last incoming one already has this intent
                        if (mIntentWatson != null && !mIntentWatson.isEmpty() && mContextualMessage != null && !mContextualMessage.isEmpty()) {
                            final ChannelMessage lastMessage = mChannel.getChannelMessaging().getLastMessage(Collections.singletonList(MessageProperties.Direction.INCOMING));
                            AuthDataPayload payload = lastMessage != null ? (AuthDataPayload) lastMessage.getDataPayload() : null;
                            if (payload == null || payload.getIntentWatson() == null || !payload.getIntentWatson().equals(mIntentWatson)) {
                                payload = new AuthDataPayload();
                                payload.setIntentWatson(mIntentWatson);
                                mChatAdapter.addOrUpdateStatusMessage(EimeManager.getInstance(mViewModel.mWindManager).addContextualWelcomeMessage(mChannel, mContextualMessage, payload));
                            }
                        }

                        // The launch message is sent only when a loading listener was set before a
                        // non-null token arrived; setChatLoadingEvent must therefore be called
                        // before authorization completes.
                        if (mChatLoadingEvent != null && token != null) {
                            mChatLoadingEvent.onChatLoaded();
                            if (mChatMessageText != null && !mChatMessageText.isEmpty()) {
                                final ChannelMessage message = new ChannelTextMessage(mChatMessageText, loadDataPayload(mMsisdn, mStack, mIntentWatson));
                                message.setCanSendPush(false);
                                mChannel.getChannelMessaging().sendMessage(message, null);
                                if (mChatAdapter != null) {
                                    mChatAdapter.addOrUpdateStatusMessage(message);
                                    mEditTextMessage.setText("");
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        KeyboardHelper.hideSoftKeyboard(activity);
                                    }
                                }
                            }
                        }
                        // Stored last, so payloads built earlier in this callback still use the
                        // token from the previous emission when the view model has no hashed
                        // value.
                        mCurrentToken = token;
                    });
        }
    }


    /**
     * Builds the payload attached to outgoing messages: token, payment method, premium flag,
     * optional intent, offers map, a session-reset flag and fixed chat settings. A null msisdn
     * yields null after ErrorManager.check.
     */
    @Nullable
    private AuthDataPayload loadDataPayload(@Nullable String msisdn, String stack, String intentWatson) {

        if (!ErrorManager.check(msisdn != null)) {
            return null;
        }

        AuthDataPayload payload = new AuthDataPayload();


        String chatbotHashedTripletta = mViewModel.getChatbotHashedTripletta(msisdn, stack);
        // The hashed value from the view model is preferred, and mCurrentToken is used only when
        // that value is null.
        payload.setToken(chatbotHashedTripletta != null ? chatbotHashedTripletta : mCurrentToken);
        payload.setPaymentMethod(getLineType());
        payload.setPremium(EIMeWrapper.getInstance().isPremiumChannel(mChannel));


        if (intentWatson != null && !intentWatson.isEmpty()) {
            payload.setIntentWatson(intentWatson);
        }

        Map<String, String> map;
        if ((map = retrieveWillNewsIdsByCategories(msisdn)) != null) {
            payload.setTrmOffers(map);
        }

        Boolean sessionReset = Boolean.FALSE;

        // Only the will channel reads the stored session-reset flag; other channels always send
        // false.
        if (EIMeHelper.isWillChannel(mChannel)) {

            sessionReset = (Boolean) AccessPoint.getSettings().get("session_reset");

            sessionReset = sessionReset != null ? sessionReset : false;

            // The stored flag is cleared after being read as true, so later payloads built here
            // send false unless the setting is raised again.
            if (sessionReset) {
                AccessPoint.getSettings().set("session_reset", false);
            }
        }

        payload.setResetSession(sessionReset);
        payload.setUseChatDynamic(true);
        payload.setAppVersion("8.13.0");

        return payload;
    }

    @Nullable
    private Map<String, String> retrieveWillNewsIdsByCategories(String msisdn) {
        Map<String, String> map = null;
        try {
            map = FunctionsKt.extractCategoriesNewsIds(PushCampHelper.getWillNewsByCategory(msisdn));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return map;
    }

    /**
     * Returns null when no line is selected, so the payload then carries no payment method.
     */
    @Nullable
    private String getLineType() {

        Line currentLine = mViewModel.getCurrentLine().getValue();

        String lineType = null;
        if (currentLine != null) {
            // A fixed line sends the fixed value; otherwise the line type is its payment type (PRE, POST).
            lineType = currentLine.isNotMobile() ? INFOSTRADA : currentLine.getStrPaymentTypeValue();
        }
        return lineType;
    }

    /**
     * Hides the keyboard and opens the input dialog 200 ms later on the main looper, skipping it
     * if the activity is gone or finishing by then. The callback passed with the dialog finishes
     * the activity, and a null list shows nothing.
     */
    private void showAttachments(List<AttachModel> models) {

        if (models != null) {
            mEditTextMessage.setSoftKeyboardVisible(false);
            mEditTextMessage.hideSoftKeyboard();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(() -> {
                        showAttachmentDialog(models, false,dialog -> getActivity().finish());
                    });
                }
            }, 200);
        }

    }

    /**
     * Must be set before the authorization token arrives for the launch message in initEIMe to be
     * sent.
     */
    public void setChatLoadingEvent(ChatLoadingEvent chatLoadingEvent) {
        mChatLoadingEvent = chatLoadingEvent;
    }

    public interface ChatLoadingEvent {
        void onChatLoaded();
    }

    /**
     * Sends the notice that the user closed the conversation; both the close and the archive
     * choices in the dialog call it before the activity finishes.
     */
    public void sendCloseChatNoticeMessage() {
        final String message = getString(R.string.chat_notice_closed_by_user);
        ChannelMessage messageToSend = new ChannelNoticeMessage(message, "GENESYS_CLOSE_BY_USER#0001", message, loadDataPayload(mMsisdn, mStack, mIntentWatson));
        messageToSend.setCanSendPush(false);
        mChannel.getChannelMessaging().sendMessage(messageToSend, null);
        if (mChatAdapter != null) {
            mChatAdapter.addOrUpdateStatusMessage(messageToSend);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                KeyboardHelper.hideSoftKeyboard(activity);
            }
        }
    }

    /**
     * When no intent came with the launch arguments, it reuses the intent from the newest incoming
     * message's payload, so later payloads carry it. An intent passed in the arguments is never
     * replaced.
     */
    private void checkIntentWatson() {
        if (mIntentWatson == null || mIntentWatson.isEmpty()) {
            final ChannelMessage lastMessage = mChannel.getChannelMessaging().getLastMessage(Collections.singletonList(MessageProperties.Direction.INCOMING));
            AuthDataPayload payload = lastMessage != null ? (AuthDataPayload) lastMessage.getDataPayload() : null;
            if (payload != null && payload.getIntentWatson() != null && !payload.getIntentWatson().isEmpty()) {
                mIntentWatson = payload.getIntentWatson();
            }
        }
    }
}
