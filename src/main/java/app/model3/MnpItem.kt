/*
 * Gson model of one MnpItem record: dates, status and error cause, each a string.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Dates stay unparsed text, in whatever format the JSON holds.
 */
data class MnpItem(
    @Expose
    @SerializedName("startDate")
    var startDate: String = "",
    @Expose
    @SerializedName("dueDate")
    var dueDate: String = "",
    @Expose
    @SerializedName("status")
    var status: String = "",
    @Expose
    @SerializedName("errorCause")
    var errorCause: String = "",
    @Expose
    @SerializedName("errorDate")
    var errorDate: String = ""
)
