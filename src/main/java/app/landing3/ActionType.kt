package app.landing3

/**
 * What a call to action of a landing page or notification card does: open a deep link (in its
 * long and short form), open a web link, or show a popup.
 */
enum class ActionType {
    deeplink,
    DL,
    link,
    popup
}
