/*
 * Describes one toolbar entry read from JSON: its item type, position, Italian and English labels,
 * and four boolean flags. Each field has a getter and setter pair that neither checks nor
 * transforms values, so this class does not sort items by position or pick a label for a language.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ToolBarItem (
    @Expose @SerializedName("itemType")
    private var itemType: String = "",

    @Expose @SerializedName("position")
    private var position: Int = 0,

    @Expose @SerializedName("label_it")
    private var labelIt: String = "",

    @Expose @SerializedName("label_en")
    private var labelEn: String = "",

    @Expose @SerializedName("suspended")
    private var suspended: Boolean = true,

    @Expose @SerializedName("ceased")
    private var ceased: Boolean = true,

    @Expose @SerializedName("inActivation")
    private var inActivation: Boolean = true,

    @Expose @SerializedName("ceasedMoreSixMonths")
    private var ceasedMoreSixMonths: Boolean = false
){
    fun getItemTypeValue(): String {
        return itemType
    }

    fun setItemTypeValue(value: String) {
        itemType = value
    }

    fun getPositionIndex(): Int{
        return position
    }

    fun setPositionIndex(value: Int) {
        position = value
    }

    fun getLabelItValue(): String {
        return labelIt
    }

    fun setLabelItValue(value: String) {
        labelIt = value
    }

    fun getLabelEnValue(): String {
        return labelEn
    }

    fun setLabelEnValue(value: String) {
        labelEn = value
    }

    fun isEnabledForSuspended(): Boolean {
        return suspended
    }

    fun setEnabledForSuspended(value: Boolean) {
        suspended = value
    }

    fun isEnabledForCeased(): Boolean {
        return ceased
    }

    fun setEnabledForCeased(value: Boolean) {
        ceased = value
    }

    fun isEnabledForInActivation(): Boolean {
        return inActivation
    }

    fun setEnabledForInActivation(value: Boolean) {
        inActivation = value
    }

    fun isCeasedMoreSixMonths(): Boolean {
        return ceasedMoreSixMonths
    }

    fun setCeasedMoreSixMonths(value: Boolean) {
        ceasedMoreSixMonths = value
    }

    override fun toString(): String {
        return "ToolBarItem(itemType=$itemType, position=$position, label_it=$labelIt, label_en=$labelEn," +
                " enabledForSuspended=$suspended, enabledForCeased=$ceased," +
                " enabledForInActivation=$inActivation, ceasedMoreSixMonths=$ceasedMoreSixMonths)"
    }
}
