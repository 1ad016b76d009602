/*
 * Hosts the chatbot conversation screen. It reads launch extras and resolves a chat channel,
 * either from an explicit address or from the current line's id. It then styles the header by
 * channel kind and shows a WindyChatFragment for that channel. If no channel is found the activity
 * finishes right away. A loading view covers the chat until the fragment reports it has loaded,
 * and again whenever the network type is NONE. While open it listens for channel notices and
 * closes on two foreground-conversation codes for non-rating channels.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.view;

import android.os.Build;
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
import androidx.lifecycle.ViewModelProviders;

import app.model2.Line;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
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
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import app.util2.NetworkUtils;
import app.ui.ThemeHelper;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class WindyChatActivity extends BaseActivity {


    private ImageView mChatBotImageView;
    private TextView mChatBotTextView;
    private LinearLayout mChatLoadingLinearLayout;
    private ConstraintLayout mChatBotHeader;
    private ChatBotViewModel mViewModel;
    private ImageView mCloseImageView;
    /**
     * Set once in onCreate; when it stays null no views are bound and the activity finishes.
     */
    private Channel mChannel;
    private FrameLayout chatContainer;
    private View mChatHeaderContainer;

    private WindyChatFragment mChatFragment;
    /**
     * Must be public so the member injector can assign it directly; it is filled by
     * injectDependencies before onCreate builds the view model from it.
     */
    @Inject
    public ChatBotViewModelFactory mViewModelFactory;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and status-bar flags are applied before super.onCreate and setContentView, so the
        // window carries them before the content view is created.
        ThemeHelper.applyTheme(this, false);
        blackStatusBarHack();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);
        // Must precede the next line, which reads mViewModelFactory; ViewModelProviders keeps the
        // same ChatBotViewModel for this activity across configuration changes.
        injectDependencies();
        this.mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatBotViewModel.class);
        // Each value stays null, or false, when its extra is absent, so a launch without extras
        // falls back to the line-based channel lookup below.
        String pAddress = null;
        String pIntentWatson = null;
        String pContextualMessage = null;
        String pChatMessageText = null;
        boolean pIsRatingFlow = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            if(getIntent().getExtras().containsKey(BaseChatFragment.ADDRESS_PARAM))
                pAddress = getIntent().getExtras().getString(BaseChatFragment.ADDRESS_PARAM);

            if(getIntent().getExtras().containsKey("IS_RATING_PARAM"))
                pIsRatingFlow = getIntent().getExtras().getBoolean("IS_RATING_PARAM");

            if(getIntent().getExtras().containsKey("CHAT_MESSAGE"))
                pChatMessageText = getIntent().getExtras().getString("CHAT_MESSAGE");

            if(getIntent().getExtras().containsKey("INTENT_WATSON"))
                pIntentWatson = getIntent().getExtras().getString("INTENT_WATSON");

            if(getIntent().getExtras().containsKey("CONTEXTUAL_MESSAGE"))
                pContextualMessage = getIntent().getExtras().getString("CONTEXTUAL_MESSAGE");

        }

        // The current line is read once here. If the LiveData holds no value yet, mLine and
        // mLineNumber are null. For example, with no address extra and no line value, mChannel
        // stays null and the activity finishes.
        Line mLine = mViewModel.getCurrentLine().getValue();
        String mLineNumber = mLine != null ? mLine.getId() : null;
        // With no address extra but a line whose id is non-empty, the channel comes from the
        // msisdn lookup; with an empty id nothing is looked up.
        if (pAddress == null) {
            // without an address, get the channel by msisdn
            if (mLine != null && !TextUtils.isEmpty(mLineNumber)) {
                mChannel = EimeHelper.getChannelByMsisdn(mViewModel.getWindManager(), mLineNumber);
            }
        } else {
            // An explicit address takes precedence over the line; the line number is still passed
            // to the fragment below.
            mChannel = EimeHelper.getChannelByAddress(mViewModel.getWindManager(), pAddress);
        }
        if (mChannel != null) {
            // Views must be bound before checkConversationType styles them and before the loading
            // callback and network observer use them.
            initializeElements();
            checkConversationType();
            // The fragment receives the resolved channel's own address rather than pAddress, so a
            // channel found by msisdn is opened by its address too; the integration stack is null
            // when there is no line.
            mChatFragment = (WindyChatFragment) WindyChatFragment.newInstance(mChannel.getChannelInfo().getAddress(), mLineNumber, mLine != null ? mLine.getIntegrationStack() : null, pIsRatingFlow, pChatMessageText, pIntentWatson, pContextualMessage);

            // Hides the loading overlay once the fragment signals that the chat has loaded.
            mChatFragment.setChatLoadingEvent(() -> mChatLoadingLinearLayout.setVisibility(View.GONE));
            Navigator.showFragment(this, mChatFragment, Boolean.FALSE, WindyChatFragment.TAG, false);
        } else {
            finish();
        }

        // Observed with this activity as lifecycle owner. A NONE network type shows the loading
        // view and hides the chat container; any other type reverses both.
        NetworkUtils.observeNetworkType(this).observe(this, (connectionType) -> {
            if (connectionType.equals(NetworkUtils.NetworkType.NONE)) {
                mChatLoadingLinearLayout.setVisibility(View.VISIBLE);
                chatContainer.setVisibility(View.GONE);
            } else {
                mChatLoadingLinearLayout.setVisibility(View.GONE);
                chatContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Passes the flag to the view model before finishing; the header close icon calls this with
     * true.
     */
    public void closeChat(boolean pChatIsActive){
        mViewModel.chatClosingRequest(pChatIsActive);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the same slide-out animation that finish() sets, so leaving by any route
        // animates alike.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void finish() {
        // Set after super.finish so the slide-out animation applies to this closing.
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Uses the app-wide Dagger manager's chatbot component to fill mViewModelFactory; it must run
     * before the view model is requested.
     */
    public void injectDependencies() {
        DaggerManager.getInstance().getChatBotFlowComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initializeElements, so the messaging observable no
        // longer holds this destroyed activity.
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().remove(channelEventsListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((WindApp) getApplication()).setForegroundActivity(WindyChatActivity.class.getName());
        // Runs on every return to the foreground, not only on first creation, so each resume is
        // tracked as an open.
        mViewModel.trackOpenChat(mChannel);
        // Clears pending chat notifications, since the chat is now on screen.
        EIMeNotificationManager.getInstance().cancelNotifications();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Only below API 26, where the launcher icon count is reset directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // for badge
            ShortcutBadger.removeCount(this);
        }
    }


    @Override
    public void onBackPressed() {
        // Back navigation also goes through the overridden finish(), so the custom exit animation
        // is applied.
        super.onBackPressed();
        finish();
    }

    /**
     * Clears a translucent status bar on API 19 and above; from API 21 it lets the window draw the
     * bar background and paints it black.
     */
    private void blackStatusBarHack() {
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    /**
     * Registered in initializeElements and removed in onDestroy; only notice messages are handled,
     * and the other three callbacks do nothing.
     */
    ChannelMessagingListener channelEventsListener = new ChannelMessagingListener() {
        @Override
        public void onMessageReceived(ChannelMessage message) {
            if (message instanceof ChannelNoticeMessage) {
                ChannelNoticeMessage channelNoticeMessage = (ChannelNoticeMessage) message;
                // Rating channels are exempt, so a notice on a rating channel never closes this
                // screen.
                if (!EimeHelper.isRatingChannel(channelNoticeMessage.getChannel())) {
                    // Either of these two notice codes closes the chat; any other code is ignored.
                    if (channelNoticeMessage.getCode().equals("FOREGROUND_CONVERSATION#0001") || channelNoticeMessage.getCode().equals("FOREGROUND_CONVERSATION#0002")) {
                        finish();
                    }
                }
            }
        }

        @Override
        public void onMessageChanged(ChannelMessage message) {
            // nothing...
        }

        @Override
        public void onMessageSent(ChannelMessage message) {
            // nothing...
        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {
            // nothing
        }
    };

    /**
     * Binds the header, loading and container views. It wires the close icon to closeChat(true)
     * and the back area to a plain finish(), which skips the view model's closing request. Runs
     * only when a channel was found.
     */
    private void initializeElements() {
        ImageView mImageViewBG = findViewById(R.id.image_view_bg_chat);
        mCloseImageView = findViewById(R.id.chat_bot_image_view_close);
        LinearLayout mBackLinearLayout = findViewById(R.id.linear_layout_back);
        mChatBotHeader = findViewById(R.id.chat_bot_relative_layout_header);
        mChatBotImageView = findViewById(R.id.chat_bot_image_view_logo);
        mChatBotTextView = findViewById(R.id.chat_bot_text_view_hi);
        mChatLoadingLinearLayout = findViewById(R.id.linear_layout_chat_loading);
        chatContainer = findViewById(R.id.frame_layout_container);
        mChatHeaderContainer = findViewById(R.id.header_bg_natale);
        mCloseImageView.setOnClickListener(v -> closeChat(true));
        mBackLinearLayout.setOnClickListener(v -> finish());
        // Removes any background drawable and shows plain white until the remote image arrives.
        mImageViewBG.setBackgroundResource(0);
        mImageViewBG.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The image loads only when the resource is non-null and enabled. The app's current
        // language picks the (non-tablet) image URL.
        mViewModel.getWindy().observe(this, resource -> {
            // The boolean argument false selects the non-tablet URL variant, despite the method's
            // name.
            if (resource != null && resource.getEnabled()) ImageLoader.loadImage(mImageViewBG, resource.tabletImageUrlFor(LocaleHelper.getLanguage(this), false), ImageLoader.ImageLoaderType.URL, Integer.valueOf(0), false, null);
        });
        // Starts listening for channel notices; paired with the removal in onDestroy.
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(channelEventsListener);
    }

    /**
     * Chooses the header background, icon, title and close-icon visibility from the channel kind.
     * runOnUiThread runs the block at once here because onCreate is already on the UI thread.
     */
    private void checkConversationType() {
        if (mChannel != null) {
            runOnUiThread(() -> {
                boolean mIsChristmasPeriod = EIMeHelper.isChristmasPeriod();
                boolean mIsPremiumChannel = EIMeWrapper.getInstance().isDedicatedSupportChannel(mChannel);
                boolean mIsWillChannel = EimeHelper.isWillChannel(mChannel);
                // Thematic channels take precedence over every other check: they get their own
                // background, icon and text, and the close icon is hidden.
                if (EIMeHelper.isThematicChannel(mChannel)) {
                    // setBackgroundDrawable is used below API 16, where setBackground is not
                    // available.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
                        mChatBotHeader.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.background_header_chatbot_thematic));
                    else
                        mChatBotHeader.setBackground(ContextCompat.getDrawable(this, R.drawable.background_header_chatbot_thematic));
                    mChatBotImageView.setImageResource(R.drawable.ic_chatbot_thematic_notice);
                    mChatBotTextView.setText(getString(R.string.chat_thematic));
                    mCloseImageView.setVisibility(View.GONE);
                } else {
                    // Title rule: a fixed welcome text when isWillChannel is true; otherwise the
                    // alternate name when it is set and non-empty, else the channel name.
                    if (mIsWillChannel) {
                        mChatBotTextView.setText(getString(R.string.chat_bot_welcome_message));
                    } else {
                        if (mChannel.getChannelInfo().getAlternateName() == null || mChannel.getChannelInfo().getAlternateName().isEmpty()) {
                            mChatBotTextView.setText(mChannel.getChannelInfo().getName());
                        } else {
                            mChatBotTextView.setText(mChannel.getChannelInfo().getAlternateName());
                        }
                    }
                    // Premium channels always show the premium icon and add the seasonal
                    // background and header only in the Christmas period.
                    if (mIsPremiumChannel) {
                        mChatBotImageView.setImageResource(R.drawable.ic_premium_header_image);
                        if (mIsChristmasPeriod) {
                            chatContainer.setBackgroundResource(R.drawable.background_natale_chat);
                            mChatHeaderContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Not premium: a channel that is neither premium nor isWillChannel still
                        // shows the premium header image in every period, while channels for which
                        // isWillChannel is true get the seasonal icon during the period and the
                        // standard chatbot icon outside it.
                        if (mIsChristmasPeriod) {
                            mChatBotImageView.setImageResource(mIsWillChannel ? R.drawable.ic_chatbot_header_natale : R.drawable.ic_premium_header_image);
                            chatContainer.setBackgroundResource(R.drawable.background_natale_chat);
                            mChatHeaderContainer.setVisibility(View.VISIBLE);
                        } else {
                            mChatBotImageView.setImageResource(mIsWillChannel ? R.drawable.ic_chatbot_header : R.drawable.ic_premium_header_image);
                        }
                    }
                }
            });
        }
    }

}
