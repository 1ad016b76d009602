package notificationcenter

/**
 * The fields are private, but data class equality and copy still cover all three.
 */
data class ChatNotificationCenterItem(
    private val title: String,
    private val subtitle: String,
    private val notificationCount: Int) {
    fun getCount() : Int {
        return notificationCount
    }
    fun getSubtitleText() : String {
        return subtitle
    }
    fun getTitleText() : String {
        return title
    }
}
