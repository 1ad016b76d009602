/*
 * Pairs a line id with a contract id, read from lineId and contractId; open so
 * WifiOptimizationContract can extend it.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class LineContract(
    @SerializedName("lineId")
    @Expose
    private val lineId: String,
    @SerializedName("contractId")
    @Expose
    private val contract: String,
) {
    fun getContract(): String {
        return contract
    }

    fun getLineId(): String {
        return lineId
    }
}
