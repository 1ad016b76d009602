/*
 * Holds the extended landing request as a Gson-mapped data class. It reuses the seven keys of
 * LandingInput, but the imageDim key now maps to a DeviceInformation rather than an
 * ImageDimension. It then adds chatbot, commercial news, cdf and four optional fields.
 */
package app.landing3

import app.model2.PaymentType
import billing2.CustomerCdfListInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import util.EmptyLists

/**
 * Defaults fall into two groups: the first nine fields start empty, false or as fresh objects,
 * while updateCounters, section, farc and cdfInfo start as null, so an absent key stays
 * distinguishable from an explicit false or value.
 */
@Suppress("unused")
data class LandingInputV2(
    @SerializedName(ID) @Expose
    var lineId: String = "",

    @SerializedName(ENRICHMENT) @Expose
    var enrichment: Boolean = false,

    @SerializedName(SME) @Expose
    var sme: Boolean = false,

    @SerializedName(IMAGE_DIM) @Expose
    var imageDim: DeviceInformation = DeviceInformation(),

    @SerializedName(PAYMENT_TYPE) @Expose
    var paymentType: PaymentType = PaymentType.NONE,

    @SerializedName(COUNTERS) @Expose
    var counters: MutableList<LandingCounter>? = EmptyLists.emptyList(),

    @SerializedName(CONTRACT_ID) @Expose
    var contractId: String = "",

    @SerializedName(CHAT_BOT) @Expose
    var chatbot: Boolean = false,

    @SerializedName(COMMERCIAL_NEWS) @Expose
    var commercialNews : ShopLink = ShopLink(),

    @SerializedName(CDF) @Expose
    var cdf: String = "",

    @SerializedName(UPDATE_COUNTERS) @Expose
    var updateCounters: Boolean? = null,

    @SerializedName(SECTION) @Expose
    var section: LandingSource? = null,

    @SerializedName(FARC) @Expose
    var farc: Boolean? = null,

    @SerializedName(CDF_GROUP) @Expose
    var cdfInfo: CustomerCdfListInfo? = null
) {
    companion object {
        private const val ID = "lineId"
        private const val ENRICHMENT = "enrichment"
        private const val SME = "sme"
        private const val IMAGE_DIM = "imageDim"
        private const val PAYMENT_TYPE = "paymentType"
        private const val COUNTERS = "counters"
        private const val CONTRACT_ID = "contractId"
        private const val CHAT_BOT = "chatbot"
        private const val COMMERCIAL_NEWS = "commercialNews"
        private const val CDF = "cdf"
        private const val UPDATE_COUNTERS = "updateCounters"
        private const val SECTION = "section"
        private const val FARC = "farc"
        /**
         * CDF_GROUP is the only constant whose name differs from its key; the JSON uses the string
         * cdfInfo.
         */
        private const val CDF_GROUP = "cdfInfo"
    }
}
