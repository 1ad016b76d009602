package comparison

/**
 * Orderings shared by the account lists' comparators.
 */
object ComparisonUtils {

    /** Natural string order; null sorts first. */
    fun compareStrings(s1: String?, s2: String?): Int = compareValues(s1, s2)
}
