package it.wind.valvoNix.helpers.extensions

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * The text encoded as one URL query value (UTF-8); null when the text is null or cannot be encoded.
 */
fun String?.urlEncode(): String? = this?.let {
    try {
        URLEncoder.encode(it, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        null
    }
}
