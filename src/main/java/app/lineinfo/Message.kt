package app.lineinfo

/**
 * One message for the current line.
 */
class Message
