/*
 * Three brand constants; their declaration order fixes each ordinal() value.
 */
package app.brand;

public enum Brand {
    ONEBRAND,
    DEA,
    NO_BRAND
}
