/*
 * Defines a Room row in the table "cache", keyed by cacheKey, that stores a JSON string with a
 * timeToLive number; the same fields also carry Gson names for serialization.
 */
package app.config

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "cache")
data class CacheEntry (
    @PrimaryKey
    @Expose
    @SerializedName("cacheKey")
    var cacheKey: String,

    @Expose
    @SerializedName("jsonCache")
    var jsonCache: String,

    @Expose
    @SerializedName("timeToLive")
    var timeToLive: Long
){
    override fun toString(): String {
        return "CacheDB(cacheKey=$cacheKey, jsonCache=$jsonCache, timeToLive=$timeToLive)"
    }
}
