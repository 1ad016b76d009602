/*
 * Holds one debit, credit or recharge entry with its amount, description and raw date-time text.
 */
package recharge

import app.repository.DateTimeHelper
import java.util.Date

data class DebitsCreditsRecharge(
        val type: TransactionType,
        val debitType: DebitType? = null,
        val description: String,
        val amountValue: Double,
        val dateTimeString: String,
        val rechargeType: RechargeType? = null,
        val discountedAmount: Double? = null
) {
    /**
     * An empty string, or a parse that yields null, gives the current time.
     */
    fun parseDateTime(): Date {
        return (if (dateTimeString.isNotEmpty()) DateTimeHelper.parseDate(dateTimeString, DateTimeHelper.DateFormatType.DATE_TIME_ISO) else null) ?: Date()
    }
}
