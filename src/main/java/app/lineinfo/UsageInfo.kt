package app.lineinfo

/**
 * Usage and credit information of the current line.
 */
class UsageInfo
