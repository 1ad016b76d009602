/*
 * Gson-mapped link holding an absolute URL, an action code and a label. It is Serializable so it
 * can be passed whole, and missing JSON keys leave empty strings.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActionLink (
    @Expose
    @SerializedName("absoluteUrl")
    var absoluteUrl: String="",

    @Expose
    @SerializedName("action")
    var action: String="",

    @Expose
    @SerializedName("label")
    var label: String=""
): Serializable{
    fun fetchAction(): String {
        return this.action
    }

    /**
     * These are known action codes, but nothing here checks that action holds one of them.
     */
    companion object {
        const val ACTION_EDIT = "EDIT"
        const val ACTION_DEACTIVATE = "DEACTIVATE"
        const val ACTION_RENEW = "RENEW"
    }
}
