/*
 * Holds price display text read by Gson. amount is declared non-null, while the other fields may
 * be null.
 */
package app.nextbest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Price(
        @SerializedName("textPriceUp") @Expose val textPriceUp: String?,
        @SerializedName("crossedOutPrice") @Expose val crossedOutPrice: String?,
        @SerializedName("amount") @Expose val amount: String,
        @SerializedName("frequency") @Expose val frequency: String?
) {
    val textPriceUpText: String? get() = textPriceUp
    val crossedOutPriceText: String? get() = crossedOutPrice
    /**
     * Gson can still leave amount null when its key is absent, and nullIfAmountEmpty tests for
     * that case.
     */
    val amountText: String get() = amount
    val frequencyText: String? get() = frequency
}
