package notificationcenter

import app.landing3.ActionType

/**
 * Colors, icon and CTA action are kept as raw strings and are neither parsed nor validated here,
 * so empty values pass through unchanged. Only ctaType is typed.
 */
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
    fun getColorString() : String {
        return color
    }

    fun getCtaActionUrl() : String {
        return ctaAction
    }

    fun getCtaBackground() : String {
        return ctaBackgroundColor
    }
    fun getCtaLabelText() : String {
        return ctaLabel
    }
    fun getCtaTextColorValue() : String {
        return ctaTextColor
    }
    fun getCtaTypeValue() : ActionType {
        return ctaType
    }
    fun getDescriptionText() : String {
        return description
    }
    fun getIconName() : String {
        return  icon
    }
    fun getSubtitleText() : String {
        return subtitle
    }
    fun getTitleText() : String {
        return title
    }
}
