package app.lineinfo

/**
 * Summary of the devices of the line.
 */
class DeviceSummary
