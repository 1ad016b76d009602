package app.model7

/**
 * Icon of an event banner.
 */
enum class IconType {
    ALERT
}
