/*
 * Holds the recovery request body that Gson writes under the keys email, password, sid and lineId;
 * each subclass fills some of them and passes null for the rest.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

sealed class BaseRecoverRequest(
        @field:Expose
        @field:SerializedName("email")
        var email: String?,
        @field:Expose
        @field:SerializedName("password")
        var password: String?,
        @field:Expose
        @field:SerializedName("sid")
        var sid: String?,
        @field:Expose
        @field:SerializedName("lineId")
        var lineId: String?
)
