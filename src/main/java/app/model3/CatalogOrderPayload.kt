/*
 * Describes an offer order as JSON: an offer code and a campaign code, two flags that default to
 * false, and an optional parentId that stays null unless set.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CatalogOrderPayload @JvmOverloads constructor(

    @SerializedName("offerCode")
    @Expose
    var offerCode: String = "",

    @SerializedName("restart")
    @Expose
    var restart: Boolean = false,

    @SerializedName("campaignCode")
    @Expose
    var campaignCode: String = "",

    @SerializedName("verifyCompatibility")
    @Expose
    var verifyCompatibility: Boolean = false,

    @SerializedName("parentId")
    @Expose
    var parentId: String? = null

) {

    override fun toString(): String {
        return "CatalogOrderPayload(offerCode=$offerCode, restart=$restart, campaignCode=$campaignCode, verifyCompatibility=$verifyCompatibility, parentId=$parentId)"
    }

}
