/*
 * Holds one label and value pair of strings, serialized by Gson under the keys label and value.
 * Both fields are private and read or changed through the accessors.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrafficItem(
    @Expose
    @SerializedName("label")
    private var label:String = "",
    @Expose
    @SerializedName("value")
    private var value: String = ""
    ) {

    fun getLabel(): String =label

    fun getValue():String = value

    fun setLabel(label: String) {
        this.label=label
    }

    fun setValue(value:String) {
        this.value=value
    }


    /**
     * Two items are equal only when both label and value match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrafficItem) return false

        if (label != other.label) return false
        if (value != other.value) return false

        return true
    }

    /**
     * This hash matches equals; for example, label "a" (hash 97) and value "b" (hash 98) give
     * 31*97+98 = 3105.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrafficItem(label=$label, value=$value)"
    }

}
