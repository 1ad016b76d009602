/*
 * Wraps one businessCodeMessage string as JSON; the field has no default, so the constructor
 * requires it.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OptionRemoveCheckResponse(

    @SerializedName("businessCodeMessage")
    @Expose
    var businessCodeMessage: String

) {

    override fun toString(): String {
        return "OptionRemoveCheckResponse(businessCodeMessage=$businessCodeMessage)"
    }

}
