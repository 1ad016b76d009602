/*
 * Wraps the "categoryService" JSON list; starts empty, though an explicit JSON null makes it null.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TreServices(@Expose @SerializedName("categoryService") var categoryServiceList: List<ItemService>?) {
    constructor() : this(ArrayList())
}
