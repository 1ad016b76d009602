/*
 * Turns deep-link strings into in-app destinations and reads their query parameters. getInnerRoute
 * matches the whole string exactly against a fixed table of custom-scheme, web-URL and bare
 * spellings, and falls back to PROCEED_TO_APP. getInnerRouteLessParams first removes the query
 * with getUrlLessParams, so a link that carries parameters still finds its destination, while
 * getParams collects those same parameters into a name-to-values map. Every function is a
 * stateless companion member, so callers need no instance and may call them in any order.
 */
package it.wind.valvoNix.helpers.flow

import android.net.Uri
import app.model8.Destination as IntentRoute
import app.model8.Destination.*
import it.wind.valvoNix.helpers.debug.LoggerHelper

class IntentInnerDispatcherHelper {
    companion object {
        // from an Intent, return inner route
        fun getInnerRoute(intentRouteAsString: String): IntentRoute {
            return when (intentRouteAsString) {
                "valvonix://addebiti-e-accrediti" ->  DEBITS_CREDITS
                "https://www.dalvara.it/addebiti-e-accrediti" ->  DEBITS_CREDITS
                "dalvara://addebiti-e-accrediti" ->  DEBITS_CREDITS

                "https://www.dalvara.it/attivasim" ->  NEW_SIM
                "dalvara://attivasim" ->  NEW_SIM
                "valvonix://attivasim" ->  NEW_SIM

                "valvonix://autoricarica" ->  ELMELIN
                "https://www.dalvara.it/autoricarica" ->  ELMELIN
                "dalvara://autoricarica" ->  ELMELIN

                "https://www.dalvara.it/campaignOwner" ->  OFFER_IN_CAMPAIGN
                "dalvara://campaignOwner" ->  OFFER_IN_CAMPAIGN
                "valvonix://campaignOwner" ->  OFFER_IN_CAMPAIGN

                "valvonix://conto" -> ACCOUNT
                "conto" -> ACCOUNT
                "dalvara://conto" -> ACCOUNT
                "https://www.dalvara.it/conto" -> ACCOUNT

                "https://www.dalvara.it/credito-residuo" -> RESIDUAL_CREDIT
                "dalvara://credito-residuo" -> RESIDUAL_CREDIT
                "valvonix://credito-residuo" -> RESIDUAL_CREDIT

                "https://www.dalvara.it/creditobonus" -> CREDIT_SUBACCOUNT
                "dalvara://creditobonus" -> CREDIT_SUBACCOUNT
                "valvonix://creditobonus" -> CREDIT_SUBACCOUNT
                "valvonix://creditobonus" -> CREDIT_SUBACCOUNT

                "dati://" -> PERSONAL_DATA
                "https://www.dalvara.it/dati-anagrafici" -> PERSONAL_DATA
                "dalvara://dati-anagrafici" -> PERSONAL_DATA
                "valvonix://dati-anagrafici" -> PERSONAL_DATA

                "https://www.dalvara.it/dati-conto" -> BILLING_ACCOUNT_DATA
                "valvonix://dati-conto" -> BILLING_ACCOUNT_DATA
                "dalvara://dati-conto" -> BILLING_ACCOUNT_DATA

                "esteroestero://" -> ABROAD_FROM_ABROAD
                "https://www.dalvara.it/estero-da-estero" -> ABROAD_FROM_ABROAD
                "dalvara://estero-da-estero" -> ABROAD_FROM_ABROAD
                "valvonix://estero-da-estero" -> ABROAD_FROM_ABROAD

                "esteroitalia://" -> ABROAD_FROM_ITALY
                "https://www.dalvara.it/estero-da-italia" -> ABROAD_FROM_ITALY
                "dalvara://estero-da-italia" -> ABROAD_FROM_ITALY
                "estero://" -> ABROAD_FROM_ITALY
                "valvonix://estero-da-italia" -> ABROAD_FROM_ITALY

                "dalvara://fatture" -> BILLS
                "valvonix://fatture" -> BILLS
                "https://www.dalvara.it/fatture" -> BILLS
                "fatture://" -> BILLS

                "dalvara://gestione-account" -> PROFILE
                "valvonix://gestione-account" -> PROFILE
                "https://www.dalvara.it/gestione-account" -> PROFILE

                "https://www.dalvara.it/gestione-metodo-pagamento" -> BILLING_ACCOUNT_PAYMENT_METHOD
                "dalvara://gestione-metodo-pagamento" -> BILLING_ACCOUNT_PAYMENT_METHOD
                "valvonix://gestione-metodo-pagamento" -> BILLING_ACCOUNT_PAYMENT_METHOD

                "valvonix://gestione-conto" -> BILLING_ACCOUNT_MANAGE
                "https://www.dalvara.it/gestione-conto" -> BILLING_ACCOUNT_MANAGE
                "dalvara://gestione-conto" -> BILLING_ACCOUNT_MANAGE

                "valvonix://home" -> DASHBOARD
                "https://www.dalvara.it/home" -> DASHBOARD
                "dalvara://home" -> DASHBOARD

                "dalvara://impostazioni" -> SETTINGS
                "valvonix://impostazioni" -> SETTINGS

                "dalvara://inostrinegozi" -> OUR_SHOPS
                "valvonix://inostrinegozi" -> OUR_SHOPS

                "infoline://" -> LINEINFO
                "valvonix://infolinea" -> LINEINFO
                "dalvara://infolinea" -> LINEINFO
                "https://www.dalvara.it/infolinea" -> LINEINFO

                "dalvara://news" -> NEWS
                "valvonix://news" -> NEWS
                "https://www.dalvara.it/news" -> NEWS

                "valvonix://offerta-smartphone" -> LINEINFO_SMARTPHONE
                "https://www.dalvara.it/offerta-smartphone" -> LINEINFO_SMARTPHONE
                "dalvara://offerta-smartphone" -> LINEINFO_SMARTPHONE

                "offerte://" -> OFFERS
                "valvonix://scopri-offerte" -> OFFER_DETAIL
                "https://www.dalvara.it/scopri-offerte" -> OFFER_DETAIL
                "dalvara://scopri-offerte" -> OFFER_DETAIL

                "https://www.dalvara.it/pagamento-fatture" -> PAY_BILL
                "dalvara://pagamento-fatture" -> PAY_BILL
                "valvonix://pagamento-fatture" -> PAY_BILL

                "valvonix://myticket" -> MYTICKET
                "dalvara://myticket" -> MYTICKET
                "myticket://" -> MYTICKET
                "https://www.dalvara.it/ticketing" -> MYTICKET
                "dalvara://ticketing" -> MYTICKET

                "consumi://" -> MOVEMENTS
                "dalvara://movimenti" -> MOVEMENTS
                "https://www.dalvara.it/movimenti" -> MOVEMENTS
                "valvonix://movimenti" -> MOVEMENTS

                "valvonix://open-browser" -> OPEN_IN_BROWSER
                "dalvara://open-browser" -> OPEN_IN_BROWSER

                "valvonix://drabemex" -> OUR_NETWORK
                "dalvara://drabemex" -> OUR_NETWORK

                "ricarica://" -> TOPUP
                "valvonix://ricarica" -> TOPUP
                "https://www.dalvara.it/ricarica" -> TOPUP
                "dalvara://ricarica" -> TOPUP

                "dalvara://segnalazioni-tecniche" -> TECHNICAL_REPORTES
                "valvonix://segnalazioni-tecniche" -> TECHNICAL_REPORTES

                "https://www.dalvara.it/servizi-abbonamento" -> SUBSCRIPTION_SERVICES
                "dalvara://servizi-abbonamento" -> SUBSCRIPTION_SERVICES
                "valvonix://servizi-abbonamento" -> SUBSCRIPTION_SERVICES

                "dalvara://storico-ricariche" -> TOPUP_HISTORY
                "https://www.dalvara.it/storico-ricariche" -> TOPUP_HISTORY
                "valvonix://storico-ricariche" -> TOPUP_HISTORY

                "dalvara://suggerimenti" -> TOOLTIP
                "valvonix://suggerimenti" -> TOOLTIP
                "https://www.dalvara.it/suggerimenti" -> TOOLTIP

                "https://www.dalvara.it/tracking-online" -> LANDLINE_TRACKING
                "dalvara://tracking-online" -> LANDLINE_TRACKING
                "valvonix://tracking-online" -> LANDLINE_TRACKING

                "valvonix://tuaofferta" ->  DASH_SECOND_LEVEL
                "dalvara://tuaofferta" ->  DASH_SECOND_LEVEL
                "https://www.dalvara.it/tuaofferta" ->  DASH_SECOND_LEVEL

                "https://www.dalvara.it/assistente-digitale" -> CHATLIST
                "dalvara://assistente-digitale" -> CHATLIST
                "valvonix://assistente-digitale" -> CHATLIST

                "https://www.dalvara.it/winday-card" -> WINDAY
                "dalvara://winday-card" -> WINDAY
                "valvonix://winday-card" -> WINDAY

                "dalvara://winday-partecipa" -> WINDAY
                "valvonix://winday-partecipa" -> WINDAY
                "https://www.dalvara.it/winday-partecipa" -> WINDAY
                "dalvara://winday-regalo" -> WINDAY
                "valvonix://winday-regalo" -> WINDAY
                "https://www.dalvara.it/winday-regalo" -> WINDAY
                "dalvara://winday" -> WINDAY
                "valvonix://winday" -> WINDAY
                "https://www.dalvara.it/winday" -> WINDAY

                else -> PROCEED_TO_APP
            }
        }

        // obtain params less url from url
        fun getUrlLessParams(url: String):String{
            // Any exception raised while parsing or rebuilding is caught, and the input is
            // returned unchanged, so the caller always gets a string to match.
            return try {
                val uri = Uri.parse(url)

                // buildUpon carries over the scheme, authority, path, query and fragment. The safe
                // calls make the result an empty string if no builder is obtained.
                val builder: Uri.Builder? = uri?.buildUpon()
                builder?.clearQuery()?.toString() ?: ""
            } catch (e: Exception) {
                // On failure the query is not stripped. A link with parameters then reaches
                // getInnerRoute as is and normally resolves to PROCEED_TO_APP.
                LoggerHelper.windLog("DeepLink getUrlLessParams", e)
                return url
            }
        }


        // miss params from url
        fun getInnerRouteLessParams(intentRouteAsString: String): IntentRoute{
            var i = getInnerRoute(getUrlLessParams(intentRouteAsString))
            return i
        }

        /**
         * Builds a map from each query parameter name to every value it has, in the order the URI
         * lists them. It returns an empty map for opaque URIs, and whatever was collected so far
         * if parsing throws.
         */
        fun getParams(urlPar: String): Map<String, List<String>> {
            val params = HashMap<String, ArrayList<String>>()
            try {
                var url = urlPar
                if(url.contains(';')){
                    url = url.split(';')[0]
                }
                val uri = Uri.parse(url)

                // Android's Uri throws UnsupportedOperationException when asked for query
                // parameters of a non-hierarchical URI such as "tel:123?x=1". Returning early
                // keeps that case out of the loop.
                if(uri?.isOpaque == true){
                    return params
                }

                // queryParameterNames holds each distinct name once, and getQueryParameters
                // returns all decoded values for that name. So "?id=1&id=2" yields {id=[1, 2]}.
                for (key in uri.queryParameterNames) {
                    if (!params.containsKey(key)) {
                        params[key] = ArrayList()
                    }
                    params[key]?.addAll(uri.getQueryParameters(key))
                }
            } catch (e: Exception) {
                // The exception is logged under this tag and the method carries on. Keys added
                // before the failure stay in the returned map.
                LoggerHelper.windLog("DeepLink getParams", e)
            }
            // The mutable HashMap is handed back through the read-only Map type, and its key
            // iteration order is not defined.
            return params
        }
    }
}
