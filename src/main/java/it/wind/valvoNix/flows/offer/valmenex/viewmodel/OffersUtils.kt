/*
 * Turns pushcamp News items and catalog ChangeOrderOffer items into Offer objects and groups them
 * by catalog category and subcategory. It also looks things up in that grouping and builds
 * pipe-separated banner strings for CTA actions. mergeCategories drives the main path: it trims
 * each category's subcategories and picks the news for each subcategory with
 * newsForCategorySubcategory. It sorts that news with pushcampsNewsComparator, maps it through
 * mapNewsToOffers, appends the catalog offers and drops empty entries. It mutates the passed
 * catalog objects and News items as it goes. dialogChoosedValue is a single shared top-level event
 * object.
 */
@file:JvmName("OffersUtils")

package it.wind.valvoNix.flows.offer.valmenex.viewmodel

import android.text.TextUtils
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.flows.offer.valmenex.models.OfferType
import it.wind.valvoNix.flows.offer.valmenex.models.isLinkNews
import it.wind.valvoNix.flows.offer.valmenex.models.pushcampNewsId
import app.repository.SingleLiveEvent
import app.model7.OfferDetail
import app.model2.Line
import app.model3.Category as ChangeOrderCategory
import it.dalvara.windmanager.model.offers.ChangeOrderOffer
import app.model3.ChangeOrderSubcategory
import app.model5.CustomerRecord as TreCustomerAnag
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Collections

const val COMMERCIAL_AND_INBOUND_ERROR = "Error_getCommercialAndInbound"
const val GET_ALL_NEWS_ERROR = "Error_getAllNews"

/**
 * Sorts unread before read, then by publicationDate parsed as "yyyy/MM/dd", newest first. For
 * example, of two unread items the one with the later time returns -1 and comes first.
 */
val pushcampsNewsComparator = Comparator<News> { news1, news2 ->
    /**
     * ordering:
     * first unread
     * then read
     */
    if(!news1.isRead && news2.isRead) return@Comparator -1
    if(!news2.isRead && news1.isRead) return@Comparator 1

    // An item whose publication date is null or empty is ordered after one with a date; two such
    // items compare equal.
    if(news1?.publicationDate.isNullOrEmpty() || news2?.publicationDate.isNullOrEmpty())
        return@Comparator if (news1?.publicationDate.isNullOrEmpty() && news2?.publicationDate.isNullOrEmpty()) 0 else if (news1?.publicationDate.isNullOrEmpty()) 1 else -1
    // A new formatter is built on every comparison. SimpleDateFormat.parse throws ParseException
    // on text that does not match the pattern, so a malformed date ends the sort with that
    // exception.
    val sdf = SimpleDateFormat("yyyy/MM/dd")
    val date1 = sdf.parse(news1?.publicationDate)
    val date2 = sdf.parse(news2?.publicationDate)
    return@Comparator when {
        date1 == null || date2 == null -> -1
        date1.time > date2.time -> -1
        date1.time == date2.time -> 0
        date1.time < date2.time -> 1
        else -> 0
    }
}

/**
 * Keeps input order, and matches only when both masterCategory and subCategory equal the given
 * ids. Multi-offer children are excluded here and gathered by newsAssociatedToMultiOffer instead.
 */
fun newsForCategorySubcategory(pushCampsNews: List<News>, categoryId:String, subcategoryId:String): List<News> {
    val news = mutableListOf<News>()
    pushCampsNews.forEach {
        if(it.masterCategory == categoryId && it.subCategory == subcategoryId && !it.isMultiOfferChild) news += it
    }
    return news
}

/**
 * A null receiver yields an empty list rather than null.
 */
fun List<News>?.filterNoLinkNews(): List<News> =
    this?.filter { !it.isLinkNews } ?: emptyList()

/**
 * Only badge news report their real read flag; every non-badge item counts as read.
 */
fun News.isNewsRead(): Boolean {
    return if (isBadge) isRead else true
}

/**
 * Sets isBannerOffers to false on each passed News before mapping, so the caller's objects are
 * changed.
 */
fun mapNewsToOffers(news: List<News>): Collection<Offer> =
    news.map {
        it.isBannerOffers = false
        mapNewsToOffer(it)
    }

/**
 * longDescription is passed in both the fifth and sixth argument positions, and the News itself is
 * kept as the last argument.
 */
fun mapNewsToOffer(news: News) =
    Offer(
        OfferType.OFFER_PUSHCAMP,
        news.id,
        news.title,
        news.ctaManualLabel,
        news.longDescription,
        news.longDescription, // TODO: shortDescription
        news.bannerImage,
        news
    )

