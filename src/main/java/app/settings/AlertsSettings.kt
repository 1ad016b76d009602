package app.settings

/**
 * Alert settings of the current line.
 */
class AlertsSettings
