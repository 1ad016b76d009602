package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an empty request can be built and filled later.
 * editActiveElmelin alone is nullable.
 */
data class AutoRechargeSubmitRequest(
        @SerializedName("activationInfo")
        @Expose
        var activationInfo: ActivationInfo? = null,
        @SerializedName("savePaymentMethod")
        @Expose
        var isSavePaymentMethod: Boolean = false,
        @SerializedName("editActiveElmelin")
        @Expose
        var editActiveElmelin: Boolean? = false,
        @SerializedName("order")
        @Expose
        var order: ElmeLinOrder? = null
)
