/*
 * Gson model for a deactivation reply that holds only the optional object under the JSON key
 * "error".
 */
package app.category

import app.model2.ApiError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VasDeactivationResponse(
    @SerializedName("error")
    @Expose
    var apiError: ApiError? = null,
) {
    override fun toString(): String {
        return "VasDeactivationResponse(apiError=$apiError)"
    }
}
