/*
 * Holds the billing alerts Gson reads from the JSON "collections" array into bills.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillingAlertResponse(
    @Expose @SerializedName("collections") var bills: ArrayList<BillingAlert>? = null
)
