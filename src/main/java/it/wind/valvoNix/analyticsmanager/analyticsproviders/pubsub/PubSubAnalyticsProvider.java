/*
 * Turns each AnalyticsEvent into one JSON record and publishes it through PubSubService.
 * trackEvent stamps the event with a time, builds the JSON, Base64-encodes it as UTF-8, wraps it
 * in a one-item AnalyticsPayload and hands that to the service. The record carries top-level
 * fields for screen, login status, device identifiers, session, time and current line, plus a
 * nested details object holding only the event fields that are set. ValvoNixManager supplies
 * session validity, the current line, the pub-sub session id and a server time reference. The
 * advertising id arrives later through onAAIDRetrieved, requested at construction, and the
 * Firebase id is fetched lazily and cached.
 */
package it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

import app.model7.CollectionTrackingModel;
import g.a.a.w0.j.SmartEvent;
import app.model2.LineStack;
import app.model2.Line;

import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.analyticsmanager.service.PubSubService;
import app.analytics1.AnalyticsItem;
import app.analytics1.AnalyticsPayload;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the analytics provider and as the listener that receives the advertising id; the
 * two identifiers are cached as instance state next to the collaborators given to the constructor.
 */
public class PubSubAnalyticsProvider implements AnalyticsProvider, AAIDListener {
    /**
     * Log tag used by the identifier-retrieval log lines in getFirebaseInstanceId and
     * onAAIDRetrieved.
     */
    private static final String TAG = "PubSubAnalyticsProvider";

    /**
     * Returned by getProviderName so callers can tell this provider apart from others.
     */
    public static final String PUB_SUB_PROVIDER_NAME = "PUBSUB_ANALYTICS";

    /**
     * Charset passed to Extensions.toBase64 when the JSON text is encoded in trackEvent.
     */
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Keys from screenName to FirebaseId are written on the top-level object, together with event,
     * sessionId, timestamp and the four line keys; the rest of this block goes into the details
     * object. These strings are what the backend receives, so the values must stay as written even
     * where they differ from the constant names.
     */
    private static final String PUB_SUB_SCREEN_NAME = "screenName";
    private static final String PUB_SUB_USER_STATUS = "userStatus";
    private static final String PUB_SUB_AAID = "aaid";
    private static final String PUB_SUB_IDFA = "idfa";
    private static final String PUB_SUB_OS_VERSION = "osVersion";
    private static final String PUB_SUB_APP_VERSION = "appVersion";
    private static final String PUB_SUB_FIREBASE_ID = "FirebaseId";
    private static final String PUB_SUB_CONTEXT_PARAM = "context";
    private static final String PUB_SUB_EVENT = "event";
    private static final String PUB_SUB_SESSION_ID = "sessionId";
    private static final String PUB_SUB_TIMESTAMP = "timestamp";
    private static final String PUB_SUB_SELECTED_MSISDN = "selectedMsisdn";
    private static final String PUB_SUB_OLD_MSISDN = "oldMsisdn";
    private static final String PUB_SUB_STATUS = "status";
    private static final String PUB_SUB_LINE_NUMBER = "lineNumber";
    private static final String PUB_SUB_CONTRACT_CODE = "contractCode";
    private static final String PUB_SUB_CUSTOMER_CODE = "customerCode";
    private static final String PUB_SUB_LINE_TYPE = "lineType";
    private static final String PUB_SUB_LINK_VALUE = "linkValue";
    /**
     * The key sent is "token" and carries event.getToken(), not either of the two encrypted-token
     * fields below.
     */
    private static final String PUB_SUB_ENCRYPTED_TOKEN = "token";
    private static final String PUB_SUB_LAND_LINE_ENCRYPTED_TOKEN = "landLineEncryptedToken";
    private static final String PUB_SUB_SECOND_SIM_ENCRYPTED_TOKEN = "secondSimEncryptedToken";
    private static final String PUB_SUB_COLLATERAL = "collateralCode";
    /**
     * Differs from PUB_SUB_MY_HUB_KO_REASON ("reason KO"), so both can appear in the same details
     * object.
     */
    private static final String PUB_SUB_REASON_KO = "reason";

    //Offers specific param
    private static final String PUB_SUB_CAMPAIGN_CODE_FIELD = "campaignCode";
    /**
     * Offer keys below go into details, each only when its event getter returns non-null.
     */
    private static final String PUB_SUB_OFFERS_CATEGORY_ID = "idMacro";
    private static final String PUB_SUB_OFFERS_CATEGORY_NAME = "nomeMacro";
    private static final String PUB_SUB_OFFERS_SUBCATEGORY_ID = "idSottocategoria";
    private static final String PUB_SUB_OFFERS_SUBCATEGORY_NAME = "nomeSottocategoria";
    private static final String PUB_SUB_OFFER_NAME = "titoloOfferta";
    private static final String PUB_SUB_OFFERS_ACTION_OFFER = "actionOffer";
    private static final String PUB_SUB_OFFERS_ACTION_PARAM_OFFER = "actionParamOffer";
    private static final String PUB_SUB_OFFERS_ACTION_BIOMETRIC = "actionParamBiometric";
    private static final String PUB_SUB_ORPHAN_ORIGIN = "origin";

    // News specific param
    private static final String PUB_SUB_NAME_FIELD = "name";
    /**
     * Written into details under this key when the event has a news id.
     */
    private static final String PUB_SUB_NEWS_ID_FIELD = "newsId";

    // MultiOffers Events specific param
    private static final String PUB_SUB_MULTI_OFFER_TITLE_1 = "titoloOfferta1";
    /**
     * The two multi-offer sets use numbered keys so both offers fit in one details object without
     * clashing.
     */
    private static final String PUB_SUB_MULTI_OFFER_ACTION_1 = "actionOffer1";
    private static final String PUB_SUB_MULTI_OFFER_ACTION_PARAM_1 = "actionParamOffer1";
    private static final String PUB_SUB_MULTI_OFFER_TITLE_2 = "titoloOfferta2";
    private static final String PUB_SUB_MULTI_OFFER_ACTION_2 = "actionOffer2";
    private static final String PUB_SUB_MULTI_OFFER_ACTION_PARAM_2 = "actionParamOffer2";

    // TIED SSO event specific param
    private static final String PUB_SUB_TIED_SOLUTION = "attivazione";
    /**
     * Tied-event keys, written into details only when their getters return non-null.
     */
    private static final String PUB_SUB_TIED_PAYMENT_METHOD = "metodoDiPagamento";
    private static final String PUB_SUB_TIED_CVP_ERROR = "codiceErrore";

    // Purchase specific fields
    private static final String PUB_SUB_DETAILS_FIELD = "details";
    /**
     * Holds event.getValue() inside the nested details object, not on the top level.
     */
    private static final String PUB_SUB_DETAILS_VALUE = "value";
    private static final String PUB_SUB_AMOUNT_FIELD = "amount";
    /**
     * The key string is "requestSend"; the value written is the text form of
     * event.getRequestSent().
     */
    private static final String PUB_SUB_REQUEST_SENT_FIELD = "requestSend";
    private static final String PUB_SUB_RESULT_FIELD = "result";
    private static final String PUB_SUB_REMEMBERED_TYPE_FIELD = "remembered";
    private static final String PUB_SUB_STEP_TYPE_FIELD = "step";
    private static final String PUB_SUB_ACTION_FIELD_TYPE = "action";
    /**
     * Same string as PUB_SUB_INNER_TYPE_VALUE, so detailsType, paymentType and smart-alert data
     * all target one "type" key in details, and the last write in buildAnalyticsStringForEvent
     * wins.
     */
    private static final String PUB_SUB_TYPE_FIELD = "type";

