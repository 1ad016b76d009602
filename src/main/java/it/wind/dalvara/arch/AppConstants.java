package it.wind.dalvara.arch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Constants grouped by nested class; only DeepLinks holds logic.
 */
public class AppConstants {
    public AppConstants() {
    }

   public static class WebUrls {

        /**
         * Both URLs end with "/", so appending a path that starts with "/" gives a double slash.
         */
        public static final String wspServiceUrl = "https://www.operator.example/wsp-s/";
        public static final String wspNotifyUrl = "https://www.operator.example/wsp-n/";
    }


   public static class CampaignTypes {
       public static final String netflixOfferType = "netflix";
       public static final String bannerCmaType = "banner cma";
       public static final String shareGigaType = "condividi giga";
       public static final String activeOfferType = "offerta attiva";
       public static final String fixedTrackingType = "tracking fisso";
   }

    public static class BooleanFlags {
        /**
         * Named true/false values that other constants, such as PollingConfig.pollingEnabled,
         * refer to.
         */
        public static final boolean enabledFlag = true;
        public static final boolean disabledFlag = false;
    }

    public static class PollingConfig {
        /**
         * Autoboxes enabledFlag into a Boolean; the intervals below are kept as strings, not
         * numbers.
         */
        public static final Boolean pollingEnabled = BooleanFlags.enabledFlag;
        public static final String intervalA = "5";
        public static final String intervalB = "5";
        /**
         * 1440 minutes is 24 hours.
         */
        public static final String intervalMinutes = "1440";
    }

    public static class UrlParams {
        public static final String categoryIdParam = "categoryId";
        public static final String channelParam = "channel";

        public static final String ropzName = "ropz";
        /**
         * queryStart and queryJoin decide the separator in DeepLinks.appendParam.
         */
        public static final String queryStart = "?";
        public static final String queryJoin = "&";
        public static final String queryEquals = "=";
        public static final String contestoParam = "contesto";
        public static final String originParam = "origin";
        public static final String fromLandingParam = "fromLanding";
        /**
         * Same text as fromLandingParam + queryEquals + "true", written out ready for appendParam.
         */
        public static final String fromLandingTrueParam = "fromLanding=true";
        /**
         * Same value as channelParam, "channel".
         */
        public static final String channelParamAlt = "channel";
        public static final String testoParam = "testo";
        public static final String canaleParam = "canale";
        public static final String willName = "Will";
        public static final String isFromWillParam = "isFromWill";


    }

    public static class CacheConfig {

        public static final String glideCacheKey = "GLIDE_CACHE";
        public static final String noCacheKey = "NO_CACHE";
        /**
         * 10000 ms is 10 seconds.
         */
        public static final int cacheTimeoutMillis = 10000;
    }

    public static class TimeDurations {
        /**
         * 24*3600 is computed as int (86,400) and widened to long by the 1000L factor, giving
         * 86,400,000 ms.
         */
        public  static final Long dayMillis = 24*3600*1000L;
        /**
         * 5 × 86,400,000 = 432,000,000 ms.
         */
        public static final Long fiveDaysMillis = dayMillis*5L;
    }

    public static class DetectorConstants {

        public static final String detectorTagName = "DETECTOR";
        /**
         * Same value as detectorTagName.
         */
        public static final String detectorName = "DETECTOR";
        public static final String detectorPushName = "DETECTOR_PUSH";
        public static final String detectorParentName = "DETECTOR_PARENT";

        public static final String outcomeKey = "outcome";
        public static final String spamNotificationsLabel = "Notifiche spam";
        public static final String detectorRoutePath = "/detector";
        /**
         * Built from detectorRoutePath, giving "/detector/data.zip"; changing the route path moves
         * the zip too, while detectorUnzipPath stays as is.
         */
        public static final String detectorZipPath = detectorRoutePath+"/data.zip";
        public static final String detectorUnzipPath = "/detectorunzip";

        public static final String detectorWorkTag = "DETECTOR_WORK_TAG";
        public static final String detectorWorkName = "DETECTOR_WORK";
        public static final String bgWorkLogTag = "BG_WORK_LOG";
        public static final int detectorMaxRetries = 10;
        public static final String curDbVersionKey = "cur_db_ver";

        /**
         * Same text as InsuranceIds.rpoIdKey.
         */
        public static final String detectorRpoIdKey = "idRpo";
    }

    /**
     * Inner class without static, but its members are compile-time constants, so
     * AppConstants.GeoCodes.x is usable without an instance; the same holds for FlowTags and
     * AuthTypes.
     */
    public class GeoCodes {
        public static final int geoCodeUnknown = -1;
        public static final int geoCodeOne = 1;
        public static final int geoCodeZero = 0;
        /**
         * Shares the value -1 with geoCodeUnknown, so a comparison cannot tell the two apart.
         */
        public static final int geoCodeMinusOne = -1;
        public static final String newGeoNwmFlag = "NEW_GEO_NWM";
    }

