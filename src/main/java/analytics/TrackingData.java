/*
 * Carries one analytics event as an enum constant plus an ordered map from detail name to value. A
 * screen creates a TrackingDataBuilder with the event name, chains builder calls that each write
 * one entry, and calls build, which copies the map into a new event. Providers then read the event
 * through the typed getters or through getDetails. After build the event and the builder no longer
 * share a map, but they do share the stored value objects, such as a CollectionTrackingModel.
 * setCurrentTimeStamp is the one method that changes an event after it is built.
 */
package analytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model7.CollectionTrackingModel;

/**
 * One analytics event of the G3 screens: its {@link EventName} and the details the screen adds
 * through {@link TrackingDataBuilder}. Each builder call stores its value under its own name
 * (setX/withX/x all under "x"); the providers read the details through the getters, which
 * return null for a detail the event does not carry.
 */
public class TrackingData {

    /**
     * The events. The providers map them by position (see analytics3.AnalyticsEventNames and
     * EventOrdinalMap): new constants go at the end.
     */
    public enum EventName {
        /**
         * Ordinals follow declaration order from 0, so DASHBOARD_1LVL_USER_INTERACTION is 0 and
         * DASHBOARD_1LVL_SCHIELD is 1. AnalyticsEventUtils.getCategory turns a constant into its
         * category with name(), so renaming a constant also changes the string the Will
         * configuration must list to enable it.
         */
        DASHBOARD_1LVL_USER_INTERACTION,
        DASHBOARD_1LVL_SCHIELD,
        DASHBOARD_1LVL_GAUGE,
        DASHBOARD_1LVL_CTA,
        DASHBOARD_OVERLAY_CTA,
        DASHBOARD_2LVL_CTA,
        HEADER_CTA,
        FOOTER_CTA,
        /**
         * THK_PAGE_NEW_CDC is ninth in the list, so its ordinal is 8. Any constant added above it
         * would shift it to 9 in every table that maps events by position.
         */
        THK_PAGE_NEW_CDC,
        THK_PAGE_TOP_UP_OK,
        THK_PAGE_TOP_UP_WK,
        THK_PAGE_AUTO_TOP_UP,
        TOP_UP_ADD_PAY_PAL,
        TOP_UP_CANCEL,
        THK_PAGE_BILLS_OK,
        THK_PAGE_BILLS_WK,
        THK_PAGE_TOP_UP_NEW_PAY_PAL,
        BILLS_CANCEL,
        HELP_COVERAGE_MAP,
        HELP,
        CHAT_WILL_DEEP_LINK,
        FUX,
        LOGIN_DIGITAL_ACTIVATION,
        LINE_INFO,
        LINE_INFO_DETAIL,
        LINE_INFO_SUBSCRIPTIONS,
        LINE_INFO_PHONE_INCLUDED,
        LINE_INFO_VAS_DETAIL,
        LINE_INFO_VAS_DEACTIVATION,
        DATA_SHARE_ADD_CHILD,
        DATA_SHARE_ADD_CHILD_OK,
        DATA_SHARE_ADD_CHILD_KO,
        DATA_SHARE_REMOVE_CHILD,
        DATA_SHARE_REMOVE_CHILD_OK,
        DATA_SHARE_REMOVE_CHILD_KO,
        DATA_SHARE_REMOVE_POPUP_OK,
        DATA_SHARE_REMOVE_POPUP_NO,
        DASHBOARD_DETAILS,
        DASHBOARD_DETAILS_FILTER,
        DASHBOARD_ADD_CLICK,
        DASHBOARD_FIRST_LEVEL,
        DASHBOARD_FIRST_LEVEL_KO,
        DASHBOARD_SMART_ALERTING,
        DASHBOARD_SMART_ALERTING_ACTION,
        DASHBOARD_SETTINGS,
        DASHBOARD_OVERLAY_NATIONAL,
        DASHBOARD_OVERLAY_ROAMING,
        DASHBOARD_OVERLAY_OTHER,
        POPUP_CREATE_ACCOUNT,
        POPUP_CREATE_ACCOUNT_CTA_NEW,
        POPUP_CREATE_ACCOUNT_CTA_FLAG_NOT_NOW,
        POPUP_CREATE_ACCOUNT_NOT_NOW,
        INSIGHTS_CREDITS,
        INSIGHTS_INVOICES,
        INSIGHTS_USAGE,
        INSIGHTS_USAGE_DETAIL,
        INSIGHTS_INVOICE_PAYMENT,
        INSIGHTS_DETAIL_USAGE_SERVICE,
        INSIGHTS_E_CONTO_SERVICE,
        INSIGHTS_INVOICE_PDF,
        WIND_STORE,
        WIND_STORE_ACTIVATION_RESULT,
        WIND_STORE_LEAF,
        PROFILE,
        PROFILE_PERSONAL_DATA,
        PROFILE_MODIFY_PAYMENT_DATA,
        PROFILE_DETAIL_USAGE_SERVICE,
        PROFILE_E_CONTO_SERVICE,
        PROFILE_MANAGE_ACCOUNT,
        PROFILE_PAYMENT_DATA,
        PROFILE_PERMISSION_MANAGEMENT,
        NEWS,
        SPLASH_PAGE,
        SPLASH_BUTTON_SECTION,
        SPLASH_BUTTON_HP,
        NEWS_OFFERS_FOR_YOU_DETAIL,
        ON_BOARDING_AGREEMENT,
        ON_BOARDING_AGREEMENT_ACCEPT,
        ON_BOARDING_AGREEMENT_CANCEL,
        ON_BOARDING_TERMS_CONDITIONS,
        ON_BOARDING_INFO_PRIVACY,
        SETTINGS,
        SETTINGS_WIDGET,
        SETTINGS_PRIVACY,
        SETTINGS_LANGUAGE,
        SETTINGS_PAYMENT_DATA,
        LINE_INFO_MOBILE_PAY,
        TOP_UP_ARCHIVE,
        TOP_UP_CDC,
        TOP_UP_CARD_LIST,
        TOP_UP_CTL,
        TOP_UP_ADD_CDC,
        TOP_UP_WITH_CDC_RESULT,
        TOP_UP_PAY_PAL,
        TOP_UP_SCRATCH,
        TOP_UP_RESULT,
        TOP_UP_SIA_ZERO_CREDIT,
        /**
         * HOME has ordinal 97. Inserting one constant anywhere above it moves HOME to 98 and moves
         * every later constant by one as well, which changes how the providers map them.
         */
        HOME,
        STORE,
        AUTO_TOP_UP_CDC,
        AUTO_TOP_UP_PAY_PAL,
        AUTO_TOP_UP_RESULT,
        AUTO_TOP_UP_CTL,
        AUTO_TOP_UP_ADD_CDC,
        AUTO_TOP_UP_CARD_LIST,
        OFFERS,
        OFFERS_KO,
        OFFERS_COMMERCIAL_AND_INBOUND,
        OFFERS_ACTIVATION,
        OFFERS_ACTIVATION_RESULT,
        OFFERS_RESTART,
        OFFERS_RESTART_RESULT,
        OFFERS_OFFERS_FOR_YOU,
        OFFERS_DEACTIVATION,
        OFFERS_DEACTIVATION_RESPONSE,
        OFFERS_CATEGORY_SELECT,
        OFFERS_SUBCATEGORY_SELECT,
        OFFERS_SUBCATEGORY_LANDING,
        OFFERS_TIED,
        OFFER_CTA,
        ORPHAN,
        ORPHAN_CTA,
        OFFER_ACTIVATION_POPUP,
        ORPHAN_ACTIVATION_POPUP,
        OFFER_ACTIVATION_POPUP_CTA_CONFIRM,
        ORPHAN_ACTIVATION_POPUP_CTA_CONFIRM,
        OFFER_ACTIVATION_POPUP_CTA_CANCEL,
        ORPHAN_ACTIVATION_POPUP_CTA_CANCEL,
        OFFER_JUNIOR_POPUP,
        OFFER_JUNIOR_POPUP_CTA_LOGIN,
        OFFER_JUNIOR_POPUP_CTA_REGISTER,
        OFFER_TYP_OK,
        ORPHAN_TYP_OK,
        OFFER_TYP_KO,
        ORPHAN_TYP_KO,
        OFFER_CTA_DETAILS,
        ORPHAN_CTA_DETAILS,
        OFFER_TYP_KO_CTA,
        OFFER_TYP_OK_CTA,
        ORPHAN_TYP_KO_CTA,
        ORPHAN_TYP_OK_CTA,
        MY_TICKET,
        MY_TICKET_PURCHASE_RESULT,
        MY_TICKET_DETAIL,
        SIGN_UP_STANDARD_PRIVACY,
        SIGN_UP_SOCIAL_PRIVACY,
        SIGN_UP_SOCIAL,
        SIGN_UP_SOCIAL_RESULT,
        SIGN_UP_STANDARD,
        SIGN_UP_STANDARD_RESULT,
        SIGN_UP_NO_SMS,
        SIGN_UP_NO_SMS_RESULT,
        RESET_PASSWORD_STEP,
        RESET_PASSWORD_RESULT,
        RESET_PASSWORD_NO_SMS_STEP,
        RESET_PASSWORD_NO_SMS_RESULT,
        BILLS_PAY_NOW,
        BILLS_PAYPAL,
        BILLS_CDC,
        BILLS_CTL,
        BILLS_PAY_RESULT,
        BILLS_CDC_LIST,
        BILLS_NEW_CDC,
        BILLS_PROOF,
        BILLS_DETAILS,
        WIDGET_LOGIN,
        WIDGET_FB_LOGIN,
        WIDGET_CONFIGURATION,
        MENU,
        AUTO_TOP_UP,
        WIND_STORE_BRANCH,
        NEWS_OFFERS_FOR_YOU,
        AUTO_TOP_UP_PAY_PAL_DETAIL,
        LOGIN_ENRICH_OK,
        LOGIN_ENRICH_KO,
        LOGIN_OTP_OK,
        LOGIN_OTP_KO,
        LOGIN_PUK_OK,
        LOGIN_PUK_KO,
        LOGIN_FIX_OK,
        LOGIN_FIX_KO,
        LOGIN_CREDENTIAL_OK,
        LOGIN_CREDENTIAL_KO,
        LOGIN_NOT_CONFIRM,
        LOGIN_NOT_CONFIRM_OK,
        LOGIN_NOT_CONFIRM_KO,
        LOGIN_TOKEN_LINE_OK,
        LOGIN_TOKEN_LINE_KO,
        LOGIN_TOKEN_CREDENTIAL_OK,
        LOGIN_TOKEN_CREDENTIAL_KO,
        /**
         * BACKGROUND has ordinal 190. Its name() is "BACKGROUND", which is both its category and
         * the key a contextual configuration would have to contain.
         */
        BACKGROUND,
        WIDGET_OPEN_APP,
        USER_STATUS,
        REGISTER_LOGGED_OK,
        REGISTER_LOGGED_KO,
        REGISTER_OTP_OK,
        REGISTER_OTP_KO,
        REGISTER_PUK_OK,
        REGISTER_PUK_KO,
        REGISTER_FIX_OK,
        REGISTER_FIX_KO,
        REGISTER_ALREADY_REGISTER,
        REGISTER_EMAIL_ALREADY_REGISTER,
        LOGOUT_LINE_OK,
        LOGOUT_LINE_KO,
        LOGOUT_CREDENTIAL_OK,
        LOGOUT_CREDENTIAL_KO,
        DELETE_ACCOUNT_OK,
        DELETE_ACCOUNT_KO,
        EDIT_PASSWORD_OK,
        EDIT_PASSWORD_KO,
        RESET_PASSWORD_OK,
        RESET_PASSWORD_KO,
        RETRIVE_EMAIL_OK,
        RETRIVE_EMAIL_KO,
        RATING_DIALOG,
        RATING_DIALOG_NEGATIVE,
        RATING_FEEDBACK,
        RATING_MARKET,
        ONE_SHOT,
        ONE_SHOT_PAYPAL,
        MDP,
        MDP_SCRATCH,
        THK_PAGE,
        HISTORY,
        NEW_MDP,
        NEW_MDP_DONE,
        MODIFY_PIN,
        CARD_LIST,
        AUTO,
        AUTO_NEW_MDP,
        AUTO_DONE,
        AUTO_EDIT,
        AUTO_EDIT_DONE,
        TIED_DEVICE_POPUP,
        TIED_FRAUD_POPUP,
        TIED_CDF_POPUP,
        TIED_EMAIL,
        TIED_EMAIL_CONTINUE,
        TIED_NEW_CDF,
        TIED_NEW_CDF_CONTINUE,
        TIED_OLD_CDF,
        TIED_OLD_CDF_CONTINUE,
        TIED_OLD_CDF_MODIFY,
        TIED_EDIT_MDP,
        TIED_EDIT_MDP_CONTINUE,
        TIED_EDIT_MDP_OLD,
        TIED_CDF_INVALID_POPUP,
        TIED_SELECT_ACTIVATION_COST,
        TIED_SELECT_ACTIVATION_COST_CONTINUE,
        TIED_CDF_CDC_NOT_ALLOWED,
        TIED_CDF_CDC_NOT_ALLOWED_CONTINUE,
        TIED_CONTRACT_PROPOSAL,
        TIED_CONTRACT_PROPOSAL_CONFIRM,
        TIED_CVP_KO_POPUP,
        TIED_ORDER_SUMMARY,
        TIED_ORDER_SUMMARY_CONTINUE,
        TIED_THANK_YOU_PAGE,
        TIED_THANK_YOU_PAGE_KO_POPUP,
        OFFER_CARD_VIEW,
        OFFER_FOREGROUND_TO_BACKGROUND,
        ORPHAN_FOREGROUND_TO_BACKGROUND,
        OFFER_SAVED_INSTANCE,
        ORPHAN_SAVED_INSTANCE,
        SHOW_BEST_OFFER,
        SHOW_BEST_OFFER_TAP,
        HARD_MIGRATION_IN_PROGRESS_POPUP,
        BIOMETRICS_ASSOCIATION_POPUP,
        BIOMETRICS_ASSOCIATION_POPUP_EVERY_ACCESS,
        BIOMETRICS_ASSOCIATION_POPUP_LOGOUT,
        BIOMETRICS_ASSOCIATION_POPUP_NOT_NOW,
        BIOMETRICS_ACCESS_POPUP,
        BIOMETRICS_ACCESS_OK,
        BIOMETRICS_SETTINGS_STATUS,
        BIOMETRICS_SETTINGS_EVERY_ACCESS,
        BIOMETRICS_SETTINGS_LOGOUT,
        ACCORDS_INFO_PRIVACY_TAP,
        ACCORDS_CTA_SAVE_TAP,
        /**
         * The COLLECTION_ constants start here at ordinal 278. Each one is a separate event and
         * category; they share a prefix but nothing in this file groups them.
         */
        COLLECTION_DASHBOARD,
        COLLECTION_DEBITS_CREDITS_CTA,
        COLLECTION_PHONE_CTA,
        COLLECTION_TRAFFIC_DETAIL_CTA,
        COLLECTION_DOCUMENTS_DOCS_CTA,
        COLLECTION_AMOUNT,
        COLLECTION_INFO_DEBITS_CTA,
        COLLECTION_WARNING_OTHER_CHANNEL_CTA,
        COLLECTION_DOCUMENTS_WARNING_OTHER_CHANNEL_CTA,
        COLLECTION_OTHER_CHANNEL,
        COLLECTION_EDIT_MDP_CTA,
        COLLECTION_EDIT_MDP_EDIT_CTA,
        COLLECTION_EDIT_MDP_PICKER,
        COLLECTION_EDIT_MDP_PICKER_CTA,
        COLLECTION_EDIT_MDP_CDC,
        COLLECTION_EDIT_MDP_CONTO,
        COLLECTION_EDIT_MDP_SAVE_CTA,
        COLLECTION_EDIT_MDP_SAVE_STATUS,
        COLLECTION_EDIT_MDP_CDC_WEBVIEW,
        COLLECTION_WARNING_PAYED_CTA,
        COLLECTION_DOCUMENTS_WARNING_PAYED_CTA,
        COLLECTION_PAYMENT_PROOF_BOLLETTINO,
        COLLECTION_PAYMENT_PROOF_BONIFICO,
        COLLECTION_PAYMENT_PROOF_ESITO,
        COLLECTION_WARNING_PAY_CTA,
        COLLECTION_DOCUMENTS_WARNING_PAY_CTA,
        COLLECTION_PAY_CDC_WEBVIEW,
        COLLECTION_PAY_ESITO,
        COLLECTION_PAY_CDC,
        COLLECTION_PAY_PAYPAL,
        COLLECTION_DOCUMENTS,
        COLLECTION_DOCUMENTS_PICKER,
        COLLECTION_DOCUMENTS_PICKER_CTA,
        COLLECTION_LOGIN_CTA,
        COLLECTION_DOCUMENTS_LOGIN_CTA,
        COLLECTION_WARNING_OTHER_MDP_CTA,
        COLLECTION_WARNING_OTHER_CDF_CTA,
        COLLECTION_WARNING_OTHER_MDP_DETAILS,
        COLLECTION_WARNING_OTHER_MDP_DETAILS_CTA,
        COLLECTION_WARNING_OTHER_CDF_DETAILS,
        COLLECTION_WARNING_OTHER_CDF_DETAILS_CTA,
        COLLECTION_SAME_CDF_OTHER_LINE,
        COLLECTION_SAME_CDF_OTHER_LINE_DETAILS,
        COLLECTION_SAME_CDF_OTHER_LINE_DETAILS_CTA,
        COLLECTION_SUSPENDED_LINE_MORE_INFO_CTA,
        COLLECTION_DEEPLINK_WILL,
        COLLECTION_DEEPLINK_IVR,
        COLLECTION_QUANEDEX_VIEW,
        COLLECTION_QUANEDEX_MANAGE_QUANEDEX,
        COLLECTION_QUANEDEX_MODIFY_MAIL,
        COLLECTION_QUANEDEX_ACTIVATE,
        COLLECTION_QUANEDEX_DEACTIVATE,
        MULTI_OFFER_CARD_VIEW,
        MULTI_OFFER_SINGLE_CTA,
        MULTI_OFFER_DETAIL,
        MULTI_OFFER_ACTIVATION,
        OPEN_WILL_CHAT,
        FIRST_USER_MESSAGE_OF_THE_DAY_SENT_FROM_WILL_CHAT,
        USER_S_FIRST_MESSAGE_TO_WILL_AFTER_OVERFLOW,
        OVERFLOW_FROM_WILL_TO_THE_OPERATOR_CHAT,
        OPEN_NOTICES_THEMATIC_CHANNEL,
        OPEN_WEBVIEW_OFFERS,
        CLOSE_WEBVIEW_OFFERS,
        CLOSE_WEBVIEW_POPUP_OK_OFFERS,
        CLOSE_WEBVIEW_POPUP_CANCEL_OFFERS,
        FUNNEL_WEBVIEW_LOAD_FINISHED_OFFERS,
        CLOSE_WEBVIEW_ORPHAN,
        CLOSE_WEBVIEW_POPUP_OK_ORPHAN,
        CLOSE_WEBVIEW_POPUP_CANCEL_ORPHAN,
        FUNNEL_WEBVIEW_LOAD_FINISHED_ORPHAN,
        OPEN_ORPHAN_CTA_WEB_VIEW,
        OPEN_VETRINA_CTA_WEB_VIEW,
        TAP_MENU_ITEM,
        CHANGE_LINE,
        TERMS_CONDITIONS_PRIVACY_ACCEPT,
        TERMS_CONDITIONS_PRIVACY_EXIT,
        TERMS_CONDITIONS_PRIVACY_NO_FLAG,
        CYVIVO_MENU_RESTART,
        CYVIVO_MENU_RESET_ADMIN_PSW,
        CYVIVO_MENU_FACTORY_SETTING,
        CYVIVO_MENU_INFO_MODEM,
        CYVIVO_MENU_OPTIMIZE_WIFI,
        CYVIVO_WIFI_MANAGEMENT_SECTION,
        CYVIVO_WIFI_MANAGEMENT_ACTIONS,
        CYVIVO_WIFI_MANAGEMENT_ACTIONS_POPUP,
        CYVIVO_WIFI_MANAGEMENT_ACTIONS_RESULT,
        CYVIVO_DEVICE_EDIT,
        CYVIVO_DASHBOARD_OK,
        CYVIVO_DASHBOARD_KO,
        CYVIVO_DASHBOARD_RELOAD,
        CYVIVO_DASHBOARD_WIFI_OK,
        CYVIVO_DASHBOARD_WIFI_KO,
        CYVIVO_DASHBOARD_DEVICES_OK,
        CYVIVO_DASHBOARD_DEVICES_KO,
        PUSH_AGREEMENTS_DIALOG,
        PUSH_AGREEMENTS_DIALOG_ACCEPT_ALL,
        PUSH_AGREEMENTS_DIALOG_CUSTOMIZE,
        PUSH_AGREEMENTS_CUSTOMIZE_SAVE,
        PUSH_AGREEMENTS_NO_CHANGES_POPUP,
        PUSH_AGREEMENTS_CONFIRM_POPUP,
        PUSH_AGREEMENTS_ERROR_POPUP,
        TRACKING_FIXED_LINE_SPLASH,
        I_SOLVE_CALL,
        I_SOLVE_RETRY_OK,
        I_SOLVE_RETRY_KO,
        I_SOLVE_CTA_OVERSLA,
        I_SOLVE_CTA_NOT_DETECTED,
        /**
         * The WILL_CONTEXTUAL constants take ordinals 385 to 389. Whether an event gets a
         * contextual message depends only on AnalyticsEventUtils.isCategoryEnabled finding its
         * name in the configured list, not on where the constant sits here.
         */
        WILL_CONTEXTUAL,
        WILL_CONTEXTUAL_CTA_CLOSE,
        WILL_CONTEXTUAL_CTA_LINK,
        WILL_CONTEXTUAL_COUNTER_INCREMENT,
        WILL_CONTEXTUAL_CONFIG,
        CYVIVO_WIFI_NO_PSW,
        CYVIVO_WIFI_NO_PSW_CTA_CONFIRM,
        CYVIVO_WIFI_NO_PSW_CTA_CANCEL,
        TWO_FACTOR_AUTH_CHOOSE_OTP_METHOD,
        TWO_FACTOR_AUTH_INSERT_OTP,
        TWO_FACTOR_AUTH_SEND_NEW_OTP_CTA,
        TWO_FACTOR_AUTH_VERIFY_OTP_CTA,
        TWO_FACTOR_AUTH_POPUP_SEND_NEW_OTP_CTA,
        TWO_FACTOR_AUTH_POPUP_ACCOUNT_LOCKED,
        TWO_FACTOR_AUTH_POPUP_INVALID_OTP,
        TWO_FACTOR_AUTH_POPUP_OTP_EXPIRED,
        TWO_FACTOR_AUTH_POPUP_MAX_OTP,
        TWO_FACTOR_AUTH_POPUP_MAX_VERIFY,
        NOTIFICATION_CENTER_OPEN,
        NOTIFICATION_CENTER_NOTICE_CTA,
        NOTIFICATION_CENTER_NEWS_SHOW_MORE_ACTION,
        EDIT_MDP_PCI_CDC,
        EDIT_MDP_PCI_CDC_CONTINUE_CTA,
        EDIT_MDP_PCI_CDC_PENDING_SUCCESS,
        EDIT_MDP_PCI_CDC_PENDING_FAILURE,
        EDIT_MDP_PCI_CDC_IS_PENDING,
        EDIT_MDP_PCI_CDC_ALIAS_INVALID_INPUT,
        EDIT_MDP_PCI_CDC_ALIAS_SUCCESS,
        EDIT_MDP_PCI_CDC_ALIAS_FAILURE,
        EDIT_MDP_PCI_CDC_WEBVIEW,
        EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE,
        EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_OK,
        EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_KO,
        EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_WK,
        EDIT_MDP_PCI_CDC_WEBVIEW_URLCANCEL,
        EDIT_MDP_PCI_CDC_WEBVIEW_ERROR,
        EDIT_MDP_PCI_CDC_RESULT_INVALID_INPUT,
        EDIT_MDP_PCI_CDC_RESULT_SUCCESS,
        EDIT_MDP_PCI_CDC_RESULT_FAILURE,
        EDIT_MDP_PCI_CDC_CANCEL_INVALID_INPUT,
        EDIT_MDP_PCI_CDC_CANCEL_SUCCESS,
        EDIT_MDP_PCI_CDC_OPEN_TERMS_CTA,
        EDIT_MDP_PCI_CDC_OPEN_EMAIL_ADVISE_CTA,
        /**
         * APP_LAUNCH has ordinal 428. Like every constant, it carries no details of its own; the
         * builder attaches them per event instance.
         */
        APP_LAUNCH,
        PUSH_ERROR,
        FOREIGN_WEBVIEW_MOBILE,
        FOREIGN_WEBVIEW_FIX,
        DASHBOARD_CAROUSEL_TAP,
        DASHBOARD_CAROUSEL_TRACKING_CARD_TAP,
        CALL_DETECTOR_STATUS,
        CALL_DETECTOR_VIEW,
        CALL_DETECTOR_CHANGE_STATUS,
        CALL_DETECTOR_REPORT_NUMBER,
        TELVAVIO_FUMETTO_VIEW,
        TELVAVIO_UPDATEDB,
        TELVAVIO_ERROR,
        TELVAVIO_ACTIVATION_CTA,
        LANDING_PAGE_SKIP,
        SECURITY_SECTION,
        SECURITY_OFFER_CTA,
        SECURITY_SECTION_RETRY,
        SECURITY_CHANGE_SETTINGS,
        SECURITY_CARD_CTA,
        SECURITY_REPORT_VIEW,
        SECURITY_REPORT_MODIFY_CTA,
        SECURITY_REPORT_RETRY_CTA,
        INTEGRITY_DETECTOR,
        PUSHNOTIFICATION_PRIMOPOPUP_TAP,
        PUSHNOTIFICATION_CARD_CTA,
        PUSHNOTIFICATION_SECONDOPOPUP_TAP,
        PUSHNOTIFICATION_CARD_MODALE_VIEW,
        PUSHNOTIFICATION_CARD_MODALE_TAP,
        GEOLOCALIZZAZIONE_CONSENSO_TAP,
        GEOLOCALIZZAZIONE_POPUP_TAP,
        TELEFONO_CONSENSO_TAP,
        LANDING_VIEW,
        LANDING_CLICK,
        BANNER_VIEW,
        BANNER_CLICK,
        DOCUPLOAD_VIEW,
        DOCUPLOAD_CTA,
        DOCUPLOAD_TYP,
        CYBERA_HOME,
        CYBERA_MODIFY,
        HOME_CONNECTIONS,
        HOME_CONNECTIONS_CTA,
        HOME_ENERGY,
        HOME_ENERGY_CTA,
        HOME_INSURANCE,
        HOME_INSURANCE_CTA,
        HOME_OFFER_CTA,
        EVENT_MENU_ACCOUNT,
        EVENT_MENU_BANK_ACCOUNT_MANAGEMENT,
        EVENT_MENU_CUSTOMER_LOCATION,
        EVENT_MENU_ENABLE_SIM,
        EVENT_MENU_FOREIGN,
        EVENT_MENU_INSIGHTS,
        EVENT_MENU_LINE_INFO,
        EVENT_MENU_LOGOUT,
        EVENT_MENU_MY_TICKET,
        EVENT_MENU_NEWS,
        EVENT_MENU_OFFERS,
        EVENT_MENU_OUR_NETWORK,
        EVENT_MENU_OUR_SHOP,
        EVENT_MENU_PAYMENT_DATA,
        EVENT_MENU_PAYMENT_METHODS,
        EVENT_MENU_PROFILE_MANAGE_ACCOUNT,
        EVENT_MENU_PROFILE_MANAGE_PERMISSIONS,
        EVENT_MENU_TOP_UP,
        EVENT_MENU_TRACKING,
        EVENT_MENU_USER_DATA,
        EVENT_MENU_WINDAY,
        HELP_ARCHIVED_CHAT_LIST,
        HELP_CHAT_LIST,
        TUTORIAL_PSD2,
        WIDGET_INSTALLATION,
        WIDGET_NEXT_ACTION,
        WIDGET_PREV_ACTION,
        /**
         * WIDGET_REFRESH_ACTION is the last constant, with ordinal 503, for 504 constants in all.
         * An added event goes after it and takes ordinal 504, so no existing ordinal moves.
         */
        WIDGET_REFRESH_ACTION
    }

