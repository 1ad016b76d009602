/*
 * Holds three string fields that Gson maps to JSON keys of the same names, each defaulting to an
 * empty string.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ElmeLinOrder(
    @SerializedName(value = "code")
    @Expose
    var code: String = "",
    @SerializedName(value = "campaignCode")
    @Expose
    var campaignCode: String = "",
    @SerializedName(value = "name")
    @Expose
    var name: String = ""
) {

    /**
     * Builds the same text a data class would, naming all three fields.
     */
    override fun toString(): String {
        return "ElmeLinOrder(code=$code, campaignCode=$campaignCode, name=$name)"
    }

}
