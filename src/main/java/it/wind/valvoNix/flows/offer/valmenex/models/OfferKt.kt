@file:JvmName("OfferKt")

package it.wind.valvoNix.flows.offer.valmenex.models

import it.midetra.pushcampsdk.domain.News
import it.midetra.pushcampsdk.domain.NewsChild
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.BLACKLIST_MULTI_OFFER_CHILDREN
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

/**
 * @return true if the offer is a [ChangeOrderOffer] with a Junior Protect code, false otherwise.
 */
val Offer.isJuniorProtect: Boolean
    get() = rowData is ChangeOrderOffer &&
            (rowData as ChangeOrderOffer).isJuniorProtectOffer

/**
 * @return true if the offer code is one of the Junior Protect codes.
 */
val ChangeOrderOffer.isJuniorProtectOffer: Boolean
    get() = (code == "ROPZ4688" ||
            code == "ROPZ4690")

/**
 * Identifies if the related rowData object is instance of [News] with a soft migration action.
 */
val Offer.isSoftMigration: Boolean
    get() = rowData is News && (rowData as News).isSoftMigration

/**
 * It follows a list of objects and the related value for the action tracking string.
 *
 * - [ChangeOrderOffer] "OFFERTA_3"/"OFFERTA_WIND" based on the [isTre] value.
 * - [News] [News.ctaAction] value.
 * - [Constants.EMPTY_STRING] for other object types.
 */
fun Offer.actionTrackingValue(isTre: Boolean): String = when (rowData) {
    is ChangeOrderOffer -> if (isTre) "OFFERTA_3" else "OFFERTA_WIND"
    is News -> (rowData as News).ctaAction
    else -> Constants.EMPTY_STRING
}

/**
 * It follows a list of objects and the related value for the action param tracking string.
 * - Offer code for [ChangeOrderOffer], or [Constants.EMPTY_STRING] if missing.
 * - [News.ctaManualParam] for [News].
 * - [Constants.EMPTY_STRING] for other object types.
 */
fun Offer.actionParamTrackingValue(): String = when (rowData) {
    is ChangeOrderOffer -> (rowData as ChangeOrderOffer).code ?: Constants.EMPTY_STRING
    is News -> (rowData as News).ctaManualParam
    else -> Constants.EMPTY_STRING
}

/**
 * Returns one of the available childs in the multi-offer, or null if the index is out of range or not existing.
 *
 * @param index Index of the item
 */
fun News.getMultiOfferChild(index: Int): NewsChild? {
    // Any Throwable from the lookup is swallowed and returned as null, the same result as a
    // missing multiofferta, so callers cannot tell a bad index from an absent list.
    return try {
        multiofferta?.get(index)
    } catch (e: Throwable) {
        null
    }
}

/**
 * The id of the news to open, taken from the [News.ctaManualParam] if valid, [Constants.EMPTY_STRING] otherwise.
 */
val News?.newsIdToOpen: String
    get() = this?.ctaManualParam?.split("_")?.firstOrNull()
        ?: Constants.EMPTY_STRING

/**
 * A null receiver gives false, so a nullable News can be tested without a prior null check.
 */
val News?.isMultiOffer: Boolean
    get() = this?.let {
        ctaAction == "MULTI_OFFERTA"
    } ?: false

/**
 * A null offer, or a rowData that is not a News, gives false rather than null.
 */
val Offer?.isMultiOffer: Boolean
    get() = this?.let {
        rowData is News && (rowData as News).isMultiOffer
    } ?: false

/**
 * As with isMultiOffer, a null receiver gives false.
 */
val News?.isLinkNews: Boolean
    get() = this?.let {
        ctaAction == "LINK_NEWS"
    } ?: false

val News.isTied: Boolean
    get() = "OFFERTA_TIED" == ctaAction

/**
 * A null ctaAction compares unequal, so it gives false rather than failing.
 */
val News.isSoftMigration: Boolean
    get() = "OFFERTA_SOFTMIGRATION" == ctaAction

/**
 * Only News rows can count as tied; ChangeOrderOffer and any other rowData always give false.
 */
val Offer.isTiedOffer: Boolean
    get() = rowData is News && (rowData as News).isTied

/**
 * @return true if the news action value is placed in [OffersUtils.BLACKLIST_MULTI_OFFER_CHILDREN] list,
 * false otherwise.
 */
fun News.isBlackListedByApp(): Boolean = BLACKLIST_MULTI_OFFER_CHILDREN.contains(
    this.ctaAction ?: Constants.EMPTY_STRING
)

/**
 * Return the first of available childs inside the multi-offer
 * @see [getMultiOfferChild]
 */
fun News.getFirstMultiOfferChild(): NewsChild? = getMultiOfferChild(0)

/**
 * Return the second of available childs inside the multi-offer
 * @see [getMultiOfferChild]
 */
fun News.getSecondMultiOfferChild(): NewsChild? = getMultiOfferChild(1)

/**
 * Returns the news id if the offer is a [News] object.
 * Otherwise null.
 */
val Offer.pushcampNewsId: String?
    get() = if (this.rowData is News) (this.rowData as News).id else null
