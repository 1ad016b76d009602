/*
 * Describes one call-to-action parsed by Gson; the JSON key id fills priority, exposed as
 * priorityValue, while label, action and parameter stay nullable strings.
 */
package app.nextbest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Cta(
    @Expose
    @SerializedName("id")
    private val priority: Int,
    @Expose
    @SerializedName("label")
    private val label: String?,
    @Expose
    @SerializedName("action")
    private val action: String?,
    @Expose
    @SerializedName("parameter")
    private val parameter: String?
) {
    val actionText get() = action

    val labelText get() = label

    val parameterText get() = parameter

    val priorityValue get() = priority
}
