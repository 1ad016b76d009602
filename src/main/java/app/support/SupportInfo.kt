package app.support

/**
 * Result type of AppRepository: support information (getSupportInfo). No caller reads a member of
 * it.
 */
class SupportInfo
