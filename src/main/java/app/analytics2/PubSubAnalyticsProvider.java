/*
 * Turns app events into JSON, Base64-encodes them as UTF-8, wraps each in a one-item
 * AnalyticsPayload and hands it to AnalyticsService. trackEvent takes the main path:
 * prepareAnalyticsEvent stamps a time, buildEventJson builds the JSON, then the result is encoded,
 * wrapped by buildMessage and sent. trackScreen builds a smaller JSON with putCommonFields plus
 * caller extras and sends it through sendBase64Payload. logEvent encodes a caller-built string
 * unchanged and sends it with sendCma. The advertising ID (aaidCode, set later by onResult) and a
 * lazily cached Firebase ID are shared by every event. DashboardStore supplies login state, the
 * selected line, the session ID and the clock data.
 */
package app.analytics2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.TrackingData;
import analytics.UsageLabels;
import analytics3.AnalyticsEventNames;
import analytics3.AnalyticsProvider;
import app.analytics1.AnalyticsItem;
import app.analytics1.AnalyticsPayload;
import app.dashboard.state.DashboardStore;
import app.identity.FirebaseIdProvider;
import app.log.AppLog;
import app.model2.Line;
import app.model2.LineStack;
import app.pubsub.AnalyticsService;
import app.util.ExtensionsKt;
import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;
import it.wind.dalvara.arch.AppConstants;
import app.model7.CollectionTrackingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AnalyticsProvider to receive events and ResultCallback so the constructor can pass
 * itself to the advertising-ID fetch and get the code back through onResult.
 */
public class PubSubAnalyticsProvider implements AnalyticsProvider, ResultCallback {

  /**
   * Top-level key for the advertising ID. It is written as an empty string until onResult has
   * stored a non-empty code.
   */
  public static final String AAID = "aaid";

  /**
   * Top-level key that both builders fill with an empty string; no other value is assigned to it
   * here.
   */
  public static final String IDFA = "idfa";

  public static final String FIREBASE_ID = "FirebaseId";

  public static final String TIMESTAMP = "timestamp";

  public static final String APP_VERSION = "appVersion";

  /**
   * Top-level event key, filled from getEventValue. EVENT_KEY has the same text but is written
   * inside the details object, so the two never collide.
   */
  public static final String EVENT = "event";

  public static final String USER_STATUS = "userStatus";

  public static final String OS_VERSION = "osVersion";

  public static final String PARENT = "parent";

  public static final String SCREEN_NAME = "screenName";

  public static final String DEVICE_BRAND = "deviceBrand";

  public static final String DEVICE_MODEL = "deviceModel";

  public static final String DEVICE_LANGUAGE = "deviceLanguage";

  public static final String APP_LANGUAGE = "appLanguage";

  public static final String LAUNCH_MODE = "launchMode";

  public static final String SESSION_ID = "sessionId";

  public static final String HAS_CONTRACTS = "hasContracts";

  public static final String LINE_NUMBER = "lineNumber";

  public static final String CONTRACT_CODE = "contractCode";

  public static final String CUSTOMER_CODE = "customerCode";

  public static final String LINE_TYPE = "lineType";

  public static final String CDF_FARC_DETAILS = "cdfFarcDetails";

  /**
   * Key strings are sent exactly as spelled here. Renaming or respelling a value changes the field
   * name the receiving side sees.
   */
  public static final String LINES_WITH_CDF_FARC_DETAILS = "lineeWithCdfFarcDetails";

  public static final String MSISDN_DETAILS = "msisdnDetails";

  /**
   * DOWNLOAD and UPDATE are the two texts written under STATUS when TrackingData carries a Boolean
   * status: true gives "download", false gives "update".
   */
  public static final String DOWNLOAD = "download";

  public static final String UPDATE = "update";

  public static final String NOTIFICATIONS = "notifiche";

  public static final String QUANEDEX_STATUS = "quaneDexStatus";

  public static final String TRAFFIC_DETAIL_STATUS = "trafficDetailStatus";

  public static final String LINE_STATUS = "lineStatus";

  /**
   * Some keys contain spaces, such as this one and DOCUMENT_TERMS. JSONObject accepts any string
   * as a name, so they go out verbatim.
   */
  public static final String CARD_CAROUSEL = "card carousel";

  public static final String CARD_TAPPED = "card tapped";

  public static final String TRACKING_CARD = "tracking card";

  public static final String TELVAVIO_STATUS = "telvavioStatus";

  public static final String REPORT_NUMBER_TYPE = "reportNumberType";

  public static final String TELVAVIO_NUMBER = "telvavioNumber";

  public static final String DB_VERSION = "dbVersion";

  /**
   * Same text as EVENT, but buildEventJson writes it into details from getEventString.
   */
  public static final String EVENT_KEY = "event";

  /**
   * REASON and REASON_KEY are both "reason" in details. When getReason and a non-empty
   * getReasonText are both present, the text written later replaces the first value.
   */
  public static final String REASON = "reason";

  public static final String REASON_KEY = "reason";

  public static final String VALUE = "value";

  public static final String LINK_VALUE = "linkValue";

  public static final String NAME = "name";

  public static final String URL = "url";

  public static final String CAMPAIGN_CODE = "campaignCode";

  public static final String NEWS_ID = "newsId";

  public static final String AMOUNT = "amount";

  public static final String DETAILS = "details";

  public static final String REQUEST_SEND = "requestSend";

  /**
   * RESULT, RESULT_SECONDARY and RESULT_TERTIARY all map to "result" in details. Of the three
   * sources, the last one put in buildEventJson (getResultTertiary) wins when several are set.
   */
  public static final String RESULT = "result";

  public static final String REMEMBERED = "remembered";

  public static final String STEP = "step";

  /**
   * ACTION, ACTION_TEXT and ACTION_KEY share the string "action". In buildEventJson they are
   * written in the order getAction, getActionType, getActionLabel, so the last non-empty one ends
   * up in details.
   */
  public static final String ACTION = "action";

  public static final String PARAMETER = "parameter";

  public static final String FILTER = "filter";

  /**
   * TYPE and SECONDARY_TYPE are the same string. buildEventJson writes the secondary type under
   * TYPE anyway, so a secondary type overrides the primary one.
   */
  public static final String TYPE = "type";

  public static final String SECONDARY_TYPE = "type";

  public static final String ICON_TYPE = "iconType";

  public static final String TITLE = "title";

  public static final String SHORT_MESSAGE = "shotMessage";

  public static final String LONG_MESSAGE = "longMessage";

  public static final String RIGHT_CTA_TEXT = "rightCtaText";

  public static final String LEFT_CTA_TEXT = "leftCtaText";

  public static final String RIGHT_CTA = "rightCta";

  public static final String LEFT_CTA = "leftCta";

  public static final String IDENTIFIER = "identifier";

  public static final String CODE = "code";

  public static final String USES_UNTIL_PROMPT = "usesUntilPrompt";

  public static final String EVENTS_UNTIL_PROMPT = "eventsUntilPrompt";

  public static final String HOURS_UNTIL_PROMPT = "hoursUntilPrompt";

  public static final String ACTION_RATING_VALUE = "actionRatingValue";

  public static final String PERM_GEOLOC = "permGeoloc";

  public static final String PERM_TELEPHONE = "permTelef";

  public static final String MONIT_STATUS = "statoMonit";

  public static final String MSISDN_MONIT = "msisdnMonit";

  public static final String GEOLOC_STATUS = "statoGeoloc";

  public static final String NOTIFICATIONS_STATUS = "statoNotifiche";

  public static final String MACRO_ID = "idMacro";

  public static final String MACRO_NAME = "nomeMacro";

  public static final String SUBCATEGORY_ID = "idSottocategoria";

  public static final String SUBCATEGORY_NAME = "nomeSottocategoria";

  public static final String OFFER_TITLE = "titoloOfferta";

  public static final String ACTION_OFFER = "actionOffer";

  public static final String ACTION_PARAM_OFFER = "actionParamOffer";

