/*
 * Holds the reply to a soft-migration change-order creation as Gson-mapped properties: two boolean
 * flags and nine strings, with dates and penalty values kept as raw text rather than parsed.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can use it, and
 * any key missing from the JSON keeps false or an empty string.
 */
data class ChangeOrderCreateSoftmigrationResponse(
        @SerializedName("elegibility") @Expose var elegibility : Boolean = false,
        @SerializedName("freezeDone") @Expose var freezeDone : Boolean = false,
        @SerializedName("fiscalCode") @Expose var fiscalCode : String = "",
        @SerializedName("originCustomerCode") @Expose var originCustomerCode : String = "",
        @SerializedName("portfolioId") @Expose var portfolioId : String = "",
        @SerializedName("cfa") @Expose var cfa : String = "",
        @SerializedName("lineActivationDate") @Expose var lineActivationDate : String = "",
        @SerializedName("accountName") @Expose var accountName : String = "",
        @SerializedName("penaltyIfDeactivatedToday") @Expose var penaltyIfDeactivatedToday : String = "",
        @SerializedName("installmentsRequiredAfterDeact") @Expose var installmentsRequiredAfterDeact : String = "",
        @SerializedName("vatNumber") @Expose var vatNumber : String = ""

)
