package app.alerts

/**
 * Result type of AppRepository: alerts of the line (loadAlerts). No caller reads a member of it.
 */
class AlertsInfo
