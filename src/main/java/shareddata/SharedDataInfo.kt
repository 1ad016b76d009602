/*
 * Gson-mapped container grouping the optional parent, the family type string and the
 * availableChildren list of SharedDataChild records.
 */
package shareddata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SharedDataInfo(
    @Expose @SerializedName("parent") var sharedDataParent: SharedDataParent? = null,
    @Expose @SerializedName("familyType") var strFamilyType: String = "",
    @Expose @SerializedName("availableChildren") var availableChildren: List<SharedDataChild> = ArrayList(),
    @Expose @SerializedName("bsnMessageCode") var bsnMessageCode: String = "",
) {
    /**
     * ShareType.valueOf runs on every read rather than once at parse time, so the result follows
     * later changes to strFamilyType.
     */
    val familyTypeEnum get() = ShareType.valueOf(strFamilyType)
}
