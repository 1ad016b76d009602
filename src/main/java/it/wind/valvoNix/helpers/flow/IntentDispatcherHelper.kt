/*
 * Maps an incoming Android Intent to a navigation Destination, imported here as IntentRoute, using
 * push extras, campaign extras and deep-link URIs. getRoute builds an ordered list of check
 * functions. checkIntentValidity runs them until one returns a route other than PROCEED_TO_APP, so
 * the first match in list order wins. Most URI checks go through checkIsAValidPath, which matches
 * either the host under a recognised scheme or the lowercased path. Several checks also store the
 * intent's URI on the manager through setExternalUri, so which of those side effects happen
 * depends on where in the list a match occurs.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
import android.os.Bundle
import android.text.TextUtils

import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager
import it.wind.valvoNix.windmanager.WindManager
import app.model2.Line
import app.model2.PaymentType
import it.wind.valvoNix.arch.Constants
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.helpers.eime.EimeManager
import it.wind.valvoNix.managers.ValvoNixManager

import java.util.ArrayList
import java.util.Locale

class IntentDispatcherHelper {
    companion object {

        /**
         * Returns PROCEED_TO_APP when the intent is null or was relaunched from history. Otherwise
         * it returns the first route any check produces, and a route other than the default is
         * passed, with the manager and the intent, to DeepLinkQueryFlowParam.getParamsFromUrl.
         */
        fun getRoute(windManager: ValvoNixManager, intent: Intent?): IntentRoute {

            // The infix `and` binds tighter than `!=`, so this tests that the history bit is
            // absent from the intent flags.
            if (intent != null && intent.flags and FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) { //solo se non viene dall'history recovery


                var route = IntentRoute.PROCEED_TO_APP

                // Each lambda ignores its WindManager argument and uses the captured
                // ValvoNixManager instead. checkIntentValidity passes a ValvoNixManager in that
                // slot, which compiles only because it is a WindManager.
                val checks : MutableList<(manager : WindManager, intent : Intent) -> IntentRoute> = ArrayList()

                // Order matters. Push-campaign and EIMe extras are tested before any URI, and when
                // two checks could both match, the earlier one decides the route. A match here
                // also keeps every later check, and its setExternalUri call, from running.
                checks.add { _ : WindManager, intent : Intent  ->  isFromPushCamp(intent) }
                checks.add { _ : WindManager, intent : Intent ->  isFromEIMe(windManager, intent) }
                checks.add { _ : WindManager, intent : Intent  -> isForWindayRegalo(windManager, intent) }
                checks.add { _ : WindManager, intent : Intent  -> isForWindayPartecipa(windManager, intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isFromWidget(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForMessageMan(intent) }
                checks.add { _ : WindManager, intent : Intent  -> isForWindayCard(windManager, intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForDashboard(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForMovements(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForMyTicket(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForBillsList(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForBillsPaymentLast(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForSettings(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForTooltip(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForLineInfo(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForActivateANewSim(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForElmeLin(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForTopup(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForTopUpHistory(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForResidualCredit(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForBrowser(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForSmartPhone(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForAbroadFromItaly(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForAbroadFromAbroad(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForDebitsAndCredits(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForBillingAccountData(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForBillingAccountManagement(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForBillingAccountPaymentMethod(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForThematicChannels(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForChatbot(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForAccount(windManager, intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForSubAccountCredit(intent)}
                checks.add { _ : WindManager, intent : Intent  ->  isForTechnicalReports(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForDradaRex(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForDashSecondLevel(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForDrabeMex(intent) }
                checks.add { _ : WindManager, intent : Intent  ->  isForOurShops(intent) }
                // This is the last check, so campaign offer links are recognised only when no
                // earlier check matched.
                checks.add { _ : WindManager, intent : Intent  ->  checkOfferInCampaing(intent) }

                // Starting with PROCEED_TO_APP at index 0 makes every check eligible. Passing any
                // other starting route would skip all of them and return it unchanged.
                route = checkIntentValidity(route, windManager, intent, checks, 0)

                // Query parameters are handed on only for a recognised route, so the default route
                // leaves the URL untouched.
                if(route != IntentRoute.PROCEED_TO_APP){
                    DeepLinkQueryFlowParam.getParamsFromUrl(windManager, intent, route)
                }

                return route
            }

            // Null intents and intents relaunched from history run no checks, so none of the
            // setExternalUri side effects happen for them.
            return IntentRoute.PROCEED_TO_APP
        }


        // Runs the checks in order from index until one of them returns a route other than PROCEED_TO_APP
        private fun checkIntentValidity(route: IntentRoute, manager: ValvoNixManager, intent: Intent,
                                                checks : List<(manager : WindManager, intent : Intent) -> IntentRoute>,
                                                index : Int) : IntentRoute {

            var routeReturn = route
            if(routeReturn == IntentRoute.PROCEED_TO_APP){

                // The range is empty when index equals the list size, and the incoming route is
                // then returned as is. If every check returns PROCEED_TO_APP, the last result,
                // PROCEED_TO_APP, is returned.
                for (i in index..checks.size-1){

                    routeReturn = checks[i](manager, intent)

                    if(routeReturn != IntentRoute.PROCEED_TO_APP){
                        break
                    }
                }
            }

            return routeReturn
        }

        /**
         * This is a prefix test, so any scheme beginning with "valvonix" or "dalvara" passes. The
         * Intent overload below requires an exact match.
         */
        fun isAValidScheme(scheme : String) : Boolean {
            return scheme.startsWith("valvonix") || scheme.startsWith("dalvara")
        }

        /**
         * A null scheme is unequal to both strings, so an intent without data gives false.
         */
        fun isAValidScheme(intent : Intent) : Boolean {
            return intent.scheme == "valvonix" || intent.scheme == "dalvara"
        }

        private fun hasRoute(intent : Intent) : Boolean {
            return intent.hasExtra("ROUTE")
        }

        /**
         * A host match needs a scheme exactly equal to "valvonix" or "dalvara". The path fallback
         * tests no scheme at all, so an http URI with the path "/Fatture" lowercases to "/fatture"
         * and yields BILLS.
         */
        private fun checkIsAValidPath(intent: Intent, pathChecker: String, hostChecker: String, realRoute: IntentRoute, defaultRoute: IntentRoute) : IntentRoute{

            if(isAValidScheme(intent) && intent.data?.host == hostChecker)
                return realRoute
            else {
                // With no data or no path, the left side is null, which never equals pathChecker,
                // so defaultRoute is returned.
                if (!(intent.data?.path?.lowercase(Locale.getDefault())) .equals(pathChecker))
                    return defaultRoute
            }

            // This is reached only when the lowercased path equals pathChecker exactly, so a path
            // such as "/fatture/2" does not match.
            return realRoute
        }
        fun isForDashboard(intent : Intent) : IntentRoute {

            // A host of "home" under a valid scheme, or a path of "/home" in any letter case,
            // gives DASHBOARD.
            return checkIsAValidPath(intent, "/home", "home", IntentRoute.DASHBOARD, IntentRoute.PROCEED_TO_APP)

        }

        fun isForMyTicket(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/ticketing", "ticketing", IntentRoute.MYTICKET, IntentRoute.PROCEED_TO_APP)
        }

        fun isForTechnicalReports(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/segnalazioni-tecniche", "segnalazioni-tecniche", IntentRoute.TECHNICAL_REPORTES, IntentRoute.PROCEED_TO_APP)
        }

        fun isForDradaRex(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/tracking-online", "tracking-online", IntentRoute.LANDLINE_TRACKING, IntentRoute.PROCEED_TO_APP)
        }

        fun isForBillsList(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/fatture", "fatture", IntentRoute.BILLS, IntentRoute.PROCEED_TO_APP)
        }

        fun isForBillsPaymentLast(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/pagamento-fatture", "pagamento-fatture", IntentRoute.PAY_BILL, IntentRoute.PROCEED_TO_APP)
        }


        fun isForDebitsAndCredits(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/addebiti-e-accrediti", "addebiti-e-accrediti", IntentRoute.DEBITS_CREDITS, IntentRoute.PROCEED_TO_APP)
        }

        fun isForBillingAccountData(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/dati-conto", "dati-conto", IntentRoute.BILLING_ACCOUNT_DATA, IntentRoute.PROCEED_TO_APP)
        }

        fun isForBillingAccountManagement(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/gestione-conto", "gestione-conto", IntentRoute.BILLING_ACCOUNT_MANAGE, IntentRoute.PROCEED_TO_APP)
        }

        fun isForBillingAccountPaymentMethod(intent : Intent) : IntentRoute {

           return checkIsAValidPath(intent, "/gestione-metodo-pagamento", "gestione-metodo-pagamento", IntentRoute.BILLING_ACCOUNT_PAYMENT_METHOD, IntentRoute.PROCEED_TO_APP)

        }

        fun isForActivateANewSim(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/attivasim", "attivasim", IntentRoute.NEW_SIM, IntentRoute.PROCEED_TO_APP)
        }

        fun isForChatbot(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/assistente-digitale", "assistente-digitale", IntentRoute.CHATLIST, IntentRoute.PROCEED_TO_APP)
        }

        /**
         * This gives the same CHATLIST route as isForChatbot, so the two links differ in host or
         * path but not in destination.
         */
        fun isForThematicChannels(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/canali", "canali", IntentRoute.CHATLIST, IntentRoute.PROCEED_TO_APP)
        }

        fun isForElmeLin(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/autoricarica", "autoricarica", IntentRoute.ELMELIN, IntentRoute.PROCEED_TO_APP)
        }

        fun isForTopup(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/ricarica", "ricarica", IntentRoute.TOPUP, IntentRoute.PROCEED_TO_APP)
        }

        fun isForTopUpHistory(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/storico-ricariche", "storico-ricariche", IntentRoute.TOPUP_HISTORY, IntentRoute.PROCEED_TO_APP)
        }

        fun isForMovements(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/movimenti", "movimenti", IntentRoute.MOVEMENTS, IntentRoute.PROCEED_TO_APP)
        }
        /**
         * Stores any intent URI that is not a custom link URL on the manager before testing it, so
         * the store happens even when the result is PROCEED_TO_APP. This runs only if every
         * earlier check returned PROCEED_TO_APP.
         */
        fun isForAccount(manager: ValvoNixManager, intent : Intent) : IntentRoute {

            intent.data?.let {

                if (!Constants.DeepkLink.isCustomLinkUrl(it.toString())){
                    manager.setExternalUri(it)
                }
            }

            return checkIsAValidPath(intent, "/conto", "conto", IntentRoute.ACCOUNT, IntentRoute.PROCEED_TO_APP)
        }

        fun isForLineInfo(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/infolinea", "infolinea", IntentRoute.LINEINFO, IntentRoute.PROCEED_TO_APP)
        }
        fun isForResidualCredit(intent: Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/credito-residuo", "credito-residuo", IntentRoute.RESIDUAL_CREDIT, IntentRoute.PROCEED_TO_APP)
        }


        fun isForTooltip(intent: Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/suggerimenti", "suggerimenti", IntentRoute.TOOLTIP, IntentRoute.PROCEED_TO_APP)
        }

        fun isForSubAccountCredit(intent: Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/creditobonus", "creditobonus", IntentRoute.CREDIT_SUBACCOUNT, IntentRoute.PROCEED_TO_APP)
        }

        fun isForBrowser(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/open-browser", "open-browser", IntentRoute.OPEN_IN_BROWSER, IntentRoute.PROCEED_TO_APP)
        }

        fun isForSmartPhone(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/offerta-smartphone", "offerta-smartphone", IntentRoute.LINEINFO_SMARTPHONE, IntentRoute.PROCEED_TO_APP)
        }

        fun isForSettings(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/impostazioni", "impostazioni", IntentRoute.SETTINGS, IntentRoute.PROCEED_TO_APP)
        }


        fun isForAbroadFromItaly(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/estero-da-italia", "estero-da-italia", IntentRoute.ABROAD_FROM_ITALY, IntentRoute.PROCEED_TO_APP)
        }

        fun isForAbroadFromAbroad(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/estero-da-estero", "estero-da-estero", IntentRoute.ABROAD_FROM_ABROAD, IntentRoute.PROCEED_TO_APP)

        }

        fun isForDashSecondLevel(intent : Intent) : IntentRoute {
            return checkIsAValidPath(intent, "/tuaofferta", "tuaofferta", IntentRoute.DASH_SECOND_LEVEL, IntentRoute.PROCEED_TO_APP)

        }

        fun isForDrabeMex(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/drabemex", "drabemex", IntentRoute.OUR_NETWORK, IntentRoute.PROCEED_TO_APP)
        }

        fun isForOurShops(intent : Intent) : IntentRoute {

            return checkIsAValidPath(intent, "/inostrinegozi", "inostrinegozi", IntentRoute.OUR_SHOPS, IntentRoute.PROCEED_TO_APP)
        }

        /**
         * Matches only a URI whose scheme is exactly "dalvara" and whose host is exactly
         * "messageman". It maps that URI to WINDAY rather than to a message-specific route.
         */
        fun isForMessageMan(intent: Intent) : IntentRoute {

            if("dalvara" == intent.data?.scheme && isAValidScheme("dalvara")){
                if("messageman" == intent.data?.host){
                    return IntentRoute.WINDAY

                }
            }

            return IntentRoute.PROCEED_TO_APP
        }

        /**
         * True only when the extra exists and is true. A missing extra and a false one both give
         * false.
         */
        fun isForGracePeriod(intent: Intent) : Boolean {
            return intent.hasExtra("IS_GRACE_PERIOD") && intent.getBooleanExtra("IS_GRACE_PERIOD", false)
        }

        fun isFromWidget(intent: Intent) : IntentRoute{

            if("dalvara://" == intent.data?.scheme) {
                if("dalvara://widget" != intent.data?.host){
                    return IntentRoute.PROCEED_TO_APP
                }
            }

            if(intent.hasExtra("IS_FROM_WIDGET") && intent.getBooleanExtra("IS_FROM_WIDGET", false)){
                return IntentRoute.PROCEED_TO_APP
            }

            return IntentRoute.PROCEED_TO_APP

        }

        /**
         * Routes to CHATLIST only when the extras carry a non-null address under the notification
         * manager's key and EimeManager reports a channel for that address. Missing extras, a
         * missing key, a null value or an unknown address all give PROCEED_TO_APP.
         */
        fun isFromEIMe(windManager: ValvoNixManager, intent: Intent): IntentRoute {

            val bundle: Bundle? = intent.extras

            if (bundle != null) {
                if(bundle.containsKey(EIMeNotificationManager.NOTIFICATION_ADDRESS_KEY)) {
                    val pushAddress : String? = bundle.getString(EIMeNotificationManager.NOTIFICATION_ADDRESS_KEY)

                    if(pushAddress != null){

                        if(EimeManager.getInstance(windManager).eimeChannelExistsByAddress(pushAddress)){
                            return IntentRoute.CHATLIST
                        }
                    }
                }
            }

            return IntentRoute.PROCEED_TO_APP
        }

        fun isFromPushCamp(intent: Intent): IntentRoute {
            // The owner may come under either "campaignOwner" or "/campaignOwner".
            // TextUtils.isEmpty treats null as empty, so an extra that is present but holds null
            // or "" does not count.
            if((intent.hasExtra("campaignOwner")
                            && !TextUtils.isEmpty(intent.getStringExtra("campaignOwner")))
                    || (intent.hasExtra("/campaignOwner")
                            && !TextUtils.isEmpty(intent.getStringExtra("/campaignOwner")))){

                return IntentRoute.EIME_PUSHCAMP
            }

            return IntentRoute.PROCEED_TO_APP
        }

        /**
         * Unlike the Regalo and Partecipa checks, the URI is stored on the manager only after a
         * match, and the host comparison ignores case.
         */
        fun isForWindayCard(windManager: ValvoNixManager, intent: Intent): IntentRoute {

                intent.data?.let {
                    val host : String? = it.host
                    val path = it.path


                    // Kotlin's nullable equals with ignoreCase returns false for a null host
                    // rather than throwing.
                    if(host.equals("winday-card", true)){
                        windManager.setExternalUri(it)
                        return IntentRoute.WINDAY_CARD
                    }

                    // A null path makes the comparison false, so a URI with a host but no path
                    // falls through to PROCEED_TO_APP.
                    if(path?.lowercase(Locale.getDefault()) == "/winday-card"){
                        windManager.setExternalUri(it)
                        return IntentRoute.WINDAY_CARD
                    }
                }

            return IntentRoute.PROCEED_TO_APP
        }

        /**
         * A host of "offers" gives OFFER_IN_CAMPAIGN. A host of "scopri-offerte", or a path
         * containing "/scopri-offerte" or "/valvonix-offerte", gives OFFER_DETAIL when the query
         * names categoryId or newsId, and OFFERS otherwise. The path tests sit inside host?.let,
         * so a URI without a host never matches.
         */
        fun checkOfferInCampaing(intent: Intent) : IntentRoute {
            intent.data?.let{
                val host = it.host
                val path = it.path
                host?.let { url ->
                    if( url == "offers") {
                        return IntentRoute.OFFER_IN_CAMPAIGN
                    } else if(url == "scopri-offerte" || path?.contains("/scopri-offerte") == true || path?.contains("/valvonix-offerte") == true){
                        // This is a substring test on the raw query string, not a lookup of named
                        // parameters.
                        if (it.query?.contains("categoryId") == true || it.query?.contains("newsId") == true){
                            return IntentRoute.OFFER_DETAIL
                        }else{
                            return IntentRoute.OFFERS
                        }
                    }
                }
            }
            return  IntentRoute.PROCEED_TO_APP
        }

        /**
         * The URI is stored for every intent whose data is not a custom link URL, before and
         * regardless of matching. Both host names are compared ignoring case, and a path of
         * "/Winday-Partecipa" matches after lowercasing.
         */
        fun isForWindayPartecipa(windManager: ValvoNixManager, intent: Intent): IntentRoute {

            intent.data?.let {
                val host : String? = it.host
                val path : String? = it.path

                if (!Constants.DeepkLink.isCustomLinkUrl(it.toString())){
                    windManager.setExternalUri(it)
                }

                if(host.equals("winday", true) || host.equals("winday-partecipa", true)){
                    return IntentRoute.WINDAY_PARTECIPA
                }

                if(path?.lowercase(Locale.getDefault()) == "/winday-partecipa"){
                    return IntentRoute.WINDAY_PARTECIPA
                }
            }

            return IntentRoute.PROCEED_TO_APP
        }

        /**
         * The host is compared case-sensitively against two names. The path is lowercased first,
         * so "/Winday-Regalo" also matches.
         */
        fun isForWindayRegalo(windManager: ValvoNixManager, intent: Intent): IntentRoute {
            intent.data?.let {
                val host : String? = it.host
                val path = it.path

                if (!Constants.DeepkLink.isCustomLinkUrl(it.toString())){
                    windManager.setExternalUri(it)
                }

                // This check runs before isForWindayPartecipa, so a host of exactly "winday" is
                // claimed here as WINDAY_REGALO. A host that differs from it only in letter case
                // misses this test and can still reach WINDAY_PARTECIPA.
                if(host == "winday"
                        || host == "winday-regalo" )
                    return IntentRoute.WINDAY_REGALO

                if(path?.lowercase(Locale.getDefault()) == "/winday-regalo"){
                    return IntentRoute.WINDAY_REGALO
                }
            }

            return IntentRoute.PROCEED_TO_APP
        }

        /**
         * True for a non-null line whose contract type equals the given type, or for any SME line
         * whatever its type. A null line always gives false.
         */
        fun checkIfIntentCompatibleWithPaymentType(line : Line?, compatiblePaymentType: PaymentType) : Boolean {

            return line != null && (line.getContractType() == compatiblePaymentType || line.isSme)
        }
    }
}
