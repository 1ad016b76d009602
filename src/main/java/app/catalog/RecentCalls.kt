package app.catalog

/**
 * Result type of AppRepository: the recent calls of the line (loadRecentCalls). No caller reads a
 * member of it.
 */
class RecentCalls
