/*
 * Request states; same names as TaskStatus, but ordinals differ by declaration order.
 */
package app.cpe.event;

public enum RequestStatus {
    NEW,
    OK,
    FAIL,
    WAITING,
    EXPIRED
}
