package it.wind.valvoNix.windmanager.model.movements

import billing.TrafficItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The residual credit of a prepaid line (movements, residual credit tab): the total and the standard
 * credit, the credits that expire, and the automatic top-up (ElmeLin) details with their description.
 */
data class ResidualCredit(
    @Expose @SerializedName("totalCredit") var totalCredit: String? = null,
    @Expose @SerializedName("standardCredit") var standardCredit: String? = null,
    @Expose @SerializedName("expiringCredits") var expiringCredits: List<ExpiringCredit>? = null,
    @Expose @SerializedName("autoChargeDescription") var autoChargeDescription: String? = null,
    @Expose @SerializedName("autoChargeDetails") var autoChargeDetails: List<AutoChargeDetail> = emptyList()
)

/** A credit amount and the date it expires on. */
data class ExpiringCredit(
    @Expose @SerializedName("credit") var credit: String? = null,
    @Expose @SerializedName("expirationDate") var expirationDate: String? = null
)

/** One automatic top-up: its title, the top-up rows and the usage rows (label and value each). */
data class AutoChargeDetail(
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("topUps") var topUps: List<TrafficItem> = emptyList(),
    @Expose @SerializedName("usages") var usages: List<TrafficItem> = emptyList()
)
