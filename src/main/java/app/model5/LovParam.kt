/*
 * One list-of-values parameter from JSON: an id paired with its list of String values.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LovParam(
    @Expose
    @SerializedName("id")
    val id:String,
    @Expose
    @SerializedName("values")
    val values: List<String>
)
