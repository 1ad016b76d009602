/*
 * Carries five string values that Gson writes under short keys, so lineIdToken is sent as "tk",
 * tsToken as "ts" and k as "k".
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EnrichedRequest(
    @SerializedName("tk") @Expose var lineIdToken: String = "",
    @SerializedName("ts") @Expose var tsToken: String = "",
    @SerializedName("k") @Expose var k: String = "",
    @SerializedName("lineType") @Expose var lineType: String = "",
    @SerializedName("lineInfo") @Expose var lineInfo: String = "",
)
