@file:JvmName("DateFunctionsKt")

package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date written with [pattern] (a SimpleDateFormat pattern) in Italian, Rome time, as the notification list shows it. */
fun Date.formatDate(pattern: String): String =
    SimpleDateFormat(pattern, Locale.ITALY).apply { timeZone = TimeZone.getTimeZone("Europe/Rome") }.format(this)
