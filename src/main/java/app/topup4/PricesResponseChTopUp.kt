/*
 * Holds one top-up price offer as read from JSON by Gson: a list of selectable amounts plus
 * description, code and payment type strings, each with an empty default.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PricesResponseChTopUp (
    @SerializedName("amounts")
    @Expose
    var  amounts:List<TopUpOption> = ArrayList(),
    @SerializedName("description")
    @Expose
    var  description:String = "",
    @SerializedName("paymentMethodType")
    @Expose
    var  paymentMethodType:String = "",
    @SerializedName("code")
    @Expose
    var  code:String = "" ,
    @SerializedName("paymentType")
    @Expose
    var  paymentType:String = ""
)
