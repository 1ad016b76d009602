/*
 * Holds one block record read from JSON through Gson, with each field defaulting to an empty
 * string or false.
 */
package app.blocks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, checked has no Gson annotations, so a Gson setup that only handles
 * exposed fields leaves it out.
 */
data class Block(
        @SerializedName("id") @Expose var id: String = "",
        @SerializedName("code") @Expose var code: String = "",
        @SerializedName("name") @Expose var name: String = "",
        @SerializedName("description") @Expose var description: String = "",
        @SerializedName("status") @Expose var status: String = "",
        var checked: Boolean = false
)
