/*
 * Collects string keys and codes shared across the app: line types, SharedPreferences file and
 * entry names, push action codes, JSON request and response keys, card type labels, widget and
 * wear preference keys, and integer request codes. ConnectionUtils.isSuccessful reads RESPONSE and
 * STATUS from a reply and compares the result with SUCCESS, and Tools.getLocalizedParameterArray
 * reads PREFS_LANGUAGE from the PREFERENCE_SETTINGS file. Values are fixed strings compared by
 * equality, so changing one breaks the match with whatever the server or the stored preferences
 * already hold.
 */
package valvonix.wind.it.windcommon.util;

public class WindConstants {
	/**
	 * Line type codes, all held as upper-case strings.
	 */
	public static final String LINEA_POST = "POST";
	public static final String LINEA_INFOSTRADA = "INFOSTRADA";
	public static final String LINEA_FISSO = "FISSO";
	public static final String LINEA_PRE = "PRE";
	public static final String LINEA_WIND = "WIND";
	public static final String LINEA_MOBILE = "MOBILE";
	
	/**
	 * APP CONSTANTS
	 * */
	public static final String PREFERENCE_USER = "user";
	/**
	 * Names the preference file that Tools.getLocalizedParameterArray opens to read the saved
	 * language.
	 */
	public static final String PREFERENCE_SETTINGS = "settings";
	public static final String PREFERENCE_JSON = "json";
	public static final String PREFERENCE_LOGIN_JSON = "loginJson";
	public static final String PREFERENCE_NOTIFICHE = "notifiche";
	public static final String PREFERENCE_NOTIFICHE_ICONE = "notifiche_icone";
	public static final String PREFERENCE_WIDGET = "widgets";
	public static final String PREFERENCE_TAG = "tags";
	public static final String PREFERENCE_TEXTS = "texts";
	public static final String PREFERENCE_CAMPAIN = "campainText";
	public static final String PREFERENCE_TABLET = "tablet";

	/**
	 * Keys for single entries inside the preference files named above.
	 */
	public static final String PREFS_UID = "userID";
	public static final String PREFS_SOCIAL_ID = "socialId";
	public static final String PREFS_PASSWORD = "password";
	public static final String PREFS_AUTH_ID = "authId"; //prefs cachna i dati di riconoscimento della sessione utente
	public static final String PREFS_LANGUAGE = "language";
	public static final String PREFS_TICKET = "ticket";
	public static final String PREFS_FUX = "fux";
	public static final String PREFS_NOVITA = "novita";
	public static final String PREFS_VIDEO = "video";
	public static final String PREFS_RATING = "rating";
	public static final String PREFS_RATING_RUNS = "ticket";
	public static final String PREFS_PAYPAL_REMEMBER = "paypalRemember";
	public static final String PREFS_ALIAS_CARTA_MEM = "aliasCartaMem";
	public static final String PREFS_CARTA_MEM = "cartaMem";
	public static final String PREFS_NUMBER = "prefNumber";
	public static final String PREFS_MENUOPEN = "isMenuOpen";
	public static final String PREFS_CUSTOMER_CODE = "customerCode";
	public static final String PREFS_OFFERTE = "offerte";

	/**
	 * PayPal request codes; the three values are distinct so they can be told apart when compared.
	 */
	public static final int REQUEST_PAYPAL = 2;
	public static final int REQUEST_PAYPAL_FATTURA = 22;
	public static final int REQUEST_PAYPAL_AUTORICARICA = 23;
	
	
	/**
	 * Three-letter push action codes, held as upper-case strings.
	 */
	public static final String PUSH_ACTION_WEB = "WEB";
	public static final String PUSH_TRM = "TRM"; 
	public static final String PUSH_ACTION_CST = "CST"; 
	public static final String PUSH_ACTION_PHN = "PHN"; 
	
	/**
	 * Custom push actions, each starting with # and held in upper case.
	 */
	public static final String PUSH_CUSTOM_ACTION_WINDSTORE = "#WINDSTORE";
	public static final String PUSH_CUSTOM_ACTION_RICARICA  = "#RICARICA";
	public static final String PUSH_CUSTOM_ACTION_ESTERO    = "#ESTERO";
	public static final String PUSH_CUSTOM_ACTION_TROVANEGOZIO = "#TROVANEGOZIO";
	public static final String PUSH_CUSTOM_ACTION_NOVITA    = "#NOVITA";
	public static final String PUSH_CUSTOM_ACTION_OFFERTA   = "#OFFERTA";
	public static final String PUSH_CUSTOM_ACTION_MYTICKET  = "#MYTICKET";
	public static final String PUSH_CUSTOM_ACTION_VIDEO     = "#VIDEO";
	
