package app.connections.rules

import app.config.AppConfig
import app.dashboard2.TrackingCardHolder
import app.model2.Contract
import app.model2.Line
import app.model2.LineType
import app.model7.BannerType
import app.model7.InsightSummaryValue
import app.ui.model.CardType
import app.util.canShowOffer

/**
 * The rules that pick the cards and CTAs of the connections matrix for a line (and its contract).
 */
object ConnectionRules {

    /** A suspended or ceased line, or a contract in one of those states. */
    @JvmStatic
    fun isInactive(line: Line, contract: Contract?): Boolean =
        line.isSuspendedFlag() || line.isCeasedFlag() ||
                contract?.status == Contract.SUSPENDED_STATUS || contract?.status == Contract.CEASED_STATUS

    /** The activation card shows only with tracking on, for a line or contract not active yet. */
    @JvmStatic
    fun isActivation(line: Line, hasTrackingEnabled: Boolean, contract: Contract?): Boolean =
        hasTrackingEnabled && (line.isInActivationFlag() ||
                (contract != null && getLineStatus(contract) != TrackingCardHolder.Companion.LineStatus.ACTIVE))

    /** The tracking status of the contract: KO first, then in activation, then a change in progress. */
    @JvmStatic
    fun getLineStatus(contract: Contract): TrackingCardHolder.Companion.LineStatus = when {
        contract.isContractKo() -> TrackingCardHolder.Companion.LineStatus.ACTIVATION_KO
        contract.status == Contract.IN_ACTIVATION_STATUS -> TrackingCardHolder.Companion.LineStatus.IN_ACTIVATION
        contract.isInProgressChange() -> TrackingCardHolder.Companion.LineStatus.CHANGING
        else -> TrackingCardHolder.Companion.LineStatus.ACTIVE
    }

    /** A fixed line whose offer has no active insight to show: only the info card. */
    @JvmStatic
    fun isFixedInfo(line: Line): Boolean = line.isNotMobile() && !line.isFirstInsightActive()

    /** A fixed line whose offer shows its first insight. */
    @JvmStatic
    fun hasFixBundle(line: Line): Boolean = line.isNotMobile() && line.isFirstInsightActive()

    /** The connections card can update: a line that is active on a contract that is active. */
    @JvmStatic
    fun isConnectionActive(line: Line?, contract: Contract?): Boolean =
        line != null && !isInactive(line, contract) &&
                (contract == null || getLineStatus(contract) == TrackingCardHolder.Companion.LineStatus.ACTIVE)

    /**
     * The security CTA shows when the security offers may be shown for the line (the line passed,
     * else the current one), as the security screen checks it (AppConfig.canShowOffer with the
     * codes of the security offers active on the line). The contract takes no part in the rule.
     */
    @JvmStatic
    fun isConnectionAllowed(appConfig: AppConfig?, line: Line?, currentLine: Line?, activeCodes: ArrayList<String>?, contract: Contract?): Boolean =
        appConfig.canShowOffer(line, activeCodes, currentLine, true)

    /** Giga can be shared from a line that takes part in a shared data family. */
    @JvmStatic
    fun canShare(line: Line): Boolean = hasShareGiga(line)

    /** The line takes part in a shared data family. */
    @JvmStatic
    fun hasShareGiga(line: Line): Boolean =
        line.optionList.any { it.familyInfo != null }

    /** The hub CTA: fixed internet lines (ADSL/fibre), whose modem the hub manages. */
    @JvmStatic
    fun hasCyviVo(line: Line, contract: Contract?): Boolean =
        line.isNotMobile() && (contract?.isAdslContract() == true ||
                line.lineAdslId.isNotEmpty() ||
                runCatching { line.getFeatureEnums() }.getOrDefault(emptyList())
                    .any { it == LineType.ADSL || it == LineType.INTERNET })

    /** The national allowances of the line, in the order the summary gives them. */
    private fun bundles(line: Line): List<InsightSummaryValue> =
        line.insightsSummary?.national?.insightSummaryValues.orEmpty()

    @JvmStatic
    fun hasBundle(line: Line): Boolean = bundles(line).any { !it.isEmpty }

    /** The night and day gauge for an allowance split into day and night. */
    @JvmStatic
    fun bundleType(line: Line): CardType =
        if (bundles(line).any { !it.typeSubTypology.isNullOrEmpty() }) CardType.GAUGE_NIGHT_DAY else CardType.GAUGE

    private fun isZeroCredit(line: Line): Boolean =
        line.getLineStatus() == BannerType.CREDIT_ZERO || (line.credit ?: 0.0) <= 0.0

    @JvmStatic
    fun hasNoBundle(line: Line): Boolean = !hasBundle(line) && !isZeroCredit(line)

    @JvmStatic
    fun hasNoBundleZeroCredit(line: Line): Boolean = !hasBundle(line) && isZeroCredit(line)

    /** Credit shows for prepaid lines that report one. */
    @JvmStatic
    fun hasCredit(line: Line): Boolean = line.isPrepaid() && line.credit != null

    /** Giga can be added to a prepaid line that has an allowance. */
    @JvmStatic
    fun canAddGiga(line: Line): Boolean = line.isPrepaid() && hasBundle(line)

    /** The offer CTA: the line has a main offer on a contract that is not closed. */
    @JvmStatic
    fun hasYourOffer(line: Line, contract: Contract?): Boolean =
        line.mainOffer != null && !isInactive(line, contract)

    /** The next renewals link shows when the line has a next event date. */
    @JvmStatic
    fun isNextRenewalsVisible(line: Line): Boolean = !line.nextEventDate?.date.isNullOrEmpty()
}
