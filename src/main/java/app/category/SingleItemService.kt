/*
 * Holds one service entry as Gson maps it to and from JSON, each property bound to its
 * SerializedName key; being Serializable, it can also travel through Java serialization.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SingleItemService(@Expose @SerializedName("serviceCategory") var serviceCategory: String,
                             @Expose @SerializedName("name") var name: String,
                             @Expose @SerializedName("shortDescription") var shortDescription: String,
                             @Expose @SerializedName("longDescription") var longDescription: String,
                             @Expose @SerializedName("activationCode") var activationCode: String,
                             @Expose @SerializedName("deactivationCode") var deactivationCode: String,
                             @Expose @SerializedName("statusCode") var statusCode: String,
                             @Expose @SerializedName("webServicesStatus") var webServicesStatus: String,
                             @Expose @SerializedName("webServicesAction") var webServicesAction: String,
                             @Expose @SerializedName("actionLink") var actionLink: String,
                             @Expose @SerializedName("optionCode") var optionCode: String) : Serializable {
    /**
     * Fills all eleven properties with empty strings, giving Gson a no-argument constructor to
     * call, so keys absent from the JSON leave an empty string rather than null in these non-null
     * properties.
     */
    constructor() : this("", "", "",
            "", "", "",
            "", "", "",
            "", "")
}
