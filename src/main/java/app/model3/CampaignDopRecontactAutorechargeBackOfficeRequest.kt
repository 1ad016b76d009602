/*
 * Carries three strings as JSON under the keys campaign, type and lineId, each defaulting to
 * empty.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CampaignDopRecontactAutorechargeBackOfficeRequest(

        @SerializedName("campaign")
        @Expose
        var campain: String = "",

        @SerializedName("type")
        @Expose
        var type: String = "",

        @SerializedName("lineId")
        @Expose
        var lineId: String = ""

) {

    /**
     * Prints the property name campain, not its JSON key campaign.
     */
    override fun toString(): String {
        return "CampaignDopRecontactAutorechargeBackOfficeRequest(campain=$campain, type=$type, lineId=$lineId)"
    }

}