  public static final String OFFER_TITLE_1 = "titoloOfferta1";

  public static final String ACTION_OFFER_1 = "actionOffer1";

  public static final String ACTION_PARAM_OFFER_1 = "actionParamOffer1";

  public static final String OFFER_TITLE_2 = "titoloOfferta2";

  public static final String ACTION_OFFER_2 = "actionOffer2";

  public static final String ACTION_PARAM_OFFER_2 = "actionParamOffer2";

  public static final String IS_CUSTOMER_PREMIUM = "isCustomerPremium";

  public static final String IS_CUSTOMER_STANDARD = "isCustomerStandard";

  public static final String ORIGIN = "origin";

  public static final String ACTION_PARAM_BIOMETRIC = "actionParamBiometric";

  public static final String ATTIVAZIONE = "attivazione";

  public static final String METODO_DI_PAGAMENTO = "metodoDiPagamento";

  public static final String CODICE_ERRORE = "codiceErrore";

  public static final String THEMATIC_CHANNEL_NAMES = "thematicChannelNames";

  public static final String TRIGGERS = "triggers";

  public static final String LINE_MOBILE = "lineMobile";

  public static final String LINE_FIX = "lineFix";

  public static final String LINE_STACK_TYPE = "lineStackType";

  public static final String ACCORDS_CONSENT_NAME = "accordsConsetName";

  public static final String ACCORDS_CONSENT_DESCRIPTION = "accordsConsentDescription";

  public static final String ACCORDS_CONSENT_STATUS = "accordsConsetStatus";

  public static final String RESPONSE_HTTP_CODE = "responseHttpCode";

  public static final String RESPONSE_STATUS_CODE = "responseStatusCode";

  public static final String RESPONSE_MESSAGE = "responseMessage";

  public static final String CURRENT_LINE_CDF_SHARED = "currentLineCdfShared";

  public static final String CURRENT_CDF_STATUS = "currentCdfStatus";

  public static final String CURRENT_MDP_STATUS = "currentMdpStatus";

  public static final String SMARTPHONE_ERROR = "smartphoneError";

  public static final String BILLS_EVENT_ERROR = "billsEventError";

  public static final String MDP_HISTORY_ERROR = "mdpHistoryError";

  public static final String LOGIN_CREDENTIAL = "loginCredential";

  public static final String OTHER_MDP_STATUS = "otherMdpStatus";

  public static final String OTHER_CDF_STATUS = "otherCdfStatus";

  public static final String CUSTOMER_TYPE = "customerType";

  public static final String DEBITS_ERROR = "debitsError";

  public static final String BILLS_ERROR = "billsError";

  public static final String MDP_ERROR = "mdpError";

  public static final String TIED = "tied";

  public static final String SME = "sme";

  public static final String LINE_SUSPENSION_REASON = "lineSuspensionReason";

  public static final String LANDLINE_TOKEN = "landLineEncryptedToken";

  public static final String SECOND_SIM_TOKEN = "secondSimEncryptedToken";

  public static final String COLLATERAL_CODE = "collateralCode";

  public static final String TOKEN = "token";

  public static final String SELECTED_MSISDN = "selectedMsisdn";

  public static final String OLD_MSISDN = "oldMsisdn";

  public static final String SECTION = "section";

  /**
   * Written twice in buildEventJson: first as download/update from the Boolean status, then from
   * getStatusText. A non-empty status text replaces the earlier value.
   */
  public static final String STATUS = "status";

  public static final String DOCUMENT_TERMS = "document t&c";

  public static final String DOCUMENT_INFO = "document info";

  /**
   * YES and NO encode the Boolean document flags (DOCUMENT_TERMS, DOCUMENT_INFO) as text rather
   * than JSON booleans.
   */
  public static final String YES = "yes";

  public static final String NO = "no";

  public static final String SCROLL = "scroll";

  public static final String MODEM_NAME = "nome modem";

  public static final String CALL_MADE = "chiamata effettuata";

  public static final String RESULT_SECONDARY = "result";

  public static final String NAME_IT = "nome";

  public static final String ICON = "icone";

  public static final String SECTION_IT = "sezione";

  public static final String ACTION_TEXT = "action";

  public static final String CUSTOMER_CHOICE = "scelta cliente";

  public static final String CALL_KO = "chiamata in KO";

  public static final String REASON_KO = "reason KO";

  public static final String CONSENTS_PROPOSED = "consensi proposti";

  public static final String CONSENT_GIVEN = "consenso fornito";

  public static final String CONSENTS_GIVEN = "consensi forniti";

  public static final String CONTEXT = "context";

  public static final String ERROR_MESSAGE = "messaggioErrore";

  public static final String INCIDENT = "incident";

  public static final String INCIDENT_NUMBER = "incident_number";

  public static final String INCIDENT_ALERT = "incident alert";

  public static final String ALERT_NUMBER = "alert_number";

  public static final String NO_REPORTS = "no segnalazioni";

  public static final String RESULT_TERTIARY = "result";

  public static final String LINK_VALUE_LOWER = "linkvalue";

  public static final String PARENT_SCREEN_NAME = "parentScreenName";

  public static final String PARENT_CATEGORY = "parentCategory";

  public static final String EIME_DELAY = "eimeDelay";

  public static final String EIME_INTENT = "eimeIntentWatson";

  public static final String EIME_MESSAGE = "eimeMessage";

  public static final String EIME_PREVIEW_MESSAGE = "eimePreviewMessage";

  public static final String EIME_ACTION = "eimeAction";

  public static final String CTA_SOURCE = "ctaSource";

  public static final String INTERACTION = "interaction";

  public static final String FOREGROUND_GAUGE = "foregroundGauge";

  public static final String CHANNEL = "channel";

  public static final String OTP_ACTION = "otpAction";

  public static final String AVVISI = "avvisi";

  public static final String ACTION_KEY = "action";

  public static final String ACTION_1 = "action1";

  public static final String ACTION_2 = "action2";

  public static final String PARAMETER_1 = "parameter1";

  public static final String PARAMETER_2 = "parameter2";

  public static final String NOVITA = "novita";

  public static final String MOBILE_LINES = "mobilelines";

  public static final String USER_INTERACTION = "user_interaction";

  public static final String DEBUGGED = "debugged";

  public static final String ROOTED = "rooted";

  public static final String RUN_IN_EMULATOR = "run_in_emulator";

  public static final String RPO = "rpo";

  public static final String GENERAL_STATS = "statistiche_generali";

  public static final String FILTER_IT = "filtro_web";

  public static final String LOADING_RESULT = "loading_result";

  public static final String PRIVACY = "privacy";

  public static final String PROXIED = "proxied";

  public static final String OFFER = "offerta";

  public static final String CLUSTER = "cluster";

  public static final String OFFER_BASE_STATUS = "offerta_base_status";

  public static final String OFFER_PLUS_STATUS = "offerta_plus_status";

  public static final String OFFER_SUSPENDED = "offerta_sospesa";

  public static final String PROPOSITION = "proposition";

  public static final String PROTECTED_NAVIGATION = "navigazione_protetta";

  public static final String NAVIGATION_STATUS = "navigazione_status";

  public static final String CONSENTS = "consenti";

  public static final String PRIVACY_STATUS = "privacy_status";

  public static final String WEB_FILTER_LEVEL = "livello_filtro_web";

  public static final String WEB_FILTER_STATUS = "stato_filtro_web";

  public static final String BACKGROUND_LOCATION = "background_location";

  public static final String ALERT_PUSH_INACTIVE = "alert_push_non_attive";

  public static final String CARD_PUSH_ABILITATION = "cardAbilitazionePush";

  public static final String ACCESS_COARSE_LOCATION = "accessCoarseLocation";

  public static final String ACCESS_FINE_LOCATION = "accessFineLocation";

  public static final String BUTTON_TAPPED = "button_tapped";

  public static final String DOCUMENT = "documento";

  public static final String OUTCOME = "esito";

  public static final String BLOCKED = "blocked";

  public static final String GLOBAL_THRESHOLD = "soglia_globale";

