package app.deeplink

import java.io.Serializable

/**
 * A link into the app carried to a screen as its flow param: the link's title, code and type, and
 * its query parameters by name.
 */
data class DeeplinkData(
    val title: String? = null,
    val code: String? = null,
    val type: String? = null,
    val params: Map<String, String> = emptyMap()
) : Serializable
