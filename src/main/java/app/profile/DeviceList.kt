package app.profile

/**
 * Devices registered by the user.
 */
class DeviceList
