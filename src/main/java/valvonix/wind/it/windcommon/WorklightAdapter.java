/*
 * Holds only string and int constants for remote calls: adapter names and procedure names that
 * callers pass as the adapter and method arguments of WorklightConnector.callRemoteMethod, which
 * wraps them in a WLProcedureInvocationData, plus the default request timeout read by the
 * six-argument callRemoteMethod. Nothing here pairs a procedure with an adapter: the caller picks
 * both, and the prefix of each constant is the only grouping. The class has no state or behaviour,
 * so changing a value changes the name sent to the server wherever that constant is used.
 */
package valvonix.wind.it.windcommon;

/**
 * Classe che contiene le costanti utilizzate per le chiamate a Worklight.
 * 
 * Definisce:
 * 1. I nomi degli adapter (costanti String "x_ADAPTER")
 * 2. I nomi delle procedure richiamate presenti all'interno 
 * degli adapter (costanti String "nomeProcedura")
 * 3. Il timeout di default delle chiamate.
 */
public class WorklightAdapter {
	/* **** WIND ************ */

	public static final String WIDE_ADAPTER = "WIDEAdapterExtended";
	/**
	 * Adapter names go in as the first argument of the WLProcedureInvocationData constructor. As
	 * static final literals they are compile-time constants that javac copies into each class
	 * using them, so a changed value reaches other classes only once those classes are recompiled.
	 */
	public static final String WIDE_ADAPTER_DISPO = "WIDEAdapterDispo";
	public static final String AUTH_ADAPTER = "AuthAdapter";
	public static final String AUTHSERVER_ADAPTER  = "AUTHSRVAdapter";
	public static final String RALNEVAN_ADAPTER = "RALNEVANAdapter";
	public static final String MASP_ADAPTER = "MASPAdapter";
	/* *********************** */
	public static final String WIDE_WIDGET_CONFIG = "widgetConfig";
	public static final String WIDE_WIDGET_CONFIG_NEW = "widgetConfigNew";
	public static final String WIDE_WIDGET_CONFIG_FACEBOOK = "widgetConfigFacebook";
	/**
	 * The value sent is widgetBundlesNew, while WIDE_WIDGET_BUNDLES_NEW on the next line sends
	 * widgetBundles; pick the constant by the string the server should receive, not by the suffix
	 * of its name.
	 */
	public static final String WIDE_WIDGET_BUNDLES = "widgetBundlesNew";
	public static final String WIDE_WIDGET_BUNDLES_NEW = "widgetBundles";
	public static final String WIDE_WIDGET_BUNDLES_FACEBOOK = "widgetBundlesFacebook";
	/**
	 * Unlike the rest of this group this value carries a get prefix; the sent string does not
	 * follow from the constant name by any fixed rule.
	 */
	public static final String WIDE_WIDGET_BUNDLES_LINE = "getWidgetBundlesLine";
	/* *********************** */

