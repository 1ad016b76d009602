/*
 * Request body with an offer code, RemoveOrder parameters, a restart flag and an optional campaign
 * code.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.dalvara.windmanager.model.lineinfo.RemoveOrder

/**
 * Null parameters and campaignCode are left out by Gson's default serializer, which skips nulls.
 */
data class ChangeOrderRemoveRequest(
    @SerializedName("offerCode") @Expose var offerCode: String = "",
    @SerializedName("parameters") @Expose var parameters: List<RemoveOrder>? = null,
    @SerializedName("restart") @Expose var restart: Boolean = false,
    @SerializedName("campaignCode") @Expose var campaignCode: String? = null
)
