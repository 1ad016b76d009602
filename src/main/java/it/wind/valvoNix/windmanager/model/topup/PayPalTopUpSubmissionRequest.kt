package it.wind.valvoNix.windmanager.model.topup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of a PayPal top-up: the first step asks for a token, later steps pay with an existing
 * agreement. Wire names follow the other top-up submissions.
 */
data class PayPalTopUpSubmissionRequest(
        @Expose
        @SerializedName("msisdn")
        var msisdn: String = "",
        @Expose
        @SerializedName("agreement")
        var agreement: String = "",
        @Expose
        @SerializedName("channel")
        var channel: String = "MOBILE",
        @Expose
        @SerializedName("line_stack")
        var lineStack: String = "",
        @Expose
        @SerializedName("mymsisdn")
        var myPhoneNumber: Boolean = false,
        @Expose
        @SerializedName("remember")
        var rememberThisAccount: Boolean = false,
        @Expose
        @SerializedName("pricevalue")
        var amountCode: Int = 0
)
