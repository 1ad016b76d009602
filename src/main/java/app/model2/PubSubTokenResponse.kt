/*
 * Holds a pub/sub token, read from the JSON key "tokenValue", and its expiration time as text.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PubSubTokenResponse(
    @Expose @SerializedName("tokenValue") var token: String = "",
    @Expose @SerializedName("expirationTime") var expirationTime: String = "")
