/*
 * Groups insight summary values in a list that starts empty.
 */
package app.model7

data class InsightSummaryGroup(
    var insightSummaryValues: List<InsightSummaryValue> = mutableListOf()
)