	public static final String WIDE_CAMPAIGN_UPDATE = "campainUpdate";
	/**
	 * Campaign, billing, line, catalog, recharge and payment procedures share the WIDE_ prefix.
	 * Constant names and values are separate spellings, so trace a server procedure by searching
	 * for its string value.
	 */
	public static final String WIDE_CAMPAIN_INFO = "campainInfo";
	public static final String WIDE_CHECK_PAYER = "checkPayer";
	public static final String WIDE_CHECK_REGISTRATION_CODE = "checkRegistrationCodeNew";
	public static final String WIDE_BILLING_INFO = "billingInfo";
	public static final String WIDE_BILLING_DETAILS = "billingDetails";
	/**
	 * Sends billingNew, which shares only the word billing with the constant name.
	 */
	public static final String WIDE_BILLING_PROOF = "billingNew";
	public static final String WIDE_BILLINGS = "billings";
	public static final String WIDE_BILLINGS_TO_BE_PAID = "billingsToBePaid";
	public static final String WIDE_LINESUMMARY = "lineSummary";
	public static final String WIDE_OPTION_CONFIG = "optionConfig";
	public static final String WIDE_CATALOG_CATEGORY_LIST = "catalogCategoryList";
	public static final String WIDE_TEXT_CATALOG = "textCatalog";
	public static final String WIDE_OPTION_CONFIG_INFOSTRADA = "optionConfigInfostrada";
	public static final String WIDE_RECHARGE_CONFIG_1 = "rechargeConfig1";
	/**
	 * Several payment and registration values end in New while their constant names do not; that
	 * suffix is part of the procedure name and has to stay in the string.
	 */
	public static final String WIDE_INVOICE_SUBMIT_CC = "invoiceSubmitCCNew";
	public static final String WIDE_RECHARGE_SUBMIT_CC = "rechargeSubmitCCNew";
	public static final String WIDE_RECHARGE_CTL_SUBMIT = "rechargeCTLSubmit";
	public static final String WIDE_RECHARGE_SCRATCH_SUBMIT = "rechargeScratchSubmit";
	public static final String WIDE_PAYMENT_METHOD = "paymentMethodNew";
	public static final String WIDE_START_PAYPAL_RECHARGE = "startPaypalRechargeNew";
	public static final String WIDE_END_PAYPAL_RECHARGE = "endPaypalRechargeNew";
	public static final String WIDE_START_PAYPAL_INVOICE = "startPaypalInvoice";
	public static final String WIDE_END_PAYPAL_INVOICE = "endPaypalInvoice";
	public static final String WIDE_PAYPAL_RECHARGE_AGREEMENT = "paypalRechargeAgreementNew";
	public static final String WIDE_PAYPAL_INVOICE_AGREEMENT = "paypalInvoiceAgreement";
	public static final String WIDE_RECHARGE_CONFIG_GA = "rechargeConfigGA";
	public static final String WIDE_RECHARGE_HISTORY = "rechargeHistory";
	public static final String WIDE_CHECK_SOCIAL_REGISTRATION_CODE = "checkSocialRegistrationCodeNew";
	public static final String WIDE_END_REGISTRATION = "endRegistrationNew";
	public static final String WIDE_START_REGISTRATION = "startRegistrationNew";
	public static final String WIDE_AUTORECHARGE = "autorecharge";
	/**
	 * lineAutoRecharge is a different procedure from autorecharge on the line above, although both
	 * constant names read as auto recharge; the two are not interchangeable.
	 */
	public static final String WIDE_AUTO_RECHARGE = "lineAutoRecharge";
	public static final String WIDE_AUTORECHARGE_REMOVE = "autorechargeRemove";
	/**
	 * Auto recharge submission has one procedure per payment route: CTL, CC, and PayPal, which is
	 * split into a start call and an end call.
	 */
	public static final String WIDE_AUTORECHARGE_SUBMIT_CTL = "autorechargeSubmitCTL";
	public static final String WIDE_AUTORECHARGE_SUBMIT_CC = "autorechargeSubmitCC";
	public static final String WIDE_AUTORECHARGE_SUBMIT_PP_START = "autorechargeSubmitPPStart";
	public static final String WIDE_AUTORECHARGE_SUBMIT_PP_END = "autorechargeSubmitPPEnd";
	public static final String WIDE_CREDIT_CARD_LIST = "creditCardList";
	public static final String WIDE_TRAFFIC_DETAILS = "trafficDetails";
	public static final String WIDE_TRAFFIC_SUMMARY = "trafficSummary";
	/**
	 * Infostrada variants are separate procedures with their own names rather than a parameter of
	 * the base procedure, so choosing the line type means choosing the constant.
	 */
	public static final String WIDE_TRAFFIC_SUMMARY_INFOSTRADA = "trafficSummaryInfostrada";
	public static final String WIDE_LINESUMMARY_INFOSTRADA = "lineSummaryInfostrada";
	public static final String WIDE_TRAFFIC_DETAILS_INFOSTRADA = "trafficDetailsInfostrada";
	public static final String WIDE_BILLINGS_INFOSTRADA = "billingsInfostrada";
	public static final String WIDE_BILLING_INFO_INFOSTRADA = "billingInfoInfostrada";
	public static final String WIDE_LINE_SERVICES = "lineServices";
	public static final String WIDE_CATALOG_CATEGORY_LIST_INFOSTRADA = "catalogCategoryListInfostrada";
	public static final String WIDE_CAMPAIN_INFO_INFOSTRADA = "campainInfoInfostrada";

	public static final String WIDE_DELETE_CREDIT_CARD = "delCreditCard";
	public static final String WIDE_TARIFF_PLAN_CONFIG = "tariffplanConfig";
	public static final String WIDE_CUSTOMER_SETTINGS_WRITE = "customerSettingsWrite";
	public static final String WIDE_CUSTOMER_SETTINGS_READ = "customerSettingsRead";
	public static final String WIDE_CUSTOMER_DETAILS = "customerDetails";
	/**
	 * The value starts with get although the constant name does not; it is sent exactly as
	 * written.
	 */
	public static final String WIDE_CUSTOMER_INFO = "getCustomerInfo";
	public static final String WIDE_CHANGE_TRAFFIC_FLAG = "changeTrafficFlagType";
	public static final String WIDE_CHECK_ORDER_PENDING = "checkOrderPending";
	public static final String WIDE_DEBIT_CREDITS = "debitsCredits";
	public static final String WIDE_GET_PROFILE = "getProfile";
	public static final String WIDE_GET_SEMAPHORE_CHANNEL = "getSemaphoreChannel";
	public static final String WIDE_MGM_GET_STATUS = "getStatusMGM";
	public static final String WIDE_MGM_SET_STATUS = "setStatusMGM";