  public static final String THRESHOLD_UNLOCK = "sblocco_soglia";

  public static final String GLOBAL_THRESHOLD_CHANGE = "modifica_soglia_globale";

  public static final String PARENTAL_CONTROL = "parental_control";

  public static final String ERROR = "error";


  /**
   * Used as the log tag for the AAID, Firebase ID and screen-JSON warnings.
   */
  public static final String PROVIDER_CLASS_NAME = "PubSubAnalyticsProvider";

  /**
   * Identifier returned by getProviderName.
   */
  public static final String PROVIDER_NAME = "PUBSUB_ANALYTICS";

  /**
   * Class data
   */
  public AnalyticsService pubSubService;

  /**
   * Needed by getFirebaseId for the FirebaseIdProvider lookup and by resolveTypeName for
   * event-name resolution.
   */
  public Context context;
  /**
   * Null until onResult runs. Each event reads it at build time, so events built earlier carry an
   * empty aaid, and a later onResult replaces the stored code.
   */
  public String aaidCode = null;
  /**
   * Lazy cache filled by getFirebaseId. It stays null or empty when the lookup throws, so each
   * later call retries.
   */
  public String firebaseIdValue = null;

  /**
   * Source of login state, selected line, session ID and the sync times used by currentTimestamp.
   */
  public DashboardStore dashboardStore;
  /**
   * Charset passed to every base64Encode call, so all payloads are encoded from UTF-8 bytes.
   */
  public static final String CHARSET_NAME = "UTF-8";

  /**
   * Fields must be assigned before the two calls at the end: getFirebaseId reads context, and
   * fetchAdvertisingId receives this as the callback whose onResult writes aaidCode.
   */
  public PubSubAnalyticsProvider(
          @NonNull final Context context,
          @NonNull final AnalyticsService pubSubService,
          @NonNull final DashboardStore windManager) {
    this.context = context;
    this.pubSubService = pubSubService;
    this.dashboardStore = windManager;
    // The return value is discarded. The call only warms firebaseIdValue, and a failed lookup is
    // simply retried when the first event is built.
    getFirebaseId();

    // The advertising ID comes back through onResult, not through a return value here.
    ExtensionsKt.fetchAdvertisingId(context, this);
  }

  /**
   * Main event path: prepareAnalyticsEvent stamps and serialises the data, the JSON text is
   * Base64-encoded, wrapped as a single-item payload and sent on the regular channel (send, not
   * sendCma).
   */
  @Override
  public void trackEvent(@NonNull final TrackingData eventData) {
    String analyticsBase64 =
            ExtensionsKt.base64Encode(prepareAnalyticsEvent(eventData), CHARSET_NAME);

    // An empty encoded string ends the call without sending, so no blank payload reaches
    // pubSubService. TextUtils.isEmpty also treats null as empty.
    if (TextUtils.isEmpty(analyticsBase64)) {
      return;
    }

    AnalyticsPayload analyticsMessage = buildMessage(analyticsBase64);

    pubSubService.send(analyticsMessage);
  }


  /**
   * Builds a screen event from the common fields only (name, login, IDs, line, timestamp) and,
   * when extras are given, a nested details object. It does not use TrackingData or
   * buildEventJson.
   */
  @Override
  public void trackScreen(@NonNull String screenName, Map<String, Object> extraInfo) {

    JSONObject eventJson = new JSONObject();
    JSONObject details = new JSONObject();

    putCommonFields(screenName, eventJson);

    // With null or empty extras no details key is added at all, not even an empty object.
    if (extraInfo != null && !extraInfo.isEmpty()) {
      // Same text as DETAILS, so screen extras and tracked events share the nested key name.
      final String webviewDetails = "details";
      for (final String key : extraInfo.keySet()) {
        try {
          // Values are stored as given. JSONObject.put rejects a NaN or infinite double with
          // JSONException, which is logged and only that key is skipped; the loop goes on with the
          // remaining keys.
          details.put(key, extraInfo.get(key));
        } catch (JSONException e) {
          AppLog.logError(Objects.requireNonNull(e.getMessage()), e);
        }
      }
      try {
        eventJson.put(webviewDetails, details);
      } catch (JSONException e) {
        AppLog.logError(Objects.requireNonNull(e.getMessage()), e);
      }
    }

    AppLog.logWarning(PROVIDER_CLASS_NAME, "webview buildAnalyticsStringForEvent: " + eventJson);

    String messageString = eventJson.toString();
    // The JSON already holds its timestamp from putCommonFields, so it is encoded directly without
    // going through prepareAnalyticsEvent.
    String analyticsBase64 = ExtensionsKt.base64Encode(messageString, CHARSET_NAME);

    // Reuses the shared empty check and send, so screen events use the same channel as trackEvent.
    sendBase64Payload(analyticsBase64);
  }


  /**
   * Callback target of fetchAdvertisingId. It stores the code for the builders to read and logs it
   * under two tags. A repeated call overwrites the earlier code.
   */
  @Override
  public void onResult(@NonNull String aaidCode) {
    AppLog.logWarning(PROVIDER_CLASS_NAME, "----- recuperato il codice AAID = " + aaidCode);
    AppLog.logWarning(AppConstants.huaweiLabel, "----- recuperato il codice AAID = " + aaidCode);
    this.aaidCode = aaidCode;
  }


  /**
   * Sends the caller's string as is, with no common fields, timestamp or IDs added, and uses
   * sendCma instead of send.
   */
  @Override
  public void logEvent(@NonNull String trackCmaAnalytics) {
    AppLog.logWarning("CMA_LOG", "trackCmaEvent=" + trackCmaAnalytics);
    String trackCmaAnalyticsBase64 =
            ExtensionsKt.base64Encode(trackCmaAnalytics, CHARSET_NAME);

    AppLog.logWarning("CMA_LOG", "trackCmaAnalyticsBase64=" + trackCmaAnalyticsBase64);

    if (TextUtils.isEmpty(trackCmaAnalyticsBase64)) {
      return;
    }

    AnalyticsPayload analyticsMessage = buildMessage(trackCmaAnalyticsBase64);

    pubSubService.sendCma(analyticsMessage);
  }


  /**
   * Entry point for payloads that are already encoded. A null or empty string is ignored; anything
   * else is wrapped as one item and sent on the regular channel.
   */
  @Override
  public void sendBase64Payload(String analyticsBase64) {

    if (TextUtils.isEmpty(analyticsBase64)) {
      return;
    }

    AnalyticsPayload analyticsMessage = buildMessage(analyticsBase64);

    pubSubService.send(analyticsMessage);

  }


