/*
 * One dated count inside an Events list; the date is kept as an unparsed string.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Privacy(
    @SerializedName("date")
    @Expose
    val date: String? = null,
    @SerializedName("count")
    @Expose
    val count: Long? = null
)