    public static class ConsentTypes {
        public static final String thirdPartyTransferConsent = "trasferimentoTerzi";
        public static final String ownServicesConsent = "consensoPropriServizi";
        public static final String profilingConsent = "analisiProfilazione";
        public static final String dataEnrichmentConsent = "arricchimentoDati";
        public static final String thirdPartyServicesConsent = "consensoServiziTerzi";
        public static final String geolocationConsent = "geolocalizzazione";
    }

    public static class InsuranceIds {
        public static final String rpoIdKey = "idRpo";
        public static final String protectionIdKey = "idProtezione";
        public static final String insurancePwaIdKey = "idPwaInsurance";
    }

    public static class VisualTrackingIds {
        public static final String visualTrackingIdKey = "idVisualTracking";
    }

   public static class DeepLinks {

        /**
         * No trailing slash, unlike the WebUrls entries.
         */
        public static final String siteUrl = "https://www.operator.example";
        // scheme for deeplinks
        public static final String primaryScheme = "dalvara://";
        // host for home screen
        public static final String hostHome = "home";
        // host for "movimenti"
        public static final String hostMovements = "movimenti";
        // host for "fatture"
        public static final String hostInvoices = "fatture";
        // host for "tuaofferta"
         public static final String hostYourOffer = "tuaofferta";
        // host for ricarica
        public static final String hostTopUp = "ricarica";
        // host for storico-ricariche
        public static final String hostTopUpHistory = "storico-ricariche";
        // host for "autoricarica"
        public static final String hostElmeLin = "autoricarica";
        // host for "servizi-abbonamento"
        public static final String hostSubscriptionServices = "servizi-abbonamento";
        // host for Credito e Bonus
        public static final String hostCreditBonus = "creditobonus";
        // host for "offerta-smartphone"
        public static final String hostSmartphoneOffer = "offerta-smartphone";
        // host for "infolinea" deep link
        public static final String hostInfoline = "infolinea";
        // host for "attivasim" deep link
        public static final String hostActivateSim = "attivasim";
        // Hosts for abroad deep links
        public static final String hostAbroadFromItaly = "estero-da-italia";
        public static final String hostAbroadFromAbroad = "estero-da-estero";

        // host for insurance area
        public static final String hostInsuranceArea = "areaclientiassicurazioni";

        // host for domande frequenti
        public static final String hostSuggestions = "suggerimenti";

        // host for segnalazioni tecniche
        public static final String hostTechnicalReports = "segnalazioni-tecniche";

        // host for i nostri canali
        public static final String hostChannels = "canali";

        // host for i nostri negozi
        public static final String hostOurStores = "inostrinegozi";

        // host for la nostra rete
        public static final String hostDrabeMex = "drabemex";

        // host for winday
        public static final String hostWinday = "winday";

        // host for messageman
        public static final String hostMessageMan = "messageman";

        // host for protection
        public static final String hostProtection = "protection";

         public static final String homeProtectOfferId = "offerta_homeprotect";

         // winday "partecipa"
         public static final String windayParticipateId = "winday-partecipa";

         // winday "regalo"
         public static final String windayGiftId = "winday-regalo";

         // winday "card"
         public static final String windayCardId = "winday-card";

         // "scopri-offerte"
         public static final String discoverOffersId = "scopri-offerte";

         // Host for pagamento-fatture deep link
        public static final String hostInvoicePayment = "pagamento-fatture";

        // Host for deep link i dati del tuo conto
        public static final String hostAccountData = "dati-conto";

        // host for myticket
        public static final String hostMyTicket = "myticket";

        // Host for debiti e accrediti deep link
        public static final String hostDebitsCredits = "addebiti-e-accrediti";

        // Host for deep link tracciamento on line
        public static final String hostOnlineTracking = "tracking-online";

        // Host for open browser deep link
        public static final String hostOpenBrowser = "open-browser";

        // Host for conto deep link
        public static final String hostAccount = "conto";

        // Host for gestione conto deep link
        public static final String hostAccountManagement = "gestione-conto";

        // Host for impostazioni deep link
        public static final String hostSettings = "impostazioni";

        // Host for gestione metodo di pagamento deep link
        public static final String hostManagePaymentMethod = "gestione-metodo-pagamento";

        // Host for dati anagrafici deep link
        public static final String hostPersonalData = "dati-anagrafici";

        // Host for home netflix deep link
        public static final String hostNetflix = "netflix";

        // Host for gestione account deep link
        public static final String hostAccountSettings = "gestione-account";

