/*
 * Wraps the bill list read from the "bills" JSON key, which stays null when the key is absent.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FarcBillsResponse(
        @Expose
    @SerializedName("bills")
        var bills: ArrayList<FarcBill>? = null

)