    // Rating specific field
    private static final String PUB_SUB_RATING_USES_COUNTER = "usesUntilPrompt";
    /**
     * Rating counters are copied as provided; no conversion happens here.
     */
    private static final String PUB_SUB_RATING_EVENTS_COUNTER = "eventsUntilPrompt";
    private static final String PUB_SUB_RATING_HOURS_UNTIL_PROMPT = "hoursUntilPrompt";
    private static final String PUB_SUB_RATING_ACTION_VALUE = "actionRatingValue";

    // Permission field
    private static final String PUB_SUB_PERM_GEOLOCATION = "permGeoloc";
    /**
     * Permission flags are copied into details only when the event sets them.
     */
    private static final String PUB_SUB_PERM_TELEFONO = "permTelef";

    // Monitoring consens field
    private static final String PUB_SUB_MSISDN_MONITORING = "msisdnMonit";
    /**
     * Monitoring status keys, each written only for a non-null value.
     */
    private static final String PUB_SUB_STATUS_MONITORING = "statoMonit";
    private static final String PUB_SUB_STATUS_GEOLOCATION = "statoGeoloc";
    private static final String PUB_SUB_STATUS_NOTIFICHE = "statoNotifiche";

    // Smart Alerting specific fields
    private static final String PUB_SUB_TYPE_TEXT = "shotMessage";
    /**
     * Text keys used inside each smart-alert object built by getSmartAlertingJSONObject.
     */
    private static final String PUB_SUB_TYPE_LONG_TEXT = "longMessage";
    private static final String PUB_SUB_TYPE_TITLE = "title";
    private static final String PUB_SUB_ACTION_FIELD_RIGHT_TYPE = "rightCta";
    private static final String PUB_SUB_TYPE_ICON_TYPE = "iconType";
    private static final String PUB_SUB_ACTION_FIELD_LEFT_TYPE = "leftCta";
    /**
     * Used both for the smart-alert payload placed in details and for each alert's own type inside
     * the alert object.
     */
    private static final String PUB_SUB_INNER_TYPE_VALUE = "type";
    private static final String PUB_SUB_TYPE_BUTTON_ACTION_LEFT_TEXT = "leftCtaText";
    private static final String PUB_SUB_TYPE_BUTTON_ACTION_RIGHT_TEXT = "rightCtaText";

    // smartAlert Landing Specific fields
    private static final String PUB_SUB_LANDING_TRIGGERS = "triggers";

    // previsione saldo
    private static final String PUB_SUB_LINE_MOBILE = "lineMobile";
    /**
     * Line-kind flags and the line-stack label are written into details only when set on the
     * event.
     */
    private static final String PUB_SUB_LINE_FIX = "lineFix";
    private static final String PUB_SUB_LINE_STACK_TYPE = "lineStackType";

    /**
     * These three consent key strings are sent exactly as spelled here.
     */
    private static final String PUB_SUB_ACCORDS_CONSENT_NAME = "accordsConsetName";
    private static final String PUB_SUB_ACCORDS_CONSENT_DESCRIPTION = "accordsConsentDescription";
    private static final String PUB_SUB_ACCORDS_CONSENT_STATUS = "accordsConsetStatus";

    /**
     * HTTP response keys, filled only from non-empty strings.
     */
    private static final String PUB_SUB_RESPONSE_HTTP_CODE = "responseHttpCode";
    private static final String PUB_SUB_RESPONSE_STATUS_CODE = "responseStatusCode";
    private static final String PUB_SUB_RESPONSE_MESSAGE = "responseMessage";

    // Tracking fields
    private static final String CURRENT_LINE_CDF_SHARED = "currentLineCdfShared";
    /**
     * Keys filled by addCollectionObject from a CollectionTrackingModel, except CDF_FARC_DETAILS,
     * which goes on the top level from the event itself.
     */
    private static final String CURRENT_CDF_STATUS = "currentCdfStatus";
    private static final String CURRENT_MDP_STATUS = "currentMdpStatus";
    private static final String SMARTHPHONE_ERROR = "smartphoneError";
    private static final String DEBITS_ERROR = "debitsError";
    private static final String MDP_HISTORY_ERROR = "mdpHistoryError";
    private static final String MDP_ERROR = "mdpError";
    private static final String BILLS_EVENT_ERROR = "billsEventError";
    private static final String BILLS_ERROR = "billsError";
    private static final String CUSTOMER_TYPE = "customerType";
    private static final String LINE_SUSPENSION_REASON = "lineSuspensionReason";
    private static final String CDF_FARC_DETAILS = "cdfFarcDetails";
    private static final String LINE_WHIT_CDF_FARC_DETAILS = "lineeWithCdfFarcDetails";
    private static final String LOGIN_CREDENTIAL = "loginCredential";
    private static final String MSISDN_DETAILS = "msisdnDetails";
    private static final String OTHER_CDF_STATUS = "otherCdfStatus";
    private static final String OTHER_MDP_STATUS = "otherMdpStatus";
    private static final String MIGRATED = "migrated";
    private static final String TIED = "tied";
    private static final String SME = "sme";

    // CyviVoEvents
    private static final String PUB_SUB_MY_HUB_MODEM_NAME = "nome modem";
    /**
     * Several of these keys contain spaces; JSON object keys allow any string, so they are sent
     * unchanged.
     */
    private static final String PUB_SUB_MY_HUB_CALL_NAME = "chiamata effettuata";
    /**
     * Same "result" string as PUB_SUB_RESULT_FIELD and PUB_SUB_I_SOLVE_RETRY_KO, so these values
     * share one key in details.
     */
    private static final String PUB_SUB_MY_HUB_RESULT = "result";
    private static final String PUB_SUB_MY_HUB_DEVICE_EDIT_NAME = "nome";
    private static final String PUB_SUB_MY_HUB_DEVICE_EDIT_ICON = "icone";
    private static final String PUB_SUB_MY_HUB_RETRY_SECTION = "sezione";
    /**
     * Same "action" string as PUB_SUB_ACTION_FIELD_TYPE; a user action written later replaces the
     * parameter action type.
     */
    private static final String PUB_SUB_MY_HUB_USER_ACTION = "action";
    private static final String PUB_SUB_MY_HUB_CTA_PRESSED = "scelta cliente";
    private static final String PUB_SUB_MY_HUB_KO_CALL = "chiamata in KO";
    private static final String PUB_SUB_MY_HUB_KO_REASON = "reason KO";

    // Push agreements
    private static final String PUB_SUB_PUSH_AGREEMENTS_PROPOSED = "consensi proposti";
    /**
     * Singular and plural keys differ only by their last word, so the two values are sent as
     * separate fields.
     */
    private static final String PUB_SUB_PUSH_AGREEMENT_PROVIDED = "consenso fornito";
    private static final String PUB_SUB_PUSH_AGREEMENTS_PROVIDED = "consensi forniti";

