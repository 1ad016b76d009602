/*
 * Gson-mapped removal response with the same single nullable "error" field as AddChildResponse.
 */
package shareddata

import app.model2.ApiError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoveChildResponse(
    @Expose @SerializedName("error") var apiError: ApiError? = null
)
