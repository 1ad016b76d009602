/*
 * Request body carrying one OptionInfo2 under optionInfo, a list under optionInfoList, or both;
 * each stays null until set.
 */
package app.model3

import app.category.OptionInfo2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OptionRemoveCheckRequest(
    @SerializedName("optionInfo")
    @Expose
    var optionInfo: OptionInfo2? = null,

    @SerializedName("optionInfoList")
    @Expose
    var optionInfoList: MutableList<OptionInfo2>? = null

    ) {

    /**
     * Null fields print as "null" here.
     */
    override fun toString(): String {
        return "OptionRemoveCheckRequest(optionInfo=$optionInfo, optionInfoList=$optionInfoList)"
    }

}
