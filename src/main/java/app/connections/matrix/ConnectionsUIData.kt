/*
 * Immutable UI state for the connections screen: an optional contract, line and profile, an error
 * flag, and three feature switches that default to off.
 */
package app.connections.matrix

import app.model2.Contract
import app.model2.Line
import app.model2.UserProfile2

data class ConnectionsUIData(
    val contract: Contract? = null,
    val line: Line? = null,
    val profile: UserProfile2? = null,
    val error: Boolean = false,

    // features
    val hasSecurityEnabled: Boolean = false,
    val hasSmartphoneEnabled: Boolean = false,
    val hasTrackingEnabled: Boolean = false
)
