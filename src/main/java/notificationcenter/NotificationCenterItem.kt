/*
 * Wraps a card payload of any type with its ViewType and a first-card flag, which defaults to
 * false.
 */
package notificationcenter

data class NotificationCenterItem(
    var notificationCenterCardType: ViewType,
    private val elementItem: Any?,
    private val isFirst: Boolean = false) {
    val item: Any?
        get() = this.elementItem
    /**
     * Reads the public var, so it reflects any later reassignment.
     */
    val cardType: ViewType
        get() = this.notificationCenterCardType
    val isFirstCard: Boolean
        get() = this.isFirst
}
