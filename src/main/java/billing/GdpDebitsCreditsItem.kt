/*
 * Holds one debit or credit entry that Gson fills from JSON, mostly as raw strings with empty or
 * null defaults. The JSON key reason is stored in tempReason and read through the reason getter.
 * The getters compare eventType against fixed type strings to pick a display reason and an
 * EventKind category. isOpen is a local expanded flag, marked transient so Java serialization
 * leaves it out.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import recharge.EventKind
import java.io.Serializable

data class GDPDebitsCreditsItem(
    @SerializedName("amount") @Expose var amount: String = "",
    @SerializedName("amountRequired") @Expose var amountRequired: String = "",
    @SerializedName("applicationDate") @Expose var applicationDate: String = "",
    @SerializedName("credit") @Expose var credit: String = "",
    @SerializedName("description") @Expose var description: String = "",
    @SerializedName("eventId") @Expose var eventId: String = "",
    @SerializedName("requestDate") @Expose var requestDate: String = "",
    @SerializedName("residualAmount") @Expose var residualAmount: String = "",
    @SerializedName("status") @Expose var status: String = "",
    @SerializedName("naturaOsf") @Expose var naturaOsf: String? = null,
    @SerializedName("eventType") @Expose var eventType: String? = null,
    @SerializedName("discountedAmount") @Expose var discountedAmount: Double? = null,
    @SerializedName("costType") @Expose var costType: String? = null,
    @SerializedName("periodStart") @Expose var periodStart: String? = null,
    @SerializedName("periodEnd") @Expose var periodEnd: String? = null,
    @SerializedName("reason") @Expose var tempReason: String? = null,
    @Transient var isOpen: Boolean = false
) : Serializable {
    /**
     * Each type string below is compared with eventType in the reason and eventKind getters.
     */
    val recurringEventType: String = "W3RecurringEvent"

    val balanceAdjustEventType: String = "W3BalanceAdjustEvent"

    val adjustmentType: String = "W3Adjustment"

    val purchaseEventType: String = "W3PurchaseEvent"

    val firstUsageEventType: String = "W3FirstUsageEvent"

    val vasEventType: String = "W3VASEvent"

    val debtPaymentEventType: String = "W3DebtPaymentEvent"

    /**
     * This label is returned as reason when eventType equals the debt-payment type.
     */
    val activationType: String = "Attivazione"

    // Debt payments show the activation label instead of the server-provided reason
    val reason: String?
        get() = try {
            // For eventType "W3DebtPaymentEvent" this gives "Attivazione". Any other value, null
            // included, gives tempReason unchanged.
            if (eventType == debtPaymentEventType) activationType else tempReason
        } catch (e: Throwable) {
            null
        }

    // Maps the raw event type onto its category; null when the type is not recognised
    val eventKind: EventKind?
        get() = try {
            // For example, "W3BalanceAdjustEvent" gives ADJ and "W3VASEvent" gives OS. A null
            // eventType reaches the else branch.
            when (eventType) {
                adjustmentType, balanceAdjustEventType -> EventKind.ADJ
                recurringEventType -> EventKind.REC
                // Debt payments are grouped under OS here, while the reason getter still swaps in
                // the activation label for them.
                firstUsageEventType, purchaseEventType, vasEventType, debtPaymentEventType -> EventKind.OS
                else -> null
            }
        } catch (e: Throwable) {
            null
        }

    /**
     * Java deserialization does not restore this transient flag, so it comes back false.
     */
    fun toggleOpen() {
        isOpen = !isOpen
    }

}
