/*
 * Kinds of action; each handleCta call must name one of them.
 */
package app.nba3;

public enum NbaActionType {
    CTA,
    LANDING,
    BANNER,
    NEWS,
    DEEPLINK,
    HOME,
}
