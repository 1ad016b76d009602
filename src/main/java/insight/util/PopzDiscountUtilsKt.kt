/*
 * Checks for the POPZ_SCONTO_VALORE token on an option or a line detail item; JvmName fixes the
 * Java class name.
 */
@file:JvmName("PopzDiscountUtilsKt")

package insight.util

import app.category.LineInfoDetailItem
import app.util.serviceHasToken
import app.model7.Option

fun isPopzScontoValore(option: Option): Boolean = serviceHasToken(option, "POPZ_SCONTO_VALORE")

/**
 * A null or empty token list gives false.
 */
fun hasPopzScontoValore(item: LineInfoDetailItem): Boolean {
    item.tokenValue.let { tokens ->
        return !tokens.isNullOrEmpty() && ("POPZ_SCONTO_VALORE" in tokens)
    }
}
