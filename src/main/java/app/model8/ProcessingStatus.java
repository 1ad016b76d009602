/*
 * Lists three processing status values: processed, pending and none.
 */
package app.model8;

public enum ProcessingStatus {
    PROCESSED,
    PENDING,
    NONE
}
