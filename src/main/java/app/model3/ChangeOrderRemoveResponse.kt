/*
 * Wraps the remove reply's optional error, read from the JSON key "error" into apiError.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ApiError

data class ChangeOrderRemoveResponse(
        @SerializedName("error") @Expose var apiError: ApiError? = null
)
