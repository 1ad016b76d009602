/*
 * Carries one outgoing call to the page: a function name, an optional raw parameter string, and
 * whether it targets the bridge namespace.
 */
package app.web.bridge

data class MessageToWebView(val functionName: String, val parameters: String? = null, val isBridgeFunction: Boolean = false) {

    override fun toString(): String {
        return "MessageToWebView(functionName=$functionName, parameters=$parameters, isBridgeFunction=$isBridgeFunction)"
    }
}
