package it.dalvara.windmanager.model.lineinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The instalment plan of a line as the installment screen shows it: the line's number and offer,
 * the plan's activation and deactivation dates (yyyy-MM-dd), the activation cost and instalment
 * amount, and how many instalments are still missing. Amounts and the missing count stay null when
 * the service leaves them out.
 */
data class LineInfo(
    @SerializedName("phoneNumber") @Expose var phoneNumber: String? = null,
    @SerializedName("offerName") @Expose var offerName: String? = null,
    @SerializedName("activationDate") @Expose var activationDate: String? = null,
    @SerializedName("deactivationDate") @Expose var deactivationDate: String? = null,
    @SerializedName("activationCost") @Expose var activationCost: Double? = null,
    @SerializedName("installmentNumber") @Expose var installmentNumber: Double? = null,
    @SerializedName("installmentMissing") @Expose var installmentMissing: Int? = null
)
