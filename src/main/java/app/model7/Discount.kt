/*
 * Gson-mapped record of one discount: a monetary and a percentage amount, a boolean named
 * percentage, start and end date-times kept as plain strings, a repetition count and a forever
 * flag.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON leaves 0.0, false, 0 or an empty
 * string.
 */
data class Discount(
    @Expose
    @SerializedName("monetaryAmount")
    var monetaryAmount: Double = 0.0,

    @Expose
    @SerializedName("percentageAmount")
    var percentageAmount: Double = 0.0,

    @Expose
    @SerializedName("percentage")
    var percentage: Boolean = false,

    @Expose
    @SerializedName("startDateTime")
    var startDateTime: String = "",

    @Expose
    @SerializedName("endDateTime")
    var endDateTime: String = "",

    @Expose
    @SerializedName("maxRepetition")
    var maxRepetition: Int = 0,

    @Expose
    @SerializedName("forever")
    var forever: Boolean = false
)