        // Host for digital assistant deep link
        public static final String hostDigitalAssistant = "assistente-digitale";

        // host for ticketing
        public static final String hostTicketing = "ticketing";

        // host for deeplink call-detector
        public static final String hostTelvaVio = "call-detector";

        // host for deeplink share
        public static final String hostShare = "share";

        // host for deeplink route
        public static final String routeHost = "route";



        // second scheme for deeplinks
        public static final String secondaryScheme = "valvonix://";
        /**
         * Bare scheme name with no "://", while secondaryScheme holds the prefix form;
         * primarySchemeName and primaryScheme pair up the same way. widgetSchemeUrl is a literal,
         * so it does not follow changes to primaryScheme.
         */
        public static final String secondarySchemeName = "valvonix";

       // scheme for widget
        public static final String widgetSchemeUrl = "dalvara://widget";

        // scheme name for deeplinks
        public static final String primarySchemeName = "dalvara";

        // path for "movimenti"
        public static final String pathMovements = "/movimenti";

        // path for "fatture"
        public static final String pathInvoices = "/fatture";

        // path for Ricarica
        public static final String pathTopUp = "/ricarica";

        // path for storico-ricariche
        public static final String pathTopUpHistory = "/storico-ricariche";

        // path for "autoricarica"
        public static final String pathElmeLin = "/autoricarica";

        // path for home
        public static final String pathHome = "/home";

        // path for Credito e Bonus
        public static final String pathCreditBonus = "/creditobonus";

        // path for "offerta-smartphone"
        public static final String pathSmartphoneOffer = "/offerta-smartphone";

        // path for domande frequenti
        public static final String pathSuggestions = "/suggerimenti";

        // path for "infolinea" deep link
        public static final String pathInfoline = "/infolinea";

        // path for "attivasim" deep link
        public static final String pathActivateSim = "/attivasim";

        // Path for abroad deep link
        public static final String pathAbroadFromAbroad = "/estero-da-estero";

        // Path for abroad deep link
        public static final String pathAbroadFromItaly = "/estero-da-italia";

        // path for insurance area
        public static final String pathInsuranceArea = "/areaclientiassicurazioni";

        // path for impostazioni
        public static final String pathSettings = "/impostazioni";

        // path for segnalazioni tecniche
        public static final String pathTechnicalReports = "/segnalazioni-tecniche";

        // path for i nostri canali
        public static final String pathChannels = "/canali";

        // path for i nostri negozi
        public static final String pathOurStores = "/inostrinegozi";

        // path for la nostra rete
        public static final String pathDrabeMex = "/drabemex";

        // winday
        public static final String pathWinday = "winday";

        // path for protection
        public static final String pathProtection = "/protection";

        // path for winday "partecipa"
        public static final String pathWindayParticipate = "/winday-partecipa";

        // path for winday "regalo"
        public static final String pathWindayGift = "/winday-regalo";

        // path for winday "card"
        public static final String pathWindayCard = "/winday-card";

        // path for "scopri-offerte"
        public static final String pathDiscoverOffers = "/scopri-offerte";

        // path for "tuaofferta"
        public static final String pathYourOffer = "/tuaofferta";

        // Path for pagamento-fatture deep link
        public static final String pathInvoicePayment = "/pagamento-fatture";

        // Path for account data deep link
        public static final String pathAccountData = "/dati-conto";

        // Path for debiti e accrediti deep link
        public static final String pathDebitsCredits = "/addebiti-e-accrediti";

        // Path for tracciamento on line deep link
        public static final String pathOnlineTracking = "/tracking-online";

        // Path for conto deep link
        public static final String pathAccount = "/conto";

        // Path for gestione-conto deep link
        public static final String pathAccountManagement = "/gestione-conto";

        // Path for gestione-account deep link
        public static final String pathAccountSettings = "/gestione-account";

        // Path for gestione metodo di pagamento deep link
        public static final String pathPaymentMethodManagement = "/gestione-metodo-pagamento";

        // Path for dati anagrafici deep link
        public static final String pathPersonalData = "/dati-anagrafici";

        // Path for servizi-abbonamento deep link
        public static final String pathSubscriptionServices = "/servizi-abbonamento";

        // Path for digital assistant deep link
        public static final String pathDigitalAssistant = "/assistente-digitale";

        // Path for ticketing deep link
        public static final String pathTicketing = "/ticketing";

        // Path for deeplink call-detector
        public static final String pathTelvaVio = "/call-detector";

        // Path for Netflix deeplinks
        public static final String pathNetflix = "/netflix";

        // Path for deeplink share
        public static final String pathShare = "/share";

        // Path for CampaingOwner deep link
        public static final String pathCampaignOwner = "/campaignOwner";


        // campaignOwner parameter
        public static final String campaignOwnerParam = "campaignOwner";

