/*
 * Gson model pairing a date, kept as an unparsed string, with a RenewalType and a ropzCode;
 * ropzCode is nullable yet starts empty.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NextEventDate(
    @Expose
    @SerializedName(value = "date")
    var date: String = "",
    @Expose
    @SerializedName(value = "dataEventType")
    var dataEventType: RenewalType? = null,
    @Expose
    @SerializedName(value = "ropzCode")
    var ropzCode: String? = ""
)