  /**
   * Copies each non-empty string from the collection model into details under its own key, so a
   * missing key means the value was null or empty. The JSONException is left to the caller: in
   * buildEventJson it skips everything after the call, including attaching details.
   */
  public final void putLineDetails(
          final CollectionTrackingModel note,
          final JSONObject details) throws JSONException {

    if (!TextUtils.isEmpty(note.getLineeWithCdfFarcDetails())) {
      details.put(LINES_WITH_CDF_FARC_DETAILS, note.getLineeWithCdfFarcDetails());
    }
    if (!TextUtils.isEmpty(note.getCurrentLineCdfShared())) {
      details.put(CURRENT_LINE_CDF_SHARED, note.getCurrentLineCdfShared());
    }
    if (!TextUtils.isEmpty(note.getCurrentCdfStatus())) {
      details.put(CURRENT_CDF_STATUS, note.getCurrentCdfStatus());
    }
    if (!TextUtils.isEmpty(note.getCurrentMdpStatus())) {
      details.put(CURRENT_MDP_STATUS, note.getCurrentMdpStatus());
    }
    if (!TextUtils.isEmpty(note.getSmartphoneError())) {
      details.put(SMARTPHONE_ERROR, note.getSmartphoneError());
    }
    if (!TextUtils.isEmpty(note.getBillsEventError())) {
      details.put(BILLS_EVENT_ERROR, note.getBillsEventError());
    }
    if (!TextUtils.isEmpty(note.getMdpHistoryError())) {
      details.put(MDP_HISTORY_ERROR, note.getMdpHistoryError());
    }
    if (!TextUtils.isEmpty(note.getLoginCredential())) {
      details.put(LOGIN_CREDENTIAL, note.getLoginCredential());
    }
    if (!TextUtils.isEmpty(note.getOtherMdpStatus())) {
      details.put(OTHER_MDP_STATUS, note.getOtherMdpStatus());
    }
    if (!TextUtils.isEmpty(note.getOtherCdfStatus())) {
      details.put(OTHER_CDF_STATUS, note.getOtherCdfStatus());
    }
    if (!TextUtils.isEmpty(note.getCustomerType())) {
      details.put(CUSTOMER_TYPE, note.getCustomerType());
    }
    if (!TextUtils.isEmpty(note.getDebitsError())) {
      details.put(DEBITS_ERROR, note.getDebitsError());
    }
    if (!TextUtils.isEmpty(note.getBillsError())) {
      details.put(BILLS_ERROR, note.getBillsError());
    }
    if (!TextUtils.isEmpty(note.getMdpError())) {
      details.put(MDP_ERROR, note.getMdpError());
    }
    if (!TextUtils.isEmpty(note.getTied())) {
      details.put(TIED, note.getTied());
    }
    if (!TextUtils.isEmpty(note.getSme())) {
      details.put(SME, note.getSme());
    }
    if (!TextUtils.isEmpty(note.getLineSuspensionReason())) {
      details.put(LINE_SUSPENSION_REASON, note.getLineSuspensionReason());
    }
  }

  /**
   * Fills eventJson with the base fields shared by screen events. Unlike buildEventJson it adds no
   * event value and takes the time from currentTimestamp. A JSONException ends filling early and
   * is logged, so keys after the failing put are missing.
   */
  public final void putCommonFields(@NonNull final String screenName, @NonNull final JSONObject eventJson) {
    try {

      // Get line
      final Line line = dashboardStore.getSelectedLine().getValue();

      // The login state first becomes an enum name, then a label. For example, isLoggedIn true
      // gives LOGGED.name(), which matches LOGGED and yields "logged"; false yields "not logged".
      final String userStatusECompulsory = dashboardStore.isLoggedIn() ? UsageLabels.LoginState.LOGGED.name() : UsageLabels.LoginState.NOT_LOGGED.name();
      final String userStatus = userStatusECompulsory.equalsIgnoreCase(UsageLabels.LoginState.LOGGED.name()) ? "logged" : "not logged";

      //base
      eventJson.put(SCREEN_NAME, screenName);
      eventJson.put(USER_STATUS, userStatus);
      // Stays empty until onResult has stored the advertising ID.
      eventJson.put(AAID, !TextUtils.isEmpty(aaidCode) ? aaidCode : "");
      eventJson.put(IDFA, "");
      // Prefixes the platform release string, for example "Android_13".
      eventJson.put(OS_VERSION, "Android_" + Build.VERSION.RELEASE);
      // The app version is a fixed literal here, not read from the installed package.
      eventJson.put(APP_VERSION, "9.4.0");
      // getFirebaseId can return null after a failed lookup. JSONObject.put with a null value
      // removes the name, so the key is then absent instead of null.
      eventJson.put(FIREBASE_ID, getFirebaseId());

      if (dashboardStore.getSessionId() != null) {
        eventJson.put(SESSION_ID, dashboardStore.getSessionId());
      }

      // Complete current line data
      if (dashboardStore.isLoggedIn() && line != null) {
        eventJson.put(LINE_NUMBER, line.getLineIdValue());
        eventJson.put(CONTRACT_CODE, line.getContractId());
        eventJson.put(CUSTOMER_CODE, line.getCustomerIdValue());
        eventJson.put(LINE_TYPE, UsageLabels.lineType(line));
      }

      // timestamp
      eventJson.put(TIMESTAMP, currentTimestamp());

    } catch (final JSONException e) {
      AppLog.logError(Objects.requireNonNull(e.getMessage()), e);
    }
  }

