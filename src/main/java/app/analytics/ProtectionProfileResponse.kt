/*
 * Response body carrying optional protection profiles and a parental-control flag whose Kotlin
 * constructor default is false.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProtectionProfileResponse(
    @SerializedName("profiles")
    @Expose
    val profiles: List<ProtectionProfile>? = null,

    @SerializedName("parentalControl")
    @Expose
    val parentalControl: Boolean = false
)