	/**
	 * OFFERTE CONSTANTS
	 * */
	public static final String OFFERTE_TYPE_PARAMETER_MSIDN = "MSISDN";
	/**
	 * Parameter type names for offers, each an upper-case string.
	 */
	public static final String OFFERTE_TYPE_PARAMETER_LOV = "LOV";
	public static final String OFFERTE_TYPE_PARAMETER_STRING = "STRING";
	public static final String OFFERTE_TYPE_PARAMETER_NUMBER = "NUMBER";
	/**
	 * Keys naming JSON calls or sections for options and catalog data.
	 */
	public static final String JSON_AVAILABLE_OPTIONS = "getAvailableOptions";
	public static final String JSON_CATALOG_CATEGORY = "catalogCategory";
	public static final String JSON_ROPZ = "getRopzAllInclusive";
	/**
	 * Codes for specific option families, compared as exact strings.
	 */
	public static final String ROPZ_FAMILY_PADRE = "Padre";
	public static final String ROPZ_NOI_SUMMER = "NOISUM";
	public static final String ROPZ_FAMILY = "FAM";
	public static final String ROPZ_SUMMER_5GB = "SUM_PASS";
	
	/** RICARICA 	*/
	public static final String JSON_CREDITCARD_LIST = "creditCardList";
	
	/**
	 * JSON keys for the continent, country and geo-zone lookups.
	 */
	public static final String JSON_CONTINENTS = "getContinents";
	public static final String JSON_COUNTRIES = "getCountries";
	
	public static final String JSON_GEOZONES = "getGeoZones";
	public static final String JSON_GEOZONE_RATES = "getGeoZoneRates";
	
	/**
	 * JSON keys for recharge configuration, automatic recharge and recharge history.
	 */
	public static final String JSON_RECHARGE_CONFIG = "rechargeConfig";
	public static final String JSON_LINE_AUTORECHARGE_CONFIG = "lineAutoRechargeConfig";
	
	public static final String JSON_RECHARGE_HISTORY = "rechargeHistory";

	
	
	/**
	 * Offer category labels in upper case.
	 */
	public static final String CATEGORY_PROMO = "PROMO";
	public static final String CATEGORY_NESSUNA = "NESSUNA";
	public static final String CATEGORY_EXTRA = "EXTRA";
	public static final String CATEGORY_MASTER = "MASTER";
	public static final String CATEGORY_ALTRO = "ALTRO";
	
	/**
	 * Widget navigation identifiers for next and previous.
	 */
	public static final String WIDGET_NEXT = "w_next";
	public static final String WIDGET_PREV = "w_prev";
	
	public static final String ROPZ_LIS_MAGNUM = "LIS388";
	
	public static final String ALTRO_NUMERO = "Altro numero";
	
	/**
	 * Card type labels in lower case, including a two-word value for American Express; OTHER_CARD
	 * covers cards outside the named types.
	 */
	public static final String VISA = "visa";
	public static final String MASTERCARD = "mastercard";
	public static final String MAESTRO = "maestro";
	public static final String DINERS = "diners";
	public static final String AMEX = "american express";
	public static final String OTHER_CARD = "other";
	public static final String PITA = "pita";
	
	public static final String POSTEPAY = "postepay";
	
	
	public static final String PRIVACY_POLICY_DOC = "http://www.provider.example/fileadmin/Materiale/Mobile/Pdf_e_documenti/Cond_Gener_Ott_2012.pdf";
	
	/*Json Response*/
	public static final String RESPONSE = "response";
	public static final String STATUS = "status";
	public static final String SUCCESS = "0";
	public static final String FUX = "ok";
	
	/*Json Param*/
	public static final String JSON_TELECOM_OPERATORS = "getTelecomOperators";
	
	/**
	 * JSON keys for billing, login, line and traffic summaries, with separate keys per line type.
	 */
	public static final String JSON_BILLING_INFO = "billingInfo";
	
