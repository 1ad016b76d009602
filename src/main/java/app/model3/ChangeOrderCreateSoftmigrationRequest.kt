/*
 * Request body pairing an offer code with a codicePopz value; both default to empty strings.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeOrderCreateSoftmigrationRequest(
        @SerializedName("offerCode")
        @Expose
        var offerCode: String = "",
        @SerializedName("codicePopz")
        @Expose
        var codicePopz: String = ""
)
