/*
 * Holds the Gson-mapped list of entries read from the JSON key recurringEvents.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GDPDebitsCredits(
    @SerializedName("recurringEvents") @Expose var items: List<GDPDebitsCreditsItem>
)
