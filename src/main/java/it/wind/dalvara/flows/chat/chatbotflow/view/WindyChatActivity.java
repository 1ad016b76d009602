/*
 * Hosts the chatbot screen. It reads the launch extras and resolves a chat Channel, either from an
 * explicit address or from the current line's id. It then shows a WindyChatBotFragment for that
 * channel, or finishes at once if no channel is found. The header look, background image and
 * loading state come from the channel, a config LiveData and the network type. A messaging
 * listener, registered in initializeElements and removed in onDestroy, closes the screen on
 * certain notice codes. onResume opens the channel through the ChatBotViewModel and clears its
 * notifications, while onStart and onStop maintain the stopped flag used to track a resume.
 */
package it.wind.dalvara.flows.chat.chatbotflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatBotViewModel;
import app.config.WindyConfig;
import app.di2.DaggerManager;
import app.model2.Line;
import app.textkeys.LocaleHelper;
import app.ui.ThemeHelper;
import app.util.ExtensionsKt;
import app.util2.NetworkUtils;
import app.wind.chat.ChannelHelper;
import chat.MenuType;
import viewmodels.AppViewModelFactory;

import it.midetra.adam.wrapper.domain.AdamWrapper;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;
import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.helpers.Navigator;
import it.wind.valvoNix.R;
import it.wind.dalvara.arch.WindApp;

import javax.inject.Inject;

public class WindyChatActivity extends BaseActivity {

    @Inject
    public AppViewModelFactory viewModelFactory;

    /**
     * True from onStop until the next onStart. onStart reads it through onForegroundChanged before
     * clearing it.
     */
    public boolean stopped;

    public ChatBotViewModel chatBotViewModel;

    public ImageView closeImage;
    public ConstraintLayout headerLayout;
    public ImageView logoView;
    public TextView helloText;
    public TextView backText;
    public View nataleHeaderView;
    public LinearLayout loadingLayout;
    public FrameLayout containerLayout;
    public Channel channel;

    /**
     * Set only from the ORIGIN extra, then turned into a string by getOriginName for openChannel.
     */
    public MenuType origin;

    public WindyChatBotFragment chatFragment;

    @Override
    public void finish() {
        // Applies the exit slide animation on every finish, including those caused by back, close
        // and notice messages.
        super.finish(); overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, the point before which an activity theme
        // must be chosen for inflated views to use it.
        ThemeHelper.applyTheme(this, false);
        setupStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);

        // Injection must come before the ViewModelProvider call, which uses the injected
        // viewModelFactory.
        this.injectDependencies();
        this.chatBotViewModel = new ViewModelProvider(this, viewModelFactory).get(ChatBotViewModel.class);

        String address = null;
        boolean ratingFlow = false;
        String chatMessageText = null;
        String intentWatson = null;
        String contextualMessage = null;
        // Each extra falls back to null or false when absent, so a launch without extras resolves
        // the channel from the current line alone.
        if (getIntent() != null && getIntent().getExtras() != null){
            address = getIntent().getExtras().containsKey(BaseChatFragment.ADDRESS_PARAM) ?getIntent().getExtras().getString(BaseChatFragment.ADDRESS_PARAM):null;
            ratingFlow = getIntent().getExtras().containsKey("IS_RATING_PARAM") ?getIntent().getExtras().getBoolean("IS_RATING_PARAM"):false;
            chatMessageText = getIntent().getExtras().containsKey("CHAT_MESSAGE") ?getIntent().getExtras().getString("CHAT_MESSAGE"):null;
            intentWatson = getIntent().getExtras().containsKey("INTENT_WATSON") ?getIntent().getExtras().getString("INTENT_WATSON"):null;
            contextualMessage = getIntent().getExtras().containsKey("CONTEXTUAL_MESSAGE") ?getIntent().getExtras().getString("CONTEXTUAL_MESSAGE"):null;

            if (getIntent().getExtras().containsKey("ORIGIN")) {
                // The value is read as a Serializable and cast, so a non-null value of another
                // type throws ClassCastException.
                origin = (MenuType) getIntent().getExtras().getSerializable("ORIGIN");
            }
        }

        new StringBuilder().append("onCreate: get address -> ").append(address);

        Line line = chatBotViewModel.getCurrentLine();
        String lineId = line.getLineIdValue();

        // An explicit address wins. Without one, the line id is used, and an empty line id leaves
        // channel null.
        if (address == null) {
            if (!TextUtils.isEmpty(lineId))
                channel = ChannelHelper.getChannelByMsisdn(chatBotViewModel.getWindManager(), lineId);
        } else channel = ChannelHelper.getChannelByAddress(chatBotViewModel.getWindManager(), address);

