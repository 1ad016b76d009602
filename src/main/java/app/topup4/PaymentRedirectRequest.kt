/*
 * Carries the fields of a payment redirect as nullable strings, each defaulting to an empty
 * string. Gson maps each field to a lower-case JSON key that can differ from the Kotlin name, such
 * as orderid for orderId. Being Serializable, an instance can also pass through Java serialization
 * as well as JSON.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any field may be set to null, and a null value shows as the word null in toString.
 */
data class PaymentRedirectRequest(

    @SerializedName(value = "amount")
    @Expose
    var amount: String? = "",

    @SerializedName(value = "orderid")
    @Expose
    var orderId: String? = "",

    @SerializedName(value = "currency")
    @Expose
    var currency: String? = "",

    @SerializedName(value = "shopid")
    @Expose
    var shopId: String? = "",

    @SerializedName(value = "urlback")
    @Expose
    var urlBack: String? = "",

    @SerializedName(value = "urldone")
    @Expose
    var urlDone: String? = "",

    @SerializedName(value = "urlms")
    @Expose
    var urlMs: String? = "",

    @SerializedName(value = "urlmsheader")
    @Expose
    var urlMsHeader: String? = "",

    @SerializedName(value = "accountingmode")
    @Expose
    var accountingMode: String? = "",

    @SerializedName(value = "authormode")
    @Expose
    var authorMode: String? = "",

    @SerializedName("mac")
    @Expose
    var mac: String? = "",

    @SerializedName("options")
    @Expose
    var options: String? = "",

    @SerializedName("email")
    @Expose
    var email: String? = "",

    @SerializedName("token")
    @Expose
    var token: String? = "",

    @SerializedName("trecurr")
    @Expose
    var trecurr: String? = "",

    @SerializedName("expdate")
    @Expose
    var expdate: String? = "",

    @SerializedName("network")
    @Expose
    var network: String? = "",

    @SerializedName("crecurr")
    @Expose
    var crecurr: String? = "",

    @SerializedName("lang")
    @Expose
    var lang: String? = ""

) : Serializable {

    // Lists all nineteen fields under the label SiaRedirect, so logged text carries that word
    // instead of the class name.
    override fun toString(): String {
        return "SiaRedirect(amount=$amount, orderId=$orderId, currency=$currency, shopId=$shopId, urlBack=$urlBack, urlDone=$urlDone, urlMs=$urlMs, urlMsHeader=$urlMsHeader, accountingMode=$accountingMode, authorMode=$authorMode, mac=$mac, options=$options, email=$email, token=$token, trecurr=$trecurr, expdate=$expdate, network=$network, crecurr=$crecurr, lang=$lang)"
    }
}
