package app.model7

/**
 * Day/night split of a data insight, from its dataSubType string.
 */
enum class DataSubType {
    NONE,
    DatiDay,
    DatiNight
}
