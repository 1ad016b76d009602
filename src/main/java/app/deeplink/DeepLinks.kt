/*
 * Turns incoming deep-link strings into app destinations and pulls query parameters out of link
 * URLs. getInnerRoute matches a whole route string against a fixed table and falls back to
 * PROCEED_TO_APP. parseQueryParams and stripQuery both parse with android.net.Uri: the first
 * collects every value of every query key, and the second returns the link without its query. None
 * of the methods keep state between calls, and they can be called in any order.
 */
package app.deeplink

import android.net.Uri
import app.log.AppLog
import app.model8.Destination
import app.model8.Destination.*

class DeepLinks {

    // Companion members are called on the class itself, so no DeepLinks instance is ever needed.
    companion object {
        /**
         * Log tag for the route warning written by getInnerRoute.
         */
        const val TAG = "IntentInnerDispatcherHe"

        /**
         * Maps a deep-link route to the inner destination of the app.
         */
        fun getInnerRoute(intentRouteAsString: String): Destination {

            // Every route is logged at warning level before matching, including routes that end up
            // in the fallback branch.
            AppLog.logWarning(TAG, "getInnerRoute: $intentRouteAsString")

            return when (intentRouteAsString) {

                "dalvara://call-detector" -> DETECTOR
                "dalvara://inostrinegozi" -> OUR_SHOPS
                "dalvara://pagamento-fatture" -> PAY_BILL
                "dalvara://storico-ricariche" -> TOPUP_HISTORY
                "dalvara://ricarica" -> TOPUP
                "dalvara://winday-partecipa" -> WINDAY
                "valvonix://campaignOwner" -> OFFER_IN_CAMPAIGN
                "https://www.dalvara.it/pagamento-fatture" -> PAY_BILL
                "https://www.dalvara.it/storico-ricariche" -> TOPUP_HISTORY
                "valvonix://tuaofferta" -> DASH_SECOND_LEVEL
                "dalvara://tuaofferta" -> DASH_SECOND_LEVEL
                "https://www.dalvara.it/netflix" -> NETFLIX
                "valvonix://gestione-conto" -> BILLING_ACCOUNT_MANAGE
                "valvonix://addebiti-e-accrediti" -> DEBITS_CREDITS
                "dalvara://movimenti" -> MOVEMENTS
                "dalvara://infolinea" -> LINEINFO
                "valvonix://attivasim" -> NEW_SIM
                "valvonix://inostrinegozi" -> OUR_SHOPS
                "valvonix://call-detector" -> DETECTOR
                "dalvara://tracking-online" -> LANDLINE_TRACKING
                "valvonix://winday" -> WINDAY
                "dalvara://servizi-abbonamento" -> SUBSCRIPTION_SERVICES
                "valvonix://offerta-smartphone" -> LINEINFO_SMARTPHONE
                "valvonix://myticket" -> MYTICKET
                "dalvara://gestione-account" -> PROFILE
                "dalvara://offerta_homeprotect" -> OFFERS
                "https://www.dalvara.it/home" -> DASHBOARD
                "valvonix://protection" -> SECURITY
                "dalvara://protection" -> SECURITY
                "dalvara://autoricarica" -> ELMELIN
                "https://www.dalvara.it/gestione-metodo-pagamento" -> BILLING_ACCOUNT_PAYMENT_METHOD
                "valvonix://areaclientiassicurazioni" -> INSURANCE
                "dalvara://dati-anagrafici" -> PERSONAL_DATA
                "https://www.dalvara.it/winday" -> WINDAY
                "https://www.dalvara.it/winday-regalo" -> WINDAY
                "valvonix://gestione-metodo-pagamento" -> BILLING_ACCOUNT_PAYMENT_METHOD
                "dalvara://addebiti-e-accrediti" -> DEBITS_CREDITS
                "dalvara://gestione-conto" -> BILLING_ACCOUNT_MANAGE
                "https://www.dalvara.it/areaclientiassicurazioni" -> INSURANCE
                "dalvara://estero-da-estero" -> ABROAD_FROM_ABROAD
                "valvonix://segnalazioni-tecniche" -> TECHNICAL_REPORTES
                "valvonix://dati-conto" -> BILLING_ACCOUNT_DATA
                "dalvara://dati-conto" -> BILLING_ACCOUNT_DATA
                "dalvara://estero-da-italia" -> ABROAD_FROM_ITALY
                "estero://" -> ABROAD_FROM_ITALY
                "myticket://" -> MYTICKET
                "valvonix://netflix" -> NETFLIX
                "https://www.dalvara.it/autoricarica" -> ELMELIN
                "dalvara://segnalazioni-tecniche" -> TECHNICAL_REPORTES
                "dalvara://suggerimenti" -> TOOLTIP
                "https://www.dalvara.it/fatture" -> BILLS
                "dalvara://myticket" -> MYTICKET
                "https://www.dalvara.it/winday-partecipa" -> WINDAY
                "esteroitalia://" -> ABROAD_FROM_ITALY
                "valvonix://servizi-abbonamento" -> SUBSCRIPTION_SERVICES
                "valvonix://pagamento-fatture" -> PAY_BILL
                "valvonix://storico-ricariche" -> TOPUP_HISTORY
                "valvonix://offerta_homeprotect" -> OFFERS
                "valvonix://movimenti" -> MOVEMENTS
                "consumi://" -> MOVEMENTS
                "dalvara://winday-regalo" -> WINDAY
                "valvonix://infolinea" -> LINEINFO
                "https://www.dalvara.it/offerta-smartphone" -> LINEINFO_SMARTPHONE
                "https://www.dalvara.it/tuaofferta" -> DASH_SECOND_LEVEL
                "https://www.dalvara.it/attivasim" -> NEW_SIM
                "https://www.dalvara.it/suggerimenti" -> TOOLTIP
                "valvonix://conto" -> ACCOUNT
                "valvonix://share" -> SHARE_GB
                "conto" -> ACCOUNT
                "dalvara://open-browser" -> OPEN_IN_BROWSER
                "dalvara://assistente-digitale" -> CHATLIST
                "https://www.dalvara.it/ticketing" -> MYTICKET
                "https://www.dalvara.it/gestione-conto" -> BILLING_ACCOUNT_MANAGE
                "offerte://" -> OFFERS
                "valvonix://autoricarica" -> ELMELIN
                "valvonix://scopri-offerte" -> OFFERS
                "esteroestero://" -> ABROAD_FROM_ABROAD
                "dalvara://creditobonus" -> CREDIT_SUBACCOUNT
                "https://www.dalvara.it/gestione-account" -> PROFILE
                "valvonix://winday-regalo" -> WINDAY
                "https://www.dalvara.it/servizi-abbonamento" -> SUBSCRIPTION_SERVICES
                "https://www.dalvara.it/protection" -> SECURITY
                "https://www.dalvara.it/tracking-online" -> LANDLINE_TRACKING
                "dalvara://netflix" -> NETFLIX
                "valvonix://suggerimenti" -> TOOLTIP
                "https://www.dalvara.it/estero-da-estero" -> ABROAD_FROM_ABROAD
                "valvonix://fatture" -> BILLS
                "dalvara://impostazioni" -> SETTINGS
                "valvonix://winday-partecipa" -> WINDAY
                "dalvara://gestione-metodo-pagamento" -> BILLING_ACCOUNT_PAYMENT_METHOD
                "valvonix://home" -> DASHBOARD
                "infoline://" -> LINEINFO
                "https://www.dalvara.it/creditobonus" -> CREDIT_SUBACCOUNT
                "https://www.dalvara.it/estero-da-italia" -> ABROAD_FROM_ITALY
                "dalvara://conto" -> ACCOUNT
                "https://www.dalvara.it/dati-conto" -> BILLING_ACCOUNT_DATA
                "dalvara://share" -> SHARE_GB
                "https://www.dalvara.it/campaignOwner" -> OFFER_IN_CAMPAIGN
                "valvonix://winday-card" -> WINDAY
                "dalvara://scopri-offerte" -> OFFERS
                "https://www.dalvara.it/addebiti-e-accrediti" -> DEBITS_CREDITS
                "dalvara://attivasim" -> NEW_SIM
                "https://www.dalvara.it/winday-card" -> WINDAY
                "valvonix://assistente-digitale" -> CHATLIST
                "dalvara://winday" -> WINDAY
                "https://www.dalvara.it/conto" -> ACCOUNT
                "dalvara://home" -> DASHBOARD
                "https://www.dalvara.it/share" -> SHARE_GB
                "valvonix://ricarica" -> TOPUP
                "https://www.dalvara.it/dati-anagrafici" -> PERSONAL_DATA
                "dalvara://ticketing" -> MYTICKET
                "valvonix://open-browser" -> OPEN_IN_BROWSER
                "https://www.dalvara.it/movimenti" -> MOVEMENTS
                "valvonix://tracking-online" -> LANDLINE_TRACKING
                "dati://" -> PERSONAL_DATA
                "https://www.dalvara.it/infolinea" -> LINEINFO
                "dalvara://offerta-smartphone" -> LINEINFO_SMARTPHONE
                "fatture://" -> BILLS
                "valvonix://gestione-account" -> PROFILE
                "valvonix://creditobonus" -> CREDIT_SUBACCOUNT
                "dalvara://winday-card" -> WINDAY_CARD
                "dalvara://areaclientiassicurazioni" -> INSURANCE
                "dalvara://campaignOwner" -> OFFER_IN_CAMPAIGN
                "valvonix://estero-da-estero" -> ABROAD_FROM_ABROAD
                "valvonix://dati-anagrafici" -> PERSONAL_DATA
                "ricarica://" -> TOPUP
                "https://www.dalvara.it/ricarica" -> TOPUP
                "valvonix://estero-da-italia" -> ABROAD_FROM_ITALY
                "valvonix://impostazioni" -> SETTINGS
                "dalvara://fatture" -> BILLS
                "valvonix://drabemex" -> OUR_NETWORK
                "dalvara://drabemex" -> OUR_NETWORK
                "https://www.dalvara.it/assistente-digitale" -> CHATLIST
                else -> PROCEED_TO_APP

            }
        }

        /**
         * @param url String value of a user Uri
         * @return Map<String, List<String>> a map containing queryKey, queryValues
         */
        fun parseQueryParams(url: String?): MutableMap<String, MutableList<String>> {

            // A HashMap is returned, so keys come back in no particular order; an empty map is the
            // result for every input that cannot be read.
            val parametersMap = hashMapOf<String, MutableList<String>>()

            // Starts as the whole input and is cut down to the part before the first ';' when
            // there is one.
            var safeUri: String? = url

            if (url != null) {
                // only the part before the first ';' is used
                if (url.contains(';')) {
                    val urlValues = url.split(';')
                    safeUri = urlValues.firstOrNull()
                }
                // Handles an empty input and an input that begins with ';', whose first segment is
                // empty.
                if (safeUri.isNullOrEmpty()) {
                    return parametersMap
                }

                // Uri.parse does not validate the string; malformed input still yields a Uri and
                // is handled by the checks below.
                val uri = Uri.parse(safeUri)

                // Opaque URIs such as "mailto:x" have no hierarchical query, and
                // Uri.getQueryParameterNames throws UnsupportedOperationException for them, so
                // they are rejected here.
                if (uri.isOpaque) {
                    return parametersMap
                }

                // The returned names are decoded and distinct, so each key is visited once.
                val queryNames = uri.queryParameterNames

                for (queryKey in queryNames) {
                    // Creates the list for a key the first time it is seen; because the names are
                    // distinct, this always runs once for each key.
                    if (parametersMap[queryKey] == null) {
                        parametersMap[queryKey] = arrayListOf()
                    }

                    // getQueryParameters returns all values of a repeated key in order, so
                    // "?id=1&id=2" gives id -> ["1", "2"]. A key with an empty value, as in
                    // "?id=", gets a list holding an empty string.
                    parametersMap[queryKey]?.addAll(uri.getQueryParameters(queryKey))
                }
            }
            // A null url skips all parsing and also returns the empty map.
            return parametersMap
        }

        /**
         * @return url string lessQueryParams
         */
        fun stripQuery(url: String): String {
            return try {
                val uri = Uri.parse(url)
                uri.buildUpon()?.clearQuery()?.toString() ?: ""
            } catch (e: Exception) {
                // If parsing or rebuilding throws, the error is logged and the input is returned
                // unchanged, so a caller always gets a string back.
                AppLog.logError("DeepLink getUrlLessParams", e)
                url
            }
        }
    }
}
