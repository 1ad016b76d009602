/*
 * Enumerates two stack kinds, LEGACY and DIGITAL.
 */
package it.wind.valvoNix.windmanager.model.main;

public enum StackType {
    LEGACY,
    DIGITAL
}
