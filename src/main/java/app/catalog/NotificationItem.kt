package app.catalog

/**
 * Result type of AppRepository: a notification or remote config entry (getNotificationList,
 * getRemoteConfigs). No caller reads a member of it.
 */
class NotificationItem
