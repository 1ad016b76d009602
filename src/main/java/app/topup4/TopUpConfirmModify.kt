/*
 * Pairs a transactionId with a status string, both mapped to same-named JSON fields and empty by
 * default.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TopUpConfirmModify(
    @Expose
    @SerializedName("transactionId")
    var transactionId: String = "",

    @Expose
    @SerializedName("status")
    var status: String = ""
)
