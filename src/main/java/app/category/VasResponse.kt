/*
 * Gson model wrapping the subscriptions found under the JSON key "data"; the list starts empty.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VasResponse(
    @SerializedName("data")
    @Expose
    var data: MutableList<VasSubscription> = mutableListOf()
) {
    override fun toString(): String {
        return "VasResponse(data=$data)"
    }
}
