/*
 * Body for a PayPal cancel call, with channel defaulting to MOBILE, a nullable token and an empty
 * transaction id.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPalCancelRequest (

        @Expose
        @SerializedName("channel")
        var channel: String = "MOBILE",
        @Expose
        @SerializedName("token")
        var token: String? = null,
        @Expose
        @SerializedName("idtransaction")
        var idtransaction: String = ""

)
