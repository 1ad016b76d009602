/*
 * Gson record of a line id, contract id and contract status, each under the JSON key of the same
 * name and defaulting to an empty string.
 */
package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedInfoRequest(

    @SerializedName("lineId")
    @Expose
    var lineId : String = "",
    @SerializedName("contractId")
    @Expose
    var contractId: String = "",

    @SerializedName("contractStatus")
    @Expose
    var contractStatus: String = ""


) {
    override fun toString(): String {
        return "TiedInfoRequest(lineId=$lineId, contractId=$contractId, contractStatus=$contractStatus)"
    }


}
