/*
 * Request body that identifies a line by id, payment type and market, each sent under its
 * SerializedName key.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineThresholdRequest (
    @Expose
    @SerializedName("lineId")
    val lineId:String,
    @Expose
    @SerializedName("paymentType")
    val paymentType: String,
    @Expose
    @SerializedName("market")
    val market:String
)
