/*
 * Wrapper whose JSON key "list" holds the security cards, null when absent.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SecurityConfig(
    @SerializedName("list")
    @Expose
    val cards: ArrayList<SecurityCard>? = null
)
