/*
 * Request body tied to a contract through contractId. With Gson's default settings, nullable
 * fields left null are left out of the JSON.
 */
package cybera.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CyberaRequest (

    @Expose
    @SerializedName("value")
    var value: String? = null,

    @Expose
    @SerializedName("parameters")
    var parameters: Parameters? = null,

    @Expose
    @SerializedName("contractId")
    var contractId: String? = null,

    @Expose
    @SerializedName("unlimited")
    var unlimited: Boolean = false

)
