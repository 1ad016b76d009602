/*
 * Describes one reported impression of a ranked item and turns it into an NBA reporting request.
 * toRequest wraps the item in a one-entry ranked-result list, with a label picked from the type.
 * toJson then serialises that request through GsonProvider.
 */
package app.offers3

import app.repository.GsonProvider
import app.nba.model.NbaReportingRankedResult
import app.nba.model.NbaReportingRequest

data class Impression(
    val containerName: String,
    val identifier: String,
    val type: ImpressionType,
    val rank: Int
) {

    /**
     * The label sent is not the enum value; for example, VIEW is reported as "Impression".
     */
    fun labelFor(type: ImpressionType) = when (type) {
        ImpressionType.VIEW -> "Impression"
        ImpressionType.CLICK -> "Clicked"
        ImpressionType.ACCEPTED -> "Accepted"
    }

    fun toRequest() = NbaReportingRequest(
        containerName = containerName,
        rankedResult = listOf(NbaReportingRankedResult(identifier, labelFor(type), rank))
    )

    fun toJson(): String {
        val request = toRequest()
        return GsonProvider.createGson().toJson(request)
    }

    enum class ImpressionType(val value: String) {
        VIEW("VIEW"),
        CLICK("CLICK"),

        ACCEPTED("ACCEPTED")
    }
}
