package app.model7

/**
 * Channel an option is sold or shown on, matched by constant name.
 */
enum class ChannelType2 {
    MOBILE,
    MOBILE_HP,
    WIDGET
}
