/*
 * Central singleton of the SDK, tying together lazily created backend, storage, inbox and push
 * collaborators through an inner factory. initialize must run first: it records the application
 * and validates its arguments, attaches listeners to the persistent and volatile operation queues,
 * then on a background thread persists the URL and sender id, starts geofencing and runs the first
 * server initialization. Queued backend operations come back through those listeners, which route
 * each one by its request identifier: they store user ids, refresh news, hand geo sources to the
 * geofence manager, call the caller's Result and, on a not-found device id, restart
 * initialization. News for each line is cached per normalized msisdn in memory and in storage,
 * with read flags kept in separate news-config entries. Filters, user ids, feedback receipts and
 * device info are compared against stored copies and sent to the server through the backend.
 */
package it.midetra.pushcampsdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.midetra.pushcampsdk.domain.ActivatedOffer;
import it.midetra.pushcampsdk.domain.Filter;
import it.midetra.pushcampsdk.domain.Inbox;
import it.midetra.pushcampsdk.domain.InboxEventsListener;
import it.midetra.pushcampsdk.domain.InboxImpl;
import it.midetra.pushcampsdk.domain.InitializeEventsListener;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.NewsConfig;
import it.midetra.pushcampsdk.domain.NewsEvents;
import it.midetra.pushcampsdk.domain.PushcampErrorEventsListener;
import it.midetra.pushcampsdk.domain.PushcampHelper;
import it.midetra.pushcampsdk.domain.PushcampNotificationEventsListener;
import it.midetra.pushcampsdk.domain.backend.Backend;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.HttpRetrofitBackendImpl;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.BaseRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.NewsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.UserIdsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.MsisdnResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.NewsResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.GetAllNewsHTTPOperation;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.LoadSourceHTTPOperation;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.SetUserIdsHTTPOperation;
import it.midetra.pushcampsdk.domain.notification.NotificationMessage;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.pushcampsdk.domain.notification.contents.CampaignData;
import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.pushcampsdk.domain.storage.Storage;
import it.midetra.pushcampsdk.domain.storage.StorageFactory;
import it.midetra.pushcampsdk.domain.storage.entities.DeviceInfoEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsConfigEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsDetailsEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsStandardEntity;
import it.midetra.pushcampsdk.domain.storage.entities.SettingsEntity;
import it.midetra.pushcampsdk.domain.storage.execution.Queues;
import it.midetra.pushcampsdk.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.async.AsyncOperation;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.queue.eventDriven.DefaultQueueEventsListener;
import it.midetra.talk.eime.core.foundations.queue.eventDriven.EventDrivenExecutionQueue;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.pushcampsdk.foundations.helpers.BitmapHelper;
import it.midetra.pushcampsdk.foundations.helpers.NetworkStatusNotifier;
import it.midetra.pushcampsdk.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;
import it.midetra.pushcampsdk.foundations.logging.PCLogger;
import it.midetra.pushcampsdk.services.Device;
import it.midetra.pushcampsdk.services.PushNotificationManager;
import it.midetra.pushcampsdk.services.geofence.AlarmReceiver;
import it.midetra.pushcampsdk.services.geofence.GeofenceManager;
import it.midetra.pushcampsdk.services.models.DeviceInfo;
import it.midetra.pushcampsdk.ui.PushcampCallback;
import it.midetra.pushcampsdk.ui.helpers.PushcampNotificationHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class Pushcamp {

    // region Local Variables
    private static Pushcamp pushcamp = null;

    /**
     * Passed, with APP_USER_IDS and IS_REGISTERED_TO_EIME, to the settings wipe in logout as the
     * one prefix in its prefix list.
     */
    public static final String PREFIX_NEWS_KEY = "news_key_";
    public static final String FIELD_PUSHCAMP_PAYLOAD = "pushcamp_payload";
    /**
     * Extra key under which the scheduled alarm intent carries the notification's message id.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * In-memory copies of the SENDER_ID, BASE_URL and FCM_TOKEN settings; their getters reload
     * them from storage while they are null, so they survive a process restart. appBundle exists
     * only in memory and is null until initialize sets it, so backend calls made before then pass
     * a null bundle.
     */
    private String senderId = null;
    private String appBundle = null;
    private String backendUrl = null;
    private String pushToken = null;

    /**
     * Set true only at the end of initialize's background thread, so checkInitialized throws for
     * calls made while that thread is still running.
     */
    private boolean isInitialized = false;
    /**
     * Lets only one recovery initialize, started by checkInitialization, run at a time; both of
     * its callbacks reset it.
     */
    private boolean initializationRunning = false;

    /**
     * Lock for the check-then-set of the INIT_IS_RUNNING setting in processInitialization, so two
     * concurrent non-forced calls cannot both start an initialization.
     */
    private final Object synchObject = new Object();
    private PushcampCallback pushcampCallback = null;

    private Observer<NewsEvents> newsEventsObserver = new Observer<>();
    private Observer<InitializeEventsListener> initializationEventsObserver = new Observer<>();
    private Observer<PushcampErrorEventsListener> pushcampErrorEventsObserver = new Observer<>();
    private Observer<PushcampNotificationEventsListener> pushcampNotificationEventsObserver = new Observer<>();

    /**
     * Both instances come from the same shared builder, so they read and write the same formats;
     * the pretty one only adds whitespace. News lists, device info and APP_USER_IDS use
     * gsonPretty, while USER_IDS and FILTERS use gson.
     */
    private Gson gson = GsonManager.getInstance().getGsonBuilder().create();
    private Gson gsonPretty = GsonManager.getInstance().getGsonBuilder().setPrettyPrinting().create();

    /**
     * Only ever a PushcampFactoryImpl; every collaborator comes from it, created on first use.
     */
    private PushcampFactory factory = new PushcampFactoryImpl();
    /**
     * Cache of news lists keyed by normalized msisdn and filled from storage on a miss. It is
     * cleared as a whole whenever stored news are rewritten, so the next read reloads them from
     * storage. newsDetailsMap is only ever cleared here; unreadNewsMap is read before storage by
     * getNewsConfigByMsisdn, and its entries are dropped whenever configs change.
     */
    private Map<String, List<News>> standardNewsMap = new HashMap<>();
    private Map<String, News> newsDetailsMap = new HashMap<>();
    private Map<String, List<NewsConfig>> unreadNewsMap = new HashMap<>();
    // endregion

    // region Initialization and Services

    public Pushcamp() {

        // Handles notifications pushed to the inbox. One with a geo source asks the backend for
        // the source and lets the queue listener pass the result to geofencing. One with a start
        // and end date is either scheduled by an exact alarm or shown at once, with a received
        // receipt sent in both cases.
        this.inboxEventsListener = new InboxEventsListener() {
            @Override
            public void onNotificationReceived(NotificationMessage notificationMessage) {

            }

            @Override
            public void onPushcampNotificationReceived(PushcampNotification pushcampNotification) {

                if(!ErrorManager.check(pushcampNotification != null)) {
                    return;
                }

                // One snapshot of the current time is used for both date comparisons below.
                // Example: a start date tomorrow schedules an alarm; a start date yesterday with
                // an end date tomorrow shows the notification now; if both dates are past, nothing
                // is sent or shown.
                Date today = new Date();

                CampaignData campaignData = pushcampNotification.getContent().getCampaignData();
                // The geo check comes first, so a campaign that has both a geo source and dates
                // takes the geo path only, and no receipt is sent from here for it.
                if(campaignData != null && campaignData.getGeoSource() != null) { // Geo POI

                    String urlString = campaignData.getGeoSource();
                    // The result is picked up by the LOAD_SOURCE_IDENTIFIER case of the queue
                    // listener, which finds the matching inbox notification by campaign id.
                    factory.getBackend().loadSource(urlString, campaignData.getCampaignId(), "LOAD_SOURCE_IDENTIFIER", null);

                } else if(campaignData != null && campaignData.getStartDate() != null && campaignData.getEndDate() != null) { // Other POI

                    Date startDate = campaignData.getStartDate();
                    Date endDate = campaignData.getEndDate();

                    if (startDate.after(today)) { // The event must be shown in the future

                        // The receipt goes out before the permission check below, so it is sent
                        // even when the alarm then cannot be scheduled.
                        sendReceivedFeedback(pushcampNotification.getContent().getReceiptData());

                        // Schedule an exact alarm to make it active
                        AlarmManager alarmMgr = (AlarmManager)Android.getApplication().getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(Android.getApplication(), AlarmReceiver.class);
                        intent.putExtra(Pushcamp.NOTIFICATION_ID, pushcampNotification.getContent().getMessageId());

                        // FLAG_IMMUTABLE is required for pending intents on recent Android
                        // versions, and FLAG_UPDATE_CURRENT replaces the extras of a matching
                        // pending intent. The request code is the hash of the message id's text,
                        // so each message has its own alarm, and receiving the same message again
                        // replaces its earlier alarm instead of adding a second one.
                        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                        PendingIntent alarmIntent = PendingIntent.getBroadcast(Android.getApplication(),
                                String.valueOf(pushcampNotification.getContent().getMessageId()).hashCode(),
                                intent, flags);

                        // canScheduleExactAlarms exists only from API 31, and the short-circuit
                        // keeps it from being called on older devices, where exact alarms need no
                        // runtime permission.
                        if(Build.VERSION.SDK_INT >= 31 && !alarmMgr.canScheduleExactAlarms()) {
                            ErrorManager.error("Can't Schedule Exact Alarms, no permission enabled!");
                            return;
                        }

                        // RTC_WAKEUP uses wall-clock time, matching startDate.getTime(), and wakes
                        // the device; the AllowWhileIdle variant still fires while the device is
                        // in Doze.
                        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startDate.getTime(), alarmIntent);

                    } else if (today.before(endDate)) { // The event must be shown immediately

                        sendReceivedFeedback(pushcampNotification.getContent().getReceiptData());
                        showNotification(pushcampNotification);
                    }
                }
            }
        };

        // Runs after every operation of the persistent queue. It checks that the operation carries
        // a BaseRequestModel with an identifier, then dispatches on that identifier, then calls
        // any RESULT_PARAM callback, and on failure checks whether the device must be initialized
        // again. Identifiers with no case here, such as the feedback and filter ones, only go
        // through the callback and failure steps.
        this.defaultQueuePersistentEventsListener = new DefaultQueueEventsListener() {
            @Override
            public void onOperationExecuted(EventDrivenExecutionQueue queue, AsyncOperation operation, boolean result, Map params, Object response) {
                super.onOperationExecuted(queue, operation, result, params, response);

                if(!(operation instanceof DataModelAsyncOperation)) {
                    ErrorManager.error("Element null or it isn't instance of DataModelAsyncOperation");
                    return;
                }

                DataModelAsyncOperation operationData = (DataModelAsyncOperation) operation;
                if (operationData.getModel() == null || !(operationData.getModel() instanceof BaseRequestModel)) {
                    ErrorManager.error("Operation model null or it isn't instance of BaseRequestModel");
                    return;
                }

                BaseRequestModel model = (BaseRequestModel) operationData.getModel();
                String identifier = model.getIdentifier();
                if (identifier == null) {
                    ErrorManager.error("Identifier cannot be null");
                    return;
                }

                switch (identifier) {
                    case "GET_ALL_NEWS_IDENTIFIER":
                        if (result) {

                            // The msisdn is read back from the request options, so the result is
                            // applied to the line that was requested. The cached list is copied
                            // before mapNewsResult runs, because that method removes items from
                            // the cached list object in place; newsResultSuccess then compares the
                            // copy with the server list to decide whether to fire a change event.
                            String msisdn = (String) ((NewsRequestModel) ((GetAllNewsHTTPOperation) operation).getModel()).getOptions().get("msisdn");
                            List<News> cachedNews = retrieveLocalStandardNews(msisdn);
                            Map<String, List<News>> cachedNewsMap = new HashMap<>();
                            if (cachedNews != null) cachedNewsMap.put(msisdn, new ArrayList<>(cachedNews));
                            newsResultSuccess(null, msisdn, mapNewsResult(response, true, msisdn), cachedNewsMap, true);
                        }
                        break;
                    // On success the ids are stored as USER_IDS, and news are downloaded for each
                    // of them by downloadStandardNews. The ONLY variant below stores the ids in
                    // the same way but starts no download.
                    case "SET_USER_IDS_IDENTIFIER":
                        UserIdsRequestModel modelUserIds = ((SetUserIdsHTTPOperation) operation).getModel();
                        if (result) {
                            List<String> userIds = modelUserIds.getUserIds();
                            if (userIds != null) {
                                factory.getStorage().getSettingsEntity().add("USER_IDS", gson.toJson(userIds));
                                downloadStandardNews();
                            } else ErrorManager.error("User ids cannot be null");
                        }
                        break;
                    case "SET_USER_IDS_ONLY_IDENTIFIER":
                        modelUserIds = ((SetUserIdsHTTPOperation) operation).getModel();
                        if (result) {
                            List<String> userIds = modelUserIds.getUserIds();
                            if (userIds != null) {
                                factory.getStorage().getSettingsEntity().add("USER_IDS", gson.toJson(userIds));
                            } else ErrorManager.error("User ids cannot be null");
                        }
                        break;
                    case "LOAD_SOURCE_IDENTIFIER": // Used for Geo POI
                        // The campaign ids are compared as decimal text, so a long and whatever
                        // type getCampaignId returns still match. Only inbox notifications that
                        // have a geo source are candidates, and the first one that matches wins.
                        long campaignId = ((LoadSourceHTTPOperation) operation).getModel().getCampaignId();

                        List<PushcampNotification> pushcampNotifications =  Pushcamp.getInstance().getInbox().getNotifications();
                        PushcampNotification pushcampNotification = null;
                        if(pushcampNotifications != null) {
                            for (PushcampNotification psn : pushcampNotifications) {
                                CampaignData cd = psn.getContent().getCampaignData();
                                if (cd != null && cd.getGeoSource() != null) {
                                    if (("" + campaignId).equals("" + cd.getCampaignId())) {
                                        pushcampNotification = psn;
                                        break;
                                    }
                                }
                            }
                        }

                        // The response list reaches the geofence manager only when the load
                        // succeeded and a matching notification is still in the inbox; otherwise
                        // the result is dropped.
                        if(result && pushcampNotification != null) {
                            GeofenceManager.getInstance().manageGeoEvent((List) response, pushcampNotification);
                        }
                        break;
                    case "INITIALIZE_IDENTIFIER":
                        // INIT_IS_RUNNING was set by processInitialization; deleting it here lets
                        // a later non-forced initialization run. On failure both keys stay as they
                        // were.
                        if (result) {
                            factory.getStorage().getSettingsEntity().delete("INIT_IS_RUNNING");
                            factory.getStorage().getSettingsEntity().add("FIRST_INITIALIZATION_DONE", "FIRST_INITIALIZATION_DONE");
                        }
                        break;
                }

                // The caller's callback gets success with null, or failure with the response once
                // the operation will not be retried.
                if (params.containsKey("RESULT_PARAM")) {
                    Result resultCallback = (Result) params.get("RESULT_PARAM");
                    if (result) resultCallback.success(null);
                    else if (!operationData.canRetry()) resultCallback.failure(response);
                }

                // Any failed operation on this queue is passed to checkInitialization, which
                // starts a recovery only for a 400 response with the NID_NOT_FOUND code.
                if (!result) {
                    checkInitialization(response);
                }
            }
        };

        // Same checks as the persistent listener, but with no dispatch by identifier: it only
        // calls the RESULT_PARAM callback and runs the reinitialization check on failure.
        this.defaultQueueVolatileEventsListener = new DefaultQueueEventsListener() {
            @Override
            public void onOperationExecuted(EventDrivenExecutionQueue queue, AsyncOperation operation, boolean result, Map params, Object error) {
                super.onOperationExecuted(queue, operation, result, params, error);

                if(!(operation instanceof DataModelAsyncOperation)) {
                    ErrorManager.error("Element null or it isn't instance of DataModelAsyncOperation");
                    return;
                }

                DataModelAsyncOperation operationData = (DataModelAsyncOperation) operation;
                if (operationData.getModel() == null || !(operationData.getModel() instanceof BaseRequestModel)) {
                    ErrorManager.error("Operation model null or it isn't instance of BaseRequestModel");
                    return;
                }

                BaseRequestModel model = (BaseRequestModel) operationData.getModel();
                String identifier = model.getIdentifier();
                if (identifier == null) {
                    ErrorManager.error("Identifier cannot be null");
                    return;
                }

                if (params.containsKey("RESULT_PARAM")) {
                    Result resultCallback = (Result) params.get("RESULT_PARAM");
                    if (result) resultCallback.success(null);
                    else if (!operationData.canRetry()) resultCallback.failure(error);
                }

                if (!result) {
                    checkInitialization(error);
                }
            }
        };
    }

    /**
     * Lazy creation with no lock, so the first call decides which instance is shared.
     */
    public static Pushcamp getInstance() {

        if(pushcamp == null) {
            pushcamp = new Pushcamp();
        }

        return pushcamp;
    }

    /**
     * Assigned once, in the constructor, and reused by every registration.
     */
    private DefaultQueueEventsListener defaultQueuePersistentEventsListener, defaultQueueVolatileEventsListener;
    private InboxEventsListener inboxEventsListener;

    /**
     * Returns at once only after a previous call has finished its background thread. senderId is
     * the only argument that may be null. The application is set before anything else because the
     * factory builds every collaborator from Android.getApplication().
     */
    public void initialize(@NonNull final Application application, final String appId, final String baseUrl, final String senderId, PushcampCallback pushcampCallback) {

        if(isInitialized) return;

        if(application == null) {
            throw new IllegalArgumentException("Application cannot be null");
        }

        if(appId == null) {
            throw new IllegalArgumentException("Application id cannot be null");
        }

        if(baseUrl == null) {
            throw new IllegalArgumentException("Backend url cannot be null");
        }

        if(pushcampCallback == null) {
            throw new IllegalArgumentException("PushcampCallback cannot be null");
        }

        Pushcamp.this.appBundle = appId;
        Pushcamp.this.backendUrl = baseUrl;
        Pushcamp.this.senderId = senderId;
        Android.setApplication(application);
        setPushcampCallback(pushcampCallback);

        // The queue listeners are attached on the caller's thread, before any queued operation can
        // complete; the storage and network work below runs on a separate thread.
        registerEventDrivenPersistentListeners();
        registerEventDrivenVolatileListeners();

        new Thread(new Runnable() {
            @Override
            public void run() {

                registerListeners();
                setBackendURL(baseUrl);
                setSenderId(senderId);

                GeofenceManager geofenceManager = GeofenceManager.getInstance();
                geofenceManager.startGeofenceProcess();

                // Runs only until the first initialization succeeds, because that success writes
                // FIRST_INITIALIZATION_DONE. The listener added here only unregisters itself on
                // either outcome.
                if(!Pushcamp.this.factory.getStorage().getSettingsEntity().exists("FIRST_INITIALIZATION_DONE")) {
                    Pushcamp.this.initializationEventsObserver.add(new InitializeEventsListener() {
                        @Override
                        public void onInitializationFailure() {
                            Pushcamp.this.initializationEventsObserver.remove(this);
                        }

                        @Override
                        public void onInitializationSuccess() {
                            Pushcamp.this.initializationEventsObserver.remove(this);
                        }
                    });

                    processInitialization();
                }
                // Checked on every launch, including the first, so a stored FORCE_INITIALIZE can
                // start a second initialization right after the one above.
                checkForceInitialization();
                // Sends device info only when some runtime value differs from the stored copy.
                checkDeviceInfo();

                Pushcamp.this.isInitialized = true;
            }
        }).start();
    }

    /**
     * The delay and the listener are set before start, so the first operations the queue runs
     * already see both.
     */
    private void registerEventDrivenPersistentListeners() {
        EventDrivenExecutionQueue queue = Queues.getInstance().getPersistentOperationsQueue();
        queue.setDelay(200);
        queue.addEventListener(defaultQueuePersistentEventsListener);
        queue.start();
    }

    private void registerEventDrivenVolatileListeners() {
        EventDrivenExecutionQueue queue = Queues.getInstance().getVolatileOperationsQueue();
        queue.setDelay(200);
        queue.addEventListener(defaultQueueVolatileEventsListener);
        queue.start();
    }

    /**
     * Adds the shared inbox listener only when the inbox has no listeners yet, so repeated calls
     * never register it twice; it is also skipped if some other listener was registered first.
     */
    public synchronized void registerListeners() {

        InboxImpl inbox = (InboxImpl) factory.getInbox();
        if(!ErrorManager.check(inbox != null)) {
            return;
        }

        Observable<InboxEventsListener> observable = inbox.getObservable();
        if (observable.size() == 0) {
            observable.add(inboxEventsListener);
        }
    }

    //endregion

    // region Getters & Setters

    public boolean isInitialized() {
        return this.isInitialized;
    }

    private void setPushcampCallback(PushcampCallback pushcampCallback) {
        this.pushcampCallback = pushcampCallback;
    }

    public void setIsRegisteredToEIMe(boolean isRegistered) {
        // Stored as 1 or 0, not as a boolean.
        factory.getStorage().getSettingsEntity().add("IS_REGISTERED_TO_EIME", isRegistered ? 1 : 0);
    }

    public Inbox getInbox() {
        return factory.getInbox();
    }

    public PushcampHelper getPushcampHelper() {
        return factory.getPushcampHelper();
    }

    public PushcampNotificationHelper getPushcampNotificationHelper() {
        return factory.getPushcampNotificationHelper();
    }

    /**
     * Persisting the URL lets getBackendURL recover it from storage after a restart, before
     * initialize runs again.
     */
    private void setBackendURL(String backendUrl) {
        this.backendUrl = backendUrl;
        Storage handler = factory.getStorage();
        SettingsEntity settingsEntity = handler.getSettingsEntity();
        settingsEntity.add("BASE_URL", backendUrl);
    }

    public String getBackendURL() {
        if(backendUrl == null) {
            SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();
            if(settingsEntity.exists("BASE_URL")) {
                backendUrl = (String) settingsEntity.get("BASE_URL");
            }
        }
        return this.backendUrl;
    }

    private void setSenderId(String senderId) {
        this.senderId = senderId;
        Storage handler = factory.getStorage();
        SettingsEntity settingsEntity = handler.getSettingsEntity();
        settingsEntity.add("SENDER_ID", senderId);
    }

    public void setPushToken(String token) {
        Storage handler = factory.getStorage();
        SettingsEntity settingsEntity = handler.getSettingsEntity();
        settingsEntity.add("FCM_TOKEN", token);
        pushToken = token;
    }

    /**
     * Looks in memory, then storage, then asks the push manager to refresh with a null token and
     * reads storage again. A token is returned only if that refresh stored it before returning;
     * otherwise the result is null, and the next call tries again.
     */
    public String getPushToken() {
        Storage handler = factory.getStorage();
        SettingsEntity settingsEntity = handler.getSettingsEntity();

        if(pushToken == null) {
            if(settingsEntity.exists("FCM_TOKEN")) {
                pushToken = (String) settingsEntity.get("FCM_TOKEN");
            } else {
                factory.getPushManager().onTokenRefresh(null);

                if(settingsEntity.exists("FCM_TOKEN")) {
                    pushToken = (String) settingsEntity.get("FCM_TOKEN");
                } else {
                    pushToken = null;
                }
            }
        }

        return pushToken;
    }

    public String getSenderId() {
        if(senderId == null) {
            SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();
            if(settingsEntity.exists("SENDER_ID")) {
                senderId = (String) settingsEntity.get("SENDER_ID");
            }
        }
        return this.senderId;
    }

    public Backend getBackend() {
        return factory.getBackend();
    }

    /**
     * Reads the filters from storage on each call; nothing is cached in memory.
     */
    public Collection<Filter> getFilters() {
        return getStorageFilters();
    }

    /**
     * Linear search for the stored filter whose key and msisdn both match; null when there is none
     * or when either argument is null.
     */
    public Filter getFilter(@NonNull String key, @NonNull String msisdn) {

        if(!ErrorManager.check(key != null)) {
            return null;
        }

        if(!ErrorManager.check(msisdn != null)) {
            return null;
        }

        List<Filter> filters = getStorageFilters();
        if(filters != null) {
            for (Filter filter : filters) {
                if (filter.getKey().equals(key) && filter.getMsisdn().equals(msisdn)) {
                    return filter;
                }
            }
        }

        return null;
    }

    /**
     * Returns the server-confirmed ids stored as JSON under USER_IDS. The result is an empty list
     * when the key is missing or cannot be parsed, and null when the stored JSON is the literal
     * null.
     */
    public List<String> getUserIds() {

        List<String> result = new ArrayList<>();
        SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();
        if(settingsEntity.exists("USER_IDS")) {
            String json = (String) settingsEntity.get("USER_IDS");
            Type type = new TypeToken<List<String>>() {}.getType();
            try {
                result = gson.fromJson(json, type);
            } catch (Exception e) {
                ErrorManager.exception(e);
            }
        }

        return result;
    }

    /**
     * APP_USER_IDS holds the msisdns last passed in by the app through setFiltersWithIds, while
     * USER_IDS holds those whose upload to the server succeeded; setFiltersWithIds compares the
     * two.
     */
    public List<String> getAppUserIds() {

        List<String> result = new ArrayList<>();
        SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();
        if(settingsEntity.exists("APP_USER_IDS")) {
            String json = (String) settingsEntity.get("APP_USER_IDS");
            Type type = new TypeToken<List<String>>() {}.getType();
            try {
                result = gson.fromJson(json, type);
            } catch (Exception e) {
                ErrorManager.exception(e);
            }
        }

        return result;
    }

    public String getDeviceInfoValue(@NonNull String key) {
        DeviceInfoEntity deviceInfoEntity = factory.getStorage().getDeviceInfoEntity();
        return deviceInfoEntity.getString(key);
    }

    public void disableInbox() {
        // Throws until initialize's background thread has finished.
        checkInitialized();
        factory.getInbox().setStoreData(false);
    }

    public void enableInbox() {
        checkInitialized();
        factory.getInbox().setStoreData(true);
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSDKVersion() {
        // The same literal is sent as sdkVersion in the device info, so both places must change
        // together.
        return "1.11.10.1";
    }
    //endregion

    // region News

    public void getNewsDetails(final String msisdn, final String contentId, final Result<News, String> finalResult) {

        // Null arguments return without calling finalResult.
        if(!ErrorManager.check(msisdn != null)) {
            return;
        }

        if(!ErrorManager.check(contentId != null)) {
            return;
        }

        // A line is served from the local copy whenever it holds the content id; only a miss
        // forces a download from the server.
        final String normalizeMsisdn = normalizeMsisdn(msisdn);
        List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn);
        News localInstance = getNewsFromList(newsList, contentId);

        if(localInstance != null) {
            if(finalResult != null) {
                finalResult.success(localInstance);
            }
            return;
        }

        // Try to force the download.
        factory.getBackend().getAllNews(getNID(), appBundle, normalizeMsisdn, new Result() {
            @Override
            public void onSuccess(Object data) {
                // The server list is stored first, then the news is looked up again in the stored
                // list, so the caller gets the stored instance with its read flag, or null if the
                // server did not send it either.
                Result result = new Result<List<News>, Object>() {
                    public void onSuccess(List<News> resultData) {
                        if(finalResult != null) {
                            List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn);
                            finalResult.success(getNewsFromList(newsList, contentId));
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                };

                // standardNewsMap is passed as the map to update; mapNewsResult has just cleared
                // it, so the stored list becomes the only entry for this line.
                newsResultSuccess(result, normalizeMsisdn,
                        mapNewsResult(data, true, normalizeMsisdn),
                        standardNewsMap,
                        true);
            }

            @Override
            public void onFail(Object error) {
                // A network failure is reported as success with null, the same as a news the
                // server does not have.
                if(finalResult != null) {
                    finalResult.success(null);
                }
                checkInitialization(error);
            }
        });
    }

    /**
     * Uses the non-forced path: a direct backend call with a callback rather than a queued
     * operation, so finalResult always receives a list, even on failure.
     */
    public void retrieveStandardNews(final String msisdn, Result finalResult) {
        retrieveStandardNews(msisdn, false, finalResult);
    }

    /**
     * The details of the line's news [newsId] (its id or content id), read from the line's news as
     * the server last sent them; opening the details marks the news read. Fails when the line has
     * no such news.
     */
    public void retrieveDetails(final String msisdn, final String newsId, final Result<News, String> finalResult) {
        retrieveStandardNews(msisdn, new Result<List<News>, Object>() {
            @Override
            public void onSuccess(List<News> newsList) {
                News found = null;
                if (newsList != null) {
                    for (News news : newsList) {
                        // Matches either the news id or its content id; a null newsId matches
                        // nothing and ends in failure.
                        if (newsId != null && (newsId.equals(news.getId()) || newsId.equals(news.getContentId()))) {
                            found = news;
                            break;
                        }
                    }
                }
                if (found != null) {
                    // The read flag is keyed by content id, even when the news was matched by its
                    // id.
                    setNewsAsRead(msisdn, found);
                }
                if (finalResult != null) {
                    if (found != null) {
                        finalResult.success(found);
                    } else {
                        finalResult.failure("News " + newsId + " not found for " + msisdn);
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                if (finalResult != null) {
                    finalResult.failure(String.valueOf(error));
                }
            }
        });
    }

    /** Offers are the news the campaign server marks commercial, and the inbound campaigns. */
    private static boolean isCommercialOrInbound(News news) {
        return news.isCommercial() || news.isInbound();
    }

    /**
     * The line's offers (commercial and inbound news) as the server sends them now. [channel] is the
     * app's inbound campaign channel (APPW3_INB, APPW3_INB_3), which the server has already applied
     * when it targeted the device's lines.
     */
    public void retrieveCommercialAndInboundNews(final String msisdn, final String channel, final Result<List<News>, String> finalResult) {
        // Always downloads first, so the offers reflect the server's current list; a download
        // failure still yields the stored list, filtered in the same way.
        retrieveStandardNews(msisdn, new Result<List<News>, Object>() {
            @Override
            public void onSuccess(List<News> newsList) {
                List<News> offers = new ArrayList<>();
                if (newsList != null) {
                    for (News news : newsList) {
                        if (isCommercialOrInbound(news)) {
                            offers.add(news);
                        }
                    }
                }
                if (finalResult != null) {
                    finalResult.success(offers);
                }
            }

            @Override
            public void onFail(Object error) {
                if (finalResult != null) {
                    finalResult.failure(String.valueOf(error));
                }
            }
        });
    }

    /** The unread offers among the line's news stored on the device. */
    public int getUnreadCommercialAndInboundNews(final String msisdn) {
        // Counts the stored news only; no server call is made. A null msisdn gives 0.
        int count = 0;
        if (msisdn != null) {
            List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn(msisdn));
            if (newsList != null) {
                for (News news : newsList) {
                    if (isCommercialOrInbound(news) && !news.isRead()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * The line's best offer stored on the device: the commercial or inbound news with the lowest
     * priority value (the highest priority), the latest updated on ties; null when there is none.
     */
    public News getBestOfferNews(final String msisdn) {
        // A lower priority value replaces the current best, and an equal priority replaces it only
        // with a strictly later updatedAt, so on a full tie the first news in the list wins.
        // Example: priorities 2, 1 (updated 5) and 1 (updated 9) select the last one.
        News best = null;
        if (msisdn != null) {
            List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn(msisdn));
            if (newsList != null) {
                for (News news : newsList) {
                    if (isCommercialOrInbound(news) && (best == null || news.getPriority() < best.getPriority()
                            || (news.getPriority() == best.getPriority() && news.getUpdatedAt() > best.getUpdatedAt()))) {
                        best = news;
                    }
                }
            }
        }
        return best;
    }

    /** The line's news stored on the device that the server marks for the dashboard banner. */
    public List<News> getBannerDashboard(final String msisdn) {
        // Reads only stored news; an unknown or null msisdn gives an empty list.
        List<News> banners = new ArrayList<>();
        if (msisdn != null) {
            List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn(msisdn));
            if (newsList != null) {
                for (News news : newsList) {
                    if (news.isBannerOffers()) {
                        banners.add(news);
                    }
                }
            }
        }
        return banners;
    }

    /** The msisdns the campaign server knows for the subscriber [subscriberId] (the device's lines it targets). */
    public void loadMsisdn(final String subscriberId, final Result<List<String>, Object> result) {
        // Thin wrapper that asks the server for targets under the key subscriberId.
        pushTargets("subscriberId", subscriberId, result);
    }

    /** Minutes the app keeps the campaign configuration before it asks the server again (app setting). */
    private int minutesConfigDelay;

    public void setMinutesConfigDelay(int minutes) {
        this.minutesConfigDelay = minutes;
    }

    /**
     * On a cache miss the line's list is loaded from storage and cached. The cached list object
     * itself is returned after its read flags are refreshed from the configs, so callers that
     * change it also change the cache. Null when neither memory nor storage holds the line.
     */
    private List<News> retrieveLocalStandardNews(final String msisdn) {

        if(standardNewsMap == null || !standardNewsMap.containsKey(msisdn)) {

            NewsStandardEntity newsStandardEntity = factory.getStorage().getNewsStandardEntity();
            if(newsStandardEntity.exists(msisdn)) {
                String json = newsStandardEntity.get(msisdn);
                List<News> list = gsonPretty.fromJson(json, new TypeToken<List<News>>() {
                }.getType());
                standardNewsMap.put(msisdn, list);
            }
        }

        return standardNewsMap != null && standardNewsMap.containsKey(msisdn) ? loadNewsConfigReadStatus(msisdn, standardNewsMap.get(msisdn)) : null;
    }

    /**
     * Both counts are the line's news-config entries not marked read; they count configs, not News
     * objects.
     */
    public int getUnreadStandardNews(final String msisdn) {
        return getUnreadNewsConfig(msisdn).size();
    }

    public int getAllUnreadNews(final String msisdn) {
        return getUnreadNewsConfig(msisdn).size();
    }

    /**
     * A null msisdn gives an empty list; otherwise the content ids of the line's unread configs.
     */
    public List<String> getUnreadStandardNewsIdsByMsisdn(final String msisdn) {

        if(!ErrorManager.check(msisdn != null)) {
            return new ArrayList<>();
        }

        List<NewsConfig> newsConfigList = getUnreadNewsConfig(msisdn);
        List<String> unreadStandardNews = new ArrayList<>();

        for(NewsConfig newsConfig : newsConfigList) {
            unreadStandardNews.add(newsConfig.getNewsId());
        }

        return unreadStandardNews;
    }

    /**
     * Keeps, in input order, each msisdn whose unread configs contain newsId; null arguments give
     * an empty list.
     */
    public List<String> getMsisdnByUnreadStandardNewsId(List<String> msisdnList, final String newsId) {

        if(!ErrorManager.check(msisdnList != null)) {
            return new ArrayList<>();
        }

        if(!ErrorManager.check(newsId != null)) {
            return new ArrayList<>();
        }

        List<String> returnMsisdnList = new ArrayList<>();
        for(String msisdn : msisdnList) {
            List<NewsConfig> newsConfigList = getUnreadNewsConfig(msisdn);
            if(getNewsConfigByNewsId(newsConfigList, newsId) != null) {
                returnMsisdnList.add(msisdn);
            }
        }

        return returnMsisdnList;
    }

    /**
     * False both when the news is unread and when the line has no config for it.
     */
    public boolean isReadNewsWithNewsId(String newsId, String msisdn) {

        List<NewsConfig> readNewsConfigList = getNewsConfigByMsisdn(msisdn);
        NewsConfig newsConfig = getNewsConfigByNewsId(readNewsConfigList, newsId);

        if(newsConfig != null) {
            return newsConfig.isRead();
        }

        return false;
    }

    /**
     * Uses the msisdn as given, without normalizing it. Only news whose visualization is WILL or
     * APPeWILL count, and those with no categories are skipped. Each category keeps one news: the
     * first seen, replaced by later ones according to the priority comparisons, with equal
     * priorities replaced only by a later updatedAt.
     */
    public HashMap<String, News> getWillNewsByCategory(String msisdn) {

        HashMap<String, News> results = new HashMap<>();
        if(!ErrorManager.check(msisdn != null)) {
            return results;
        }

        List<News> newsList = new ArrayList<>();
        List<News> retNewsList = retrieveLocalStandardNews(msisdn);
        if(retNewsList != null) {
            newsList.addAll(retNewsList);
        }

        if(newsList.isEmpty()) return results;

        List<News> willNewsList = new ArrayList<>();
        for(News news : newsList) {
            if(news.getWillVisualization() == News.WillVisualization.WILL || news.getWillVisualization() == News.WillVisualization.APPeWILL) {
                willNewsList.add(news);
            }
        }

        for(News news : willNewsList) {
            List<String> willCategories = news.getWillCategories();
            if ((willCategories != null) && !willCategories.isEmpty()) {

                for (String category : willCategories) {

                    News currentNews = results.get(category);
                    if (currentNews == null) {
                        results.put(category, news);
                    } else {
                        Integer currentNewsPriority = currentNews.getWillPriority();
                        Integer newsPriority = news.getWillPriority();

                        if (currentNewsPriority < newsPriority) {
                            results.put(category, news);
                        } else if (currentNews.getWillPriority() > news.getWillPriority()) {
                            results.put(category, news);
                        } else if (currentNewsPriority.equals(newsPriority) && currentNews.getUpdatedAt() < news.getUpdatedAt()) {
                            results.put(category, news);
                        }
                    }
                }
            }
        }

        return results;
    }

    public void removeNewsByMsisdn(final String msisdn, News newsToRemove) {

        if (!ErrorManager.check(msisdn != null)) {
            return;
        }

        if(!ErrorManager.check(newsToRemove != null)) {
            return;
        }

        // Matching is by content id, so every stored news that shares the content id of
        // newsToRemove is dropped.
        final String normalizeMsisdn = normalizeMsisdn(msisdn);
        List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn);

        if (newsList != null) {

            List<News> newListNews = new ArrayList<>();

            for (News news : newsList) {

                if (!news.getContentId().equals(newsToRemove.getContentId())) {
                    newListNews.add(news);
                }
            }

            String json = gsonPretty.toJson(newListNews);
            // The stored JSON is rewritten first, then the whole cache is cleared, for every line,
            // so the next read reloads this line's reduced list from storage.
            factory.getStorage().getNewsStandardEntity().add(normalizeMsisdn, json);

            // Force the update of the cached list
            standardNewsMap.clear();
        }

        // Configs whose news are gone are deleted, and the unread cache is dropped so counts are
        // recomputed from storage.
        removeNewsConfigReferenceIfNotExist(normalizeMsisdn);
        unreadNewsMap.clear(); // Remove the cache
    }

    //endregion

    // region NewsConfig
    public void setNewsAsRead(final String msisdn, final News news) {

        // Read state is kept per content id; a news with no config entry is left unchanged.
        final String newsId = news.getContentId();
        NewsConfigEntity newsConfigEntity = factory.getStorage().getNewsConfigEntity();

        if(newsConfigEntity.exists(msisdn, newsId)) {

            List<NewsConfig> readNewsConfigList = getNewsConfigByMsisdn(msisdn);
            NewsConfig newsConfig = getNewsConfigByNewsId(readNewsConfigList, newsId);

            if(!newsConfig.isRead()) {
                // Rewrites the entry as read, with its other flags false. The entry is then taken
                // out of the list returned by getNewsConfigByMsisdn, which is the cached
                // unreadNewsMap entry when there is one.
                newsConfigEntity.add(msisdn, newsId, true, false, false, false, false, false, false);

                for(Iterator<NewsConfig> iter = readNewsConfigList.iterator(); iter.hasNext();){
                    if(iter.next().getNewsId().equals(newsId)) {
                        iter.remove();
                    }
                }
            }
        }
    }

    //endregion

    public void setFiltersWithIds(Collection<Filter> filters) {

        // The collection is changed in place when a flag filter is added, so callers must pass a
        // mutable collection; one from Arrays.asList would throw.
        if(!ErrorManager.check(filters != null)) {
            return;
        }

        SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();

        // add conditional filter based on firebase install status
        if(settingsEntity.exists("NO_FIREBASE_FOUND")) {
            // add "noFirebase" filter
            filters.add(new Filter("noFirebase", Filter.FilterDataType.BOOLEAN, "true", "null"));
        }

        if(settingsEntity.exists("NO_PUSH_KIT_FOUND")) {
            // add "noPushKit" filter
            filters.add(new Filter("noPushKit", Filter.FilterDataType.BOOLEAN, "true", "null"));
        }

        boolean mustPerformInitialization = false;

        List<String> msisdnList = new ArrayList<>();
        for(Filter filter : filters) {
            if(filter.getMsisdn() != null && !filter.getMsisdn().equals("null")) {
                msisdnList.add(filter.getMsisdn());
            }
        }

        // delete duplicates
        msisdnList = new ArrayList<>(new HashSet<>(msisdnList));
        // get old userIds
        List<String> appUserIdsList = getAppUserIds();

        // Example: APP_USER_IDS holds [A, B] and the filters now name A, B and C. The lists
        // differ, so all stored news, details, configs and filters are wiped and setUserIds sends
        // [A, B, C]; its success stores USER_IDS and downloads news for each line.
        if (appUserIdsList == null || !Utils.equalLists(appUserIdsList, msisdnList)) {
            mustPerformInitialization = true;
            NewsStandardEntity newsStandardEntity = factory.getStorage().getNewsStandardEntity();
            NewsDetailsEntity newsDetailsEntity = factory.getStorage().getNewsDetailsEntity();
            NewsConfigEntity newsConfigEntity = factory.getStorage().getNewsConfigEntity();

            // remove local news
            newsStandardEntity.removeAll();
            newsDetailsEntity.removeAll();
            // force cache update
            standardNewsMap.clear();
            newsDetailsMap.clear();

            // remove newsConfig references
            newsConfigEntity.removeAll();
            unreadNewsMap.clear(); // Remove the cache

            // remove Filters
            removeStorageFilters();
        }

        // Without a wipe the ids are resent, through the variant that starts no news download,
        // only when the server-confirmed USER_IDS differ from the current lines.
        if(mustPerformInitialization == true) {
            setUserIds(msisdnList, null);
        } else {
            List<String> userIds = getUserIds();

            if(userIds == null || !Utils.equalLists(userIds, msisdnList)) {
                setUserIdsOnly(msisdnList, null);
            }
        }

        // After a wipe checkFilter finds no stored filters, so every filter counts as new and the
        // whole set is sent.
        setFilters(filters, null);

        // Recorded at once, before the server has confirmed anything, so the next call compares
        // against this list.
        settingsEntity.add("APP_USER_IDS", gsonPretty.toJson(msisdnList));
    }

    /**
     * Unlike setFiltersWithIds, nothing is compared or wiped: the ids (one msisdn, or none when it
     * is null) and the filter are sent every time.
     */
    public void setFilterWithId(Filter filter) {

        if(!ErrorManager.check(filter != null)) {
            return;
        }

        List<String> msisdnList = new ArrayList<>();

        if(filter.getMsisdn() != null) {
            msisdnList.add(filter.getMsisdn());
        }

        setUserIds(msisdnList, null);
        setFilter(filter, null);
    }

    /**
     * Merged into the stored filters by checkFilter, which contacts the server only when something
     * changed.
     */
    public void setFilter(Filter filter, final Result result) {

        if(!ErrorManager.check(filter != null)) {
            return;
        }

        Collection<Filter> filters = new ArrayList<>();
        filters.add(filter);
        checkFilter(filters, result);
    }

    public void setFilters(Collection<Filter> filters, final Result result) {

        if(!ErrorManager.check(filters != null)) {
            return;
        }

        checkFilter(filters, result);
    }

    /**
     * Queued with SET_USER_IDS_IDENTIFIER; the persistent queue listener stores the ids, starts
     * the news download and calls result with null on success.
     */
    public void setUserIds(List<String> userIds, final Result result) {

        if(!ErrorManager.check(userIds != null)) {
            return;
        }

        Map params = new HashMap();
        if(result != null) {
            params.put("RESULT_PARAM", result);
        }

        factory.getBackend().setUserIds(getNID(), appBundle, userIds, "SET_USER_IDS_IDENTIFIER", params);
    }

    private void setUserIdsOnly(List<String> userIds, final Result result) {

        if(!ErrorManager.check(userIds != null)) {
            return;
        }

        Map params = new HashMap();
        if(result != null) {
            params.put("RESULT_PARAM", result);
        }

        factory.getBackend().setUserIds(getNID(), appBundle, userIds, "SET_USER_IDS_ONLY_IDENTIFIER", params);
    }

    /**
     * The device id is generated once, stored under DEVICE_ID, and reused until that key is
     * removed from storage.
     */
    public String getNID() {

        String nid;

        SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();
        if(settingsEntity.exists("DEVICE_ID")) {
            nid = settingsEntity.getString("DEVICE_ID");
        } else {
            nid = Device.getUniqueIdentifier(Android.getApplication());
            settingsEntity.add("DEVICE_ID", nid);
        }

        return nid;
    }

    /**
     * A successful response that is not an MsisdnResponseModel is passed on as success with null;
     * a failure also goes to the reinitialization check.
     */
    public void pushTargets(String key, String value, final Result<List<String>, Object> result) {
        factory.getBackend().pushTargets(getNID(), key, value, new Result() {
            @Override
            public void onSuccess(Object data) {
                List<String> msisdns = data instanceof MsisdnResponseModel ? ((MsisdnResponseModel) data).getMsisdns() : null;
                if(result != null) {
                    result.success(msisdns);
                }
            }

            @Override
            public void onFail(Object error) {
                if(result != null) {
                    result.failure(error);
                }
                checkInitialization(error);
            }
        });
    }

    // endregion

    // region Callbacks
    public void onMessageReceived(Map<String, String> data) {

        if(!ErrorManager.check(data != null)) {
            return;
        }

        if(factory.getPushManager() != null) {
            factory.getPushManager().onMessageReceived(data);
        }
    }

    public void onTokenRefresh(String token) {
        if(factory.getPushManager() != null) {
            factory.getPushManager().onTokenRefresh(token);
        }
    }

    /**
     * Runs on a new thread, so result may be called from it or later from the queue. Local data is
     * wiped first, then logout is sent to the server, then the token and device info are set up
     * again.
     */
    public void logout(final Result result) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean localDataCleared = true;
                try {
                    Pushcamp.this.removeStorageFilters();
                    Pushcamp.this.factory.getStorage().getDeviceInfoEntity().removeAll();
                    Pushcamp.this.factory.getStorage().getInboxEntity().removeAll();
                    List<String> specialKeyList = Arrays.asList("APP_USER_IDS", "IS_REGISTERED_TO_EIME");
                    List<String> specialPrefixList = new ArrayList<>();
                    specialPrefixList.add(Pushcamp.PREFIX_NEWS_KEY);
                    Pushcamp.this.factory.getStorage().getSettingsEntity().removeAll(specialKeyList, specialPrefixList);

                    // Marks that a push token must be fetched again; the in-memory token is also
                    // cleared so getPushToken cannot return the old one.
                    Pushcamp.this.factory.getStorage().getSettingsEntity().add("RETRIEVE_FCM_TOKEN_PENDING", "RETRIEVE_FCM_TOKEN_PENDING");
                    Pushcamp.this.pushToken = null;
                } catch (Exception e) {
                    ErrorManager.exception(e);
                    localDataCleared = false;

                    // When wiping fails, failure is called here and result is left out of the
                    // params, so it is never called a second time from the queue; the server
                    // logout is still sent.
                    if(result != null) {
                        result.failure(null);
                    }
                }

                Map params = new HashMap();
                if(result != null && localDataCleared) {
                    params.put("RESULT_PARAM", result);
                }

                Pushcamp.this.factory.getBackend().logout(getNID(), Pushcamp.this.appBundle, "LOGOUT_IDENTIFIER", params);

                // Re-Init
                Pushcamp.this.getPushToken();
                Pushcamp.this.checkDeviceInfo();
            }
        }).start();
    }
    // endregion

    // region Feedbacks

    public void sendReceivedFeedback(Object receipt) {
        // No case in the persistent queue listener handles RECEIPT_IDENTIFIER, and the params are
        // empty, so nothing is called back; a failure only goes through the reinitialization
        // check.
        Map params = new HashMap();
        factory.getBackend().feedback(getNID(), appBundle, "push_received", receipt, (new Date()).getTime(), "RECEIPT_IDENTIFIER", params);
    }

    public void sendAcceptedFeedback(String msisdn, News newsToRemove) {

        Map params = new HashMap();
        // The accepted receipt is queued before the news is removed locally, so the news' receipt
        // data is still available when it is sent.
        factory.getBackend().feedback(getNID(), appBundle, "accepted", newsToRemove.getReceiptData(), (new Date()).getTime(), "RECEIPT_IDENTIFIER", params);
        removeNewsByMsisdn(msisdn, newsToRemove);
    }

    /**
     * Tells the campaign server what happened to a notification or a news ([event]: "view",
     * "clicked", ...), for the line [msisdn] when known. [params] carries extra values (may be null).
     */
    public void sendNotificationReceipt(String event, String msisdn, Object receipt, Map<String, Object> params) {
        // Copies the caller's map, so adding msisdn never changes it.
        Map feedbackParams = params != null ? new HashMap<>(params) : new HashMap();
        if (msisdn != null) {
            feedbackParams.put("msisdn", msisdn);
        }
        factory.getBackend().feedback(getNID(), appBundle, event, receipt, (new Date()).getTime(), "RECEIPT_IDENTIFIER", feedbackParams);
    }

    /**
     * The offers active on the line [msisdn] (their popz/ropz codes), sent to the campaign server
     * so that it targets the line's campaigns; an empty list says the line has none.
     */
    public void setActivatedOffers(String msisdn, List<ActivatedOffer> activatedOffers) {
        Map params = new HashMap();
        if (msisdn != null) {
            params.put("msisdn", msisdn);
        }
        factory.getBackend().feedback(getNID(), appBundle, "activated_offers", activatedOffers, (new Date()).getTime(), "RECEIPT_IDENTIFIER", params);
    }

    /** The user activated the offer [news]: the server is told it was accepted and the news leaves the line's list. */
    public void offerActivated(News news, String msisdn, Result<News, Object> result) {
        // result gets success at once, without waiting for the server's answer to the feedback.
        sendAcceptedFeedback(msisdn, news);
        if (result != null) {
            result.success(news);
        }
    }

    public void sendClickedFeedback(Object receipt) {
        Map params = new HashMap();
        factory.getBackend().feedback(getNID(), appBundle, "clicked", receipt, (new Date()).getTime(), "RECEIPT_IDENTIFIER", params);
    }

    /**
     * Collects every value as a string. appVersion is missing from the map when the package lookup
     * fails. notificationsBlocked is the text true or false, parsed back in sendDeviceInfo.
     */
    @SuppressLint("HardwareIds")
    private HashMap<String, String> getRuntimeDeviceInfo() {

        HashMap<String, String> result = new HashMap<>();
        String language = Locale.getDefault().toString();

        result.put("os", "android");
        result.put("osVersion", Build.VERSION.RELEASE);
        result.put("incremental", Build.VERSION.INCREMENTAL);
        result.put("manufacturer", Build.MANUFACTURER);
        result.put("codename", Build.VERSION.CODENAME);
        result.put("sdkVersion", "1.11.10.1");

        String appVersion = null;
        try {
            appVersion = Android.getApplication().getPackageManager().getPackageInfo(Android.getApplication().getPackageName(), 0).versionName;
            result.put("appVersion", appVersion);
        } catch (Exception e) {
            ErrorManager.exception(e);
        }

        result.put("release", Build.VERSION.RELEASE);
        result.put("fingerprint", Build.FINGERPRINT);
        result.put("bootloader", Build.BOOTLOADER);
        result.put("hardware", Build.HARDWARE);
        result.put("display", Build.DISPLAY);
        result.put("product", Build.PRODUCT);
        result.put("device", Build.DEVICE);
        result.put("serial", Build.SERIAL);
        result.put("brand", Build.BRAND);
        result.put("model", Build.MODEL);
        result.put("board", Build.BOARD);
        result.put("host", Build.HOST);
        result.put("tags", Build.TAGS);
        result.put("type", Build.TYPE);
        result.put("user", Build.USER);
        result.put("time", "" + Build.TIME);
        result.put("id", Build.ID);
        result.put("language", language.isEmpty() ? "" : language);

        boolean systemNotificationBlocked = !NotificationManagerCompat.from(Android.getApplication()).areNotificationsEnabled();
        result.put("notificationsBlocked", String.valueOf(systemNotificationBlocked));

        return result;
    }

    /**
     * Needs the callback passed to initialize. When the callback overrides the builder it gets a
     * null builder to fill; otherwise it adjusts the builder built here, possibly with a
     * downloaded image, before the notification is shown.
     */
    public void showNotification(final PushcampNotification notification) {

        if(!ErrorManager.check(notification != null)) {
            return;
        }

        if(this.pushcampCallback == null) {
            ErrorManager.error("PushcampCallback null");
            return;
        }

        boolean overriddenBuilder = this.pushcampCallback.overrideBuilder(notification);
        if(!overriddenBuilder) {

            // loadNotificationBuilder never calls failure. For an image notification whose url is
            // null it returns without calling back at all, so nothing is shown.
            loadNotificationBuilder(notification, new Result<NotificationCompat.Builder, Object>() {

                @Override
                public void onSuccess(NotificationCompat.Builder builder) {
                    NotificationCompat.Builder finalBuilder = pushcampCallback.getBuilder(notification, builder);
                    PushNotificationManager.getInstance().show(finalBuilder, notification);
                }

                @Override
                public void onFail(Object error) {

                }
            });
        } else {

            NotificationCompat.Builder finalBuilder = pushcampCallback.getBuilder(notification, null);
            PushNotificationManager.getInstance().show(finalBuilder, notification);
        }
    }

    // endregion

    // region Private methods

    private void checkInitialization(Object error) {
        checkInitialization(null, error);
    }

    /**
     * Acts only on an error response with HTTP status 400 and the NID_NOT_FOUND code, while no
     * recovery is running. A missing code counts as GENERIC_ERROR, so it never matches.
     */
    private void checkInitialization(String identifier, Object error) {

        if(error instanceof BaseResponseModel) {

            BaseResponseModel baseResponseModel = (BaseResponseModel) error;
            if (baseResponseModel.isError() &&
                    baseResponseModel.getStatus() == 400 &&
                    (baseResponseModel.getCode() != null ? baseResponseModel.getCode() : BaseResponseModel.Code.GENERIC_ERROR) == BaseResponseModel.Code.NID_NOT_FOUND &&
                    !initializationRunning) {

                // Call initialize API and when it finish try to call setFilters again
                initializationRunning = true;
                // Goes through the Result overload of initialize rather than the queued params, so
                // its callback runs here directly.
                factory.getBackend().initialize(getNID(), appBundle, "cma", getPushToken(), getDeliveryMethod(), "INITIALIZE_IDENTIFIER", new Result() {
                    @Override
                    public void onSuccess(Object data) {
                        initializationRunning = false;

                        // The filters are read before they are deleted. With the stored filters,
                        // device info and USER_IDS removed, checkDeviceInfo resends every value,
                        // and setFiltersWithIds finds no confirmed ids and no stored filters, so
                        // it resends both.
                        Collection<Filter> filters = getFilters();
                        Pushcamp.this.removeStorageFilters();
                        Pushcamp.this.factory.getStorage().getDeviceInfoEntity().removeAll();
                        Pushcamp.this.removeStorageUserIds();
                        checkDeviceInfo();
                        setFiltersWithIds(filters);
                    }

                    @Override
                    public void onFail(Object error) {
                        initializationRunning = false;
                    }
                });
            }
        }
    }

    /**
     * Merges the incoming filters into the stored ones by key and msisdn. Example: stored age=30
     * for A, incoming age=31 for A and city=X for A: age is updated, city is added, and the merged
     * list is saved and sent. Any exception, such as from a null key or msisdn, ends in
     * failure(null).
     */
    private void checkFilter(Collection<Filter> filters, final Result result) {

        if(!ErrorManager.check(filters != null)) {
            return;
        }

        try {
            List<Filter> currentFilters = getStorageFilters();

            // Add and replace filters
            boolean sendFiltersToServer = false;
            for (Filter filter : filters) {

                boolean found = false;
                for (Filter curFilter : currentFilters) {

                    if (curFilter.getKey().equals(filter.getKey()) && curFilter.getMsisdn().equals(filter.getMsisdn())) {

                        found = true;
                        if(curFilter.getType() != filter.getType() || !curFilter.getValue().equals(filter.getValue())) {
                            curFilter.setType(filter.getType());
                            curFilter.setValue(filter.getValue());
                            sendFiltersToServer = true;
                        }

                        break;
                    }
                }

                if(!found) {
                    currentFilters.add(filter);
                    sendFiltersToServer = true;
                }
            }

            // The whole merged list is sent, not only the changed entries; with no change, result
            // gets success at once and nothing is sent.
            if(sendFiltersToServer) {

                String json = gson.toJson(currentFilters);
                factory.getStorage().getSettingsEntity().add("FILTERS", json);
                sendFilter(json, result);
            } else if(result != null) {
                result.success(null);
            }
        } catch (Exception e) {
            ErrorManager.exception(e);
            if(result != null) {
                result.failure(null);
            }
        }
    }

    private void sendFilter(@NonNull String json, @Nullable final Result result) {
        Map params = new HashMap();
        if(result != null) {
            params.put("RESULT_PARAM", result);
        }

        // RESULT_PARAM reaches the persistent listener, which calls success(null) or, once no
        // retry is left, failure.
        factory.getBackend().setFilters(getNID(), appBundle, json, "SET_FILTERS_IDENTIFIER", params);
    }

    @NonNull
    private String getDeliveryMethod() {
        return "huawei";
    }

    /**
     * Returns a new empty list when nothing is stored or the JSON cannot be parsed, so callers may
     * add to it.
     */
    private List<Filter> getStorageFilters() {
        SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();
        List<Filter> currentFilters = new ArrayList<>();

        if(settingsEntity.exists("FILTERS")) {
            String filterJSONStored = settingsEntity.getString("FILTERS");
            if(filterJSONStored != null) {
                Type type = new TypeToken<List<Filter>>() {}.getType();

                try {
                    currentFilters = gson.fromJson(filterJSONStored, type);
                } catch (Exception e) {
                    ErrorManager.exception(e);
                }
            }
        }

        return currentFilters;
    }

    /**
     * Deletes the key only when it holds at least one filter.
     */
    private void removeStorageFilters() {
        List<Filter> filters = getStorageFilters();
        if(filters != null && !filters.isEmpty()) {
            factory.getStorage().getSettingsEntity().delete("FILTERS");
        }
    }

    private void removeStorageUserIds() {
        List<String> userIds = getUserIds();
        if(userIds != null && !userIds.isEmpty()) {
            factory.getStorage().getSettingsEntity().delete("USER_IDS");
        }
    }

    /**
     * Null and empty both map to the string null, the key under which news and configs for an
     * unknown line are stored; any other value is returned unchanged.
     */
    private String normalizeMsisdn(final String msisdn) {

        String normalizeMsisdn = msisdn;
        if(normalizeMsisdn == null || normalizeMsisdn.isEmpty()) {
            normalizeMsisdn = "null";
        }

        return normalizeMsisdn;
    }

    /**
     * The forced path queues the download on the persistent queue, and its result arrives through
     * the queue listener and news events. The other path calls the backend directly with a
     * callback.
     */
    private void retrieveStandardNews(final String msisdn, final boolean forceRefresh, final Result finalResult) {

        if (!ErrorManager.check(msisdn != null)) {
            return;
        }

        final String normalizeMsisdn = normalizeMsisdn(msisdn);

        if (forceRefresh) {

            boolean foundPersistenceOperation = false;

            Map params = new HashMap();
            if(finalResult != null) {
                params.put("RESULT_PARAM", finalResult);
            }

            // Check if a get all news is already in queue
            EventDrivenExecutionQueue queue = Queues.getInstance().getPersistentOperationsQueue();
            // Skips queueing when the queue cache already holds a news download for the same line;
            // in that case finalResult is never called.
            List<AsyncOperation> list = (List<AsyncOperation>) queue.getCache().pick("GET_ALL_NEWS_IDENTIFIER");
            if(list != null && !list.isEmpty()) {

                // Check msisdn
                for(AsyncOperation operation : list) {

                    DataModelAsyncOperation dmo = (DataModelAsyncOperation) operation;
                    NewsRequestModel model = dmo.getModel() instanceof NewsRequestModel ? (NewsRequestModel) dmo.getModel() : null;
                    if(model != null && model.getOptions() != null && model.getOptions().containsKey("msisdn")) {
                        String value = (String) model.getOptions().get("msisdn");
                        if(value.equals(normalizeMsisdn)) {
                            foundPersistenceOperation = true;
                            break;
                        }
                    }
                }
            }

            if(foundPersistenceOperation == false) {
                // finalResult travels as RESULT_PARAM, and the queue listener calls it with null on
                // success and with the error on a failure that is not retried.
                factory.getBackend().getAllNews(getNID(), appBundle, normalizeMsisdn, "GET_ALL_NEWS_IDENTIFIER", params);
            }
        } else {
            factory.getBackend().getAllNews(getNID(), appBundle, normalizeMsisdn, new Result() {
                @Override
                public void onSuccess(Object data) {
                    Result result = new Result<List<News>, Object>() {
                        @Override
                        public void onSuccess(List<News> serverNewsList) {
                            if (finalResult != null) {
                                // Returns the stored list after the server list has been saved, so
                                // it carries the read flags from the configs.
                                List<News> standardNewsList = retrieveLocalStandardNews(normalizeMsisdn);
                                finalResult.success(standardNewsList);
                            }
                        }

                        @Override
                        public void onFail(Object error) {

                        }
                    };

                    newsResultSuccess(result, normalizeMsisdn,
                            mapNewsResult(data, true, normalizeMsisdn),
                            standardNewsMap,
                            true);
                }

                @Override
                public void onFail(Object error) {
                    if (finalResult != null) {
                        // On failure the stored list is still delivered as a success, or an empty
                        // list when none is stored.
                        List<News> newsList = retrieveLocalStandardNews(normalizeMsisdn);
                        finalResult.success(newsList != null ? newsList : new ArrayList<News>());
                    }
                    checkInitialization(error);
                }
            });
        }
    }

    /**
     * With a result callback, the list is always stored and returned with its read flags. Without
     * one, as in the queue path, the list is stored too, and the change event fires only when it
     * differs from the cached list for this msisdn.
     */
    private void newsResultSuccess(Result result, final String msisdn, List<News> actualServerNewsList, final Map<String, List<News>> storageNewsMap, final boolean manageStore) {

        if (result != null) {
            result.success(loadNewsConfigReadStatus(msisdn, manageNewsResult(msisdn, actualServerNewsList, storageNewsMap, manageStore)));
        } else {
            // mapNewsResult always returns a list, so this check only matters for other callers.
            if (actualServerNewsList == null) return;

            boolean modified = true;
            // A line with no cached list counts as modified. Example: cached [c1 updated 5] and
            // server [c1 updated 7] differ in the first check; cached [c1] and server [c1, c2]
            // differ in the second.
            if (storageNewsMap != null && storageNewsMap.containsKey(msisdn)) {
                List<News> actualStorageNewsList = storageNewsMap.get(msisdn);

                modified = checkLocalNewsOnServerNews(actualStorageNewsList, actualServerNewsList);

                if (!modified) {
                    modified = checkServerNewsOnLocalNews(actualServerNewsList, actualStorageNewsList);
                }
            }

            List<News> listNews = loadNewsConfigReadStatus(msisdn, manageNewsResult(msisdn, actualServerNewsList, storageNewsMap, manageStore));
            // The list is stored and its configs are updated either way; only the change event
            // depends on the comparison.
            if (modified && manageStore) {
                fireNewsStandardChanged(msisdn, listNews);
            }
        }
    }

    /**
     * True as soon as a local news is missing from the server list or is older than the server's
     * copy. A local copy that is newer than or as new as the server's counts as found.
     */
    private boolean checkLocalNewsOnServerNews(List<News> actualStorageNewsList, List<News> actualServerNewsList) {

        for (News news : actualStorageNewsList) {

            boolean found = false;
            for (News serverNews : actualServerNewsList) {

                if (!news.getContentId().equals(serverNews.getContentId())) {
                    continue;
                }

                if (news.getUpdatedAt() < serverNews.getUpdatedAt()) {
                    return true;
                } else {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when some server news has no local news with the same content id.
     */
    private boolean checkServerNewsOnLocalNews(List<News> actualServerNewsList, List<News> actualStorageNewsList) {

        for (News serverNews : actualServerNewsList) {

            boolean found = false;
            for (News news : actualStorageNewsList) {

                if (serverNews.getContentId().equals(news.getContentId())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return true;
            }
        }

        return false;
    }

    private void fireNewsStandardChanged(final String msisdn, final List<News> newsList) {
        newsEventsObserver.fire(new Observer.Fireable<NewsEvents>() {
            @Override
            public void onFire(NewsEvents instance) {
                if (instance != null) {
                    instance.onNewsStandardChanged(msisdn, newsList);
                }
            }
        });
    }

    private void fireUnreadNewsStandardChanged(final String msisdn) {
        newsEventsObserver.fire(instance -> {
            if (instance != null) {
                instance.onUnreadNewsStandardChanged(msisdn, getUnreadStandardNews(msisdn));
            }
        });
    }

    /**
     * The local news list is read again for each config. Every config whose content id is not
     * among the line's news is deleted, and when the line has no stored news, all its configs are
     * deleted.
     */
    private void removeNewsConfigReferenceIfNotExist(String msisdn) {

        List<NewsConfig> newsConfigList = getNewsConfigByMsisdn(msisdn);

        // Delete the configs whose news no longer exists locally
        NewsConfigEntity newsConfigEntity = factory.getStorage().getNewsConfigEntity();
        for(NewsConfig newsConfig : newsConfigList) {
            boolean found = false;

            List<News> newsList = retrieveLocalStandardNews(msisdn);
            if(newsList != null) {
                for (News news : newsList) {
                    if (news.getContentId().equals(newsConfig.getNewsId())) {
                        found = true;
                        break;
                    }
                }
            }

            if(!found) {
                newsConfigEntity.delete(msisdn, newsConfig.getNewsId());
            }
        }
    }

    /**
     * Sets the read flag on the News objects in place; news without a config keep whatever flag
     * they already had.
     */
    private List<News> loadNewsConfigReadStatus(final String msisdn, List<News> newsList) {

        List<NewsConfig> newsConfigList = getNewsConfigByMsisdn(msisdn);

        for (News news : newsList) {

            NewsConfig newsConfig = getNewsConfigByNewsId(newsConfigList, news.getContentId());
            if (newsConfig != null) {
                news.setRead(newsConfig.isRead());
            }
        }

        return newsList;
    }

    /**
     * Removes the read entries from the list returned by getNewsConfigByMsisdn, which is the
     * cached unreadNewsMap entry when there is one.
     */
    private List<NewsConfig> getUnreadNewsConfig(final String msisdn) {

        if(!ErrorManager.check(msisdn != null)) {
            return new ArrayList<>();
        }

        List<NewsConfig> newsConfigList = getNewsConfigByMsisdn(msisdn);

        for(Iterator<NewsConfig> iter = newsConfigList.iterator(); iter.hasNext(); ) {
            NewsConfig newsConfig = iter.next();
            if(newsConfig.isRead()) {
                iter.remove();
            }
        }

        return newsConfigList;
    }

    private List<NewsConfig> getNewsConfigByMsisdn(final String msisdn) {

        List<NewsConfig> list;
        if(unreadNewsMap.containsKey(msisdn) == false) {

            NewsConfigEntity newsConfigEntity = factory.getStorage().getNewsConfigEntity();
            list = newsConfigEntity.getAll(msisdn);
        } else {
            list = unreadNewsMap.get(msisdn);
        }

        return list;
    }

    private NewsConfig getNewsConfigByNewsId(List<NewsConfig> newsConfigList, String newsId) {
        for(NewsConfig newsConfig : newsConfigList) {
            if(newsConfig.getNewsId().equals(newsId)) {
                return newsConfig;
            }
        }

        return null;
    }

    private News getNewsFromList(List<News> newsList, final String contentId) {

        News localInstance = null;

        if (newsList != null && !newsList.isEmpty()) {
            for (News news : newsList) {

                if (news.getContentId().equals(contentId)) {
                    localInstance = news;
                    break;
                }
            }
        } else {
            localInstance = null;
        }

        return localInstance;
    }

    /**
     * Puts the list in the map and, when manageStore is set, in storage. It then makes sure each
     * news has a config: a new one starts unread, an existing one is rewritten keeping only its
     * read flag. Configs whose news are gone are pruned, and the unread count event fires.
     */
    private List<News> manageNewsResult(final String msisdn, final List<News> newsList, final Map<String, List<News>> insertItemList, final boolean manageStore) {

        insertItemList.put(msisdn, newsList);
        String listNewsJSON = gsonPretty.toJson(newsList);

        if(manageStore) {
            factory.getStorage().getNewsStandardEntity().add(msisdn, listNewsJSON);
        }

        NewsConfigEntity newsConfigEntity = factory.getStorage().getNewsConfigEntity();
        if(insertItemList.containsKey(msisdn) && insertItemList.get(msisdn) != null) {

            for (News item : insertItemList.get(msisdn)) {

                if (newsConfigEntity.exists(msisdn, item.getContentId()) == false) {
                    newsConfigEntity.add(msisdn, item.getContentId(), false, false, false, false, false, false, false);
                } else {

                    List<NewsConfig> newsConfigList = getNewsConfigByMsisdn(msisdn);
                    NewsConfig newsConfig = getNewsConfigByNewsId(newsConfigList, item.getContentId());
                    newsConfigEntity.add(newsConfig.getMsisdn(), newsConfig.getNewsId(),
                            newsConfig.isRead(),
                            false, false, false, false, false, false);
                }
            }
        }

        removeNewsConfigReferenceIfNotExist(msisdn);

        // Remove the cached data.
        unreadNewsMap.remove(msisdn);

        if(manageStore) {
            fireUnreadNewsStandardChanged(msisdn);
        }

        return newsList;
    }

    /**
     * Example: local [c1, c2] and server [c2, c3]. The local news the server no longer sends,
     * [c1], are written to storage and the cache is cleared; the caller's manageNewsResult then
     * overwrites the same key with [c2, c3]. The server list is returned even when the response
     * holds no news.
     */
    private List<News> mapNewsResult(Object data, boolean manageStore, String msisdn) {

        NewsResponseModel newsResponseModel = data instanceof NewsResponseModel ? (NewsResponseModel) data : null;
        List<News> serverNewsList = new ArrayList<>();

        if ((newsResponseModel != null) && (newsResponseModel.getNews() != null)) {
            serverNewsList.addAll(newsResponseModel.getNews());
        }

        List<News> insertItemsList = getFilteredNewsListForDuplicatedServerNews(serverNewsList, retrieveLocalStandardNews(msisdn));

        if (insertItemsList != null) {

            String json = gsonPretty.toJson(insertItemsList);
            if(manageStore) {
                factory.getStorage().getNewsStandardEntity().add(msisdn, json);

                // Remove the cached data.
                standardNewsMap.clear();
            }
        }

        return serverNewsList;
    }

    /**
     * Removes from the local list, in place, every news whose content id appears in the server
     * list, and returns that same local list object, or null when there was none.
     */
    private List<News> getFilteredNewsListForDuplicatedServerNews(List<News> serverNewsList, List<News> localNewsList) {

        for (ListIterator<News> newNewsIterator = serverNewsList.listIterator(); newNewsIterator.hasNext(); ) {
            News newNews = newNewsIterator.next();
            String newNewsId = newNews.getContentId();

            if ((localNewsList == null) || localNewsList.isEmpty()) {
                continue;
            }

            for (ListIterator<News> localNewsIterator = localNewsList.listIterator(); localNewsIterator.hasNext(); ) {
                News localNews = localNewsIterator.next();

                if (newNewsId.equals(localNews.getContentId())) {
                    localNewsIterator.remove();
                }
            }
        }

        return localNewsList;
    }

    private void processInitialization() {
        processInitialization(false);
    }

    /**
     * A forced call neither checks nor sets INIT_IS_RUNNING. The flag is deleted by the persistent
     * listener's INITIALIZE_IDENTIFIER case, which runs before the callback, so the flag is gone
     * by the time onSuccess fires.
     */
    public void processInitialization(boolean force) {

        if(!force) {
            synchronized (synchObject) {

                if (factory.getStorage().getSettingsEntity().exists("INIT_IS_RUNNING")) {
                    return;
                }

                factory.getStorage().getSettingsEntity().add("INIT_IS_RUNNING", "INIT_IS_RUNNING");
            }
        }

        initialize(new Result() {

            @Override
            public void onSuccess(Object data) {
                // A completed initialization also sends device info again, if any value changed.
                checkDeviceInfo();
                if(Pushcamp.this.initializationEventsObserver != null) {
                    Pushcamp.this.initializationEventsObserver.fire(new Observer.Fireable<InitializeEventsListener>() {
                        @Override
                        public void onFire(InitializeEventsListener instance) {
                            if(instance != null) {
                                instance.onInitializationSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(Object error) {
                if(Pushcamp.this.initializationEventsObserver != null) {
                    Pushcamp.this.initializationEventsObserver.fire(new Observer.Fireable<InitializeEventsListener>() {
                        @Override
                        public void onFire(InitializeEventsListener instance) {
                            if(instance != null) {
                                instance.onInitializationFailure();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts a queued download for each confirmed user id; the results arrive only through news
     * events.
     */
    private void downloadStandardNews() {
        List<String> msisdnList = getUserIds();
        for(String msisdn : msisdnList) {
            retrieveStandardNews(msisdn, true, null);
        }
    }

    /**
     * The callback travels as RESULT_PARAM, so it is called by the queue listener, after the
     * INITIALIZE_IDENTIFIER case has updated the settings.
     */
    private void initialize(Result resultCallback) {
        Map params = new HashMap();
        if(resultCallback != null) {
            params.put("RESULT_PARAM", resultCallback);
        }

        factory.getBackend().initialize(getNID(), appBundle, "cma", getPushToken(), getDeliveryMethod(), "INITIALIZE_IDENTIFIER", params);
    }

    private void checkInitialized() {
        if(!isInitialized()) {
            throw new RuntimeException("SDK not initialized yet.");
        }
    }

    /**
     * The flag is deleted once the initialization is queued, not when it succeeds, so a failed
     * forced initialization is not retried on the next launch.
     */
    private void checkForceInitialization() {
        // Forced initialization
        SettingsEntity settingsEntity = factory.getStorage().getSettingsEntity();

        if (settingsEntity.exists("FORCE_INITIALIZE")) {

            processInitialization(true);
            settingsEntity.delete("FORCE_INITIALIZE");
        }
    }

    private void loadNotificationBuilder(PushcampNotification pushcampNotification, Result result) {

        // Without the callback nothing is called back, and only a critical error is logged.
        if(this.pushcampCallback != null) {

            Content content = pushcampNotification.getContent();
            // Missing content or type gets a plain builder without a large icon.
            if (content == null || content.getType() == null) {
                if(result != null) {
                    result.success(createNotificationBuilder(pushcampNotification, null));
                }
                return;
            }

            if (pushcampNotification.getContent().getType() == Content.ContentType.IMAGE) {

                String fileName = pushcampNotification.getContent().getImageContent().getUrl();
                if (fileName == null) {
                    ErrorManager.error("Cannot download image because url is null");
                    return;
                }

                // Downloaded bytes become the large icon; other data or a failed download still
                // gives a builder, without the icon.
                factory.getBackend().downloadFile(fileName, new Result() {
                    @Override
                    public void onSuccess(Object data) {

                        Bitmap bitmap = null;
                        if (data instanceof byte[]) {
                            bitmap = BitmapHelper.loadBitmap((byte[]) data);


                            if(result != null) {
                                result.success(createNotificationBuilder(pushcampNotification, bitmap));
                            }
                        } else {
                            ErrorManager.error("Error during download image");
                            if(result != null) {
                                result.success(createNotificationBuilder(pushcampNotification, null));
                            }
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        ErrorManager.error("Error during download image");
                        if(result != null) {
                            result.success(createNotificationBuilder(pushcampNotification, null));
                        }
                    }
                });
            } else {

                if(result != null) {
                    result.success(createNotificationBuilder(pushcampNotification, null));
                }

            }
        } else {
            ErrorManager.error("PushcampCallback is null, push notification cannot be shown", ErrorManager.Severity.CRITICAL);
        }
    }

    /**
     * The large icon may be null. The message id, title, text and buttons all come from the
     * notification's content.
     */
    private NotificationCompat.Builder createNotificationBuilder(final PushcampNotification pushcampNotification, Bitmap largeIcon) {

        if(!ErrorManager.check(pushcampNotification!= null)) {
            return null;
        }

        String title = pushcampNotification.getContent().getTitle();
        String message = pushcampNotification.getContent().getNotification();
        NotificationCompat.Builder builder = PushNotificationManager.getInstance().createNotificationBuilder(Android.getApplication(), appBundle, pushcampNotification.getContent().getMessageId(), title, message, largeIcon, pushcampNotification.getContent().getButtons());
        return builder;
    }

    /**
     * Compares each runtime value with the stored copy, stores values that are new or changed, and
     * sends the whole stored set when any did. Stored keys missing at runtime are kept. Example:
     * after an app update only appVersion differs, so it is stored and everything is sent.
     * Removing entries while iterating changes only the local runtime map.
     */
    private void checkDeviceInfo() {
        DeviceInfoEntity deviceInfoEntity = factory.getStorage().getDeviceInfoEntity();
        boolean sendDeviceInfo = false;

        HashMap<String, String> actualRuntimeDeviceInfo = getRuntimeDeviceInfo();
        HashMap<String, String> actualStorageDeviceInfo = deviceInfoEntity.getAll();

        Iterator<Map.Entry<String, String>> it = actualRuntimeDeviceInfo.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();

            if (actualStorageDeviceInfo.containsKey(key) == true) {
                String actualCacheValue = actualStorageDeviceInfo.get(key);

                if (!value.equals(actualCacheValue)) {
                    // Update
                    PCLogger.d("Device Info: changed, updated");
                    deviceInfoEntity.add(key, value);
                    sendDeviceInfo = true;
                }
            } else {
                // Insert
                PCLogger.d("Device Info: changed, added");
                deviceInfoEntity.add(key, value);
                sendDeviceInfo = true;
            }

            it.remove();
        }

        if(sendDeviceInfo) {
            sendDeviceInfo();
        }
    }

    /**
     * Builds the payload from the stored values, plus network values read live and never stored; a
     * change in network values alone therefore never triggers a send.
     */
    private void sendDeviceInfo() {
        PCLogger.d("Device Info: send");

        DeviceInfoEntity deviceInfoEntity = factory.getStorage().getDeviceInfoEntity();
        HashMap<String, String> deviceInfoMap = deviceInfoEntity.getAll();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setOs(deviceInfoMap.get("os"));
        deviceInfo.setOsVersion(deviceInfoMap.get("osVersion"));
        deviceInfo.setIncremental(deviceInfoMap.get("incremental"));
        deviceInfo.setManufacturer(deviceInfoMap.get("manufacturer"));
        deviceInfo.setCodename(deviceInfoMap.get("codename"));
        deviceInfo.setSdkVersion(deviceInfoMap.get("sdkVersion"));
        deviceInfo.setRelease(deviceInfoMap.get("release"));
        deviceInfo.setFingerprint(deviceInfoMap.get("fingerprint"));
        deviceInfo.setBootloader(deviceInfoMap.get("bootloader"));
        deviceInfo.setHardware(deviceInfoMap.get("hardware"));
        deviceInfo.setDisplay(deviceInfoMap.get("display"));
        deviceInfo.setProduct(deviceInfoMap.get("product"));
        deviceInfo.setDevice(deviceInfoMap.get("device"));
        deviceInfo.setSerial(deviceInfoMap.get("serial"));
        deviceInfo.setBrand(deviceInfoMap.get("brand"));
        deviceInfo.setModel(deviceInfoMap.get("model"));
        deviceInfo.setBoard(deviceInfoMap.get("board"));
        deviceInfo.setHost(deviceInfoMap.get("host"));
        deviceInfo.setTags(deviceInfoMap.get("tags"));
        deviceInfo.setType(deviceInfoMap.get("type"));
        deviceInfo.setUser(deviceInfoMap.get("user"));
        deviceInfo.setTime(deviceInfoMap.get("time"));
        deviceInfo.setId(deviceInfoMap.get("id"));
        deviceInfo.setAppVersion(deviceInfoMap.get("appVersion"));
        deviceInfo.setLanguage(deviceInfoMap.get("language"));

        if(deviceInfoMap.containsKey("notificationsBlocked")) {
            deviceInfo.setNotificationsBlocked(Boolean.valueOf(deviceInfoMap.get("notificationsBlocked")));
        }

        String networkLevelSignal = NetworkStatusNotifier.getNetworkLevelSignal();
        String networkCellId = NetworkStatusNotifier.getCellId();
        String networkCellLocation = NetworkStatusNotifier.getCellLocation();
        String networkType = NetworkStatusNotifier.getNetworkType();
        String networkOperator = NetworkStatusNotifier.getNetworkOperatorName();
        deviceInfo.setNetworkLevelSignal(networkLevelSignal.length() > 0 ? networkLevelSignal : "");
        // Cell ids and locations containing -1 are sent as empty strings.
        deviceInfo.setNetworkCellId(networkCellId.length() > 0 && !networkCellId.contains("-1") ? networkCellId : "");
        deviceInfo.setNetworkCellLocation(networkCellLocation.length() > 0 && !networkCellLocation.contains("-1") ? networkCellLocation : "");
        deviceInfo.setNetworkType(networkType);
        deviceInfo.setNetworkOperator(networkOperator != null && networkOperator.length() > 0 ? networkOperator : "");

        String json = gsonPretty.toJson(deviceInfo);
        // Sent without params, so no callback is called when it completes.
        factory.getBackend().sendInfo(getNID(), appBundle, json, "SEND_DEVICE_INFO_IDENTIFIER", null);
    }

    public interface PushcampFactory {
        Backend getBackend();
        InboxImpl getInbox();
        PushManager getPushManager();
        Storage getStorage();
        PushcampHelper getPushcampHelper();
        PushcampNotificationHelper getPushcampNotificationHelper();
    }

    /**
     * Each getter creates its collaborator on first use, with no locking, and reuses it
     * afterwards. All of them need Android.getApplication(), so they must not be called before
     * initialize has set the application.
     */
    public class PushcampFactoryImpl implements PushcampFactory {

        private Backend backend = null;
        private InboxImpl inbox = null;
        private Storage storage = null;
        private PushManager pushManager = null;
        private PushcampHelper pushcampHelper = null;
        private PushcampNotificationHelper pushcampNotificationHelper = null;

        private PushcampFactoryImpl() {
        }

        @Override
        public Backend getBackend() {
            if(backend == null) {
                backend = new HttpRetrofitBackendImpl(Android.getApplication());
            }

            return backend;
        }

        @Override
        public InboxImpl getInbox() {
            if(inbox == null) {
                inbox = new InboxImpl(Android.getApplication());
            }
            return inbox;
        }

        @Override
        public Storage getStorage() {
            if(storage == null) {
                storage = StorageFactory.createStorage(Android.getApplication());
            }
            return storage;
        }

        @Override
        public PushManager getPushManager() {

            if(pushManager == null) {
                pushManager = new PushManager();
                // The push manager is given the shared storage.
                pushManager.init(getStorage(), Android.getApplication());
            }
            return pushManager;
        }

        @Override
        public PushcampHelper getPushcampHelper() {

            if(this.pushcampHelper == null) {
                this.pushcampHelper = new PushcampHelper();
            }

            return this.pushcampHelper;
        }

        @Override
        public PushcampNotificationHelper getPushcampNotificationHelper() {
            if(this.pushcampNotificationHelper == null) {
                this.pushcampNotificationHelper = new PushcampNotificationHelper();
            }

            return this.pushcampNotificationHelper;
        }
    }

    // endregion

    // region Observers
    public Observable<InitializeEventsListener> getInitializationEventsObservable() {
        // Exposed as an Observable, so callers see only the methods that type offers.
        return this.initializationEventsObserver;
    }

    public Observer<PushcampErrorEventsListener> getPushcampErrorEventsObserver() {
        return this.pushcampErrorEventsObserver;
    }

    public Observer<PushcampNotificationEventsListener> getPushcampNotificationEventsObserver() {
        return this.pushcampNotificationEventsObserver;
    }

    public Observer<NewsEvents> getNewsEventsObserver() {
        return newsEventsObserver;
    }

    // endregion
}
