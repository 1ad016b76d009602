/*
 * Holds the PayPal token read from the "token" JSON field, empty by default.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetPayPalTokenResult(

    @Expose
    @SerializedName("token")
    var token: String = ""
)
