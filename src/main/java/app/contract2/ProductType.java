/*
 * Names the three product kinds an option can belong to.
 */
package app.contract2;

public enum ProductType {
    INSURANCE,
    ELECTRIC,
    GAS
}
