/*
 * Result whose only content is an optional ApiError; error stays null unless the JSON carries an
 * error object.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckPendingContractsAgreementsResult(
    @Expose
    @SerializedName("error")
    var error: ApiError? = null
) {
    override fun toString(): String {
        return "CheckPendingContractsAgreementsResult(apiError=$error)"
    }
}
