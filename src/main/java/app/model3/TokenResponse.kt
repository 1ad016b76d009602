/*
 * Carries one token string that Gson reads from JSON.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because of the default, a missing key leaves the token empty.
 */
data class TokenResponse(

    @SerializedName("token")
    @Expose
    var token: String = ""
)
