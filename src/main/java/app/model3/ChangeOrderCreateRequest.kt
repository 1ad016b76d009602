/*
 * Request body for creating a change order on an offer, serialized by Gson, with optional
 * parameters, campaign code and token values plus a restart flag.
 */
package app.model3

import it.dalvara.windmanager.model.offers.ChangeOrderParameters
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeOrderCreateRequest @JvmOverloads constructor(
        @SerializedName("offerCode")
        @Expose
        var offerCode: String = "",
        @SerializedName("parameters")
        @Expose
        var parameters: MutableList<ChangeOrderParameters>? = null,
        @SerializedName("restart")
        @Expose
        var restart: Boolean = false,
        @SerializedName("campaignCode")
        @Expose
        var campaignCode: String? = null,
        @SerializedName("tokenValue")
        @Expose
        var tokenValue: MutableList<String>? = null
)
