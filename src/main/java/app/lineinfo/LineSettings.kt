package app.lineinfo

/**
 * Settings of the current line.
 */
class LineSettings
