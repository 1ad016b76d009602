package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Bills of a customer for a billing account (retrieveFatture).
 */
class BillsResponse(
    @Expose @SerializedName("bills") var bills: ArrayList<FarcBill>? = null
)
