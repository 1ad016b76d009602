/*
 * Holds extension helpers for contract lines, landing-page view counters and string cleanup. The
 * line lookups match a phone number against `lineIdValue`, and the three `groupLines` variants
 * build `CustomerCdfListInfo` by bucketing FARC-flagged lines under their billing account. The
 * landing counter helpers share one rule, `effectiveCounter`, which drops a trigger's views to 0
 * once its time to live has passed. `carryOverTriggers`, `mergeTrigger` and `refreshTrigger`
 * change counters in place rather than building new ones.
 */
package app.contract.util

import app.analytics.PaymentType
import billing2.CdfLines
import billing2.CustomerCdfListInfo
import billing2.FarcLine
import app.landing3.LandingCounter
import app.landing3.LandingCounterDTO
import app.landing3.LandingOutput
import app.model2.Line
import app.model2.UserProfile2
import app.model5.Customer
import app.model5.ProfileType
import java.util.Date
import java.util.Locale

const val JPG_EXTENSION = ".jpg"
const val JPEG_EXTENSION = ".jpeg"

/**
 * Uses substring matching, so a partial number such as "1234" also finds a line whose id only
 * contains it.
 */
fun List<Line>.hasLineWithMsisdn(msisdn: String): Boolean {
    return findLastLineByMsisdn(msisdn) != null
}

fun UserProfile2.findLineByMsisdn(msisdn: String): Line? {
    // Only the first line of each contract is checked, and it must equal `msisdn` exactly.
    val ownerContract = contracts.find { it.lines?.get(0)?.lineIdValue == msisdn }
    return ownerContract?.lines?.get(0)
}

