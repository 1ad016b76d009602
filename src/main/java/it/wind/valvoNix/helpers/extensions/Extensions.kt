package it.wind.valvoNix.helpers.extensions

import android.view.View

/*
 * View and value helpers of the G2 screens: Kotlin uses the extension forms below, Java and
 * `Extensions.x(...)` calls use the object.
 */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.showOrGone(visible: Boolean) {
    if (visible) show() else gone()
}

/**
 * Shows this view and removes [other] from the layout.
 */
fun View.switchVisibility(other: View) {
    show()
    other.gone()
}

object Extensions {

    private const val DISABLED_ALPHA = 0.5f

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun showOrGone(view: View, visible: Boolean) = view.showOrGone(visible)

    @JvmStatic
    fun switchVisibility(toShow: View, toGone: View) = toShow.switchVisibility(toGone)

    /**
     * Enables or disables the view and dims it while disabled.
     */
    @JvmStatic
    fun View.setEnabledUI(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    /**
     * "10.0" -> "10", "10.50" -> "10.50": drops the decimals only when they are all zero. A value
     * that is not a number is returned as it is.
     */
    @JvmStatic
    fun getNumberAsStringDeletingDecimalIfZero(number: String?): String {
        if (number.isNullOrEmpty()) return ""
        val value = number.replace(',', '.').toDoubleOrNull() ?: return number
        return if (value % 1.0 == 0.0) value.toLong().toString() else number
    }

    @JvmStatic
    fun convertToInt(value: String?, default: Int): Int = value?.trim()?.toIntOrNull() ?: default

    /**
     * The text's bytes in the charset, Base64 encoded without line breaks; "" for a null text.
     */
    @JvmStatic
    fun toBase64(value: String?, charsetName: String): String =
        if (value == null) "" else android.util.Base64.encodeToString(value.toByteArray(charset(charsetName)), android.util.Base64.NO_WRAP)

    /**
     * Reads the advertising id off the main thread and tells the listener once it is known;
     * without Google Play services (or with ad tracking unavailable) the listener is not called.
     */
    @JvmStatic
    fun recoverAAID(context: android.content.Context, listener: it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.AAIDListener) {
        val appContext = context.applicationContext
        Thread {
            try {
                val id = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
                if (!id.isNullOrEmpty()) listener.onAAIDRetrieved(id)
            } catch (e: Exception) {
                // no advertising id on this device
            }
        }.start()
    }

    /**
     * The icon of a card network; networks without an icon of their own get the generic card.
     */
    @JvmStatic
    fun getNetworkIcon(network: app.topup4.CardNetwork): Int = when (network) {
        app.topup4.CardNetwork.MASTERCARD -> it.wind.valvoNix.R.drawable.credit_card_icon_mastercard
        app.topup4.CardNetwork.VISA -> it.wind.valvoNix.R.drawable.credit_card_icon_visa
        app.topup4.CardNetwork.POSTEPAY -> it.wind.valvoNix.R.drawable.credit_card_icon_postepay
        app.topup4.CardNetwork.AMERICAN_EXPRESS -> it.wind.valvoNix.R.drawable.credit_card_icon_amex
        app.topup4.CardNetwork.DINERS -> it.wind.valvoNix.R.drawable.credit_card_icon_diners
        app.topup4.CardNetwork.MAESTRO -> it.wind.valvoNix.R.drawable.credit_card_icon_maestro
        else -> it.wind.valvoNix.R.drawable.credit_card_icon
    }

    /**
     * Smart auto top-up (renewing together with the line's offers) is available when one of the
     * automatic top-up options is the offer-renewal kind and names offers to renew.
     */
    @JvmStatic
    fun smartElmelinEnabled(options: List<app.topup4.AutoRechargeOptions>?): Boolean =
        options?.any { it.parseRenewalFrequency() == app.topup4.RenewalType.OFFER_RENEWAL && it.offers.isNotEmpty() } ?: false
}
