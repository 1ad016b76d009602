package shareddata

/**
 * Role of a line in a data-sharing family, as the "role" values of the shared-data answers name
 * it.
 */
enum class OptionRole {
    PARENT,
    CHILD,
    UNKNOWN
}
