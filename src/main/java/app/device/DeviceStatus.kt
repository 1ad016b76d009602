package app.device

/**
 * Status of a device.
 */
class DeviceStatus
