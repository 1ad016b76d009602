/*
 * Gson model of one offer: its type, unit of measure, numeric nominal amount, unlimited flag and
 * group.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also provides a no-argument constructor; unlimited alone
 * may be null.
 */
data class InsightOffer(
    @Expose
    @SerializedName("type")
    var type: String = "",
    @Expose
    @SerializedName("unitOfMeasure")
    var unitOfMeasure: String = "",
    @Expose
    @SerializedName("nominal")
    var nominal: Double = 0.0,
    @Expose
    @SerializedName("unlimited")
    var unlimited: Boolean? = false,
    @Expose
    @SerializedName("group")
    var group: String = ""
)
