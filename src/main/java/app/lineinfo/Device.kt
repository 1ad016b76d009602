package app.lineinfo

/**
 * One device of the line.
 */
class Device
