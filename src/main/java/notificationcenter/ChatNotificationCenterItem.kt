/*
 * Holds a chat card's title, subtitle and notification count, read through renamed getters.
 */
package notificationcenter

data class ChatNotificationCenterItem(
    private val title: String,
    private val subtitle: String,
    private val notificationCount: Int) {
    val count: Int
        get() = notificationCount
    val subtitleText: String
        get() = subtitle
    val titleText: String
        get() = title
}
