package app.notification

/**
 * Result type of AppRepository: an alert shown to the customer (getAlerts). No caller reads a
 * member of it.
 */
class Alert
