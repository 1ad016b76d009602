/*
 * Describes one product as read from JSON: its id, code and name, a restartable flag, one-shot and
 * recurring prices, optional Discount objects, a token fee and several description texts.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin adds a no-argument constructor and JSON keys that are
 * missing keep these values; prices and discounts default to null, not zero.
 */
data class RestartableProduct(

    @Expose
    @SerializedName("id")
    var id: String = "",

    @Expose
    @SerializedName("code")
    var code: String = "",

    @Expose
    @SerializedName("name")
    var name: String = "",

    @Expose
    @SerializedName("price")
    var price: Double? = null,

    @Expose
    @SerializedName("restartable")
    var restartable: Boolean = false,

    @Expose
    @SerializedName("priceRecurring")
    var priceRecurring: Double? = null,

    @Expose
    @SerializedName("priceOneShot")
    var priceOneShot: Double? = null,

    @Expose
    @SerializedName("discountOneShot")
    var discountOneShot: Discount? = null,

    @Expose
    @SerializedName("discountRecurring")
    var discountRecurring: Discount? = null,

    @Expose
    @SerializedName("tokenFee")
    var tokenFee: Double? = 0.0,

    @Expose
    @SerializedName("tokenDurationDescription")
    var tokenDurationDescription: String? = "",

    @Expose
    @SerializedName("appLongDescription")
    var appLongDescription: String? = "",

    @Expose
    @SerializedName("shortDescription")
    var shortDescription: String? = "",

    @Expose
    @SerializedName("longDescription")
    var longDescription: String? = ""

)
