/*
 * Holds PayPal agreement data: agreement, payer and digital ids, an email and a transaction token.
 * All of them are nullable and null by default. The class is Serializable and holds only Strings,
 * so Java serialization of it needs nothing more.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayPal(
    @Expose
    @SerializedName("agreementId")
    private var agreementId: String? = null,
    @Expose
    @SerializedName("payerId")
    private var payerId: String? = null,
    @Expose
    @SerializedName("email")
    private var email: String? = null,
    @Expose
    @SerializedName("digitalId")
    private var digitalId: String? = null,
    @Expose
    @SerializedName("transactionToken")
    private var transactionToken: String? = null
) : Serializable {

    var agreementIdValue: String?
        get() = agreementId
        set(value) {
            agreementId = value
        }

    var digitalIdValue: String?
        get() = digitalId
        set(value) {
            digitalId = value
        }

    var emailValue: String?
        get() = email
        set(value) {
            email = value
        }

    var payerIdValue: String?
        get() = payerId
        set(value) {
            payerId = value
        }

    /**
     * Like each *Value property, it keeps no backing field, so equals, hashCode and copy see only
     * the private transactionToken.
     */
    var transactionTokenValue: String?
        get() = transactionToken
        set(value) {
            transactionToken = value
        }
}