    /**
     * Fixed at construction. getEventName returns it as is, and no method replaces it, so an event
     * cannot change kind after build.
     */
    private final EventName eventName;

    /**
     * Holds the copy made by build, never the builder's own map, so builder calls made after build
     * cannot reach this event. setCurrentTimeStamp still writes into it directly.
     */
    private final Map<String, Object> details;

    /**
     * Private, so events can only come from TrackingDataBuilder.build. That method already passes
     * a fresh LinkedHashMap, so the map is stored as given without a second copy.
     */
    private TrackingData(EventName eventName, Map<String, Object> details) {
        this.eventName = eventName;
        this.details = details;
    }

    /**
     * Null only when the builder was created with a null name. AnalyticsEventUtils.getCategory
     * turns that case into an empty category.
     */
    public EventName getEventName() {
        return eventName;
    }

    /**
     * All the details of the event, by name.
     */
    public Map<String, Object> getDetails() {
        // Returns a read-only view, not a copy, so a later setCurrentTimeStamp shows through it;
        // put or remove through the view throws UnsupportedOperationException. Iteration follows
        // the order in which builder calls first wrote each name.
        return Collections.unmodifiableMap(details);
    }

    /**
     * Replaces any earlier value under currentTimeStamp in the built event's map, and
     * getCurrentTimeStamp reads it back. Every holder of the same event instance sees the new
     * stamp.
     */
    public void setCurrentTimeStamp(String currentTimeStamp) {
        details.put("currentTimeStamp", currentTimeStamp);
    }