  /**
   * Builds the full event JSON. It resolves the screen name (falling back to the data's own name),
   * writes the same base fields as putCommonFields plus event value and stored timestamp, then
   * fills a nested details object. Each optional TrackingData field is added only when present:
   * string fields when non-empty, the others when non-null. It returns null only when no name can
   * be found.
   */
  public final String buildEventJson(@NonNull final TrackingData eventData) {
    JSONObject eventJson = new JSONObject();
    JSONObject details = new JSONObject();
    // Delegates to AnalyticsEventNames through resolveEventName, so the result depends on that
    // mapping and on the given context.
    String screenName = resolveEventName(context, eventData.getEventName());

    // The fallback is used only when resolution gives null or an empty string. If the fallback is
    // also empty the method returns null before touching the store, and trackEvent then encodes
    // null and relies on its empty check.
    if (screenName == null || TextUtils.isEmpty(screenName)) {
      if (!TextUtils.isEmpty(eventData.getFallbackScreenName())) {
        screenName = eventData.getFallbackScreenName();
      } else {
        return null;
      }
    }

    // Same two-step login mapping as putCommonFields. The two builders are kept separately, so a
    // change in one must be copied to the other.
    final String userStatECompulsory = dashboardStore.isLoggedIn() ? UsageLabels.LoginState.LOGGED.name() : UsageLabels.LoginState.NOT_LOGGED.name();
    final String userStatus = userStatECompulsory.equalsIgnoreCase(UsageLabels.LoginState.LOGGED.name()) ? "logged" : "not logged";

    final Line line = dashboardStore.getSelectedLine().getValue();

    try {

      eventJson.put(SCREEN_NAME, screenName);
      eventJson.put(USER_STATUS, userStatus);
      eventJson.put(AAID, !TextUtils.isEmpty(aaidCode) ? aaidCode : "");
      eventJson.put(IDFA, "");
      eventJson.put(OS_VERSION, "Android_" + Build.VERSION.RELEASE);
      eventJson.put(APP_VERSION, "9.4.0");
      eventJson.put(FIREBASE_ID, getFirebaseId());

      // The event value goes at the top level. The separate event string (EVENT_KEY) goes into
      // details.
      if (eventData.getEventValue() != null) {
        eventJson.put(EVENT, eventData.getEventValue());
      }

      if (dashboardStore.getSessionId() != null) {
        eventJson.put(SESSION_ID, dashboardStore.getSessionId());
      }

      // The time comes from the data, which prepareAnalyticsEvent sets just before this call. A
      // direct call with no stored time leaves TIMESTAMP out.
      if (eventData.getCurrentTimeStamp() != null) {
        eventJson.put(TIMESTAMP, eventData.getCurrentTimeStamp());
      }

      // Complete current line data
      if (dashboardStore.isLoggedIn() && line != null) {
        eventJson.put(LINE_NUMBER, line.getLineIdValue());
        eventJson.put(CONTRACT_CODE, line.getContractId());
        eventJson.put(CUSTOMER_CODE, line.getCustomerIdValue());
        eventJson.put(LINE_TYPE, UsageLabels.lineType(line));
      }

      //common fields
      if (!TextUtils.isEmpty(eventData.getCdfFarcDetails())) {
        eventJson.put(CDF_FARC_DETAILS, eventData.getCdfFarcDetails());
      }
      if (!TextUtils.isEmpty(eventData.getMsisdnDetails())) {
        eventJson.put(MSISDN_DETAILS, eventData.getMsisdnDetails());
      }

      // details
      if (eventData.getValue() != null) {
        details.put(VALUE, eventData.getValue());
      }
      if (eventData.getLinkValue() != null) {
        details.put(LINK_VALUE, eventData.getLinkValue());
      }
      if (eventData.getName() != null) {
        details.put(NAME, eventData.getName());
      }
      if (eventData.getCampaignCode() != null) {
        details.put(CAMPAIGN_CODE, eventData.getCampaignCode());
      }
      if (eventData.getNewsId() != null) {
        details.put(NEWS_ID, eventData.getNewsId());
      }
      if (eventData.getAmount() != null) {
        details.put(AMOUNT, eventData.getAmount());
      }
      // Request, result and remembered flags are written as their toString text rather than as
      // JSON values.
      if (eventData.getRequestSend() != null) {
        details.put(REQUEST_SEND, eventData.getRequestSend().toString());
      }
      if (eventData.getResult() != null) {
        details.put(RESULT, eventData.getResult().toString());
      }
      if (eventData.getRemembered() != null) {
        details.put(REMEMBERED, eventData.getRemembered().toString());
      }
      if (eventData.getStep() != null) {
        // stepToString turns the wizard step into "1" to "4", or "" for any other step.
        details.put(STEP, stepToString(eventData.getStep()));
      }
      if (!TextUtils.isEmpty(eventData.getAction())) {
        details.put(ACTION, eventData.getAction());
      }

      if (eventData.getType() != null) {
        details.put(TYPE, eventData.getType());
      }
      // Overwrites the TYPE set just above. For example, type "A" and secondary type "B" leave
      // details.type = "B".
      if (eventData.getSecondaryType() != null) {
        details.put(TYPE, eventData.getSecondaryType());
      }
      if (eventData.getUsesUntilPrompt() != null) {
        details.put(USES_UNTIL_PROMPT, eventData.getUsesUntilPrompt());
      }
      if (eventData.getEventsUntilPrompt() != null) {
        details.put(EVENTS_UNTIL_PROMPT, eventData.getEventsUntilPrompt());
      }
      if (eventData.getHoursUntilPrompt() != null) {
        details.put(HOURS_UNTIL_PROMPT, eventData.getHoursUntilPrompt());
      }
      if (eventData.getActionRatingValue() != null) {
        details.put(ACTION_RATING_VALUE, eventData.getActionRatingValue());
      }

      if (eventData.getPermGeoloc() != null) {
        details.put(PERM_GEOLOC, eventData.getPermGeoloc());
      }
      if (eventData.getPermTelef() != null) {
        details.put(PERM_TELEPHONE, eventData.getPermTelef());
      }
      if (eventData.getStatoMonit() != null) {
        details.put(MONIT_STATUS, eventData.getStatoMonit());
      }
      if (eventData.getMsisdnMonit() != null) {
        details.put(MSISDN_MONIT, eventData.getMsisdnMonit());
      }
      if (eventData.getStatoGeoloc() != null) {
        details.put(GEOLOC_STATUS, eventData.getStatoGeoloc());
      }
      if (eventData.getStatoNotifiche() != null) {
        details.put(NOTIFICATIONS_STATUS, eventData.getStatoNotifiche());
      }

      if (eventData.getIdMacro() != null) {
        details.put(MACRO_ID, eventData.getIdMacro());
      }
      if (eventData.getNomeMacro() != null) {
        details.put(MACRO_NAME, eventData.getNomeMacro());
      }
      if (eventData.getIdSottocategoria() != null) {
        details.put(SUBCATEGORY_ID, eventData.getIdSottocategoria());
      }
      if (eventData.getNomeSottocategoria() != null) {
        details.put(SUBCATEGORY_NAME, eventData.getNomeSottocategoria());
      }
      if (eventData.getTitoloOfferta() != null) {
        details.put(OFFER_TITLE, eventData.getTitoloOfferta());
      }
      if (eventData.getActionOffer() != null) {
        details.put(ACTION_OFFER, eventData.getActionOffer());
      }
      if (eventData.getActionParamOffer() != null) {
        details.put(ACTION_PARAM_OFFER, eventData.getActionParamOffer());
      }
      if (eventData.getOrigin() != null) {
        details.put(ORIGIN, eventData.getOrigin());
      }
      if (eventData.getActionParamBiometric() != null) {
        details.put(ACTION_PARAM_BIOMETRIC, eventData.getActionParamBiometric());
      }
      if (eventData.getAttivazione() != null) {
        details.put(ATTIVAZIONE, eventData.getAttivazione());
      }
      if (eventData.getMetodoDiPagamento() != null) {
        details.put(METODO_DI_PAGAMENTO, eventData.getMetodoDiPagamento());
      }
      if (eventData.getCodiceErrore() != null) {
        details.put(CODICE_ERRORE, eventData.getCodiceErrore());
      }
      if (eventData.getTitoloOfferta1() != null) {
        details.put(OFFER_TITLE_1, eventData.getTitoloOfferta1());
      }
      if (eventData.getActionOffer1() != null) {
        details.put(ACTION_OFFER_1, eventData.getActionOffer1());
      }
      if (eventData.getActionParamOffer1() != null) {
        details.put(ACTION_PARAM_OFFER_1, eventData.getActionParamOffer1());
      }
      if (eventData.getTitoloOfferta2() != null) {
        details.put(OFFER_TITLE_2, eventData.getTitoloOfferta2());
      }
      if (eventData.getActionOffer2() != null) {
        details.put(ACTION_OFFER_2, eventData.getActionOffer2());
      }
      if (eventData.getActionParamOffer2() != null) {
        details.put(ACTION_PARAM_OFFER_2, eventData.getActionParamOffer2());
      }
      if (eventData.isCustomerPremium() != null) {
        details.put(IS_CUSTOMER_PREMIUM, eventData.isCustomerPremium());
      }
      if (eventData.isCustomerStandard() != null) {
        details.put(IS_CUSTOMER_STANDARD, eventData.isCustomerStandard());
      }
      // Null names are dropped and the rest are serialised to a string, so details holds text such
      // as ["news","sport"] instead of a nested array. A list holding only nulls still writes
      // "[]".
      if (eventData.getThematicChannelNames() != null && !eventData.getThematicChannelNames().isEmpty()) {
        JSONArray tmp = new JSONArray();
        for (String element : eventData.getThematicChannelNames()) {
          if (element == null) {
            continue;
          }
          tmp.put(element);
        }
        details.put(THEMATIC_CHANNEL_NAMES, tmp.toString());
      }
      if (!TextUtils.isEmpty(eventData.getTriggers())) {
        details.put(TRIGGERS, eventData.getTriggers());
      }
      if (eventData.getLineMobile() != null) {
        details.put(LINE_MOBILE, eventData.getLineMobile());
      }
      if (eventData.getLineFix() != null) {
        details.put(LINE_FIX, eventData.getLineFix());
      }
      if (eventData.getLineStackType() != null) {
        // The LEGACY stack is reported as "ACME"; every other stack value uses its toString.
        details.put(LINE_STACK_TYPE, LineStack.LEGACY.equals(eventData.getLineStackType()) ? "ACME" : eventData.getLineStackType().toString());
      }
      if (!TextUtils.isEmpty(eventData.getAccordsConsentName())) {
        details.put(ACCORDS_CONSENT_NAME, eventData.getAccordsConsentName());
      }

      if (!TextUtils.isEmpty(eventData.getAccordsConsentDescription())) {
        details.put(ACCORDS_CONSENT_DESCRIPTION, eventData.getAccordsConsentDescription());
      }

      if (eventData.getAccordsConsentStatus() != null) {
        details.put(ACCORDS_CONSENT_STATUS, eventData.getAccordsConsentStatus());
      }

      if (!TextUtils.isEmpty(eventData.getResponseHttpCode())) {
        details.put(RESPONSE_HTTP_CODE, eventData.getResponseHttpCode());
      }

      if (!TextUtils.isEmpty(eventData.getResponseStatusCode())) {
        details.put(RESPONSE_STATUS_CODE, eventData.getResponseStatusCode());
      }

      if (!TextUtils.isEmpty(eventData.getResponseMessage())) {
        details.put(RESPONSE_MESSAGE, eventData.getResponseMessage());
      }

      // Delegated to putLineDetails. If that throws, the remaining fields and the details object
      // itself are left out of the result.
      if (eventData.getCollectionTrackingModel() != null) {
        final CollectionTrackingModel note = eventData.getCollectionTrackingModel();
        putLineDetails(note, details);
      }

      if (eventData.getLandLineEncryptedToken() != null) {
        details.put(LANDLINE_TOKEN, eventData.getLandLineEncryptedToken());
      }

      if (eventData.getSecondSimEncryptedToken() != null) {
        details.put(SECOND_SIM_TOKEN, eventData.getSecondSimEncryptedToken());
      }

      if (eventData.getCollateralCode() != null) {
        details.put(COLLATERAL_CODE, eventData.getCollateralCode());
      }

      if (eventData.getToken() != null) {
        details.put(TOKEN, eventData.getToken());
      }

      if (eventData.getReason() != null) {
        details.put(REASON, eventData.getReason());
      }

      if (eventData.getSelectedMsisdn() != null) {
        details.put(SELECTED_MSISDN, eventData.getSelectedMsisdn());
      }

      if (eventData.getOldMsisdn() != null) {
        details.put(OLD_MSISDN, eventData.getOldMsisdn());
      }

      if (eventData.getSection() != null) {
        details.put(SECTION, eventData.getSection());
      }

      // A Boolean status becomes "download" or "update". The status text at the end of the method
      // can replace it under the same key.
      if (eventData.getStatus() != null) {
        details.put(STATUS, eventData.getStatus() ? DOWNLOAD : UPDATE);
      }

      if (eventData.getDocumentTc() != null) {
        // Document flags become "yes" or "no".
        details.put(DOCUMENT_TERMS, eventData.getDocumentTc() ? YES : NO);
      }

      if (eventData.getDocumentInfo() != null) {
        details.put(DOCUMENT_INFO, eventData.getDocumentInfo() ? YES : NO);
      }

      if (eventData.getScroll() != null) {
        details.put(SCROLL, eventData.getScroll());
      }

      if (eventData.getNomeModem() != null) {
        details.put(MODEM_NAME, eventData.getNomeModem());
      }

      if (eventData.getChiamataEffettuata() != null) {
        details.put(CALL_MADE, eventData.getChiamataEffettuata());
      }

      if (eventData.getResultSecondary() != null) {
        details.put(RESULT_SECONDARY, eventData.getResultSecondary());
      }

      if (eventData.getNome() != null) {
        details.put(NAME_IT, eventData.getNome());
      }

      if (eventData.getIcone() != null) {
        details.put(ICON, eventData.getIcone());
      }

      if (eventData.getSezione() != null) {
        details.put(SECTION_IT, eventData.getSezione());
      }

      // Written under the same "action" key as the earlier getAction value, so it replaces it when
      // set.
      if (eventData.getActionType() != null) {
        details.put(ACTION_TEXT, eventData.getActionType());
      }

      if (eventData.getSceltaCliente() != null) {
        details.put(CUSTOMER_CHOICE, eventData.getSceltaCliente());
      }

      if (eventData.getChiamataInKo() != null) {
        details.put(CALL_KO, eventData.getChiamataInKo());
      }

      if (eventData.getReasonKo() != null) {
        details.put(REASON_KO, eventData.getReasonKo());
      }

      if (!TextUtils.isEmpty(eventData.getConsensiProposti())) {
        details.put(CONSENTS_PROPOSED, eventData.getConsensiProposti());
      }

      if (!TextUtils.isEmpty(eventData.getConsensoFornito())) {
        details.put(CONSENT_GIVEN, eventData.getConsensoFornito());
      }

      if (!TextUtils.isEmpty(eventData.getConsensiForniti())) {
        details.put(CONSENTS_GIVEN, eventData.getConsensiForniti());
      }

      if (!TextUtils.isEmpty(eventData.getContext())) {
        details.put(CONTEXT, eventData.getContext());
      }

      if (eventData.getMessaggioErrore() != null) {
        details.put(ERROR_MESSAGE, eventData.getMessaggioErrore());
      }

      if (eventData.getIncident() != null) {
        details.put(INCIDENT, eventData.getIncident());
      }

      if (eventData.getIncidentNumber() != null) {
        details.put(INCIDENT_NUMBER, eventData.getIncidentNumber());
      }

      if (eventData.getIncidentAlert() != null) {
        details.put(INCIDENT_ALERT, eventData.getIncidentAlert());
      }

      if (eventData.getAlertNumber() != null) {
        details.put(ALERT_NUMBER, eventData.getAlertNumber());
      }

      if (eventData.getNoSegnalazioni() != null) {
        details.put(NO_REPORTS, eventData.getNoSegnalazioni());
      }

      // Third write to "result". When set, it wins over the earlier result and secondary result.
      if (eventData.getResultTertiary() != null) {
        details.put(RESULT_TERTIARY, eventData.getResultTertiary());
      }

      if (eventData.getLinkValueLower() != null) {
        details.put(LINK_VALUE_LOWER, eventData.getLinkValueLower());
      }

      if (eventData.getParentCategory() != null) {
        details.put(PARENT_CATEGORY, eventData.getParentCategory());
      }

      if (eventData.getParentScreenName() != null) {
        details.put(PARENT_SCREEN_NAME, eventData.getParentScreenName());
      }

      if (eventData.getEimeDelay() != null) {
        details.put(EIME_DELAY, eventData.getEimeDelay());
      }

      if (eventData.getEimeIntent() != null) {
        details.put(EIME_INTENT, eventData.getEimeIntent());
      }

      if (eventData.getEimeMessage() != null) {
        details.put(EIME_MESSAGE, eventData.getEimeMessage());
      }

      if (eventData.getEimePreviewMessage() != null) {
        details.put(EIME_PREVIEW_MESSAGE, eventData.getEimePreviewMessage());
      }

      if (eventData.getEimeAction() != null) {
        details.put(EIME_ACTION, eventData.getEimeAction());
      }

      if (eventData.getUrl() != null) {
        details.put(URL, eventData.getUrl());
      }

      if (eventData.getCtaSource() != null) {
        details.put(CTA_SOURCE, eventData.getCtaSource());
      }

      if (eventData.getInteraction() != null) {
        details.put(INTERACTION, eventData.getInteraction());
      }

      if (eventData.getForegroundGauge() != null) {
        details.put(FOREGROUND_GAUGE, eventData.getForegroundGauge());
      }

      // From here on, string fields are written only when non-empty, so an empty string is treated
      // the same as an absent one.
      String otpChannel = eventData.getChannel();
      if (!TextUtils.isEmpty(otpChannel)) {
        details.put(CHANNEL, otpChannel);
      }

      String otpCustomAction = eventData.getOtpAction();
      if (!TextUtils.isEmpty(otpCustomAction)) {
        details.put(OTP_ACTION, otpCustomAction);
      }

      String avvisi = eventData.getAvvisi();
      if (!TextUtils.isEmpty(avvisi)) {
        details.put(AVVISI, avvisi);
      }

      // Third writer of the "action" key. A non-empty label replaces any value from getAction or
      // getActionType.
      String action = eventData.getActionLabel();
      if (!TextUtils.isEmpty(action)) {
        details.put(ACTION_KEY, action);
      }

      String novita = eventData.getNovita();
      if (!TextUtils.isEmpty(novita)) {
        details.put(NOVITA, novita);
      }

      // Written only when the flag is true, always with the literal "empty"; otherwise no key is
      // added.
      if (eventData.isMobileLinesEmpty()) {
        details.put(MOBILE_LINES, "empty");
      }

      // App language and device data go into details here, and only when the TrackingData carries
      // them; the base fields do not include them.
      String appLanguage = eventData.getAppLanguage();
      if (!TextUtils.isEmpty(appLanguage)) {
        details.put(APP_LANGUAGE, appLanguage);
      }

      String deviceBrand = eventData.getDeviceBrand();
      if (!TextUtils.isEmpty(deviceBrand)) {
        details.put(DEVICE_BRAND, deviceBrand);
      }

      String deviceModel = eventData.getDeviceModel();
      if (!TextUtils.isEmpty(deviceModel)) {
        details.put(DEVICE_MODEL, deviceModel);
      }

      String deviceLanguage = eventData.getDeviceLanguage();
      if (!TextUtils.isEmpty(deviceLanguage)) {
        details.put(DEVICE_LANGUAGE, deviceLanguage);
      }

      String launchMode = eventData.getLaunchMode();
      if (!TextUtils.isEmpty(launchMode)) {
        details.put(LAUNCH_MODE, launchMode);
      }

      String novt = eventData.getNotifiche();
      if (!TextUtils.isEmpty(novt)) {
        details.put(NOTIFICATIONS, novt);
      }

      String quanedexStatus = eventData.getQuanedexStatus();
      if (!TextUtils.isEmpty(quanedexStatus)) {
        details.put(QUANEDEX_STATUS, quanedexStatus);
      }

      String trafficDetailStatus = eventData.getTrafficDetailStatus();
      if (!TextUtils.isEmpty(trafficDetailStatus)) {
        details.put(TRAFFIC_DETAIL_STATUS, trafficDetailStatus);
      }

      String lineStatus = eventData.getLineStatus();
      if (!TextUtils.isEmpty(lineStatus)) {
        details.put(LINE_STATUS, lineStatus);
      }

      List<String> cardCarousel = eventData.getCardCarousel();
      if (cardCarousel != null && !cardCarousel.isEmpty()) {
        // The list is put as is, unlike thematic channel names, which are first copied into a
        // JSONArray and turned into a string.
        details.put(CARD_CAROUSEL, cardCarousel);
      }

      String cardTapped = eventData.getCardTapped();
      if (!TextUtils.isEmpty(cardTapped)) {
        details.put(CARD_TAPPED, cardTapped);
      }

      String trackingCard = eventData.getTrackingCard();
      if (!TextUtils.isEmpty(trackingCard)) {
        details.put(TRACKING_CARD, trackingCard);
      }

      String telvavioStatus = eventData.getTelvavioStatus();
      if (!TextUtils.isEmpty(telvavioStatus)) {
        details.put(TELVAVIO_STATUS, telvavioStatus);
      }

      String parent = eventData.getParent();
      if (!TextUtils.isEmpty(parent)) {
        details.put(PARENT, parent);
      }

      String reportNumberType = eventData.getReportNumberType();
      if (!TextUtils.isEmpty(reportNumberType)) {
        details.put(REPORT_NUMBER_TYPE, reportNumberType);
      }

      String telvavioNumber = eventData.getTelvavioNumber();
      if (!TextUtils.isEmpty(telvavioNumber)) {
        details.put(TELVAVIO_NUMBER, telvavioNumber);
      }

      String dbVersion = eventData.getDbVersion();
      if (!TextUtils.isEmpty(dbVersion)) {
        details.put(DB_VERSION, dbVersion);
      }

      String eventString = eventData.getEventString();
      if (!TextUtils.isEmpty(eventString)) {
        details.put(EVENT_KEY, eventString);
      }

      // Writes to the same "reason" key as getReason earlier, so a non-empty reason text replaces
      // it.
      String reason = eventData.getReasonText();
      if (!TextUtils.isEmpty(reason)) {
        details.put(REASON_KEY, reason);
      }

      String user_interaction = eventData.getUserInteraction();
      if(!TextUtils.isEmpty(user_interaction)){
        details.put(USER_INTERACTION, user_interaction);
      }

      String stato_filtro_web = eventData.getStatoFiltroWeb();
      if(!TextUtils.isEmpty(stato_filtro_web)){
        details.put(WEB_FILTER_STATUS, stato_filtro_web);
      }

      String livello_filtro_web = eventData.getLivelloFiltroWeb();
      if(!TextUtils.isEmpty(livello_filtro_web)){
        details.put(WEB_FILTER_LEVEL, livello_filtro_web);
      }

      String navigazione_status = eventData.getNavigazioneStatus();
      if(!TextUtils.isEmpty(navigazione_status)){
        details.put(NAVIGATION_STATUS, navigazione_status);
      }

      String privacy_status = eventData.getPrivacyStatus();
      if(!TextUtils.isEmpty(privacy_status)){
        details.put(PRIVACY_STATUS, privacy_status);
      }

      String offerta = eventData.getOfferta();
      if(!TextUtils.isEmpty(offerta)){
        details.put(OFFER, offerta);
      }

      String cluster = eventData.getCluster();
      if(!TextUtils.isEmpty(cluster)){
        details.put(CLUSTER, cluster);
      }

      String rpo = eventData.getRpo();
      if(!TextUtils.isEmpty(rpo)){
        details.put(RPO, rpo);
      }

      String offerta_base_status = eventData.getOffertaBaseStatus();
      if(!TextUtils.isEmpty(offerta_base_status)){
        details.put(OFFER_BASE_STATUS, offerta_base_status);
      }

      String offerta_plus_status = eventData.getOffertaPlusStatus();
      if(!TextUtils.isEmpty(offerta_plus_status)){
        details.put(OFFER_PLUS_STATUS, offerta_plus_status);
      }

      String offerta_sospesa = eventData.getOffertaSospesa();
      if(!TextUtils.isEmpty(offerta_sospesa)){
        details.put(OFFER_SUSPENDED, offerta_sospesa);
      }

      String statistiche_generali = eventData.getStatisticheGenerali();
      if(!TextUtils.isEmpty(statistiche_generali)){
        details.put(GENERAL_STATS, statistiche_generali);
      }

      String filtro_web = eventData.getFiltroWeb();
      if(!TextUtils.isEmpty(filtro_web)){
        details.put(FILTER_IT, filtro_web);
      }

      String privacy = eventData.getPrivacy();
      if(!TextUtils.isEmpty(privacy)){
        details.put(PRIVACY, privacy);
      }

      String navigazione_protetta = eventData.getNavigazioneProtetta();
      if(!TextUtils.isEmpty(navigazione_protetta)){
        details.put(PROTECTED_NAVIGATION, navigazione_protetta);
      }

      String loading_result = eventData.getLoadingResult();
      if(!TextUtils.isEmpty(loading_result)){
        details.put(LOADING_RESULT, loading_result);
      }

      String filter = eventData.getFilter();
      if(!TextUtils.isEmpty(filter)){
        details.put(FILTER, filter);
      }

      String rooted = eventData.getRooted();
      if(!TextUtils.isEmpty(rooted)){
        details.put(ROOTED, rooted);
      }

      String run_in_emulator = eventData.getRunInEmulator();
      if(!TextUtils.isEmpty(run_in_emulator)){
        details.put(RUN_IN_EMULATOR, run_in_emulator);
      }

      String debugged = eventData.getDebugged();
      if(!TextUtils.isEmpty(debugged)){
        details.put(DEBUGGED, debugged);
      }

      String proxied = eventData.getProxied();
      if(!TextUtils.isEmpty(proxied)){
        details.put(PROXIED, proxied);
      }

      String proposition = eventData.getProposition();
      if(!TextUtils.isEmpty(proposition)){
        details.put(PROPOSITION, proposition);
      }

      String consenti = eventData.getConsenti();
      if(!TextUtils.isEmpty(consenti)){
        details.put(CONSENTS, consenti);
      }

      String background_location = eventData.getBackgroundLocation();
      if(!TextUtils.isEmpty(background_location)){
        details.put(BACKGROUND_LOCATION, background_location);
      }

      String alert_push_non_attive = eventData.getAlertPushNonAttive();
      if(!TextUtils.isEmpty(alert_push_non_attive)){
        details.put(ALERT_PUSH_INACTIVE, alert_push_non_attive);
      }

      String cardAbilitazionePush = eventData.getCardAbilitazionePush();
      if(!TextUtils.isEmpty(cardAbilitazionePush)){
        details.put(CARD_PUSH_ABILITATION, cardAbilitazionePush);
      }

      String accessCoarseLocation = eventData.getAccessCoarseLocation();
      if(!TextUtils.isEmpty(accessCoarseLocation)){
        details.put(ACCESS_COARSE_LOCATION, accessCoarseLocation);
      }

      String accessFineLocation = eventData.getAccessFineLocation();
      if(!TextUtils.isEmpty(accessFineLocation)){
        details.put(ACCESS_FINE_LOCATION, accessFineLocation);
      }

      String button_tapped = eventData.getButtonTapped();
      if(!TextUtils.isEmpty(button_tapped)){
        details.put(BUTTON_TAPPED, button_tapped);
      }

      String identifier = eventData.getIdentifier();
      if(!TextUtils.isEmpty(identifier)){
        details.put(IDENTIFIER, identifier);
      }

      String errorCode = eventData.getCode();
      if(!TextUtils.isEmpty(errorCode)){
        details.put(CODE, errorCode);
      }

      String parameter = eventData.getParameter();
      if(!TextUtils.isEmpty(parameter)){
        details.put(PARAMETER, parameter);
      }

      String action1 = eventData.getAction1();
      if(!TextUtils.isEmpty(action1)){
        details.put(ACTION_1, action1);
      }

      String action2 = eventData.getAction2();
      if(!TextUtils.isEmpty(action2)){
        details.put(ACTION_2, action2);
      }

      String parameter1 = eventData.getParameter1();
      if(!TextUtils.isEmpty(parameter1)){
        details.put(PARAMETER_1, parameter1);
      }

      String parameter2 = eventData.getParameter2();
      if(!TextUtils.isEmpty(parameter2)){
        details.put(PARAMETER_2, parameter2);
      }

      String document = eventData.getDocumento();
      if(!TextUtils.isEmpty(document)){
        details.put(DOCUMENT, document);
      }

      String esito = eventData.getEsito();
      if(!TextUtils.isEmpty(esito)){
        details.put(OUTCOME, esito);
      }

      String blocked = eventData.getBlocked();
      if(!TextUtils.isEmpty(blocked)){
        details.put(BLOCKED, blocked);
      }

      String soglia_globale = eventData.getSogliaGlobale();
      if(!TextUtils.isEmpty(soglia_globale)){
        details.put(GLOBAL_THRESHOLD, soglia_globale);
      }

      String sblocco_soglia = eventData.getSbloccoSoglia();
      if(!TextUtils.isEmpty(sblocco_soglia)){
        details.put(THRESHOLD_UNLOCK, sblocco_soglia);
      }

      String modifica_soglia_globale = eventData.getModificaSogliaGlobale();
      if(!TextUtils.isEmpty(modifica_soglia_globale)){
        details.put(GLOBAL_THRESHOLD_CHANGE, modifica_soglia_globale);
      }

      String parental_control = eventData.getParentalControl();
      if(!TextUtils.isEmpty(parental_control)){
        details.put(PARENTAL_CONTROL, parental_control);
      }

      String error = eventData.getError();
      if(!TextUtils.isEmpty(error)){
        details.put(ERROR, error);
      }

      // Writes to the same key as the Boolean status above, so non-empty text replaces "download"
      // or "update".
      String booleanS = eventData.getStatusText();
      if(!TextUtils.isEmpty(booleanS)){
        details.put(STATUS, booleanS);
      }

      String hasContracts = eventData.getHasContracts();
      if(!TextUtils.isEmpty(hasContracts)){
        details.put(HAS_CONTRACTS, hasContracts);
      }

      // details is attached even when empty, so a normal build always has a details object,
      // possibly {}.
      eventJson.put(DETAILS, details);

    } catch (final JSONException e) {
      // After a logged JSONException the partially filled object is still returned, usually
      // without details, rather than null.
      AppLog.logError(Objects.requireNonNull(e.getMessage()), e);
    }
    return eventJson.toString();
  }

