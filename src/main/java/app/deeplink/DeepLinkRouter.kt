/*
 * Turns an incoming Android Intent into a Destination value and, when one matches, passes it to
 * DeepLinkNavigator. resolveDeepLink builds an ordered list of resolver lambdas and folds over it
 * with dispatchRoutes. The first resolver that returns something other than PROCEED_TO_APP wins,
 * and the ones after it are not called. Most resolvers go through resolveRoute, which accepts an
 * app-scheme link whose host names the route or any link whose lowercased path equals it. The rest
 * look at hosts, paths or intent extras directly, and everything they read comes from the Intent.
 */
package app.deeplink

import android.content.Intent
import android.text.TextUtils
import app.dashboard.state.DashboardStore
import app.model2.Line
import app.model2.PaymentType
import app.model8.Destination
import app.wind.chat.ChannelHelper
import java.util.Locale

/**
 * The class has no instance state. Every resolver lives in the companion object, so callers use
 * them without creating a router.
 */
internal class DeepLinkRouter {
    companion object {

        /**
         * This compares the scheme exactly and case-sensitively. An intent with no data has a null
         * scheme, which matches neither literal, so the result is false.
         */
        private fun hasAppScheme(intent: Intent): Boolean =
            intent.scheme == "valvonix" || intent.scheme == "dalvara"

        /**
         * For app-scheme links a matching host wins; otherwise the lowercased path decides.
         */
        private fun resolveRoute(
            intent: Intent,
            expectedPath: String,
            expectedHost: String,
            destination: Destination,
            fallback: Destination
        ): Destination {
            // The host counts only for the two app schemes. For example, a dalvara link with host
            // ricarica resolves to TOPUP here, whatever its path. For any other scheme the host is
            // ignored and only the path decides.
            if (hasAppScheme(intent) && intent.data?.host == expectedHost) {
                return destination
            }
            // Lowercasing lets a path of /Ricarica match /ricarica. The match is still exact, so
            // /ricarica/ with a trailing slash falls back. A missing data or path gives null,
            // which never equals expectedPath.
            val path = intent.data?.path?.lowercase(Locale.getDefault())
            return if (path == expectedPath) destination else fallback
        }

        /**
         * Each single-route resolver passes a path that is "/" plus its host. One route can
         * therefore be reached either as an app-scheme host or as a path on any scheme.
         */
        fun resolveShare(intent: Intent) =
            resolveRoute(intent, "/share", "share", Destination.SHARE_GB, Destination.PROCEED_TO_APP)

        fun resolveOfferSmartphone(intent: Intent) =
            resolveRoute(intent, "/offerta-smartphone", "offerta-smartphone", Destination.LINEINFO_SMARTPHONE, Destination.PROCEED_TO_APP)

        fun resolveCreditBonus(intent: Intent) =
            resolveRoute(intent, "/creditobonus", "creditobonus", Destination.CREDIT_SUBACCOUNT, Destination.PROCEED_TO_APP)

        fun resolveTechnicalReports(intent: Intent) =
            resolveRoute(intent, "/segnalazioni-tecniche", "segnalazioni-tecniche", Destination.TECHNICAL_REPORTES, Destination.PROCEED_TO_APP)

        fun resolveChannels(intent: Intent) =
            resolveRoute(intent, "/canali", "canali", Destination.CHATLIST, Destination.PROCEED_TO_APP)

        fun resolveTooltip(intent: Intent) =
            resolveRoute(intent, "/suggerimenti", "suggerimenti", Destination.TOOLTIP, Destination.PROCEED_TO_APP)

        fun resolveTopUpHistory(intent: Intent) =
            resolveRoute(intent, "/storico-ricariche", "storico-ricariche", Destination.TOPUP_HISTORY, Destination.PROCEED_TO_APP)

        /**
         * Because matching is by equality and not by prefix, /storico-ricariche never resolves
         * here; it resolves in resolveTopUpHistory.
         */
        fun resolveTopUp(intent: Intent) =
            resolveRoute(intent, "/ricarica", "ricarica", Destination.TOPUP, Destination.PROCEED_TO_APP)

        fun resolveWindayCard(dashboardStore: DashboardStore, intent: Intent): Destination {
            val uri = intent.data
            val host = uri?.host
            val path = uri?.path?.lowercase(Locale.getDefault())

            // Unlike resolveRoute, this accepts the host under any scheme and in any case, so a
            // host of WINDAY-CARD matches. A null host compares unequal to the literal.
            return if (host.equals("winday-card", ignoreCase = true) || path == "/winday-card") {
                Destination.WINDAY_CARD
            } else {
                Destination.PROCEED_TO_APP
            }
        }

        /**
         * resolveWindayRegalo sits earlier in the route list and claims the exact host winday.
         * This branch therefore sees winday only in other casings such as WinDay, plus the
         * winday-partecipa host in any case or the /winday-partecipa path.
         */
        fun resolveWindayPartecipa(dashboardStore: DashboardStore, intent: Intent): Destination {
            val uri = intent.data
            val host = uri?.host
            val path = uri?.path?.lowercase(Locale.getDefault())

            return if (host.equals("winday", ignoreCase = true) || host.equals("winday-partecipa", ignoreCase = true) || path == "/winday-partecipa") {
                Destination.WINDAY_PARTECIPA
            } else {
                Destination.PROCEED_TO_APP
            }
        }

        /**
         * Unlike the card and partecipa resolvers, hosts here are compared case-sensitively while
         * the path is lowercased first. So a /Winday-Regalo path matches, but a Winday-Regalo host
         * does not.
         */
        fun resolveWindayRegalo(dashboardStore: DashboardStore, intent: Intent): Destination {
            val uri = intent.data
            val host = uri?.host
            val path = uri?.path?.lowercase(Locale.getDefault())

            // && binds tighter than ||, so this reads as (host is one of the two exact,
            // case-sensitive values) or (path is "/winday-regalo"). The scheme is not checked.
            return if (host != null &&
                (host == "winday" || host == "winday-regalo") ||
                path == "/winday-regalo") {

                Destination.WINDAY_REGALO
            } else {
                Destination.PROCEED_TO_APP
            }
        }

        /**
         * The outcome depends entirely on the Boolean that ChannelHelper.handleNotificationIntent
         * returns for this intent.
         */
        fun resolveChatList(dashboardStore: DashboardStore, intent: Intent) =
            if (ChannelHelper.handleNotificationIntent(intent)) Destination.CHATLIST else Destination.PROCEED_TO_APP

        /**
         * Either extra key matches when it holds a non-empty string. TextUtils.isEmpty treats null
         * and "" alike, and getStringExtra returns null when the key holds a non-string value, so
         * such an extra does not match.
         */
        fun resolveEimePushCampaign(intent: Intent) =
            if (
                (intent.hasExtra("campaignOwner") && !TextUtils.isEmpty(intent.getStringExtra("campaignOwner")))
            ||
                (intent.hasExtra("/campaignOwner") && !TextUtils.isEmpty(intent.getStringExtra("/campaignOwner")))
                    ) Destination.EIME_PUSHCAMP else Destination.PROCEED_TO_APP

        fun resolveWidget(intent: Intent) =
            when {
                intent.data?.scheme == "dalvara://" && intent.data?.host != "dalvara://widget" ->
                    Destination.PROCEED_TO_APP
                intent.hasExtra("IS_FROM_WIDGET") && intent.getBooleanExtra("IS_FROM_WIDGET", false) ->
                    Destination.PROCEED_TO_APP
                else -> Destination.PROCEED_TO_APP
            }

        /**
         * These are substring checks on the raw host, with no lowercasing. A host of
         * promo-scopri-offerte matches, while Scopri-Offerte does not.
         */
        private fun isOfferHost(host: String?) =
            host != null && (
                    host.contains("scopri-offerte") ||
                    host.contains("offerta_homeprotect") ||
                    host.contains("/scopri-offerte"))

        /**
         * The path is also left in its original case, unlike in resolveRoute. So /Scopri-Offerte
         * fails here, while /promo/scopri-offerte/dettaglio passes because of the contains check.
         */
        private fun isOfferPath(path: String?) =
            path != null && (path.contains("scopri-offerte") ||
                    path.contains("offerta_homeprotect") ||
                    path.contains("/scopri-offerte"))

        /**
         * This is the first entry in the route list. Any link whose host or path contains one of
         * the offer markers goes to OFFERS before any other resolver is asked.
         */
        fun resolveOffers(dashboardStore: DashboardStore, intent: Intent): Destination {
            val host = intent.data?.host
            val path = intent.data?.path

            return if (isOfferHost(host) || isOfferPath(path)) Destination.OFFERS else Destination.PROCEED_TO_APP
        }

        /**
         * If the line is null, both sides are false: null never equals the non-null payment type,
         * and null == true is false. An SME line passes whatever its contract type.
         */
        fun isCompatiblePaymentType(line: Line?, compatiblePaymentType: PaymentType) =
            line?.getContractType() == compatiblePaymentType || line?.isSme == true


        /**
         * Once current holds a real destination, every later step carries it unchanged and skips
         * routes[i]. With three routes, where routes[1] returns DASHBOARD, routes[2] is never
         * invoked. A start at or past routes.size returns initial untouched.
         */
        private fun dispatchRoutes(
            initial: Destination,
            dashboardStore: DashboardStore,
            intent: Intent,
            routes: List<(DashboardStore, Intent) -> Destination>,
            start: Int
        ) = (start until routes.size).fold(initial) { current, i ->
            if (current != Destination.PROCEED_TO_APP) current else routes[i](dashboardStore, intent)
        }


        /**
         * The result is the matched Destination, or PROCEED_TO_APP when nothing matches.
         * Navigation happens here as a side effect only when there is a match.
         */
        fun resolveDeepLink(windManager: DashboardStore, intent: Intent?): Destination {
            // Intents relaunched from the recent-apps list (FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) are not routed
            if (intent == null || intent.flags and 0x00100000 == 0x00100000) {
                // Checking the bit with a mask means other flags on the intent do not affect the
                // result. Nothing is resolved and the navigator is not called.
                return Destination.PROCEED_TO_APP
            }

            // The order of this list is the priority order. For example, resolveOffers runs before
            // resolveTopUp, and resolveTelvaVio runs before resolveNetflix. The list is rebuilt on
            // every call and holds nothing between calls.
            val routes = listOf<(DashboardStore, Intent) -> Destination>(
                { ds, i -> resolveOffers(ds, i) },
                { ds, i -> resolveWindayRegalo(ds, i) },
                { ds, i -> resolveWindayPartecipa(ds, i) },
                { ds, i -> resolveWindayCard(ds, i) },
                { _, i -> resolveWidget(i) },
                { _, i -> resolveEimePushCampaign(i) },
                { ds, i -> resolveChatList(ds, i) },
                { _, i -> resolveDashboard(i) },
                { _, i -> resolveLineInfo(i) },
                { _, i -> resolveOfferSmartphone(i) },
                { _, i -> resolveMovements(i) },
                { _, i -> resolveDebitsCredits(i) },
                { _, i -> resolveTopUp(i) },
                { _, i -> resolveElmeLin(i) },
                { _, i -> resolveTopUpHistory(i) },
                { _, i -> resolveBills(i) },
                { _, i -> resolveAbroadFromItaly(i) },
                { _, i -> resolveAbroadFromAbroad(i) },
                { _, i -> resolveDradaRex(i) },
                { _, i -> resolveNewSim(i) },
                { _, i -> resolveAssistant(i) },
                { _, i -> resolveBillingAccountData(i) },
                { _, i -> resolveBillingAccountManage(i) },
                { _, i -> resolveBillingPaymentMethod(i) },
                { _, i -> resolvePayBill(i) },
                { _, i -> resolveTooltip(i) },
                { _, i -> resolveOwnOffer(i) },
                { _, i -> resolveCreditBonus(i) },
                { _, i -> resolveSettings(i) },
                { ds, i -> resolveAccount(ds, i) },
                { _, i -> resolveDrabeMex(i) },
                { _, i -> resolveChannels(i) },
                { _, i -> resolveOpenInBrowser(i) },
                { _, i -> resolveMyTicket(i) },
                { _, i -> resolveOurShops(i) },
                { _, i -> resolveWindayWidget(i) },
                { _, i -> resolveTechnicalReports(i) },
                { _, i -> resolveShare(i) },
                { _, i -> resolveProfile(i) },
                { _, i -> resolveTelvaVio(i) },
                { _, i -> resolveNetflix(i) },
                { _, i -> resolveSecurity(i) },
                { _, i -> resolveInsurance(i) }
            )

            var destination = Destination.PROCEED_TO_APP
            // Starting from PROCEED_TO_APP at index 0 makes every resolver eligible. The first
            // non-PROCEED result fixes the destination.
            destination = dispatchRoutes(destination, windManager, intent, routes, 0)

            // When nothing matches, the caller still receives PROCEED_TO_APP, but no navigation is
            // triggered from here.
            if (destination != Destination.PROCEED_TO_APP) {
                DeepLinkNavigator.navigate(windManager, intent, destination)
            }

            return destination
        }

        /**
         * This is a prefix match, unlike hasAppScheme, which requires the scheme to be exactly
         * "valvonix" or "dalvara". For example, "dalvara2" passes here but not there.
         */
        fun isAppScheme(scheme: String): Boolean =
            scheme.startsWith("valvonix") || scheme.startsWith("dalvara")

        fun resolveAbroadFromAbroad(intent: Intent) =
            resolveRoute(intent, "/estero-da-estero", "estero-da-estero", Destination.ABROAD_FROM_ABROAD, Destination.PROCEED_TO_APP)

        fun resolveAbroadFromItaly(intent: Intent) =
            resolveRoute(intent, "/estero-da-italia", "estero-da-italia", Destination.ABROAD_FROM_ITALY, Destination.PROCEED_TO_APP)

        /**
         * The profile route uses gestione-account, and the billing-account route uses
         * gestione-conto. Because matching is exact equality, the two never overlap.
         */
        fun resolveProfile(intent: Intent) =
            resolveRoute(intent, "/gestione-account", "gestione-account", Destination.PROFILE, Destination.PROCEED_TO_APP)

        fun resolveAccount(dashboardStore: DashboardStore, intent: Intent) =
            resolveRoute(intent, "/conto", "conto", Destination.ACCOUNT, Destination.PROCEED_TO_APP)

        fun resolveNewSim(intent: Intent) =
            resolveRoute(intent, "/attivasim", "attivasim", Destination.NEW_SIM, Destination.PROCEED_TO_APP)

        fun resolveElmeLin(intent: Intent) =
            resolveRoute(intent, "/autoricarica", "autoricarica", Destination.ELMELIN, Destination.PROCEED_TO_APP)

        fun resolveBillingAccountData(intent: Intent) =
            resolveRoute(intent, "/dati-conto", "dati-conto", Destination.BILLING_ACCOUNT_DATA, Destination.PROCEED_TO_APP)

        fun resolveBillingAccountManage(intent: Intent) =
            resolveRoute(intent, "/gestione-conto", "gestione-conto", Destination.BILLING_ACCOUNT_MANAGE, Destination.PROCEED_TO_APP)

        fun resolveBillingPaymentMethod(intent: Intent) =
            resolveRoute(intent, "/gestione-metodo-pagamento", "gestione-metodo-pagamento", Destination.BILLING_ACCOUNT_PAYMENT_METHOD, Destination.PROCEED_TO_APP)

        fun resolveBills(intent: Intent) =
            resolveRoute(intent, "/fatture", "fatture", Destination.BILLS, Destination.PROCEED_TO_APP)

        fun resolvePayBill(intent: Intent) =
            resolveRoute(intent, "/pagamento-fatture", "pagamento-fatture", Destination.PAY_BILL, Destination.PROCEED_TO_APP)

        fun resolveOpenInBrowser(intent: Intent) =
            resolveRoute(intent, "/open-browser", "open-browser", Destination.OPEN_IN_BROWSER, Destination.PROCEED_TO_APP)

        /**
         * This route, resolveChannels and resolveChatList all yield CHATLIST. They differ only in
         * the path, host or notification check that selects them.
         */
        fun resolveAssistant(intent: Intent) =
            resolveRoute(intent, "/assistente-digitale", "assistente-digitale", Destination.CHATLIST, Destination.PROCEED_TO_APP)

        fun resolveOwnOffer(intent: Intent) =
            resolveRoute(intent, "/tuaofferta", "tuaofferta", Destination.DASH_SECOND_LEVEL, Destination.PROCEED_TO_APP)

        fun resolveDashboard(intent: Intent) =
            resolveRoute(intent, "/home", "home", Destination.DASHBOARD, Destination.PROCEED_TO_APP)

        fun resolveDebitsCredits(intent: Intent) =
            resolveRoute(intent, "/addebiti-e-accrediti", "addebiti-e-accrediti", Destination.DEBITS_CREDITS, Destination.PROCEED_TO_APP)

        /**
         * The DETECTOR_PUSH extra must equal DETECTOR exactly. A missing extras bundle or key
         * yields null, which fails the comparison, and the intent then falls through to the normal
         * /call-detector route check.
         */
        fun resolveTelvaVio(intent: Intent) =
            if ("DETECTOR" == intent.extras?.getString("DETECTOR_PUSH", null)) {
                Destination.DETECTOR
            } else {
                resolveRoute(intent, "/call-detector", "call-detector", Destination.DETECTOR, Destination.PROCEED_TO_APP)
            }

        /**
         * resolveInsurance is the last entry in the route list. An intent that is still unmatched
         * here ends as PROCEED_TO_APP, and no navigation occurs.
         */
        fun resolveInsurance(intent: Intent) =
            resolveRoute(intent, "/areaclientiassicurazioni", "areaclientiassicurazioni", Destination.INSURANCE, Destination.PROCEED_TO_APP)

        fun resolveDradaRex(intent: Intent) =
            resolveRoute(intent, "/tracking-online", "tracking-online", Destination.LANDLINE_TRACKING, Destination.PROCEED_TO_APP)

        fun resolveLineInfo(intent: Intent) =
            resolveRoute(intent, "/infolinea", "infolinea", Destination.LINEINFO, Destination.PROCEED_TO_APP)

        /**
         * Requires the exact scheme "dalvara" and the exact host "messageman". Links with the
         * "valvonix" scheme never reach WINDAY here.
         */
        fun resolveWindayWidget(intent: Intent) =
            if ("dalvara" == intent.data?.scheme && isAppScheme("dalvara") && "messageman" == intent.data?.host) {
                Destination.WINDAY
            } else {
                Destination.PROCEED_TO_APP
            }

        fun resolveMovements(intent: Intent) =
            resolveRoute(intent, "/movimenti", "movimenti", Destination.MOVEMENTS, Destination.PROCEED_TO_APP)

        fun resolveMyTicket(intent: Intent) =
            resolveRoute(intent, "/ticketing", "ticketing", Destination.MYTICKET, Destination.PROCEED_TO_APP)

        fun resolveNetflix(intent: Intent) =
            resolveRoute(intent, "/netflix", "netflix", Destination.NETFLIX, Destination.PROCEED_TO_APP)

        fun resolveDrabeMex(intent: Intent) =
            resolveRoute(intent, "/drabemex", "drabemex", Destination.OUR_NETWORK, Destination.PROCEED_TO_APP)

        fun resolveOurShops(intent: Intent) =
            resolveRoute(intent, "/inostrinegozi", "inostrinegozi", Destination.OUR_SHOPS, Destination.PROCEED_TO_APP)

        fun resolveSecurity(intent: Intent) =
            resolveRoute(intent, "/protection", "protection", Destination.SECURITY, Destination.PROCEED_TO_APP)

        fun resolveSettings(intent: Intent) =
            resolveRoute(intent, "/impostazioni", "impostazioni", Destination.SETTINGS, Destination.PROCEED_TO_APP)
    }
}
