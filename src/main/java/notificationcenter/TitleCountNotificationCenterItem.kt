/*
 * Holds a title and a count for a counter card.
 */
package notificationcenter

data class TitleCountNotificationCenterItem(
    private val title: String,
    val notificationCount: Int) {
    val count: Int
        get() = this.notificationCount

    val titleText: String
        get() = this.title

}
