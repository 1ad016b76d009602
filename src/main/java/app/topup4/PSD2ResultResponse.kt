/*
 * Models a PSD2 result reply made of a transaction id, a raw status string and business codes,
 * each read and written through a wrapper property. getPaymentStatus turns the raw status into a
 * ResultStatus.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PSD2ResultResponse(
    @Expose
    @SerializedName("transactionId")
    private var transactionId: String? = "",
    @Expose
    @SerializedName("status")
    private var status: String? = "",
    @Expose
    @SerializedName("businessCodes")
    private var businessCodes: List<String>? = ArrayList()
) {

    // Falls back to NONE when the status is missing or unknown
    fun getPaymentStatus(): ResultStatus {
        return try {
            // valueOf needs the exact constant name, case included. A null status throws at
            // status!! and, like any name mismatch, is caught below.
            ResultStatus.valueOf(status!!)
        } catch (e: Throwable) {
            ResultStatus.NONE
        }
    }

    var businessCodesList: List<String>?
        get() = businessCodes
        set(value) {
            businessCodes = value
        }

    var statusValue: String?
        get() = status
        set(value) {
            status = value
        }

    var transactionIdValue: String?
        get() = transactionId
        set(value) {
            transactionId = value
        }
}
