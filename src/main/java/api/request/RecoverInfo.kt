/*
 * Holds an email and msisdn pair, both nullable, mapped by Gson to same-named keys.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecoverInfo(
        @field:Expose
        @field:SerializedName("email")
        var email: String?,
        @field:Expose
        @field:SerializedName("msisdn")
        var msisdn: String?
)
