/*
 * Wraps the Pushcamp SDK singleton behind static calls so the app can use push campaigns and a
 * per-line news inbox. initialize hands the SDK a callback that styles each notification, fills it
 * with campaign extras, and makes sure a notification channel exists. Those extras return through
 * MainActivity's intent, where isValidNotificationIntent and the getX(Intent) accessors read them
 * back by the same KEY_ constants. Inbox calls bail out early when getInbox() is null, and report
 * results through LiveData set from SDK callbacks. The only mutable state kept here is the static
 * messagingListener, which stops a second registration.
 */
package app.push;

import app.repository.SingleLiveEvent;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model2.Line;
import app.model2.LineNews;

import com.huawei.hms.push.RemoteMessage;

import it.midetra.chat.eime.helpers.NotificationBroadcastReceiver;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.Filter;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.NewsEvents;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.pushcampsdk.domain.notification.contents.CampaignData;
import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.pushcampsdk.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;
import it.midetra.pushcampsdk.foundations.logging.PCLogger;
import it.midetra.pushcampsdk.ui.PushcampCallback;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.modules.generic.messages.ThematicChannelDynamicMessage;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;

import app.base.EnvironmentConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.di2.DaggerManager;

import app.ui.ThemeHelper;

import app.launch.CampaignEvent;

import app.log.AppLog;

import app.util.FunctionsKt;

import analytics.TrackingData;

import analytics2.AnalyticsHandler;

public class PushCampHelper {

    /**
     * Extras keys for the campaign action and treatment ids; getBuilder writes them from
     * CampaignData, and isValidNotificationIntent rejects an intent where either is missing or
     * empty.
     */
    public static final String KEY_ACTION_ID = "actionId";
    public static final String KEY_TREATMENT_ID = "treatmentId";

    /**
     * Holds the String.valueOf form of the campaign id so getCampaignId can read it back as a
     * plain string extra.
     */
    public static final String KEY_CAMPAIGN_ID = "campaignId";

    /**
     * Holds the owner name string; getCampaignOwner upper-cases it and maps it back to
     * Content.CampaignOwner.
     */
    public static final String KEY_CAMPAIGN_OWNER = "campaignOwner";

    /**
     * Holds Content.getContent() of the notification, read back by getContentAction.
     */
    public static final String KEY_CONTENT_ACTION = "contentAction";

    /**
     * Filter names sent to Pushcamp by setFilters; each prepaid or postpaid filter is attached to
     * a single line id.
     */
    public static final String FILTER_IS_POSTPAID = "isPostpaid";

    public static final String FILTER_IS_POSTPAID_VALUE = "true";
    public static final String FILTER_IS_PREPAID = "isPrepaid";

    public static final String FILTER_IS_PREPAID_VALUE = "true";

    /**
     * Sent by setFilters for every line with the boolean value "true".
     */
    public static final String FILTER_IS_WIND = "isWind";

    public static final String TAG = "PushCampHelper";

    /**
     * Copied from Content.getContentId() when it is not null; read back by getContentId.
     */
    public static final String KEY_CONTENT_ID = "contentId";

    /**
     * Written only when the message id is non-blank, and required non-empty by
     * isValidNotificationIntent.
     */
    public static final String KEY_MESSAGE_ID = "messageId";

    /**
     * Stored as an int both in the content extras and in the cancel broadcast;
     * isValidNotificationIntent requires it to be greater than 0.
     */
    public static final String KEY_NOTIFICATION_ID = "notificationId";

    /**
     * Display name used only when the notification channel is first created in getBuilder.
     */
    public static final String NOTIFICATION_CHANNEL_NAME = "Notifiche generali";
    /**
     * The literal string "null" used as a line id where no real line applies: the OS filter in
     * setFilters and getUnreadCount with no line.
     */
    public static final String NULL_LINE_ID = "null";

    /**
     * The OS filter is added once per setFilters call, not once per line.
     */
    public static final String FILTER_OS = "os";

    public static final String FILTER_OS_VALUE = "android";

    /**
     * Typology values for receipts; the messaging listener passes RECEIPT_MESSAGE_RECEIVED for
     * each incoming message it can map to a line.
     */
    public static final String RECEIPT_MESSAGE_RECEIVED = "message_received";

    public static final String RECEIPT_MESSAGE_READ = "message_read";

