/*
 * Runs one chat conversation on top of BaseChatFragment and adds the input bar, the attachment and
 * date pickers, and the close and archive controls. The view stays hidden until observePushcamp
 * delivers a token. handlePushcampData then may post a rating notice, a local contextual message
 * and a preset first message. Every message passed to sendMessage2, whether typed, chosen in a
 * dynamic layout, a date, a notice or a file, first gets an AuthDataPayload from buildAuthPayload.
 * A successful send shows typing and locks input until an incoming action or the typing timer
 * unlocks it. Listeners added in onAttach and onViewCreated are removed in onDetach and
 * onDestroyView, and they drive updateChannelVisibility and checkDynamicLayout.
 */
package it.wind.dalvara.flows.chat.chatbotflow.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;

import app.wind.chat.ChannelHelper;
import app.wind.chat.WindyAuthManager;
import app.chat.ChatBotViewModel;
import app.base.EnvironmentConfig;
import app.deeplink.DeepLinkFactory;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.offers.HomeSection;
import app.util2.KeyboardUtils;
import app.model2.Line;
import app.push.PushCampHelper;
import app.util.FunctionsKt;

import it.midetra.chat.eime.domain.DynamicSelection;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.ResendListener;
import it.midetra.talk.eime.core.domain.UploadFileConfiguration;
import it.midetra.talk.eime.core.domain.center.ChannelsCenterMessagingImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.EventsDispatcherListener;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.CalendarUtils;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.storage.DirectoryManager;
import it.midetra.talk.eime.core.foundations.storage.Storage;
import it.midetra.talk.eime.core.modules.generic.messages.AdamServiceActionModel;
import it.midetra.talk.eime.core.modules.generic.messages.BaseMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDateMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDeliveryReceiptMessage;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

import viewmodels.AppViewModelFactory;

/**
 * Implements TextWatcher only to forward onTextChanged to the base class. Clicks on send, attach,
 * close and the attachment-list items all arrive in onClick, which picks a branch by view id and
 * passes unknown ids to the base class.
 */
public class WindyChatBotFragment extends BaseChatFragment implements TextWatcher {
    /**
     * Bundle keys written by newInstance and read back in onCreateView. The rating flag is stored
     * under the literal key IS_RATING_PARAM in both places rather than under a constant.
     */
    public static final String STACK_PARAM_NAME = "STACK_PARAM";
    public static final String MSISDN_PARAM_NAME = "MSISDN_PARAM";
    public static final String CHAT_MESSAGE_NAME = "CHAT_MESSAGE";
    public static final String INTENT_WATSON_NAME = "INTENT_WATSON";
    /**
     * Global event name for taps on links inside chat messages. linkClickListener is registered
     * under it in onAttach and unregistered in onDetach.
     */
    public static final String CLICK_URL_EVENT = "CLICK_URL_CHAT_MESSAGE";
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to pick the
     * document path, which has an extension check, or the gallery path, which does not.
     */
    public static final int FILE_PICK_REQUEST_CODE = 532;
    public static final int GALLERY_REQUEST_CODE = 533;
    public static final String CONTEXTUAL_MESSAGE_NAME = "CONTEXTUAL_MESSAGE";
    public static final String EMPTY_KEY = "a";

    /**
     * Sent as the payment method for lines whose isNotMobile() is true. Other lines send the name
     * of their payment type enum instead.
     */
    public static final String FIXED_PAYMENT_METHOD = "FISSO";

    /**
     * Read from the arguments in onCreateView. When true and the channel is closed,
     * sendRatingNotice posts the open-for-rating notice once a token arrives.
     */
    public boolean isRatingFlow = false;

    /**
     * Line id taken from the arguments. It is passed as lineId to every buildAuthPayload call, and
     * a null value makes that method return null.
     */
    public String msisdn;
    public String stack;
    /**
     * Token delivered by observePushcamp through handlePushcampData. buildAuthPayload falls back
     * to it whenever resolveDeepLinkUrl returns null.
     */
    public String token;
    /**
     * Text sent automatically after the token arrives, but only if it is non-empty and a loading
     * listener is set.
     */
    public String chatMessage;

    /**
     * Intent value carried in outgoing payloads. If it is not passed in the arguments,
     * restoreIntentWatson copies it from the last incoming message.
     */
    public String intentWatson;

    /**
     * Local message shown when both it and intentWatson are set and the last incoming message
     * carries a different intent or none.
     */
    public String contextualMessage;

    public ImageView attachButton;
    public ImageView mViewSend;

    /**
     * Only toggled for channels with a legacy address; see setTypingVisible.
     */
    public View typingIndicator;

    public View closeConversationView;

    public CardView cardView;

    /**
     * Root of the inflated fragment_chat_bot layout, appended to the base chat view. Hiding it
     * hides the whole input bar.
     */
    public View inputContainer;

    /**
     * First channel container matching WindyChannelsFilter, or null. Its messaging observable
     * feeds channelStatusListener, which handles delivery receipts.
     */
    public WindyChannels windyChannels;

    /**
     * Set by the session component injection in onCreate. The view model is created from it right
     * after that call.
     */
    @Inject
    public AppViewModelFactory viewModelFactory;
    public ChatBotViewModel chatBotViewModel;


    @NonNull
    public static BaseChatFragment newInstance(@NonNull final String address, @NonNull final String msisdn, @NonNull final String stack, boolean isRatingFlow, String chatMessage, String intentWatson, String contextualMessage) {
        // All values go into the arguments Bundle and are only read back in onCreateView, not in
        // onCreate. ADDRESS_PARAM is the base class key for the channel address.
        final WindyChatBotFragment mChatFragment = new WindyChatBotFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(ADDRESS_PARAM, address);
        arguments.putString(MSISDN_PARAM_NAME, msisdn);
        arguments.putString(STACK_PARAM_NAME, stack);
        arguments.putBoolean("IS_RATING_PARAM", isRatingFlow);
        arguments.putString(CHAT_MESSAGE_NAME, chatMessage);
        arguments.putString(INTENT_WATSON_NAME, intentWatson);
        arguments.putString(CONTEXTUAL_MESSAGE_NAME, contextualMessage);
        mChatFragment.setArguments(arguments);
        return mChatFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injection has to come before the view model is obtained, because viewModelFactory is
        // only set by this call.
        DaggerManager.getInstance().getSessionComponent().inject(this);
        // Any host other than WindyChatActivity fails fast here. linkClickListener relies on that
        // activity's closeChat when it opens an in-app route.
        if (!(requireActivity() instanceof WindyChatActivity)) {
            throw new IllegalStateException("WindyChatFragment attach only to a ChatBotActivity");
        }
        chatBotViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatBotViewModel.class);
        // The welcome check is given the last message's send date, or its receive date when the
        // send date is null. With no messages at all, both dates are null.
        final ChannelMessage lastMessage = mChannel.getChannelMessaging().getLastMessage();
        final Date sendDate = lastMessage != null ? lastMessage.getSendDate() : null;
        final Date receiveDate = lastMessage != null ? lastMessage.getReceiveDate() : null;
        WindyAuthManager.getInstance(chatBotViewModel.getWindManager()).sendWelcomeIfExpired(sendDate == null ? receiveDate : sendDate, mChannel, getString(R.string.chat_local_welcome_message),
                chatBotViewModel.getCurrentLine().getLineIdValue());
        // Item clicks and long clicks on the message list are consumed and ignored.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Unread messages are reported with the message_read receipt, and only when a current line
        // exists to supply the line id.
        final List<ChannelMessage> unReadMessages = mChannel.getChannelMessaging().getUnReadMessages();
        Line line = chatBotViewModel.getCurrentLine();
        if (line != null)
            PushCampHelper.sendReceipts(unReadMessages, line.getLineIdValue(), "message_read");
        // Looked up once per fragment; a null result only skips the channelStatusListener
        // registration and removal.
        windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The base view is built first. mView and mEditTextMessage, used below and later, come
        // from the base class.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container, so that it can be appended to the base
        // LinearLayout view as its last child.
        inputContainer = inflater.inflate(R.layout.fragment_chat_bot, container, false);


