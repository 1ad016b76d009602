/*
 * Gson-mapped banner settings: an enabled flag that defaults to true, and an optional list of
 * product strings.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NetflixBanner(

    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = true,

    @Expose
    @SerializedName("products")
    var products: List<String>? = null

)
