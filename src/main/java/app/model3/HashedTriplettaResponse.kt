/*
 * Gson wrapper whose data field holds a TokenResponse, or null when absent.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HashedTriplettaResponse(
    @Expose
    @SerializedName("data")
    var data: TokenResponse? = null
)
