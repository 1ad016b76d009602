/*
 * Carries the transaction id returned under the idtransaction JSON key.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillingPayCancelPSD2Response(

    @Expose
    @SerializedName("idtransaction")
    var idTransaction: String? = ""

)
