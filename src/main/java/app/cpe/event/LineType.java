/*
 * Five line-type constants; the trailing semicolon closes the constant list, as Java allows.
 */
package app.cpe.event;

public enum LineType {
    DSL,
    ADSL,
    VDSL,
    FTTH,
    FTTC;
}
