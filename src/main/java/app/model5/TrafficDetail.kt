/*
 * Wraps a single Gson-mapped active flag, false by default, that is read and written through the
 * paired methods.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrafficDetail(
    @SerializedName("active") @Expose
    private var active: Boolean = false
) {
    fun getActiveFlag(): Boolean = active

    fun setActiveFlag(value: Boolean) { active = value }

    override fun toString(): String {
        return "TrafficDetailInfo(isActive=$active)"
    }
}
