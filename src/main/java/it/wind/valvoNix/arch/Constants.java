/*
 * Groups app-wide literal values into nested holder classes: authentication kinds, rating prompt
 * thresholds, card networks, access and line types, network monitoring states, deep-link schemes,
 * paths and query keys, month numbers, consent keys, time spans and feature switches. Only
 * DeepkLink and AlwaysOn carry logic: helpers that build the default card network list, append
 * query parameters and test whether a URL string matches a known scheme or path. Several fields
 * are non-final statics, so any code can reassign them at runtime.
 */
package it.wind.valvoNix.arch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

    /**
     * These string flags are non-final and can be reassigned anywhere; compare them with equals,
     * not identity.
     */
    public static String TRUE_AS_String = "true";
    public static String FALSE_AS_String = "false";
    /**
     * Sentinel for an absent integer; it equals AccessType.DEFAULT and
     * NetworkMonitoringStatus.OFF, so these cannot be told apart by value.
     */
    public static final int NO_VALUE = -1;
    public static final String CHAR_ENCODER = "UTF-8";
    public static String EMPTY_STRING = "";
    public static final String BRAND = "ob";

    /**
     * Copied into an ArrayList, so unlike the singleton list it is built from, it can be added to
     * at runtime.
     */
    public static List<String> RATING_MARKET_AVAILABLE = new ArrayList<>(Collections.singletonList("G"));


    /**
     * Inner rather than static class, but it holds only compile-time constants, so
     * Constants.AuthenticationType.X works without an outer instance.
     */
    public class AuthenticationType {
        public static final String CONTRACT = "CONTRACT";
        public static final String ENRICHMENT = "ENRICHMENT";
        public static final String CREDENTIALS = "CREDENTIALS";
        public static final String PUK = "PUK";
        public static final String OTP = "OTP";
    }


    /**
     * Counts and hours are stored as strings and must be parsed by the reader; 1440 hours is 60
     * days.
     */
    public static class Rating {
        public static Boolean ENABLEPROMPT = true;
        public static String USESUNTILPROMPT = "5";
        public static String EVENTSUNTILPROMPT = "5";
        public static String HOURSUNTILPROMPT = "1440";
    }

    public static final String DB_NAME = "ob_db";

    /**
     * Maps each card network name to a numeric code string; VISA and MASTERCARD both use 2153, so
     * that code alone does not single out one of the two networks.
     */
    public static class AlwaysOn {
        public static final String AMEX = "AMEX";
        public static final String VISA = "VISA";
        public static final String MASTERCARD = "MASTERCARD";
        public static final String CARTA_SI = "CARTA_SI";
        public static final String DINERS = "DINERS";

        public static final String AMEX_VALUE = "2151";
        public static final String VISA_VALUE = "2153";
        public static final String MASTERCARD_VALUE = "2153";
        public static final String CARTA_SI_VALUE = "2152";
        public static final String DINERS_VALUE = "2154";

        /**
         * Builds a new list of five single-entry maps on every call, so callers may change the
         * result without affecting later calls.
         */
        public static List<Map<String, String>> getDefaultNetworkMap() {
            List<Map<String, String>> networkList = new ArrayList<>();
            Map<String, String> amex = new HashMap<>();
            amex.put(AMEX, AMEX_VALUE);
            Map<String, String> cartaSi = new HashMap<>();
            cartaSi.put(CARTA_SI, CARTA_SI_VALUE);
            Map<String, String> visa = new HashMap<>();
            visa.put(VISA, VISA_VALUE);
            Map<String, String> masterCard = new HashMap<>();
            masterCard.put(MASTERCARD, MASTERCARD_VALUE);
            Map<String, String> diners = new HashMap<>();
            diners.put(DINERS, DINERS_VALUE);

            // The add order (AMEX, CARTA_SI, VISA, MASTERCARD, DINERS) defines how networks are
            // enumerated, not the order of the constant declarations.
            networkList.add(amex);
            networkList.add(cartaSi);
            networkList.add(visa);
            networkList.add(masterCard);
            networkList.add(diners);
            return networkList;
        }
    }

    /**
     * Mutable int fields; DEFAULT reuses the -1 sentinel value of NO_VALUE.
     */
    public static class AccessType {
        public static int FIRST = 1;
        public static int DEFAULT = -1;
        public static int DEEPLINK = 2;
        public static int PUSH_PUSHCAMP = 3;
    }

    /**
     * Values are mixed-case literals, so equality checks must match case exactly.
     */
    public class LineType {
        public static final String PRE = "Pre";
        public static final String POST = "Post";
        public static final String FIX = "Fisso";
        public static final String PRE_NO_TAX = "PreNoTax";
    }

    /**
     * OFF and MONITORING_NO_ACTION are both -1, so a stored -1 means either one;
     * GeolocationViewModel treats only ON (1) as enabled, so NOT_SET and both -1 values count as
     * off.
     */
    public class NetworkMonitoringStatus {
        public static final int MONITORING_NO_ACTION = -1;
        public static final int OFF = -1;
        public static final int ON = 1;
        public static final int NOT_SET = 0;
        public static final String NEW_GEO_NWM_TAG = "NEW_GEO_NWM";
    }

    public static class DeepLinkParams {
        public static final String DEEPLINK_PARAM_FROM_MESSAGEMAN_CHANNEL = "channel";
        public static final String DEEPLINK_PARAM_FROM_MESSAGEMAN_TESTO = "testo";
        public static final String DEEPLINK_PARAM_NEWS_CHANNEL = "channel";
        public static final String DEEPLINK_PARAM_NEWS_CHANNEL_WILL = "Will";
        public static final String DEEPLINK_PARAM_CATEGORY_ID = "categoryId";
        public static final String DEEPLINK_PARAM_THEMATIC_CHANNELS = "canale";
        public static final String DEEPLINK_PARAM_FROM_LANDING_KEY = "fromLanding";
        /**
         * Prebuilt key=value pair that can be passed directly as the param of appendParam.
         */
        public static final String DEEPLINK_PARAM_FROM_LANDING = "fromLanding=true";
        public static final String DEEPLINK_PARAM_NEWS_ID = "newsId";
        public static final String DEEPLINK_PARAM_NEWS_WILL_CONTEXT = "contesto";

        /**
         * Used by appendParam: ? opens the query, & joins each further pair, and = separates key
         * from value.
         */
        public static final String DEEP_LINK_MULTIPLE_PARAM_SEPARATOR = "&";
        public static final String DEEP_LINK_PARAM_SEPARATOR = "?";
        public static final String DEEP_LINK_PARAM_VALUE = "=";
    }

    public static class DeepkLink {

        /**
         * The scheme with its :// separator is for prefix checks; the _NAME variant is the bare
         * scheme without it.
         */
        public static final String URI_SCHEMA_WIND = "valvonix://";

        public static final String URI_SCHEMA_WIND_NAME = "valvonix";

        public static final String APPLINK_PUSHCAMP_ROUTE = "route";

        public static final String URI_SCHEMA_WIND_LAUNCH = "launch://";
        public static final String URI_SCHEMA_DALVARA = "dalvara://";
        public static final String URI_SCHEMA_DALVARA_NAME = "dalvara";
        public static final String URI_SCHEMA_DALVARA_HTTPS = "https://www.dalvara.it";

        /**
         * Substrings checked by isWindIntent; a URL containing any one of them anywhere counts as
         * a match.
         */
        public static final String[] DEEP_LINK_URLS = new String[]{URI_SCHEMA_WIND, URI_SCHEMA_WIND_LAUNCH, "www.wind.it", "visual-pre.wind.it", "visual.wind.it"};

        public static final String APPLINK_ABROAD_FROM_ABROAD = "estero-da-estero";

        public static final String APPLINK_ABROAD_FROM_ITALY = "estero-da-italia";

        public static final String APPLINK_PUSHCAMP_ABROAD_ABROAD = "esteroestero://";

        public static final String APPLINK_PUSHCAMP_ABROAD_ITALY = "esteroitalia://";

        /**
         * APPLINK_ values are bare route names; the matching DEEPLINK_ values further down add a
         * leading slash for isDeeplink checks.
         */
        public static final String APPLINK_ACCOUNT = "conto";

        public static final String APPLINK_ELMELIN = "autoricarica";

        public static final String APPLINK_BILLING_ACCOUNT_DATA = "dati-conto";

        public static final String APPLINK_BILLING_ACCOUNT_MANAGEMENT = "gestione-conto";

        public static final String APPLINK_BILLING_ACCOUNT_PAYMENT_METHOD = "gestione-metodo-pagamento";

        public static final String APPLINK_BILLS = "fatture";

        /**
         * Values ending in :// are scheme-style forms, distinct from the bare route names next to
         * them.
         */
        public static final String APPLINK_PUSHCAMP_BILLS = "fatture://";

        public static final String APPLINK_BILLS_PAY_LAST_BILL = "pagamento-fatture";

        public static final String APPLINK_LANDLINE_TRACKING = "tracking-online";

        public static final String APPLINK_PUSHCAMP_OFFERS_FROM_ITALY = "offertedaitalia://";

        public static final String APPLINK_PUSHCAMP_OFFERS_FROM_ABROAD = "offertedaestero://";

        public static final String APPLINK_CHATLIST = "assistente-digitale";

        public static final String APPLINK_THEMATIC_CHANNELS = "canali";

        public static final String APPLINK_WINDAY = "winday";

        public static final String APPLINK_WINDAY_CARD = "winday-card";

        public static final String APPLINK_WINDAY_PARTECIPA = "winday-partecipa";

        public static final String APPLINK_WINDAY_REGALO = "winday-regalo";

        public static final String APPLINK_CREDIT_SUBACCOUNT = "creditobonus";

        public static final String APPLINK_DASHBOARD = "home";

        public static final String APPLINK_PUSHCAMP_ABROAD = "estero://";

        public static final String APPLINK_PUSHCAMP_OFFERS_ABROAD = "offertaestero://";

        public static final String APPLINK_DEBITS_AND_CREDITS = "addebiti-e-accrediti";

        public static final String APPLINK_FROM_EIME_CAMPAIGN_OWNER = "campaignOwner";

        public static final String APPLINK_LINEINFO = "infolinea";

        public static final String APPLINK_PUSHCAMP_LINE_INFO = "infoline://";

        public static final String APPLINK_PUSHCAMP_PHONE = "tel";

        public static final String APPLINK_LINEINFO_SMARTPHONE = "offerta-smartphone";

        public static final String APPLINK_MANAGE_ACCOUNT = "gestione-account";

        public static final String APPLINK_MESSAGEMAN = "messageman";

        public static final String APPLINK_MOVEMENTS = "movimenti";

        public static final String APPLINK_PUSHCAMP_MOVEMENTS = "consumi://";

        public static final String APPLINK_MYTICKET = "myticket";

        public static final String APPLINK_PUSHCAMP_MY_TICKET = "myticket://";

        public static final String APPLINK_MYTICKET_EXTERNAL = "ticketing";

        public static final String APPLINK_NEWS = "news";

        public static final String APPLINK_PUSHCAMP_NEWS = "novita://";

        public static final String APPLINK_NEW_SIM = "attivasim";

        public static final String APPLINK_OFFERS = "offers";

        public static final String APPLINK_PUSHCAMP_OFFERS = "offerte://";

        public static final String APPLINK_PUSHCAMP_CHANGE_OFFER = "cambioofferta://";

        public static final String APPLINK_OFFERS_DESCRIPTION = "scopri-offerte";

        public static final String APPLINK_OPEN_IN_BROWSER = "open-browser";

        public static final String APPLINK_OUR_NETWORK = "drabemex";

        public static final String APPLINK_OUR_SHOPS = "inostrinegozi";

        public static final String APPLINK_PERSONAL_DATA = "dati-anagrafici";

        public static final String APPLINK_PUSHCAMP_PROFILE = "dati://";

        public static final String APPLINK_PUSHCAMP_PITA = "portaamici://";

        public static final String APPLINK_RESIDUAL_CREDIT = "credito-residuo";

        public static final String APPLINK_PUSHCAMP_STORE = "store://";

        public static final String APPLINK_SETTINGS = "impostazioni";

        public static final String APPLINK_SUBSCRIPTION_SERVICES = "servizi-abbonamento";

        public static final String APPLINK_PUSHCAMP_TARIFF_PLAN = "pianitariffari://";

        public static final String APPLINK_TECHNICAL_REPORTS = "segnalazioni-tecniche";

        public static final String APPLINK_TUA_OFFERTA = "tuaofferta";

        public static final String APPLINK_TOOLTIP = "suggerimenti";

        public static final String APPLINK_TOPUP = "ricarica";

        public static final String APPLINK_PUSHCAMP_TOP_UP = "ricarica://";

        public static final String APPLINK_TOPUP_HISTORY = "storico-ricariche";

        public static final String APPLINK_PUSHCAMP_ADD_MIN = "addminuti://";

        public static final String APPLINK_PUSHCAMP_ADD_SMS = "addsms://";

        public static final String APPLINK_PUSHCAMP_ADD_GIGA = "addgiga://";

        public static final String APPLINK_PUSHCAMP_INTERNET_MOBILE = "internetmobile://";

        /**
         * Path fragments for isDeeplink, which tests containment, so /news also matches a URL
         * containing /newsletter or /news-extra.
         */
        public static final String DEEPLINK_NEWS = "/news";

        public static final String DEEPLINK_ABROAD_FROM_ABROAD = "/estero-da-estero";

        public static final String DEEPLINK_ABROAD_FROM_ITALY = "/estero-da-italia";

        public static final String DEEPLINK_ELMELIN = "/autoricarica";

        public static final String DEEPLINK_TOPUP = "/ricarica";

        public static final String DEEPLINK_ACCOUNT = "/conto";

        public static final String DEEPLINK_DASHBOARD = "/home";

        public static final String DEEPLINK_CREDIT_SUBACCOUNT = "/creditobonus";

        public static final String DEEPLINK_DEBITS_AND_CREDITS = "/addebiti-e-accrediti";

        /**
         * A full scheme plus host rather than a path, unlike the entries around it.
         */
        public static final String DEEPLINK_FROM_WIDGET = "dalvara://widget";

        public static final String DEEPLINK_MYTICKET = "/ticketing";

        public static final String DEEPLINK_NEW_SIM = "/attivasim";

        public static final String DEEPLINK_MANAGE_ACCOUNT = "/gestione-account";

        public static final String DEEPLINK_MOVEMENTS = "/movimenti";

        public static final String DEEPLINK_BILLING_ACCOUNT_DATA = "/dati-conto";

        public static final String DEEPLINK_BILLING_ACCOUNT_PAYMENT_METHOD = "/gestione-metodo-pagamento";

        public static final String DEEPLINK_BILLING_ACCOUNT_MANAGEMENT = "/gestione-conto";

        public static final String DEEPLINK_BILLS = "/fatture";

        public static final String DEEPLINK_BILLS_PAY_LAST_BILL = "/pagamento-fatture";

        public static final String DEEPLINK_LINEINFO = "/infolinea";

        public static final String DEEPLINK_LINEINFO_SMARTPHONE = "/offerta-smartphone";

        public static final String DEEPLINK_LANDLINE_TRACKING = "/tracking-online";

        public static final String DEEPLINK_TOPUP_HISTORY = "/storico-ricariche";

        public static final String DEEPLINK_SETTINGS = "/impostazioni";

        public static final String DEEPLINK_OFFERS_DESCRIPTION = "/scopri-offerte";

        public static final String DEEPLINK_OFFERS_DESCRIPTION2 = "/valvonix-offerte";

        public static final String DEEPLINK_TUA_OFFERTA = "/tuaofferta";

        public static final String DEEPLINK_SUBSCRIPTION_SERVICES = "/servizi-abbonamento";

        /**
         * Unlike the other DEEPLINK_ paths this one has no leading slash, so isDeeplink also finds
         * it inside /winday-card, /winday-partecipa and /winday-regalo.
         */
        public static final String DEEPLINK_WINDAY = "winday";

        public static final String DEEPLINK_WINDAY_CARD = "/winday-card";

        public static final String DEEPLINK_WINDAY_PARTECIPA = "/winday-partecipa";

        public static final String DEEPLINK_WINDAY_REGALO = "/winday-regalo";

        public static final String DEEPLINK_TECHNICAL_REPORTS = "/segnalazioni-tecniche";

        public static final String DEEPLINK_RESIDUAL_CREDIT = "/credito-residuo";

        public static final String DEEPLINK_TOOLTIP = "/suggerimenti";

        public static final String DEEPLINK_FROM_EIME_CAMPAIGN_OWNER = "/campaignOwner";

        public static final String DEEPLINK_CHATLIST = "/assistente-digitale";

        public static final String DEEPLINK_THEMATIC_CHANNELS = "/canali";

        public static final String DEEPLINK_PERSONAL_DATA = "/dati-anagrafici";

        public static final String DEEPLINK_OUR_NETWORK = "/drabemex";

        public static final String DEEPLINK_OUR_SHOPS = "/inostrinegozi";

        /**
         * Appends param as a query pair, using ? if the endpoint has none yet and & otherwise:
         * appendParam("/news", "newsId=3") gives /news?newsId=3, and a second call with
         * "fromLanding=true" gives /news?newsId=3&fromLanding=true. A null or empty endpoint or
         * param returns endpoint unchanged, and param is not encoded.
         */
        public static String appendParam(String endpoint, String param) {
            if (!TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(param)) {
                String newParam = DeepLinkParams.DEEP_LINK_PARAM_SEPARATOR;
                // Any ? anywhere in the endpoint, even after a # fragment, switches the separator
                // to &.
                if (endpoint.contains(DeepLinkParams.DEEP_LINK_PARAM_SEPARATOR))
                    newParam = DeepLinkParams.DEEP_LINK_MULTIPLE_PARAM_SEPARATOR;
                return endpoint + newParam + param;
            }
            return endpoint;
        }

        /**
         * Plain substring test, not a path comparison; a null or empty argument gives false.
         */
        public static boolean isDeeplink(String pathDeepLink, String url) {
            if (!TextUtils.isEmpty(pathDeepLink) && !TextUtils.isEmpty(url)) {
                return url.contains(pathDeepLink);
            }
            return false;
        }

        public static boolean isWindIntent(String url) {
            boolean isWindLink = false;
            if (!TextUtils.isEmpty(url)) {
                for (String deepLinkUrl : DEEP_LINK_URLS) {
                    if (url.contains(deepLinkUrl)) {
                        isWindLink = true;
                    }
                }
            }
            return isWindLink;
        }

        /**
         * Delegates to isDeeplink with /news, so it matches by substring in the same way.
         */
        public static boolean isNewsDeeplink(String url) {
            return isDeeplink(Constants.DeepkLink.DEEPLINK_NEWS, url);
        }

        /**
         * Only the two custom schemes, without the web hosts listed in DEEP_LINK_URLS.
         */
        public static final String[] CUSTOM_LINK_SCHEMA = new String[]{URI_SCHEMA_WIND, URI_SCHEMA_WIND_LAUNCH};

        public static boolean isCustomLinkUrl(String url) {
            boolean isCustomLink = false;
            if (!TextUtils.isEmpty(url)) {
                for (String customLinkUrl : CUSTOM_LINK_SCHEMA) {
                    if (url.startsWith(customLinkUrl)) {
                        isCustomLink = true;
                    }
                }
            }
            return isCustomLink;
        }

    }

    /**
     * Two-digit, zero-padded month strings, the same form as an MM date field.
     */
    public static class Months {
        public static final String JANUARY_NUM = "01";
        public static final String FEBRUARY_NUM = "02";
        public static final String MARCH_NUM = "03";
        public static final String APRIL_NUM = "04";
        public static final String MAY_NUM = "05";
        public static final String JUNE_NUM = "06";
        public static final String JULY_NUM = "07";
        public static final String AUGUST_NUM = "08";
        public static final String SEPTEMBER_NUM = "09";
        public static final String OCTOBER_NUM = "10";
        public static final String NOVEMBER_NUM = "11";
        public static final String DECEMBER_NUM = "12";

    }

    /**
     * Mutable static strings used as consent keys.
     */
    public static class AgreementsKeys {
        public static String ARRICCHIMENTO_DATI_KEY = "arricchimentoDati";
        public static String GEOLOCALIZZAZIONE_KEY = "geolocalizzazione";
        public static String CONSENSI_SERVIZI_TERZI_KEY = "consensoServiziTerzi";
        public static String CONSENSI_PROPRI_SERVIZI_KEY = "consensoPropriServizi";
        public static String ANALISI_PROFILAZIONE_KEY = "analisiProfilazione";
        public static String TRASFERIMENTO_TERZI_KEY = "trasferimentoTerzi";
    }

    public static class TimeConstants {
        /**
         * Milliseconds: 24*60*60 = 86,400 as an int, then times 1000L gives 86,400,000 as a long;
         * FIVE_DAYS is 432,000,000. Both are boxed Long values.
         */
        public static final Long ONE_DAY = 24 * 60 * 60 * 1000L;
        public static final Long FIVE_DAYS = ONE_DAY * 5L;
    }

    public static class DeepLinkErrors {
        public static final String DEEPLINK_ERROR_NEWS_ID = "ERR-DLINK-01";
    }

    public static class CreateAccount {
        public static String CREATE_ACCOUNT_POPUP_MESSAGE = "PUSH-CREAACCOUNT-01";
    }

    public static class UIAnimationDurations {
        /**
         * Both durations are 1000 and non-final, so any code reading them sees changes made at
         * runtime.
         */
        public static long  CIRCULAR_REVEAL_END = 1000;
        public static long  CIRCULAR_REVEAL_START = 1000;
    }

    public static class FeatureToggle {
        /**
         * Compile-time constants are inlined into the classes that use them, so changing one
         * requires rebuilding those classes.
         */
        public static final boolean PSD2 = true;
        public static final boolean IOT = false;
    }
}
