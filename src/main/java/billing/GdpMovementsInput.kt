/*
 * Carries the parameters of a paged movements query as a mutable Gson model written under the
 * listed JSON keys; every field has a default, so an instance can be built empty and filled in
 * before sending, and only customerId and paymentType start as null.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GdpMovementsInput(
        @SerializedName("contractId") @Expose var contractId: String = "",
        @SerializedName("endDate") @Expose var endDate: String = "",
        @SerializedName("lineId") @Expose var lineId: String = "",
        @SerializedName("page") @Expose var page: Int = 1,
        @SerializedName("paginationOffset") @Expose var paginationOffset: String = "",
        @SerializedName("startDate") @Expose var startDate: String = "",
        @SerializedName("customerId") @Expose var customerId: String? = null,
        @SerializedName("paymentType") @Expose var paymentType: String? = null) {

    /**
     * Prints every field, nulls included, for logging.
     */
    override fun toString(): String {
        return "GDPMovementsInput(contractId=$contractId, endDate=$endDate, lineId=$lineId, page=$page, paginationOffset=$paginationOffset, startDate=$startDate, customerId=$customerId, paymentType=$paymentType)"
    }
}
