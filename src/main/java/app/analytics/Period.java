/*
 * Four time spans, from a single day up to a month.
 */
package app.analytics;

public enum Period {
    DAY ,
    YESTERDAY,
    WEEK,
    MONTH
}
