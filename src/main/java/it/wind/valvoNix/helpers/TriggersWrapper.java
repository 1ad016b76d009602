package it.wind.valvoNix.helpers;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.ShopNews;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.Utils;

/**
 * The contextual objects of a line that steer its landing page: the chat message the line received
 * and has not read yet (MESSAGE, from the chat SDK) and the line's shop-window news (NEWS, from the
 * campaign SDK).
 */
public final class TriggersWrapper {

    public enum TriggerType {
        MESSAGE,
        NEWS
    }

    private static final TriggersWrapper INSTANCE = new TriggersWrapper();

    private TriggersWrapper() {
    }

    public static TriggersWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Answers with the objects found for the line (a missing one has no entry); fails when there is
     * no line, the campaign SDK is not started, or an SDK call fails.
     */
    public void getContextualPageObjects(@Nullable String lineId, @NonNull Result<Map<TriggerType, Object>, Object> result) {
        if (TextUtils.isEmpty(lineId) || Pushcamp.getInstance().getInbox() == null) {
            result.failure("No line or campaign SDK for the contextual objects of " + lineId);
            return;
        }
        final Map<TriggerType, Object> objects = new EnumMap<>(TriggerType.class);
        try {
            ChannelMessage message = getUnreadChatMessage(lineId);
            if (message != null) {
                objects.put(TriggerType.MESSAGE, message);
            }
            Pushcamp.getInstance().retrieveStandardNews(lineId, new Result<List<News>, Object>() {
                @Override
                protected void onSuccess(List<News> newsList) {
                    ShopNews news = getShopWindowNews(newsList);
                    if (news != null) {
                        objects.put(TriggerType.NEWS, news);
                    }
                    result.success(objects);
                }

                @Override
                protected void onFail(Object error) {
                    result.failure(error);
                }
            });
        } catch (RuntimeException e) {
            result.failure(e);
        }
    }

    /**
     * The latest incoming message of the line's conversations (not archived) that still have unread
     * messages; null when there is none or the chat user is not signed in.
     */
    @Nullable
    private static ChannelMessage getUnreadChatMessage(@NonNull String lineId) {
        if (AccessPoint.getUserInstance() == null || AccessPoint.getUserInstance().getChannelsCenter() == null) {
            return null;
        }
        WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        if (windyChannels == null) {
            return null;
        }
        String hashedMsisdn = Utils.transformSHA256AndBase64(lineId);
        List<MessageProperties.Direction> incoming = Collections.singletonList(MessageProperties.Direction.INCOMING);
        ChannelMessage latest = null;
        for (Channel channel : windyChannels.find(c -> c.getChannelInfo().getAddress() != null
                && c.getChannelInfo().getAddress().startsWith(hashedMsisdn) && !c.getChannelProperties().isArchived())) {
            if (channel.getChannelMessaging().getUnReadMessagesCount() <= 0) {
                continue;
            }
            ChannelMessage message = channel.getChannelMessaging().getLastMessage(incoming);
            if (message != null && (latest == null || time(message.getReceiveDate()) > time(latest.getReceiveDate()))) {
                latest = message;
            }
        }
        return latest;
    }

    private static long time(@Nullable Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Of the line's news, the shop-window one with the highest priority (the lowest priority
     * value): a news that carries a shop-window image; null when there is none.
     */
    @Nullable
    private static ShopNews getShopWindowNews(@Nullable List<News> newsList) {
        ShopNews best = null;
        if (newsList != null) {
            for (News news : newsList) {
                if (news instanceof ShopNews && !TextUtils.isEmpty(((ShopNews) news).getShopWindowUrl())
                        && (best == null || news.getPriority() < best.getPriority())) {
                    best = (ShopNews) news;
                }
            }
        }
        return best;
    }
}
