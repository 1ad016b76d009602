/*
 * Carries the required contractId, lineId and offerCode plus the nullable popzCode and canale,
 * each serialized by Gson under its own name.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so every value must be given when building the request.
 */
data class CatalogOfferDetailRequest (

    @Expose
    @SerializedName("contractId")
    var contractId:String,

    @Expose
    @SerializedName("lineId")
    var lineId:String,

    @Expose
    @SerializedName("offerCode")
    var offerCode:String,

    @Expose
    @SerializedName("popzCode")
    var popzCode:String?,

    @Expose
    @SerializedName("canale")
    var canale:String?
)
