package app.textkeys

import android.text.Spanned

/**
 * The string read as HTML, the way TextHelper.fromHtml reads it, for Kotlin callers.
 */
fun String.fromHtml(): Spanned = TextHelper.fromHtml(this)

/** The number with two decimals, the way TextHelper.formatDecimal writes it, for Kotlin callers. */
fun Double.formatDecimal(): String = TextHelper.formatDecimal(this)
