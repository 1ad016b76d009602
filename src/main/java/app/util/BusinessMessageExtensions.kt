@file:JvmName("FunctionsKt")
@file:JvmMultifileClass

package app.util

import android.content.Context
import android.text.Spanned
import decoration.DecorateString

/** getHtmlBusinessMessageByCode in the extension form the screens and sheets call it in, on their context. */
@JvmName("getHtmlBusinessMessageByCodeOn")
fun Context.getHtmlBusinessMessageByCode(remoteCode: String, localCode: Int): Spanned =
    getHtmlBusinessMessageByCode(this, remoteCode, localCode)

/** getDecoratedBusinessMessage in the extension form the connections cards call it in, on their context. */
@JvmName("getDecoratedBusinessMessageOn")
fun Context.getDecoratedBusinessMessage(code: String, default: Int, decoration: DecorateString): Spanned =
    getDecoratedBusinessMessage(this, code, default, decoration)

/** getBusinessMessageOrDefault in the extension form the notification center calls it in, on its context. */
@JvmName("getBusinessMessageOrDefaultOn")
fun Context.getBusinessMessageOrDefault(key: String, default: String): String =
    getBusinessMessageOrDefault(this, key, default)
