package it.wind.valvoNix.helpers.eime;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.nio.charset.StandardCharsets;

import app.model2.HashTripletta;
import app.model2.Line;
import firebase.Resource2;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * The app's entry to the chat (EIMe): which kind of conversation a channel is, the conversations of a
 * line, authorization and the chat notifications. The line's conversations live under the hashed msisdn;
 * fixed channels add a "|$|" suffix with their label in Base64.
 */
public final class EimeHelper {

    /** Suffix of the channel that groups the archived conversations of a line ("Chat archiviate"). */
    static final String ARCHIVED_SUFFIX = "|$|Q2hhdCBhcmNoaXZpYXRl";
    /** Suffix of the channel of the app suggestions, where the rating is asked ("Suggerimenti App"). */
    static final String RATING_SUFFIX = "|$|U3VnZ2VyaW1lbnRpIEFwcA==";
    private static final String ADDRESS_SEPARATOR = "|$|";
    /** Channel number (canale) of the chat deep link that lands on the thematic conversations. */
    private static final int THEMATIC_CANALE = 1;

    private EimeHelper() {
    }

    // ------------------------------------------------------------------ kinds of conversation

    public static boolean isThematicChannel(@Nullable Channel channel) {
        return EIMeHelper.isThematicChannel(channel);
    }

    /**
     * A thematic conversation that the chat deep link's channel number (canale) opens: 1 is the
     * thematic landing (ChatListViewModel.getLandingType); with openOnly a closed one does not count.
     */
    public static boolean isThematicChannel(@Nullable Channel channel, int canale, boolean openOnly) {
        return canale == THEMATIC_CANALE && isThematicChannel(channel)
                && !(openOnly && ((WindyChannel) channel).getWindyProperties().isClosed());
    }

    public static boolean isArchivedParentChannel(@Nullable Channel channel) {
        return channel != null && channel.getChannelInfo().getAddress() != null
                && channel.getChannelInfo().getAddress().endsWith(ARCHIVED_SUFFIX);
    }

    public static boolean isRatingChannel(@Nullable Channel channel) {
        return channel != null && channel.getChannelInfo().getAddress() != null
                && channel.getChannelInfo().getAddress().endsWith(RATING_SUFFIX);
    }

    /** The conversation with the digital assistant of a line (not thematic, not the archive or the suggestions). */
    public static boolean isWillChannel(@Nullable Channel channel) {
        return EIMeHelper.isWillChannel(channel) && !isArchivedParentChannel(channel) && !isRatingChannel(channel);
    }

    /** A conversation handed to an operator. */
    public static boolean isOperatorChannel(@Nullable Channel channel) {
        return channel instanceof WindyChannel
                && WindyChannel.SERVER_OPERATOR.equals(channel.getChannelInfo().getServerAddress());
    }

    /** A support conversation: with the assistant or with an operator. */
    public static boolean isSupportChannel(@Nullable Channel channel) {
        return isWillChannel(channel) || isOperatorChannel(channel);
    }

    /** The name the user gave the conversation, else its own. */
    public static String getChannelName(@NonNull Channel channel) {
        String alternateName = channel.getChannelInfo().getAlternateName();
        return TextUtils.isEmpty(alternateName) ? channel.getChannelInfo().getName() : alternateName;
    }

    /** Moves the conversation to the line's archive (created when missing) and saves it. */
    public static void setArchived(@NonNull WindyChannel channel, @Nullable String hashedMsisdn) {
        WindyChannels windyChannels = windyChannels();
        if (hashedMsisdn != null && windyChannels != null
                && windyChannels.findFirst(new ChannelAddressFilter(hashedMsisdn + ARCHIVED_SUFFIX)) == null) {
            AccessPoint.getDomainStorage().saveChannel(windyChannels.createWindyChannel(hashedMsisdn + ARCHIVED_SUFFIX, "Chat archiviate", WindyChannel.SERVER_ASSISTANT));
        }
        ((BaseChannelProperties) channel.getChannelProperties()).setArchived(true);
        AccessPoint.getDomainStorage().saveChannel(channel);
    }

    /** Whether the line's conversation with the assistant is closed (true when there is none). */
    public static boolean isConversationClosed(@Nullable String msisdn) {
        if (msisdn == null || windyChannels() == null) {
            return true;
        }
        Channel channel = windyChannels().findFirst(new ChannelAddressFilter(Utils.transformSHA256AndBase64(msisdn)));
        return !(channel instanceof WindyChannel) || ((WindyChannel) channel).getWindyProperties().isClosed();
    }