// Groups the FARC-enabled lines of all contracts by billing account id.
fun UserProfile2.groupLines(
    currentLine: Line,
    forPeriod: Boolean,
    fromPeriod: String?,
    toPeriod: String?,
): CustomerCdfListInfo {
    // A linked map keeps billing accounts in the order their first line is met. For example, lines
    // on accounts A, B, A give two groups, A (two lines) then B.
    val cdfList = linkedMapOf<String, CdfLines>()
    contracts?.takeIf { it.isNotEmpty() }?.forEach { contract ->
        contract.lines?.takeIf { it.isNotEmpty() }?.forEach { line ->
            if (line != null && line.isFarcFlagSet()) {
                val key = line.idBillingAccountValue
                // Lines with a null or empty billing account are skipped.
                if (!key.isNullOrEmpty()) {
                    // In period mode, contract status and tied state are left null for every line.
                    val status = if (forPeriod) null else contract.status
                    val tiedState = if (forPeriod) null else line.strWasTied

                    if (cdfList.containsKey(key)) {
                        cdfList[key]!!.lines.add(
                            FarcLine(
                                line.lineIdValue,
                                line.strPaymentTypeValue,
                                line == currentLine,
                                status,
                                tiedState,
                            )
                        )
                    } else {
                        cdfList[key] = CdfLines(
                            key, arrayListOf(
                                FarcLine(
                                    line.lineIdValue,
                                    line.strPaymentTypeValue,
                                    line == currentLine,
                                    status,
                                    tiedState,
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    // The customer id comes from `currentLine`, not from the grouped lines.
    return CustomerCdfListInfo(
        currentLine.customerIdValue,
        fromPeriod,
        toPeriod,
        ArrayList(cdfList.values),
    )
}

fun UserProfile2.groupLinesBasic(
    currentLine: Line,
    fromPeriod: String?,
    toPeriod: String?,
): CustomerCdfListInfo {
    return groupLines(currentLine, true, fromPeriod, toPeriod)
}

fun Customer.getPlanOf(): ProfileType? {
    return this.personalData?.profileType
}

/**
 * Any text that is not a valid Int gives 0, including blank or out-of-range text. For example,
 * "12a" and "3000000000" both give 0.
 */
fun String.parseIntOrZero(): Int {
    return try {
        this.toInt()
    } catch (ex: Exception) {
        0
    }
}

/**
 * When several lines contain `msisdn`, the one latest in the list wins. An empty list gives null.
 */
fun List<Line>.findLastLineByMsisdn(msisdn: String): Line? {
    if (isNotEmpty()) {
        var last: Line? = null
        for (line in this) {
            if (line.lineIdValue.isNotEmpty() && line.lineIdValue.contains(msisdn)) {
                last = line
            }
        }
        return last
    }
    return null
}

fun UserProfile2.groupLinesDetailed(currentLine: Line): CustomerCdfListInfo {
    return groupLines(currentLine, false, null, null)
}

fun LandingCounter.mergeTrigger(other: LandingCounter?): LandingCounter {
    // A null `other` leaves this counter untouched.
    val match = other ?: return this
    // Takes the other counter's views after expiry, which can be 0, together with its last view
    // time.
    this.views = match.effectiveCounter()
    this.lastView = match.lastView
    return this
}

fun LandingCounter.refreshTrigger() {
    this.views = this.effectiveCounter()
}

fun LandingCounterDTO.refreshTriggers(): LandingCounterDTO {
    triggers?.forEach { it.refreshTrigger() }
    return this
}

// Copies the last view time from the old triggers and counts a view for the current page.
fun LandingOutput.carryOverTriggers(
    oldTriggers: LandingCounterDTO,
): List<LandingCounter>? {
    val triggers = counters
    val isTechFlow = page?.isTechDashboard() ?: false
    // The counters are changed in place, and the same list is returned.
    triggers?.forEach { trigger ->
        val prevLastView = oldTriggers.triggers
            ?.firstOrNull { it.name == trigger.name }
            ?.lastView ?: 0L
        trigger.lastView = prevLastView
        val pageId = page?.name
        if (trigger.name == pageId) {
            trigger.views = trigger.views + 1
            trigger.lastView = Date().time
        }
        // On the tech dashboard, every counter's views become 0, including the one just
        // incremented.
        trigger.views = if (isTechFlow) 0 else trigger.views
    }
    return counters
}

fun normalizeJpegExtension(value: String?): String {
    // Null input gives an empty string.
    if (value == null) {
        return ""
    }
    // Case is ignored on both the check and the replacement, so "photo.JPG" becomes "photo.jpeg".
    return if (value.endsWith(JPG_EXTENSION, ignoreCase = true)) {
        value.replace(JPG_EXTENSION, JPEG_EXTENSION, ignoreCase = true)
    } else {
        value
    }
}

fun resolveLineType(line: Line?, isUntied: Boolean): PaymentType? {
    // SME lines return `PRENOTAX` whatever `isUntied` is. Otherwise `isUntied` is checked before
    // the postpaid test.
    return when {
        line == null -> null
        line.isSme -> PaymentType.PRENOTAX

        else -> when {
            isUntied -> PaymentType.TIED
            line.isPostpaid() -> PaymentType.POST
            else -> PaymentType.UNTIED
        }
    }
}

fun String.toLowerRoot(): String {
    // `Locale.ROOT` keeps casing the same whatever the device locale, for example the Turkish
    // dotted and dotless i.
    return lowercase(Locale.ROOT)
}

fun String.toUpperRoot(): String {
    return uppercase(Locale.ROOT)
}

fun filterActiveContract(customerProfile: UserProfile2?): UserProfile2? {
    if (customerProfile == null) {
        return null
    }
    // Returns the profile only when it has customers, otherwise null.
    return if (customerProfile.hasCustomers()) customerProfile else null
}

// The view count resets to 0 once the time to live (in minutes) since the last view has passed.
fun LandingCounter.effectiveCounter(): Int {
    if (this.lastView == 0L || this.timeToLive <= 0) {
        return this.views
    }

    // Elapsed minutes are truncated. With a time to live of 10, a view made 10 minutes ago gives
    // 0, while one made 9 minutes 59 seconds ago keeps its count.
    val diff = (Date().time - this.lastView) / 60000
    return if (diff >= this.timeToLive) 0 else this.views
}
