/*
 * Collects the strings, codes and numbers shared across the app: SharedPreferences file and entry
 * names, line-type and offer-parameter codes, request codes, JSON keys, push and widget action
 * strings, and card-brand names. The static final values are compile-time constants, so Java
 * inlines them into the classes that use them. Changing a preference key or file name means data
 * stored under the old value is no longer found. In the shown code, WindAlert reads PREFS_LANGUAGE
 * from the PREFERENCE_SETTINGS file to place the link in its privacy dialog.
 */
package it.wind.valvoNix.utils;

public class WindConstants {
	/**
	 * Names of SharedPreferences files, passed to getSharedPreferences. Each one names a separate
	 * store, so an entry key identifies data only together with its file.
	 */
	public static final String PREFERENCE_PITA = "pita";
	public static final String PREFERENCE_WIDGET = "widgets";
	public static final String PREFERENCE_NOTIFICHE = "notifiche";
	public static final String PREFERENCE_NOTIFICHE_ICONE = "notifiche_icone";
	public static final String PREFERENCE_TABLET = "tablet";
	public static final String PREFERENCE_SETTINGS = "settings";
	public static final String PREFERENCE_USER = "user";
	public static final String PREFERENCE_JSON = "json";
	public static final String PREFERENCE_LOGIN_JSON = "loginJson";
	public static final String PREFERENCE_TAG = "tags";
	public static final String PREFERENCE_CAMPAIN = "campainText";

	/**
	 * Line-type codes in uppercase. String.equals is case-sensitive, so values compared with them
	 * must be uppercase too.
	 */
	public static final String LINEA_PRE = "PRE";
	public static final String LINEA_POST = "POST";
	public static final String LINEA_MOBILE = "MOBILE";
	public static final String LINEA_FISSO = "FISSO";
	public static final String LINEA_WIND = "WIND";
	public static final String LINEA_INFOSTRADA = "INFOSTRADA";

	/**
	 * Entry keys inside the preference files. PREFS_AUTH_ID and PREFS_WIDGET_AUTH_ID share the
	 * string authId, so within the same file they read and write one entry; the social-id pair
	 * below works the same way.
	 */
	public static final String PREFS_AUTH_ID = "authId";
	public static final String PREFS_WIDGET_AUTH_ID = "authId";
	public static final String PREFS_SOCIAL_ID = "socialId";
	public static final String PREFS_WIDGET_SOCIAL_ID = "socialId";
	public static final String PREFS_CARTA_MEM = "cartaMem";
	public static final String PREFS_ALIAS_CARTA_MEM = "aliasCartaMem";
	public static final String PREFS_NUMBER = "prefNumber";
	public static final String PREFS_WIDGET_TIPOLINEA = "tipoLinea";
	public static final String PREFS_WIDGET_MSISDN = "msisdn";
	public static final String PREFS_WIDGET_MERCATO = "mercato";
	public static final String PREFS_WIDGET_ROPZ = "ropz";
	public static final String PREFS_WIDGET_MARKET = "market";
	public static final String PREFS_WIDGET_CONFIGURED = "isConfigured";
	public static final String PREFS_WIDGET_CONTRACT_CODE = "contractCode";
	public static final String PREFS_WIDGET_CUSTOMER_CODE = "customerCode";
	public static final String PREFS_WIDGET_FROM_WIDGET = "fromWidget";
	public static final String PREFS_WIDGET_UID = "uid";
	public static final String PREFS_WIDGET_PWD = "pwd";
	public static final String PREFS_UID = "userID";
	public static final String PREFS_TICKET = "ticket";
	/**
	 * Same key string as PREFS_WIDGET_CUSTOMER_CODE, so both address one entry wherever they share
	 * a preference file.
	 */
	public static final String PREFS_CUSTOMER_CODE = "customerCode";
	public static final String PREFS_PASSWORD = "password";
	/**
	 * Read by WindAlert.showPrivacyBollettino from PREFERENCE_SETTINGS. Its stored value is
	 * compared with "IT", so it must be saved in uppercase to select that branch.
	 */
	public static final String PREFS_LANGUAGE = "language";
	public static final String PREFS_NOVITA = "novita";
	public static final String PREFS_FUX = "fux";
	public static final String PREFS_VIDEO = "video";
	public static final String PREFS_OFFERTE = "offerte";
	public static final String PREFS_MENUOPEN = "isMenuOpen";
	public static final String PREFS_PAYPAL_REMEMBER = "paypalRemember";
	public static final String PREFS_RATING = "rating";
	public static final String PREFS_RATING_RUNS = "ticket";
	public static final String PREFS_BOLLETTINO_PRIVACY = "privacy_bollettini";

