/*
 * Maps four Gson Android flags for Rpo: a general enabled switch and switches for
 * send-to-be-identified, send-to-be-removed and database update, each defaulting to false.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RpoAndroid(
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false,

    @SerializedName("enableSendToBeIdentified")
    @Expose
    var enableSendToBeIdentified: Boolean = false,

    @SerializedName("enableSendToBeRemoved")
    @Expose
    var enableSendToBeRemoved: Boolean = false,

    @SerializedName("enableDbUpdate")
    @Expose
    var enableDbUpdate: Boolean = false
)
