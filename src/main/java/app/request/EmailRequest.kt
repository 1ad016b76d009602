/*
 * Gson body with an email and a nullable customer line, each under its own JSON key.
 */
package app.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class EmailRequest (
        @Expose
        @SerializedName("email") val email: String,
        @Expose
        @SerializedName("customerLine") val customerLine: String?
)