    //Theme Condition
    private static final String PUB_SUB_THEMATIC_CHANNEL_NAMES = "thematicChannelNames";
    /**
     * Document keys get "yes" or "no"; the scroll flag is sent as a JSON boolean.
     */
    private static final String PUB_SUB_DOCUMENT_T_AND_C = "document t&c";
    private static final String PUB_SUB_DOCUMENT_PRIVACY = "document info";
    private static final String PUB_SUB_TC_SCROLL = "scroll";
    private static final String PUB_SUB_SECTION = "section";

    //ISOLVE Options
    private static final String PUB_SUB_I_SOLVE_OK = "no segnalazioni";
    /**
     * Incident keys are copied into details when their getters return non-null.
     */
    private static final String PUB_SUB_I_SOLVE_ERROR = "messaggioErrore";
    private static final String PUB_SUB_I_SOLVE_TYPE_INCIDENT = "incident";
    private static final String PUB_SUB_I_SOLVE_TYPE_INCIDENT_ALERT = "incident alert";
    /**
     * A third writer of the shared "result" key; it is written after the others, so a non-null
     * retry result replaces them.
     */
    private static final String PUB_SUB_I_SOLVE_RETRY_KO = "result";

    //Will Events
    private static final String PUB_SUB_WILL_SCREENNAME = "parentScreenName";
    private static final String PUB_SUB_WILL_CATEGORY = "parentCategory";
    /**
     * "linkvalue" with a lower-case v is a different key from PUB_SUB_LINK_VALUE ("linkValue"), so
     * both links can coexist.
     */
    private static final String PUB_SUB_WILL_LINK = "linkvalue";
    private static final String PUB_SUB_WILL_DELAY = "eimeDelay";
    private static final String PUB_SUB_WILL_MESSAGE = "eimeMessage";
    private static final String PUB_SUB_WILL_PREVIEW_MESSAGE = "eimePreviewMessage";
    private static final String PUB_SUB_WILL_INTENT_WATSON = "eimeIntentWatson";
    private static final String PUB_SUB_WILL_ACTION = "eimeAction";

    //Profiling Consents
    private static final String PUB_SUB_IS_CUSTOMER_STANDARD = "isCustomerStandard";
    /**
     * Profiling flags are written as booleans.
     */
    private static final String PUB_SUB_IS_CUSTOME_PREMIUM = "isCustomerPremium";

    /**
     * Status text chosen from event.isFreshInstall(): true gives DOWNLOAD, false gives UPDATE.
     */
    private static final String DOWNLOAD = "download";
    private static final String UPDATE = "update";
    /**
     * Text values for the terms and privacy document flags.
     */
    private static final String DOCUMENT_YES = "yes";
    private static final String DOCUMENT_NO = "no";






    /** Context */
    private Context mContext;
    /** Pub Sub Service */
    private PubSubService mPubsSubService;
    /** Wind Manager */
    private ValvoNixManager windManager;
    /** The Android's Advertisement AAID code */
    private String aaidCode = null;
    /** The Firebase instance id */
    private String firebaseInstanceId = null;

    /**
     * Construct a PubSubAnalyticsProvider
     *
     * @param context The context
     * @param pubSubService The Pub Sub Service used to call the backend for pub-sub
     * @param windManager The Wind Manager used for the context
     */
    public PubSubAnalyticsProvider(@NonNull Context context, @NonNull PubSubService pubSubService, @NonNull
            ValvoNixManager windManager) {
        // Set context
        this.mContext = context;
        // Set pub sub service
        this.mPubsSubService = pubSubService;
        // Set Wind Manager
        this.windManager = windManager;
        //recover the AAID code
        Extensions.recoverAAID(mContext, this);
    }

    /**
     * Builds and encodes on the calling thread, then leaves delivery to PubSubService.
     */
    @Override
    public void trackEvent(@NonNull AnalyticsEvent analyticsEvent) {
        // retrieveAnalyticsJson writes a new timestamp into the event first, so tracking the same
        // event object twice re-stamps it with the later time.
        String encodedJsonString = Extensions.toBase64(retrieveAnalyticsJson(analyticsEvent), CHARSET_NAME);

        // If jsonString creation fails, do not even start.
        if (TextUtils.isEmpty(encodedJsonString) == true ) {
            // TextUtils.isEmpty treats null and the empty string alike, so either encoder result
            // ends here and nothing is published; that includes events for which the builder found
            // no screen name.
            return;
        }

        // Each call publishes a payload of exactly one encoded record; no batching happens in this
        // class.
        List lMessages = new ArrayList<AnalyticsItem>();
        lMessages.add(new AnalyticsItem(encodedJsonString));

        // The payload wraps the single item; the service receives it without further checks here.
        mPubsSubService.publishAnalyticsEvent(new AnalyticsPayload(lMessages));
    }

    /**
     * Retrieve the json for the analyticsevent
     *
     * @param event The AnalyticsEvent to retrieve the Json from
     *
     * @return The string for sending to backend service
     */
    public String retrieveAnalyticsJson(@NonNull AnalyticsEvent event) {
        //Add timestamp
        event.setCurrentTimeStamp(retrieveCurrentTimeStamp());

        // The timestamp must be set before building because buildAnalyticsStringForEvent reads it
        // back from the event; if it is null the timestamp key is left out.
        String eventJsonString = buildAnalyticsStringForEvent(event);
        // Null when neither a static nor a dynamic screen name is available for the event.
        return eventJsonString;
    }

    /**
     * Uses the same static lookup the JSON builder tries first; unlike the builder it does not
     * fall back to the event's dynamic screen name.
     */
    public String getScreenName(AnalyticsEvent.AnalyticsEventType eventType) {
        return getScreenNameForEventType(mContext, eventType);
    }
    @Override
    @NonNull
    public String getProviderName() {
        // Constant name so the provider can be identified by whoever manages providers.
        return PUB_SUB_PROVIDER_NAME;
    }

    /**
     * Retrieve the current Timestamp
     *
     * @return The timestamp in the format "yyyy-MM-dd HH:mm:ss.SSS"
     */
    private String retrieveCurrentTimeStamp() {
        // Millisecond precision with a 24-hour clock; the Italian locale and Rome time zone are
        // fixed, so the text does not depend on the device's locale or zone settings.
        final String format = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ITALY);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

        // The two manager values act as a reference pair: a server time in milliseconds and the
        // elapsedRealtime reading at which it was recorded, as the arithmetic below uses them.
        final long receivedElapsedRealtimeMillis = windManager.getElapsedRealTime();
        final long receivedWindMillis = windManager.getResponseMillisecondsDate();
        // elapsedRealtime counts from boot and does not change when the user sets the wall clock,
        // so its difference measures real time passed since the reference.
        final long elapsedRealtimeMillis = SystemClock.elapsedRealtime();

        String endDate = null;
        // A zero in any of the three readings means no usable reference, so the device clock is
        // used instead.
        if  (receivedWindMillis != 0 && receivedElapsedRealtimeMillis != 0 && elapsedRealtimeMillis != 0) {
            // Server time plus elapsed time since it was received; for example a reference of
            // 1,000,000 ms taken at elapsed 5,000 ms, read again at elapsed 8,000 ms, gives
            // 1,003,000 ms before formatting.
            final long value = receivedWindMillis + (elapsedRealtimeMillis - receivedElapsedRealtimeMillis);
            // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long
            // can be formatted directly.
            endDate = simpleDateFormat.format(value);
        } else {
            // Device wall-clock time, used when the manager has not supplied a server reference.
            endDate = simpleDateFormat.format(new Date());
        }

