/*
 * Maps to Gson a nullable Android-specific RpoAndroid block and a nullable banner string.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Rpo(
    @SerializedName("android")
    @Expose
    var android: RpoAndroid? = null,

    @SerializedName("banner")
    @Expose
    var banner: String?
)
