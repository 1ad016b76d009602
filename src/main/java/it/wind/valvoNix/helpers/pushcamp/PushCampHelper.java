/*
 * Wraps the Pushcamp SDK singleton for the app. It covers setup with a callback that styles each
 * incoming notification and attaches a click intent carrying campaign extras, inbox queries
 * returned as plain counts or LiveData, and receipts for inbox and thematic channel messages. The
 * notification callback writes its Bundle under the same key constants that the Intent getters
 * near the end read back, so both sides must change together. Several queries do nothing while
 * getInbox() is null, which leaves their LiveData without a value. The only mutable state is one
 * static channel messaging listener, created and registered while that field is still null.
 */
package it.wind.valvoNix.helpers.pushcamp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.messaging.RemoteMessage;

import app.repository.SingleLiveEvent;
import app.model2.Line;
import app.model2.LineNews;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.Filter;
import it.midetra.pushcampsdk.domain.Inbox;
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
import app.base.EnvironmentConfig;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersUtils;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import app.ui.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * All members are static. Every call goes through Pushcamp.getInstance(), and the class holds no
 * per-instance state.
 */
public class PushCampHelper {

    private static final String LOG_TAG = PushCampHelper.class.getSimpleName();
    /**
     * Public because it is both a Bundle key written by the notification callback and the extra
     * that getCampaignOwner and isFromPushCamp read back from the launching Intent.
     */
    public static final String CAMPAIGN_OWNER = "campaignOwner";
    public static final String JAKALA = "jakala";
    public static final String NEWS = "news";

    //Filters Name
    private static final String PLATFORM = "os";
    /**
     * Filter names sent by setFilterWithMsisdn, each paired with a value and a line id.
     */
    private static final String IS_PRE_PAID = "isPrepaid";
    private static final String IS_POST_PAID = "isPostpaid";
    private static final String IS_WIND = "isWind";

    //Filters Values
    private static final String PLATFORM_VALUE = "android";
    private static final String IS_WIND_VALUE = "true";
    private static final String IS_PRE_PAID_VALUE = "true";
    private static final String IS_POST_PAID_VALUE = "true";
    /**
     * The literal string "null". It is used as the id of the platform filter and as the line id
     * when a count is asked for without a line.
     */
    private static final String NO_MSISDN = "null";

    /**
     * Intent extra keys written in getBuilder and read back by getCampaignId, getMessageId, getMId
     * and getContentAction.
     */
    private static final String CAMPAIGN_ID = "campaignId";
    private static final String MESSAGE_ID = "messageId";
    private static final String CONTENT_ID = "contentId";
    private static final String CONTENT_ACTION = "contentAction";

    /**
     * User-visible name of the notification channel created on Android O and later. The channel id
     * is the separate literal used next to it in getBuilder.
     */
    private static final String NOTIFICATION_CHANNEL = "Notifiche generali";