	/**
	 * The success marker is the string "0", so it must be compared with equals against a string,
	 * not against an int.
	 */
	public static final String SUCCESS = "0";
	public static final String FUX = "ok";
	/**
	 * Offer codes with mixed casing; for example, "Padre" only matches with the same capital
	 * letter.
	 */
	public static final String ROPZ_FAMILY = "FAM";
	public static final String ROPZ_FAMILY_PADRE = "Padre";
	public static final String ROPZ_NOI_SUMMER = "NOISUM";
	public static final String ROPZ_SUMMER_5GB = "SUM_PASS";
	public static final String ROPZ_LIS_MAGNUM = "LIS388";

	public static final String WIDE_DISPO_FATTURE = "wide_dispo_fatture";
	public static final String WIDE_DISPO_RICARICA = "wide_dispo_ricarica";
	public static final String SITECODE = "E";
	/**
	 * Type tags for offer parameters. Each is a distinct uppercase string, so equals checks or a
	 * switch over them can tell every type apart.
	 */
	public static final String OFFERTE_TYPE_PARAMETER_MSIDN = "MSISDN";
	public static final String OFFERTE_TYPE_PARAMETER_NUMBER = "NUMBER";
	public static final String OFFERTE_TYPE_PARAMETER_STRING = "STRING";
	public static final String OFFERTE_TYPE_PARAMETER_LOV = "LOV";

	/**
	 * Request codes. Every value here is distinct (2, 22, 23 and 5515 to 5518), which keeps
	 * results apart when they come back to the same Activity, and a new code must avoid all of
	 * them.
	 */
	public static final int REQUEST_PAYPAL_FATTURA = 22;
	public static final int REQUEST_PAYPAL = 2;
	public static final int REQUEST_PAYPAL_AUTORICARICA = 23;
	public static final int READING_C_C_CODE = 5515;
	public static final int READING_C_C_CODE_NEW_CARD = 5516;
	public static final int READING_FATTURA_CODE = 5517;
	public static final int READING_C_C_CODE_AUTORICARICA = 5518;

	/**
	 * Italian label text kept as a constant rather than a string resource, so it does not change
	 * with the device or app language.
	 */
	public static final String LABEL_COSTO_SERVIZIO_VAS = "Costo del servizio";
	public static final String LABEL_URL_SERVIZIO_VAS = "URL";

	public final static int RATING_FREQUENCY = 5;
	/**
	 * Store-page web address built from this app's package id.
	 */
	public static final String RATING_URL = "https://play.google.com/store/apps/details?id=it.wind.valvoNix";
	/**
	 * Category codes, all uppercase.
	 */
	public static final String CATEGORY_PROMO = "PROMO";
	public static final String CATEGORY_MASTER = "MASTER";
	public static final String CATEGORY_EXTRA = "EXTRA";
	public static final String CATEGORY_ALTRO = "ALTRO";
	public static final String CATEGORY_NESSUNA = "NESSUNA";

	/**
	 * Push action type codes, three uppercase letters each.
	 */
	public static final String PUSH_ACTION_CST = "CST";
	public static final String PUSH_ACTION_WEB = "WEB";
	public static final String PUSH_ACTION_PHN = "PHN";
	public static final String PUSH_TRM = "TRM";

	/**
	 * All custom push actions start with '#', which sets them apart from the plain type codes
	 * above.
	 */
	public static final String PUSH_CUSTOM_ACTION_TROVANEGOZIO = "#TROVANEGOZIO";
	public static final String PUSH_CUSTOM_ACTION_RICARICA = "#RICARICA";
	public static final String PUSH_CUSTOM_ACTION_VIDEO = "#VIDEO";
	public static final String PUSH_CUSTOM_ACTION_OFFERTA = "#OFFERTA";
	public static final String PUSH_CUSTOM_ACTION_NOVITA = "#NOVITA";
	public static final String PUSH_CUSTOM_ACTION_MYTICKET = "#MYTICKET";

	public static final String PUSH_CUSTOM_ACTION_CLEAR = "#CLEARKEY";
	public static final String PUSH_CUSTOM_ACTION_WINDSTORE = "#WINDSTORE";
	public static final String PUSH_CUSTOM_ACTION_ESTERO = "#ESTERO";

	public static final String REGISTER_OPERATION = "REGISTER";
	public static final String REGISTER_CF_OPERATION = "REGISTER_NOCLI";
	public static final String RETRIEVE_CREDENTIAL_OPERATION = "RETRIEVE_CREDENTIAL";
	public static final String RETRIEVE_CREDENTIAL_CF_OPERATION = "RETRIEVE_CREDENTIAL_NOCLI";
	/**
	 * Fixed web address of a PDF document.
	 */
	public static final String PRIVACY_POLICY_DOC = "http://www.operator.example/fileadmin/Materiale/Mobile/Pdf_e_documenti/Cond_Gener_Ott_2012.pdf";