        // Views are bound and the fragment is shown only when a channel was resolved; otherwise
        // the activity finishes.
        if (channel != null) {

            initializeElements();
            updateHeaderAsync();

            // Built from the resolved channel's address rather than the raw extra, plus the line
            // data and launch extras. origin is not passed here and is used only in onResume.
            chatFragment = (WindyChatBotFragment) WindyChatBotFragment.newInstance(channel.getChannelInfo().getAddress(), lineId, line.getIntegrationStack(), ratingFlow, chatMessageText, intentWatson, contextualMessage);
            // The loading layout goes away once the fragment reports that loading is done.
            chatFragment.setChatLoadingListener(() -> {
                hideLoading();
            });
            Navigator.showFragment(this, chatFragment, false, WindyChatBotFragment.EMPTY_KEY, false);
        } else {
            finish();
        }

        // Observed for the activity's lifecycle, so each network type change toggles which layout
        // is shown.
        NetworkUtils.observeNetworkType(this).observe(WindyChatActivity.this, this::updateContainerVisibility);
    }

    private void updateContainerVisibility(NetworkUtils.NetworkType networkType) {
        // With no network, the loading layout covers the chat. Any other type shows the container
        // and hides loading.
        if (networkType.equals(NetworkUtils.NetworkType.NONE)) {
            loadingLayout.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void initializeElements() {
        ImageView bgImage = findViewById(R.id.image_view_bg_chat);
        closeImage = findViewById(R.id.chat_bot_image_view_close);
        LinearLayout backLayout = findViewById(R.id.linear_layout_back);
        headerLayout = findViewById(R.id.chat_bot_header_constraint);
        logoView = findViewById(R.id.chat_bot_image_view_logo);
        helloText = findViewById(R.id.chat_bot_text_view_hi);
        backText = findViewById(R.id.text_view_back);
        loadingLayout = findViewById(R.id.linear_layout_chat_loading);
        containerLayout = findViewById(R.id.frame_layout_container);
        nataleHeaderView = findViewById(R.id.header_bg_natale);

        closeImage.setOnClickListener(this::onCloseClicked);
        backLayout.setOnClickListener(this::onBackClicked);

        // Clears any background drawable and shows plain white until the config LiveData delivers
        // a value.
        bgImage.setBackgroundResource(0);
        bgImage.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        chatBotViewModel.getChatLiveData().observe(this, windyConfig -> {
            loadBackground(bgImage, windyConfig);
        });

        // Registered here and removed in onDestroy. The anonymous listener holds this activity,
        // and the pairing stops the messaging observable from keeping it after destruction.
        AccessPoint
                .getUserInstance()
                .getChannelsCenter()
                .getChannelMessaging()
                .getMessagingObservable()
                .add(messagingListener);
    }

    /**
     * Only onMessageReceived acts. Sent, removed and changed events are ignored.
     */
    public ChannelMessagingListener messagingListener = new ChannelMessagingListener() {
        @Override
        public void onMessageSent(ChannelMessage messageModel) {
        }

        @Override
        public void onMessageReceived(ChannelMessage messageModel) {
            // Only notice messages are examined, and every other message type is ignored.
            if (messageModel instanceof ChannelNoticeMessage) {
                ChannelNoticeMessage noticeMessage = (ChannelNoticeMessage) messageModel;

                if (!ChannelHelper.isReservedChannel(noticeMessage.getChannel())) {
                    if (noticeMessage.getCode().equals("FOREGROUND_CONVERSATION#0001")
                            || noticeMessage.getCode().equals("FOREGROUND_CONVERSATION#0002")) {
                        // A foreground conversation notice on a non-reserved channel closes this chat.
                        finish();
                    }
                }
            }
        }

        @Override
        public void onMessageRemoved(ChannelMessage messageModel) {

        }

        @Override
        public void onMessageChanged(ChannelMessage messageModel) {

        }
    };

    /**
     * Makes the status bar opaque and black. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
     * setStatusBarColor to take effect.
     */
    public final void setupStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
    }

    private void loadBackground(ImageView bgBot, WindyConfig windyConfig) {
        // The tablet image URL is chosen by the current language code. A null or disabled config
        // leaves the white background set in initializeElements.
        if (windyConfig != null && windyConfig.getEnabled()) ImageLoader.loadImage(bgBot,
                windyConfig.tabletImageUrlFor(
                        LocaleHelper.getLanguageCode(this),
                        false),
                ImageLoader.ImageLoaderType.URL,
                0,
                false,
                null
        );
    }

    private void hideLoading(){
        loadingLayout.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCloseClicked(View view) {
        closeChat(true);
    }

    public final void updateHeaderAsync() {
        // Posts updateHeader to the UI thread. If this is already the UI thread, runOnUiThread
        // runs it at once.
        if (channel != null) runOnUiThread(WindyChatActivity.this::updateHeader);
    }

    private void updateHeader() {
        // Thematic channels get a fixed header showing the channel name and a back label, and skip
        // the seasonal styling. Other channels choose their text and logo by legacy status.
        boolean isChristmas = EIMeHelper.isChristmasPeriod();
        boolean isChatLegacyHeader = ChannelHelper.isLegacyAddress(channel);

        if (EIMeHelper.isThematicChannel(channel)) {
            headerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_header_chatbot_thematic));
            logoView.setImageResource(R.drawable.ic_chatbot_thematic_notice);
            String channelName = channel.getChannelInfo().getName();
            // A null channel name becomes an empty title.
            if (channelName == null) channelName = "";
            backText.setText(getString(R.string.back_app));
            helloText.setText(channelName);
            closeImage.setVisibility(View.VISIBLE);
        } else {
            if (isChatLegacyHeader) {
                helloText.setText(getString(R.string.chat_bot_welcome_message));
            } else {
                // A non-empty alternate name takes precedence. If the alternate name is null or
                // "", getName() is shown instead.
                if (channel.getChannelInfo().getAlternateName() != null && !channel.getChannelInfo().getAlternateName().isEmpty()) {
                    helloText.setText(channel.getChannelInfo().getAlternateName());
                } else {
                    helloText.setText(channel.getChannelInfo().getName());
                }
            }
            // The seasonal branch also restyles the header and container and shows the extra
            // header view. Otherwise only the logo changes, so the header and container keep the
            // layout's defaults.
            if (isChristmas){
                logoView.setImageResource(isChatLegacyHeader ? R.drawable.ic_chatbot_header_natale : R.drawable.ic_premium_header_image);
                headerLayout.setBackgroundResource(R.drawable.background_natale_header_chat);
                containerLayout.setBackgroundResource(R.drawable.background_natale_chat);
                nataleHeaderView.setVisibility(View.VISIBLE);
            } else {
                logoView.setImageResource(isChatLegacyHeader ? R.drawable.ic_chatbot_header : R.drawable.ic_premium_header_image);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reapplies the exit slide animation whenever the activity pauses.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WindApp) getApplication()).setForegroundActivity(WindyChatActivity.class.getName());
        // Opens the channel with the origin name, which may be null, on every resume. It then
        // clears both notification sources for the channel's address.
        chatBotViewModel.openChannel(getOriginName(), channel);
        EIMeNotificationManager.getInstance().cancelNotifications(channel.getChannelInfo().getAddress());
        AdamWrapper.getInstance(this).deleteNotification(channel.getChannelInfo().getAddress());
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Maps HEADER, DRAWER_MENU and NOTIFICATION_CENTER to fixed strings. A null origin or any
     * other constant gives null.
     */
    public final String getOriginName() {
        if (this.origin == null)
            return null;

        switch (this.origin) {
            case HEADER:
                return "header";
            case DRAWER_MENU:
                return "menu_laterale";
            case NOTIFICATION_CENTER:
                return "comunicazioni";
        }

        return null;
    }

    @Override
    public void onStart() {
        // Called before stopped is cleared, so it sees true only after an earlier onStop. On the
        // first start stopped is false, and no resume is tracked.
        onForegroundChanged(((WindApp) getApplication()).getForegroundActivity());
        stopped = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    public final void onForegroundChanged(String newValue) {
        // Tracks a resume only when both hold: the activity had been stopped, and the recorded
        // foreground activity is this class.
        if (this.stopped && newValue != null  && newValue.equals(WindyChatActivity.class.getName())) {
            ExtensionsKt.trackResume(chatBotViewModel.getAnalytics(), getApplicationContext());
        }
    }

    /**
     * Stores the flag in the view model before finishing. The close button passes true, while back
     * and notice-driven closes finish without setting it.
     */
    public void closeChat(boolean updateNotificationCount) {
        chatBotViewModel.setChatFlag(updateNotificationCount);
        finish();
    }

    public void injectDependencies() {
        DaggerManager.getInstance().getSessionComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that initializeElements added.
        AccessPoint
                .getUserInstance()
                .getChannelsCenter()
                .getChannelMessaging()
                .getMessagingObservable()
                .remove(messagingListener);
    }
}
