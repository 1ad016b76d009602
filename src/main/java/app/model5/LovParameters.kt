/*
 * Wraps the list of LovParam entries carried under the JSON key lovParams.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LovParameters (
    @Expose
    @SerializedName("lovParams")
    val lovParams:List<LovParam>
)
