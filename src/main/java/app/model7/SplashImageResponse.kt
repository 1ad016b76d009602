/*
 * Wraps a single string read from the JSON key data, empty by default.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SplashImageResponse(
    @Expose
    @SerializedName("data")
    var data: String = ""
)
