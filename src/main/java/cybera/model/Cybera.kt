/*
 * Gson model that maps each property to the JSON key in its @SerializedName. Every constructor
 * parameter has a default, so Kotlin emits a no-argument constructor. A key missing from the JSON
 * therefore keeps its default: an empty string, false, an empty list, or null for parameters.
 */
package cybera.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Cybera (

    @Expose
    @SerializedName("value")
    var value: String = "",

    @Expose
    @SerializedName("parameters")
    var parameters: Parameters? = null,

    @Expose
    @SerializedName("unlimited")
    var unlimited: Boolean = false,

    @Expose
    @SerializedName("editable")
    var editable: Boolean = false,

    @Expose
    @SerializedName("status")
    var status: String = "",

    @Expose
    @SerializedName("name")
    var name: String = "",

    @Expose
    @SerializedName("description")
    var description: String = "",

    @Expose
    @SerializedName("possibleValues")
    var possibleValues: MutableList<String> = mutableListOf()
)
