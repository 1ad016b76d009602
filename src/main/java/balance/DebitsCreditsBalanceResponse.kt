/*
 * Gson mapping of a balance reply, keeping amounts as strings that default to "0.0".
 */
package balance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so fields missing from the JSON keep these values.
 */
data class DebitsCreditsBalanceResponse (

    @SerializedName("credit")
    @Expose
    var credit: String = "0.0",

    @SerializedName("creditPrepaid")
    @Expose
    var creditPrepaid: String = "0.0",

    @SerializedName("creditBonus")
    @Expose
    var creditBonus: String = "0.0",

    @SerializedName("debt")
    @Expose
    var debt: List<Debt>? = ArrayList()


    )
