/*
 * Gson model that pairs a counter value with a url, both kept as strings that default to empty.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallCounter(
        @Expose
        @SerializedName("value")
        var value: String = "",


        @Expose
        @SerializedName("url")
        var url: String = ""
)