        // A null result makes retrieveAnalyticsJson store a null timestamp, and the builder then
        // omits the timestamp key.
        if (TextUtils.isEmpty(endDate)) {
            return null;
        } else {
            return endDate;
        }
    }

    /**
     * Build the json to send to backend from analyticsevent
     *
     * @param event The event to send
     *
     * @return The string for sending to backend
     */
    private String buildAnalyticsStringForEvent(@NonNull AnalyticsEvent event) {
        // jsonObj is the top-level record; jsonObjInnerValue collects the event-specific fields
        // and is attached under "details" at the end of the try block.
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObjInnerValue = new JSONObject();
        // retrieve the screen name or dynamic screen name
        String screenName = getScreenNameForEventType(mContext, event.getType());
        // The static name for the event type wins; only when it is null or empty is the event's
        // dynamic name used, and with neither the method returns null, which stops trackEvent.
        if (screenName == null || TextUtils.isEmpty(screenName)) {
            // Get dynamic screen name
            if (!TextUtils.isEmpty(event.getDynamicScreenName())) {
                screenName = event.getDynamicScreenName();
            } else {
                return null;
            }
        }
        // User field
        AnalyticsParameter.UserType userEnumValue = windManager.isSessionValid() ? AnalyticsParameter.UserType.LOGGED : AnalyticsParameter.UserType.NOT_LOGGED;
        // Maps the session flag to readable text: a valid session gives "logged", otherwise "not
        // logged".
        String userStatus = userEnumValue.name().equalsIgnoreCase(AnalyticsParameter.UserType.LOGGED.name()) ? "logged" : "not logged";

        // Line
        Line lineValue = windManager.getCurrentLine().getValue();

        // Any JSONException stops the remaining puts; the catch logs it and the method still
        // returns the keys added so far, which may lack details.
        try {
            // Fill the json object with the parameters
            jsonObj.put(PUB_SUB_SCREEN_NAME, screenName);
            jsonObj.put(PUB_SUB_USER_STATUS, userStatus);

            // Until onAAIDRetrieved delivers a value, or when it delivered an empty one, the aaid
            // key is sent as an empty string.
            String aaidStrValue = !TextUtils.isEmpty(aaidCode) ? aaidCode : Constants.EMPTY_STRING;
            jsonObj.put(PUB_SUB_AAID, aaidStrValue);
            // does not have the IDFA number
            String idfaStrValue = Constants.EMPTY_STRING;
            // idfa is always sent as an empty string on this platform.
            jsonObj.put(PUB_SUB_IDFA, idfaStrValue);
            // Prefixes the platform release, for example release "13" gives "Android_13".
            String osVersion = "Android_" + Build.VERSION.RELEASE;
            jsonObj.put(PUB_SUB_OS_VERSION, osVersion);
            // Sent as a fixed literal rather than read from the installed package.
            String appVersion = "8.13.0";
            jsonObj.put(PUB_SUB_APP_VERSION, appVersion);
            // org.json removes a key when put is given null, so the FirebaseId key is absent while
            // the id cannot be fetched.
            jsonObj.put(PUB_SUB_FIREBASE_ID, getFirebaseInstanceId());

            // The event name is optional; events without one carry only the screen name.
            if (event.getEvent() != null){
                jsonObj.put(PUB_SUB_EVENT, event.getEvent());
            }
            // The manager's session id is read twice; the key is omitted while it is null.
            if (windManager.getPubSubSessionId() != null) {
                jsonObj.put(PUB_SUB_SESSION_ID, windManager.getPubSubSessionId());
            }
            if (event.getCurrentTimeStamp() != null) {
                jsonObj.put(PUB_SUB_TIMESTAMP, event.getCurrentTimeStamp());
            }
            // Line identifiers are sent only for a valid session with a current line; logged-out
            // events carry none even if a line is cached.
            if (windManager.isSessionValid() && lineValue != null) {
                jsonObj.put(PUB_SUB_LINE_NUMBER, lineValue.getId());
                jsonObj.put(PUB_SUB_CONTRACT_CODE, lineValue.getContractId());
                jsonObj.put(PUB_SUB_CUSTOMER_CODE, lineValue.getCustomerId());
                // The line type is derived from the line by AnalyticsParameter and placed as the
                // enum value itself.
                AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(lineValue);
                jsonObj.put(PUB_SUB_LINE_TYPE, lineType);
            }

            // These two strings go on the top level, not in details, and only when non-empty.
            if (!TextUtils.isEmpty(event.getCdfFarcDetails())) {
                jsonObj.put(CDF_FARC_DETAILS, event.getCdfFarcDetails());
            }

            if (!TextUtils.isEmpty(event.getMsisdnDetails())) {
                jsonObj.put(MSISDN_DETAILS, event.getMsisdnDetails());
            }

            // From here every key goes into jsonObjInnerValue, each written only when its getter
            // returns non-null, so unset fields are absent rather than sent as null.
            if (event.getValue() != null){
                jsonObjInnerValue.put(PUB_SUB_DETAILS_VALUE, event.getValue());
            }
            
            if (event.getLink() != null){
                jsonObjInnerValue.put(PUB_SUB_LINK_VALUE, event.getLink());
            }

            if (event.getName() != null){
                jsonObjInnerValue.put(PUB_SUB_NAME_FIELD, event.getName());
            }

            if (event.getCampaignCode() != null){
                jsonObjInnerValue.put(PUB_SUB_CAMPAIGN_CODE_FIELD, event.getCampaignCode());
            }

            if (event.getNewsId() != null){
                jsonObjInnerValue.put(PUB_SUB_NEWS_ID_FIELD, event.getNewsId());
            }

            if (event.getAmount() != null){
                jsonObjInnerValue.put(PUB_SUB_AMOUNT_FIELD, event.getAmount());
            }
            if (event.getRequestSent() != null){
                // requestSent, result and rememberedType are sent as their toString text rather
                // than as raw JSON values.
                jsonObjInnerValue.put(PUB_SUB_REQUEST_SENT_FIELD, event.getRequestSent().toString());
            }
            if (event.getResult() != null){
                jsonObjInnerValue.put(PUB_SUB_RESULT_FIELD, event.getResult().toString());
            }
            if (event.getRememberedType() != null){
                jsonObjInnerValue.put(PUB_SUB_REMEMBERED_TYPE_FIELD, event.getRememberedType().toString());
            }
            if (event.getStepType() != null){
                // The step enum becomes its digit as text, e.g. STEP_2 gives "2"; other constants
                // give an empty string.
                String eventStepValue = convertStep(event.getStepType());
                jsonObjInnerValue.put(PUB_SUB_STEP_TYPE_FIELD, eventStepValue);
            }
            // Written under "action"; a non-null user action further down replaces this value.
            if (event.getParameterActionType() != null){
                jsonObjInnerValue.put(PUB_SUB_ACTION_FIELD_TYPE, event.getParameterActionType().toString());
            }
            if (event.getDetailsType() != null){
                // Writes the shared "type" key; a payment type, or any smart-alert data further
                // down, replaces it.
                jsonObjInnerValue.put(PUB_SUB_TYPE_FIELD, event.getDetailsType());
            }
            if (event.getPaymentType() != null){
                // When both detailsType and paymentType are set, only the payment type survives
                // because it is written second.
                jsonObjInnerValue.put(PUB_SUB_TYPE_FIELD, event.getPaymentType());
            }
            if (event.getUsesCounter() != null){
                // Rating counters are copied as the event provides them.
                jsonObjInnerValue.put(PUB_SUB_RATING_USES_COUNTER, event.getUsesCounter());
            }
            if (event.getEventsCounter() != null){
                jsonObjInnerValue.put(PUB_SUB_RATING_EVENTS_COUNTER, event.getEventsCounter());
            }
            if (event.getHoursUntilPrompt() != null){
                jsonObjInnerValue.put(PUB_SUB_RATING_HOURS_UNTIL_PROMPT, event.getHoursUntilPrompt());
            }
            if (event.getActionRatingValue() != null){
                jsonObjInnerValue.put(PUB_SUB_RATING_ACTION_VALUE, event.getActionRatingValue());
            }
            if (event.getPermGeoloc() != null){
                // Permission and monitoring values are copied without conversion.
                jsonObjInnerValue.put(PUB_SUB_PERM_GEOLOCATION, event.getPermGeoloc());
            }
            if (event.getPermTelef() != null){
                jsonObjInnerValue.put(PUB_SUB_PERM_TELEFONO, event.getPermTelef());
            }
            if (event.getStatoMonit() != null){
                jsonObjInnerValue.put(PUB_SUB_STATUS_MONITORING, event.getStatoMonit());
            }
            if (event.getMsisdnMonit() != null){
                jsonObjInnerValue.put(PUB_SUB_MSISDN_MONITORING, event.getMsisdnMonit());
            }
            if (event.getStatoGeoloc() != null){
                jsonObjInnerValue.put(PUB_SUB_STATUS_GEOLOCATION, event.getStatoGeoloc());
            }
            if (event.getStatoNotifiche() != null){
                jsonObjInnerValue.put(PUB_SUB_STATUS_NOTIFICHE, event.getStatoNotifiche());
            }

            // Offers events
            if (event.getOffersCategoryId() != null){
                // Offer category and subcategory fields are copied as provided.
                jsonObjInnerValue.put(PUB_SUB_OFFERS_CATEGORY_ID, event.getOffersCategoryId());
            }
            if (event.getOffersCategoryName() != null){
                jsonObjInnerValue.put(PUB_SUB_OFFERS_CATEGORY_NAME, event.getOffersCategoryName());
            }
            if (event.getOffersSubcategoryId() != null){
                jsonObjInnerValue.put(PUB_SUB_OFFERS_SUBCATEGORY_ID, event.getOffersSubcategoryId());
            }
            if (event.getOffersSubcategoryName() != null){
                jsonObjInnerValue.put(PUB_SUB_OFFERS_SUBCATEGORY_NAME, event.getOffersSubcategoryName());
            }
            if (event.getOfferName() != null){
                jsonObjInnerValue.put(PUB_SUB_OFFER_NAME, event.getOfferName());
            }
            if (event.getOfferAction() != null){
                jsonObjInnerValue.put(PUB_SUB_OFFERS_ACTION_OFFER, event.getOfferAction());
            }
            if (event.getOfferActionParam() != null){
                jsonObjInnerValue.put(PUB_SUB_OFFERS_ACTION_PARAM_OFFER, event.getOfferActionParam());
            }
            if (event.getOrigin() != null){
                // Origin is written under the "origin" key together with the offer fields.
                jsonObjInnerValue.put(PUB_SUB_ORPHAN_ORIGIN, event.getOrigin());
            }
            if (event.getBiometricsTypeParm() != null){
                // The biometric parameter goes under actionParamBiometric alongside the offer
                // action keys.
                jsonObjInnerValue.put(PUB_SUB_OFFERS_ACTION_BIOMETRIC, event.getBiometricsTypeParm());
            }
            
            // TiedEvents
            if (event.getTiedSolution() != null){
                // Tied-event fields are written only when non-null.
                jsonObjInnerValue.put(PUB_SUB_TIED_SOLUTION, event.getTiedSolution());
            }
            if (event.getTiedPaymentMethod() != null){
                jsonObjInnerValue.put(PUB_SUB_TIED_PAYMENT_METHOD, event.getTiedPaymentMethod());
            }
            if (event.getTiedCVPErrorCode() != null){
                jsonObjInnerValue.put(PUB_SUB_TIED_CVP_ERROR, event.getTiedCVPErrorCode());
            }
            
            //Multioffers Event
            if (event.getTitleOffer1() != null){
                // First offer of a multi-offer event; the second uses the keys ending in 2.
                jsonObjInnerValue.put(PUB_SUB_MULTI_OFFER_TITLE_1, event.getTitleOffer1());
            }
            if (event.getActionOffer1() != null){
                jsonObjInnerValue.put(PUB_SUB_MULTI_OFFER_ACTION_1, event.getActionOffer1());
            }
            if (event.getActionParamOffer1() != null){
                jsonObjInnerValue.put(PUB_SUB_MULTI_OFFER_ACTION_PARAM_1, event.getActionParamOffer1());
            }
            if (event.getTitleOffer2() != null){
                jsonObjInnerValue.put(PUB_SUB_MULTI_OFFER_TITLE_2, event.getTitleOffer2());
            }
            if (event.getActionOffer2() != null){
                jsonObjInnerValue.put(PUB_SUB_MULTI_OFFER_ACTION_2, event.getActionOffer2());
            }
            if (event.getActionParamOffer2() != null){
                jsonObjInnerValue.put(PUB_SUB_MULTI_OFFER_ACTION_PARAM_2, event.getActionParamOffer2());
            }

            //Profiling Consents
            if (event.isCustomerPremium() != null){
                // Profiling flags are written as booleans under their own keys.
                jsonObjInnerValue.put(PUB_SUB_IS_CUSTOME_PREMIUM, event.isCustomerPremium());
            }
            if (event.isCustomerStandard() != null){
                jsonObjInnerValue.put(PUB_SUB_IS_CUSTOMER_STANDARD, event.isCustomerStandard());
            }
            // Only a non-null, non-empty list is sent; null entries are skipped and the array goes
            // in as JSON text, e.g. ["a", null, "b"] becomes the string ["a","b"].
            if (event.getThematicChannelNames()!= null && !event.getThematicChannelNames().isEmpty()){
                JSONArray jsonArrayValue = new JSONArray();
                for (String value : event.getThematicChannelNames()) {
                    if (value == null) {
                        continue;
                    }
                    jsonArrayValue.put(value);
                }
                jsonObjInnerValue.put(PUB_SUB_THEMATIC_CHANNEL_NAMES, jsonArrayValue.toString());
            }

            //Profiling Consents
            if (event.isCustomerPremium() != null){
                jsonObjInnerValue.put(PUB_SUB_IS_CUSTOME_PREMIUM, event.isCustomerPremium());
            }
            if (event.isCustomerStandard() != null){
                jsonObjInnerValue.put(PUB_SUB_IS_CUSTOMER_STANDARD, event.isCustomerStandard());
            }
            if (event.getThematicChannelNames()!= null && !event.getThematicChannelNames().isEmpty()){
                JSONArray jsonArrayValue = new JSONArray();
                for (String value : event.getThematicChannelNames()) {
                    if (value == null) {
                        continue;
                    }
                    jsonArrayValue.put(value);
                }
                jsonObjInnerValue.put(PUB_SUB_THEMATIC_CHANNEL_NAMES, jsonArrayValue.toString());
            }

            // Smart Event
            if (event.getSmartEventArray() != null && event.getSmartEventArray().size() > 0) {
                List<SmartEvent> smartAlertsEvent = event.getSmartEventArray();
                JSONArray smartAlertingJsonArray = new JSONArray();

                for (SmartEvent value : smartAlertsEvent) {
                    // List entries use the one-argument overload, which writes both buttons under
                    // rightCta and leftCta.
                    smartAlertingJsonArray.put(getSmartAlertingJSONObject(value));
                }
                // Stored as JSON text under the shared "type" key, replacing any details or
                // payment type set above.
                jsonObjInnerValue.put(PUB_SUB_INNER_TYPE_VALUE, smartAlertingJsonArray.toString());
            } else if (event.getSmartRightEventClicked() != null) {
                SmartEvent smartAlertingRightEvent = event.getSmartRightEventClicked();
                // true selects the right button, whose action goes under "action" and whose text
                // goes under rightCtaText.
                JSONObject smartAlertingJsonObjectValue = getSmartAlertingJSONObject(smartAlertingRightEvent, true);
                jsonObjInnerValue.put(PUB_SUB_INNER_TYPE_VALUE, smartAlertingJsonObjectValue.toString());
            } else if (event.getSmartLeftEventClicked() != null){
                SmartEvent smartAlertingLeftEvent = event.getSmartLeftEventClicked();
                // false selects the left button's action and leftCtaText.
                JSONObject leftJsonObjectValue = getSmartAlertingJSONObject(smartAlertingLeftEvent, false);

                jsonObjInnerValue.put(PUB_SUB_INNER_TYPE_VALUE, leftJsonObjectValue.toString());
            }

            // Smart alert landing time condition
            if (!TextUtils.isEmpty(event.getLandingTriggers())){
                // Landing triggers are copied only when non-empty.
                jsonObjInnerValue.put(PUB_SUB_LANDING_TRIGGERS, event.getLandingTriggers());
            }

            // Preivisione Saldo
            if (event.isLineMobile() != null){
                // Line-kind flags are written as booleans.
                jsonObjInnerValue.put(PUB_SUB_LINE_MOBILE, event.isLineMobile());
            }

            if (event.isLineFix() != null){
                jsonObjInnerValue.put(PUB_SUB_LINE_FIX, event.isLineFix());
            }

            if (event.getLineStackType() != null){

                // The LEGACY stack is sent as a fixed label; any other stack uses its toString
                // text.
                jsonObjInnerValue.put(PUB_SUB_LINE_STACK_TYPE, LineStack.LEGACY == event.getLineStackType() ?
                        "WIND" : event.getLineStackType().toString());
            }

            if (!TextUtils.isEmpty(event.getAccordsConsentName())){
                // Consent name and description need non-empty text; the status below needs only a
                // non-null Boolean.
                jsonObjInnerValue.put(PUB_SUB_ACCORDS_CONSENT_NAME, event.getAccordsConsentName());
            }

            if (!TextUtils.isEmpty(event.getAccordsConsentDescription())){
                jsonObjInnerValue.put(PUB_SUB_ACCORDS_CONSENT_DESCRIPTION, event.getAccordsConsentDescription());
            }

            if (event.isAccordsConsentStatus() != null){
                jsonObjInnerValue.put(PUB_SUB_ACCORDS_CONSENT_STATUS, event.isAccordsConsentStatus());
            }

            if (!TextUtils.isEmpty(event.getResponseHttpCode())){
                // Response fields are strings and are skipped when null or empty.
                jsonObjInnerValue.put(PUB_SUB_RESPONSE_HTTP_CODE, event.getResponseHttpCode());
            }

            if (!TextUtils.isEmpty(event.getResponseStatusCode())){
                jsonObjInnerValue.put(PUB_SUB_RESPONSE_STATUS_CODE, event.getResponseStatusCode());
            }

            if (!TextUtils.isEmpty(event.getResponseMessage())){
                jsonObjInnerValue.put(PUB_SUB_RESPONSE_MESSAGE, event.getResponseMessage());
            }

            if (event.getCollectionTrackingModel() != null) {
                // A JSONException thrown inside addCollectionObject propagates to this method's
                // catch, ending the remaining puts.
                addCollectionObject(event.getCollectionTrackingModel(), jsonObjInnerValue);
            }

            if (event.getLandLineEncryptedToken() != null) {
                // Token fields are copied as provided when non-null.
                jsonObjInnerValue.put(PUB_SUB_LAND_LINE_ENCRYPTED_TOKEN, event.getLandLineEncryptedToken());
            }

            if (event.getSecondSimEncryptedToken() != null) {
                jsonObjInnerValue.put(PUB_SUB_SECOND_SIM_ENCRYPTED_TOKEN, event.getSecondSimEncryptedToken());
            }

            if (event.getCollateral() != null) {
                jsonObjInnerValue.put(PUB_SUB_COLLATERAL, event.getCollateral());
            }

            if (event.getToken() != null) {
                jsonObjInnerValue.put(PUB_SUB_ENCRYPTED_TOKEN, event.getToken());
            }

            if (event.getReasonKO() != null) {
                // Written under "reason", separate from the "reason KO" key used for a KO call.
                jsonObjInnerValue.put(PUB_SUB_REASON_KO, event.getReasonKO());
            }

            if (event.getSelectedMsisdn() != null) {
                // Selected and previous msisdn are copied only when non-null.
                jsonObjInnerValue.put(PUB_SUB_SELECTED_MSISDN, event.getSelectedMsisdn());
            }

            if (event.getOldMsisdn() != null) {
                jsonObjInnerValue.put(PUB_SUB_OLD_MSISDN, event.getOldMsisdn());
            }

            if (event.getSection() != null) {
                // Section is copied when non-null.
                jsonObjInnerValue.put(PUB_SUB_SECTION, event.getSection());
            }

            Boolean freshInstall = event.isFreshInstall();
            if (freshInstall != null) {
                // true gives "download" and false gives "update"; a null flag leaves the status
                // key out.
                jsonObjInnerValue.put(PUB_SUB_STATUS, freshInstall ? DOWNLOAD : UPDATE);
            }

            Boolean hasTC = event.hasTC();
            if (hasTC != null) {
                // The document flags become "yes" or "no" text; null leaves each key out.
                jsonObjInnerValue.put(PUB_SUB_DOCUMENT_T_AND_C, hasTC ? DOCUMENT_YES : DOCUMENT_NO);
            }

            Boolean hasPrivacyInfo = event.hasPrivacyInfo();
            if (hasPrivacyInfo != null) {
                jsonObjInnerValue.put(PUB_SUB_DOCUMENT_PRIVACY, hasPrivacyInfo ? DOCUMENT_YES : DOCUMENT_NO);
            }

            Boolean tcScroll = event.tcScroll();
            if (tcScroll != null) {
                // Unlike the two document flags, the scroll flag stays a JSON boolean.
                jsonObjInnerValue.put(PUB_SUB_TC_SCROLL, tcScroll);
            }

            if (event.getModemName() != null) {
                // Modem and call names go under keys that contain spaces.
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_MODEM_NAME, event.getModemName());
            }

            if (event.getCallName() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_CALL_NAME, event.getCallName());
            }

            if (event.getCyviVoResult() != null) {
                // Writes the shared "result" key, replacing event.getResult() if both are set.
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_RESULT, event.getCyviVoResult());
            }

            if (event.getDeviceName() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_DEVICE_EDIT_NAME, event.getDeviceName());
            }

            if (event.getDeviceIcon() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_DEVICE_EDIT_ICON, event.getDeviceIcon());
            }

            if (event.getRetrySection() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_RETRY_SECTION, event.getRetrySection());
            }

            if (event.getUserAction() != null) {
                // Replaces the parameter action type written earlier under "action".
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_USER_ACTION, event.getUserAction());
            }

            if (event.getCtaPressed() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_CTA_PRESSED, event.getCtaPressed());
            }

            if (event.getKOCall() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_KO_CALL, event.getKOCall());
            }

            if (event.getKOReason() != null) {
                jsonObjInnerValue.put(PUB_SUB_MY_HUB_KO_REASON, event.getKOReason());
            }

            if(!TextUtils.isEmpty(event.getZenbeTecProposed())){
                // Agreement fields are copied only when non-empty.
                jsonObjInnerValue.put(PUB_SUB_PUSH_AGREEMENTS_PROPOSED, event.getZenbeTecProposed());
            }

            if(!TextUtils.isEmpty(event.getPushAgreementProvided())){
                jsonObjInnerValue.put(PUB_SUB_PUSH_AGREEMENT_PROVIDED, event.getPushAgreementProvided());
            }

            if(!TextUtils.isEmpty(event.getZenbeTecProvided())){
                jsonObjInnerValue.put(PUB_SUB_PUSH_AGREEMENTS_PROVIDED, event.getZenbeTecProvided());
            }

            if(!TextUtils.isEmpty(event.getContextParam())){
                // The context parameter goes into details, not the top level, despite being
                // declared among the top-level keys.
                jsonObjInnerValue.put(PUB_SUB_CONTEXT_PARAM, event.getContextParam());
            }

            if (event.getISolveError() != null) {
                // Incident fields are copied when non-null.
                jsonObjInnerValue.put(PUB_SUB_I_SOLVE_ERROR, event.getISolveError());
            }
            if (event.getISolveTypeIncident() != null) {
                jsonObjInnerValue.put(PUB_SUB_I_SOLVE_TYPE_INCIDENT, event.getISolveTypeIncident());
            }
            if (event.getISolveTypeIncidentAlert() != null) {
                jsonObjInnerValue.put(PUB_SUB_I_SOLVE_TYPE_INCIDENT_ALERT, event.getISolveTypeIncidentAlert());
            }
            if (event.getISolveIsOK() != null) {
                jsonObjInnerValue.put(PUB_SUB_I_SOLVE_OK, event.getISolveIsOK());
            }
            if (event.getISolveRetryResult() != null) {
                // Last writer of "result", so a retry result wins over the general and modem
                // results.
                jsonObjInnerValue.put(PUB_SUB_I_SOLVE_RETRY_KO, event.getISolveRetryResult());
            }

            if (event.getEimeLinkValue() != null) {
                // Written under "linkvalue", which can coexist with the "linkValue" key used for
                // event.getLink().
                jsonObjInnerValue.put(PUB_SUB_WILL_LINK, event.getEimeLinkValue());
            }

            if (event.getParentCategory() != null) {
                jsonObjInnerValue.put(PUB_SUB_WILL_CATEGORY, event.getParentCategory());
            }

            if (event.getParentScreenName() != null) {
                jsonObjInnerValue.put(PUB_SUB_WILL_SCREENNAME, event.getParentScreenName());
            }

            if (event.getEimeDelay() != null) {
                // Remaining fields are copied as provided when non-null.
                jsonObjInnerValue.put(PUB_SUB_WILL_DELAY, event.getEimeDelay());
            }

            if (event.getEimeIntentWatson() != null) {
                jsonObjInnerValue.put(PUB_SUB_WILL_INTENT_WATSON, event.getEimeIntentWatson());
            }

            if (event.getEimeMessage() != null) {
                jsonObjInnerValue.put(PUB_SUB_WILL_MESSAGE, event.getEimeMessage());
            }

            if (event.getEimePreviewMessage() != null) {
                jsonObjInnerValue.put(PUB_SUB_WILL_PREVIEW_MESSAGE, event.getEimePreviewMessage());
            }

            if (event.getEimeAction() != null) {
                jsonObjInnerValue.put(PUB_SUB_WILL_ACTION, event.getEimeAction());
            }

            // Details are attached last, so they reach the output only when no JSONException
            // occurred before this point.
            jsonObj.put(PUB_SUB_DETAILS_FIELD, jsonObjInnerValue);

            jsonObj.toString();
        } catch (JSONException jsonException) {
            // The exception message and the exception itself are handed to the logger; the method
            // then continues to return the partial record.
            LoggerHelper.windLog(jsonException.getMessage(), jsonException);
        }

        // Returns the top-level record as text, whether or not every put succeeded.
        return jsonObj.toString();
    }

    /**
     * Copies each non-empty string from the model into the given details object under its tracking
     * key; null and empty values are skipped, and the caller has already checked that the model is
     * non-null.
     */
    private void addCollectionObject(CollectionTrackingModel collectionTrackingModel, JSONObject jsonObjInnerValue) throws JSONException {
        if (!TextUtils.isEmpty(collectionTrackingModel.getLineeWithCdfFarcDetails())){
            jsonObjInnerValue.put(LINE_WHIT_CDF_FARC_DETAILS, collectionTrackingModel.getLineeWithCdfFarcDetails());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getCurrentLineCdfShared())){
            jsonObjInnerValue.put(CURRENT_LINE_CDF_SHARED, collectionTrackingModel.getCurrentLineCdfShared());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getCurrentCdfStatus())){
            jsonObjInnerValue.put(CURRENT_CDF_STATUS, collectionTrackingModel.getCurrentCdfStatus());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getCurrentMdpStatus())){
            jsonObjInnerValue.put(CURRENT_MDP_STATUS, collectionTrackingModel.getCurrentMdpStatus());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getSmartphoneError())){
            jsonObjInnerValue.put(SMARTHPHONE_ERROR, collectionTrackingModel.getSmartphoneError());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getBillsEventError())){
            jsonObjInnerValue.put(BILLS_EVENT_ERROR, collectionTrackingModel.getBillsEventError());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getMdpHistoryError())){
            jsonObjInnerValue.put(MDP_HISTORY_ERROR, collectionTrackingModel.getMdpHistoryError());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getLoginCredential())){
            // The login credential string is copied as-is when non-empty.
            jsonObjInnerValue.put(LOGIN_CREDENTIAL, collectionTrackingModel.getLoginCredential());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getOtherMdpStatus())){
            jsonObjInnerValue.put(OTHER_MDP_STATUS, collectionTrackingModel.getOtherMdpStatus());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getOtherCdfStatus())){
            jsonObjInnerValue.put(OTHER_CDF_STATUS, collectionTrackingModel.getOtherCdfStatus());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getCustomerType())){
            jsonObjInnerValue.put(CUSTOMER_TYPE, collectionTrackingModel.getCustomerType());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getDebitsError())){
            jsonObjInnerValue.put(DEBITS_ERROR, collectionTrackingModel.getDebitsError());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getBillsError())){
            jsonObjInnerValue.put(BILLS_ERROR, collectionTrackingModel.getBillsError());
        }
        if (!TextUtils.isEmpty(collectionTrackingModel.getMdpError())){
            jsonObjInnerValue.put(MDP_ERROR, collectionTrackingModel.getMdpError());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getMigrated())){
            // Migrated, tied and sme flags are strings here and are copied only when non-empty.
            jsonObjInnerValue.put(MIGRATED, collectionTrackingModel.getMigrated());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getTied())){
            jsonObjInnerValue.put(TIED, collectionTrackingModel.getTied());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getSme())){
            jsonObjInnerValue.put(SME, collectionTrackingModel.getSme());
        }

        if (!TextUtils.isEmpty(collectionTrackingModel.getLineSuspensionReason())){
            // Suspension reason is the last field copied; the order of these puts does not matter
            // because every key is distinct.
            jsonObjInnerValue.put(LINE_SUSPENSION_REASON, collectionTrackingModel.getLineSuspensionReason());
        }

    }

    /**
     * Retrieve the Firebase Instance Id
     *
     @return The Firebase instance id
     */
    private String getFirebaseInstanceId() {
        // The id is fetched only while the cached value is null or empty, so a failed fetch is
        // retried on the next event.
        if (TextUtils.isEmpty(firebaseInstanceId)){
            try {
                // Any Throwable from the Firebase call is swallowed, leaving the cache unchanged
                // and the id null or empty.
                firebaseInstanceId = FirebaseInstanceId.getInstance().getId();
            } catch (Throwable throwChain) {
            }
            // Logs after every fetch attempt, including failed ones, where the logged value is
            // null.
            LoggerHelper.windLog(TAG, "----- recuperato il FirebaseId = " + firebaseInstanceId);
        }
        // May be null; the builder then omits the FirebaseId key.
        return  firebaseInstanceId;

    }

    /**
     * Retrieve the smart alerting json object
     *
     * @param value The smart alerting object to be converted
     * @param isRightObject If the smart alerting object is the right or left one.
     *
     * @return A json object with the correct values
     *
     * @throws JSONException if a value cannot be put in the json object
     */
    private JSONObject getSmartAlertingJSONObject(@NonNull SmartEvent value, boolean isRightObject) throws JSONException {
        // Builds the alert object for one clicked button: shared fields first, then only that
        // button's action under the generic "action" key and its text under the side-specific text
        // key.
        JSONObject smartAlertJsonObject = new JSONObject();

        SmartEvent smartAlertValue = value;

        if (!TextUtils.isEmpty(smartAlertValue.getType())){
            smartAlertJsonObject.put(PUB_SUB_INNER_TYPE_VALUE, smartAlertValue.getType());
        }

        // getIconType() must be non-null here because toString is called on it before the
        // emptiness check; the value is upper-cased, e.g. "warning" becomes "WARNING".
        if (!TextUtils.isEmpty(smartAlertValue.getIconType().toString())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_ICON_TYPE, smartAlertValue.getIconType().toString().toUpperCase());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getText())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_TEXT, smartAlertValue.getText());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getLongText())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_LONG_TEXT, smartAlertValue.getLongText());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getTitle())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_TITLE, smartAlertValue.getTitle());
        }

        // The flag picks which button's fields are copied; the other button is left out entirely.
        if (isRightObject) {
            if (!TextUtils.isEmpty(smartAlertValue.getRightAction())) {
                smartAlertJsonObject.put(PUB_SUB_ACTION_FIELD_TYPE, smartAlertValue.getRightAction());
            }
            if (!TextUtils.isEmpty(smartAlertValue.getRightText())) {
                smartAlertJsonObject.put(PUB_SUB_TYPE_BUTTON_ACTION_RIGHT_TEXT, smartAlertValue.getRightText());
            }
        } else {
            if (!TextUtils.isEmpty(smartAlertValue.getLeftAction())){
                smartAlertJsonObject.put(PUB_SUB_ACTION_FIELD_TYPE, smartAlertValue.getLeftAction());
            }
            if (!TextUtils.isEmpty(smartAlertValue.getLeftText())){
                smartAlertJsonObject.put(PUB_SUB_TYPE_BUTTON_ACTION_LEFT_TEXT, smartAlertValue.getLeftText());
            }
        }

        return smartAlertJsonObject;
    }

    /**
     * Retrieve the smart alerting json object
     *
     * @param value The smart alerting object to be converted
     *
     * @return A json object with the correct values
     *
     * @throws JSONException if a value cannot be put in the json object
     */
    private JSONObject getSmartAlertingJSONObject(@NonNull SmartEvent value) throws JSONException {
        // Builds the full alert object for the alert list, with both buttons under their
        // side-specific keys rightCta, rightCtaText, leftCta and leftCtaText.
        JSONObject smartAlertJsonObject = new JSONObject();

        SmartEvent smartAlertValue = value;

        if (!TextUtils.isEmpty(smartAlertValue.getType())){
            smartAlertJsonObject.put(PUB_SUB_INNER_TYPE_VALUE, smartAlertValue.getType());
        }

        // Same non-null requirement and upper-casing as in the two-argument overload.
        if (!TextUtils.isEmpty(smartAlertValue.getIconType().toString())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_ICON_TYPE, smartAlertValue.getIconType().toString().toUpperCase());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getText())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_TEXT, smartAlertValue.getText());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getLongText())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_LONG_TEXT, smartAlertValue.getLongText());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getTitle())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_TITLE, smartAlertValue.getTitle());
        }

        // Unlike the clicked-button overload, actions go under rightCta and leftCta rather than
        // "action", so both sides fit in one object.
        if (!TextUtils.isEmpty(smartAlertValue.getRightAction())){
            smartAlertJsonObject.put(PUB_SUB_ACTION_FIELD_RIGHT_TYPE, smartAlertValue.getRightAction());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getRightText())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_BUTTON_ACTION_RIGHT_TEXT, smartAlertValue.getRightText());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getLeftAction())){
            smartAlertJsonObject.put(PUB_SUB_ACTION_FIELD_LEFT_TYPE, smartAlertValue.getLeftAction());
        }

        if (!TextUtils.isEmpty(smartAlertValue.getLeftText())){
            smartAlertJsonObject.put(PUB_SUB_TYPE_BUTTON_ACTION_LEFT_TEXT, smartAlertValue.getLeftText());
        }

        return smartAlertJsonObject;
    }

    /**
     * Callback for the advertising-id lookup started in the constructor.
     */
    @Override
    public void onAAIDRetrieved(String codeAAID) {
        LoggerHelper.windLog(TAG, "----- recuperato il codice AAID = " + codeAAID);
        // Events built before this runs carry an empty aaid; a null or empty code also leads the
        // builder to send an empty string.
        aaidCode = codeAAID;
    }

    /**
     * Maps a step to its digit as text; the value must be non-null because a switch on a null enum
     * throws NullPointerException, and the only caller checks this.
     */
    private String convertStep(AnalyticsParameter.StepType value){
        // Stays empty for any step constant other than the four listed.
        String stepValue = "";
        switch (value){
            case STEP_1:
                stepValue = "1";
                break;
            case STEP_2:
                stepValue = "2";
                break;
            case STEP_3:
                stepValue = "3";
                break;
            case STEP_4:
                stepValue = "4";
                break;
            // Unlisted constants fall through here and return the empty string.
            default:
                break;
        }
        return stepValue;
    }

}
