/*
 * Holds token, timestamp, line type and line info strings, turns their spaces into '+' when built,
 * and writes them back out as a JSON string. Gson and toJson both use the companion's keys, so the
 * two outputs share field names.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class EnrichedResponse(
    @SerializedName(app.model2.EnrichedResponse.Companion.KEY_TOKEN) @Expose var token: String = "",
    @SerializedName(app.model2.EnrichedResponse.Companion.KEY_TIMESTAMP) @Expose var timeStamp: String = "",
    @SerializedName(app.model2.EnrichedResponse.Companion.KEY_LINE_TYPE) @Expose var lineType: String = "",
    @SerializedName(app.model2.EnrichedResponse.Companion.KEY_LINE_INFO) @Expose var lineInfo: String = "",
) {
    /**
     * This runs only on values passed to the constructor, not on later assignments; for example a
     * token "a b c" is stored as "a+b+c".
     */
    init {
        // Every space in the values becomes a '+'
        token = token.replace(" ", "+", true)
        timeStamp = timeStamp.replace(" ", "+", true)
        lineInfo = lineInfo.replace(" ", "+", true)
        lineType = lineType.replace(" ", "+", true)
    }

    companion object {
        const val KEY_TOKEN = "tk"
        const val KEY_TIMESTAMP = "ts"
        const val KEY_LINE_TYPE = "linetype"
        const val KEY_LINE_INFO = "lineinfo"
    }

    /**
     * Builds the object with org.json rather than Gson, using the lowercase "linetype" and
     * "lineinfo" keys, unlike EnrichedRequest's camel-case ones.
     */
    fun toJson(): String {
        val json = JSONObject()
        json.put(KEY_TOKEN, token)
        json.put(KEY_TIMESTAMP, timeStamp)
        json.put(KEY_LINE_TYPE, lineType)
        json.put(KEY_LINE_INFO, lineInfo)
        return json.toString()
    }
}
