package app.packages

/**
 * Result type of AppRepository: packages of the line (getPackages). No caller reads a member of
 * it.
 */
class Packages
