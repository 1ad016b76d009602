/*
 * Wraps the recharge entries of a response and defaults to an empty list when the key is absent.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RechargeHistory (
    @SerializedName("items") @Expose var items: List<RechargeHistoryItem> = emptyList(),
) {
    override fun toString(): String {
        return "GDPRechargheHistory(items=$items)"
    }
}
