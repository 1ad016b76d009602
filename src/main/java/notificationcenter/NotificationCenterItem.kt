package notificationcenter

/**
 * The card type is the only mutable field. The item is Any?, so callers cast it themselves.
 */
data class NotificationCenterItem(
    var notificationCenterCardType: ViewType,
    private val elementItem: Any?,
    private val isFirst: Boolean = false) {
    fun getItem() : Any? {
        return this.elementItem
    }
    fun getCardType() : ViewType {
        return this.notificationCenterCardType
    }
    fun isFirstCard() : Boolean {
        return this.isFirst
    }
}
