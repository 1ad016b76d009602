package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Dates and debit stay nullable raw strings that are never parsed here.
 */
data class UnfoldedGracePeriod(
    @Expose @SerializedName("startGracePeriod") var startGracePeriod: String? = null,
    @Expose @SerializedName("endGracePeriod") var endGracePeriod: String? = null,
    @Expose @SerializedName("debit") var debit: String? = null,
    @Expose @SerializedName("message") var popupMessage: String? = null,
    @Expose @SerializedName("phase") var phase: String = ""
) {
    /** The message of the grace period popup, under the name the dashboard dialogs read. */
    val messageAlt: String? get() = popupMessage

    // Unknown phase values fall back to OFF.
    fun getPhaseType(): GracePeriodPhase {
        return try {
            // valueOf needs an exact, case-sensitive constant name, so the empty default also
            // yields OFF.
            GracePeriodPhase.valueOf(this.phase)
        } catch (e: Exception) {
            GracePeriodPhase.OFF
        }
    }

    // True only when start, end and debit are all present and not blank.
    fun isGracePeriodBlank(): Boolean {
        return !this.startGracePeriod.isNullOrBlank() &&
                !this.endGracePeriod.isNullOrBlank() &&
                !this.debit.isNullOrBlank()
    }
}
