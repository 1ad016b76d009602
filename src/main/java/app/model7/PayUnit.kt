/*
 * Holds a coin payment option read from JSON by Gson. The accessors return each property
 * unchanged, and Serializable lets the whole object be passed on.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayUnit(
        @Expose
        @SerializedName("payUnit")
        var payUnit: Boolean? = false,
        @Expose
        @SerializedName("numberCoin")
        var numberCoin: Long? = 0L,
        @Expose
        @SerializedName("sizeCoin")
        var sizeCoin: String = "",
        @Expose
        @SerializedName("priceCoin")
        var priceCoin: String = ""
): Serializable {

    /**
     * The 0 default covers a missing key, but an explicit JSON null yields null here.
     */
    fun readNumberCoin():Long? {
        return numberCoin
    }

    fun readPayUnit():Boolean? {
        return payUnit
    }

    fun readPriceCoin():String {
        return priceCoin
    }

    fun readSizeCoin():String {
        return sizeCoin
    }




}
