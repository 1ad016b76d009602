/*
 * Gson-mapped payment request with amount, basket id, brand, currency and a nested card object;
 * every field is nullable, so absent JSON keys stay null.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The amount arrives as a string, not a number.
 */
data class PaymentInput(
    @SerializedName("amount")
    @Expose
    val amount: String?,
    @SerializedName("basketId")
    @Expose
    val basketId: String?,
    @SerializedName("brand")
    @Expose
    val brand: String?,
    @SerializedName("currency")
    @Expose
    val currency: String?,
    @SerializedName("paymentMethod")
    @Expose
    val paymentMethod: PaymentMethod?
)
