/*
 * Adds two optional optimization text values to a LineContract; both default to null, and lineId
 * and contractId are passed to the LineContract constructor, which reads them from the JSON keys
 * lineId and contractId.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WifiOptimizationContract(
    @SerializedName("optimizationWifi24")
    @Expose
    private val optimizationWifi24: String? = null,
    @SerializedName("optimizationWifi5")
    @Expose
    private val optimizationWifi5: String? = null,
    lineId: String,
    contractId: String,
) : LineContract(lineId, contractId) {

    fun getOptimizationWifi24(): String? {
        return optimizationWifi24
    }

    fun getOptimizationWifi5(): String? {
        return optimizationWifi5
    }

}
