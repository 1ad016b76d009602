/*
 * Carries the price strings of an offer as Gson reads them from JSON, and is Serializable. Each
 * accessor returns its property as stored.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Price(
        @Expose
        @SerializedName("activationAmount")
        var activationAmount: String? = "",
        @Expose
        @SerializedName("nextRenewalAmount")
        var nextRenewalAmount: String? = "",
        @Expose
        @SerializedName("discountPrice")
        var discountPrice: String? = null
): Serializable {

    fun readActivationAmount(): String? {
        return activationAmount
    }

    /**
     * Defaults to null rather than the empty string used by the two amounts, so an absent discount
     * reads as null while an absent amount reads as empty.
     */
    fun readDiscountPrice(): String? {
        return discountPrice
    }

    fun readNextRenewalAmount(): String? {
        return nextRenewalAmount
    }




}
