/*
 * Groups a total, a standard credit and the sub-account list read by Gson. An explicit JSON null
 * leaves the list null despite its empty default, so readers must check.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineSubAccounts(

    @field:SerializedName("totalAmount")
    @field:Expose
    var totalAmount: Double = 0.0,

    @field:SerializedName("standardCredit")
    @field:Expose
    var standardCredit: Double = 0.0,

    @field:SerializedName("subAccountItems")
    @field:Expose
    var subAccountItems: List<LineSubAccount>? = emptyList()

) {
    // The credit sub-account binding reads the total under this name.
    val totalAmountValue: Double get() = totalAmount
}