	public static final String JSON_LOGINUIDPWD = "loginUidPwd";
	public static final String JSON_LINESUMMARY = "lineSummary";
	public static final String JSON_TRAFFICSUMMARY_PRE = "trafficSummaryPre";
	public static final String JSON_TRAFFICSUMMARY_POST = "trafficSummaryPost";
	public static final String JSON_TRAFFICSUMMARY_FISSO = "trafficSummaryFisso";
	
	public static final String JSON_TRAFFIC_CONSUMI_DETAILS = "trafficDetailsConsumi";
	public static final String JSON_LINESERVICES = "lineServices";
	
	public static final String JSON_WIDGET_BUNDLE = "widgetBundle";
	
	/**
	 * JSON keys for customer details, payment changes, debits and credits, and invoices.
	 */
	public static final String JSON_CUSTOMER_DETAILS = "customerDetails";
	public static final String JSON_CUSTOMER_PAYMENT_CHANGE = "customerDetailsPaymentChange";
	public static final String JSON_DEBITSCREDITS = "debitsCredits";
	public static final String JSON_FATTURE_POST = "billingsFatturePost";
	public static final String JSON_FATTURE_FISSO = "billingsFattureFisso";
	
	public static final String JSON_OPTIONS = "getOptions";
	
	
	
	/**
	 * Request codes 5515 to 5518 are consecutive and distinct from the PayPal codes 2, 22 and 23.
	 */
	public static final int READING_C_C_CODE = 5515;
	public static final int READING_C_C_CODE_NEW_CARD = 5516;
	public static final int READING_FATTURA_CODE = 5517;
	public static final int READING_C_C_CODE_AUTORICARICA = 5518;
	
	/**
	 * WIDGET
	 */
	public static final String PREFS_WIDGET_CONFIGURED = "isConfigured";                //widget configured or not
	public static final String PREFS_WIDGET_AUTH_ID = "authId"; 						//chachna i dati di riconoscimento della sessione della linea associata al widget
	/**
	 * Some widget keys reuse names from the app keys above (authId, socialId, customerCode), so
	 * they stay separate only when stored in a different preference file.
	 */
	public static final String PREFS_WIDGET_UID = "uid";
	public static final String PREFS_WIDGET_PWD = "pwd";
	public static final String PREFS_WIDGET_SOCIAL_ID = "socialId";
	public static final String PREFS_WIDGET_MSISDN = "msisdn";
	public static final String PREFS_WIDGET_TIPOLINEA = "tipoLinea";
	public static final String PREFS_WIDGET_CONTRACT_CODE = "contractCode";
	public static final String PREFS_WIDGET_CUSTOMER_CODE = "customerCode";
	public static final String PREFS_WIDGET_ROPZ = "ropz";
	public static final String PREFS_WIDGET_MERCATO = "mercato";
	public static final String PREFS_WIDGET_FROM_WIDGET = "fromWidget";
	
	/**
	 * WEAR
	 */
	public static final String WEAR_CUSTOMER_CODE = "wearCustomerCode";
	public static final String WEAR_CONTRACT_CODE = "wearContractCode";
	
	/**
	 * NOTIFICATION
	 */
	public static final String BADGE_UPDATE = "badgeUpdate";
	public static final String TRM_CONTENT = "trmContent";
	
	/**
	 * RATING
	 */
	public static final int RATING_FREQUENCY = 5; //ogni quanti avvii chiedere all'utente di fare il rating
	/**
	 * Store page opened when asking the user to rate the app.
	 */
	public static final String RATING_URL = "https://play.google.com/store/apps/details?id=com.example.mobileapp";
	
	/**
	 * WINDTALK CONSTANTS
	 */
	public static final String WIND_TALK_URL = "https://play.google.com/store/apps/details?id=com.example.chat";
	
	
	
	/**
	 * 120000 milliseconds, the same as ApplicationCode.CONNECTION_TIMEOUT; it is declared without
	 * static, so it belongs to a WindConstants instance rather than to the class.
	 */
	Integer CONNECTION_TIME_OUT = 120000; // 120 sec
   
	/**
	 * Tools.windLog logs under its own fixed tag, not this one.
	 */
	public static final String LOG_TAG = "155_40";
}
