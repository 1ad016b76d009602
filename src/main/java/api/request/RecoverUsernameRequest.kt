/*
 * Request body holding only a nullable lineId, written under key lineId.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecoverUsernameRequest(
        @field:Expose
        @field:SerializedName("lineId")
        var lineId: String?
)
