/*
 * Holds a store item's details decoded by Gson, including a list of StoreInfo name/value pairs.
 * The accessors return the stored properties as they are.
 */
package app.store.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoreDetail(
        @Expose
        @SerializedName("deactivation-mode")
        var deactivationMode: String = "",
        @Expose
        @SerializedName("description")
        var description: String = "",
        @Expose
        @SerializedName("id")
        var id: String = "",
        @Expose
        @SerializedName("info")
        var info: MutableList<StoreInfo> = mutableListOf(),
        @Expose
        @SerializedName("name")
        var name: String = ""
) {

    fun readDeactivationMode(): String {
        return deactivationMode
    }

    fun readDescription(): String {
        return description
    }

    fun readId(): String {
        return id
    }

    /**
     * Returns the same mutable list the object holds, so adding or removing entries through it
     * changes this StoreDetail.
     */
    fun readInfo(): MutableList<StoreInfo> {
        return info
    }

    fun readName(): String {
        return name
    }


}
