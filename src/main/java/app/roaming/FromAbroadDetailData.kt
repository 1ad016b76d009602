/*
 * Pairs a country with its list of telecom operators, both read from JSON by Gson.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FromAbroadDetailData(
    @Expose
    @SerializedName("country")
    var country: Country? = null,
    @Expose
    @SerializedName("telecomOperators")
    var telecomOperators: List<TelecomOperator> = ArrayList()
)
