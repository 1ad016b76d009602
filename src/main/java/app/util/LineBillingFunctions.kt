@file:JvmName("FunctionsKt")
@file:JvmMultifileClass

package app.util

import app.model2.Line
import billing2.BillsResponse
import billing2.PaymentStatus

// The bill checks that read the line (kept apart from BillingFunctions.kt, which does not).

/** True when a bill of the line's billing account is still to be paid. */
fun BillsResponse.hasBillToPayForLine(line: Line?): Boolean {
    val cdf = line?.idBillingAccount
    return bills.orEmpty().any { it.resolveStatus() == PaymentStatus.TO_PAY && (cdf.isNullOrEmpty() || it.cdf == cdf) }
}
