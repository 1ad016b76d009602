/*
 * Closed set of four source kinds, compared by identity like any enum.
 */
package app.nba3;

public enum NbaSourceType {
    SHOP,
    ORPHAN,
    LINK,
    WINDAY,
}
