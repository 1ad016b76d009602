/*
 * Gson maps a line's phone bundles, payment method, contract id and line id to JSON keys. Every
 * parameter has a default, so Kotlin generates a no-arg constructor and keys missing from the JSON
 * keep those defaults.
 */
package app.payment

import app.model7.PaymentMethod
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedInfo(
    @SerializedName("phoneBundles")
    @Expose
    var tiedPhoneList: MutableList<TiedPhone> = arrayListOf(),
    @SerializedName("trePaymentMethod")
    @Expose
    var trePaymentMethod: PaymentMethod? = null,
    @SerializedName("contractId")
    @Expose
    var contractId: String = "",
    @SerializedName("lineId")
    @Expose
    var lineId: String = ""
) {

    /** The line has a smartphone bought with its offer (a phone bundle). */
    fun isFound(): Boolean = tiedPhoneList.isNotEmpty()

    /**
     * Lists every field, but labels trePaymentMethod as trePaymentMethodList.
     */
    override fun toString(): String {
        return "TiedInfo(tiedPhoneList=$tiedPhoneList, trePaymentMethodList=$trePaymentMethod, contractId=$contractId, lineId=$lineId)"
    }


}
