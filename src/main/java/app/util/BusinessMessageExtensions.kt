@file:JvmName("FunctionsKt")
@file:JvmMultifileClass

package app.util

import android.content.Context
import android.text.Spanned

/** getHtmlBusinessMessageByCode in the extension form the screens and sheets call it in, on their context. */
@JvmName("getHtmlBusinessMessageByCodeOn")
fun Context.getHtmlBusinessMessageByCode(remoteCode: String, localCode: Int): Spanned =
    getHtmlBusinessMessageByCode(this, remoteCode, localCode)
