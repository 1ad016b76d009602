/*
 * Carries the enabled flag and card value passed to the Winday route.
 */
package app.nba.model2

class WindayCtaData(
    val enabled: Boolean,
    val cardValue: String = ""
)
