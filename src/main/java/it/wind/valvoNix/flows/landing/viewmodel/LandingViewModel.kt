/*
 * Turns deep-link actions into navigation routes and reports landing-page analytics events. The
 * constructor stores the manager and coordinator in inherited fields, which appConfig and
 * sendDeeplink read. Call setCurrentLine before any track method so that events carry customer, id
 * and contract data. Without a line those fields are sent as empty strings and the line type is
 * left out. Each track method builds a screen name from the landing page, the news and the CTA,
 * then sends a LANDING event through the analytics manager.
 */
package it.wind.valvoNix.flows.landing.viewmodel

import androidx.lifecycle.LiveData

import it.midetra.pushcampsdk.domain.ShopNews
import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter
import it.wind.valvoNix.arch.NavigationViewModel
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam
import it.wind.valvoNix.managers.ValvoNixManager
import app.landing3.ActionType
import app.landing3.CustomCTA
import app.landing3.LandingOutput
import app.landing3.LandingPage
import app.landing3.PromoType
import app.model2.Line
import app.config.AppConfig

/**
 * View model of the landing pages: routes deep links and tracks landing analytics.
 *
 * @see NavigationViewModel
 */
class LandingViewModel(windManager: ValvoNixManager,
                       var mAnalyticsManager: AnalyticsManager,
                       rootCoordinator: RootCoordinator) : NavigationViewModel(rootCoordinator) {

/**
 * Both fields are declared outside this class, and appConfig and sendDeeplink read mWindManager,
 * so it must be set here first.
 */
init {
    mWindManager = windManager
    mRootCoordinator = rootCoordinator
}

/**
 * Asks the manager on every access; the LiveData is not cached here.
 */
val appConfig: LiveData<AppConfig>
    get() = mWindManager.getAppConfig()

/**
 * Source of the customer, id and contract values in every tracked event.
 */
var line: Line? = null

fun sendDeeplink(action: String?) {
    // The flow parameter is built from the raw action string and the manager, and only its intent
    // route is passed on to navigation.
    val deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(action, mWindManager)
    setIntentRoute(deepLinkQueryFlowParam!!.getIntentRoute())
}
/**
 * Takes effect only for track calls made after it.
 */
fun setCurrentLine(line: Line?) {
    this.line = line
}

/**
 * For a mobile line, the name of its contract type must match a LineType constant. With no line set,
 * the line type is left out.
 */
fun trackLandingPage(landingOutput: LandingOutput, news: ShopNews?) {
    val landingPage: LandingPage? = landingOutput.page
    val analyticsScreenName: String?
    analyticsScreenName = if (!news?.key.isNullOrEmpty()) {
        if ((landingPage?.triggerType == PromoType.COMMERCIAL)) {
            "${landingPage?.name} - ${news?.key?.substring(news.key.indexOf("_") + 1)}"
        } else {
            landingPage?.name
        }
    } else {
        landingPage?.name
    }
    // valueOf throws IllegalArgumentException when the contract type name matches no LineType
    // constant. The counters are sent as their toString form.
    val eventBuilder = AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LANDING)
        .addDynamicScreenName(analyticsScreenName)
        .addCustomerId(line?.customerId ?: "")
        .addId(line?.id ?: "")
        .addContractId(line?.contractId ?: "")
        .let { builder -> if (line == null) builder else builder.addLineType(if (line?.isNotMobile() == true) AnalyticsParameter.LineType.FISSO else AnalyticsParameter.LineType.valueOf(line?.getContractType()?.name ?: "")) }
        .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
        .addLandingTriggers(landingOutput.counters.toString())
        .build()
    mAnalyticsManager.trackEvent(eventBuilder)
}
fun trackLandingDownloadFail(landingPage: LandingPage, news: ShopNews?)
{
    // A null news item or trigger id gives an empty string, which drops the trigger part: page
    // "Promo" with trigger 7 gives "Promo - 7 - Image Download FAIL".
    val triggerId: String = news?.triggerId?.toString() ?: ""
    val analyticsScreenName: String = if (!triggerId.isNullOrEmpty()) {
        "${landingPage.name} - $triggerId - Image Download FAIL"
    }
    else {
        "${landingPage.name} - Image Download FAIL"
    }

    // Same line fields as the landing event, plus the failed image URL as the details value.
    val eventBuilder : AnalyticsEvent =  AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LANDING)
        .addDynamicScreenName(analyticsScreenName)
        .addCustomerId(line?.customerId ?: "")
        .addId(line?.id ?: "")
        .addContractId(line?.contractId ?: "")
        .let { builder -> if (line == null) builder else builder.addLineType(if (line?.isNotMobile() == true) AnalyticsParameter.LineType.FISSO else AnalyticsParameter.LineType.valueOf(line?.getContractType()?.name ?: "")) }
        .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
        .addDetailsValue(landingPage.imageUrl)
        .build()
    mAnalyticsManager.trackEvent(eventBuilder)
}
fun trackCtaClick(cta: CustomCTA, landingOutput: LandingOutput, onPopup: Boolean, news: ShopNews?) {
    val landingPage: LandingPage? = landingOutput.page
    val analyticsScreenName: String
    // This branch ignores the CTA, the popup flag and the trigger type.
    if (!news?.ctaAction.isNullOrEmpty() && news?.ctaAction?.contains("LINK_NEWS") == true) {
        // LINK_NEWS actions are tracked with the value following "=" in the news deep link
        analyticsScreenName = "${landingPage?.name} - LINK_NEWS - CTA_${news?.deepLink?.substring(news.deepLink.indexOf("=") + 1)}"
    } else {
        // Same suffix rule as in trackLandingPage: the text after the first underscore.
        val newsKey: String? = news?.key?.substring(news.key.indexOf("_") + 1)
        val screenNamePopup: String = if(onPopup)
        {
            " - Popup"
        }
        else
        {
            ""
        }
        // For deeplink and DL, the text before the first slash is dropped and then every slash is
        // removed, so "app/offers" becomes "CTA_offers". Other types add only the popup suffix.
        val actionFinal = when (cta.parseType()){
            ActionType.deeplink -> {
                "$screenNamePopup - CTA_${cta.action.replaceBefore("/", "").replace("/", "")}"
            }
            ActionType.DL -> {
                "$screenNamePopup - CTA_${cta.action.replaceBefore("/", "").replace("/", "")}"
            }
            ActionType.link -> {
                "$screenNamePopup - CTA_Open_Link - ${cta.action}"
            }
            ActionType.popup -> {
                "$screenNamePopup - CTA_Open_Alert"
            }
            else -> screenNamePopup
        }

        // A commercial page "Promo" with key "x_5" and a popup link CTA "u" gives "Promo - 5 -
        // Popup - CTA_Open_Link - u".
        analyticsScreenName = if (!newsKey.isNullOrEmpty() && landingPage?.triggerType == PromoType.COMMERCIAL)
            "${landingPage?.name} - $newsKey$actionFinal"
        else
            "${landingPage?.name}$actionFinal"
    }


    // Unlike the other two events, this one carries neither counters nor details.
    val eventBuilder = AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LANDING)
        .addDynamicScreenName(analyticsScreenName)
        .addCustomerId(line?.customerId ?: "")
        .addId(line?.id ?: "")
        .addContractId(line?.contractId ?: "")
        .let { builder -> if (line == null) builder else builder.addLineType(if (line?.isNotMobile() == true) AnalyticsParameter.LineType.FISSO else AnalyticsParameter.LineType.valueOf(line?.getContractType()?.name ?: "")) }
        .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
        .build()

    mAnalyticsManager.trackEvent(eventBuilder)
}
}
