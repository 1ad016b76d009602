/*
 * Holds one event read from JSON by Gson: an id, a tid, a CpeCommand type, a RequestStatus and a
 * ttl, each nullable and read only through getters.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("id")
    @Expose
    private val id: String?,
    @SerializedName("tid")
    @Expose
    private val tid: String?,
    @SerializedName("type")
    @Expose
    private val type: CpeCommand?,
    @SerializedName("status")
    @Expose
    private val status: RequestStatus?,
    @SerializedName("ttl")
    @Expose
    private val ttl: Int?,
) {
    fun getEventId(): String? {
        return id
    }

    /**
     * May be null, which mapStatus turns into TaskStatus.OK.
     */
    fun getEventStatus(): RequestStatus? {
        return status
    }

    fun getEventTid(): String? {
        return tid
    }

    fun getEventTtl(): Int? {
        return ttl
    }

    fun getEventType(): CpeCommand? {
        return type
    }
}
