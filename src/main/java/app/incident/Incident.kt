/*
 * Models one incident decoded by Gson from the service JSON, mapping each key through its
 * SerializedName onto a nullable field, so any key may be missing. Derived getters read those raw
 * fields on every access. The two flags turn null into false, the three date getters reformat
 * service-format dates to day/month/year, and parseStatus turns the status string into an
 * IncidentStatus. Nothing is cached, so each access parses again.
 */
package app.incident

import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Incident(
    @SerializedName("shortDescription")
    @Expose
    val shortDescription: String?,
    @SerializedName("status")
    @Expose
    val statusString: String?,
    @SerializedName("startDate")
    @Expose
    val startDateString: String?,
    @SerializedName("dueDate")
    @Expose
    val dueDateString: String?,
    @SerializedName("resolutionDate")
    @Expose
    val resolutionDateString: String?,
    @SerializedName("text")
    @Expose
    val text: String?,
    @SerializedName("notDetected")
    @Expose
    val notDetected: Boolean?,
    @SerializedName("overSla")
    @Expose
    val overSla: Boolean?,
    @SerializedName("id")
    @Expose
    val id: String?
) {

    /**
     * Null and false both read as false; only an explicit true in the JSON gives true.
     */
    val isNotDetected: Boolean get() = notDetected == true
    val isOverSla: Boolean get() = overSla == true

    val formattedDueDate: String?
        get() {
            // An empty date is treated like a missing one and returns null before any parsing, so
            // DateTimeHelper only sees non-empty strings.
            val raw = dueDateString
            return if (raw.isNullOrEmpty()) null else {
                val parsed = DateTimeHelper.parseDate(
                    raw,
                    DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT
                )
                // Produces a two-digit day, a two-digit month and a four-digit year separated by
                // slashes; the resolution and start getters below repeat these steps on their own
                // fields.
                DateTimeHelper.formatDateWithPattern(parsed, "dd/MM/yyyy")
            }
        }

    val formattedResolutionDate: String?
        get() {
            val raw = resolutionDateString
            return if (raw.isNullOrEmpty()) null else {
                val parsed = DateTimeHelper.parseDate(
                    raw,
                    DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT
                )
                DateTimeHelper.formatDateWithPattern(parsed, "dd/MM/yyyy")
            }
        }

    val formattedStartDate: String?
        get() {
            val raw = startDateString
            return if (raw.isNullOrEmpty()) null else {
                val parsed = DateTimeHelper.parseDate(
                    raw,
                    DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT
                )
                DateTimeHelper.formatDateWithPattern(parsed, "dd/MM/yyyy")
            }
        }

    /**
     * Parses the incident status from the API string into the [IncidentStatus] enum.
     *
     * Maps known API values to enum constants:
     * - `"ASSEGNATO_A_TECNICO"` -> [IncidentStatus.ASSEGNATO_AL_TECNICO]
     * - `"IN_LAVORAZIONE"` -> [IncidentStatus.IN_LAVORAZIONE]
     * - `"CHIUSO"` -> [IncidentStatus.CHIUSO]
     *
     * @return the parsed [IncidentStatus] enum, or null if the status string is null,
     *         empty, or does not match a known value
     */
    fun parseStatus(): IncidentStatus? {
        val s = statusString
        if (s.isNullOrEmpty()) return null
        return runCatching {
            // Matching is exact and case-sensitive, so a lowercase or padded value such as
            // "chiuso" reaches the else branch and yields null.
            when (s) {
                "ASSEGNATO_A_TECNICO" -> IncidentStatus.ASSEGNATO_AL_TECNICO
                "IN_LAVORAZIONE" -> IncidentStatus.IN_LAVORAZIONE
                "CHIUSO" -> IncidentStatus.CHIUSO
                else -> null
            }
        }.getOrNull()
    }
}
