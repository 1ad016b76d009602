/*
 * Carries a favorite-line request body for Gson, with a single line and its stack, auth and dbId
 * strings, plus a lines list that defaults to empty.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoriteLineRequest(
    @Expose @SerializedName("line") var line: String = "",
    @Expose @SerializedName("lineStack") var lineStack: String = "",
    @Expose @SerializedName("auth") var auth: String = "",
    @Expose @SerializedName("dbId") var dbId: String = "",
    @Expose @SerializedName("lines") var lines: List<String> = emptyList()
)