    /**
     * Android reads this as alternating off/on durations in milliseconds, starting with a wait, so
     * it waits 100, vibrates 200, pauses 300, and so on: nine entries, 2800 ms in total.
     * getVibrationPattern hands out this same array, so a change to it by a caller reaches later
     * channel creation.
     */
    public static final long[] VIBRATION_PATTERN = {100, 200, 300, 400, 500, 400, 300, 200, 400};

    /**
     * Null until the first registerMessagingListener call; once set it is never cleared in this
     * class, so later calls do not add another observer.
     */
    public static ChannelMessagingListener messagingListener = null;

    /**
     * Does nothing when no analytics handler is given; otherwise sends a PUSH_ERROR event with
     * errorType as its reason.
     */
    public static void logPushError(AnalyticsHandler analyticsSource, String errorType) {
        if (analyticsSource != null) {
            analyticsSource.trackEvent(new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_ERROR)
                    .errorReason(errorType)
                    .build());
        }
    }

    /**
     * Every call is logged, but only a non-empty event string reaches the session logging
     * repository. Any Throwable is swallowed, so a failure to log never reaches the push or news
     * flow that called it.
     */
    public static void logPushMessage(String eventPush) {
        try {
            AppLog.logWarning("LOGGING_PUSH", "logPushMessage arrived: " + eventPush);
            if (!TextUtils.isEmpty(eventPush)) {
                AppLog.logWarning("LOGGING_PUSH", "logPushMessage logging: " + eventPush);
                DaggerManager.getInstance().getSessionComponentHolder().getLoggingRepository().logPushEvent(eventPush);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each argument goes through ErrorManager.check; a false result ends the call before any
     * message is handled. Each message is then passed on to sendReceipt in list order.
     */
    public static void sendReceipts(List<ChannelMessage> messages, String msisdn, String typology) {
        if (!ErrorManager.check(messages != null)) return;
        if (!ErrorManager.check(msisdn != null)) return;
        if (!ErrorManager.check(typology != null)) return;

        for (ChannelMessage message : messages) {
            sendReceipt(message, msisdn, typology);
        }
    }

    /**
     * Guards against null arguments the same way as sendReceipts.
     */
    public static void sendReceipt(ChannelMessage message, String msisdn, String typology) {
        if (!ErrorManager.check(message != null)) return;
        if (!ErrorManager.check(msisdn != null)) return;
        if (!ErrorManager.check(typology != null)) return;

        // The cast is reached only when the message's type name equals
        // ThematicChannelDynamicMessage.TYPE, so it depends on that type name belonging to that
        // class alone.
        if (message.getType().getTypeName().equals(ThematicChannelDynamicMessage.TYPE)) {
            ((ThematicChannelDynamicMessage) message).getReceiptData();
        }
    }

    /**
     * Builds the tap action for a push notification: it opens MainActivity carrying the
     * notification's extras so the intent accessors below can read them.
     */
    @NonNull
    public static PendingIntent buildMainActivityIntent(@NonNull final Context context,
                                                        @NonNull final Bundle msgExtras) {
        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.putExtras(msgExtras);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TASK alone.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A random request code keeps each notification's PendingIntent distinct. With a shared
        // code, Android would treat two notifications' intents as the same PendingIntent, and one
        // tap target could carry another notification's extras.
        int requestId = UUID.randomUUID().hashCode();

        // FLAG_ONE_SHOT lets the intent be sent only once. Android 12 and later requires an
        // explicit mutability flag, and FLAG_IMMUTABLE stops the receiver from changing the
        // extras.
        return PendingIntent.getActivity(context, requestId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void handleRemoteMessage(@NonNull final RemoteMessage remoteMessage) {
        remoteMessage.getDataOfMap();
        // Only messages whose getDataOfMap() result contains "pushcamp_payload" are forwarded to Pushcamp.
        // Other pushes are left alone here.
        if (remoteMessage.getDataOfMap().containsKey("pushcamp_payload")) {
            // Logs the whole data map before it is handed on to the SDK.
            AppLog.logWarning(TAG, "RemoteMessage = " + remoteMessage.getDataOfMap());
            Pushcamp.getInstance().onMessageReceived(remoteMessage.getDataOfMap());
        }
    }

    /**
     * Every result path of selectMsisdnForPush ends in exactly one of these two calls.
     */
    public interface MsisdnSelectionListener {
        void onMsisdnSelected(@NonNull final String msisdn);
        void onNoMsisdn();
    }

    /**
     * Asks Pushcamp for the target lines of a campaign, identified by actionId and treatmentId,
     * and picks the line to open the push on. The current msisdn wins if it is a target.
     * Otherwise, if the app's lines are in the campaign, the first target is chosen. Each outcome
     * is logged as a "msisdn list" campaign event, and failures also go to analytics.
     */
    public static void selectMsisdnForPush(@Nullable String msisdn,
                                           @Nullable final List<Line> existingLines,
                                           String actionId,
                                           String treatmentId,
                                           String contentId,
                                           @NonNull final MsisdnSelectionListener listener,
                                           AnalyticsHandler analyticsEngine) {

        AppLog.logWarning("LOGGING_PUSH", "pushTargets() called with: currentLine = [" + msisdn + "], actionId = [" + actionId + "], treatmentId = [" + treatmentId + "], contentId = [" + contentId + "]");
        Pushcamp.getInstance().pushTargets(actionId, treatmentId, new Result<List<String>, Object>() {
            @Override
            public void onSuccess(List<String> objects) {
                AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, lines in campaign: " + objects);
            // A null or empty target list falls into the "empty list" branch below.
            if (objects != null && !objects.isEmpty()) {
                AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, lines size: " + objects.size());
                String msisdnToUse = null;

                String eventPush;

                // Example: current "A", targets ["B","A"] gives "A" even though it is not first in
                // the list.
                if (msisdn != null && !msisdn.isEmpty() && objects.contains(msisdn)) {
                    AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, is current line");
                    msisdnToUse = msisdn;
                    eventPush = CampaignEvent.EventFactory.buildSimple("msisdn list", "OK", treatmentId, actionId, contentId, msisdnToUse);
                } else if (FunctionsKt.areAccountsInCampaign(existingLines, objects)) {
                    AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, getFirst");
                    msisdnToUse = objects.get(0);
                    eventPush = CampaignEvent.EventFactory.buildSimple("msisdn list", "OK", treatmentId, actionId, contentId, msisdnToUse);
                } else {
                    AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, no match");
                    eventPush = CampaignEvent.EventFactory.buildSimple("msisdn list", "other account lines", treatmentId, actionId, contentId, null);
                    logPushError(analyticsEngine, "lista senza msisdn target");
                }

                AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, line to select = " + msisdnToUse);

                AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, logging: " + eventPush);
                logPushMessage(eventPush);

                // An empty string counts as no selection too, though the branches above can only
                // produce null or a target list entry.
                if (msisdnToUse != null && !msisdnToUse.isEmpty()) {
                    listener.onMsisdnSelected(msisdnToUse);
                } else {
                    listener.onNoMsisdn();
                }
            } else {
                AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, empty lines");
                String eventPush = CampaignEvent.EventFactory.buildSimple("msisdn list", "empty list", treatmentId, actionId, contentId, null);
                AppLog.logWarning("LOGGING_PUSH", "load msisdn, on success, log: " + eventPush);
                logPushMessage(eventPush);
                logPushError(analyticsEngine, "lista msisdn vuota");
                listener.onNoMsisdn();
            }
            }

            @Override
            public void onFail(Object o) {
                AppLog.logWarning("LOGGING_PUSH", "load msisdn, onFail, object: " + o);
                logPushError(analyticsEngine, "fallimento lista msisdn");
                logPushMessage(CampaignEvent.EventFactory.buildSimple("msisdn list", "API call failure", treatmentId, actionId, contentId, null));
                listener.onNoMsisdn();
            }
        });
    }

    /**
     * Stops at the first line whose SDK unread standard-news count is positive; an empty list
     * returns false.
     */
    public static boolean hasUnreadNews(@NonNull final List<Line> lines) {
        for(Line line : lines) {
            if (Pushcamp.getInstance()
                    .getUnreadStandardNews(line.getLineIdValue()) > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns without asking the SDK to remove anything when the inbox is not available.
     */
    public static void removeNews(String lineId, News news) {
        if (Pushcamp.getInstance().getInbox() == null) {
            return;
        }

        Pushcamp.getInstance().removeNewsByMsisdn(lineId, news);
    }

    /**
     * Finds one news item for a line by fetching the line's whole standard-news list and matching
     * the content id against tappedNews. With no inbox, the event is set to null at once and
     * returned; otherwise it is set later from the SDK callback.
     */
    @NonNull
    public static SingleLiveEvent<News> fetchStandardNewsDetail(@NonNull final String lineId,
                                                                @NonNull final String tappedNews, AnalyticsHandler analyticsEngine) {
        final SingleLiveEvent<News> liveData = new SingleLiveEvent<>();

        if (Pushcamp.getInstance().getInbox() == null) {
            liveData.setValue(null);
            return liveData;
        }

        Pushcamp.getInstance().retrieveStandardNews(lineId,
                new Result<List<News>, String>() {
                    @Override
                    public void onSuccess(final List<News> list) {
                        if (list != null) {
                            AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, newsListCount: " + list.size());
                            AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, contentId: " + tappedNews);
                            boolean found = false;

                            // An "OK" event is logged for every item visited before and including
                            // the match, each with that item's treatment and action ids but with
                            // tappedNews as the content id. Example: list [X,Y,Z] and tapped Y log
                            // two OK events, then the loop stops.
                            for (final News news : list) {
                                AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, current news content id: " + news.getContentId());
                                String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "OK", news.getTreatmentId(), news.getActionId(), tappedNews, lineId);
                                logPushMessage(eventPush);
                                if (news.getContentId().equals(tappedNews)) {
                                    found = true;
                                    liveData.setValue(news);
                                    break;
                                }
                            }

                            // A missing item is reported as "news not available" with null
                            // campaign ids, and observers receive null.
                            if (!found) {
                                String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "news not available", null, null, tappedNews, lineId);
                                logPushMessage(eventPush);
                                liveData.setValue(null);
                            }
                        } else {
                            AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, news not found");
                            String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "news not available", null, null, tappedNews, lineId);
                            logPushMessage(eventPush);
                            liveData.setValue(null);
                        }
                    }

                    // Failure logs the same "news not available" event, adds an analytics error,
                    // and emits null, so observers cannot tell failure from absence.
                    @Override
                    public void onFail(String error) {
                        String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "news not available", null, null, tappedNews, lineId);
                        logPushMessage(eventPush);
                        AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, onFail, error: " + error);
                        if (error != null) {
                            AppLog.logWarning(TAG, error);
                        }
                        logPushError(analyticsEngine, "fallimento dettagli news");
                        liveData.setValue(null);
                    }
                });

        return liveData;
    }

    /**
     * Sends Pushcamp one OS filter under NULL_LINE_ID, then for each line an isWind filter plus
     * either isPrepaid or isPostpaid. Prepaid is checked first, so a line that is both gets only
     * isPrepaid, and a line that is neither gets only isWind. Example: one prepaid and one
     * postpaid line give 1 + 2 + 2 = 5 filters. An empty list makes no SDK call.
     */
    public static void setFilters(@NonNull final List<Line> lines) {
        final String isWindString = String.valueOf(true);
        if (!lines.isEmpty()) {
            final List<Filter> filters = new ArrayList<>();
            filters.add(new Filter(FILTER_OS, Filter.FilterDataType.STRING,
                    FILTER_OS_VALUE, NULL_LINE_ID));

            for (int i = 0; i < lines.size(); i++) {
                filters.add(new Filter(FILTER_IS_WIND, Filter.FilterDataType.BOOLEAN,
                        isWindString, lines.get(i).getLineIdValue()));

                if (lines.get(i).isPrepaid()) {
                    filters.add(new Filter(FILTER_IS_PREPAID, Filter.FilterDataType.BOOLEAN,
                            "true", lines.get(i).getLineIdValue()));
                } else if (lines.get(i).isPostpaid()) {
                    filters.add(new Filter(FILTER_IS_POSTPAID, Filter.FilterDataType.BOOLEAN,
                            "true", lines.get(i).getLineIdValue()));
                }
            }

            Pushcamp.getInstance().setFiltersWithIds(filters);
        }
    }

    /**
     * Marks the news read in the SDK and also flips the local News object's flag.
     */
    public static void markNewsReadLocally(String lineId, News news) {
        markNewsRead(lineId, news, true);
    }

    /**
     * Does nothing when the inbox is missing or the local object already says read. When
     * updateLocalObject is false the local flag stays unread, so a repeat call on the same object
     * sends setNewsAsRead again.
     */
    public static void markNewsRead(String lineId, News news, boolean updateLocalObject) {
        if (Pushcamp.getInstance().getInbox() == null) {
            return;
        }

        if (!news.isRead()) {
            Pushcamp.getInstance().setNewsAsRead(lineId, news);
            if (updateLocalObject) {
                news.setRead(true);
            }
        }
    }

    /**
     * Builds a messaging listener on the first call and adds it to the user's channel messaging
     * observable. Further calls do nothing while the static field is set. The listener reacts only
     * to received messages; sent, changed and removed events are ignored.
     */
    public static void registerMessagingListener(String lineId) {

        if(messagingListener == null) {
            messagingListener = new ChannelMessagingListener() {
                @Override
                public void onMessageReceived(ChannelMessage message) {
                    final String channelAddress = message.getChannel().getChannelInfo().getAddress();

                    // The msisdn is the part of the address before the "|$|" separator, if any
                    final String msisdn;
                    // Example: address "A|$|B" gives msisdn "A"; an address without the separator
                    // is used whole.
                    if (channelAddress.contains("|$|")) {
                        msisdn = channelAddress.substring(0, channelAddress.indexOf("|$|"));
                    } else {
                        msisdn = channelAddress;
                    }

                    // AccessPoint settings map an msisdn to its line id; a message from an
                    // unmapped msisdn gets no receipt.
                    final String lineId = (String) AccessPoint.getSettings().get(msisdn);

                    if (lineId != null) {
                        sendReceipt(message, lineId, RECEIPT_MESSAGE_RECEIVED);
                    }
                }

                @Override
                public void onMessageSent(ChannelMessage message) {
                }

                @Override
                public void onMessageChanged(ChannelMessage message) {
                }

                @Override
                public void onMessageRemoved(ChannelMessage message) {
                }
            };
            AccessPoint.getUserInstance()
                    .getChannelsCenter()
                    .getChannelMessaging()
                    .getMessagingObservable()
                    .add(messagingListener);
        }
    }

    /**
     * Forwards the accepted feedback to the SDK, then logs the line and the news content id.
     */
    public static void sendAcceptedFeedback2(@NonNull final String lineId,
                                            @NonNull final News news) {
        Pushcamp.getInstance().sendAcceptedFeedback(lineId, news);
        AppLog.logWarning("LOGGING_PUSH", "closeOutboundNews, msisdn: " + lineId + ", news: " + news.getContentId());
    }

    /**
     * Returns a fixed inbox channel id string.
     */
    public static String getInboxChannelId() {
        return "APPW3_INB";
    }

    /**
     * Builds the broadcast sent to NotificationBroadcastReceiver when a notification is dismissed.
     * Using the notification id as the request code gives each notification its own PendingIntent,
     * and FLAG_CANCEL_CURRENT replaces an earlier one with the same id so the extras are fresh.
     */
    public static PendingIntent createCancelPendingIntent(Context context, int notificationId) {
        final Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
        return PendingIntent.getBroadcast(context, notificationId,  intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Turns off SDK logging, then starts Pushcamp with the app id, service URL and project number
     * from EnvironmentConfig, plus a callback that builds every notification.
     */
    public static void initialize(@NonNull final Application context) {
        PCLogger.enable(false);

        Pushcamp.getInstance()
                .initialize(
                        context,
                        EnvironmentConfig.INSTANCE.getAppId(),
                        EnvironmentConfig.INSTANCE.getPushCampUrl(),
                        EnvironmentConfig.INSTANCE.getProjectNumber(),
                        new PushcampCallback() {
                            @Override
                            public boolean overrideBuilder(PushcampNotification notification) {
                                return false;
                            }

                            @Override
                            public NotificationCompat.Builder getBuilder(final PushcampNotification wp,
                                                                         final NotificationCompat.Builder builder) {
                                // Sets the large and small icons, the theme's primary color,
                                // default vibration and auto-cancel on the SDK's builder before
                                // adding the intents.
                                builder.setLargeIcon(
                                        BitmapFactory.decodeResource(
                                                Android.getApplication().getResources(),
                                                R.drawable.icon_app));

                                builder.setSmallIcon(R.drawable.icona_dalvara);

                                builder.setColor(ThemeHelper.getPrimaryColor(context));
                                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                                builder.setAutoCancel(true);

                                // These extras travel in the content intent and are read back by
                                // the getX(Intent) accessors and isValidNotificationIntent.
                                // Without CampaignData the action and treatment ids are missing,
                                // so that intent will not pass the validity check.
                                Bundle extras = new Bundle();

                                Content content = wp.getContent();
                                String msgId = null;
                                String contentId = null;
                                if (content != null) {
                                    CampaignData campaignData = content.getCampaignData();
                                    Content.CampaignOwner campaignOwner = content.getCampaignOwner();
                                    String contentAction = content.getContent();
                                    contentId = content.getContentId();
                                    msgId = content.getMessageId();

                                    if (campaignData != null) {
                                        extras.putString(KEY_CAMPAIGN_ID, String.valueOf(campaignData.getCampaignId()));
                                        extras.putString(KEY_ACTION_ID, campaignData.getActionId());
                                        extras.putString(KEY_TREATMENT_ID, campaignData.getTreatmentId());
                                    }
                                    if (campaignOwner != null) {
                                        extras.putString(KEY_CAMPAIGN_OWNER, campaignOwner.getCampaignOwner());
                                    }
                                    if (contentAction != null) {
                                        extras.putString(KEY_CONTENT_ACTION, contentAction);
                                    }
                                }

                                // A blank or whitespace-only message id is left out entirely
                                // rather than stored empty.
                                if (msgId != null && !msgId.trim().isEmpty()) {
                                    extras.putString(KEY_MESSAGE_ID, msgId);
                                }
                                if (contentId != null) {
                                    extras.putString(KEY_CONTENT_ID, contentId);
                                }

                                // The notification id is always stored, and the same id becomes
                                // the delete intent's request code below.
                                extras.putInt(KEY_NOTIFICATION_ID, wp.getNotificationId());

                                builder.setContentIntent(PushCampHelper.createContentIntent(context.getApplicationContext(), extras));
                                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                                // Dismissing the notification sends the cancel broadcast built by
                                // createCancelPendingIntent.
                                builder.setDeleteIntent(PushCampHelper.createDeleteIntent(context, wp.getNotificationId()));

                                // Notification channels exist only from Android 8.0, so the
                                // channel check runs only on those versions.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                                    // Returns null instead of a builder when ErrorManager.check
                                    // rejects a missing NotificationManager.
                                    if (!ErrorManager.check(notificationManager != null)) return null;

                                    final String channelId = "DALVARA";
                                    // The channel is created only when absent. Its settings are
                                    // fixed at first creation, so later changes to the name,
                                    // importance or pattern here do not reach an existing channel.
                                    if (notificationManager.getNotificationChannel(channelId) == null) {
                                        final CharSequence channelName = NOTIFICATION_CHANNEL_NAME;

                                        @NonNull final NotificationChannel channel =
                                                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                                        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                                        channel.enableVibration(true);
                                        channel.setVibrationPattern(VIBRATION_PATTERN);
                                        notificationManager.createNotificationChannel(channel);
                                    }
                                }

                                return builder;
                            }
                        });
    }

    /**
     * Delegates to createCancelPendingIntent, keyed by the notification id.
     */
    public static PendingIntent createDeleteIntent(final Context context,
                                                   final int notificationId) {
        return createCancelPendingIntent(context, notificationId);
    }

    /**
     * Delegates to buildMainActivityIntent with the notification's extras bundle.
     */
    public static PendingIntent createContentIntent(final Context context,
                                                    final Bundle extras) {
        return buildMainActivityIntent(context, extras);
    }

    /**
     * Returns the SDK's getNID() value as it is.
     */
    public static String getPushcampId() {
        return Pushcamp.getInstance().getNID();
    }

    /**
     * Returns the OS version string reported by the SDK.
     */
    public static String getOsVersion2() {
        return Pushcamp.getInstance().getOsVersion();
    }

    /**
     * Returns the SDK's version string.
     */
    public static String getSdkVersion() {
        return Pushcamp.getInstance().getSDKVersion();
    }

    /**
     * With no inbox or a null line, the LiveData is returned without ever being set, so observers
     * receive nothing. Otherwise it gets the line's standard news, or an empty list when the
     * result is null, empty or a failure.
     */
    @NonNull
    public static LiveData<List<News>> getLineNewsLiveData(@Nullable final Line value) {
        final MutableLiveData<List<News>> liveData = new MutableLiveData<>();

        if (Pushcamp.getInstance().getInbox() == null) {
            return liveData;
        }

        if (value != null) {
            final String lineId = value.getLineIdValue();

            Pushcamp.getInstance().retrieveStandardNews(lineId,
                                                       new Result<List<News>, String>() {
                                                           @Override
                                                           public void onSuccess(List<News> list) {
                                                               if (list != null && !list.isEmpty()) {
                                                                   liveData.setValue(list);
                                                               } else {
                                                                   liveData.setValue(new ArrayList<>());
                                                               }
                                                           }

                                                           @Override
                                                           public void onFail(String object) {
                                                               if (object != null) {
                                                                   AppLog.logWarning(TAG, object);
                                                               }
                                                               liveData.setValue(new ArrayList<>());
                                                           }
                                                       });
        }

        return liveData;
    }

    /**
     * Keeps only commercial items from the line's standard news and sorts them newest first by
     * updatedAt. With no inbox the LiveData is never set. A failure sets null, whereas
     * getLineNewsLiveData sets an empty list.
     */
    @NonNull
    public static LiveData<List<News>> getCommercialNews(@Nullable final String lineId) {
        final MutableLiveData<List<News>> liveData = new MutableLiveData<>();

        if (Pushcamp.getInstance().getInbox() == null) {
            return liveData;
        }

        Pushcamp.getInstance().retrieveStandardNews(lineId,
                                                   new Result<List<News>, String>() {
                                                       @Override
                                                       public void onSuccess(List<News> list) {
                                                           if (list != null && !list.isEmpty()) {
                                                               // Example: commercial items updated at 5, 9 and 7
                                                               // come out in the order 9, 7, 5.
                                                               final List<News> newsList = new ArrayList<>();
                                                               for (final News news : list) {
                                                                   if (news.isCommercial()) {
                                                                       newsList.add(news);
                                                                   }
                                                               }
                                                               // Most recently updated first
                                                               Collections.sort(newsList, (o1, o2) -> Long.compare(o2.getUpdatedAt(), o1.getUpdatedAt()));
                                                               liveData.setValue(newsList);
                                                           } else {
                                                               liveData.setValue(new ArrayList<>());
                                                           }
                                                       }

                                                       @Override
                                                       public void onFail(String object) {
                                                           if (object != null) {
                                                               AppLog.logWarning(TAG, object);
                                                           }
                                                           liveData.setValue(null);
                                                       }
                                                   });

        return liveData;
    }

    /**
     * Passes the category straight to the SDK and returns its map as it is.
     */
    public static HashMap<String, News> getNewsByCategory(String news) {
        return Pushcamp.getInstance().getWillNewsByCategory(news);
    }

    /**
     * Pair with addNewsEventsObserver using the same listener instance so it is taken off the
     * SDK's observer.
     */
    public static void removeNewsEventsObserver(@NonNull final NewsEvents listener) {
        Pushcamp.getInstance()
                .getNewsEventsObserver()
                .remove(listener);
    }

    /**
     * Registers the listener on the SDK's news-events observer; remove it with
     * removeNewsEventsObserver.
     */
    public static void addNewsEventsObserver(@NonNull final NewsEvents listener) {
        Pushcamp.getInstance()
                .getNewsEventsObserver()
                .add(listener);
    }

    /**
     * The logout outcome is only logged; callers get no result either way.
     */
    public static void logoutPushcamp() {
        Pushcamp.getInstance()
                .logout(
                        new Result<Object, Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                AppLog.logWarning(TAG, "Pushcamp logout() onSuccess()");
                            }

                            @Override
                            public void onFail(Object o) {
                                AppLog.logWarning(TAG, "Pushcamp logout() onFail()");
                            }
                        });
    }

    /**
     * Passes a refreshed push token on to the SDK.
     */
    public static void onTokenRefresh2(final String token) {
        Pushcamp.getInstance().onTokenRefresh(token);
    }

    /**
     * Accepts an intent only if it carries non-empty action, treatment and message ids and a
     * notification id above 0. A missing id reads as the default 0, so it fails.
     */
    public static boolean isValidNotificationIntent(@Nullable final Intent intent) {
        return intent != null && intent.hasExtra(KEY_ACTION_ID)
                && !TextUtils.isEmpty(intent.getStringExtra(KEY_ACTION_ID))
                && intent.hasExtra(KEY_TREATMENT_ID)
                && !TextUtils.isEmpty(intent.getStringExtra(KEY_TREATMENT_ID))
                && intent.hasExtra(KEY_MESSAGE_ID)
                && !TextUtils.isEmpty(intent.getStringExtra(KEY_MESSAGE_ID))
                && intent.hasExtra(KEY_NOTIFICATION_ID)
                && intent.getIntExtra(KEY_NOTIFICATION_ID, 0) > 0;
    }

    /**
     * Returns the shared VIBRATION_PATTERN array itself, not a copy.
     */
    public static long[] getVibrationPattern() {
        return VIBRATION_PATTERN;
    }

    /**
     * Reads each line's unread standard-news count from the SDK at once and sets the LiveData
     * before returning, so it already has a value on return. An empty list yields an empty list
     * value.
     */
    @NonNull
    public static LiveData<List<LineNews>> getUnreadCounts(@NonNull final List<Line> lines) {
        final MutableLiveData<List<LineNews>> liveData = new MutableLiveData<>();
        final List<LineNews> lNews = new ArrayList<>();

        for (final Line line : lines) {
            final String lineId = line.getLineIdValue();
            final int count = Pushcamp.getInstance().getUnreadStandardNews(lineId);
            lNews.add(new LineNews(line, count, 0));
        }

        liveData.setValue(lNews);

        return liveData;
    }

    /**
     * With no line, the count is requested for the literal "null" line id.
     */
    public static int getUnreadCount(@Nullable final Line value) {
        if (value != null) {
            return Pushcamp.getInstance()
                           .getUnreadStandardNews(value.getLineIdValue());
        }

        return Pushcamp.getInstance().getUnreadStandardNews(NULL_LINE_ID);
    }

    /**
     * Looks up one item by content id through the SDK's getNewsDetails instead of scanning the
     * list as fetchStandardNewsDetail does. It logs a single "OK" or "news not available" event
     * and emits the news or null.
     */
    @NonNull
    public static SingleLiveEvent<News> getNewsDetails2(@NonNull final String lineId,
                                                        @NonNull final String contentId, AnalyticsHandler analyticsEngine) {
        final SingleLiveEvent<News> liveData = new SingleLiveEvent<>();

        if (Pushcamp.getInstance().getInbox() == null) {
            liveData.setValue(null);
            return liveData;
        }

        Pushcamp.getInstance().getNewsDetails(lineId, contentId,
                        new Result<News, String>() {
                            @Override
                            public void onSuccess(final News news) {
                                if (news != null) {
                                    AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, contentId: " + contentId);
                                    AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, current news content id: " + news.getContentId());

                                    String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "OK", news.getTreatmentId(), news.getActionId(), contentId, lineId);
                                    logPushMessage(eventPush);
                                    liveData.setValue(news);
                                } else {
                                    AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, on success, news not found");
                                    String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "news not available", null, null, contentId, lineId);
                                    logPushMessage(eventPush);
                                    liveData.setValue(null);
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                String eventPush = CampaignEvent.EventFactory.buildSimple("news detail", "news not available", null, null, contentId, lineId);
                                logPushMessage(eventPush);
                                AppLog.logWarning("LOGGING_PUSH", "getNewsDetails, onFail, error: " + error);
                                if (error != null) {
                                    AppLog.logWarning(TAG, error);
                                }
                                logPushError(analyticsEngine, "fallimento dettagli news");
                                liveData.setValue(null);
                            }
                        });

        return liveData;
    }

    /**
     * The getters from here read back the extras written in getBuilder; each returns null when its
     * extra is absent.
     */
    @NonNull
    public static String getContentId(@NonNull final Intent intent) {
        return intent.getStringExtra(KEY_CONTENT_ID);
    }

    public static String getTreatmentId(@NonNull final Intent intent) {
        return intent.getStringExtra(KEY_TREATMENT_ID);
    }

    public static String getMessageId(@NonNull final Intent intent) {
        return intent.getStringExtra(KEY_MESSAGE_ID);
    }

    public static String getCampaignId(@NonNull final Intent intent) {
        return intent.getStringExtra(KEY_CAMPAIGN_ID);
    }

    /**
     * Falls back to WEB when the extra is absent. Otherwise the upper-cased name must match an
     * enum constant ("web" gives WEB), or Enum.valueOf throws IllegalArgumentException.
     */
    public static Content.CampaignOwner getCampaignOwner(@NonNull final Intent intent) {
        String cOwner = null;
        if (intent.hasExtra(KEY_CAMPAIGN_OWNER)) {
            cOwner = intent.getStringExtra(KEY_CAMPAIGN_OWNER);
        }

        return cOwner != null ? Content.CampaignOwner.valueOf(cOwner.toUpperCase()) : Content.CampaignOwner.WEB;
    }

    public static String getContentAction(@NonNull final Intent intent) {
        return intent.getStringExtra(KEY_CONTENT_ACTION);
    }

    public static String getActionId(@NonNull final Intent intent) {
        return intent.getStringExtra(KEY_ACTION_ID);
    }

}
