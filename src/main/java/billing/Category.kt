/*
 * Holds one usage category mapped to and from JSON by Gson.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Category (
    @Expose @SerializedName("type") var strType: String = "",
    @Expose @SerializedName("durationLabel") var durationLabel: String = "",
    @Expose @SerializedName("duration") var duration: String = "",
    @Expose @SerializedName("items") var items: List<CategoryDetail> = arrayListOf(),
    @Expose @SerializedName("count") var count: Int = 0
) {

    /**
     * Count stays 0 here and is never computed from items.
     */
    constructor(
        type: String, durationLabel: String, duration: String
    ) : this(type, durationLabel, duration, arrayListOf(), 0)

    /**
     * valueOf throws IllegalArgumentException unless strType exactly matches a UsageCategory name,
     * so the default empty string fails.
     */
    fun getType() = UsageCategory.valueOf(strType)

}
