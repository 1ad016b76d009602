/*
 * Maps billing summary JSON onto flat strings and nested objects, and turns the raw market and
 * payment method strings into typed values on demand. Both parse methods read the current strings
 * on each call, so assigning marketString or strPaymentMethodType changes their results.
 */
package app.model5

import android.text.TextUtils
import app.model2.PaymentMethod
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and Gson can build an instance that keeps these defaults for keys absent from the JSON.
 */
data class BillingSummaryResponse(
    @Expose @SerializedName("billingType") var billingType: String? = "",
    @Expose @SerializedName("paymentDeadline") var paymentDeadline: String? = "",
    @Expose @SerializedName("billingFrequency") var billingFrequency: String? = "",
    @Expose @SerializedName("billingAddress") var billingAddress: Address? = null,
    @Expose @SerializedName("quanedexInfo") var quanedexInfo: QuanedexInfo? = null,
    @Expose @SerializedName("trafficDetailInfo") var trafficDetailInfo: TrafficDetail? = null,
    @Expose @SerializedName("eInvoicing") var eInvoicing: EInvoicing? = null,
    @Expose @SerializedName("legal") var legal: Legal? = null,
    @Expose @SerializedName("market") var marketString: String = "",
    @Expose @SerializedName("businessName") var businessName: String = "",
    @Expose @SerializedName("paymentMethodType") var strPaymentMethodType: String = "",
    @Expose @SerializedName("cdfSubscriber") var cdfSubscriber: CdfSubscriber? = null

) {

    // The screens read these fields under these names.
    val billingAddressValue: Address? get() = billingAddress
    val quanedexInfoValue: QuanedexInfo? get() = quanedexInfo
    val trafficDetailInfoValue: TrafficDetail? get() = trafficDetailInfo
    val eInvoicingValue: EInvoicing? get() = eInvoicing
    val legalValue: Legal? get() = legal

    // Unknown market values fall back to NONE.
    fun parseMarket(): LineCategory {
        // Any Throwable from the lookup is caught, so a bad market string, including the default
        // empty one, gives NONE instead of an exception.
        return try {
           LineCategory.valueOf(marketString)
        } catch (e: Throwable) {
            LineCategory.NONE
        }
    }

    fun parsePaymentMethodType(): PaymentMethod? {
        return when {
            // TextUtils.isEmpty is true for the default empty string, which gives null; other text
            // goes to PaymentMethod.valueOf unchanged.
            !TextUtils.isEmpty(strPaymentMethodType) -> PaymentMethod.valueOf(strPaymentMethodType)
            else -> null
        }
    }
}
