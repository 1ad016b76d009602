/*
 * Package-private three-unit enum, reachable only from this model package.
 */
package it.wind.valvoNix.widget.manager.model;

enum TimeMeasure {
    HOURS,
    MINUTES,
    SECONDS
}