    // WIND CUSTOM
    public static final String PUSH_CUSTOM_ACTION_SMS = "CLICKTOSMS";
    public static final String PUSH_CUSTOM_ACTION_LINK_NEWS = "LINK_NEWS";
    public static final String PUSH_CUSTOM_ACTION_NEWS = "NOVITA";
    public static final String PUSH_CUSTOM_ACTION_FIND_STORE = "TROVANEGOZIO";
    public static final String PUSH_CUSTOM_ACTION_WIND_STORE = "WINDSTORE";
    public static final String PUSH_ACTION_CST = "CST";
    public static final String PUSH_ACTION_PHN = "CLICKTOCALL";
    public static final String PUSH_ACTION_WEB = "WEB";
    public static final String PUSH_ACTION_LINK = "LINK";
    public static final String PUSH_ACTION_LINK_PLUS = "LINK_PLUS";
    public static final String PUSH_CUSTOM_ACTION_VIDEO = "VIDEO";
    public static final String PUSH_CUSTOM_ACTION_TOP_UP = "RICARICA";
    public static final String PUSH_CUSTOM_ACTION_SECOND_SIM = "SECOND_SIM";
    public static final String PUSH_CUSTOM_ACTION_MY_TICKET = "MYTICKET";
    public static final String PUSH_CUSTOM_ACTION_ABROAD = "ESTERO";
    public static final String PUSH_CUSTOM_ACTION_OFFER = "OFFERTA";
    public static final String PUSH_CUSTOM_ACTION_MULTI_OFFER = "MULTI_OFFERTA";
    public static final String PUSH_CUSTOM_ACTION_OFFER_DOP = "OFFERTA_DOP";
    public static final String PUSH_CUSTOM_ACTION_OFFER_TIED = "OFFERTA_TIED";
    public static final String PUSH_CUSTOM_ACTION_OFFER_LANDLINE = "OFFERTA_FISSO";
    public static final String PUSH_CUSTOM_ACTION_SECTION_OFFER = "SEZIONE_OFFERTA";
    public static final String PUSH_CUSTOM_ACTION_SECTION_RECONTACT = "OFFERTA_RICONTATTO";
    public static final String PUSH_CUSTOM_ACTION_SECTION_AUTORECHARGE = "OFFERTA_RICARICAAUTOMATICA";
    public static final String PUSH_CUSTOM_ACTION_SECTION_BACKOFFICE = "OFFERTA_BACKEND";
    public static final String PUSH_CUSTOM_ACTION_SOFT_MIGRATION = "OFFERTA_SOFTMIGRATION";

    public static final String PUSH_CUSTOM_ACTION_CLEAR = "#CLEARKEY";


    /**
     * Receipt types passed as notificationType to sendNotificationReceipt and to the thematic
     * channel receipt methods. The channel listener always uses RECEIPT_TYPE_MESSAGE_RECEIVED.
     */
    public static final String RECEIPT_TYPE_MESSAGE_RECEIVED = "message_received";
    public static final String RECEIPT_TYPE_MESSAGE_READ = "message_read";
    public static final String RECEIPT_TYPE_NEWS_DETAILS_CTA = "news_details_cta";
    public static final String RECEIPT_TYPE_OFFER_REQUIRED = "offer_required";

    public static final String PUSH_CTA_MANUAL_PARAM_SEPARATOR = "_";
    /* =========================================================== *
     *                        CALLBACK                            *
     * =========================================================== */

    public interface LoadMsidnListener {
        /**
         * Receives the first MSISDN of a non-empty lookup result.
         */
        void success(@NonNull String msisdn);

        /**
         * Called both when the lookup fails and when it returns a null or empty list.
         */
        void failure();
    }

    /* =========================================================== *
     *                      PUSHCAMP INIT                         *
     * =========================================================== */

