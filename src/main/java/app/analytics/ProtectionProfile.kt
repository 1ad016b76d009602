/*
 * Holds one protection profile read from JSON and turns its raw blocked-category strings into
 * ProtectionCategory constants each time categories is read.
 */
package app.analytics

import app.analytics.ProtectionCategory.*
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProtectionProfile(
    @SerializedName("profileId")
    @Expose
    val profileId: Long? = null,

    @SerializedName("profileName")
    @Expose
    val profileName: String? = null,

    @Expose
    @SerializedName("categoriesBlocked")
    val categoriesBlocked: List<String>? = null

) {

    /**
     * Recomputed on every access, keeping the order and duplicates of categoriesBlocked:
     * ["webprotection_low", "x"] gives [WEB_FILTER_LOW, NOT_A_VALID_VALUE], and a null list gives
     * an empty one.
     */
    val categories: List<ProtectionCategory>
        get() = runCatching {
            categoriesBlocked?.map {
                when (it) {
                    PRIVACY.value -> PRIVACY
                    ANTIVIRUS.value -> ANTIVIRUS
                    WEB_FILTER_HIGH_W3.value -> WEB_FILTER_HIGH_W3
                    WEB_FILTER_HIGH_VERY.value -> WEB_FILTER_HIGH_VERY
                    WEB_FILTER_MEDIUM.value -> WEB_FILTER_MEDIUM
                    WEB_FILTER_LOW.value -> WEB_FILTER_LOW
                    else -> NOT_A_VALID_VALUE
                }
            } ?: listOf()
        }.getOrElse {
            // Any exception while mapping yields an empty list, never a partial one.
            listOf()
        }

    /**
     * Prints the raw strings, labelled categoriesBlockedRaw, not the mapped categories.
     */
    override fun toString(): String {
        return "ProtectionProfile(profileId=$profileId," +
                " profileName=$profileName," +
                " categoriesBlockedRaw=$categoriesBlocked)"
    }
}
