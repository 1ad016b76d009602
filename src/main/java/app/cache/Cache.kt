/*
 * Gson-mapped pair of an arbitrary value and its timeToLive, which defaults to 0.
 */
package app.cache

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Cache(
        @Expose
        @SerializedName("timeToLive")
        var timeToLive: Long = 0L,

        @Expose
        @SerializedName("value")
        var value: Any
)
