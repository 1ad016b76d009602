/*
 * Response to a change-order creation that carries only an optional error under the error key.
 */
package app.model3

import app.model2.ApiError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeOrderCreateResponse(
        @SerializedName("error")
        @Expose
        var apiError: ApiError? = null
)
