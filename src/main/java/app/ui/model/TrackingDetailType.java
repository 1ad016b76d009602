/*
 * Two plain constants, TRACKING_DETAIL and NONE, with no fields or behaviour.
 */
package app.ui.model;

public enum TrackingDetailType {
    TRACKING_DETAIL, NONE
}
