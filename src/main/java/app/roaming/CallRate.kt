/*
 * Gson model of one call rate: landline and mobile prices, an initial click price and a click
 * duration, all kept as strings.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property priceToLandLine is bound to the JSON key priceToLandline, whose letter case
 * differs, so renaming either side breaks the mapping.
 */
data class CallRate(
        @Expose
        @SerializedName("id")
        var id: String = "",

        @Expose
        @SerializedName("priceToLandline")
        var priceToLandLine: String = "",

        @Expose
        @SerializedName("priceToMobile")
        var priceToMobile: String = "",

        @Expose
        @SerializedName("initialClickPrice")
        var initialClickPrice: String = "",

        @Expose
        @SerializedName("clickDuration")
        var clickDuration: String = "",

        @Expose
        @SerializedName("countryId")
        var countryId: String = "",

        @Expose
        @SerializedName("name")
        var name: String = ""
)
