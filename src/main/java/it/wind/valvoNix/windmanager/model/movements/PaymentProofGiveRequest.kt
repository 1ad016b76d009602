/*
 * Gson request body pairing bill numbers with a proof date; the secondary constructor wraps one
 * bill number into a single-element list.
 */
package it.wind.valvoNix.windmanager.model.movements

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentProofGiveRequest(

    @SerializedName("billsNumber")
    @Expose
    var billsNumber: List<String> = ArrayList(),

    @SerializedName("data_evidenza")
    @Expose
    var proofDate: String = ""

) {
    constructor(billNumber: String, proofDate: String) : this(listOf(billNumber), proofDate)
}
