package it.dalvara.windmanager

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date parsing and formatting of the billing models (e.g. a card's "yyyy-MM" expiry).
 */
object DateUtils {

    /** Day of the month a date without a day is put on. */
    enum class DayPosition { FIRST, LAST }

    /**
     * Parses [value] with [pattern]; [position] puts the date on the first or the last day of its
     * month (the last at 23:59:59.999). Null when the value is empty or does not parse.
     */
    @JvmStatic
    fun parseDate(value: String?, pattern: String, position: DayPosition): Date? {
        if (value.isNullOrEmpty()) return null
        val parsed = try {
            SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }.parse(value)
        } catch (e: ParseException) {
            null
        } ?: return null
        val calendar = Calendar.getInstance().apply { time = parsed }
        when (position) {
            DayPosition.FIRST -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
            }
            DayPosition.LAST -> {
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MILLISECOND, 999)
            }
        }
        return calendar.time
    }

    /** [date] written with [pattern]; null for a null date. */
    @JvmStatic
    fun formatDate(date: Date?, pattern: String): String? =
        date?.let { SimpleDateFormat(pattern, Locale.ROOT).format(it) }
}
