/*
 * Gson-mapped configuration entry with four optional strings: use case, category, screen name and
 * parameters. Each defaults to null, so every argument may be omitted.
 */
package zaltevel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Configuration2(
    @Expose
    @SerializedName("useCase")
    val useCase: String? = null,

    @Expose
    @SerializedName("category")
    val category: String? = null,

    @Expose
    @SerializedName("screenName")
    val screenName: String? = null,

    @Expose
    @SerializedName("parameters")
    val parameters: String? = null
) {
    override fun toString(): String {
        // Prints under the label WillConfiguration, which shows up inside
        // BaseConfigurationResponses' toString output.
        return "WillConfiguration(" +
                "useCase=$useCase, " +
                "category=$category, " +
                "screenName=$screenName, " +
                "parameters=$parameters" +
                ")"
    }
}
