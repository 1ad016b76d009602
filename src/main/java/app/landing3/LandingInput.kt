/*
 * Holds the input of a landing request as a data class that Gson maps to and from JSON, binding
 * each property to a key from the companion object. Every parameter has a default, so Kotlin adds
 * a no-argument constructor and Gson leaves a missing key at its default value.
 */
package app.landing3

import app.model2.PaymentType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import util.EmptyLists

/**
 * counters is the only nullable field, so an explicit JSON null replaces the default list and
 * readers must handle null as well as an empty list.
 */
@Suppress("unused")
data class LandingInput(
    @SerializedName(ID) @Expose
    var lineId: String = "",

    @SerializedName(ENRICHMENT) @Expose
    var enrichment: Boolean = false,

    @SerializedName(SME) @Expose
    var sme: Boolean = false,

    @SerializedName(IMAGE_DIM) @Expose
    var imageDim: ImageDimension = ImageDimension(),

    @SerializedName(PAYMENT_TYPE) @Expose
    var paymentType: PaymentType = PaymentType.NONE,

    @SerializedName(COUNTERS) @Expose
    var counters: MutableList<LandingCounter>? = EmptyLists.emptyList(),

    @SerializedName(CONTRACT_ID) @Expose
    var contractId: String = ""
) {
    /**
     * These strings are the JSON keys, so renaming one changes the wire format but not the Kotlin
     * property.
     */
    companion object {
        private const val ID = "lineId"
        private const val ENRICHMENT = "enrichment"
        private const val SME = "sme"
        private const val IMAGE_DIM = "imageDim"
        private const val PAYMENT_TYPE = "paymentType"
        private const val COUNTERS = "counters"
        private const val CONTRACT_ID = "contractId"
    }
}
