package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Carries an offer instead of editActiveElmelin. A null offer or activationInfo is left out by
 * default Gson serialization.
 */
data class SubmitAutoRechargeWithinOrderRequest(
    @SerializedName("activationInfo")
    @Expose
    var activationInfo: ActivationInfo?=null,
    @SerializedName("savePaymentMethod")
    @Expose
    var isSavePaymentMethod: Boolean = false,
    @SerializedName("offer")
    @Expose
    var offer: ElmeLinOrder? = null
)
