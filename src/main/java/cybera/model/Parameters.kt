/*
 * Nested parameters object used by both Cybera and CyberaRequest. It maps three JSON keys with a
 * CH_ prefix to properties that default to empty strings.
 */
package cybera.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Parameters (

    @Expose
    @SerializedName("CH_BalanceResourceID")
    var chBalanceResourceID: String = "",

    @Expose
    @SerializedName("CH_CybeRaServiceType")
    var chCybeRaServiceType: String = "",

    @Expose
    @SerializedName("CH_ThresholdID")
    var chThresholdID: String = ""
)
