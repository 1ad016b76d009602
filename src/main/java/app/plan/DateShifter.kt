/*
 * Shifts a date by whole calendar months, using the default time zone and locale.
 */
package app.plan

import java.util.Calendar
import java.util.Date

public object DateShifter {
    fun addMonths(reference: Date, monthsCount: Int): Date =
            Calendar.getInstance().run {
                setTime(reference)
                add(Calendar.MONTH, monthsCount)
                time
            }
}
