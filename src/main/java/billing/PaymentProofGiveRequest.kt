/*
 * Request body listing bill numbers with one date, under billsNumber and data_evidenza.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentProofGiveRequest(

    @Expose
    @SerializedName("billsNumber")
    var billsNumber: List<String> = ArrayList(),

    @Expose
    @SerializedName("data_evidenza")
    var proofDate: String = ""

) {

    /**
     * Wraps a single bill number in a one-element list, so "A1" becomes ["A1"].
     */
    constructor(billNumber: String, proofDate: String)
            : this(billsNumber = listOf(billNumber), proofDate = proofDate)

}
