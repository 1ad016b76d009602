/*
 * Holds lineId, transactionId, cdf and resultUrlDone as nullable strings, each defaulting to empty
 * and mapped by Gson to the JSON key of the same name.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValidateResultRequest(
    @SerializedName(value = "lineId")
    @Expose
    var lineId: String? = "",
    @SerializedName(value = "transactionId")
    @Expose
    var transactionId: String? = "",
    @SerializedName(value = "cdf")
    @Expose
    var cdf: String? = "",
    @SerializedName(value = "resultUrlDone")
    @Expose
    var resultUrlDone: String? = ""
) {

    /**
     * Prints all four fields, and a null one shows as null.
     */
    override fun toString(): String {
        return "ValidateResultRequest(lineId=$lineId, transactionId=$transactionId, cdf=$cdf, resultUrlDone=$resultUrlDone)"
    }

}
