/*
 * Gson model of one installments range row, with each property bound to a JSON key by
 * @SerializedName and @Expose. Strings default to empty and amounts to null, so an absent key
 * leaves an empty string or a null amount. rangeType turns the header text into a TiedRangeType
 * constant, and toString prints every field.
 */
package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InstallmentsRangeObj(
        @Expose
        @SerializedName("range")
        var range: String = "",
        @Expose
        @SerializedName("headerMessage")
        var texTableHeader: String = "",
        @Expose
        @SerializedName("discountOption")
        var discountOption: Double? = null,
        @Expose
        @SerializedName("monthlyAmount")
        var monthlyAmount: Double? = null,
        @Expose
        @SerializedName("cashout")
        var cashout: Double? = null,
        @Expose
        @SerializedName("kaskoOption")
        var kaskoOption: String = "",
        @Expose
        @SerializedName("optionFree")
        var optionFree: Double? = null,
        @Expose
        @SerializedName("monthlyOfferAmount")
        var monthlyOfferAmount: Double? = null) {

    val rangeType: TiedRangeType
        get() {
            // valueOf needs the exact constant name, case included; an empty or unknown header
            // throws, is mapped to TIED_RANGE_NONE, and the lookup is redone on every read.
            return try {
                TiedRangeType.valueOf(texTableHeader)
            } catch (exc: Throwable) {
                TiedRangeType.TIED_RANGE_NONE
            }
        }
    override fun toString(): String {
        return "InstallmentsRangeObj(range=$range, " +
                "texTableHeader=$texTableHeader, " +
                "discountOption=$discountOption, " +
                "monthlyAmount=$monthlyAmount, " +
                "cashout=$cashout, " +
                "kaskoOption=$kaskoOption, " +
                "optionFree=$optionFree, " +
                "monthlyOfferAmount=$monthlyOfferAmount)"
    }
}
