/*
 * Enum holding a single constant, ADD_GIGA, with no fields or behaviour.
 */
package app.ui.model;

public enum AddGigaOption {
    ADD_GIGA
}
