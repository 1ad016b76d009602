/*
 * Maps the idtransaction field of a PSD2 cancel response to a nullable Int defaulting to 0.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TopUpCancelPSD2Response(

    @Expose
    @SerializedName("idtransaction")
    var idTransaction: Int? = 0
)