	public static final String WIDE_FAMILY_AGGIUNG_RIMUOVI_FAMILY = "aggiungiRimuoviBeneficiariFamily";
	public static final String WIDE_FAMILY_CHECK_CHILD = "checkFamilyChild";
	/**
	 * checkInOrder here and checkInOrderRalnevan in the RALNEVAN_ group are distinct strings, so
	 * the two groups never send the same procedure name.
	 */
	public static final String WIDE_FAMILY_CHECK_IN_ORDER = "checkInOrder";
	public static final String WIDE_FAMILY_GET_STATUS = "getFamilyStatus";
	public static final String WIDE_FAMILY_IN_ORDER = "inOrderFamily";
	public static final String WIDE_GET_RETRIEVE_FAMILY_CHILD = "getRetrieveFamilyChild";

	/**
	 * The AUTH_ values start with submit or get rather than following the constant names; the
	 * widget and Facebook logins are procedures separate from the plain credential login.
	 */
	public static final String AUTH_SECRET_DATA = "getSecretData";
	public static final String AUTH_AUTHENTICATE = "submitAuthUidPwd";
	public static final String AUTH_FACEBOOK_AUTHENTICATE = "submitAuthFacebook";
	public static final String AUTH_LOGOUT = "submitLogout";
	public static final String AUTH_WIDGET_LOGIN = "submitAuthWidget";
	public static final String AUTH_WIDGET_FACEBOOK = "submitAuthWidgetFacebook";
	
	public static final String RALNEVAN_NOTIFICATION_PUSH = "notificationPush";
	public static final String RALNEVAN_CHECK_IN_ORDER = "checkInOrderRalnevan";
	
	/**
	 * In the AUTHSERVER_ group, fixed and non-fixed variants of the help and roaming lookups are
	 * separate names, each with and without an id where both exist.
	 */
	public static final String AUTHSERVER_FIXED_CMS_HELP = "fixedCmsHelp";
	public static final String AUTHSERVER_FIXED_CMS_HELP_WITH_ID = "fixedCmsHelpWithId";
	public static final String AUTHSERVER_SEARCH_DEALERS = "searchDealers";
	public static final String AUTHSERVER_CMS_HELP = "cmsHelp";
	public static final String AUTHSERVER_CMS_HELP_WITH_ID = "cmsHelpWithId";
	public static final String AUTHSERVER_MOBILE_TICKETING = "mobileTicketing";
	
	public static final String AUTHSERVER_FIXED_ROAMING_OPTION_AREA = "fixedRoamingOptionArea";
	public static final String AUTHSERVER_FIXED_ROAMING_AREA = "fixedRoamingArea";
	public static final String AUTHSERVER_FIXED_ROAMING_CONTINENTS = "fixedRoamingContinents";
	public static final String AUTHSERVER_FIXED_ROAMING_COUNTRIES = "fixedRoamingCountries";
	public static final String AUTHSERVER_FIXED_ROAMING_OPTIONS = "fixedRoamingOptions";
	public static final String AUTHSERVER_ROAMING_OPTIONS = "roamingOptions";
	public static final String AUTHSERVER_ROAMING_AVAILABLE_OPTIONS = "roamingAvailableOptions";
	public static final String AUTHSERVER_ROAMING_CONTINENTS = "roamingContinents";
	public static final String AUTHSERVER_ROAMING_TELECOM_OPERATORS = "roamingTelecomOperators";
	public static final String AUTHSERVER_ROAMING_ROPZ = "roamingRopzs";
	public static final String AUTHSERVER_ROAMING_GEO_ZONES = "roamingGeoZones";
	public static final String AUTHSERVER_ROAMING_GEO_ZONE_RATES = "roamingGeoZoneRates";
	public static final String AUTHSERVER_ROAMING_COUNTRIES = "roamingCountries";
	public static final String AUTHSERVER_PAYPAL_SET_CHECKOUT = "paymentsPaypalSetCheckout";
	public static final String AUTHSERVER_SOCIAL_TWITTER = "socialTwitter";
	public static final String AUTHSERVER_VAS_NEWS_FUN = "vasNewsFun";
	public static final String AUTHSERVER_VAS_NEWS_FUN_DETAILS = "vasNewsFunDetails";
	public static final String AUTHSERVER_VAS_NEWS_FUN_SUBMIT = "vasNewsFunSubmit";
	public static final String AUTHSERVER_VAS_MOBILE_TICKETING_DETAILS = "vasMobileTicketingDetails";
	
