/*
 * Describes one entry in a store listing as Gson decodes it, with a numeric priority and an isLeaf
 * flag. It is Serializable, and its accessors return the fields unchanged.
 */
package app.store.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreEntry(
        @Expose
        @SerializedName("id")
        var id: String = "",
        @Expose
        @SerializedName("imgUrl")
        var imgPath: String = "",
        @Expose
        @SerializedName("priority")
        var priority: Int = 0,
        @Expose
        @SerializedName("name")
        var name: String = "",
        @Expose
        @SerializedName("isLeaf")
        var isLeaf: Boolean = false,
        @Expose
        @SerializedName("item_type")
        var type: String = ""
) : Serializable {

    fun readId(): String {
        return id
    }

    fun readImgUrl(): String {
        return imgPath
    }

    fun readName(): String {
        return name
    }

    fun readPriority(): Int {
        return priority
    }

    fun readItemType(): String {
        return type
    }

    fun readLeaf(): Boolean {
        return isLeaf
    }
}
