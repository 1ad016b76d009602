/*
 * Models the PSD2 top-up result: ids, status, amounts as strings, an operation date, business
 * codes and optional special top-up data. The private fields are tied to JSON keys through
 * @SerializedName, so renaming a Kotlin property is harmless, but changing a key string changes
 * what is read. Each field is reached through a *Value wrapper.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopUpResultPSD2Response(
    @Expose
    @SerializedName("transactionId")
    private var transactionId: String? = "",
    @Expose
    @SerializedName("status")
    private var status: String? = "",
    @Expose
    @SerializedName("amount")
    private var amount: String? = "",
    @Expose
    @SerializedName("amountpaid")
    private var amountPaid: String? = "",
    @Expose
    @SerializedName("dataOperazione")
    private var transactionDate: String? = "",
    @Expose
    @SerializedName("businessCodes")
    private var businessCodes: List<String>? = ArrayList(),
    @Expose
    @SerializedName("special")
    private var specialTopUpData: SpecialTopUpData? = null,
) : Serializable {

    // Falls back to NONE when the status is missing or unknown
    fun getPaymentStatus() =
        try {
            // A null status throws NullPointerException, and an unknown or differently cased name
            // throws IllegalArgumentException. The catch turns both into NONE.
            ResultStatus.valueOf(status!!)
        } catch (e: Throwable) {
            ResultStatus.NONE
        }

    var amountValue: String?
        get() = amount
        set(value) {
            amount = value
        }

    var amountPaidValue: String?
        get() = amountPaid
        set(value) {
            amountPaid = value
        }

    var businessCodesList: List<String>?
        get() = businessCodes
        set(value) {
            businessCodes = value
        }

    /**
     * Java serialization of this response fails at run time if specialTopUpData is non-null and
     * its type is not Serializable.
     */
    var specialTopUpDataValue: SpecialTopUpData?
        get() = specialTopUpData
        set(value) {
            specialTopUpData = value
        }

    var statusValue: String?
        get() = status
        set(value) {
            status = value
        }

    var transactionDateValue: String?
        get() = transactionDate
        set(value) {
            transactionDate = value
        }

    var transactionIdValue: String?
        get() = transactionId
        set(value) {
            transactionId = value
        }
}