    /** The address of a conversation of the line: its hashed msisdn, the type and the index as label. */
    public static String buildChannelAddress(@NonNull Line line, @NonNull String type, @NonNull String index) {
        String label = Base64.encodeToString((type + " " + index).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return Utils.transformSHA256AndBase64(line.getId()) + ADDRESS_SEPARATOR + label;
    }

    // ------------------------------------------------------------------ conversations of the lines

    @Nullable
    private static WindyChannels windyChannels() {
        if (AccessPoint.getUserInstance() == null || AccessPoint.getUserInstance().getChannelsCenter() == null) {
            return null;
        }
        return (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
    }

    /** Creates the conversations of every line (assistant, archive) and starts listening for authorization requests. */
    public static void initEimeChannels(@NonNull ValvoNixManager windManager, @Nullable Line selectedLine) {
        EimeManager manager = EimeManager.getInstance(windManager);
        manager.initWindyChannels();
        manager.init();
    }

    /** The line's conversation with the assistant (by msisdn). */
    @Nullable
    public static WindyChannel getChannelByMsisdn(@NonNull ValvoNixManager windManager, @Nullable String msisdn) {
        return EimeManager.getInstance(windManager).loadWindyChannel(msisdn);
    }

    /** The conversation with this (already hashed) address. */
    @Nullable
    public static WindyChannel getChannelByAddress(@NonNull ValvoNixManager windManager, @Nullable String address) {
        return EimeManager.getInstance(windManager).loadWindyChannelByAddress(address);
    }

    @Nullable
    public static WindyChannel getChannel(@NonNull ValvoNixManager windManager, @Nullable String msisdn) {
        return getChannelByMsisdn(windManager, msisdn);
    }

    /** Unread messages of the line's conversations that are not archived. */
    public static int getChatUnreadMessagesCountOfLine(@NonNull ValvoNixManager windManager, @Nullable Line line) {
        WindyChannels windyChannels = windyChannels();
        if (line == null || windyChannels == null) {
            return 0;
        }
        String hashedMsisdn = Utils.transformSHA256AndBase64(line.getId());
        int count = 0;
        for (Channel channel : windyChannels.find(c -> c.getChannelInfo().getAddress() != null
                && c.getChannelInfo().getAddress().startsWith(hashedMsisdn) && !c.getChannelProperties().isArchived())) {
            count += channel.getChannelMessaging().getUnReadMessagesCount();
        }
        return count;
    }

    /**
     * Authorizes the chat user of the line (once): the authorization token (the line's hashed
     * tripletta sent to the chat server; "" when the user was already authorized and no new token
     * was loaded), null when it failed.
     */
    public static LiveData<String> eimeAuthorization(@NonNull ValvoNixManager windManager, @Nullable String msisdn,
                                                     @Nullable String password, @Nullable String pushCampNID) {
        MutableLiveData<String> authorized = new MutableLiveData<>();
        EimeManager manager = EimeManager.getInstance(windManager);
        manager.eimeAuthorization(msisdn, password, pushCampNID, new Result<Object, Object>() {
            @Override
            protected void onSuccess(Object value) {
                Resource2<HashTripletta> tripletta = manager.getHashTriplettaLiveData() != null ? manager.getHashTriplettaLiveData().getValue() : null;
                authorized.postValue(tripletta != null && tripletta.getData() != null ? tripletta.getData().getToken() : "");
            }

            @Override
            protected void onFail(Object error) {
                authorized.postValue(null);
            }
        });
        return authorized;
    }

    /** Authorizes the chat user of the line without a password: true when authorized, null when it failed. */
    public static LiveData<Boolean> eimeAuthorization(@NonNull ValvoNixManager windManager, @Nullable String msisdn,
                                                      @Nullable String pushCampNID) {
        return Transformations.map(eimeAuthorization(windManager, msisdn, null, pushCampNID), token -> token != null ? Boolean.TRUE : null);
    }

    public static void onResume(@NonNull ValvoNixManager windManager, @NonNull ChannelMessagingListener listener) {
        EimeManager.getInstance(windManager).onResume(listener);
    }

    public static void onPause(@NonNull ValvoNixManager windManager, @NonNull ChannelMessagingListener listener) {
        EimeManager.getInstance(windManager).onPause(listener);
    }

    /** Ends the chat session of the user: the next login authorizes again. */
    public static void onLogout() {
        if (AccessPoint.getUserInstance() != null && AccessPoint.getUserInstance().getAccountManager() != null) {
            AccessPoint.getUserInstance().getAccountManager().logout();
        }
    }

    // ------------------------------------------------------------------ chat notifications

    /** An intent opened from a chat notification (it names the conversation). */
    public static boolean isFromNotification(@Nullable Intent intent) {
        return getNotificationAddress(intent) != null;
    }

    @Nullable
    public static String getNotificationAddress(@Nullable Intent intent) {
        return intent == null ? null : intent.getStringExtra(EIMeNotificationManager.NOTIFICATION_ADDRESS_KEY);
    }

    /** A chat notification of a conversation this device has. */
    public static boolean isFromEIMe(@NonNull ValvoNixManager windManager, @Nullable Intent intent) {
        String address = getNotificationAddress(intent);
        return address != null && EimeManager.getInstance(windManager).eimeChannelExistsByAddress(address);
    }

    public static boolean isFromWindy(@NonNull ValvoNixManager windManager, @Nullable Intent intent) {
        return isFromEIMe(windManager, intent);
    }
}
