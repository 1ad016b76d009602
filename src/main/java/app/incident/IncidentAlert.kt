/*
 * Models one alert from the alerts JSON list, with Gson filling the nullable fields by their
 * SerializedName keys, including "id" into incId. Its date getters reformat the raw service-format
 * strings to day/month/year on each access and return null for missing or empty values.
 * parseStatus reduces any status to just two IncidentStatus outcomes.
 */
package app.incident

import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IncidentAlert(
    @SerializedName("status")
    @Expose
    val statusString: String?,
    @SerializedName("resolutionDate")
    @Expose
    val resolutionDateString: String?,
    @SerializedName("description")
    @Expose
    val description: String?,
    @SerializedName("startDate")
    @Expose
    val startDateString: String?,
    @SerializedName("dueDate")
    @Expose
    val dueDateString: String?,
    @SerializedName("affectedArea")
    @Expose
    val affectedArea: String?,
    @SerializedName("id")
    @Expose
    val incId: String?
) {

    val formattedDueDate: String?
        get() {
            val raw = dueDateString
            // An empty string counts as a missing date, so parsing only runs on non-empty input;
            // the resolution and start getters repeat this pattern.
            return if (raw.isNullOrEmpty()) null else {
                val parsed = DateTimeHelper.parseDate(
                    raw,
                    DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT
                )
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
     * Parses the alert status from the raw string into an [IncidentStatus] enum constant.
     *
     * Any non-empty status other than `"CHIUSO"` maps to [IncidentStatus.IN_LAVORAZIONE].
     *
     * @return [IncidentStatus.CHIUSO] if the status is exactly `"CHIUSO"`,
     *         [IncidentStatus.IN_LAVORAZIONE] for any other non-null, non-empty value,
     *         or null if the status string is null or empty
     */
    fun parseStatus(): IncidentStatus? {
        val s = statusString
        // Null and empty are the only inputs for which this method returns no status.
        if (s.isNullOrEmpty() == true) return null
        // Unlike Incident.parseStatus, unknown values are not dropped. "ASSEGNATO_A_TECNICO" and
        // even lowercase "chiuso" both land on IN_LAVORAZIONE, since only the exact string
        // "CHIUSO" maps to CHIUSO.
        return if (s == "CHIUSO") IncidentStatus.CHIUSO else IncidentStatus.IN_LAVORAZIONE
    }
}
