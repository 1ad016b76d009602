/*
 * Carries out next-best-action call-to-action buttons. handleCta picks an action by the CTA's
 * type. The action either opens a dial, SMS or browser intent, or switches the root coordinator to
 * an app route. Offer routes get an AuthRequest built by createOfferRequest, wrapped as a flow
 * parameter. The request's URL comes from the same factory that supplies the share text.
 */
package app.nba3

import analytics2.ContextualDispatcher
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.text.TextUtils
import app.auth.AuthRequest
import it.wind.valvoNix.arch.FlowParam
import app.config2.SimpleValueHolder
import app.textkeys.LocaleHelper.getLocale
import app.log.AppLog
import app.nba.model2.WindayCtaData
import app.offers3.CallToAction
import app.offers3.NbaSessionStorageItem
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.shop.OffersPwaUrlFactory
import it.wind.valvoNix.R
import javax.inject.Inject

class NbaCtaUseCase2 @Inject constructor(
    private val rootCoordinator: RootCoordinator,
    private val offersPwaUrlFactory: OffersPwaUrlFactory
) : NbaCtaUseCase {

    override fun handleCta(
        context: Context,
        localizedText: String?,
        cta: CallToAction,
        offerCode: String,
        identifier: String,
        index: Int?,
        fulfillmentCode: String?,
        originSource: NbaActionType
    ) {
        // Types with no branch here fall to else and are only logged, the same as NONE.
        when (cta.actionValue) {
            CallToAction.CtaAction.DOC_UPLOAD -> navigateToSection(RootCoordinator.Route.CARD_UPLOAD_DOCUMENT)
            CallToAction.CtaAction.LINK -> openLink(context, cta.parameterValue)
            CallToAction.CtaAction.CLICTOCALL -> dialPhone(context, cta.parameterValue)
            CallToAction.CtaAction.CLICTOSMS -> sendSms(context, cta.parameterValue)
            // Opens the offers web app in funnel style as an ORPHAN source, with the CTA parameter
            // as the fragment path.
            CallToAction.CtaAction.OFFERS ->
                navigateToSection(
                    destination = RootCoordinator.Route.OFFERS,
                    params = createOfferRequest(
                        place = identifier,
                        fragmentPath = cta.parameterValue.orEmpty(),
                        offerCode = offerCode,
                        index = index,
                        fulfillmentCode = fulfillmentCode,
                        nbaSourceType = NbaSourceType.ORPHAN,
                        nbaActionType = originSource,
                        isFunnel = true
                    )
                )

            // Same route as OFFERS, but in root style as a LINK source with an empty fragment
            // path.
            CallToAction.CtaAction.LINK_VETRINA ->
                navigateToSection(
                    destination = RootCoordinator.Route.OFFERS,
                    params = createOfferRequest(
                        place = identifier,
                        offerCode = offerCode,
                        index = index,
                        fulfillmentCode = fulfillmentCode,
                        nbaSourceType = NbaSourceType.LINK,
                        nbaActionType = originSource,
                        isFunnel = false
                    )
                )

            CallToAction.CtaAction.FIND_STORE -> navigateToSection(RootCoordinator.Route.US_SHOP)
            CallToAction.CtaAction.ABROAD -> navigateToSection(RootCoordinator.Route.ABROAD)
            CallToAction.CtaAction.TOP_UP -> navigateToSection(RootCoordinator.Route.TOP_UP)
            // The CTA parameter becomes the Winday card value, and null becomes an empty string.
            CallToAction.CtaAction.WINDAY -> navigateToSection(
                destination = RootCoordinator.Route.WINDAY,
                params = SimpleValueHolder(WindayCtaData(true, cta.parameterValue.orEmpty()))
            )

            CallToAction.CtaAction.NONE ->
                AppLog.logWarning("nba-cta", "NONE")

            else ->
                AppLog.logWarning("nba-cta", "NONE")

        }
    }

    internal fun dialPhone(context: Context, phoneNumber: String?) {
        // Strips a prefix before "//" and then all slashes: "tel//123/45" splits to ["tel",
        // "123/45"] and gives "12345". "123/45" has no "//", so getOrElse falls back to the whole
        // string and also gives "12345".
        val target = if (phoneNumber?.contains("/") == true) {
            val splittedNumber = phoneNumber.split("//".toRegex()).toTypedArray()
            splittedNumber.getOrElse(1) { phoneNumber }.replace("/", "")
        } else {
            phoneNumber
        }

        // The number is put into a URI format string from resources, using the app's locale.
        // ACTION_DIAL only fills in the dialer and does not place the call.
        val cellUri = String.format(getLocale(context), context.getString(R.string.generic_phone_uri_formatter), target)
        val uri = Uri.parse(cellUri)
        context.startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    /**
     * Builds a SHOP/DEEPLINK offer request with no place, code or rank, and returns the bare
     * AuthRequest taken out of its holder.
     */
    override fun getAuthRequest(isFunnel: Boolean): AuthRequest =
        createOfferRequest(
            nbaSourceType = NbaSourceType.SHOP,
            nbaActionType = NbaActionType.DEEPLINK,
            isFunnel = isFunnel
        ).value

    /**
     * Every offer request is a PWA request with JWT auth and no credentials. Only the URL and
     * style follow isFunnel: "funnel" or "root". The NBA origin data goes into the session storage
     * item.
     */
    internal fun createOfferRequest(
        place: String = "",
        fragmentPath: String = "",
        offerCode: String = "",
        index: Int? = null,
        fulfillmentCode: String? = null,
        nbaSourceType: NbaSourceType,
        nbaActionType: NbaActionType,
        isFunnel: Boolean = false,
    ) = AuthRequest(
        url = offersPwaUrlFactory.buildUrl(isFunnel),
        addQuery = true,
        style = if (isFunnel) "funnel" else "root",
        authMode = "jwt",
        authCredentials = null,
        origin = NbaSessionStorageItem(
            fragmentPath = fragmentPath,
            rank = index,
            offerCode = offerCode,
            identifier = place,
            contentId = fulfillmentCode,
            type = nbaSourceType,
            origin = nbaActionType,
        ),
        isPwa = true
    ).let {
        // The holder is what lets the request be passed to navigateToSection as a FlowParam.
        SimpleValueHolder(it)
    }

    // Text after the first '#' of "address#body"
    private fun getSmsBody(phoneNumber: String?): String {
        var body = ""
        // For "4916#STOP" the body is "STOP". Without a '#', or when the input is null or empty,
        // the body is "". A trailing '#' also gives "".
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("#")) {
            try {
                body = phoneNumber.substring(phoneNumber.indexOf("#") + 1, phoneNumber.lastIndex + 1)
            } catch (e: Exception) {
                AppLog.logError("NbaCtaUseCase", e)
            }

        }
        return body
    }

    // Text before the first '#' of "address#body"
    private fun getSmsAddress(phoneNumber: String?): String {
        var address = ""
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("#")) {
            try {
                // For "4916#STOP" the address is "4916". Input without a '#' gives "", as in
                // getSmsBody.
                address = phoneNumber.substring(0, phoneNumber.indexOf("#"))
            } catch (e: Exception) {
                AppLog.logError("NbaCtaUseCase", e)
            }

        }
        return address
    }

    internal fun openLink(context: Context, linkAddress: String?) {
        // Any failure from parsing the link or starting the activity, such as no app handling the
        // URI, is logged and not thrown.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(linkAddress)
            context.startActivity(intent)
        } catch (exception: Throwable) {
            AppLog.logError("sendIntent", exception)
        }
    }

    internal fun navigateToSection(destination: RootCoordinator.Route, params: FlowParam<*>? = null) {
        // The dispatcher is reset before every route switch, with or without params.
        ContextualDispatcher.reset()
        // With params the destination goes through switchFlowByItemWithFlowParam. Without params,
        // switchFlowByItem is used.
        params?.let {
            rootCoordinator.switchFlowByItemWithFlowParam(destination, it)
        } ?: run {
            rootCoordinator.switchFlowByItem(destination)
        }
    }

    internal fun sendSms(mContext: Context, smsText: String?) {
        // The "address#body" CTA parameter is split into the address and body extras. When a
        // default SMS app is set, the intent goes to that app alone; otherwise the system resolves
        // it.
        val defaultPackage = Telephony.Sms.getDefaultSmsPackage(mContext)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra("address", getSmsAddress(smsText))
        sendIntent.putExtra("sms_body", getSmsBody(smsText))
        if (defaultPackage != null) sendIntent.setPackage(defaultPackage)
        mContext.startActivity(sendIntent)
    }

    /**
     * The share text is the bare offers URL, without the session origin data that
     * createOfferRequest adds.
     */
    override fun getShareText(isFunnel: Boolean) = offersPwaUrlFactory.buildUrl(isFunnel)
}