	/**
	 * In the MASP_ group, the registration and credential recovery flows are split into a start
	 * procedure and a validation procedure, with separate names for fixed and mobile lines.
	 */
	public static final String MASP_MODULE_LIST = "moduleList";
	public static final String MASP_MODULE_DETAILS = "moduleDetails";
	public static final String MASP_SEND_MODULE_BY_MAIL = "sendModuleByMail";
	public static final String MASP_RECHARGE_SUBMIT = "rechargeSubmit";
	public static final String MASP_RECHARGE_SUBMIT_ALIAS = "rechargeSubmitAlias";
	public static final String MASP_INVOICE_ALIAS_PAYMENT = "invoiceAliasPayment";
	public static final String MASP_INVOICE_PAYMENT = "invoicePayment";
	public static final String MASP_CHANGE_INVOICE_ADDRESS = "changeInvoiceAddress";
	public static final String MASP_BILLING_PAYMENT_PROOF = "billingPaymentProof";
	public static final String MASP_AUTO_RECHARGE_CHANGE_PARAM = "autoRechargeChangeParam";
	public static final String MASP_AUTO_RECHARGE_SUSPEND = "autoRechargeSuspend";
	public static final String MASP_PROMO_CHANGE = "promoChange";
	public static final String MASP_PROMO_CHANGE_REQUEST = "promoChangeRequest";
	public static final String MASP_OPTION_CHANGE = "optionChange";
	public static final String MASP_OPTION_CHANGE_REQUEST = "optionChangeRequest";
	public static final String MASP_TARIFF_PLAN_CHANGE = "tariffplanChange";
	public static final String MASP_TARIFF_PLAN_CHANGE_REQUEST = "tariffPlanChangeRequest";
	public static final String MASP_START_RECUPERO_CREDENZIALI_FISSO = "startRecuperoCredenzialiFisso";
	public static final String MASP_VALIDA_CODICE_RECUPERO_CREDENZIALI_FISSO = "validaCodiceRecuperoCredenzialiFisso";
	public static final String MASP_START_RECUPERO_CREDENZIALI_MOBILE = "startRecuperoCredenzialiMobile";
	public static final String MASP_VALIDA_CODICE_RECUPERO_CREDENZIALI_MOBILE = "validaCodiceRecuperoCredenzialiMobile";
	public static final String MASP_START_REGISTRAZIONE_FISSO = "startRegistrazioneFisso";
	public static final String MASP_VALIDA_CODICE_REGISTRAZIONE_FISSO = "validaCodiceRegistrazioneFisso";
	public static final String MASP_START_REGISTRAZIONE_FISSO_SOCIAL_FACEBOOK = "startRegistrazioneFissoSocialFacebook";
	public static final String MASP_START_REGISTRAZIONE_MOBILE_SOCIAL_FACEBOOK = "startRegistrazioneMobileSocialFacebook";
	public static final String MASP_START_REGISTRAZIONE_MOBILE = "startRegistrazioneMobile";
	/**
	 * The test_ prefix makes this a procedure separate from startRegistrazioneMobile two lines
	 * above; the two send different names.
	 */
	public static final String MASP_TEST_START_REGISTRAZIONE_MOBILE = "test_startRegistrazioneMobile";
	public static final String MASP_VALIDA_CODICE_REGISTRAZIONE_MOBILE = "validaCodiceRegistrazioneMobile";
	public static final String MASP_END_REGISTRAZIONE = "endRegistrazione";
	public static final String MASP_START_PAYPAL_RECHARGE = "startPayPalRecharge";
	public static final String MASP_END_PAYPAL_RECHARGE = "endPayPalRecharge";
	public static final String MASP_DO_PAYPAL_RECHARGE = "doPayPalRefRecharge";
	public static final String MASP_CREDIT_CARD_SAVE = "creditCardSave";
	public static final String MASP_CREDIT_CARD_DELETE = "creditCardDelete";
	/**
	 * The value is quaneDexActivate and shares no word with the constant name, so match it against
	 * the server side by its value.
	 */
	public static final String MASP_E_CONTO_ACTIVATE = "quaneDexActivate";
	public static final String MASP_E_CONTO_DEACTIVATION = "quaneDexDeactivation";
	/**
	 * This sends logout, which is separate from AUTH_LOGOUT, whose value is submitLogout.
	 */
	public static final String MASP_LOG_OUT = "logout";
	public static final String MASP_LOG_DWH = "logDwh";
	
	/**
	 * Placed after the other groups, but position has no effect, since callers refer to constants
	 * only by name.
	 */
	public static final String WIDE_GET_LIST_TEXTS = "getListTexts";
	
	/**
	 * Default request timeout, passed to WLRequestOptions.setTimeout by the six-argument
	 * callRemoteMethod; the seven-argument overload uses its own timeout argument instead. 60000
	 * milliseconds is one minute.
	 */
	public static final int TIMEOUT = 60000;
}
