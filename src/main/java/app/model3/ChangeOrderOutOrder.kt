/*
 * Name-and-code pair read from the same-named JSON keys, both defaulting to empty strings.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeOrderOutOrder(
    @SerializedName("name") @Expose var name: String = "",
    @SerializedName("code") @Expose var code: String = ""
)