        // Each argument is copied only when its key is present, so a missing key keeps the field's
        // default of null or false.
        if (getArguments() != null) {
            if (getArguments().containsKey(MSISDN_PARAM_NAME))
                msisdn = getArguments().getString(MSISDN_PARAM_NAME);

            if (getArguments().containsKey(STACK_PARAM_NAME))
                stack = getArguments().getString(STACK_PARAM_NAME);

            if (getArguments().containsKey("IS_RATING_PARAM"))
                isRatingFlow = getArguments().getBoolean("IS_RATING_PARAM");

            if (getArguments().containsKey(CHAT_MESSAGE_NAME))
                chatMessage = getArguments().getString(CHAT_MESSAGE_NAME);

            if (getArguments().containsKey(INTENT_WATSON_NAME))
                intentWatson = getArguments().getString(INTENT_WATSON_NAME);

            if (getArguments().containsKey(CONTEXTUAL_MESSAGE_NAME))
                contextualMessage = getArguments().getString(CONTEXTUAL_MESSAGE_NAME);
        }

        mViewSend = inputContainer.findViewById(R.id.view_send);
        typingIndicator = inputContainer.findViewById(R.id.constraint_layout_typing);
        attachButton = inputContainer.findViewById(R.id.wind_image_button_attachment);
        closeConversationView = inputContainer.findViewById(R.id.constraint_layout_close_conversation);
        cardView = inputContainer.findViewById(R.id.card_view);

        // All three clicks land in onClick, which tells them apart by view id.
        attachButton.setOnClickListener(this);
        closeConversationView.setOnClickListener(this);
        mViewSend.setOnClickListener(this);

