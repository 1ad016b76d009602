/*
 * Describes one bill read or written through Gson: amounts, dates and status kept as plain
 * strings, and three flags about paying and payment proof.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only billNumber has no default and must be given; every other field falls back to zero, an empty
 * string or false. Serializable allows instances to travel through Java serialization.
 */
data class BillToProof(

    @Expose
    @SerializedName("billNumber")
    var billNumber: String,

    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0,

    @Expose
    @SerializedName("amountDue")
    var amountDue: Double = 0.0,

    @Expose
    @SerializedName("issueDate")
    var issueDate: String = "",

    @Expose
    @SerializedName("dataScadenza")
    var dataScadenza: String = "",

    @Expose
    @SerializedName("status")
    var status: String = "",

    @Expose
    @SerializedName("payable")
    var payable: Boolean = false,

    @Expose
    @SerializedName("paymentProof")
    var paymentProof: Boolean = false,

    @Expose
    @SerializedName("showPaymentProof")
    var showPaymentProof: Boolean = false

) : Serializable
