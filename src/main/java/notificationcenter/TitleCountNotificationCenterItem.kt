package notificationcenter

/**
 * The count is stored as given, and zero or negative values are not rejected.
 */
data class TitleCountNotificationCenterItem(
    private val title: String,
    private val notificationCount: Int) {
    fun getCount() : Int {
        return this.notificationCount
    }

    fun getTitleText() : String {
        return this.title
    }

}