  /**
   * Each payload carries exactly one item, so every tracked event is sent as its own message.
   */
  public final AnalyticsPayload buildMessage(@NonNull final String eventValue) {

    List<AnalyticsItem> analyticsItems = new ArrayList<>();
    analyticsItems.add(new AnalyticsItem(eventValue));
    AnalyticsPayload analyticsMessage = new AnalyticsPayload(analyticsItems);

    return analyticsMessage;
  }

  /**
   * Lazy lookup: FirebaseIdProvider is called only while the cache is null or empty. Any Throwable
   * is swallowed, leaving the cache as it was. While the lookup keeps failing, every event repeats
   * it and writes both log lines again.
   */
  public final String getFirebaseId() {
    if (TextUtils.isEmpty(firebaseIdValue)) {
      try {
        firebaseIdValue = FirebaseIdProvider.getInstance(context).getId();
      } catch (Throwable e) {
        // Ignoring
      }
      AppLog.logWarning(PROVIDER_CLASS_NAME, "----- recuperato il FirebaseId = " + firebaseIdValue);
      AppLog.logWarning(AppConstants.huaweiLabel, "----- recuperato il HmsInstanceId = " + firebaseIdValue);
    }
    return firebaseIdValue;
  }

  /**
   * Stores the current time in the caller's TrackingData before building, so buildEventJson can
   * read it back as TIMESTAMP. Reusing the same object for another event overwrites that time.
   */
  public String prepareAnalyticsEvent(@NonNull final TrackingData eventData) {
    String trackFirebaseEvent = null;
    eventData.setCurrentTimeStamp(currentTimestamp());
    trackFirebaseEvent = buildEventJson(eventData);

    return trackFirebaseEvent;
  }


