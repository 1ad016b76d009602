/*
 * Carries one traffic spending detail as Gson parses it; the no-argument constructor defaults
 * amounts to 0.0, the choice list to null and changeAllowed to false.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TreThresholdStatusDetail(@Expose @SerializedName("spendingAmount") var spendingAmount: Double,
                                    @Expose @SerializedName("spendingLimit") var spendingLimit: Double,
                                    @Expose @SerializedName("spendingLimitValue") var spendingLimitValueList: List<SpendingLimitValueItem>?,
                                    @Expose @SerializedName("changeAllowed") var changeAllowed: Boolean) {
    constructor() : this(0.0, 0.0,
            null, false)

    /**
     * Lists all four properties, e.g. spendingAmount=12.5, spendingLimit=50.0; a null list prints
     * as null.
     */
    override fun toString(): String {
        return "TreThresholdStatusDetail(spendingAmount=$spendingAmount, spendingLimit=$spendingLimit, spendingLimitValueList=$spendingLimitValueList, changeAllowed=$changeAllowed)"
    }
}