fun mapChangeOrderOffersToOffers(offers: List<ChangeOrderOffer>): Collection<Offer> =
    offers.map {
        mapChangeOrderOfferToOffer(it)
    }


/**
 * Each null text field becomes Constants.EMPTY_STRING, and the fourth argument is always that
 * value, so the Offer gets no nulls from here.
 */
fun mapChangeOrderOfferToOffer(offer: ChangeOrderOffer) =
    Offer(
        OfferType.OFFER_CATALOG,
        offer.code ?: Constants.EMPTY_STRING,
        offer.name ?: Constants.EMPTY_STRING,
        Constants.EMPTY_STRING,
        offer.longText ?: Constants.EMPTY_STRING,
        offer.shortText ?: Constants.EMPTY_STRING,
        offer.imageURL ?: Constants.EMPTY_STRING,
        offer
    )

/**
 * Mutates its input: it replaces category subcategory lists, and replaces the offer lists of
 * subcategories that have news. Calling it twice on the same catalog therefore filters
 * already-filtered data. Both maps are insertion-ordered, so the result keeps catalog order.
 */
fun mergeCategories(loadCatalog: List<ChangeOrderCategory>, pushCampsNews: List<News>)
        : MutableMap<ChangeOrderCategory, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>> {

    /**
     * Se la categoria ha più subcategories, tengo solo quelle con titolo non vuoto
     */
    loadCatalog.forEach { category ->
        val subCategories = category.subcategories
        // The subcategory list must not be null here. Only categories with more than one subcategory are filtered,
        // so a lone subcategory is kept even when its title is empty.
        if(subCategories!!.size > 1) {
            category.subcategories = subCategories.filter { it.title.isNotEmpty() }
        }
    }

    /**
     * calcolo della mappa delle offerte raggruppate per categorie e subcategorie
     */
    val categoriesMap = mutableMapOf<ChangeOrderCategory, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>>()
    // In each offer list, news offers come before catalog offers. For example, a subcategory with
    // two matching news items and three catalog offers, one of them flagged "Y", ends with 2 + 2 =
    // 4 offers.
    loadCatalog.forEach { category ->
        val catId = category.id
        val subCategories = category.subcategories
        val subMap = linkedMapOf<ChangeOrderSubcategory, MutableList<Offer>>()
        subCategories?.forEach { sub ->
            /**
             * a. offerte pushcamps
             */
            val newsForCatSub = newsForCategorySubcategory(pushCampsNews, catId, sub.id)
            val offers = Collections.synchronizedList(mutableListOf<Offer>())
            if (newsForCatSub.isNotEmpty()) {
                val ordereNews = newsForCatSub.sortedWith(pushcampsNewsComparator)
                // Catalog offers with flagCampaign equal to "Y" are dropped only when this subcategory has
                // pushcamp news. The remaining list replaces the offers before step b reads them.
                sub.offers = sub.offers.filter { it.flagCampaign != "Y" }
                offers.addAll(mapNewsToOffers(ordereNews))
            }

            /**
             * b. offerte catalog
             */
            offers.addAll(mapChangeOrderOffersToOffers(sub.offers))
            // A subcategory with neither news nor catalog offers is left out, which can leave its
            // category's map empty.
            if (offers.size > 0)
                subMap[sub] = offers
        }
        categoriesMap[category] = subMap
    }

    /**
     * Rimuovo entry categoria se la categoria non contiene offerte
     */
    val categoriesMapFiltered = mutableMapOf<ChangeOrderCategory, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>>()
    // Categories whose subcategory map ended up empty are dropped here; the rest keep catalog
    // order.
    categoriesMap.forEach { entry ->
        if(entry.value.isNotEmpty())
            categoriesMapFiltered[entry.key] = entry.value
    }

    return categoriesMapFiltered
}

/**
 * Walks categories, then subcategories, in map order. It returns the first subcategory whose
 * offers include one with pushcampNewsId equal to newsId, paired with its category. A null map, a
 * null or "" newsId, or no match returns null.
 */
