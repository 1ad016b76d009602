/*
 * Holds one menu entry read from JSON through Gson, with child entries nested in allChildren so
 * the menu forms a tree. Items sort by position through compareTo. nonIosChildren relies on that
 * ordering: it sorts the children in place, then drops those whose osType is IOS. The decorator
 * string is matched against fixed names to decide which border lines an item draws.
 * getLocalizedLabel picks the English or Italian title by language code.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data-class equals and hashCode compare every constructor property, including the nested
 * children, while compareTo looks only at position. Two items at the same position therefore
 * compare as 0 yet can be unequal.
 */
data class MenuItem2(
    @SerializedName("action")
    @Expose
    var action: String = "",

    @SerializedName("children")
    @Expose
    var allChildren: MutableList<MenuItem2> = mutableListOf(),

    @SerializedName("icon")
    @Expose
    var icon: String = "",

    @SerializedName("lineTypes")
    @Expose
    var lineTypes: MutableList<String> = mutableListOf(),

    // WIND / TRE: the brand (the session's stack) the item is kept for
    @SerializedName("extraKeys")
    @Expose
    var extraKeys: MutableList<String> = mutableListOf(),

    // PRE_EX_TRE: the item is shown to an active prepaid line migrated from TRE
    @SerializedName("migrationKeys")
    @Expose
    var migrationKeys: MutableList<String> = mutableListOf(),

    @SerializedName("osType")
    @Expose
    var osType: String = "",

    @SerializedName("position")
    @Expose
    var position: Int = 0,

    @SerializedName("preLogin")
    @Expose
    @get:JvmName("isPreLogin")
    var preLogin: Boolean = false,

    @SerializedName("title")
    @Expose
    var title: LocalizedTitle = LocalizedTitle(),

    @SerializedName("suspended")
    @Expose
    @get:JvmName("isSuspended")
    var suspended: Boolean = true,

    @SerializedName("ceased")
    @Expose
    @get:JvmName("isCeased")
    var ceased: Boolean = false,

    @SerializedName("ceasedMoreSixMonths")
    @Expose
    @get:JvmName("isCeasedMoreSixMonths")
    var ceasedMoreSixMonths: Boolean = false,

    @SerializedName("inActivation")
    @Expose
    @get:JvmName("isInActivation")
    var inActivation: Boolean = true,

    @SerializedName("farc")
    @Expose
    var farc: Boolean? = null,

    @JvmField
    var active: Boolean = true,

    @SerializedName("disabledForLoginLineMultiline")
    @Expose
    @get:JvmName("isDisabledForLoginLineMultiline")
    var disabledForLoginLineMultiline: Boolean = false,

    @SerializedName("enableOnlyCredential")
    @Expose
    @get:JvmName("isEnableOnlyCredential")
    var enableOnlyCredential: Boolean = false,

    @SerializedName("decorator")
    @Expose
    var decorator: String = "",

    @SerializedName("migratedLine")
    @Expose
    var isMigratedLine: Boolean = false,

    @SerializedName("identifier")
    @Expose
    var identifier: String = "",

    @Expose
    @SerializedName("url")
    var url: String? = "",

    @Expose
    @SerializedName("path")
    var path: String? = "",

    @Expose
    @SerializedName("remoteIcon")
    var remoteIcon: String? = ""
) : Comparable<MenuItem2> {

    // Getter che cattura e converte in enum AppFeature la string action
    val type: AppFeature?
        get() {
            // AppFeature.valueOf is case-sensitive. Any action that isn't exactly a constant name
            // gives null instead of throwing.
            return try {
                AppFeature.valueOf(action)
            } catch (_: Throwable) {
                null
            }
        }

    // The osType check is exact and case-sensitive, so "ios" and the empty default are kept.
    // Example: children at positions 3 (ANDROID), 1 (IOS) and 2 (empty) yield the items at
    // positions 2 and 3, in that order.
    val nonIosChildren: List<MenuItem2>
        get() {
            // This getter sorts allChildren on every read, so it acts on the
            // backing list. The result keeps whatever order that call leaves.
            allChildren.sort()
            // A new list is returned, so adding to or removing from the result leaves allChildren
            // untouched.
            val s = mutableListOf<MenuItem2>()
            allChildren.forEach {
                if (it.osType != "IOS") s.add(it)
            }
            return s
        }

    // Sorting is ascending by position alone. Items with equal positions keep their relative
    // order, because the list sort used by nonIosChildren is stable.
    override operator fun compareTo(other: MenuItem2): Int {
        return position.compareTo(other.position)
    }

    // The JvmName exposes this getter to Java as hasBottomLine() rather than getHasBottomLine().
    // All four line checks use exact, case-sensitive matches, so an empty or unknown decorator
    // gives false everywhere. Example: "TOP_BOTTOM_LINE" makes both hasTopLine and hasBottomLine
    // true.
    @get:JvmName("hasBottomLine")
    val hasBottomLine: Boolean
        get() = decorator == "BOTTOM_LINE" || decorator == "TOP_BOTTOM_LINE"

    // This property carries no JvmName, so Java callers see it as getHasRightLine().
    val hasRightLine: Boolean
        get() = decorator == "RIGHT_LINE" || decorator == "LEFT_RIGHT_LINE"

    // Only the four exact codes match. Any other value, such as "de" or "En", returns the empty
    // string set on the next line.
    fun getLocalizedLabel(language: String): String {
        var label = ""
        when (language) {
            "EN", "en" -> label = title.getEnglish()
            "IT", "it" -> label = title.getItalian()
        }
        return label
    }

    // active is a @JvmField, so this getter and setActive are plain accessors beside the public
    // field.
    fun isActive(): Boolean {
        return active
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun hasLeftLine(): Boolean {
        return decorator == "LEFT_LINE" || decorator == "LEFT_RIGHT_LINE"
    }

    fun hasTopLine(): Boolean {
        return decorator == "TOP_LINE" || decorator == "TOP_BOTTOM_LINE"
    }

    // The string form is labelled "MenuItem"
    override fun toString(): String {
        // Children are printed through their own toString, so the output grows with the depth and
        // size of the subtree.
        return "MenuItem(action=$action, allChildren=$allChildren, icon=$icon, lineTypes=$lineTypes" +
            ", extraKeys=$extraKeys, migrationKeys=$migrationKeys" +
            ", osType=$osType, position=$position, preLogin=$preLogin, title=$title, suspended=$suspended" +
            ", ceased=$ceased, ceasedMoreSixMonths=$ceasedMoreSixMonths, inActivation=$inActivation" +
            ", farc=$farc, active=$active, disabledForLoginLineMultiline=$disabledForLoginLineMultiline" +
            ", enableOnlyCredential=$enableOnlyCredential, decorator=$decorator, migratedLine=$isMigratedLine" +
            ", identifier=$identifier, url=$url, path=$path, remoteIcon=$remoteIcon)"
    }

    companion object {
        const val SPECIAL_DAY_CODE: String = "WINDAY"
        const val ID_CONTO_KEY: String = "idConto"
    }
}
