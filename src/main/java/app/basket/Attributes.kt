/*
 * Carries item characteristics as a string map plus optional consent records, each its own string
 * map.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("characteristics")
    @Expose
    val characteristics: Map<String, String>?,
    @SerializedName("consents")
    @Expose
    val consents: List<Map<String, String>>? = null
)
