/*
 * Request body for topping up a line against a billing code. Several Kotlin names differ from
 * their JSON keys: myPhoneNumber is sent as mymsisdn, amountCode as pricevalue and lineStack as
 * line_stack.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * lineId alone has no default, so each construction must pass it explicitly, even as null.
 */
data class BillingAccountTopUpSubmissionRequest(
    @SerializedName("msisdn")
    @Expose
    var msisdn: String="",

    @SerializedName("line_stack")
    @Expose
    var lineStack: String="",

    @SerializedName("mymsisdn")
    @Expose
    var myPhoneNumber: Boolean = false,

    @SerializedName("pricevalue")
    @Expose
    var amountCode:Int=0,


    @SerializedName("billingCode")
    @Expose
    var billingCode:String="",

    @SerializedName("channel")
    @Expose
    var channel: String = "MOBILE",

    @SerializedName("lineId")
    @Expose
    var lineId: String?,

) {
    // Same as the primary constructor with the channel fixed to "MOBILE"
    constructor(
        msisdn: String,
        lineStack: String,
        myPhoneNumber: Boolean,
        amountCode: Int,
        billingCode: String,
        lineId: String?
    ) : this(msisdn, lineStack, myPhoneNumber, amountCode, billingCode, "MOBILE", lineId)
}
