/*
 * Gson-mapped security card in which every field is nullable; the card's id string is translated
 * into a SecurityOption by comparing it against fixed constants.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SecurityCard(
    @SerializedName("id")
    @Expose
    val id: String?,

    @SerializedName("position")
    @Expose
    val position: Int?,

    @SerializedName("title")
    @Expose
    val title: String?,

    @SerializedName("imageUrl")
    @Expose
    val imageUrl: String?,

    @SerializedName("text")
    @Expose
    val text: String?,

    @SerializedName("ctaText")
    @Expose
    val ctaText: String?,

    @SerializedName("ctaUrl")
    @Expose
    val ctaUrl: String?,

    @SerializedName("label")
    @Expose
    val label: String?
) {


    /**
     * Computed on every read rather than stored, so it always follows id; for example id
     * "idSecurityBase" yields SECURITY_BASE.
     */
    val cardType: SecurityOption
        get() {
            // Case-sensitive string equality; a null id or any unlisted value falls to NONE.
            return when (id) {
                ID_SECURITY_FULL -> SecurityOption.SECURITY_FULL_OF
                ID_SECURITY_FULL_ENABLED -> SecurityOption.SECURITY_FULL_ON
                ID_SECURITY_BASE -> SecurityOption.SECURITY_BASE
                ID_RPO -> SecurityOption.RPO
                else -> SecurityOption.NONE
            }
        }

    /**
     * These four strings are the only ids that map to an option other than NONE.
     */
    companion object {
        const val ID_SECURITY_FULL = "idSecurityFull"
        const val ID_SECURITY_FULL_ENABLED = "idSecurityFullEnabled"
        const val ID_SECURITY_BASE = "idSecurityBase"
        const val ID_RPO = "idRPO"
    }
}