        /**
         * Scheme prefixes, each ending in "://" except schemeTel.
         */
        public static final String schemeData = "dati://";
        public static final String schemeUsage = "consumi://";
        public static final String schemeInvoices = "fatture://";
        public static final String schemeNews = "novita://";
        public static final String schemeOffers = "offerte://";
        public static final String schemeTopUp = "ricarica://";
        public static final String schemeInfoline = "infoline://";
        public static final String schemeAbroadFromItaly = "esteroitalia://";
        public static final String schemeAbroadFromAbroad = "esteroestero://";
        public static final String schemeAbroad = "estero://";
        public static final String schemeMyTicket = "myticket://";
        /**
         * Bare "tel" with no ":" or "//", unlike the prefixes above.
         */
        public static final String schemeTel = "tel";


        public static boolean matchesDeepLinkType(String deepLinkType, String deepLink) {
            if (TextUtils.isEmpty(deepLinkType) || TextUtils.isEmpty(deepLink)) {
                return false;
            }

            return deepLink.contains(deepLinkType);
        }

        public static String appendParam(String deepLink, String param) {
            if (!TextUtils.isEmpty(deepLink) && !TextUtils.isEmpty(param)) {
                // Looks for a "?" anywhere in the string, not just in a query part.
                String symbol = deepLink.contains(UrlParams.queryStart) ? UrlParams.queryJoin : UrlParams.queryStart;
                return deepLink + symbol + param;
            } else {
                // Null or empty on either side returns deepLink unchanged, so null stays null.
                return deepLink;
            }
        }
    }

    public static class DetectorActions {

    }
    /**
     * Mixes error codes, status texts and a log tag; okStatus and okStatusNews are both "OK", and
     * apiFailureLabel and apiFailureNewsLabel are both "API call failure".
     */
    public static class ErrorCodes {
        public static final String errNotifiche = "ERR-NOTIFICHE";
        public static final String errDlink01 = "ERR-DLINK-01";
        public static final String errDlink02 = "ERR-DLINK-02";
        public static final String errDlink03 = "ERR-DLINK-03";
        public static final String errDlinkRopz01 = "ERR-DLINK-ROPZ-01";
        public static final String emptyListLabel = "empty list";
        public static final String okStatus = "OK";
        public static final String msisdnListLabel = "msisdn list";
        public static final String otherAccountLinesLabel = "other account lines";
        public static final String apiFailureLabel = "API call failure";
        public static final String newsDetailLabel = "news detail";
        public static final String okStatusNews = "OK";
        public static final String newsNotAvailableLabel = "news not available";
        public static final String apiFailureNewsLabel = "API call failure";
        public static final String loggingPushTag = "LOGGING_PUSH";
    }

   public static class CreateAccountCodes {
       public static final String createAccountPushCode = "PUSH-CREAACCOUNT-01";
    }

    /**
     * Plain static fields, not final, so they are not compile-time constants and cannot serve as
     * switch case labels.
     */
    public static class StateCodes {
        public static int stateNone = -1;
         public static int stateFirst = 1;
         public static int stateSecond = 2;
         public static int stateThird = 3;
    }

    public class FlowTags {

        public static final String startDashboardFlow = "startDashboardFlow";

        public static final String switchFlowByItem = "switchFlowByItem";

        public static final String newDeeplinkFlow = "NEW_DEEPLINK";

        public static final String uiExtFlow = "UI_EXT";

        public static final String shieldGaugeFlow = "Shield_gauge";

        public static final String error425Flow = "ERROR_425";

        public static final String pushAgrFlow = "PUSH_AGR";

        public static final String otpAutoFlow = "OTP_AUTO";

        public static final String cmaLogFlow = "CMA_LOG";

    }


    public class AuthTypes {
        public static final String credentialsType = "CREDENTIALS";
        public static final String otpType = "OTP";
        public static final String pukType = "PUK";
        public static final String enrichmentType = "ENRICHMENT";
    }

    public static final String emptyString = "";

    /**
     * -1 marks the absence of a value.
     */
    public static final int noValue = -1;

    public static final String dot = ".";



    /**
     * Passed by GeoConfigHandler as the first argument when it fetches the geolocation config.
     */
    public static final String obPrefix = "ob";

    public static final String obDbFileName = "ob_db";

    public static final String charsetName = "UTF-8";

    /**
     * Also the only initial entry of groupCodes.
     */
    public static final String defaultGroupCode = "G";

    /**
     * Mutable ArrayList in a non-final static field, starting as ["G"]; any addition or
     * reassignment is seen app-wide.
     */
    public static List<String> groupCodes = new ArrayList<>(Collections.singletonList(defaultGroupCode));

    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static String huaweiLabel = "L_HUAWEI";

}