fun Map<ChangeOrderCategory, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>>?.findCategoryAndSubcategoryForNews(newsId:String?): Pair<ChangeOrderCategory, ChangeOrderSubcategory>? {
    this?.let { category ->
        newsId?.let { id ->
            if (id != "") {
                category.keys.forEach {
                    // Reset once per category. That is enough, because a match returns right after
                    // the subcategory that set it.
                    var subcategoryToFocus: ChangeOrderSubcategory? = null
                    val categoryToFocus = it

                    category[categoryToFocus]?.apply {
                        keys.forEach { subcategory ->
                            val offersWithId = this[subcategory]
                            offersWithId?.forEach { offer ->
                                if (newsId == offer.pushcampNewsId) {
                                    subcategoryToFocus = subcategory
                                }
                            }
                            if (subcategoryToFocus != null) {
                                // forEach is inline, so this return leaves the whole function from
                                // inside the lambdas.
                                return Pair(categoryToFocus, subcategoryToFocus!!)
                            }
                        }
                    }

                }
            }
        }
    }
    return null
}

/**
 * Scans every key without stopping early, so with duplicate ids the last matching category in map
 * order wins. A null map or a null or empty id returns null.
 */
fun Map<ChangeOrderCategory, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>>?.findCategoryForId(categoryId: String?): ChangeOrderCategory? {
    var toRet:ChangeOrderCategory? = null
    this?.let { categories ->
        if (!categoryId.isNullOrEmpty()) {
            categories.keys.forEach {
                if(categoryId == it.id){
                    toRet = it
                }
            }
        }
    }
    return toRet
}

/**
 * Returns the category holding a subcategory with this id, but only when that subcategory's offer
 * list is non-empty; the last match wins. For maps built by mergeCategories every stored list is
 * non-empty.
 */
fun Map<ChangeOrderCategory, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>>?.findCategoryForSubcategory(subcategoryId: String?): ChangeOrderCategory? {
    var toRet:ChangeOrderCategory? = null

    this?.let { categories ->
        if (!subcategoryId.isNullOrEmpty()) {
            categories.keys.forEach { category ->
                categories[category]?.let { subCategories ->
                    subCategories.keys.forEach {
                        if(it.id == subcategoryId){
                            if (subCategories[it]?.size!! > 0)
                                toRet = category
                        }
                    }
                }
            }
        }
    }

    return toRet
}

/**
 * One top-level instance, so every caller that uses it shares the same event object.
 */
val dialogChoosedValue = SingleLiveEvent<Any>()

val BLACKLIST_MULTI_OFFER_CHILDREN = listOf("OFFERTA_RICONTATTO", "OFFERTA_BACKEND", "OFFERTA_RICARICAAUTOMATICA", "LINK_NEWS", "OFFERTA_TIED")

