/*
 * Holds what a notice card shows: its texts, a colour string and an icon name. It also holds a
 * call-to-action made of a label, an action string, two colour strings and an ActionType. Each
 * field is private and is read through a getter with a different name.
 */
package notificationcenter

import app.landing3.ActionType

data class NoticeNotificationCenterItem(
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val color: String,
    private val icon: String,
    private val ctaLabel: String,
    private val ctaAction: String,
    private val ctaTextColor: String,
    private val ctaBackgroundColor: String,
    private val ctaType: ActionType
) {
    /**
     * The colour is kept as a plain string and is returned without parsing.
     */
    val colorString: String
        get() = color

    /**
     * Returns the stored action string unchanged; nothing here checks its format.
     */
    val ctaActionUrl: String
        get() = ctaAction

    val ctaBackground: String
        get() = ctaBackgroundColor
    val ctaLabelText: String
        get() = ctaLabel
    val ctaTextColorValue: String
        get() = ctaTextColor
    val ctaTypeValue: ActionType
        get() = ctaType
    val descriptionText: String
        get() = description
    val iconName: String
        get() = icon
    val subtitleText: String
        get() = subtitle
    val titleText: String
        get() = title
}
