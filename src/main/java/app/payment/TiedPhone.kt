/*
 * Holds one tied phone's pricing, discounts, installment and financing terms as a Gson-mapped data
 * class, with no logic beyond reading the rivincolo flag. Each property is bound to a JSON key by
 * @SerializedName, and @Expose includes it when Gson is set to serialize only exposed fields.
 */
package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; keys missing from
 * the JSON keep these defaults. Several JSON keys differ from property names: rates maps to
 * isRate, financing to isFinancing, installmentsRange to installmentsRangeList.
 */
data class TiedPhone(
    @SerializedName("totalValue")
    @Expose
    var totalValue: Double? = null,
    @SerializedName("boltech")
    @Expose
    var boltech: Boolean? = false,
    @SerializedName("newFree")
    @Expose
    var newFree: Boolean? = false,
    @SerializedName("phoneModel")
    @Expose
    var phoneModel: String? = "",
    @SerializedName("phoneImei")
    @Expose
    var phoneImei: String = "",
    @SerializedName("installments")
    @Expose
    var installments: Int? = null,
    @SerializedName("finalAmount")
    @Expose
    var finalAmount: Double? = null,
    @SerializedName("initialAmount")
    @Expose
    var initialAmount: Double? = null,
    @SerializedName("activationDate")
    @Expose
    var activationDate: String? = "",
    @SerializedName("monthlyAmount")
    @Expose
    var monthlyAmount: Double? = null,
    @SerializedName("finalDiscount")
    @Expose
    var finalDiscount: Double? = null,
    @SerializedName("initialDiscount")
    @Expose
    var initialDiscount: Double? = null,
    @SerializedName("rateizzazione")
    @Expose
    var rateizzazione: String? = null,
    @SerializedName("financingInfo")
    @Expose
    var financingInfo: String? = null,
    @SerializedName("newOfferTI")
    @Expose
    var newOfferTI: String? = null,
    @SerializedName("rivincolo")
    @Expose
    var rivincolo: String? = "",
    @SerializedName("keepCost")
    @Expose
    var keepCost: Double? = null,
    @SerializedName("rates")
    @Expose
    var isRate: Boolean? = false,
    @SerializedName("financing")
    @Expose
    var isFinancing: Boolean? = false,
    @SerializedName("offerMasterName")
    @Expose
    var offerMasterName: String? = "",
    @SerializedName("dateStartChange")
    @Expose
    var dateStartChange: String? = "",
    @SerializedName("dateEndChange")
    @Expose
    var dateEndChange: String? = "",
    @SerializedName("installmentsRange")
    @Expose
    var installmentsRangeList: List<InstallmentsRangeObj?>? = ArrayList<InstallmentsRangeObj?>()
) {
    /** True when the rivincolo flag is "Y", ignoring case. */
    fun isRivincolo(): Boolean {
        // Kotlin's nullable equals gives false when rivincolo is null, so "y" returns true, while
        // null, "" or "N" return false.
        return rivincolo.equals("Y", true)
    }
}