    @SuppressWarnings("unchecked")
    private <T> T detail(String name) {
        // The cast is unchecked and erased, so a wrong type is caught only where the caller's
        // declared return type forces a cast. For example, a getter declared as String that finds
        // the Integer 5 throws ClassCastException instead of returning "5". A name that is absent
        // gives null without error.
        return (T) details.get(name);
    }

    /**
     * Reads the value setCoarseLocationGranted writes and turns it into text, so Boolean.TRUE
     * comes back as "true". Null stays null.
     */
    public String getAccessCoarseLocation() {
        Object value = details.get("coarseLocationGranted");
        return value == null ? null : value.toString();
    }

    /**
     * Same conversion as getAccessCoarseLocation, applied to the value setFineLocationGranted
     * writes.
     */
    public String getAccessFineLocation() {
        Object value = details.get("fineLocationGranted");
        return value == null ? null : value.toString();
    }

    /**
     * Getters that call toString, like this one, accept any stored type. Getters that go through
     * detail need the stored value to match their declared type.
     */
    public String getAccordsConsentDescription() {
        Object value = details.get("accordsConsentDescription");
        return value == null ? null : value.toString();
    }

    /**
     * Reads the value written by the builder's accordsConsentName, converted with toString.
     */
    public String getAccordsConsentName() {
        Object value = details.get("accordsConsentName");
        return value == null ? null : value.toString();
    }

