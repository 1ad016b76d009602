package shareddata

/**
 * Family kinds of the shared-data answer ("familyType"). Children can be added by number only to
 * families that are neither POST nor FAMOB.
 */
enum class ShareType {
    PRE,
    POST,
    FAMOB
}
