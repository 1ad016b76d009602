/*
 * Gson model holding the optional settings found under the android key.
 */
package app.serviceconfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppService(
    @SerializedName("android")
    @Expose
    val androidService: AndroidService?
)
