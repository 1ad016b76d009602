/*
 * Holds a country with its current call rate and an upgrade call rate, all nullable and filled
 * from JSON by Gson.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FromItalyData(
    @Expose
    @SerializedName("country")
    var country: Country? = null,
    @Expose
    @SerializedName("currentCallRate")
    var currentCallRate: CallRate? = null,
    @Expose
    @SerializedName("upgradeCallRate")
    var upgradeCallRate: CallRate? = null
)
