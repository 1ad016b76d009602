/*
 * Lists five event kinds, NONE among them, as bare constants without data.
 */
package app.quanedex;

public enum EventKind {
    MIXED_EVENT,
    COLLECTION_EVENT,
    NEGATIVE_EVENT,
    MULTI_CDF_NEGATIVE_EVENT,
    NONE;
}
