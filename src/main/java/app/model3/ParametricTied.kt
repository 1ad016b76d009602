/*
 * Carries a set of cost and constraint parameters as strings, each bound to a JSON key by
 * @SerializedName; most keys are upper-case, but costoAnticipGa is camel-case, so the JSON must
 * use exactly that spelling.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Values stay as String with empty defaults, so no numeric parsing happens here; Serializable
 * allows Java serialization of instances.
 */
data class ParametricTied(
    @Expose
    @SerializedName("COSTO_ANTICIP_CB")
    var costoAnticipCb: String = "",

    @Expose
    @SerializedName("costoAnticipGa")
    var costoAnticipGa: String = "",

    @Expose
    @SerializedName("COSTO_PIENO_CB")
    var costoPienoCb: String = "",

    @Expose
    @SerializedName("COSTO_PIENO_GA")
    var costoPienoGa: String = "",

    @Expose
    @SerializedName("POSTIC_RATEO")
    var posticRateo: String = "",

    @Expose
    @SerializedName("VINCOLO_CB")
    var vincoloCb: String = "",

    @Expose
    @SerializedName("VINCOLO_GA")
    var vincoloGa: String = "",

    @Expose
    @SerializedName("COSTO_ANTICIP_CB_BUY")
    var costoAnticipCbBuy: String = "",

    @Expose
    @SerializedName("COSTO_PIENO_CB_BUY")
    var costoPienoCbBuy: String = "",

    @Expose
    @SerializedName("COSTO_RESIDUO")
    var costoResiduo: String = "",

    @Expose
    @SerializedName("RATA_MENSILE")
    var rataMensile: String = ""
) : Serializable
