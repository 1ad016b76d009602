/*
 * Chatbot chat view built on BaseChatFragment. onCreate takes the view model from
 * WindyChatActivity, throwing for any other host, then checks the session against the date of the
 * last message. onCreateView adds the input bar to the base view and keeps the chat hidden until
 * the EIMe authorization LiveData reports true. Typed text and interactive-message replies are
 * both sent as new messages carrying an AuthDataPayload for mMsisdn, with push disabled, and shown
 * in the adapter. After every send and every channel messaging event, the static server id on the
 * interactive decorator is refreshed from the channel's last message. Dispatcher listeners
 * registered in onAttach are removed in onDetach, and the messaging listener added in
 * onViewCreated is removed in onDestroyView.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import it.midetra.chat.eime.domain.AuthDataPayload;
import it.midetra.chat.eime.rendering.MessagesListChannelWindInteractiveMessageDecorator;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.EventsDispatcherListener;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessageListChannelInteractiveMessageDecorator;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.eime.EimeManager;
import it.wind.valvoNix.helpers.os.KeyboardHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.model2.Line;

import java.util.Date;

public class WindyChatFragment extends BaseChatFragment implements TextWatcher {
    /**
     * Tag used by WindyChatActivity when it shows this fragment.
     */
    static final String TAG = "WindyChatFragment";
    /**
     * Global event name for link clicks inside chat messages; registered in onAttach and removed
     * in onDetach.
     */
    private static final String CLICK_URL_CHAT_MESSAGE = "CLICK_URL_CHAT_MESSAGE";
    /**
     * Payment method sent for fixed lines in place of the line's own payment-type string.
     */
    private static final String INFOSTRADA = "FISSO";
    private LinearLayout mLinearLayoutContainer;
    private TextView mViewSend;
    private ChatBotViewModel mViewModel;

    /**
     * Taken from the ADDRESS_PARAM argument in onCreateView; the activity passes the line id here.
     * It stays null when the argument is absent, and loadDataPayload then returns null.
     */
    private String mMsisdn;

    // Quando un utente clicca su un link, viene intercettato qui
    private EventsDispatcherListener clickUrlEventsDispatcherListener = (eventName, data) -> {
        // Only String payloads are handled, and only while the host activity is alive.
        if (data instanceof String && getActivity() != null && !getActivity().isFinishing()) {
            String url = (String) data;
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www")) {
                try {
                    Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("www") ? "http://" + url : url));
                    getActivity().startActivity(openBrowser);
                } catch (Exception e) {
                    WindDialog.Builder buider = new WindDialog.Builder(getActivity());
                    buider.setTitle(R.string.app_name);
                    buider.addMessage(R.string.generic_error_message);
                    WindDialog dialog = buider.build();
                    dialog.show((ArchBaseActivity) getActivity());
                    LoggerHelper.windLog(e.getMessage(), e);
                }
            } else if (!mViewModel.handleHook(url)) {
                getActivity().finish();
            }
        }
    };

    /**
     * All four callbacks do the same thing: keep the decorator's last server id in step with the
     * channel after any change.
     */
    private ChannelMessagingListener mChannelMessagingListener = new ChannelMessagingListener() {
        @Override
        public void onMessageChanged(ChannelMessage message) {
            refreshLastMessageServerId();
        }

        @Override
        public void onMessageReceived(ChannelMessage message) {
            refreshLastMessageServerId();
        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {
            refreshLastMessageServerId();
        }

        @Override
        public void onMessageSent(ChannelMessage message) {
            refreshLastMessageServerId();
        }
    };

    // Invio del messaggio inviato da un messaggio interattivo
    private EventsDispatcherListener eventsDispatcherListener = new EventsDispatcherListener() {
        @Override
        public void onEvent(String eventName, Object data) {
            ChannelMessage message = null;
            if (data instanceof ChannelMessage) {
                if (data instanceof ChannelTextMessage) {
                    message = new ChannelTextMessage<>(((ChannelTextMessage) data).getText(), loadDataPayload(mMsisdn));
                    message.setAction(((ChannelTextMessage) data).getAction());
                } else if (data instanceof ChannelHtmlMessage) {
                    message = new ChannelHtmlMessage<>(((ChannelHtmlMessage) data).getHtml(), loadDataPayload(mMsisdn));
                    message.setAction(((ChannelHtmlMessage) data).getAction());
                }
            }

            if (message != null) {
                // Sent with push disabled and no callback. The server id is then refreshed, and
                // the message is added to the adapter straight away when there is an adapter.
                message.setCanSendPush(false);
                mChannel.getChannelMessaging().sendMessage(message, null);
                refreshLastMessageServerId();
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(message);
                }
            }
        }
    };

    /**
     * Visibility changes are posted to the UI thread and skipped once the activity is finishing.
     * GONE hides the whole chat view, including the input bar.
     */
    private void evaluateChatView(boolean isVisible) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> mView.setVisibility(isVisible ? View.VISIBLE : View.GONE));
        }
    }

    @Nullable
    private String getLineType() {
        Line linea = mViewModel.getCurrentLine().getValue();
        String lineType = null;
        if (linea != null) {
            if (linea.isFix()) {
                lineType = INFOSTRADA;
            } else {
                lineType = linea.getStrPaymentTypeValue();
            }
        }
        return lineType;
    }

    /**
     * The authorization LiveData is observed with the fragment as lifecycle owner. null values are
     * ignored, true shows the chat and false hides it. With no current line or no context nothing
     * is observed, so the chat stays hidden.
     */
    private void initEIMe() {
        Line linea = mViewModel.getCurrentLine().getValue();
        if (linea != null && getContext() != null) {

            LiveData<Boolean> checkEIMeSession = EimeHelper.eimeAuthorization(mViewModel.getWindManager(), linea.getId(), Pushcamp.getInstance().getNID());
            checkEIMeSession.observe(this, aBoolean -> {
                if (aBoolean != null) {
                    evaluateChatView(aBoolean);
                }
            });
        }
    }

    @Nullable
    private AuthDataPayload loadDataPayload(@Nullable String msisdn) {
        boolean result = msisdn != null;

        ErrorManager.check(result);

        if (!result) {
            return null;
        }

        AuthDataPayload dataPayload = new AuthDataPayload();

        String token = (String) AccessPoint.getSettings().get("hashed_tripletta_" + msisdn);
        if (token != null) {
            dataPayload.setToken(token);
        }

        dataPayload.setPaymentMethod(getLineType());

        boolean resetSession;
        Boolean bool = (Boolean) AccessPoint.getSettings().get("session_reset");
        resetSession = bool != null ? bool : false;
        dataPayload.setResetSession(resetSession);

        if (resetSession) {
            AccessPoint.getSettings().set("session_reset", false);
        }
        return dataPayload;
    }

    @NonNull
    public static BaseChatFragment newInstance(@NonNull String address) {
        BaseChatFragment fragment = new WindyChatFragment();
        Bundle args = new Bundle();
        args.putString(ADDRESS_PARAM, address);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The value is written into a static field, so it is shared by every decorator instance rather
     * than held per fragment.
     */
    private void refreshLastMessageServerId() {
        //Aggiornamento server id dell'ultimo messaggio
        MessagesListChannelWindInteractiveMessageDecorator.mServerId = mChannel.getChannelMessaging().getLastMessage().getServerId();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //Handle a clickUrl click
        GlobalEventsDispatcher.getInstance().registerListener(CLICK_URL_CHAT_MESSAGE, clickUrlEventsDispatcherListener);

        // Interactive-message submits arrive through the same global dispatcher and are handled by
        // eventsDispatcherListener.
        GlobalEventsDispatcher.getInstance().registerListener(MessageListChannelInteractiveMessageDecorator.INTERACTIVE_ACTION_ON_SUBMIT, eventsDispatcherListener);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.view_send) {
            Editable messageText = mEditTextMessage.getText();
            String message = "";
            if (messageText != null) {
                message = messageText.toString().trim();
            }
            if (!message.isEmpty()) {
                ChannelTextMessage mess = new ChannelTextMessage<>(message, loadDataPayload(mMsisdn));
                mess.setCanSendPush(false);
                mChannel.getChannelMessaging().sendMessage(mess, null);
                refreshLastMessageServerId();

                // Add message to recycler view
                if (mChatAdapter != null) {
                    mChatAdapter.addOrUpdateStatusMessage(mess);

                    // Reset edit text message
                    mEditTextMessage.setText("");
                    // Hide keyboard
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        KeyboardHelper.hideSoftKeyboard(activity);
                    }
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof WindyChatActivity) {
            mViewModel = ((WindyChatActivity) getActivity()).getViewModel();
        } else {
            throw new IllegalStateException("WindyChatFragment attach only to a ChatBotActivity");
        }

        // Verifica della sessione a partire dalla data dell'ultimo messaggio (invio, altrimenti ricezione)
        Date lastMessageDate = mChannel.getChannelMessaging().getLastMessage().getSendDate();
        Date receiveDate = mChannel.getChannelMessaging().getLastMessage().getReceiveDate();

        EimeManager.getInstance(mViewModel.getWindManager()).checkSession(lastMessageDate == null ? receiveDate : lastMessageDate, mChannel);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call is made for its effect on mView, which this method extends and returns;
        // its own return value is discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        View viewChat = inflater.inflate(R.layout.fragment_chat_bot, container, false);

        if (getArguments() != null && getArguments().containsKey(ADDRESS_PARAM)) {
            mMsisdn = getArguments().getString(ADDRESS_PARAM);
        }

        mLinearLayoutContainer = viewChat.findViewById(R.id.linear_layout_container);
        mViewSend = viewChat.findViewById(R.id.view_send);
        mViewSend.setOnClickListener(this);

        // Settare recycle view di start in alto
        setStackFromEnd(false);

        // Addo il layout ottenuto a mView per inserire la recycle view
        ((LinearLayout) mView).addView(viewChat);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            mView.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_grey3));
        }

        //di default è invisibile fino a che l'utente non è autenticato su eime
        evaluateChatView(false);

        initEIMe();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mChannel.getChannelMessaging().getMessagingObservable().remove(mChannelMessagingListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GlobalEventsDispatcher.getInstance().unregisterListener(CLICK_URL_CHAT_MESSAGE, clickUrlEventsDispatcherListener);

        GlobalEventsDispatcher.getInstance().unregisterListener(MessageListChannelInteractiveMessageDecorator.INTERACTIVE_ACTION_ON_SUBMIT, eventsDispatcherListener);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (mEditTextMessage != null && mEditTextMessage.getText() != null) {
            boolean isEmpty = mEditTextMessage.getText().toString().trim().isEmpty();

            Context context = getContext();
            if (context != null) {
                mViewSend.setTextColor(ContextCompat.getColor(context, isEmpty ? R.color.eime_grey_light : R.color.orange));
            }

            mLinearLayoutContainer.setBackgroundResource(R.drawable.write_message_box);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pairs with the removal in onDestroyView, so the listener is added once per view
        // creation.
        mChannel.getChannelMessaging().getMessagingObservable().add(mChannelMessagingListener);
        super.onViewCreated(view, savedInstanceState);

        //Set padding superiore recycler view
        int topMargin = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        mRecyclerViewChat.setPadding(0, topMargin, 0, 10);

        // Sets the decorator's server id as soon as the view exists, before any message events
        // arrive.
        refreshLastMessageServerId();
    }
}
