/*
 * Wraps one msisdn string as a single-key JSON object for Gson.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MsisdnWrapper(
    @Expose
    @SerializedName("msisdn")
    var msisdn: String = ""
)
