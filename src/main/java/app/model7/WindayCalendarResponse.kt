/*
 * Gson-mapped response that holds the CalendarDay list read from the key days.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WindayCalendarResponse(
    @Expose
    @SerializedName("days")
    var days: List<CalendarDay>
)
