/*
 * Gson-mapped request for registered payment methods; every field is nullable but defaults to an
 * empty string or empty list, so unset fields serialize as empty values, not nulls.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.Contract

data class RegisteredPaymentMethodsRequest(
    @Expose
    @SerializedName("contractId")
    var contractId: String? = "",
    @Expose
    @SerializedName("channel")
    var channel: String? = "",
    @Expose
    @SerializedName("lineId")
    var lineId: String? = "",
    @Expose
    @SerializedName("smeContracts")
    var smeContracts: List<Contract>? = mutableListOf()
)
