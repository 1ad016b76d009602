/*
 * Gson-mapped model with two string fields, "pec" and "cid", both defaulting to empty.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EInvoicing(
    @Expose
    @SerializedName("pec")
    var pec: String = "",

    @Expose
    @SerializedName("cid")
    var cid: String = ""
)
