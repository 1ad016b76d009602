/*
 * Holds one name and value string pair decoded from JSON by Gson. StoreDetail keeps a list of
 * these, and each accessor returns its field.
 */
package app.store.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoreInfo(
        @Expose
        @SerializedName("name")
        var name: String = "",
        @Expose
        @SerializedName("value")
        var value: String = ""
) {

    fun readName(): String {
        return name
    }

    fun readValue(): String {
        return value
    }


}
