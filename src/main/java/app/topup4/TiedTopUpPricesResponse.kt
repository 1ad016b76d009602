/*
 * Gson-mapped reply with threshold and price strings for tied top-ups. Either list stays null when
 * its key is absent, and the getters return the lists as they are, null included.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TiedTopUpPricesResponse(
    @Expose
    @SerializedName("thresholdValue")
    private val thresholdValue: List<String>? = null,
    @Expose
    @SerializedName("priceValue")
    private val priceValue: List<String>? = null,
) : Serializable
{
    fun getPriceList(): List<String>? {
        return priceValue
    }

    fun getThresholdList(): List<String>? {
        return thresholdValue
    }
}
