/*
 * Gson request body for a checkout, bundling offer, SIM, donor line, contract and fiscal data;
 * each property maps to the JSON key in its SerializedName.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only signatureRequestId has no default, so every caller must supply it; string fields default to
 * empty strings rather than null, and flagPreval is read-only and defaults to true.
 */
data class MnpCheckoutRequest(
    @Expose
    @SerializedName("productOffering")
    var productOffering: String = "",
    @Expose
    @SerializedName("targetOffer")
    var targetOffer: String = "",
    @Expose
    @SerializedName("iccId")
    var iccId: String = "",
    @Expose
    @SerializedName("donorMsisdn")
    var donorMsisdn: String = "",
    @Expose
    @SerializedName("donorOperator")
    var donorOperator: String = "",
    @Expose
    @SerializedName("contractId")
    var contractId: String = "",
    @Expose
    @SerializedName("fiscalCode")
    var fiscalCode: String = "",
    @Expose
    @SerializedName("lostOrStolen")
    var lostOrStolen: Boolean = false,
    @Expose
    @SerializedName("eSim")
    var eSim: Boolean = false,
    @Expose
    @SerializedName("signatureRequestId")
    var signatureRequestId: String,
    @Expose
    @SerializedName("flagPreval")
    val flagPreval: Boolean = true
)
