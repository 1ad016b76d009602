package it.wind.valvoNix.flows.myline.selsanex.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Where the payment portal page is opened: the line it shows (msisdn), the line the session
 * belongs to (realMsisdn) and the section to show. The portal page sends it back as JSON through
 * the JavaScript bridge when the user moves to another line or section.
 */
data class PaymentPortalNavigationParam(
    @Expose @SerializedName("msisdn") var msisdn: String? = "",
    @Expose @SerializedName("realMsisdn") var realMsisdn: String? = "",
    @Expose @SerializedName("activeSection") var activeSection: String? = ""
)