        setStackFromEnd(false);
        ((LinearLayout) mView).addView(inputContainer);
        // The whole chat view stays hidden until handlePushcampData receives a non-null token.
        setLoadingVisible(false);
        // Observation is tied to the view lifecycle, so it can only start once the view exists, as
        // it does here.
        observePushcamp();
        return mView;
    }

    public final void observePushcamp() {
        // Without a current line or a context nothing is observed. handlePushcampData then never
        // runs, and the view keeps the hidden state set in onCreateView.
        final Line line = chatBotViewModel.getCurrentLine();

        if (line == null || getContext() == null)
            return;

        // The hashed triplet is built from the line id, the line's integration stack and the push
        // SDK's NID. Each emission goes to handlePushcampData while the view lifecycle is active.
        WindyAuthManager.loadHashedTriplet(
                chatBotViewModel.getWindManager(),
                line.getLineIdValue(),
                line.getIntegrationStack(),
                Pushcamp.getInstance().getNID()
        ).observe(getViewLifecycleOwner(), this::handlePushcampData);
    }

    /**
     * Runs on every emission, and the order matters. The token is stored first, then the rating
     * notice is sent and visibility set, then the contextual message is added, then the preset
     * chatMessage is sent. Every payload built along the way uses the same token.
     */
    private void handlePushcampData(final String token) {
        // The token is stored before any send, so payloads built during this call can use it.
        this.token = token;
        // A null token sends nothing and hides the chat view.
        if (token != null)
            sendRatingNotice();

        setLoadingVisible(token != null);

        // Example: intentWatson is X and a contextual message is given. If the last incoming
        // message carries intent Y or no payload, a local message with intent X is added. If it
        // already carries X, nothing is added. If there is no incoming message at all, nothing is
        // added either.
        if (intentWatson != null && !intentWatson.isEmpty() && contextualMessage != null && !contextualMessage.isEmpty()) {
            final ChannelMessage lastMessage = mChannel.getChannelMessaging().getLastMessage(Collections.singletonList(MessageProperties.Direction.INCOMING));
            if (lastMessage != null) {
                final AuthDataPayload payloadd = (AuthDataPayload) lastMessage.getDataPayload();
                if ((payloadd == null || payloadd.getIntentWatson() == null || !payloadd.getIntentWatson().equals(intentWatson))) {
                    final AuthDataPayload dataPayload = new AuthDataPayload();
                    dataPayload.setIntentWatson(intentWatson);
                    // The contextual message is only placed in the adapter and never goes through
                    // sendMessage2, so it carries its own payload rather than one from
                    // buildAuthPayload.
                    final ChannelMessage temp = WindyAuthManager.getInstance(chatBotViewModel.repository).createChannelMessage(mChannel, contextualMessage, dataPayload);
                    mChatAdapter.addOrUpdateStatusMessage(temp);
                }
            }
        }
        // The preset message is only sent when setChatLoadingListener has set a listener. The
        // listener is told about loading first, even when chatMessage is empty.
        if (loadingListener != null && token != null) {
            loadingListener.onLoading();
            if (chatMessage != null && !chatMessage.isEmpty()) {
                final ChannelMessage message = new ChannelTextMessage<>(chatMessage, buildAuthPayload(msisdn, stack, intentWatson));
                message.setCanSendPush(false);
                sendMessage2(message);
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(message);
                    mEditTextMessage.setText("");
                    KeyboardUtils.hideKeyboard(requireActivity());
                }
            }
        }
    }

    /**
     * Handles CLICK_URL_EVENT. Non-String values and clicks that arrive while the activity is
     * finishing are ignored. Every accepted value is passed to openDeepLink before the branch
     * below.
     */
    public EventsDispatcherListener linkClickListener = (eventType, eventValue) -> {
        if (eventValue instanceof String) {
            if (!requireActivity().isFinishing()) {
                String value = ((String) eventValue);
                chatBotViewModel.openDeepLink(value);
                if (!value.startsWith("http://") && !value.startsWith("https://") && !value.startsWith("www")) {
                    chatBotViewModel.openRoute(DeepLinkFactory.Companion.create(appendOriginParam(value), chatBotViewModel.getWindManager()).build());
                    Activity activity = requireActivity();
                    if (activity instanceof WindyChatActivity) {
                        ((WindyChatActivity) activity).closeChat(false);
                    } else {
                        activity.finish();
                    }
                } else {
                    // When no app can handle the URI, or another exception occurs, only its
                    // message is logged and the chat stays open.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                        requireActivity().startActivity(intent);
                    } catch (Exception e) {
                        if (e.getMessage() != null)
                            Log.e("Exception", e.getMessage());
                    }
                }
            }
        }
    };

    /**
     * Turns a selection made in a dynamic message into an outgoing ChannelDynamicMessage. The
     * message carries the selection's messages, commands and action, plus a fresh auth payload.
     */
    public EventsDispatcherListener dynamicSelectionListener = new EventsDispatcherListener() {
        @Override
        public void onEvent(String eventType, Object eventValue) {
            // Events of any other type that reach this listener are ignored.
            if (eventType.equals(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION)) {
                DynamicSelection selection = (DynamicSelection) eventValue;

                if (selection.getChannelMessages() != null) {
                    ChannelDynamicMessage message = new ChannelDynamicMessage<>(selection.getChannelMessages(), selection.getCommands());
                    message.setDataPayload(WindyChatBotFragment.this.buildAuthPayload(msisdn, stack, intentWatson));
                    message.setAction(selection.getAction());
                    message.setCanSendPush(false);
                    // The first selected message's adam actions move onto the outgoing message and
                    // are cleared on the original, so only the sent message carries them.
                    if (selection.getChannelMessages() != null && !selection.getChannelMessages().isEmpty()) {
                        BaseMessage layoutMessage = (BaseMessage) (selection.getChannelMessages().get(0));
                        message.setAdamActions(layoutMessage.getAdamActions());
                        layoutMessage.setAdamActions(null);
                    }
                    WindyChatBotFragment.this.sendMessage2(message);
                    if (mChatAdapter != null) {
                        mChatAdapter.addOrUpdateStatusMessage(message);
                    }
                    // The visibility refresh touches views, so it is posted to the UI thread, and
                    // only while an activity exists and is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(this::updateChannelUi);
                    }
                }
            }
        }

        private void updateChannelUi() {
            WindyChatBotFragment.this.updateChannelVisibility();
        }
    };

    /**
     * Receives an already built ChannelMessage for DYNAMIC_ACTION_INPUT_DATE. It only stamps the
     * push flag and payload before sending, and the cast expects every event value to be a
     * ChannelMessage.
     */
    public EventsDispatcherListener dateInputListener = (eventType, eventValue) -> {
        ChannelMessage message = (ChannelMessage) eventValue;
        message.setCanSendPush(false);
        message.setDataPayload(WindyChatBotFragment.this.buildAuthPayload(msisdn, stack, intentWatson));
        sendMessage2(message);
        if (mChatAdapter != null) {
            mChatAdapter.addOrUpdateStatusMessage(message);
        }
    };

    /**
     * A cancel re-runs checkDynamicLayout, which offers the date option again while the last
     * dynamic message is still unsubmitted. Single and range selections are passed on to
     * CalendarUtils.sendDateMessage.
     */
    public CalendarUtils.OnDataPickerListener datePickerListener = new CalendarUtils.OnDataPickerListener() {
        @Override
        public void onDateCancelListener() {
            checkDynamicLayout();
        }

        @Override
        public void onDateSelectedListener(Calendar calendar, ChannelDateMessage.DateType datetime, String action) {
            CalendarUtils.sendDateMessage(calendar, datetime, action);
        }

        @Override
        public void onRangeDateSelectedListener(Calendar calendarStart, Calendar calendarEnd,
                ChannelDateMessage.DateType dateType, String action) {
            CalendarUtils.sendDateMessage(calendarStart, calendarEnd, dateType, action);
        }
    };

    /**
     * Skipped when the activity is finishing. Otherwise the dialog is built on the UI thread.
     */
    private void showAttachments(List attachments) {
        if (!requireActivity().isFinishing())
            requireActivity().runOnUiThread(() -> showAttachmentDialogWithDismiss(attachments));
    }

    /**
     * closeActivity, which finishes the host activity, is given to the dialog as its callback.
     * showAttachmentDialogWithColors passes null in that place.
     */
    private void showAttachmentDialogWithDismiss(List attachments) {
        showAttachmentDialog(attachments, false, this::closeActivity);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // Both channel listeners are added before the base class sets up the view. onDestroyView
        // removes the same two.
        mChannel.getChannelMessaging().getMessagingObservable().add(channelMessageListener);
        if(windyChannels != null)
            windyChannels.getChannelMessaging().getMessagingObservable().add(channelStatusListener);
        super.onViewCreated(view, savedInstanceState);
        // Every refresh of the message list re-checks whether the last message needs the date
        // input option.
        getChatAdapter().setMessageListRefreshed(this::checkDynamicLayout);
        checkDynamicLayout();
        updateChannelVisibility();
        // Runs after the view setup, so any payload built later carries the restored intent when
        // none came from the arguments.
        restoreIntentWatson();
    }


    /**
     * Only onMessageChanged does any work. A changed delivery receipt whose type is not in the
     * ignore set copies its properties onto the adapter message that has the same server id.
     */
    public ChannelMessagingListener channelStatusListener = new ChannelMessagingListener() {
        @Override
        public void onMessageChanged(ChannelMessage message) {
            if (mChatAdapter != null && message != null) {
                if (message instanceof ChannelDeliveryReceiptMessage && !MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet().contains(message.getType().getTypeName())) {
                    // The loop stops at the first match. With no match, the list is not refreshed.
                    for (ChannelMessage mChannelMessage : mChatAdapter.getChannelMessages()) {
                        if (mChannelMessage.getServerId().equals(message.getServerId())) {
                            mChannelMessage.setProperties(message.getProperties());
                            mChatAdapter.notifyData();
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {

        }

        @Override
        public void onMessageSent(ChannelMessage message) {

        }

        @Override
        public void onMessageReceived(ChannelMessage message) {

        }
    };

    public ChannelMessagingListener channelMessageListener = new ChannelMessagingListener() {

        @Override
        public void onMessageReceived(ChannelMessage channelMessage) {
            // Runs for each incoming message. mChannel is replaced with the message's channel
            // before any of the checks below.
            checkDynamicLayout();
            mChannel = channelMessage.getChannel();
            boolean isLegacyChannel = ChannelHelper.isLegacyAddress(mChannel);
            if (!isLegacyChannel)
                requireActivity().runOnUiThread(this::updateChannelUi);

            // Handled only on non-legacy channels. The four notice codes in the first group hide
            // the input bar, the two FOREGROUND_CONVERSATION codes show it, and any other code
            // changes nothing.
            if (channelMessage instanceof ChannelNoticeMessage) {
                ChannelNoticeMessage message = (ChannelNoticeMessage) channelMessage;
                if (!isLegacyChannel) {
                    if (message.getCode().equals("GENESYS#0001") || message.getCode().equals("GENESYS#0002") || message.getCode().equals("GENESYS#0003") || message.getCode().equals("GENESYS#0004")) {
                        requireActivity().runOnUiThread(this::hideInputContainer);
                    } else if (message.getCode().equals("FOREGROUND_CONVERSATION#0001") || message.getCode().equals("FOREGROUND_CONVERSATION#0002")) {
                        requireActivity().runOnUiThread(this::showInputContainer);
                    }
                }
            }
            if (channelMessage instanceof BaseMessage) {
                BaseMessage baseMessage = ((BaseMessage) channelMessage);
                // Each adam action is checked on the UI thread. conversation.chat.enable
                // re-enables input and conversation.typing.stop hides the typing indicator,
                // undoing what a successful sendMessage2 sets.
                if (baseMessage.getAdamActions() != null) {
                    for (int i = 0; i < baseMessage.getAdamActions().size(); i++) {
                        AdamServiceActionModel action = (AdamServiceActionModel) baseMessage.getAdamActions().get(i);
                        if (action.getCode().equals("conversation.chat.enable"))
                            requireActivity().runOnUiThread(this::enableInput);
                        else if (action.getCode().equals("conversation.typing.stop"))
                            requireActivity().runOnUiThread(this::hideTypingIndicator);
                    }
                }
            }

        }

        @Override
        public void onMessageChanged(ChannelMessage message) {

        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {

        }

        @Override
        public void onMessageSent(ChannelMessage message) {

        }

        private void updateChannelUi() {
            WindyChatBotFragment.this.updateChannelVisibility();
        }

        private void hideInputContainer() {
            WindyChatBotFragment.this.inputContainer.setVisibility(View.GONE);
        }

        private void showInputContainer() {
            WindyChatBotFragment.this.inputContainer.setVisibility(View.VISIBLE);
        }

        private void enableInput() {
            setInputEnabled(true);
        }

        private void hideTypingIndicator() {
            setTypingVisible(false);
        }
    };

    /**
     * Disabled controls are dimmed to 40% opacity, and enabled ones return to full opacity.
     */
    public final void setInputEnabled(boolean enable) {
        mViewSend.setEnabled(enable);
        mEditTextMessage.setEnabled(enable);
        mViewSend.setAlpha(enable ? 1 : 0.4f);
        mEditTextMessage.setAlpha(enable ? 1 : 0.4f);
    }

    /**
     * Acts only on channels with a legacy address; on any other channel this method changes
     * nothing. Showing restarts the 15-second typingTimer and hiding cancels it. The null checks
     * cover the time after onDestroyView has cleared the timer.
     */
    public final void setTypingVisible(boolean visible) {
        if (ChannelHelper.isLegacyAddress(mChannel)) {
            if (visible) {
                if (typingTimer != null)
                    typingTimer.start();
            } else {
                if (typingTimer != null)
                    typingTimer.cancel();
            }
            typingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(@NonNull final View view) {
        if (view.getId() == R.id.view_send) {

            final Editable editable = mEditTextMessage.getText();
            // Whitespace-only input is ignored, and the text is sent trimmed. A null Editable
            // counts as empty.
            final String text = editable != null ? editable.toString().trim() : "";
            if (!text.isEmpty()) {
                final ChannelMessage message = new ChannelTextMessage<>(text, buildAuthPayload(msisdn, stack, intentWatson));
                // Every outgoing message in this class sets canSendPush to false before sending.
                message.setCanSendPush(false);
                sendMessage2(message);

                // Both tracking calls run as soon as the send is issued, whatever its result.
                chatBotViewModel.trackFirstMessageOfDay(mChannel);

                chatBotViewModel.trackOverflowMessage(mChannel);
                // The message is shown in the list at once, the field is cleared and the keyboard
                // is hidden, but only when the adapter exists.
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(message);
                    mEditTextMessage.setText("");
                    KeyboardUtils.hideKeyboard(requireActivity());
                }
            }
        } else if (view.getId() == R.id.linear_layout_container) {
            // Items come from the attachment dialog, which is dismissed before the chosen action
            // runs. The action string is compared against localized action resources.
            if (mDialogAttachment != null)
                mDialogAttachment.dismiss();
            if (view.getTag() instanceof AttachModel) {
                final AttachModel attachModel = (AttachModel) view.getTag();
                final String action = attachModel.getAction();
                final String actionDate = getResources().getString(R.string.eime_action_date);
                final String actionFile = getResources().getString(R.string.eime_action_document);
                final String actionGallery = getResources().getString(R.string.eime_action_gallery_photo);
                if (action.equals(actionFile)) {
                    // Example: on API 29 the list holds both READ and WRITE_EXTERNAL_STORAGE, and
                    // on API 31 only READ. On API 33 and above it is empty, no check is made and
                    // the picker opens at once.
                    final List<String> permissionsToRequest = new ArrayList<>();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    boolean isGranted = true;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if(!permissionsToRequest.isEmpty()) {
                        // A true result opens the picker right away. onFilePermissionResult opens
                        // it later if the callback reports a grant.
                        isGranted = ((BaseActivity) requireActivity()).checkPermission(permissionsToRequest.toArray(new String[0]), this::onFilePermissionResult);
                    }
                    if (isGranted)
                        openFilePicker();
                } else if (action.equals(actionGallery)) {
                    // On API 33 and above, the image and video media permissions are requested.
                    // Below that, external read is requested, plus write below API 30, so this
                    // list always has at least one entry.
                    final List<String> permissionsToRequest = new ArrayList<>();
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES);
                        permissionsToRequest.add(Manifest.permission.READ_MEDIA_VIDEO);
                    } else {
                        permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    boolean isGranted = true;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if(!permissionsToRequest.isEmpty()) {
                        isGranted = ((BaseActivity) requireActivity()).checkPermission(permissionsToRequest.toArray(new String[0]), this::onGalleryPermissionResult);
                    }
                    if (isGranted)
                        openGalleryPicker();
                } else if (action.equals(actionDate)) {
                    // A missing or non-DateType value opens no picker; showInputDateOptions stores
                    // the type under DATE_TYPE_KEY. Range types open the range picker with the
                    // matching RangeType, DATETIME and TIME open their own pickers, and any
                    // remaining type opens the plain date picker.
                    final Object dateType = attachModel.getData(CalendarUtils.DATE_TYPE_KEY);
                    if (dateType instanceof ChannelDateMessage.DateType) {
                        switch ((ChannelDateMessage.DateType) dateType) {
                            case TIME_RANGE:
                                CalendarUtils.showRangePicker(CalendarUtils.RangeType.TIME, requireActivity(), attachModel, datePickerListener);
                                break;
                            case DATE_RANGE:
                                CalendarUtils.showRangePicker(CalendarUtils.RangeType.DATE, requireActivity(), attachModel, datePickerListener);
                                break;
                            case DATETIME_RANGE:
                                CalendarUtils.showRangePicker(CalendarUtils.RangeType.DATETIME, requireActivity(), attachModel, datePickerListener);
                                break;
                            case DATETIME:
                                CalendarUtils.showDateTimePicker(requireActivity(), attachModel, datePickerListener);
                                break;
                            case TIME:
                                CalendarUtils.showTimePicker(requireActivity(), attachModel, datePickerListener);
                                break;
                            default:
                                CalendarUtils.showDatePicker(requireActivity(), attachModel, datePickerListener);
                                break;
                        }
                    }
                } else {
                    // Actions that match none of the three resources fall back to the base class.
                    super.onClick(view);
                }
            }
        } else if (view.getId() == R.id.constraint_layout_close_conversation) {

            // Confirm marks the channel as deleting and saves it, sends the closed-by-user notice,
            // creates a dedicated support channel and finishes the activity. The link runs the
            // same steps but archives the channel instead of marking it as deleting.
            final WindDialog windDialog = new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.OB2,
                    null, getString(R.string.chat_close_conversation_title)).addMessage(getString(R.string.chat_close_conversation_desc))
                    .confirmText(getString(R.string.chat_close))
                    .cancelText(getString(R.string.chat_cancel))
                    .linkText(getString(R.string.chat_archive_conversation))
                    .actionsOrientation(WindDialog.ActionsOrientation.HORIZONTAL)
                    .listener(new WindDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean checked, String editTextValue) {

                            ((WindyChannel) mChannel).getWindyProperties().setDeleting(true);
                            AccessPoint.getDomainStorage().saveChannel(mChannel);
                            sendClosedByUserNotice();
                            EIMeWrapper.getInstance().createDedicatedSupportChannel(mChannel);
                            requireActivity().finish();
                        }

                        @Override
                        public void onCancel(boolean checked, String editTextValue) {

                        }

                        @Override
                        public void onLinkClicked(boolean checked, String editTextValue) {
                            // Archiving needs a current line with a non-empty line id. Utils
                            // hashes the id with SHA-256 and Base64-encodes it to form the archive
                            // key. If any of these steps yields null or empty, the link does
                            // nothing.
                            Line line = chatBotViewModel.getCurrentLine();
                            if (line != null) {
                                String msisdn = line.getLineIdValue();
                                if (!TextUtils.isEmpty(msisdn)) {
                                    String transform = Utils.transformSHA256AndBase64(msisdn);
                                    if (transform != null) {
                                        sendClosedByUserNotice();
                                        ChannelHelper.archiveChannel((WindyChannel) mChannel, transform);
                                        EIMeWrapper.getInstance().createDedicatedSupportChannel(mChannel);
                                        requireActivity().finish();
                                    }
                                }
                            }
                        }
                    }).create();
            windDialog.showDialog((AppCompatActivity) requireActivity());
        } else if (view.getId() == R.id.wind_image_button_attachment) {
            // The three resource arrays are parallel and indexed by the titles array, so actions
            // and icons need at least as many entries. An icon without a resource id gets -1.
            final String[] actions = getResources().getStringArray(R.array.list_attachments_actions);
            final String[] titles = getResources().getStringArray(R.array.list_attachments);
            final TypedArray ta_icons = getResources().obtainTypedArray(R.array.list_attachments_icons);
            List<AttachModel> mAttachmentList = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                String action = actions[i];
                String title = titles[i];
                int icon = ta_icons.getResourceId(i, -1);
                AttachModel attachModel = new AttachModel(icon, title, action);
                mAttachmentList.add(attachModel);
            }
            // The TypedArray has to be recycled once its ids are read.
            ta_icons.recycle();
            showEmojiKeyboard = false;
            mEditTextMessage.setSoftKeyboardVisible(false);
            mEditTextMessage.hideSoftKeyboard();
            // The keyboard is hidden first. The dialog is posted 200 ms later on the current
            // thread's looper.
            new Handler().postDelayed(() -> showAttachmentDialogOnUi(mAttachmentList), 200);
        } else {
            super.onClick(view);
        }
    }

    private void showAttachmentDialogOnUi(List attachments) {
        requireActivity().runOnUiThread(() -> showAttachmentDialogWithColors(attachments));
    }

    private void showAttachmentDialogWithColors(List attachments) {
        // Shows the attachment dialog with fixed colours and passes null where
        // showAttachmentDialogWithDismiss passes closeActivity.
        showAttachmentDialog(attachments, R.color.white, R.color.black, R.color.orange, R.color.grey3, true, null);
    }

    /**
     * Builds the file message but does not send it here. A one-shot ResendListener sends it and
     * adds it to the list when the channels center next reports a completed resend.
     */
    public final void uploadFile(final int size, final String titleFile) {
        final UploadFileConfiguration media = new UploadFileConfiguration();
        final String uri = EnvironmentConfig.INSTANCE.getUploadUrl();
        media.setUrl(uri);
        final Map<String, String> attachData = new HashMap<>();
        String user = mChannel.getChannelInfo().getAddress();
        // The channel address may hold a |£| marker, and only the part before its first occurrence
        // is used. Example: user address U and channel address A|£|B give the value U:A.
        if (user.contains("|£|")) {
            user = user.substring(0, user.indexOf("|£|"));
        }
        attachData.put("user", AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress() + ":" + user);
        media.setAdditionalData(attachData);

        // The type is the text after the last dot. Example: report.v2.pdf gives pdf. A name
        // starting with a dot, a name ending in a dot, or a name with no dot gives an empty type.
        String type = "";
        final int index = titleFile.indexOf(".");
        if (index > 0) {
            final int splitIndex = titleFile.lastIndexOf(".") + 1;
            if (splitIndex < titleFile.length()) {
                type = titleFile.substring(splitIndex);
            }
        }
        final ChannelFileMessage file = new ChannelFileMessage<>(null, titleFile, type, size, media, buildAuthPayload(msisdn, stack, intentWatson));
        file.setCanSendPush(false);
        ChannelsCenterMessagingImpl channelsCenter = (ChannelsCenterMessagingImpl) AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging();
        channelsCenter.getResendObserver().add(new ResendListener() {
            @Override
            public void onResendCompleted() {
                // The listener removes itself first, so later resends do not send the same file
                // again.
                channelsCenter.getResendObserver().remove(this);
                sendMessage2(file);
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(file);
                }
            }
        });
    }

    /**
     * Toggles the entire fragment view, not only the input bar, on the UI thread. Nothing happens
     * once the activity is finishing.
     */
    public final void setLoadingVisible(final boolean show) {
        Activity activity = requireActivity();
        if (!activity.isFinishing())
            activity.runOnUiThread(() -> setViewVisible(show));
    }

    private void setViewVisible(boolean show) {
        mView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onFilePermissionResult(Boolean isGranted) {
        if (isGranted)
            openFilePicker();
    }

    private void onGalleryPermissionResult(Boolean isGranted) {
        if (isGranted)
            openGalleryPicker();
    }

    /**
     * Any openable content type is accepted here; the extension filter is applied in
     * onActivityResult. If no app handles the request, the exception is reported and a generic
     * error toast is shown.
     */
    public final void openFilePicker() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("*/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(chooseFile, FILE_PICK_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            ErrorManager.exception(e);
            UtilsApp.showToast(R.string.eime_error_generic);
        }

    }

    /**
     * Does nothing when the fragment is not added or when no app resolves the pick intent.
     */
    public final void openGalleryPicker() {
        if (isAdded()) {
            Intent chooseGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            boolean canOpenGallery = UtilsApp.canResolveIntent(requireActivity(), chooseGallery);
            if (canOpenGallery)
                startActivityForResult(chooseGallery, GALLERY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result re-checks the dynamic layout, so a pending date option is offered
        // again.
        if (resultCode == Activity.RESULT_CANCELED)
            checkDynamicLayout();

        switch (requestCode) {
            case FILE_PICK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String title = "";
                        long size = 0;
                        // The display name becomes the local file name, and the size drives the
                        // limit check. If the provider returns no row, the name stays empty and
                        // the size stays 0.
                        Uri file = data.getData();

                        if (file == null)
                            return;

                        Cursor cursor = requireActivity().getContentResolver().query(file, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int titleIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            title = cursor.getString(titleIndex);
                            size = cursor.getLong(sizeIndex);
                            cursor.close();

                        }

                        // Sizes are counted in decimal megabytes. Example: 10,500,000 bytes gives
                        // 10.5 and is rejected, while 9,999,999 bytes gives about 9.99 and passes.
                        double sizeMb = size / (double) 1000 / (double) 1000;

                        if (sizeMb >= 10) {
                            Toast toast = Toast.makeText(Android.getContext(), R.string.chat_file_error_size, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        String extension = null;

                        // For content URIs the extension comes from the resolver's MIME type, and
                        // for other schemes it comes from the path. Only zip, rar, mp3, pdf, doc
                        // and docx pass, and a null extension is rejected too.
                        if (file.getScheme() != null && file.getScheme().equals("content")) {
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            extension = mime.getExtensionFromMimeType(requireActivity().getContentResolver().getType(file));
                        } else {
                            if (file.getPath() != null)
                                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(file.getPath())).toString());
                        }
                        if (!Arrays.asList("zip", "rar", "mp3", "pdf", "doc", "docx").contains(extension)) {
                            Toast toast = Toast.makeText(Android.getContext(), R.string.eime_error_unsupported_attachment, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        // The stream is copied into the storage FILE directory under the display
                        // name, and only a completed copy leads to uploadFile.
                        final DirectoryManager mDirectoryManager = Storage.getDirectoryManager(DirectoryManager.Directory.FILE);
                        final String mFilePath = mDirectoryManager.getPath();
                        final InputStream is = requireActivity().getContentResolver().openInputStream(file);

                        try (InputStream mInputStream = is) {
                            final File mFile = mDirectoryManager.getFile();
                            if (!mFile.exists()) {
                                mFile.mkdirs();
                            }
                            File mFilePicked = new File(mFilePath, title);
                            // Names that resolve outside the storage directory, for example ../x,
                            // are refused with the save error.
                            if (!isInDirectory(mFilePath, mFilePicked)) {
                                UtilsApp.showToast(R.string.chat_file_error_save);
                                return;
                            }
                            // An existing file with the same name is replaced.
                            if (mFilePicked.exists())
                                mFilePicked.delete();
                            if (mFilePicked.createNewFile()) {
                                try (OutputStream mOutputStream = new FileOutputStream(mFilePicked)) {
                                    if (mInputStream != null) {
                                        int read;

                                        // Copied in 4 KB chunks until read returns 0 or -1. A null
                                        // stream creates an empty file and still uploads.
                                        byte[] buffers = new byte[4096];
                                        while ((read = mInputStream.read(buffers)) > 0) {
                                            mOutputStream.write(buffers, 0, read);
                                        }
                                    }
                                    // The size passed on is the provider's value cast to int, not
                                    // the count of bytes copied.
                                    uploadFile((int) size, title);
                                } catch (Exception e) {
                                    ErrorManager.exception(e);
                                    UtilsApp.showToast(R.string.chat_file_error_save);
                                }
                            } else {
                                UtilsApp.showToast(R.string.chat_file_error_save);
                            }
                        } catch (Exception e) {
                            ErrorManager.exception(e);
                            UtilsApp.showToast(R.string.chat_file_error_save);
                        }
                    } catch (Exception e) {
                        ErrorManager.exception(e);
                        UtilsApp.showToast(R.string.chat_file_error_save);
                    }
                }
                break;
            case GALLERY_REQUEST_CODE:
                // Follows the same steps as the document path, except that there is no extension
                // check.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String title = "";
                        long size = 0;
                        Uri file = data.getData();

                        if (file == null)
                            return;

                        Cursor cursor = requireActivity().getContentResolver().query(file, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int titleIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            title = cursor.getString(titleIndex);
                            size = cursor.getLong(sizeIndex);
                        }
                        // The cursor is closed here whether or not it had a row.
                        if (cursor != null)
                            cursor.close();

                        double sizeMb = size / (double) 1000 / (double) 1000;

                        if (sizeMb >= 10) {
                            Toast toast = Toast.makeText(Android.getContext(), R.string.chat_file_error_size, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        final DirectoryManager mDirectoryManager = Storage.getDirectoryManager(DirectoryManager.Directory.FILE);
                        final String mFilePath = mDirectoryManager.getPath();
                        final InputStream is = requireActivity().getContentResolver().openInputStream(file);

                        try (InputStream mInputStream = is) {
                            final File mFile = mDirectoryManager.getFile();
                            if (!mFile.exists()) {
                                mFile.mkdirs();
                            }
                            File mFilePicked = new File(mFilePath, title);
                            if (!isInDirectory(mFilePath, mFilePicked)) {
                                UtilsApp.showToast(R.string.chat_file_error_save);
                                return;
                            }
                            if (mFilePicked.exists())
                                mFilePicked.delete();
                            if (mFilePicked.createNewFile()) {
                                try (OutputStream mOutputStream = new FileOutputStream(mFilePicked)) {
                                    if (mInputStream != null) {
                                        int read;

                                        byte[] buffers = new byte[4096];
                                        while ((read = mInputStream.read(buffers)) > 0) {
                                            mOutputStream.write(buffers, 0, read);
                                        }
                                    }
                                    uploadFile((int) size, title);
                                } catch (Exception e) {
                                    ErrorManager.exception(e);
                                    UtilsApp.showToast(R.string.chat_file_error_save);
                                }
                            } else {
                                UtilsApp.showToast(R.string.chat_file_error_save);
                            }
                        } catch (Exception e) {
                            ErrorManager.exception(e);
                            UtilsApp.showToast(R.string.chat_file_error_save);
                        }
                    } catch (Exception e) {
                        ErrorManager.exception(e);
                        UtilsApp.showToast(R.string.chat_file_error_save);
                    }
                }
                break;
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. A separator
     * is appended to the base, so /data/files2/x is not counted as inside /data/files, while
     * /data/files/x is.
     */
    private static boolean isInDirectory(final String basePath, final File file) throws IOException {
        final String base = new File(basePath == null ? "" : basePath).getCanonicalPath();
        final String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Finishes the host activity; its signature matches the dialog callback used in
     * showAttachmentDialogWithDismiss.
     */
    private void closeActivity(DialogInterface dialogInterface) {
        requireActivity().finish();
    }

    /**
     * Null lists are ignored. The dialog is posted to the main looper 200 ms after the keyboard is
     * hidden, and showAttachments then posts to the UI thread again.
     */
    public final void showAttachmentList(final List<AttachModel> listAttachments) {
        if (listAttachments != null) {
            mEditTextMessage.setSoftKeyboardVisible(false);
            mEditTextMessage.hideSoftKeyboard();
            new Handler(Looper.getMainLooper()).postDelayed(() -> showAttachments(listAttachments), 200);
        }
    }

    /**
     * On success the typing indicator is shown and input is locked on the UI thread, until an
     * incoming conversation.chat.enable action or the typing timer re-enables it. Failures are
     * ignored. If the fragment has no activity by then, no UI change happens.
     */
    public final void sendMessage2(final ChannelMessage message) {
        mChannel.getChannelMessaging().sendMessage(message, new Result() {
            @Override
            public void onSuccess(@Nullable Object o) {
                final Activity activity = getActivity();
                if (activity != null)
                    activity.runOnUiThread(this::updateTypingState);
            }

            private void updateTypingState() {
                setTypingVisible(true);
                setInputEnabled(false);
            }

            @Override
            public void onFail(@Nullable Object result) {

            }
        });
    }

    // Started on creation; when it runs out the typing indicator is hidden and input is enabled again.
    public CountDownTimer typingTimer = new CountDownTimer(15000, 1000) {
        @Override
        public void onFinish() {
            requireActivity().runOnUiThread(this::resetTypingState);
        }

        private void resetTypingState() {
            setTypingVisible(false);
            setInputEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }.start();

    /**
     * Example: app/offers gives app/offers?origin=WILL, and app/offers?x=1 gives
     * app/offers?x=1&origin=WILL. A URL ending in ? still gets & added, because the check only
     * looks for a ? anywhere.
     */
    public final String appendOriginParam(final String url) {
        final StringBuilder dest = new StringBuilder(url);
        dest.append(url.contains("?") ? "&" : "?");
        dest.append("origin=");
        dest.append(HomeSection.WILL.name());
        return dest.toString();
    }

    /**
     * Later steps overwrite earlier ones. The base rule shows the close control on non-legacy
     * channels with more than one message. A bot conversation type or a thematic channel then
     * hides both controls, and the input bar is decided at the end.
     */
    public final void updateChannelVisibility() {
        final boolean shouldShowClose;
        boolean isLegacyChannel = ChannelHelper.isLegacyAddress(mChannel);
        boolean isStartup = EIMeHelper.isThematicChannel(mChannel);
        AuthDataPayload lastMessagePayload = null;
        String direction = "";
        // The last message's payload supplies the conversation type. Without a payload the type
        // stays empty and the bot rule does not apply.
        if(mChannel.getChannelMessaging().getLastMessage() != null) {
            lastMessagePayload = (AuthDataPayload) mChannel.getChannelMessaging().getLastMessage().getDataPayload();
        }
        if (lastMessagePayload != null) {
            direction = lastMessagePayload.getConversationType();
        }
        List<MessageProperties.Direction> directions = new ArrayList<>();
        directions.add(MessageProperties.Direction.INCOMING);
        if (isLegacyChannel) {
            shouldShowClose = false;
        } else {
            // Example: a non-legacy channel with one message hides close and attach. With two
            // messages, close is shown, and attach is shown only if attachment is enabled; null
            // counts as disabled.
            boolean isFirstMessage = mChannel.getChannelMessaging().size() <= 1;

            if (isFirstMessage) {
                shouldShowClose = false;
            } else {
                shouldShowClose = true;
            }
        }
        if (shouldShowClose) {
            closeConversationView.setVisibility(View.VISIBLE);
            if (((WindyChannel) mChannel).getWindyProperties().isAttachmentEnabled() != null && ((WindyChannel) mChannel).getWindyProperties().isAttachmentEnabled()) {
                attachButton.setVisibility(View.VISIBLE);
            } else {
                attachButton.setVisibility(View.GONE);
            }
        } else {
            closeConversationView.setVisibility(View.GONE);
            attachButton.setVisibility(View.GONE);
        }
        if(direction != null) {
            if(direction.equals("bot")) {
                closeConversationView.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
            }
        }
        // Thematic channels hide both controls and the input bar, but the last step below can show
        // the bar again.
        if(isStartup) {
            closeConversationView.setVisibility(View.GONE);
            attachButton.setVisibility(View.GONE);
            inputContainer.setVisibility(View.GONE);
        }

        // On non-legacy channels, a closed channel hides the input bar and an open one shows it.
        if(!isLegacyChannel) {
            boolean enableInputContainer = !((WindyChannel) mChannel).getWindyProperties().isClosed();
            inputContainer.setVisibility(enableInputContainer ? View.VISIBLE : View.GONE);
        }

        // This is the last assignment to the input container, so EIMeHelper.isCanChat decides its
        // visibility on return.
        boolean isVisibleInputContainerByStack = EIMeHelper.isCanChat(mChannel);
        inputContainer.setVisibility(isVisibleInputContainerByStack ? View.VISIBLE : View.GONE);


    }

    /**
     * Offers the date input only when the last message is an unsubmitted dynamic message in INPUT
     * selection mode with selected choices and an interaction that has a type. Any other state
     * returns without effect.
     */
    public final void checkDynamicLayout() {

        if (mChannel == null || mChannel.getChannelMessaging().getLastMessage() == null)
            return;

        if (mChannel.getChannelMessaging().getLastMessage() instanceof ChannelDynamicMessage) {
            final ChannelDynamicMessage mChannelDynamicMessage = (ChannelDynamicMessage) mChannel.getChannelMessaging().getLastMessage();
            DynamicLayout layout = mChannelDynamicMessage.getLayout();

            if (layout != null) {
                if (!layout.getSubmitted()) {
                    if (layout.getSelectionMode() != null) {
                        if (layout.getSelectionMode() == SelectionMode.INPUT) {
                            if (mChannelDynamicMessage.getSelectedChoices() != null) {
                                if (mChannelDynamicMessage.getInputData().getInteraction() != null) {
                                    DynamicInteraction interactiveInteraction = mChannelDynamicMessage.getInputData().getInteraction();
                                    if (interactiveInteraction.getType() != null) {
                                        showInputDateOptions(interactiveInteraction);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only INPUT_DATE interactions produce an option. Its action is the eime_action_date string,
     * which onClick compares against to open a picker.
     */
    public final void showInputDateOptions(final DynamicInteraction interactiveInteraction) {
        final Type type = interactiveInteraction.getType();
        final DynamicOptions options = interactiveInteraction.getOptions();
        if (type == Type.INPUT_DATE) {
            final String[] optionLabels = {getString(R.string.eime_action_date)};
            final String[] optionData = {getString(R.string.eime_action_string_date)};
            final List<Integer> optionDrawables = new ArrayList<>();
            optionDrawables.add(R.drawable.eime_ic_date);
            final List<AttachModel> listAttachments = new ArrayList<>();
            final AttachModel attachModel = new AttachModel(optionDrawables.get(0), optionData[0], optionLabels[0]);
            // Without options no date type is stored, so onClick opens no picker. With options but
            // no type, DATETIME is used. The action and each date or time bound are copied only
            // when set.
            if (options != null) {
                final ChannelDateMessage.DateType dateType = options.getDateType();
                attachModel.addData(CalendarUtils.DATE_TYPE_KEY, dateType == null ? ChannelDateMessage.DateType.DATETIME : dateType);

                if (interactiveInteraction.getAction() != null)
                    attachModel.addData(CalendarUtils.MESSAGE_ACTION_KEY, interactiveInteraction.getAction());

                if (options.getMinStartDate() != null)
                    attachModel.addData(CalendarUtils.DATE_START_MIN_KEY, options.getMinStartDate());
                if (options.getMaxStartDate() != null)
                    attachModel.addData(CalendarUtils.DATE_START_MAX_KEY, options.getMaxStartDate());
                if (options.getMinEndDate() != null)
                    attachModel.addData(CalendarUtils.DATE_END_MIN_KEY, options.getMinEndDate());
                if (options.getMaxEndDate() != null)
                    attachModel.addData(CalendarUtils.DATE_END_MAX_KEY, options.getMaxEndDate());

                if (options.getMinStartTime() != null)
                    attachModel.addData(CalendarUtils.TIME_START_MIN_KEY, options.getMinStartTime());
                if (options.getMaxStartTime() != null)
                    attachModel.addData(CalendarUtils.TIME_START_MAX_KEY, options.getMaxStartTime());
                if (options.getMinEndTime() != null)
                    attachModel.addData(CalendarUtils.TIME_END_MIN_KEY, options.getMinEndTime());
                if (options.getMaxEndTime() != null)
                    attachModel.addData(CalendarUtils.TIME_END_MAX_KEY, options.getMaxEndTime());

            }
            listAttachments.add(attachModel);
            showAttachmentList(listAttachments);
        }
    }

    /**
     * Runs only when no intent came from the arguments. It adopts the last incoming message's
     * intent when that intent is non-empty.
     */
    public final void restoreIntentWatson() {

        if (intentWatson == null || intentWatson.isEmpty()) {
            final ChannelMessage lastMessage = mChannel.getChannelMessaging().getLastMessage(Collections.singletonList(MessageProperties.Direction.INCOMING));
            if (lastMessage != null) {
                final AuthDataPayload payload = (AuthDataPayload) lastMessage.getDataPayload();
                if (payload != null && payload.getIntentWatson() != null && !payload.getIntentWatson().isEmpty()) {
                    intentWatson = payload.getIntentWatson();
                }
            }
        }

    }

    @Nullable
    public final AuthDataPayload buildAuthPayload(@Nullable final String lineId, String stack, String intentWatson) {
        // A payload is built only when ErrorManager.check accepts a non-null lineId; otherwise the
        // method returns null and the message is sent without a payload.
        if (ErrorManager.check(lineId != null)) {
            final String sessionToken = chatBotViewModel.resolveDeepLinkUrl(lineId, stack);
            final AuthDataPayload dataPayload = new AuthDataPayload();
            // The session token from resolveDeepLinkUrl wins. When it is null, the token from
            // handlePushcampData is used, which is itself null before the first emission.
            dataPayload.setToken(sessionToken == null ? token : sessionToken);
            dataPayload.setPaymentMethod(getPaymentMethod());
            if (intentWatson != null && !intentWatson.isEmpty()) {
                dataPayload.setIntentWatson(intentWatson);
            }
            // Offers are attached only when getTrmOffers returns a map. Any failure there leaves
            // them out.
            final Map<String, String> offers = getTrmOffers(lineId);
            if (offers != null)
                dataPayload.setTrmOffers(offers);
            Boolean resetSession;
            // On Will channels the stored session_reset flag for this line is read once and
            // cleared. Example: stored true gives true in this payload and false in the next one.
            // A missing value counts as false, and other channels always send false.
            if (EIMeHelper.isWillChannel(mChannel)) {
                final Boolean previousReset = (Boolean) AccessPoint.getSettings().get("session_reset_" + lineId);
                resetSession = previousReset != null ? previousReset : false;
                if (resetSession) {
                    AccessPoint.getSettings().set("session_reset_" + lineId, false);
                }
            } else {
                resetSession = false;
            }
            dataPayload.setResetSession(resetSession);
            // Fixed flags go with every payload: dynamic chat support, the app version string and
            // API version 5.
            dataPayload.setUseChatDynamic(true);
            dataPayload.setAppVersion("9.4.0");
            dataPayload.setApiVersion(5);
            return dataPayload;
        }
        return null;
    }

    /**
     * Any Throwable from the news lookup or the mapping is swallowed, and null is returned.
     */
    public final Map<String, String> getTrmOffers(final String msisdn) {
        try {
            return FunctionsKt.mapContentIds(PushCampHelper.getNewsByCategory(msisdn));
        } catch (Throwable e) {
        }
        return null;
    }

    @Nullable
    public final String getPaymentMethod() {
        // With no current line the result is null. Non-mobile lines give FISSO, and the rest give
        // their payment type's enum name.
        final Line line = chatBotViewModel.getCurrentLine();

        String paymentMethod = null;

        if (line != null) {
            if (line.isNotMobile()) {
                paymentMethod = FIXED_PAYMENT_METHOD;
            } else {
                paymentMethod = line.getPaymentType().name();
            }
        }

        return paymentMethod;
    }

    /**
     * The dialog handlers send this notice before closing or archiving the channel and finishing
     * the activity.
     */
    public void sendClosedByUserNotice() {
        final String message = getString(R.string.chat_notice_closed_by_user);
        final ChannelMessage channelMessage = new ChannelNoticeMessage<>(message, "GENESYS_CLOSE_BY_USER#0001", message, buildAuthPayload(msisdn, stack, intentWatson));
        channelMessage.setCanSendPush(false);
        sendMessage2(channelMessage);
        if (mChatAdapter != null) {
            mChatAdapter.addOrUpdateStatusMessage(channelMessage);
            KeyboardUtils.hideKeyboard(requireActivity());
        }
    }

    /**
     * Without a listener, handlePushcampData never sends the preset chatMessage.
     */
    public void setChatLoadingListener(ChatLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public ChatLoadingListener loadingListener;

    public interface ChatLoadingListener {
        void onLoading();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

    }

    /**
     * Posts the open-for-rating notice only in the rating flow and only when the channel is
     * closed. It runs on each non-null token emission.
     */
    public final void sendRatingNotice() {

        if (isRatingFlow) {
            if (((WindyChannel) mChannel).getWindyProperties().isClosed()) {

                final String message = getString(R.string.chat_notice_open_for_rating);
                final ChannelMessage channelMessage = new ChannelNoticeMessage<>(message, "GENESYS_OPEN_FOR_VOTING#0001", message, buildAuthPayload(msisdn, stack, intentWatson));
                channelMessage.setCanSendPush(false);
                sendMessage2(channelMessage);
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(channelMessage);
                    KeyboardUtils.hideKeyboard(requireActivity());
                }
            }
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The three global listeners are registered in onAttach and unregistered in onDetach, so
        // events reach only an attached fragment.
        GlobalEventsDispatcher.getInstance().registerListener(CLICK_URL_EVENT, linkClickListener);
        GlobalEventsDispatcher.getInstance().registerListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, dynamicSelectionListener);
        GlobalEventsDispatcher.getInstance().registerListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_INPUT_DATE, dateInputListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GlobalEventsDispatcher.getInstance().unregisterListener(CLICK_URL_EVENT, linkClickListener);
        GlobalEventsDispatcher.getInstance().unregisterListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, dynamicSelectionListener);
        GlobalEventsDispatcher.getInstance().unregisterListener(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_INPUT_DATE, dateInputListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same two listeners that onViewCreated added.
        mChannel.getChannelMessaging().getMessagingObservable().remove(channelMessageListener);
        if (windyChannels != null)
            windyChannels.getChannelMessaging().getMessagingObservable().remove(channelStatusListener);
        // The timer is cancelled and cleared, and setTypingVisible's null checks then skip it.
        if (typingTimer != null)
            typingTimer.cancel();
        typingTimer = null;
    }

}
