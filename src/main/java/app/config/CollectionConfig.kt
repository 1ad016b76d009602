/*
 * Carries three Gson-mapped boolean switches (event, history and microRidChange), each read and
 * written through a plain getter and setter.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and each switch
 * starts as false until JSON or a setter changes it.
 */
data class CollectionConfig(
    @Expose @SerializedName("event")
    private var event: Boolean = false,

    @Expose @SerializedName("history")
    private var history: Boolean = false,

    @Expose @SerializedName("microRidChange")
    private var microRidChange: Boolean = false,

){
    fun getEventValue(): Boolean{
        return event
    }

    fun setEventValue(value: Boolean) {
        event = value
    }

    fun getHistoryValue(): Boolean {
        return history
    }

    fun setHistoryValue(value: Boolean) {
        history = value
    }

    fun getMicroRidChangeValue(): Boolean {
        return microRidChange
    }

    fun setMicroRidChangeValue(value: Boolean) {
        microRidChange = value
    }

    override fun toString(): String {
        return "CollectionConfig(event=$event, history=$history, microRidChange=$microRidChange)"
    }
}
