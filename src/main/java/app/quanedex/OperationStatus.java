/*
 * Declares three status constants with no fields or behaviour attached.
 */
package app.quanedex;

public enum OperationStatus {
    OK_STATUS,
    KO_STATUS,
    WK_STATUS
}
