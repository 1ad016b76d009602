package app.landing3

/**
 * Options of the analytics and crash tracking set-up.
 */
class TrackingOptions
