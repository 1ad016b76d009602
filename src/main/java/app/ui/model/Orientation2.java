/*
 * Two orientations, VERTICAL and HORIZONTAL, as plain constants with no behaviour.
 */
package app.ui.model;

public enum Orientation2 {
    VERTICAL, HORIZONTAL
}
