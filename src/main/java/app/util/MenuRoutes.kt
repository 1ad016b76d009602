@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.util

import app.config.AppFeature
import app.config.MenuItem2
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route

/*
 * The route each drawer menu action opens (G2 and G3 menus). Kept out of Extensions.kt because
 * RootCoordinator belongs to the dependency cycle.
 */

/**
 * The route the menu item's action opens, also tracked as the tapped menu voice; null for
 * OPENURL and for actions that are not an AppFeature (the url handling takes those).
 */
fun mapMenuActionToAnalytics(item: MenuItem2): Route? = when (item.type) {
    AppFeature.DATIANAGRAFICI -> Route.PERSONAL_DATA
    AppFeature.DATIPAGAMENTO -> Route.PAYMENT_DATA
    AppFeature.GESTIONECONTO -> Route.ACCOUNT
    AppFeature.MODALITAPAGAMENTO -> Route.PAYMENT_METHOD
    AppFeature.CONSENSI -> Route.ACCORDS
    AppFeature.AREACLIENTI -> Route.PROFILE
    AppFeature.NETWORKMONITORING -> Route.NETWORK_QUALITY
    AppFeature.LOGOUT -> Route.LOGOUT
    AppFeature.NEWS -> Route.NEWS
    AppFeature.INFOLINEA -> Route.LINE_INFO
    AppFeature.TRAFFIC, AppFeature.TRAFFICTRE -> Route.MOVEMENTS
    AppFeature.CONTO -> Route.CREDIT_SUBACCOUNT
    AppFeature.OFFER -> Route.OFFERS
    AppFeature.TOPUP -> Route.TOP_UP
    AppFeature.TOPUPTRE -> Route.TOP_UP3
    AppFeature.BILLS -> Route.BILLS
    AppFeature.MYTICKET -> Route.MY_TICKET
    AppFeature.RALRARO -> Route.US_SHOP
    AppFeature.ROAMING -> Route.ABROAD
    AppFeature.WINDAY, AppFeature.WINDDAY -> Route.WINDAY
    AppFeature.TRACKING -> Route.LANDLINE_TRACKING
    AppFeature.IMPOSTAZIONI -> Route.SETTINGS
    AppFeature.HOME -> Route.DASHBOARD
    AppFeature.DRABEMEX -> Route.OUR_NETWORK
    AppFeature.ACCOUNT -> Route.ACCOUNT
    AppFeature.RATEIZZAZIONE -> Route.INSTALLMENT
    AppFeature.SPAMCALLDETECTOR -> Route.DETECTOR
    AppFeature.SECURITY -> Route.SECURITY
    AppFeature.OPENPWA, AppFeature.OPENPATH -> Route.HYBRID
    AppFeature.OPENURL, null -> null
}
