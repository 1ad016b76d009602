/*
 * Holds one value and label pair that Gson reads from a spending limit value list.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SpendingLimitValueItem(@Expose @SerializedName("value") var value: String,
                                  @Expose @SerializedName("label") var label: String) {
    constructor() : this("", "")
}
