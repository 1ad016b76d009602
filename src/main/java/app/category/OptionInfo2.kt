/*
 * Holds an option code and its token attribute list from JSON; both may be null.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OptionInfo2(
    @Expose
    @SerializedName("optionCode")
    var optionCode: String? = "",
    @Expose
    @SerializedName("optionTokenAttribute")
    var optionTokenAttribute: List<String>? = null
) {
    /**
     * Replaces the generated toString, so printed output labels this OptionInfo.
     */
    override fun toString(): String {
        return "OptionInfo(optionCode=$optionCode, optionTokenAttribute=$optionTokenAttribute)"
    }
}
