/*
 * Holds the result of a change-order check as Gson reads it from JSON: an optional error, a code,
 * two lists of order entries, terms text with its header, a display flag and the offer.
 */
package app.model3

import app.model2.ApiError
import app.model7.OfferDetail
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Offer has no default, so this class has no no-argument constructor. Keys such as outorders,
 * required and showElmelin differ from the property names.
 */
data class ChangeOrderCheckResponse(
        @SerializedName("name")
        @Expose
        var name: String = "",
        @SerializedName("error")
        @Expose
        var apiError: ApiError? = null,
        @SerializedName("code")
        @Expose
        var code: String = "",
        @SerializedName("outorders")
        @Expose
        var outOrders: MutableList<ChangeOrderOutOrder> = mutableListOf(),
        @SerializedName("required")
        @Expose
        var requireds: MutableList<ChangeOrderOutOrder> = mutableListOf(),
        @SerializedName("terms")
        @Expose
        var terms: String = "",
        @SerializedName("termsHeader")
        @Expose
        var termsHeader: String = "",
        @SerializedName("showElmelin")
        @Expose
        var showElmeLin: Boolean = false,
        @SerializedName("offer")
        @Expose
        var offer: OfferDetail)
