/*
 * Wraps a single favorite-line id, read from the JSON key "id".
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoriteLine(
    @Expose @SerializedName("id") var id: String = ""
)
