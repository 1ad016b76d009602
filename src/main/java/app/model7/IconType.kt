package app.model7

/**
 * Icon of an event banner.
 */
enum class IconType {
    ALERT,
    IN_PROGRESS,
    OK
}