	/**
	 * Card-brand names in lowercase, spaces included. An exact equals match needs input in the
	 * same form; for example, "american express" matches but "American Express" does not.
	 */
	public static final String AMEX = "american express";
	public static final String MASTERCARD = "mastercard";
	public static final String MAESTRO = "maestro";
	public static final String PITA = "pita";
	public static final String PITA_DESCRIPTION_OFFERTA = "PITA_DESCRIPTION_OFFERTA";
	public static final String PITA_DISCLAIMER = "PITA_DISCLAIMER";
	public static final String PITA_SELLING_PREPOSITION = "PITA_SELLING_PREPOSITION";

	public static final String DINERS = "diners";
	public static final String OTHER_CARD = "other";

	public static final String VISA = "visa";
	public static final String POSTEPAY = "postepay";
	/**
	 * Generic JSON field names.
	 */
	public static final String RESPONSE = "response";

	public static final String STATUS = "status";
	public static final String WIND_TALK_URL = "https://play.google.com/store/apps/details?id=it.wind.chat";

	/**
	 * Tag string attached to log output.
	 */
	public static final String LOG_TAG = "155_40";

	/**
	 * Key strings for JSON payloads. Every value in this group and the next is distinct, so no two
	 * payloads share a key.
	 */
	public static final String JSON_LINESERVICES = "lineServices";
	public static final String JSON_LINESUMMARY = "lineSummary";
	public static final String JSON_CREDITCARD_LIST = "creditCardList";
	public static final String JSON_DEBITSCREDITS = "debitsCredits";
	public static final String JSON_BILLING_INFO = "billingInfo";
	public static final String JSON_RECHARGE_HISTORY = "rechargeHistory";
	public static final String JSON_LINE_AUTORECHARGE_CONFIG = "lineAutoRechargeConfig";
	public static final String JSON_FATTURE_POST = "billingsFatturePost";
	public static final String JSON_FATTURE_FISSO = "billingsFattureFisso";
	public static final String JSON_CATALOG_CATEGORY = "catalogCategory";
	public static final String JSON_TRAFFICSUMMARY_POST = "trafficSummaryPost";
	public static final String JSON_TRAFFICSUMMARY_FISSO = "trafficSummaryFisso";
	public static final String JSON_TRAFFICSUMMARY_PRE = "trafficSummaryPre";
	public static final String JSON_TRAFFIC_CONSUMI_DETAILS = "trafficDetailsConsumi";
	public static final String JSON_RECHARGE_CONFIG = "rechargeConfig";
	public static final String JSON_WIDGET_BUNDLE = "widgetBundle";

	/**
	 * Most keys in this group repeat a get... operation name as it is.
	 */
	public static final String JSON_CUSTOMER_PAYMENT_CHANGE = "customerDetailsPaymentChange";
	public static final String JSON_CUSTOMER_DETAILS = "customerDetails";
	public static final String JSON_GEOZONE_RATES = "getGeoZoneRates";
	public static final String JSON_LOGINUIDPWD = "loginUidPwd";
	public static final String JSON_CONTINENTS = "getContinents";
	public static final String JSON_COUNTRIES = "getCountries";
	public static final String JSON_AVAILABLE_OPTIONS = "getAvailableOptions";
	public static final String JSON_OPTIONS = "getOptions";
	public static final String JSON_GEOZONES = "getGeoZones";
	public static final String JSON_TELECOM_OPERATORS = "getTelecomOperators";
	public static final String JSON_ROPZ = "getRopzAllInclusive";
	public static final String JSON_TEXTS = "listText";

	/**
	 * Widget action strings, all prefixed w_ and all distinct, so any receiver comparing them can
	 * tell each action apart.
	 */
	public static final String WIDGET_APP = "w_app";
	public static final String WIDGET_ACTION = "w_action";
	public static final String WIDGET_DISPO = "w_dispo";
	public static final String WIDGET_NEXT = "w_next";
	public static final String WIDGET_PREV = "w_prev";
	public static final String WIDGET_NOVITA = "w_news";
	public static final String WIDGET_MYTICKET = "w_mytk";

	public static final String TRM_CONTENT = "trmContent";
	public static final String BADGE_UPDATE = "badgeUpdate";

	/**
	 * Unlike every other member, this one is neither static nor final and has package access. Each
	 * WindConstants instance therefore carries its own copy, and it is not a compile-time
	 * constant.
	 */
	Integer CONNECTION_TIME_OUT = 30000;

}
