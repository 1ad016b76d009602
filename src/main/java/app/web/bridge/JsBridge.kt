/*
 * Receives calls from page JavaScript through the exposed execute method, logs each call, turns
 * the JSON parameter string into a map with Gson, and hands the function name and map to the
 * listener. Calls with a missing or empty name stop after logging.
 */
package app.web.bridge

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.log.AppLog

/*
 * Android class called from JS through the @JavascriptInterface.
 * This class is called in a separate thread.
 */
class JsBridge {

    /**
     * Set by WebBridge's init to the WebBridge itself; while it is null, calls are logged and then
     * dropped.
     */
    var listener: EventTracker? = null

    @JavascriptInterface
    fun execute(functionName: String?, jsonParameters: String?) {
        AppLog.logWarning(
            "BRIDGE_JS",
            "execute() called with: functionName = [" + functionName + "], jsonParameters = [" + jsonParameters + "]"
        )

        if (functionName == null || functionName.isEmpty()) {
            return
        }

        // parseParams never returns null, so the listener gets at least an empty map even for
        // absent or broken JSON.
        listener?.trackEvent(functionName, parseParams(jsonParameters))
    }

    companion object {

        /**
         * Returns an empty map for null input, for text Gson cannot parse (the exception is
         * logged) and for JSON that parses to null. With a plain Map<String, Any> target, Gson
         * turns numbers into Double and nested objects into maps. So '{"url":"x","n":1}' gives url
         * to "x" and n to 1.0.
         */
        fun parseParams(jsonParameters: String?): Map<String, Any> {

            var params: Map<String, Any> = HashMap()

            if (jsonParameters == null) {
                return params
            }

            try {
                // The anonymous TypeToken subclass keeps the generic Map type, which a plain class
                // literal would lose.
                val parsedMap = getGson().fromJson<Map<String, Any>>(
                    jsonParameters,
                    object : TypeToken<Map<String, Any>>() {

                    }.type
                )

                if (parsedMap != null) {
                    params = parsedMap
                }

            } catch (e: Exception) {
                AppLog.logError("BRIDGE_JS", e)
            }

            return params
        }

        /**
         * Builds a new Gson on each call; WebBridge also uses it to turn the credential map into a
         * data class.
         */
        fun getGson(): Gson {
            return Gson()
        }
    }


}
