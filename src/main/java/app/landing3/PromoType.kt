package app.landing3

/**
 * What a landing page promotes: a commercial offer, the Winday loyalty programme or a technical
 * notice; its views are counted per kind.
 */
enum class PromoType {
    COMMERCIAL,
    WINDAY,
    TECH
}