fun getDataBanner(news: News,
                  ctaAction: String,
                  customerTre: TreCustomerAnag?,
                  amount: String?,
                  selectedNumber: String?,
                  alternativeNumber: String?,
                  currentLine: Line,
                  portfolioId: String,
                  currentTimeStamp: String
): String? {
    // Every branch ends each field with "|", and the last one is cut off. For example,
    // OFFERTA_RICARICAAUTOMATICA with campaignCode "C1", timestamp "T", line id "L", amount "5", empty
    // portfolioId and no customer gives "C1|C1T|autoricarica||L|5|||". An unmatched ctaAction
    // returns "", never null.
    var result = ""
    // A null ctaManualParam becomes an empty field.
    val ctaManualParam = if (news.ctaManualParam != null) news.ctaManualParam else ""
    // A null campaignCode gives only "|", which also drops the timestamp.
    val campaignCodeWithTimeStamp = if (news.campaignCode != null) news.campaignCode + currentTimeStamp + "|" else "|"
    // A null or empty portfolioId gives an empty field.
    val portfolio = if (TextUtils.isEmpty(portfolioId)) "|" else portfolioId + "|"

    when (ctaAction)
    {
        "OFFERTA_DOP" ->
        {
            // Field order is line id, ACTIVATION, campaign code, a fixed marketing tag, then
            // ctaManualParam. A null campaignCode is written as the text null, because string
            // concatenation converts it.
            result = currentLine.id + "|" + "ACTIVATION|" + news.campaignCode + "|" + "03_GENERICO_MARKETING_CB|" + ctaManualParam
            // This swaps every "|" for ";", including any "|" inside the line id or ctaManualParam. This
            // branch keeps no trailing separator to cut.
            result = result.replace("|", ";")
        }
        "OFFERTA_BACKEND" ->
        {
            // Field order is campaign code, code plus timestamp, title, ctaManualParam, line id,
            // SI, portfolio, then customer name and surname. A missing customer or empty name
            // leaves that field empty.
            result = (news.campaignCode + "|"
                + campaignCodeWithTimeStamp
                + (if (news.title != null) news.title + "|" else "|")
                + (if (news.ctaManualParam != null) news.ctaManualParam + "|" else "|")
                + currentLine.id + "|"
                + "SI|" + portfolio
                + (if (customerTre == null || TextUtils.isEmpty(customerTre.userName)) "|" else customerTre.userName + "|")
                + (if (customerTre == null || TextUtils.isEmpty(customerTre.userSurname)) "|" else customerTre.userSurname + "|"))
            // Removes the final "|", which the surname field always leaves, so the result is never
            // empty here.
            result = result.substring(0, result.length - 1)
        }
        "OFFERTA_RICONTATTO" ->
        {
            // The customer id field prefers fiscalCode, falls back to partitaIva, and is otherwise
            // empty. news.id is written twice, once null-guarded and once as is.
            result = (news.campaignCode + "|"
                + news.campaignName + "|"
                + campaignCodeWithTimeStamp
                + (if (news.id != null) news.id + "|" else "|")
                + (if (customerTre != null) (if (!TextUtils.isEmpty(customerTre.fiscalCode)) customerTre.fiscalCode + "|" else if (!TextUtils.isEmpty(customerTre.partitaIva)) customerTre.partitaIva + "|" else "|") else "|")
                + portfolio
                + (if (customerTre == null) "|" else customerTre.customerCode.toString() + "|")
                + (if (customerTre == null || TextUtils.isEmpty(customerTre.userSurname)) "|" else customerTre.userSurname + "|")
                + (if (customerTre == null || TextUtils.isEmpty(customerTre.userName)) "|" else customerTre.userName + "|")
                + (if (customerTre == null) "|" else customerTre.address.toString() + "|")
                + (if (!TextUtils.isEmpty(alternativeNumber)) alternativeNumber + "|" else "|")
                + (if (customerTre == null) "|" else customerTre.denomination.toString() + "|")
                + news.id + "|"
                + (if (!TextUtils.isEmpty(selectedNumber)) selectedNumber + "|" else "|")
                + currentLine.id + "|"
                + (if (currentLine.tariffPlan != null) currentLine.tariffPlan?.name + "|" else "|")
                + (if (news.ctaManualParam != null) news.ctaManualParam + "|" else "|"))

            // Cuts the trailing "|" left by the ctaManualParam field.
            result = result.substring(0, result.length - 1)
        }
        "OFFERTA_RICARICAAUTOMATICA" ->
        {
            result = (news.campaignCode + "|"
                + campaignCodeWithTimeStamp
                + "autoricarica|"
                + (if (news.ctaManualParam != null) news.ctaManualParam + "|" else "|")
                + currentLine.id + "|"
                + (if (!TextUtils.isEmpty(amount)) amount + "|" else "|")
                + portfolio
                + (if (customerTre == null || TextUtils.isEmpty(customerTre.userName)) "|" else customerTre.userName + "|")
                + (if (customerTre == null || TextUtils.isEmpty(customerTre.userSurname)) "|" else customerTre.userSurname + "|"))
            // Cuts the trailing "|" left by the surname field.
            result = result.substring(0, result.length - 1)
        }
    }

    return result
}

/**
 * True only when some tokenValue entry equals "TRY", ignoring case. A null receiver or a null
 * tokenValue gives false.
 */
fun OfferDetail?.isTryAndBuy(): Boolean {
    this?.let {
        return it.tokenValue?.find { tag -> tag.equals("TRY", true) } != null
    } ?: return false
}

/**
 * The id is appended as given, with no URL encoding.
 */
fun generateNewsIdDeepLink(newsId: String) = "exampleapp://scopri-offerte.example?newsId=$newsId"

/**
 * Any Throwable from parse, as well as a null parse result, gives null. NumberFormat.parse(String)
 * may stop before the end of the text, so "12abc" yields 12.0.
 */
fun DecimalFormat.parseOrNull(s: String) = try { parse(s)?.toDouble() } catch (e: Throwable) { null }


/**
 * Restituisce una mappa id della notizia -> notizia per le notizie figlie di multi offer
 */
fun newsAssociatedToMultiOffer(pushCampsNews: List<News>): Map<String?, News> {
    val news = mutableListOf<News>()
    pushCampsNews.forEach {
        if(it.isMultiOfferChild) news += it
    }
    // toMap keeps the last value for a repeated key, so duplicate ids keep the later item, and a
    // null id is a valid key.
    return news.toList().map {
        it.id to it
    }.toMap()
}
