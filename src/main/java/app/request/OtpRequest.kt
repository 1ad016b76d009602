/*
 * Gson body pairing an email with an otp value under matching JSON keys.
 */
package app.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class OtpRequest (
        @Expose
        @SerializedName("email") val email: String,
        @Expose
        @SerializedName("otp") val otp: String
)