    /**
     * Returned as stored, so the caller gets whatever type the screen put in and must check the
     * type itself.
     */
    public Object getAccordsConsentStatus() {
        return details.get("accordsConsentStatus");
    }

    /**
     * Both action and setAction on the builder write this name, and whichever ran last wins.
     * toString means an enum constant comes back as its name unless the enum overrides toString.
     */
    public String getAction() {
        Object value = details.get("action");
        return value == null ? null : value.toString();
    }

    /**
     * Goes through detail, so the stored value must be a String or null.
     */
    public String getAction1() {
        return detail("action1");
    }

    public String getAction2() {
        return detail("action2");
    }

    public String getActionLabel() {
        return detail("actionLabel");
    }

    public Object getActionOffer() {
        return details.get("actionOffer");
    }

    public Object getActionOffer1() {
        return details.get("actionOffer1");
    }

    public Object getActionOffer2() {
        return details.get("actionOffer2");
    }

    public Object getActionParamBiometric() {
        return details.get("actionParamBiometric");
    }

    public Object getActionParamOffer() {
        return details.get("actionParamOffer");
    }

    public Object getActionParamOffer1() {
        return details.get("actionParamOffer1");
    }

    public Object getActionParamOffer2() {
        return details.get("actionParamOffer2");
    }

    public Object getActionRatingValue() {
        return details.get("actionRatingValue");
    }

    public Object getActionType() {
        return details.get("actionType");
    }

    public Object getAlertNumber() {
        return details.get("alertNumber");
    }

    public String getAlertPushNonAttive() {
        return detail("alertPushNonAttive");
    }

    /**
     * Returns the raw value set by amount, with no formatting, so a Double 9.99 reaches the
     * provider as a Double.
     */
    public Object getAmount() {
        return details.get("amount");
    }

    public String getAppLanguage() {
        return detail("appLanguage");
    }

    public Object getAttivazione() {
        return details.get("attivazione");
    }

    public String getAvvisi() {
        return detail("avvisi");
    }

    public String getBackgroundLocation() {
        return detail("backgroundLocation");
    }

    /**
     * Cast to String; a Boolean stored under blocked would throw here instead of reading back as
     * "true".
     */
    public String getBlocked() {
        return detail("blocked");
    }

    public String getButtonTapped() {
        return detail("buttonTapped");
    }

    public Object getCampaignCode() {
        return details.get("campaignCode");
    }

    public String getCardAbilitazionePush() {
        return detail("cardAbilitazionePush");
    }

    /**
     * The cast checks only that the value is a List. Its elements are checked when read as String,
     * so a List of Integer fails at the element access, not at this getter.
     */
    public List<String> getCardCarousel() {
        return detail("cardCarousel");
    }

    public String getCardTapped() {
        return detail("cardTapped");
    }

    public String getCdfFarcDetails() {
        Object value = details.get("cdfFarcDetails");
        return value == null ? null : value.toString();
    }

    /**
     * setChannel takes Object, but this getter casts to String. Passing a non-String to setChannel
     * therefore makes this getter throw ClassCastException.
     */
    public String getChannel() {
        return detail("channel");
    }

    public Object getChiamataEffettuata() {
        return details.get("chiamataEffettuata");
    }

    public Object getChiamataInKo() {
        return details.get("chiamataInKo");
    }

    public String getCluster() {
        return detail("cluster");
    }

    public String getCode() {
        return detail("code");
    }

    public Object getCodiceErrore() {
        return details.get("codiceErrore");
    }

    public Object getCollateralCode() {
        return details.get("collateralCode");
    }

    /**
     * Reads collectionModel, which collectionModel and setCollectionModel both write. The object
     * is the same instance the builder received, so changes made by addCollectionMDPPickerValue
     * show here.
     */
    public CollectionTrackingModel getCollectionTrackingModel() {
        return detail("collectionModel");
    }

