package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * lineIds class for tied
 */
class TiedContractLine(
        @Expose
        @SerializedName("contractId")
        var contractId: String = "",
        @Expose
        @SerializedName("lineId")
        var lineId: String = "")
