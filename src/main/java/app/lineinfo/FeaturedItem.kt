package app.lineinfo

/**
 * One featured item shown for the line.
 */
class FeaturedItem