    public String getConsensiForniti() {
        Object value = details.get("consensiForniti");
        return value == null ? null : value.toString();
    }

    /**
     * Reads agreementsProposed, the name the builder's agreementsProposed writes. The value is
     * converted with toString.
     */
    public String getConsensiProposti() {
        Object value = details.get("agreementsProposed");
        return value == null ? null : value.toString();
    }

    /**
     * Reads agreementProvided, the name the builder's agreementProvided writes.
     */
    public String getConsensoFornito() {
        Object value = details.get("agreementProvided");
        return value == null ? null : value.toString();
    }

    public String getConsenti() {
        return detail("consenti");
    }

    public String getContext() {
        Object value = details.get("context");
        return value == null ? null : value.toString();
    }

    public Object getCtaSource() {
        return details.get("ctaSource");
    }

    /**
     * Null until setCurrentTimeStamp runs on this event; no builder method writes
     * currentTimeStamp.
     */
    public String getCurrentTimeStamp() {
        Object value = details.get("currentTimeStamp");
        return value == null ? null : value.toString();
    }

    /**
     * setDbVersion must be given a String or null for this cast to succeed.
     */
    public String getDbVersion() {
        return detail("dbVersion");
    }

    /**
     * setDebugged, setRooted and setProxied all take Object, but their getters cast to String. So
     * only String values, or null, read back without an exception.
     */
    public String getDebugged() {
        return detail("debugged");
    }

    public String getDeviceBrand() {
        return detail("deviceBrand");
    }

    public String getDeviceLanguage() {
        return detail("deviceLanguage");
    }

    public String getDeviceModel() {
        return detail("deviceModel");
    }

    /**
     * Cast to Boolean, so a stored "true" string throws ClassCastException rather than being
     * converted.
     */
    public Boolean getDocumentInfo() {
        return detail("documentInfo");
    }

    public Boolean getDocumentTc() {
        return detail("documentTc");
    }

    public String getDocumento() {
        return detail("documento");
    }

    public Object getEimeAction() {
        return details.get("eimeAction");
    }

    public Object getEimeDelay() {
        return details.get("eimeDelay");
    }

    public Object getEimeIntent() {
        return details.get("eimeIntent");
    }

    public Object getEimeMessage() {
        return details.get("eimeMessage");
    }

    public Object getEimePreviewMessage() {
        return details.get("eimePreviewMessage");
    }

    /**
     * Goes through detail, so a non-String stored under error throws ClassCastException here.
     */
    public String getError() {
        return detail("error");
    }

    public String getEsito() {
        return detail("esito");
    }

    public String getEventString() {
        return detail("eventString");
    }

    public Object getEventValue() {
        return details.get("eventValue");
    }

    public Object getEventsUntilPrompt() {
        return details.get("eventsUntilPrompt");
    }

    /**
     * Converted with toString, so any stored screen identifier reads back as text.
     */
    public String getFallbackScreenName() {
        Object value = details.get("fallbackScreenName");
        return value == null ? null : value.toString();
    }

    /**
     * Written by setFilter and cast to String here.
     */
    public String getFilter() {
        return detail("filter");
    }

    public String getFiltroWeb() {
        return detail("filtroWeb");
    }

    public Object getForegroundGauge() {
        return details.get("foregroundGauge");
    }

    public String getHasContracts() {
        return detail("hasContracts");
    }

    public Object getHoursUntilPrompt() {
        return details.get("hoursUntilPrompt");
    }

    public Object getIcone() {
        return details.get("icone");
    }

    public Object getIdMacro() {
        return details.get("idMacro");
    }

    public Object getIdSottocategoria() {
        return details.get("idSottocategoria");
    }

    /**
     * Written by setIdentifier; the stored value must be a String or null.
     */
    public String getIdentifier() {
        return detail("identifier");
    }

    public Object getIncident() {
        return details.get("incident");
    }

    public Object getIncidentAlert() {
        return details.get("incidentAlert");
    }

    public Object getIncidentNumber() {
        return details.get("incidentNumber");
    }

    public Object getInteraction() {
        return details.get("interaction");
    }

    public Object getLandLineEncryptedToken() {
        return details.get("landLineEncryptedToken");
    }

    public String getLaunchMode() {
        return detail("launchMode");
    }

    public Object getLineFix() {
        return details.get("lineFix");
    }

    public Object getLineMobile() {
        return details.get("lineMobile");
    }

    public Object getLineStackType() {
        return details.get("lineStackType");
    }

    /**
     * Written by lineStatus and cast to String here, so the screen must pass a String.
     */
    public String getLineStatus() {
        return detail("lineStatus");
    }

    public Object getLinkValue() {
        return details.get("linkValue");
    }

    public Object getLinkValueLower() {
        return details.get("linkValueLower");
    }

    public String getLivelloFiltroWeb() {
        return detail("livelloFiltroWeb");
    }

    /**
     * Written by loadingResult; the stored value must be a String or null.
     */
    public String getLoadingResult() {
        return detail("loadingResult");
    }

    public Object getMessaggioErrore() {
        return details.get("messaggioErrore");
    }

    public Object getMetodoDiPagamento() {
        return details.get("metodoDiPagamento");
    }

    public String getModificaSogliaGlobale() {
        return detail("modificaSogliaGlobale");
    }

    public String getMsisdnDetails() {
        Object value = details.get("msisdnDetails");
        return value == null ? null : value.toString();
    }

    public Object getMsisdnMonit() {
        return details.get("msisdnMonit");
    }

    public Object getName() {
        return details.get("name");
    }

    public String getNavigazioneProtetta() {
        return detail("navigazioneProtetta");
    }

    /**
     * Reads navigationStatus, which the builder's navigationStatus writes. The getter name and the
     * stored name differ. The value is converted with toString.
     */
    public String getNavigazioneStatus() {
        Object value = details.get("navigationStatus");
        return value == null ? null : value.toString();
    }

    /**
     * Written by the builder's newsId and returned as stored.
     */
    public Object getNewsId() {
        return details.get("newsId");
    }

    public Object getNoSegnalazioni() {
        return details.get("noSegnalazioni");
    }

    public Object getNome() {
        return details.get("nome");
    }

    public Object getNomeMacro() {
        return details.get("nomeMacro");
    }

    public Object getNomeModem() {
        return details.get("nomeModem");
    }

    public Object getNomeSottocategoria() {
        return details.get("nomeSottocategoria");
    }

    public String getNotifiche() {
        return detail("notifiche");
    }

    public String getNovita() {
        return detail("novita");
    }

    public String getOfferta() {
        return detail("offerta");
    }

    public String getOffertaBaseStatus() {
        return detail("offertaBaseStatus");
    }

    public String getOffertaPlusStatus() {
        return detail("offertaPlusStatus");
    }

    public String getOffertaSospesa() {
        return detail("offertaSospesa");
    }

    public Object getOldMsisdn() {
        return details.get("oldMsisdn");
    }

    /**
     * Written by both origin and withOrigin; the later call wins.
     */
    public Object getOrigin() {
        return details.get("origin");
    }

    public String getOtpAction() {
        return detail("otpAction");
    }

    public String getParameter() {
        return detail("parameter");
    }

    public String getParameter1() {
        return detail("parameter1");
    }

    public String getParameter2() {
        return detail("parameter2");
    }

    /**
     * Written by setParent and cast to String here.
     */
    public String getParent() {
        return detail("parent");
    }

    public Object getParentCategory() {
        return details.get("parentCategory");
    }

    public Object getParentScreenName() {
        return details.get("parentScreenName");
    }

    public String getParentalControl() {
        return detail("parentalControl");
    }

    public Object getPermGeoloc() {
        return details.get("permGeoloc");
    }

    public Object getPermTelef() {
        return details.get("permTelef");
    }

    public String getPrivacy() {
        return detail("privacy");
    }

    /**
     * Reads privacyStatus, which the builder's privacyStatus writes. privacyState writes a
     * separate name that this getter does not read.
     */
    public String getPrivacyStatus() {
        return detail("privacyStatus");
    }

    public String getProposition() {
        return detail("proposition");
    }

    /**
     * Written by setProxied; the value must be a String or null.
     */
    public String getProxied() {
        return detail("proxied");
    }

    public String getQuanedexStatus() {
        return detail("quanedexStatus");
    }

    /**
     * Written by the builder's reason and returned as stored.
     */
    public Object getReason() {
        return details.get("reason");
    }

    /**
     * Written by the builder's reasonKo and returned as stored.
     */
    public Object getReasonKo() {
        return details.get("reasonKo");
    }

    public String getReasonText() {
        return detail("reasonText");
    }

    public Object getRemembered() {
        return details.get("remembered");
    }

    public String getReportNumberType() {
        return detail("reportNumberType");
    }

    public Object getRequestSend() {
        return details.get("requestSend");
    }

    /**
     * toString turns an Integer 404 into "404", so the provider sees text whatever numeric type
     * was stored.
     */
    public String getResponseHttpCode() {
        Object value = details.get("responseHttpCode");
        return value == null ? null : value.toString();
    }