  /**
   * Returns a Europe/Rome time in the form year-month-day hour:minute:second.milliseconds. When
   * sync data is available, it is based on the last server time plus the time elapsed since then.
   */
  public final String currentTimestamp() {
    // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is not
    // thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ITALY);
    sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
    long lastUpdate = dashboardStore.getLastUpdateTime();
    long serverDate = dashboardStore.getLastSyncTime();
    long currentTimeFromReboot = SystemClock.elapsedRealtime();
    String result;

    // Server time plus the time elapsed since it was received, else the device clock
    if (serverDate == 0 || lastUpdate == 0L || currentTimeFromReboot == 0L) {
      result = sdf.format(new Date());
    } else {
      // The formula treats lastUpdate as an elapsedRealtime reading taken at sync. For example,
      // serverDate 1,000,000, lastUpdate 50,000 and elapsed 80,000 give 1,000,000 + 30,000 =
      // 1,030,000 ms.
      Date d = new Date(serverDate + (currentTimeFromReboot - lastUpdate));
      result = sdf.format(d);
    }
    // null is returned only if formatting gives an empty string.
    return TextUtils.isEmpty(result) ? null : result;
  }

    @Override
    public void onConfigChanged(FirebaseErrorCampaign errorsFirebaseData) {
        // Passes this provider and the campaign data to AnalyticsEventNames.trackEvent, which
        // decides what, if anything, is tracked.
        AnalyticsEventNames.trackEvent(this, errorsFirebaseData);
    }

