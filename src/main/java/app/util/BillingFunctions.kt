@file:JvmName("FunctionsKt")
@file:JvmMultifileClass

package app.util

import app.model2.Line
import app.model5.Customer
import app.model5.ProfileType
import billing2.AuthorizationStatus
import billing2.BillingAlert
import billing2.CardType
import billing2.FarcBill
import billing2.FarcMdpInfo
import billing2.FarcMdpResponse
import billing2.PaymentStatus
import it.wind.valvoNix.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// Checks on the billing account's bills, collections and payment methods (account screens and
// their tracking summary), and the input rules of the account forms.

/** True when there are bills and every one of them is being verified (payment notified, not yet booked). */
fun List<FarcBill>.allBillsVerifying(): Boolean = isNotEmpty() && all { it.resolveStatus() == PaymentStatus.VERIFYING }

/** True when at least one bill is still to be paid. */
fun List<FarcBill>.anyBillToPay(): Boolean = any { it.resolveStatus() == PaymentStatus.TO_PAY }

/** True when there are alerts and every one is a payment being verified. */
fun List<BillingAlert>.allPaymentsVerifying(): Boolean = isNotEmpty() && all { it.paymentStatusEnum == PaymentStatus.VERIFYING }

/** True when at least one alert is a payment still to be made. */
fun List<BillingAlert>.anyPaymentToPay(): Boolean = any { it.paymentStatusEnum == PaymentStatus.TO_PAY }

private fun FarcMdpInfo.hasPendingAuthorization(): Boolean =
    getCreditCards().any { it.mdpStatus == AuthorizationStatus.PENDING_AUTHORIZATION.name } ||
        getBankAccounts().any { it.bankAccountStatus == AuthorizationStatus.PENDING_AUTHORIZATION.name } ||
        getPostalBills().orEmpty().any { it.mdpStatus == AuthorizationStatus.PENDING_AUTHORIZATION.name }

/** True when a billing account of the response has a payment-method issue, so its bills are to be paid by hand. */
fun FarcMdpResponse.hasPayableItems(): Boolean = getMdpInfo().any { it.isMdpIssue() }

/** True when no billing account of the response has a payment-method issue (the opposite of [hasPayableItems]). */
fun hasNoPayableItems(response: FarcMdpResponse): Boolean = !response.hasPayableItems()

/**
 * Marks the bills numbered [billNumber] as paid or, for VERIFYING, as having a proof of payment
 * sent; other statuses change nothing. The list is changed in place and returned.
 */
fun updateBillStatus(bills: ArrayList<FarcBill>, billNumber: String?, status: PaymentStatus): ArrayList<FarcBill> {
    bills.filter { it.billNumber == billNumber }.forEach { bill ->
        when (status) {
            PaymentStatus.PAID -> bill.status = "PAID"
            PaymentStatus.VERIFYING -> bill.proofOfPayment = true
            else -> Unit
        }
    }
    return bills
}

/** True when a card, bank account or postal payment of the response still waits for authorization. */
fun FarcMdpResponse.hasAnyPendingAuthorization(): Boolean = getMdpInfo().any { it.hasPendingAuthorization() }

/**
 * True when the only payment methods waiting for authorization belong to the billing account
 * [cdf] (or none waits at all).
 */
fun isOnlyCurrentCdfPending(response: FarcMdpResponse, cdf: String?): Boolean =
    response.getMdpInfo().filter { it.hasPendingAuthorization() }.all { it.getCdfCode() == cdf }

/** Icon of a card network; the generic card for the others. */
fun cardIconForCard(type: CardType?): Int = when (type) {
    CardType.VISA -> R.drawable.credit_card_icon_visa
    CardType.MASTERCARD -> R.drawable.credit_card_icon_mastercard
    CardType.MAESTRO -> R.drawable.credit_card_icon_maestro
    CardType.AMERICAN_EXPRESS -> R.drawable.credit_card_icon_amex
    CardType.DINERS -> R.drawable.credit_card_icon_diners
    CardType.POSTEPAY -> R.drawable.credit_card_icon_postepay
    else -> R.drawable.orange_credit_card
}

/** An SDI recipient code (or a card alias): seven letters or digits. */
fun String?.isValidAlphanumericCode(): Boolean = this != null && matches(Regex("^[A-Za-z0-9]{7}$"))

/** An account holder's name: letters (accented too), digits, spaces, apostrophes, dots and hyphens. */
fun String?.isAlphanumericName(): Boolean = !isNullOrBlank() && matches(Regex("^[\\p{L}0-9 '.\\-]+$"))

/**
 * An amount typed as "12", "12.5" or "12,5" written back as "12,50". Text that is no number is
 * returned as it is.
 */
fun normalizeEuroInput(input: String): String {
    val value = input.trim().replace(',', '.').toBigDecimalOrNull() ?: return input
    val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ITALY))
    return format.format(value.setScale(2, RoundingMode.HALF_UP))
}

/** True when [time] (epoch millis) lies within the last [minutes] minutes. */
fun isWithinMinutes(time: Long, minutes: Int): Boolean {
    val elapsed = System.currentTimeMillis() - time
    return elapsed >= 0 && elapsed <= TimeUnit.MINUTES.toMillis(minutes.toLong())
}

/** True when [from] and [to] are no more than [amount] [unit] apart. */
fun isWithinThreshold(from: Date, to: Date, amount: Long, unit: TimeUnit): Boolean =
    Math.abs(to.time - from.time) <= unit.toMillis(amount)

/** True when the customer's profile is the micro-business one (compared ignoring case); false without a customer. */
fun isMicroBusiness(customer: Customer?): Boolean =
    customer?.personalData?.strProfile.equals(ProfileType.MICRO_BUSINESS.toString(), ignoreCase = true)

/** The customer's e-mail as the account forms take it as contact code; null without one. */
fun getCodeOrNull(customer: Customer?): String? = customer?.personalDataEmail

/**
 * True when a customer logged in with credentials has lines on more than one billing account
 * (the consolidated account view).
 */
fun hasMultipleGroups(lines: List<Line>?, notLoggedIn: Boolean, loggedIn: Boolean): Boolean =
    loggedIn && !notLoggedIn && lines.orEmpty().map { it.idBillingAccount }.distinct().size > 1