    public static void initPushCamp(@NonNull final Application context) {
        // SDK logging is switched off before initialization.
        PCLogger.enable(false);
        // App id, server URL and sender id come from EnvironmentConfig. The callback passed here
        // is handed every Pushcamp notification so that getBuilder can style it and attach the
        // click intent.
        Pushcamp.getInstance().initialize(context, EnvironmentConfig.INSTANCE.getPushcampAppId(), EnvironmentConfig.INSTANCE.getPushcampUrl(),
                EnvironmentConfig.INSTANCE.getSenderId(), new PushcampCallback() {
                    @Override
                    public boolean overrideBuilder(PushcampNotification pushcampNotification) {
                        return false;
                    }

                    @Override
                    public NotificationCompat.Builder getBuilder(PushcampNotification pushcampNotification, NotificationCompat.Builder builder) {
                        // Resources come from the SDK's stored Application, while the color,
                        // channel lookup and badge below use the captured Application.
                        Resources res = Android.getApplication().getResources();

                        Bitmap bm = BitmapFactory.decodeResource(res, R.drawable.icon_app);
                        builder.setLargeIcon(bm);
                        // On Lollipop and later a separate small icon resource is used. Older
                        // versions reuse the app icon as the small icon.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder.setSmallIcon(R.drawable.icona_dalvara);
                        } else {
                            builder.setSmallIcon(R.drawable.icon_app);
                        }

                        builder.setColor(ThemeHelper.getPrimaryColor(context));

                        // Vibrate if the device is not in silent mode
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);

                        // Dismisses the notification on click
                        builder.setAutoCancel(true);


                        // Collects extras for the click intent. Each key is added only when its
                        // value is present, so the matching Intent getters return null for absent
                        // ones.
                        Bundle bundle = new Bundle();

                        Content content = pushcampNotification.getContent();
                        String mId = null;
                        String messageId = null;
                        // A notification without content still gets a click intent, just with no
                        // extras. In that case isFromPushCamp will report false for it.
                        if (content != null) {
                            CampaignData campaignData = content.getCampaignData();
                            Content.CampaignOwner campaignOwner = content.getCampaignOwner();

                            String contentAction = content.getContent();
                            mId = content.getContentId();
                            messageId = content.getMessageId();

                            if (campaignData != null) {
                                String campaignId = String.valueOf(campaignData.getCampaignId());
                                bundle.putString(CAMPAIGN_ID, campaignId);
                            }

                            if (campaignOwner != null) {
                                bundle.putString(CAMPAIGN_OWNER, campaignOwner.getCampaignOwner());
                            }

                            if (contentAction != null) {
                                bundle.putString(CONTENT_ACTION, contentAction);
                            }
                        }

                        // A null, empty or whitespace-only message id is dropped. A content id is
                        // kept whenever it is non-null, even if it is empty.
                        if (messageId != null && !messageId.trim().isEmpty()) {
                            bundle.putString(MESSAGE_ID, messageId);
                        }

                        if (mId != null) {
                            bundle.putString(CONTENT_ID, mId);
                        }
                        // Wraps the extras in a PendingIntent that opens MainActivity, built by
                        // notificationForInbox.
                        builder.setContentIntent(notificationForInbox(context.getApplicationContext(), bundle));

                        Uri defaultSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
                        builder.setSound(defaultSoundUri);

                        // Android O and later needs a channel. It is created only when the lookup
                        // by id returns null, so the first notification creates it and later ones
                        // reuse it with its settings unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            // If the notification service is unavailable, the callback returns
                            // null instead of a builder.
                            if (!ErrorManager.check(mNotificationManager != null)) {
                                return null;
                            }
                            if (mNotificationManager.getNotificationChannel("DALVARA") == null) {
                                NotificationChannel notificationChannel = new NotificationChannel("DALVARA", NOTIFICATION_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
                                notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                                notificationChannel.enableVibration(true);
                                notificationChannel.setVibrationPattern(VIBRATION_PATTERN);
                                mNotificationManager.createNotificationChannel(notificationChannel);
                            }
                        } else {
                            // Before O, the launcher badge count is set to 1 on each notification.
                            // It is not incremented.
                            ShortcutBadger.applyCount(context, 1);
                        }
                        return builder;
                    }
                });
        // The cache delay in minutes is set after initialization and also comes from
        // EnvironmentConfig.
        Pushcamp.getInstance().setMinutesConfigDelay(EnvironmentConfig.INSTANCE.getPushcampCacheMinutes());
        LoggerHelper.windLog(LOG_TAG, "Pushcamp nID = " + Pushcamp.getInstance().getNID());
    }

    /* =========================================================== *
     *                      PUSHCAMP UTILS                        *
     * =========================================================== */


    private static String getChannel() {

        // Chooses the inbound channel name that getOffers passes to
        // retrieveCommercialAndInboundNews, according to isTre.
        return (isTre()) ? "APPW3_INB_3" : "APPW3_INB";
    }

    public static void removeNewsByMsisdn(String msisdn, News news) {
        // Skipped while the SDK has no inbox.
        if (Pushcamp.getInstance().getInbox() != null) {
            Pushcamp.getInstance().removeNewsByMsisdn(msisdn, news);
        }
    }

    /**
     * Requests the details of the news when it is still unread.
     */
    public static void setNewsIsRead(String msisdn, News news) {

        if (Pushcamp.getInstance().getInbox() != null) {

            // Only unread news trigger a details request. The response is ignored and a failure is
            // only logged, so callers get no result back.
            if (!news.isRead()) {
                Pushcamp.getInstance().retrieveDetails(msisdn, news.getId(), new Result<News, String>() {
                    @Override
                    protected void onSuccess(News response) {

                    }

                    @Override
                    protected void onFail(String error) {
                        if (error != null) {
                            LoggerHelper.windLog(LOG_TAG, error);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    public static LiveData<List<LineNews>> fetchNewsCountForLines(@NonNull List<Line> lineList) {
        // The counts are read synchronously, so the LiveData already holds the list when returned,
        // and setValue must run on the main thread. For example, two lines with 3 and 0 unread
        // standard news give two LineNews entries in line order.
        MutableLiveData<List<LineNews>> mutableLiveData = new MutableLiveData<>();
        List<LineNews> newsCountList = new ArrayList<>();
        for (Line line : lineList) {
            String msisdn = line.getId();
            int unreadStandardNews = Pushcamp.getInstance().getUnreadStandardNews(msisdn);
            int unreadOffers = Pushcamp.getInstance().getUnreadCommercialAndInboundNews(msisdn);
            newsCountList.add(new LineNews(line, unreadStandardNews, unreadOffers));
        }
        mutableLiveData.setValue(newsCountList);
        return mutableLiveData;
    }

    public static String getNewsIdIfSingleUnreadNewsByLine(String msisdn) {
        List<String> unreadNewsIds = Pushcamp.getInstance().getUnreadStandardNewsIdsByMsisdn(msisdn);
        // Returns an id only when exactly one unread standard news exists. One id gives that id,
        // while zero or two ids give null.
        return unreadNewsIds.size() == 1 ? unreadNewsIds.get(0) : null;
    }

    public static int getCountUnread(@Nullable List<Line> mLineListMenu) {
        // Sums all unread news per line through getAllUnreadNews, unlike the single-line overload,
        // which counts only standard news. A null list gives 0.
        int sum = 0;
        if (mLineListMenu != null) {
            for (Line lineMenu : mLineListMenu) {
                sum += Pushcamp.getInstance().getAllUnreadNews(lineMenu.getId());
            }
        }
        return sum;
    }

    public static int getCountUnread(@Nullable Line lineMenu) {

        int sum = 0;
        // With no line, the count is asked for the literal NO_MSISDN id instead of returning 0.
        if (lineMenu != null) {
            sum = Pushcamp.getInstance().getUnreadStandardNews(lineMenu.getId());
        } else {
            sum = Pushcamp.getInstance().getUnreadStandardNews(NO_MSISDN);
        }
        return sum;
    }

    public static int getCountOfferUnread(@Nullable List<Line> mLineListMenu) {
        // Sums the unread commercial and inbound news over the lines. For example, 2 and 5 give 7,
        // and a null list gives 0.
        int sum = 0;
        if (mLineListMenu != null) {
            for (Line lineMenu : mLineListMenu) {
                sum += Pushcamp.getInstance().getUnreadCommercialAndInboundNews(lineMenu.getId());
            }
        }
        return sum;
    }

    public static int getCountOfferUnread(@Nullable Line lineMenu) {

        int sum = 0;
        // A null line again falls back to the NO_MSISDN id.
        if (lineMenu != null) {
            sum = Pushcamp.getInstance().getUnreadCommercialAndInboundNews(lineMenu.getId());
        } else {
            sum = Pushcamp.getInstance().getUnreadCommercialAndInboundNews(NO_MSISDN);
        }
        return sum;
    }

    public static void sendViewNotificationReceipt(@NonNull String messageId) {

        // Searches the inbox notifications for the first one with this message id and sends a view
        // receipt with its receipt data and no msisdn. Nothing is sent if no notification matches
        // or the inbox is null.
        Inbox inbox = Pushcamp.getInstance().getInbox();

        if (inbox != null) {
            List<PushcampNotification> list = inbox.getNotifications();

            if (list != null) {
                for (PushcampNotification pushcampNotification : list) {
                    Content content = pushcampNotification.getContent();

                    if (content != null && content.getMessageId() != null) {
                        if (content.getMessageId().equals(messageId)) {
                            Pushcamp.getInstance().sendNotificationReceipt("view", null, content.getReceiptData(), null);
                            break;
                        }

                    }
                }
            }
        }
    }


    /**
     * Forwards to the Pushcamp SDK the Firebase messages carrying a Pushcamp payload.
     */
    public static void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = null;
        remoteMessage.getData();
        data = remoteMessage.getData();
        // Only data containing the pushcamp_payload key is handed to the SDK. Other Firebase
        // messages are ignored here.
        if (data.containsKey("pushcamp_payload")) {
            LoggerHelper.windLog(LOG_TAG, "RemoteMessage = " + remoteMessage.getData());
            Pushcamp.getInstance().onMessageReceived(remoteMessage.getData());
        }
    }

    public static void onResume(@NonNull NewsEvents newsEvents) {
        // Adds the listener to the SDK news events observer. Pair each onResume with onPause so
        // the same listener is removed again.
        Pushcamp.getInstance().getNewsEventsObserver().add(newsEvents);
    }

    public static void onPause(@NonNull NewsEvents newsEvents) {
        Pushcamp.getInstance().getNewsEventsObserver().remove(newsEvents);
    }

    public static void onLogout() {
        // The logout outcome is only logged. Callers are not told whether it succeeded.
        Pushcamp.getInstance().logout(new Result() {
            @Override
            protected void onSuccess(Object response) {
                LoggerHelper.windLog(LOG_TAG, "Pushcamp logout() onSuccess()");
            }

            @Override
            protected void onFail(Object error) {
                LoggerHelper.windLog(LOG_TAG, "Pushcamp logout() onFail()");
            }
        });
    }

    /**
     * This method is called when the Token is changed due to a refresh of the Firebase Token.
     */
    public static void onNewToken(@NonNull String refreshedToken) {
        Pushcamp.getInstance().onTokenRefresh(refreshedToken);
    }

    /**
     * Return the standard news of the line, passed through OffersUtils.filterNoLinkNews
     * when the line is ceased or suspended
     *
     * @return LiveData
     */
    @NonNull
    public static LiveData<List<News>> getNews(@Nullable Line msisdn) {
        // Stays without a value when the inbox or the line is null. Otherwise the callback always
        // sets a non-null list: the filtered or full news on success, or an empty list on an empty
        // response or a failure.
        MutableLiveData<List<News>> mutableLiveData = new MutableLiveData<>();
        if (Pushcamp.getInstance().getInbox() != null && msisdn != null) {

            Pushcamp.getInstance().retrieveStandardNews(msisdn.getId(), new Result<List<News>, String>() {
                @Override
                protected void onSuccess(List<News> response) {

                    if (response != null && !response.isEmpty()) {

                        List<News> news;
                        if (Extensions.isCeasedOrSuspended(msisdn)) {
                            news = OffersUtils.filterNoLinkNews(response);
                        } else {
                            news = response;
                        }

                        mutableLiveData.setValue(news);

                    } else {
                        mutableLiveData.setValue(new ArrayList<>());
                    }
                }

                @Override
                protected void onFail(String error) {
                    if (error != null) {
                        LoggerHelper.windLog(LOG_TAG, error);
                    }
                    mutableLiveData.setValue(new ArrayList<>());
                }
            });
        }

        return mutableLiveData;
    }

    public static HashMap<String, News> getWillNewsByCategory(String category) {

        return Pushcamp.getInstance().getWillNewsByCategory(category);

    }

    @NonNull
    public static SingleLiveEvent<News> getNewsDetails(@NonNull String msisdn, @NonNull String inboxId) {
        // A SingleLiveEvent set to the details, or to null on failure. It is never set while the
        // inbox is null.
        SingleLiveEvent<News> liveData = new SingleLiveEvent<>();

        if (Pushcamp.getInstance().getInbox() != null) {
            Pushcamp.getInstance().retrieveDetails(msisdn, inboxId, new Result<News, String>() {
                @Override
                protected void onSuccess(News response) {
                    liveData.setValue(response);
                }

                @Override
                protected void onFail(String error) {
                    if (error != null) {
                        LoggerHelper.windLog(LOG_TAG, error);
                    }
                    liveData.setValue(null);
                }
            });
        }


        return liveData;
    }

    @NonNull
    public static News getBestOffer(@Nullable String msisdn) {

        return Pushcamp.getInstance().getBestOfferNews(msisdn);

    }

    /**
     * Stops at the first line with any unread standard news. An empty list gives false.
     */
    public static boolean hasUnreadStandardNews(@NonNull List<Line> lineList) {

        for (Line line : lineList) {
            int unreadCount = Pushcamp.getInstance().getUnreadStandardNews(line.getId());
            if (unreadCount > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return offer inbox sorted by update date, newest first
     *
     * @return LiveData Offers List
     */
    @NonNull
    public static LiveData<List<News>> getOffers(@Nullable String msisdn) {
        // Unlike getNews, a failure here sets null rather than an empty list, so observers must
        // handle both.
        MutableLiveData<List<News>> mutableLiveData = new MutableLiveData<>();

        if (Pushcamp.getInstance().getInbox() != null) {

            Pushcamp.getInstance().retrieveCommercialAndInboundNews(msisdn, getChannel(), new Result<List<News>, String>() {
                @Override
                protected void onSuccess(List<News> response) {
                    if (response != null && !response.isEmpty()) {
                        // The comparator compares t1 against news, so the larger updatedAt comes
                        // first. For example, updatedAt 200 sorts before 100, and equal values
                        // keep their order because the sort is stable.
                        Collections.sort(response, (news, t1) -> {
                            long createdAt = t1.getUpdatedAt();
                            long title = news.getUpdatedAt();
                            return (createdAt < title) ? -1 : ((createdAt == title) ? 0 : 1);
                        });

                        mutableLiveData.setValue(response);
                    } else {
                        mutableLiveData.setValue(new ArrayList<>());
                    }
                }

                @Override
                protected void onFail(String error) {
                    if (error != null) {
                        LoggerHelper.windLog(LOG_TAG, error);
                    }
                    mutableLiveData.setValue(null);
                }
            });
        }

        return mutableLiveData;
    }

    /**
     * Return the dashboard banner news with the lowest priority value, the latest updated one on ties
     *
     * @param msisdn of current selected line
     */
    public static News getBannerDashboard(@Nullable Line msisdn) {

        Inbox inbox = Pushcamp.getInstance().getInbox();
        if (inbox != null && msisdn != null) {
            List<News> newsList = Pushcamp.getInstance().getBannerDashboard(msisdn.getId());
            // Filtering for ceased or suspended lines runs before the empty check, so a list that
            // is emptied by filtering gives null.
            if (Extensions.isCeasedOrSuspended(msisdn)) {
                newsList = OffersUtils.filterNoLinkNews(newsList);
            }
            if (newsList != null && !newsList.isEmpty()) {

                // Order based on priority a more higher priority is more lower priority value,
                Collections.sort(newsList, (news, news2) -> {
                    // Lower priority values come first. Ties are broken by updatedAt, newest
                    // first. For example, priorities 2 and 1 put the 1 first, and two entries with
                    // priority 1 and updatedAt 50 and 80 put the 80 first.
                    int result = 0;
                    if (news.getPriority() > news2.getPriority()) {
                        result = 1;
                    } else if (news.getPriority() < news2.getPriority()) {
                        result = -1;
                    } else {
                        long createdAt1 = news2.getUpdatedAt();
                        long createdAt2 = news.getUpdatedAt();
                        result = (createdAt1 < createdAt2) ? -1 : ((createdAt1 == createdAt2) ? 0 : 1);
                    }
                    return result;
                });
                // After sorting, the head of the list is the banner to show.
                return newsList.get(0);
            }
        }
        return null;
    }

    public static void loadMsisdn(@NonNull String fiscalCode, @NonNull String subscriberID, @NonNull LoadMsidnListener listener) {
        // Only the subscriber id is sent to the SDK. The first returned MSISDN goes to success,
        // while a null or empty list or a failure goes to failure.
        Pushcamp.getInstance().loadMsisdn(subscriberID, new Result<List<String>, Object>() {
            @Override
            protected void onSuccess(List<String> msisdnList) {
                if (msisdnList != null && msisdnList.size() > 0) {
                    listener.success(msisdnList.get(0));
                } else {
                    listener.failure();
                }
            }

            @Override
            protected void onFail(Object error) {
                listener.failure();
            }
        });
    }

    public static void setFilterWithMsisdn(@NonNull List<Line> msisdnList) {

        // An empty line list sets no filters at all.
        if (!msisdnList.isEmpty()) {

            List<Filter> filterList = new ArrayList<>();

            filterList.add(new Filter(PLATFORM, Filter.FilterDataType.STRING, PLATFORM_VALUE, NO_MSISDN));

            // After one platform filter bound to NO_MSISDN, each line adds an isWind filter whose
            // value is the negation of isTre, plus at most one prepaid or postpaid filter. For
            // example, a single prepaid line gives three filters.
            for (int i = 0; i < msisdnList.size(); i++) {

                filterList.add(new Filter(IS_WIND, Filter.FilterDataType.BOOLEAN, String.valueOf(!isTre()), msisdnList.get(i).getLineIdValue()));

                // A line that is both prepaid and postpaid gets only the prepaid filter. A line
                // that is neither gets only the isWind filter.
                if (msisdnList.get(i).isPrepaid()) {
                    filterList.add(new Filter(IS_PRE_PAID, Filter.FilterDataType.BOOLEAN, IS_PRE_PAID_VALUE, msisdnList.get(i).getLineIdValue()));
                } else if (msisdnList.get(i).isPostpaid()) {
                    filterList.add(new Filter(IS_POST_PAID, Filter.FilterDataType.BOOLEAN, IS_POST_PAID_VALUE, msisdnList.get(i).getLineIdValue()));
                }
            }
            // This method is called to set the Filter with the associated MSISDN
            Pushcamp.getInstance().setFiltersWithIds(filterList);
        }
    }

    @NonNull
    private static PendingIntent notificationForInbox(@NonNull final Context context, @NonNull Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A random request code keeps each notification's PendingIntent distinct. Without it, two
        // intents to MainActivity would match, and one notification would return the other's
        // PendingIntent and extras.
        return PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, 0);
    }

    public static String getCampaignId(@NonNull Intent intent) {
        return intent.getStringExtra(CAMPAIGN_ID);
    }

    public static String getContentAction(@NonNull Intent intent) {
        return intent.getStringExtra(CONTENT_ACTION);
    }

    public static String getMessageId(@NonNull Intent intent) {
        return intent.getStringExtra(MESSAGE_ID);
    }

    @NonNull
    public static String getMId(@NonNull Intent intent) {
        return intent.getStringExtra(CONTENT_ID);
    }

    public static Content.CampaignOwner getCampaignOwner(@NonNull Intent intent) {

        // A missing extra yields WEB. A present value is upper-cased and mapped with valueOf,
        // which throws IllegalArgumentException when no constant matches.
        String campaignOwner = (intent.hasExtra(CAMPAIGN_OWNER)) ? intent.getStringExtra(CAMPAIGN_OWNER) : null;
        return campaignOwner != null ? Content.CampaignOwner.valueOf(campaignOwner.toUpperCase()) : Content.CampaignOwner.WEB;
    }

    public static boolean isFromPushCamp(@Nullable Intent intent) {

        // True only for a non-empty campaign owner extra, which getBuilder adds only when the
        // content has a campaign owner.
        return intent != null && intent.hasExtra(CAMPAIGN_OWNER) && !TextUtils.isEmpty(intent.getStringExtra(CAMPAIGN_OWNER));
    }

    private static boolean isTre() {
        // Reads the customer stack from the session state. The result drives getChannel and the
        // isWind filter value.
        return app.brand.SessionState.Companion.getInstance().getCustomerStack().equals("TRE");
    }

    public static void sendNotificationReceipt(@NonNull String notificationType, @NonNull String msisdn, @NonNull Object receiptData) {
        // Sends the receipt straight to the SDK with no inbox check.
        Pushcamp.getInstance().sendNotificationReceipt(notificationType, msisdn, receiptData, null);
    }

    public static void offerActivated(News news, String msisdn) {
        // A null news or a null msisdn is passed to ErrorManager.check and ends the call before
        // the SDK is reached.
        if (!ErrorManager.check(news != null)) {
            return;
        }

        if (!ErrorManager.check(msisdn != null)) {
            return;
        }

        Pushcamp.getInstance().offerActivated(news, msisdn, null);
    }

    public static void addThematicChannelMessageListener(String channelAddress) {
        // The listener is created and registered only while the static field is null, so later
        // calls have no further effect.
        if (channelMessagingListener == null) {
            channelMessagingListener = new ChannelMessagingListener() {

                @Override
                public void onMessageReceived(ChannelMessage channelMessage) {



                    String channelKey;


                    String address = channelMessage.getChannel().getChannelInfo().getAddress();

                    // The channel key is the part of the address before the first |$|. For
                    // example, "abc|$|xyz" gives "abc", and an address without the separator is
                    // used whole.
                    if (address.contains("|$|")) {
                        channelKey = address.substring(0, address.indexOf("|$|"));
                    } else {
                        channelKey = address;
                    }

                    // The key looks up a settings entry holding the msisdn. With no entry, no
                    // receipt is sent.
                    String pushcampMsisdn = (String) AccessPoint.getSettings().get(channelKey);
                    if (pushcampMsisdn != null) {
                        PushCampHelper.manageThematicChannelMessageReceipt(channelMessage, pushcampMsisdn, RECEIPT_TYPE_MESSAGE_RECEIVED);
                    }
                }

                @Override
                public void onMessageRemoved(ChannelMessage channelMessage) {

                }

                @Override
                public void onMessageSent(ChannelMessage channelMessage) {

                }

                @Override
                public void onMessageChanged(ChannelMessage channelMessage) {

                }
            };

            AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(channelMessagingListener);
        }

    }

    public static void manageThematicChannelMessageListReceipt(List<ChannelMessage> channelMessages,
                                                               String msisdn,
                                                               String notificationType) {
        boolean isValid;
        // Each argument goes through ErrorManager.check in turn, and the first null one ends the
        // call.
        isValid = channelMessages != null;
        if (!ErrorManager.check(isValid)) {
            return;
        }
        isValid = msisdn != null;
        if (!ErrorManager.check(isValid)) {
            return;
        }
        isValid = notificationType != null;
        if (!ErrorManager.check(isValid)) {
            return;
        }

        // Sends one receipt request per message, with the same msisdn and type.
        for (ChannelMessage channelMessage : channelMessages) {
            manageThematicChannelMessageReceipt(channelMessage, msisdn, notificationType);
        }
    }

    public static void manageThematicChannelMessageReceipt(ChannelMessage channelMessage,
                                                           String msisdn,
                                                           String notificationType) {
        boolean isValid;
        isValid = channelMessage != null;
        if (!ErrorManager.check(isValid)) {
            return;
        }
        isValid = msisdn != null;
        if (!ErrorManager.check(isValid)) {
            return;
        }
        isValid = notificationType != null;
        if (!ErrorManager.check(isValid)) {
            return;
        }

        String receiptData = null;

        // Receipt data is read only from messages of the ThematicChannelDynamicMessage type. Other
        // types, or a null receipt, send nothing.
        if (channelMessage.getType().getTypeName().equals(ThematicChannelDynamicMessage.TYPE)) {
            receiptData = ((ThematicChannelDynamicMessage) channelMessage).getReceiptData();
        }

        if (receiptData != null) {
            Pushcamp.getInstance().sendNotificationReceipt(notificationType, msisdn, receiptData, null);
        }
    }

    /**
     * Shared listener built by addThematicChannelMessageListener. It is never reset or removed in
     * this class.
     */
    private static ChannelMessagingListener channelMessagingListener = null;

    /**
     * Vibration pattern given to the notification channel when it is created on Android O and
     * later.
     */
    private static final long[] VIBRATION_PATTERN = new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L};
}