    public String getResponseMessage() {
        Object value = details.get("responseMessage");
        return value == null ? null : value.toString();
    }

    public String getResponseStatusCode() {
        Object value = details.get("responseStatusCode");
        return value == null ? null : value.toString();
    }

    /**
     * Written by result and setResult alike; whichever ran last wins.
     */
    public Object getResult() {
        return details.get("result");
    }

    public Object getResultSecondary() {
        return details.get("resultSecondary");
    }

    public Object getResultTertiary() {
        return details.get("resultTertiary");
    }

    /**
     * Written by setRooted and cast to String here.
     */
    public String getRooted() {
        return detail("rooted");
    }

    public String getRpo() {
        return detail("rpo");
    }

    public String getRunInEmulator() {
        return detail("runInEmulator");
    }

    public String getSbloccoSoglia() {
        return detail("sbloccoSoglia");
    }

    public Object getSceltaCliente() {
        return details.get("sceltaCliente");
    }

    /**
     * Written by setScroll and returned as stored.
     */
    public Object getScroll() {
        return details.get("scroll");
    }

    public Object getSecondSimEncryptedToken() {
        return details.get("secondSimEncryptedToken");
    }

    public Object getSecondaryType() {
        return details.get("secondaryType");
    }

    /**
     * Written by section and setSection alike; the later call wins.
     */
    public Object getSection() {
        return details.get("section");
    }

    public Object getSelectedMsisdn() {
        return details.get("selectedMsisdn");
    }

    public Object getSezione() {
        return details.get("sezione");
    }

    public String getSogliaGlobale() {
        return detail("sogliaGlobale");
    }

    public String getStatisticheGenerali() {
        return detail("statisticheGenerali");
    }

    public String getStatoFiltroWeb() {
        return detail("statoFiltroWeb");
    }

    public Object getStatoGeoloc() {
        return details.get("statoGeoloc");
    }

    public Object getStatoMonit() {
        return details.get("statoMonit");
    }

    public Object getStatoNotifiche() {
        return details.get("statoNotifiche");
    }

    /**
     * Only non-String values of setStatus land here. A Boolean reads back, but any other
     * non-String type, such as an Integer, throws ClassCastException at this cast. setStatus(null)
     * also stores under status and reads back as null.
     */
    public Boolean getStatus() {
        return detail("status");
    }

    /**
     * Holds what setStatus got when given a String. For example, setStatus("ON") makes this return
     * "ON" and makes getStatus return null.
     */
    public String getStatusText() {
        return detail("statusText");
    }

    /**
     * The wizard step (an analytics.UsageLabels.WizardStep).
     */
    public <T> T getStep() {
        // T is inferred at each call, so the cast happens in the caller. Assigning the result to
        // the wrong type throws ClassCastException there; assigning it to Object never fails.
        return detail("step");
    }

    /**
     * Written by setPhoneNumber and cast to String, so the number must be stored as a String.
     */
    public String getTelvavioNumber() {
        return detail("telvavioNumber");
    }

    public String getTelvavioStatus() {
        return detail("telvavioStatus");
    }

    /**
     * Reads channelNames, which the builder's channelNames writes. withChannelName writes the
     * separate name channelName, which this getter does not read.
     */
    public List<String> getThematicChannelNames() {
        return detail("channelNames");
    }

    public Object getTitoloOfferta() {
        return details.get("titoloOfferta");
    }

    public Object getTitoloOfferta1() {
        return details.get("titoloOfferta1");
    }

    public Object getTitoloOfferta2() {
        return details.get("titoloOfferta2");
    }

    /**
     * Written by the builder's token and returned as stored.
     */
    public Object getToken() {
        return details.get("token");
    }

    public String getTrackingCard() {
        return detail("trackingCard");
    }

    public String getTrafficDetailStatus() {
        return detail("trafficDetailStatus");
    }

    /**
     * Uses toString, so a stored List of "a" and "b" reads back as "[a, b]".
     */
    public String getTriggers() {
        Object value = details.get("triggers");
        return value == null ? null : value.toString();
    }

    public Object getType() {
        return details.get("type");
    }

    /**
     * Written by withUrl and returned as stored.
     */
    public Object getUrl() {
        return details.get("url");
    }

    /**
     * Written by userInteraction and cast to String here.
     */
    public String getUserInteraction() {
        return detail("userInteraction");
    }

    public Object getUsesUntilPrompt() {
        return details.get("usesUntilPrompt");
    }

    /**
     * Written by the builder's value and returned as stored.
     */
    public Object getValue() {
        return details.get("value");
    }

    /** Null when the event does not say. */
    public Boolean isCustomerPremium() {
        // Any stored value that is not a Boolean throws ClassCastException. Callers that unbox the
        // result to a boolean must check for null first.
        return (Boolean) details.get("customerPremium");
    }

    /** Null when the event does not say. */
    public Boolean isCustomerStandard() {
        // Same rules as isCustomerPremium: a non-Boolean value throws, and an absent value gives
        // null.
        return (Boolean) details.get("customerStandard");
    }

    public boolean isMobileLinesEmpty() {
        // Boolean.TRUE.equals gives false for null or any other value, and among the builder calls
        // only setEmptyLines writes emptyLines. The result is a primitive and never null.
        return Boolean.TRUE.equals(details.get("emptyLines"));
    }

    /**
     * Gathers the details for one event. build may be called more than once, and each call copies
     * the details gathered so far.
     */
    public static class TrackingDataBuilder {

        /**
         * Set once by the constructor and passed unchanged to every event this builder builds.
         */
        private final EventName eventName;

        /**
         * Keeps the order in which names were first written, and build preserves that order in its
         * copy. Null values are allowed and stored like any other value.
         */
        private final Map<String, Object> details = new LinkedHashMap<>();

        /**
         * Does not check eventName, so a null name produces an event whose category is the empty
         * string.
         */
        public TrackingDataBuilder(EventName eventName) {
            this.eventName = eventName;
        }

        /**
         * Every builder method writes through here. Writing a name again replaces its value but
         * keeps its first position in the order. For example, action("a"), then amount(1), then
         * setAction("b") gives the order action, amount, with action equal to "b".
         */
        private TrackingDataBuilder put(String name, Object value) {
            details.put(name, value);
            return this;
        }

        /**
         * Read back through getAccordsConsentName, which converts the value with toString.
         */
        public TrackingDataBuilder accordsConsentName(Object value) {
            return put("accordsConsentName", value);
        }

        /** The push agreements a dialog proposes (their keys, as one string). */
        public TrackingDataBuilder agreementsProposed(Object value) {
            return put("agreementsProposed", value);
        }

        /** The push agreement the user accepted. */
        public TrackingDataBuilder agreementProvided(Object value) {
            return put("agreementProvided", value);
        }

        /**
         * api, callKo and cards have no typed getter here, so providers reach them through
         * getDetails by name.
         */
        public TrackingDataBuilder api(Object value) {
            return put("api", value);
        }

        public TrackingDataBuilder callKo(Object value) {
            return put("callKo", value);
        }

        public TrackingDataBuilder cards(Object value) {
            return put("cards", value);
        }

        /**
         * The two-argument overload below writes the same name, but only when its flag is true.
         */
        public TrackingDataBuilder cta(Object value) {
            return put("cta", value);
        }

        /** Sets the CTA only when add is true; otherwise any earlier value stays. */
        public TrackingDataBuilder cta(Object value, boolean add) {
            // For example, cta("A").cta("B", false) keeps "A", while cta("B", true) replaces it
            // with "B".
            return add ? put("cta", value) : this;
        }

        public TrackingDataBuilder deviceName(Object value) {
            return put("deviceName", value);
        }

        public TrackingDataBuilder iconId(Object value) {
            return put("iconId", value);
        }

        /**
         * Each iSolve method writes its own name, such as iSolveCode for iSolveCode. None of them
         * has a typed getter.
         */
        public TrackingDataBuilder iSolveCallResult(Object value) {
            return put("iSolveCallResult", value);
        }

        public TrackingDataBuilder iSolveCallType(Object value) {
            return put("iSolveCallType", value);
        }

        public TrackingDataBuilder iSolveCode(Object value) {
            return put("iSolveCode", value);
        }

        public TrackingDataBuilder iSolveDetail(Object value) {
            return put("iSolveDetail", value);
        }

        public TrackingDataBuilder iSolveMessage(Object value) {
            return put("iSolveMessage", value);
        }

        public TrackingDataBuilder iSolveRetryResult(Object value) {
            return put("iSolveRetryResult", value);
        }

        public TrackingDataBuilder iSolveStatus(Object value) {
            return put("iSolveStatus", value);
        }

        public TrackingDataBuilder operationStatus(Object value) {
            return put("operationStatus", value);
        }

        /**
         * Read back through getReasonKo and returned as stored.
         */
        public TrackingDataBuilder reasonKo(Object value) {
            return put("reasonKo", value);
        }

