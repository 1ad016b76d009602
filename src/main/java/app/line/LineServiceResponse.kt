/*
 * Carries one service on a line as Gson reads it from JSON, with its action links and product
 * parameters.
 */
package app.line

import app.category.ActionLink
import app.model7.Parameters
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * activationDate stays a String here, unlike the Date in LineOptionResponse, so no date parsing
 * happens. Parameters and ActionLink items keep whatever shape their own classes define.
 */
data class LineServiceResponse (
        @SerializedName("code")
        @Expose
        val code : String,
        @Expose
        @SerializedName("name")
        val name: String,
        @Expose
        @SerializedName("actionLinks")
        val actionLinks: List<ActionLink>,
        @Expose
        @SerializedName("status")
        val status: String,
        @Expose
        @SerializedName("activationDate")
        val activationDate: String,
        @Expose
        @SerializedName("productParameters")
        val productParameters: List<Parameters>
)
