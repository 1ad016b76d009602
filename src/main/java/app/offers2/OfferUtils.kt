/*
 * Builds the AuthRequest parameters used to open offer and shop links, and reads values out of
 * incoming deep link parameters. The openUrl, openUrlWithOrigin, openShopUrl, openBannerUrl and
 * openUrlSimple helpers only choose an NbaSourceType and NbaActionType. They pass these to
 * buildDeeplinkRequest, which records them in an NbaSessionStorageItem attached to the request.
 * sortNewsList orders news with the two comparators, and getDeeplinkParam and getDeeplinkTitle
 * unwrap a SimpleValueHolder that holds DeeplinkData. The JvmName lets Java call these top-level
 * functions as static methods of OfferUtils.
 */
@file:JvmName("OfferUtils")

package app.offers2

import app.auth.AuthRequest
import app.base.FlowParam
import app.config2.SimpleValueHolder
import app.deeplink.DeeplinkData
import app.log.AppLog
import app.nba3.NbaActionType
import app.nba3.NbaSourceType
import app.offers3.NbaSessionStorageItem
import app.util.formatDateTime
import it.midetra.pushcampsdk.domain.News
import it.midetra.pushcampsdk.foundations.errors.ErrorManager

const val DEFAULT_CODE = "44001"

/**
 * Orders by updatedAt, newest first, and places null entries after all others.
 */
object UpdatedAtComparator : Comparator<News?> {
    override fun compare(a: News?, b: News?): Int {
        return when {
            a == null && b == null -> 0
            a == null -> return 1
            b == null -> return -1
            else -> b.updatedAt.compareTo(a.updatedAt)
        }
    }
}

/**
 * Orders unread news before read news, because false compares lower than true. Null entries go
 * last.
 */
object ReadStatusComparator : Comparator<News?> {
    override fun compare(a: News?, b: News?): Int {
        return when {
            a == null && b == null -> 0
            a == null -> return 1
            b == null -> return -1
            else -> a.isRead.compareTo(b.isRead)
        }
    }
}

fun openUrl(
    urlToOpen: String,
    offerCode: String? = null,
    category: String? = null,
): SimpleValueHolder<AuthRequest> {

    val origin: NbaActionType
    val shopType: NbaSourceType
    // Both branches use DEEPLINK, and only the source type differs. With offerCode null and
    // category empty the source is SHOP. A non-empty offerCode or category makes it LINK.
    if (offerCode.isNullOrEmpty() && category.isNullOrEmpty()) {
        origin = NbaActionType.DEEPLINK
        shopType = NbaSourceType.SHOP
    } else {
        origin = NbaActionType.DEEPLINK
        shopType = NbaSourceType.LINK
    }

    return buildDeeplinkRequest(
        urlToOpen = urlToOpen,
        offerCode = offerCode,
        category = category,
        shopType = shopType,
        origin = origin
    )
}

fun openUrlWithOrigin(
    urlToOpen: String,
    category: String? = null,
    origin: NbaActionType,
): SimpleValueHolder<AuthRequest> {

    // Unlike in openUrl, only the category decides the source type here. A null or empty category
    // gives SHOP.
    val shopType: NbaSourceType = if (!category.isNullOrEmpty()) {
        NbaSourceType.LINK
    } else {
        NbaSourceType.SHOP
    }

    return buildDeeplinkRequest(
        urlToOpen = urlToOpen,
        category = category,
        shopType = shopType,
        origin = origin
    )
}

fun openShopUrl(urlToOpen: String, origin: NbaActionType): SimpleValueHolder<AuthRequest> {

    return buildDeeplinkRequest(
        urlToOpen = urlToOpen,
        shopType = NbaSourceType.SHOP,
        origin = origin
    )
}

/**
 * Every open helper in this file ends up here. The defaults give a root header, no token, a CTA
 * origin and a SHOP source.
 */
fun buildDeeplinkRequest(
    urlToOpen: String,
    headerStyle: String = "root",
    authToken: String? = null,
    offerCode: String? = null,
    fragmentPath: String? = null,
    category: String? = null,
    contentId: String? = null,
    rank: Int? = null,
    identifier: String? = null,
    shopType: NbaSourceType = NbaSourceType.SHOP,
    origin: NbaActionType = NbaActionType.CTA,
): SimpleValueHolder<AuthRequest> {

    // Collects the offer and NBA details passed in, so they travel inside the request for the link
    // that is opened.
    val stats = NbaSessionStorageItem(
        offerCode = offerCode,
        fragmentPath = fragmentPath,
        category = category,
        rank = rank,
        identifier = identifier,
        contentId = contentId,
        type = shopType,
        origin = origin
    )

    // Only the url, headerStyle, authToken and stats differ between calls. The other arguments are
    // the same for every request built here.
    return SimpleValueHolder(
        AuthRequest(
            urlToOpen,
            true,
            true,
            null,
            headerStyle,
            authToken,
            "jwt",
            null,
            true,
            stats,
            true
        )
    )
}

