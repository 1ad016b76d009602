/*
 * Holds the single label of an expandable text card, read through labelText.
 */
package notificationcenter

data class ExpandableTextNotificationCenterItem(
    private val label: String
) {
    val labelText: String
        get() = label
}
