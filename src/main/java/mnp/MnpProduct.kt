/*
 * Holds one product offer for Gson, with each JSON key matching its property name; text and money
 * fields default to empty or zero, while discount and offerCharacteristics default to null.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model7.Discount

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor for this
 * class.
 */
data class MnpProduct(
    @Expose @SerializedName("code") var code: String = "",
    @Expose @SerializedName("name") var name: String = "",
    @Expose @SerializedName("shortText") var shortText: String = "",
    @Expose @SerializedName("longText") var longText: String = "",
    @Expose @SerializedName("amount") var amount: Double = 0.0,
    @Expose @SerializedName("activationCost") var activationCost: Double = 0.0,
    @Expose @SerializedName("frequency") var frequency: String = "",
    @Expose @SerializedName("discount") var discount: Discount? = null,
    @Expose @SerializedName("offerCharacteristics") var offerCharacteristics: String? = null
)