        public TrackingDataBuilder accordsConsentValue(Object value) {
            return put("accordsConsentValue", value);
        }

        /**
         * Writes the same name as setAction; whichever runs last decides what getAction returns.
         */
        public TrackingDataBuilder action(Object value) {
            return put("action", value);
        }

        public TrackingDataBuilder activationAction(Object value) {
            return put("activationAction", value);
        }

        /**
         * Read back through getAmount as the stored object, not as text.
         */
        public TrackingDataBuilder amount(Object value) {
            return put("amount", value);
        }

        public TrackingDataBuilder benefitState(Object value) {
            return put("benefitState", value);
        }

        public TrackingDataBuilder category(Object value) {
            return put("category", value);
        }

        public TrackingDataBuilder categoryInfo(Object value) {
            return put("categoryInfo", value);
        }

        /**
         * Read back through getThematicChannelNames, which casts the value to List<String>, so
         * pass a List.
         */
        public TrackingDataBuilder channelNames(Object value) {
            return put("channelNames", value);
        }

        /**
         * Writes the same name as setCollectionModel. addCollectionMDPPickerValue needs a
         * CollectionTrackingModel stored here first.
         */
        public TrackingDataBuilder collectionModel(Object value) {
            return put("collectionModel", value);
        }

        public TrackingDataBuilder contextDeepLink(Object value) {
            return put("contextDeepLink", value);
        }

        public TrackingDataBuilder description(Object value) {
            return put("description", value);
        }

        public TrackingDataBuilder documentType(Object value) {
            return put("documentType", value);
        }

        public TrackingDataBuilder errorCode(Object value) {
            return put("errorCode", value);
        }

        public TrackingDataBuilder errorDescription(Object value) {
            return put("errorDescription", value);
        }

        /**
         * Writes the same name as setErrorMessage; the later call wins.
         */
        public TrackingDataBuilder errorMessage(Object value) {
            return put("errorMessage", value);
        }

        public TrackingDataBuilder filterLevel(Object value) {
            return put("filterLevel", value);
        }

        /**
         * Writes the same name as setErrorReason; the later call wins.
         */
        public TrackingDataBuilder errorReason(Object value) {
            return put("errorReason", value);
        }

        public TrackingDataBuilder eventLabel(Object value) {
            return put("eventLabel", value);
        }

        /**
         * Takes no value and always stores Boolean.TRUE. To leave the flag out, skip the call.
         */
        public TrackingDataBuilder fromOperatorChat() {
            return put("fromOperatorChat", Boolean.TRUE);
        }

        public TrackingDataBuilder globalThreshold(Object value) {
            return put("globalThreshold", value);
        }

        public TrackingDataBuilder hasNotice(Object value) {
            return put("hasNotice", value);
        }

        public TrackingDataBuilder hasPush(Object value) {
            return put("hasPush", value);
        }

        public TrackingDataBuilder itemCode(Object value) {
            return put("itemCode", value);
        }

        public TrackingDataBuilder label(Object value) {
            return put("label", value);
        }

        public TrackingDataBuilder lineId(Object value) {
            return put("lineId", value);
        }

        public TrackingDataBuilder lineIsFisso(Object value) {
            return put("lineIsFisso", value);
        }

        public TrackingDataBuilder lineIsMobile(Object value) {
            return put("lineIsMobile", value);
        }

        public TrackingDataBuilder lineStack(Object value) {
            return put("lineStack", value);
        }

        /**
         * getLineStatus casts this value to String, so pass a String.
         */
        public TrackingDataBuilder lineStatus(Object value) {
            return put("lineStatus", value);
        }

        public TrackingDataBuilder lineType(Object value) {
            return put("lineType", value);
        }

        /**
         * getLoadingResult casts this value to String, so pass a String.
         */
        public TrackingDataBuilder loadingResult(Object value) {
            return put("loadingResult", value);
        }

        public TrackingDataBuilder locked(Object value) {
            return put("locked", value);
        }

        public TrackingDataBuilder loginState(Object value) {
            return put("loginState", value);
        }

        public TrackingDataBuilder navigationState(Object value) {
            return put("navigationState", value);
        }

        /**
         * Read back through getNavigazioneStatus, which converts the value with toString.
         */
        public TrackingDataBuilder navigationStatus(Object value) {
            return put("navigationStatus", value);
        }

        /**
         * Read back through getNewsId as the stored object.
         */
        public TrackingDataBuilder newsId(Object value) {
            return put("newsId", value);
        }

        public TrackingDataBuilder newsTitle(Object value) {
            return put("newsTitle", value);
        }

        public TrackingDataBuilder offerName(Object value) {
            return put("offerName", value);
        }

        public TrackingDataBuilder offerValue(Object value) {
            return put("offerValue", value);
        }

        /**
         * Writes the same name as withOrigin; the later call wins.
         */
        public TrackingDataBuilder origin(Object value) {
            return put("origin", value);
        }

        public TrackingDataBuilder overallStats(Object value) {
            return put("overallStats", value);
        }

        public TrackingDataBuilder paymentMethod(Object value) {
            return put("paymentMethod", value);
        }

        public TrackingDataBuilder popupMessage(Object value) {
            return put("popupMessage", value);
        }

        /**
         * Writes privacyState, a separate name from the privacyStatus that getPrivacyStatus reads.
         */
        public TrackingDataBuilder privacyState(Object value) {
            return put("privacyState", value);
        }

        /**
         * getPrivacyStatus casts this value to String, so pass a String.
         */
        public TrackingDataBuilder privacyStatus(Object value) {
            return put("privacyStatus", value);
        }

        public TrackingDataBuilder privacyStats(Object value) {
            return put("privacyStats", value);
        }

        /**
         * Read back through getReason as the stored object.
         */
        public TrackingDataBuilder reason(Object value) {
            return put("reason", value);
        }

        public TrackingDataBuilder registered(Object value) {
            return put("registered", value);
        }

        public TrackingDataBuilder reportCardState(Object value) {
            return put("reportCardState", value);
        }

        /**
         * Writes the same name as setResult; the later call wins.
         */
        public TrackingDataBuilder result(Object value) {
            return put("result", value);
        }

        /**
         * Writes the same name as setResultCode; neither has a typed getter.
         */
        public TrackingDataBuilder resultCode(Object value) {
            return put("resultCode", value);
        }

        public TrackingDataBuilder safeBrowsingStats(Object value) {
            return put("safeBrowsingStats", value);
        }

        /**
         * Writes the same name as setSection; the later call wins.
         */
        public TrackingDataBuilder section(Object value) {
            return put("section", value);
        }

        public TrackingDataBuilder sectionVisibility(Object value) {
            return put("sectionVisibility", value);
        }

        /**
         * Writes the same name as action; the later call wins.
         */
        public TrackingDataBuilder setAction(Object value) {
            return put("action", value);
        }

        /**
         * Always stores Boolean.TRUE under alert; there is no way to store FALSE through this
         * method.
         */
        public TrackingDataBuilder setAlert() {
            return put("alert", Boolean.TRUE);
        }

        /**
         * getBackgroundLocation casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setBackgroundLocation(Object value) {
            return put("backgroundLocation", value);
        }

        public TrackingDataBuilder setCampaignId(Object value) {
            return put("campaignId", value);
        }

        public TrackingDataBuilder setCdf(Object value) {
            return put("cdf", value);
        }

        /**
         * getChannel casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setChannel(Object value) {
            return put("channel", value);
        }

        /**
         * Read back through getAccessCoarseLocation, which reads this name as text.
         */
        public TrackingDataBuilder setCoarseLocationGranted(Object value) {
            return put("coarseLocationGranted", value);
        }

        /**
         * Writes the same name as collectionModel; the later call wins.
         */
        public TrackingDataBuilder setCollectionModel(Object value) {
            return put("collectionModel", value);
        }

        /** The collection model set before carries the payment-method picker value. */
        public TrackingDataBuilder addCollectionMDPPickerValue(String pickerValue) {
            ((CollectionTrackingModel) details.get("collectionModel")).setMdpPickerValue(pickerValue);
            // The model is changed in place, not copied. Because build copies only the map, events
            // already built by this builder share this model and see the new picker value too.
            // collectionModel or setCollectionModel must have stored a CollectionTrackingModel
            // first; otherwise the line above throws NullPointerException or ClassCastException.
            return this;
        }

        public TrackingDataBuilder setConfigResult(Object value) {
            return put("configResult", value);
        }

        public TrackingDataBuilder setCounter(Object value) {
            return put("counter", value);
        }

        public TrackingDataBuilder setCro(Object value) {
            return put("cro", value);
        }

        public TrackingDataBuilder setCtaAction(Object value) {
            return put("ctaAction", value);
        }

        public TrackingDataBuilder setCtaParameter(Object value) {
            return put("ctaParameter", value);
        }

        public TrackingDataBuilder setDashboardName(Object value) {
            return put("dashboardName", value);
        }

