/*
 * Models one payment method for display and derives its date states from string fields. The data
 * class keeps the method type, status, masked PAN or IBAN, and the last-update and expiry strings.
 * Its methods parse those strings on each call and keep no other state. getDefaultPaymentMethod
 * builds the model from the first billing info entry, preferring a credit card, then a bank
 * account, then a postal slip.
 */
package app.quanedex

import it.wind.valvoNix.helpers.data.DateTimeHelper as DatePatternHelper
import app.repository.DateTimeHelper
import billing2.AuthorizationStatus
import billing2.CardType
import billing2.PaymentMethod
import billing2.RequestType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.util.isWithinThreshold
import app.topup4.TimeProvider

data class GenericPaymentMethodModel(
    val paymentMethodType: PaymentMethod,
    var mdpStatus: AuthorizationStatus,
    val panIban: String?,
    val lastUpdate: String?,
    val mdpStatusDetail: RequestType,
    val ccNetworkType: CardType,
    var expirationDate: String?,
    val mdpIssue: Boolean,
    val editableDisabled: Boolean = false,
) {
    /**
     * True only when lastUpdate is present and isWithinThreshold does not report it within 30 days
     * of now. Null or empty gives false, and text not in yyyy-MM-dd makes parse throw.
     */
    fun isLastUpdateStale(): Boolean {
        if (!lastUpdate.isNullOrEmpty()) {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val lastUpdateDate: Date = formatter.parse(lastUpdate)
            val now: Date = Calendar.getInstance().time

            return isWithinThreshold(lastUpdateDate, now, 30, TimeUnit.DAYS) == false
        }
        return false
    }

    /**
     * Expired when the current time from timeProvider is after the date getMonthBoundary returns
     * for the LAST boundary of the yyyy-MM expiry. A null result counts as not expired.
     */
    fun isExpired2(timeProvider: TimeProvider): Boolean {
        val fullExpirationDate =
            DateTimeHelper.getMonthBoundary(
                expirationDate, "yyyy-MM", DateTimeHelper.MonthBoundary.LAST,
            )
        val currentDate = timeProvider.now()
        val isExpired =
            if (fullExpirationDate != null) currentDate.after(fullExpirationDate) else false
        // Description of the check; built but not used
        "isExpired() : expirationDate = $expirationDate fullExpirationDate = ${DateTimeHelper.formatDateWithPattern(fullExpirationDate, "dd/MM/yyyy")} currentDate = ${DateTimeHelper.formatDateWithPattern(currentDate, "dd/MM/yyyy")} isExpired = $isExpired"
        return isExpired
    }

    /**
     * A null panIban gives null. Strings of four or fewer characters come back whole, so "1234"
     * stays "1234" while "987654" gives "7654".
     */
    fun getLastFourDigits() = panIban?.let {
        if (it.isNotEmpty() && it.length > 4) {
            panIban.substring(panIban.length - 4)
        } else panIban
    }

    /**
     * Adds 31 days to the parsed lastUpdate and prints it as dd/MM/yyyy, so the 5th of a 31-day
     * month gives the 5th of the next month. A null or empty lastUpdate gives an empty string.
     */
    fun getUpdateDeadline(): String {
        if (lastUpdate.isNullOrEmpty().not()) {
            SimpleDateFormat("yyyy-MM-dd").parse(lastUpdate)?.let { date ->
                val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                val calendar: Calendar = GregorianCalendar()
                calendar.setTimeInMillis(abs(date.getTime()))
                calendar.add(Calendar.DATE, 31)
                val dateRes = calendar.getTime()
                return dateFormat.format(dateRes)
            }
        }
        return ""
    }

    fun getExpirationDateFormatted(): String {
        return DatePatternHelper.getStringDateChangingPattern(
            expirationDate,
            "yyyy-MM",
            "MM/yyyy"
        )
    }

}

/**
 * The payment method of the first billing account of the list, as the account card shows it: its
 * credit card, else its bank account, else its postal slip; null when there is none.
 */
fun getDefaultPaymentMethod(mdpInfo: List<billing2.FarcMdpInfo>?): GenericPaymentMethodModel? {
    // Only the first entry is read, and a null or empty list gives null.
    val info = mdpInfo?.firstOrNull() ?: return null
    info.getCreditCards().firstOrNull()?.let { card ->
        return GenericPaymentMethodModel(billing2.PaymentMethod.CREDIT_CARD, card.getMdpStatusEnum(), card.truncatedPan,
            card.lastUpdate, card.getStatusDetailEnum(), card.getNetworkEnum(), card.expirationDate, info.isMdpIssue())
    }
    info.getBankAccounts().firstOrNull()?.let { account ->
        return GenericPaymentMethodModel(billing2.PaymentMethod.BANK_ACCOUNT, account.bankAccountStatusEnum, account.iban,
            account.lastUpdate, account.statusDetailEnum, billing2.CardType.UNKNOWN, null, info.isMdpIssue())
    }
    info.getPostalBills()?.firstOrNull()?.let { slip ->
        return GenericPaymentMethodModel(billing2.PaymentMethod.POSTAL_BILL, slip.mdpStatusEnum, null,
            slip.lastUpdate, slip.statusDetailEnum, billing2.CardType.UNKNOWN, null, info.isMdpIssue())
    }
    return null
}
