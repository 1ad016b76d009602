package app.text

import android.text.Spanned
import app.textkeys.TextHelper

/**
 * This string read as HTML (legacy mode), for a TextView.
 */
fun String.fromHtml(): Spanned = TextHelper.fromHtml(this)
