/*
 * Task states; names match RequestStatus, yet the ordinal order differs, with NEW last.
 */
package app.cpe.event;

public enum TaskStatus {
    OK,
    FAIL,
    EXPIRED,
    WAITING,
    NEW
}
