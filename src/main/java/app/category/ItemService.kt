package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Simple object class created to store a list of items belonging to a specific category
 */
data class ItemService(
    @SerializedName("itemService") @Expose var itemServiceList: MutableList<SingleItemService>? = mutableListOf<SingleItemService>(),
    @SerializedName("categoryName") @Expose var categoryName: String = "",
    @SerializedName("categoryDescription") @Expose var categoryDescription: String = ""
    ){
    fun getDescription(): String {
        return categoryDescription
    }

    fun getName(): String {
        return categoryName
    }

    /**
     * Returns the stored list itself, not a copy. It can be null when the parsed JSON sets
     * "itemService" to null.
     */
    fun getItems(): List<SingleItemService>? {
        return itemServiceList
    }
}
