/*
 * Gson-mapped record of one line's installment plan: identifiers and dates arrive as strings,
 * amounts as doubles and royalties as an int.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable. Strings default to empty but numbers default to null, so a missing
 * amount stays distinct from zero.
 */
data class InstallmentDetails (
    @Expose
    @SerializedName("lineId")
    var lineId: String? = "",

    @Expose
    @SerializedName("offerName")
    var offerName: String? = "",

    @Expose
    @SerializedName("easyPayActivation")
    var easyPayActivation: String? = "",

    @Expose
    @SerializedName("simDeactivation")
    var simDeactivation: String? = "",

    @Expose
    @SerializedName("tiedEndDate")
    var tiedEndDate: String? = "",

    @Expose
    @SerializedName("totalAmount")
    var totalAmount: Double? = null,

    @Expose
    @SerializedName("monthlyAmount")
    var monthlyAmount: Double? = null,

    @Expose
    @SerializedName("paymentRoyalties")
    var paymentRoyalties: Int? = null
)
