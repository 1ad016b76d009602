/*
 * Models one recharge entry, keeping the raw JSON type string and converting it to a RechargeType
 * on each read.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import recharge.RechargeType
import java.util.Locale

data class RechargeHistoryItem (
    @SerializedName("amount") @Expose var amount: Double = 0.0,
    @SerializedName("date") @Expose var date: String = "",
    @SerializedName("lineId") @Expose var lineId: String = "",
    @SerializedName("type") @Expose var typeString: String = "",
) {
    /**
     * Uppercases with Locale.ROOT so the result does not depend on the device locale; "none"
     * becomes NONE, and any unmatched or empty string also falls back to NONE.
     */
    val type: RechargeType
        get() = try {
            RechargeType.valueOf(typeString.uppercase(Locale.ROOT))
        } catch (e: Throwable) {
            RechargeType.NONE
        }

    override fun toString(): String {
        return "GDPRechargheHistoryItem(amount=$amount, date=$date, lineId=$lineId, typeString=$typeString)"
    }
}