    @NonNull
    @Override
    public String getProviderName() {
        // Constant name used to identify this provider among analytics providers.
        return PROVIDER_NAME;
    }

    @Override
    public String resolveEventName(Context context, TrackingData.EventName eventNameE) {
        // Every event name is resolved through AnalyticsEventNames with this provider. A null or
        // empty result makes buildEventJson use the fallback name.
        return AnalyticsEventNames.getEventName(this, context, eventNameE);
    }

    @Override
    public void prepareFirebaseEvent(@NonNull FirebaseError settingsFirebaseData) {
        // Hands settings error data to AnalyticsEventNames.trackAction with this provider.
        AnalyticsEventNames.trackAction(this, settingsFirebaseData);
    }

    /**
     * The step must be non-null, since switching on a null enum throws NullPointerException;
     * buildEventJson checks for null first. Steps other than STEP_1 to STEP_4 give "".
     */
    public final String stepToString(final UsageLabels.WizardStep step) {
        switch (step) {
            case STEP_1:
                return "1";
            case STEP_2:
                return "2";
            case STEP_3:
                return "3";
            case STEP_4:
                return "4";
        }

        return "";
    }

    public String resolveTypeName(TrackingData.EventName eventName) {
        // Same as resolveEventName but uses the context held by this provider, so callers need not
        // pass one.
        return resolveEventName(context, eventName);
    }
}
