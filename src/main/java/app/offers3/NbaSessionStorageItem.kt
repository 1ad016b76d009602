/*
 * Describes one next-best-action entry kept in session storage, serialisable through Gson and
 * java.io.Serializable. Each property is exposed under its own name. All properties may be null
 * except type and origin, which default to SHOP and CTA when the constructor leaves them out.
 */
package app.offers3

import app.nba3.NbaActionType
import app.nba3.NbaSourceType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NbaSessionStorageItem(
    @Expose
    @SerializedName("offerCode")
    val offerCode: String? = null,
    @Expose
    @SerializedName("fragmentPath")
    val fragmentPath: String? = null,
    @Expose
    @SerializedName("category")
    val category: String? = null,
    @Expose
    @SerializedName("rank")
    val rank: Int? = null,
    @Expose
    @SerializedName("identifier")
    val identifier: String? = null,
    @Expose
    @SerializedName("contentId")
    val contentId: String? = null,
    @Expose
    @SerializedName("type")
    val type: NbaSourceType = NbaSourceType.SHOP,
    @Expose
    @SerializedName("origin")
    val origin: NbaActionType = NbaActionType.CTA
) : Serializable