fun openBannerUrl(urlToOpen: String): SimpleValueHolder<AuthRequest> {

    return buildDeeplinkRequest(
        urlToOpen = urlToOpen,
        origin = NbaActionType.BANNER
    )
}

fun isHomeProtectOffer(url: String?): Boolean {

    // A null url is never treated as a home protect offer.
    url ?: return false

    // The match is case-sensitive and may occur anywhere in the url.
    return url.contains("offerta_homeprotect")
}

fun openUrlSimple(urlToOpen: String): SimpleValueHolder<AuthRequest> {

    return buildDeeplinkRequest(urlToOpen = urlToOpen)
}

fun sortNewsList(list: List<News>?): List<News>? {

    // Null input returns null, the same result as a failed sort, so callers cannot tell the two
    // cases apart.
    list ?: return null

    try {
        // Newest first, then unread before read (the second sort is stable)
        val sortedWithUpdatedAt = list.sortedWith(UpdatedAtComparator)
        val sortedWithReadStatus = sortedWithUpdatedAt.sortedWith(ReadStatusComparator)

        // Logs every sorted entry at warning level, including its updatedAt formatted by
        // formatDateTime.
        sortedWithReadStatus.forEach {
            AppLog.logWarning("OfferUtils", "---> " + it.contentId + ", " + it.bannerTitle + ", " + it.actionId + ", " + it.treatmentId + ", " + it.appCtaActionPrimary + ", " + it.productCode + ", " + it.willPriority + ", " + formatDateTime(it.updatedAt) + ", " + it.isRead)
        }

        return sortedWithReadStatus
    } catch (e: Exception) {
        // Any exception from sorting or logging is reported, and no list is returned.
        ErrorManager.exception(e)
        return null
    }
}

fun getDeeplinkParam(key: String?, param: FlowParam<*>?): String? {

    param ?: return null

    var result: String? = null

    try {

        AppLog.logWarning("NEW_DEEPLINK", "intent param value = $param")

        // Only a SimpleValueHolder that wraps DeeplinkData carries parameters. Any other FlowParam
        // yields null.
        if (param is SimpleValueHolder<*>) {

            val intentValue = param.value

            AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= $intentValue")

            if (intentValue is DeeplinkData) {
                AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= ${intentValue.title}")
                AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= ${intentValue.code}")
                AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= ${intentValue.type}")

                // A missing key leaves the result null.
                intentValue.params[key]?.run {
                    result = this
                }
            }
        }
    } catch (error: Throwable) {
        // Any Throwable, errors included, is caught here, and the function then returns the result
        // as it stood when the throw happened.
        error.printStackTrace()
    }

    return result
}

/** The address the deep link carries (its "url" parameter). */
fun getUrl(param: FlowParam<*>?): String? = getDeeplinkParam("url", param)

/** A deep link to the customer-code offers (codice cliente), which open on the default category. */
fun isCustomerCodeUrl(url: String?): Boolean = url?.contains("codiceCliente", ignoreCase = true) ?: false

/** The offers request of a deep link with no offer code nor category: the shop (as openUrl). */
fun buildDefaultParam(request: AuthRequest): SimpleValueHolder<AuthRequest> = openUrl(request.url)

/** The offers request of a deep link that names an offer code (ropz) or a category (as openUrl). */
fun buildParam(request: AuthRequest, offerCode: String?, category: String?): SimpleValueHolder<AuthRequest> =
    openUrl(request.url, offerCode, category)

fun getDeeplinkTitle(param: FlowParam<*>?): String? {

    param ?: return null

    var result: String? = null

    try {

        AppLog.logWarning("NEW_DEEPLINK", "intent param value = $param")

        if (param is SimpleValueHolder<*>) {

            val intentValue = param.value

            AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= $intentValue")

            if (intentValue is DeeplinkData) {
                AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= ${intentValue.title}")
                AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= ${intentValue.code}")
                AppLog.logWarning("NEW_DEEPLINK", "intent param value internal= ${intentValue.type}")

                // The title may itself be null, and callers see that the same way as a missing
                // deep link.
                result = intentValue.title
            }
        }
    } catch (error: Throwable) {
        error.printStackTrace()
    }

    return result
}
