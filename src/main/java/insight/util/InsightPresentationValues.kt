/*
 * Mutable amounts and unlimited flag for an insight, defaulting to zero and false.
 */
package insight.util

data class InsightPresentationValues(
    var available:Double=0.0,
    var total:Double=0.0,
    var unlimited:Boolean =false
)
