@file:JvmName("LineFunctionsKt")

package app.util

import app.model2.Line

/** The name a line is shown with: its alias without surrounding blanks, or its number when it has none. */
fun Line?.getTrimmedLine(): String {
    this ?: return ""
    val name = alias.trim()
    return if (name.isEmpty()) id else name
}

/**
 * A line whose tariff plan is the young customers' one (plan token JUNIOR): the G2 mobile dashboard
 * asks no push consents for it (MobileDashboardFragment.checkPushConsentsSupported).
 */
fun Line?.hasPrimaryFlag(): Boolean = it.wind.valvoNix.helpers.extensions.Extensions.isJunior(this)

/** The contract is suspended (status compared ignoring case, as the G2 dashboard marks its first line). */
fun isSuspended(contract: app.model2.Contract): Boolean = contract.status.equals(app.model2.Contract.SUSPENDED_STATUS, ignoreCase = true)

/** The contract is ceased (status compared ignoring case, as the G2 dashboard marks its first line). */
fun isCeased(contract: app.model2.Contract): Boolean = contract.status.equals(app.model2.Contract.CEASED_STATUS, ignoreCase = true)

/** A suspended or ceased line: the line lists mark it and its services are out of reach. */
fun isDisabledOrClosed(line: Line): Boolean = line.isSuspended || line.isCeased
