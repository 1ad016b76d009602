/*
 * Serializable record of a titled message's key, code, text, icon, priority, dismissibility.
 */
package app.launch

import java.io.Serializable

class TitledMessage(
    val titleBusinessMessagesKey: String,
    val code: Int,
    val text: String?,
    val icon: Int?,
    val priority: Int,
    val dismissible: Boolean,
) : Serializable
