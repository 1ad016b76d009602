/*
 * Gson-mapped card details found under a payment request's paymentMethod key; every field is
 * nullable, so keys missing from the JSON are left null.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the expiry month and year are numeric; the masked card number and token are kept as
 * strings.
 */
data class PaymentMethod(
    @SerializedName("cardHolder")
    @Expose
    val cardHolder: String?,
    @SerializedName("cardType")
    @Expose
    val cardType: String?,
    @SerializedName("expiryMonth")
    @Expose
    val expiryMonth: Int?,
    @SerializedName("expiryYear")
    @Expose
    val expiryYear: Int?,
    @SerializedName("maskedCardNumber")
    @Expose
    val maskedCardNumber: String?,
    @SerializedName("token")
    @Expose
    val token: String?,
    @SerializedName("type")
    @Expose
    val type: String?,
    @SerializedName("vscId")
    @Expose
    val vscId: String?
)
