/*
 * Holds a payment method that Gson maps to and from JSON, with every field exposed under its own
 * name and defaulting to empty. Its helpers turn the IBAN, expiry date and card value into display
 * strings, and each helper returns an empty string when its source is empty.
 */
package app.model7

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentMethod(

    @field:Expose
    @field:SerializedName("type")
    var type: String = "",

    @field:Expose
    @field:SerializedName("iban")
    var iban: String = "",

    @field:Expose
    @field:SerializedName("bankName")
    var bankName: String = "",

    @field:Expose
    @field:SerializedName("agencyName")
    var agencyName: String = "",

    @field:Expose
    @field:SerializedName("subscriber")
    var subscriber: String = "",

    @field:Expose
    @field:SerializedName("owner")
    var owner: String = "",

    @field:Expose
    @field:SerializedName("ownerId")
    var ownerId: String = "",

    @field:Expose
    @field:SerializedName("cdcType")
    var cdcType: String = "",

    @field:Expose
    @field:SerializedName("creditCard")
    var creditCard: String = "",

    @field:Expose
    @field:SerializedName("expiryDate")
    var expiryDate: String = "",

    @field:Expose
    @field:SerializedName("creditCardOwner")
    var creditCardOwner: String = ""

) {

    /**
     * TextUtils.isEmpty treats null the same as empty, so a null iban also comes back as an empty
     * string.
     */
    fun getIbanOrEmpty(): String {
        return if(TextUtils.isEmpty(iban)) { "" } else { iban }
    }

    // Swaps the two-character halves of the stored date and joins them with a slash.
    fun getFormattedExpiryDate(): String {
        return if(TextUtils.isEmpty(expiryDate)) { "" } else {
            // A non-empty value needs at least four characters, or substring throws; for example
            // "1226" gives year "26" and month "12", returned as "26/12".
            val year = expiryDate.substring(2, 4)
            val month = expiryDate.substring(0, 2)
            return "$year/$month"
        }
    }

    /**
     * A non-empty creditCard is appended to the fixed Italian prefix "Inizia con "; an empty one
     * gives an empty hint.
     */
    fun getCreditCardHint(): String {
        return if(TextUtils.isEmpty(creditCard)) { "" } else { "Inizia con $creditCard" }
    }

    override fun toString(): String {
        return "TrePaymentMethod(type=$type, iban=$iban, bankName=$bankName, agencyName=$agencyName, subscriber=$subscriber, owner=$owner, ownerId=$ownerId, cdcType=$cdcType, creditCard=$creditCard, expiryDate=$expiryDate, creditCardOwner=$creditCardOwner)"
    }
}
