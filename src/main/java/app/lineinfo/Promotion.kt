package app.lineinfo

/**
 * One promotion shown for the line.
 */
class Promotion
