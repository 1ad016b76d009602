package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * editActiveElmelin is nullable, so an explicit null is left out by default Gson serialization,
 * unlike false.
 */
data class SubmitAutoRechargeRequest(
    @SerializedName("activationInfo")
    @Expose
    var activationInfo: ActivationInfo?= null,
    @SerializedName("savePaymentMethod")
    @Expose
    var isSavePaymentMethod: Boolean = false,
    @SerializedName("editActiveElmelin")
    @Expose
    var editActiveElmelin: Boolean? = false
)