        /**
         * getDbVersion casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setDbVersion(Object value) {
            return put("dbVersion", value);
        }

        public TrackingDataBuilder setDebugged(Object value) {
            return put("debugged", value);
        }

        /**
         * Writes details, a separate name from the detail that setDetail writes.
         */
        public TrackingDataBuilder setDetails(Object value) {
            return put("details", value);
        }

        public TrackingDataBuilder setDetail(Object value) {
            return put("detail", value);
        }

        public TrackingDataBuilder setEventDetail(Object value) {
            return put("eventDetail", value);
        }

        /**
         * This is the call that makes isMobileLinesEmpty return true.
         */
        public TrackingDataBuilder setEmptyLines() {
            return put("emptyLines", Boolean.TRUE);
        }

        public TrackingDataBuilder setEmulated(Object value) {
            return put("emulated", value);
        }

        /**
         * Writes the same name as errorMessage; the later call wins.
         */
        public TrackingDataBuilder setErrorMessage(Object value) {
            return put("errorMessage", value);
        }

        public TrackingDataBuilder setErrorReason(Object value) {
            return put("errorReason", value);
        }

        /**
         * getFilter casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setFilter(Object value) {
            return put("filter", value);
        }

        public TrackingDataBuilder setFineLocationGranted(Object value) {
            return put("fineLocationGranted", value);
        }

        public TrackingDataBuilder setFirstCtaAction(Object value) {
            return put("firstCtaAction", value);
        }

        public TrackingDataBuilder setFirstCtaParameter(Object value) {
            return put("firstCtaParameter", value);
        }

        public TrackingDataBuilder setFreshInstall(Object value) {
            return put("freshInstall", value);
        }

        public TrackingDataBuilder setGrant(Object value) {
            return put("grant", value);
        }

        public TrackingDataBuilder setHasPrivacy(Object value) {
            return put("hasPrivacy", value);
        }

        public TrackingDataBuilder setHasTermsAndConditions(Object value) {
            return put("hasTermsAndConditions", value);
        }

        /**
         * getIdentifier casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setIdentifier(Object value) {
            return put("identifier", value);
        }

        public TrackingDataBuilder setLink(Object value) {
            return put("link", value);
        }

        public TrackingDataBuilder setLocationStatus(Object value) {
            return put("locationStatus", value);
        }

        public TrackingDataBuilder setMarketingConsent(Object value) {
            return put("marketingConsent", value);
        }

        /**
         * Writes msisdn, a separate name from the msisdnDetails that getMsisdnDetails reads.
         */
        public TrackingDataBuilder setMsisdn(Object value) {
            return put("msisdn", value);
        }

        public TrackingDataBuilder setNetworkMonitoringConsent(Object value) {
            return put("networkMonitoringConsent", value);
        }

        public TrackingDataBuilder setNewLine(Object value) {
            return put("newLine", value);
        }

        public TrackingDataBuilder setNotificationsEnabled(Object value) {
            return put("notificationsEnabled", value);
        }

        public TrackingDataBuilder setOfferCode(Object value) {
            return put("offerCode", value);
        }

        public TrackingDataBuilder setOldLine(Object value) {
            return put("oldLine", value);
        }

        public TrackingDataBuilder setOperatorAvailable(Object value) {
            return put("operatorAvailable", value);
        }

        public TrackingDataBuilder setOtherMsisdns(Object value) {
            return put("otherMsisdns", value);
        }

        public TrackingDataBuilder setOutcome(Object value) {
            return put("outcome", value);
        }

        public TrackingDataBuilder setOverflow(Object value) {
            return put("overflow", value);
        }

        public TrackingDataBuilder setPhoneGranted(Object value) {
            return put("phoneGranted", value);
        }

        /**
         * getParent casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setParent(Object value) {
            return put("parent", value);
        }

        /** The number reported to the spam-call detector, read back as the telvavio number. */
        public TrackingDataBuilder setPhoneNumber(Object value) {
            // getTelvavioNumber casts this value to String, so pass the number as a String.
            return put("telvavioNumber", value);
        }

        public TrackingDataBuilder setPhoneStatus(Object value) {
            return put("phoneStatus", value);
        }

        public TrackingDataBuilder setPopupResult(Object value) {
            return put("popupResult", value);
        }

        public TrackingDataBuilder setPosition(Object value) {
            return put("position", value);
        }

        public TrackingDataBuilder setPriority(Object value) {
            return put("priority", value);
        }

        /**
         * getProxied casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setProxied(Object value) {
            return put("proxied", value);
        }

        public TrackingDataBuilder setRegisteredMsisdn(Object value) {
            return put("registeredMsisdn", value);
        }

        /**
         * Writes the same name as result; the later call wins.
         */
        public TrackingDataBuilder setResult(Object value) {
            return put("result", value);
        }

        public TrackingDataBuilder setResultCode(Object value) {
            return put("resultCode", value);
        }

        /**
         * getRooted casts this value to String, so pass a String.
         */
        public TrackingDataBuilder setRooted(Object value) {
            return put("rooted", value);
        }

        /**
         * Read back through getScroll as the stored object.
         */
        public TrackingDataBuilder setScroll(Object value) {
            return put("scroll", value);
        }

        public TrackingDataBuilder setSecondCtaAction(Object value) {
            return put("secondCtaAction", value);
        }

        public TrackingDataBuilder setSecondCtaParameter(Object value) {
            return put("secondCtaParameter", value);
        }

        /**
         * Writes the same name as section; the later call wins.
         */
        public TrackingDataBuilder setSection(Object value) {
            return put("section", value);
        }

        /**
         * For example, setStatus("OFF") stores statusText = "OFF", and setStatus(Boolean.FALSE)
         * stores status = false. null is not a String, so setStatus(null) stores null under
         * status.
         */
        public TrackingDataBuilder setStatus(Object value) {
            // a status in words (the detector's) is read as the status text, a flag as the status
            return put(value instanceof String ? "statusText" : "status", value);
        }

        public TrackingDataBuilder setTemplate(Object value) {
            return put("template", value);
        }

        public TrackingDataBuilder setVcy(Object value) {
            return put("vcy", value);
        }

        public TrackingDataBuilder setWillId(Object value) {
            return put("willId", value);
        }

        public TrackingDataBuilder setWillTitle(Object value) {
            return put("willTitle", value);
        }

        public TrackingDataBuilder success(Object value) {
            return put("success", value);
        }

        public TrackingDataBuilder tapped(Object value) {
            return put("tapped", value);
        }

        public TrackingDataBuilder threshold(Object value) {
            return put("threshold", value);
        }

        public TrackingDataBuilder timeFilter(Object value) {
            return put("timeFilter", value);
        }

        public TrackingDataBuilder title(Object value) {
            return put("title", value);
        }

        /**
         * Read back through getToken as the stored object.
         */
        public TrackingDataBuilder token(Object value) {
            return put("token", value);
        }

        public TrackingDataBuilder unlock(Object value) {
            return put("unlock", value);
        }

        public TrackingDataBuilder usageType(Object value) {
            return put("usageType", value);
        }

        /**
         * getUserInteraction casts this value to String, so pass a String.
         */
        public TrackingDataBuilder userInteraction(Object value) {
            return put("userInteraction", value);
        }

        public TrackingDataBuilder userServiceStatus(Object value) {
            return put("userServiceStatus", value);
        }

        /**
         * Read back through getValue as the stored object.
         */
        public TrackingDataBuilder value(Object value) {
            return put("value", value);
        }

        public TrackingDataBuilder webContentStats(Object value) {
            return put("webContentStats", value);
        }

        public TrackingDataBuilder webFilterStatus(Object value) {
            return put("webFilterStatus", value);
        }

        public TrackingDataBuilder webviewStatus(Object value) {
            return put("webviewStatus", value);
        }

        /**
         * Writes channelName, singular, which getThematicChannelNames does not read.
         */
        public TrackingDataBuilder withChannelName(Object value) {
            return put("channelName", value);
        }

        public TrackingDataBuilder withFirma(Object value) {
            return put("firma", value);
        }

        /**
         * Writes the same name as origin; the later call wins.
         */
        public TrackingDataBuilder withOrigin(Object value) {
            return put("origin", value);
        }

        /**
         * Read back through getUrl as the stored object.
         */
        public TrackingDataBuilder withUrl(Object value) {
            return put("url", value);
        }

        public TrackingDataBuilder withWillAttivo(Object value) {
            return put("willAttivo", value);
        }

        public TrackingDataBuilder yesNoResponse(Object value) {
            return put("yesNoResponse", value);
        }

        public TrackingData build() {
            // Copies the map, so builder calls made after build, or a second build, leave this
            // event unchanged. The copy is shallow, so mutable values such as a
            // CollectionTrackingModel stay shared. Two builds with no calls in between give two
            // events with equal but separate maps.
            return new TrackingData(eventName, new LinkedHashMap<>(details));
        }
    }
}
