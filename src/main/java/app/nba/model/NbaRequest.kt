/*
 * Carries the line id, contract id and device image information for an NBA request, and Gson
 * writes each property under the key given in its SerializedName.
 */
package app.nba.model

import app.landing3.DeviceInformation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * preview is nullable, defaults to null and is written under the key isPreview. With Gson's
 * default settings, a null preview is left out of the JSON.
 */
data class NbaRequest(
    @SerializedName("lineId")
    @Expose
    val lineId: String,
    @SerializedName("contractId")
    @Expose
    val contractId: String,
    @SerializedName("imageDim")
    @Expose
    val imageDim: DeviceInformation,
    @SerializedName("isPreview")
    @Expose
    val preview: Boolean? = null

) {

    override fun toString(): String {
        return "NbaRequest(lineId=$lineId, contractId=$contractId, imageDim=$imageDim, isPreview=$preview)"
    }

}
