/*
 * Gathers billing call results in mutable fields and turns them into a CollectionTrackingModel of
 * status strings and YES/NO flags. Callers store each response, or set its skip flag, as each call
 * ends. They check canSubmit to learn whether enough has arrived, then call buildSummary.
 * buildSummary writes the account id into the shared companion field before the status methods
 * read it. It keeps the finished model in lastSummary, which every instance shares.
 */
package app.quanedex

import app.model2.Line
import api.request.LoginState
import app.util.allBillsVerifying
import app.util.allPaymentsVerifying
import app.util.anyBillToPay
import app.util.anyPaymentToPay
import app.util.hasAnyPendingAuthorization
import app.util.hasBillToPayForLine
import app.util.hasPayableItems
import billing.TiedPayment
import billing2.BillingAlertResponse
import billing2.BillsResponse
import billing2.FarcMdpResponse
import app.model7.CollectionTrackingModel

/**
 * Builder for [CollectionTrackingModel] summaries from the FARC bills,
 * collection bills, account payments and billing group responses.
 */
class BillingSummary {

    // ── Response data accumulated for summary building ──
    var farcBills: BillsResponse? = null
    var collectionBills: FarcMdpResponse? = null
    var accountBills: FarcMdpResponse? = null
    var billGroup: BillingAlertResponse? = null
    /**
     * Only its null-ness is read, in canSubmit; the list contents are never used here.
     */
    var competenceList: List<TiedPayment>? = null

    // ── Negative-event control ──
    var negativeEventSet = false
    /**
     * Read only by canSubmit, where either this or negativeEventSet satisfies the same condition.
     */
    var competenceLoaded = false

    // ── Skip flags ──
    var farcSkipped = false
    /**
     * A set skip flag makes its status method return null, turns its error flag to "YES" and
     * counts as received in canSubmit.
     */
    var collectionSkipped = false
    var accountSkipped = false
    var linesSkipped = false
    var negativeSkipped = false

    /**
     * Determines the combined status for FARC calls.
     */
    fun farcStatus(): String? {
        // A skipped call yields null, so the model field stays empty rather than showing a status.
        if (farcSkipped) return null
        val billList = farcBills?.bills
        // A missing response or list makes both conditions false, so absent data reports SUCCESS,
        // not null.
        val hasPending = billList != null && billList.allBillsVerifying()
        val hasWarning = billList != null && billList.anyBillToPay()
        // Both conditions can hold at once, and combinedStatus reports them jointly.
        return combinedStatus(hasWarning, hasPending)
    }

    /**
     * Determines the combined status for Collection calls.
     */
    fun collectionStatus(): String? {
        if (collectionSkipped) return null
        val data = collectionBills
        val hasWarning = data != null && data.hasPayableItems()
        val hasPending = data != null && data.hasAnyPendingAuthorization()
        return combinedStatus(hasWarning, hasPending)
    }

    /**
     * Determines the status for Billing Group calls, ignoring the current billing account.
     */
    fun lineStatus(): String? {
        if (linesSkipped) return null
        val allAlerts = billGroup?.bills
        // Drops alerts whose cdf equals the companion billingAccountId; buildSummary sets it
        // first, but a direct call uses whatever value any instance stored last.
        val lineAlerts = allAlerts?.filter { it.cdf != billingAccountId }
        val hasWarning = lineAlerts != null && lineAlerts.anyPaymentToPay()
        val hasPending = lineAlerts != null && lineAlerts.allPaymentsVerifying()
        // statusFrom lets a warning outrank pending, so both true gives "WARNING", not "WARNING -
        // PENDING".
        return statusFrom(hasWarning, hasPending)
    }

    /**
     * Determines the status for Account Payment calls.
     */
    fun accountStatus(): String? {
        if (accountSkipped) return null
        val data = accountBills
        val hasWarning = data != null && data.hasPayableItems()
        val hasPending = data != null && data.hasAnyPendingAuthorization()
        // Same inputs as collectionStatus, but ranked by statusFrom, so a warning hides a pending
        // authorization.
        return statusFrom(hasWarning, hasPending)
    }

    /**
     * Computes the collection description string based on the data collected.
     */
    fun collectionDescription(currentLine: Line): String? {
        // Null responses count as false, so with no data at all the result is null.
        val hasCollection = collectionBills?.hasPayableItems() ?: false
        val hasFarc = farcBills?.let { it.hasBillToPayForLine(currentLine) } ?: false

        // The combined case must be tested first, since either single branch would otherwise match
        // when both flags are true.
        return when {
            hasCollection && hasFarc -> COLLECTION_AND_NEGATIVE_EVENT_TYPE
            hasFarc -> COLLECTION_TYPE
            hasCollection -> NEGATIVE_EVENT_TYPE
            else -> null
        }
    }

    /**
     * Checks whether every required response has been received or skipped.
     */
    fun canSubmit(hasConsolidatedView: Boolean, isOperator: Boolean): Boolean {
        // Each clause is met by the response being non-null or its skip flag being set. With a
        // consolidated view, account and bill-group data are also required, and a non-operator
        // need not wait for FARC. For example, with isOperator false and farcBills null, that
        // clause is still true. Without a consolidated view, a non-operator need not wait for
        // competenceLoaded or negativeEventSet.
        return if (hasConsolidatedView) {
            (collectionBills != null || collectionSkipped) &&
                    (competenceList != null || negativeSkipped) &&
                    (competenceLoaded || negativeEventSet) &&
                    (farcBills != null || farcSkipped || !isOperator) &&
                    (accountBills != null || accountSkipped) &&
                    (billGroup != null || linesSkipped)
        } else {
            (collectionBills != null || collectionSkipped) &&
                    (competenceList != null || negativeSkipped) &&
                    (competenceLoaded || negativeEventSet || !isOperator) &&
                    (farcBills != null || farcSkipped)
        }
    }

    /**
     * Precedence ranking: (true, true) gives "WARNING", (false, true) gives "PENDING" and (false,
     * false) gives "SUCCESS".
     */
    fun statusFrom(hasWarning: Boolean, hasPending: Boolean): String = when {
        hasWarning -> WARNING_STATUS
        hasPending -> PENDING_STATUS
        else -> SUCCESS_STATUS
    }

    /**
     * Keeps both signals: (true, true) gives "WARNING - PENDING", while single or no flags map as
     * in statusFrom.
     */
    fun combinedStatus(hasWarning: Boolean, hasPending: Boolean): String = when {
        hasWarning && hasPending -> WARNING_PENDING_STATUS
        hasWarning -> WARNING_STATUS
        hasPending -> PENDING_STATUS
        else -> SUCCESS_STATUS
    }

    /**
     * Builds the [CollectionTrackingModel] from all accumulated call data and stores it in [lastSummary].
     */
    fun buildSummary(
        currentLine: Line,
        hasConsolidatedView: Boolean,
        customerType: String,
        canSeeNti: Boolean,
        linesForCdf: String,
        idBillingAccount: String
    ): CollectionTrackingModel? {
        // Must come before the model is built, because lineStatus, called in the constructor
        // arguments, filters by this companion field.
        billingAccountId = idBillingAccount
        // The suspension reason is computed only for a suspended line whose login profile is
        // marked fraud; otherwise it is null.
        val model = CollectionTrackingModel(
            loginCredential = if (hasConsolidatedView) YES_VALUE else NO_VALUE,
            tied = if (currentLine.hasTiedOption()) YES_VALUE else NO_VALUE,
            sme = if (currentLine.isSme) YES_VALUE else NO_VALUE,
            customerType = customerType,
            currentCdfStatus = farcStatus(),
            otherCdfStatus = lineStatus(),
            currentMdpStatus = collectionStatus(),
            otherMdpStatus = accountStatus(),
            currentLineCdfShared = if (canSeeNti) YES_VALUE else NO_VALUE,
            lineeWithCdfFarcDetails = linesForCdf,
            billsError = farcFlag(),
            billsEventError = linesFlag(),
            mdpError = collectionFlag(),
            mdpHistoryError = accountFlag(),
            smartphoneError = negativeFlag(),
            debitsError = negativeSkippedFlag(),
            lineSuspensionReason = if (currentLine.isSuspendedFlag() && LoginState.getInstance().profile.isFraud) collectionDescription(currentLine) else null,
        )
        // Replaces the shared lastSummary, so every instance sees the newest model.
        lastSummary = model
        return model
    }

    /**
     * Skip-based error flags give "YES" when that call was skipped; negativeFlag instead reflects
     * negativeEventSet.
     */
    fun linesFlag() = if (linesSkipped) YES_VALUE else NO_VALUE
    fun farcFlag() = if (farcSkipped) YES_VALUE else NO_VALUE
    fun collectionFlag() = if (collectionSkipped) YES_VALUE else NO_VALUE
    fun accountFlag() = if (accountSkipped) YES_VALUE else NO_VALUE
    fun negativeFlag() = if (negativeEventSet) YES_VALUE else NO_VALUE
    fun negativeSkippedFlag() = if (negativeSkipped) YES_VALUE else NO_VALUE

    /**
     * Besides constants, holds two mutable values that are shared by all BillingSummary instances.
     */
    companion object {
        const val COLLECTION_TYPE = "Collection"
        const val NEGATIVE_EVENT_TYPE = "Evento negativo"
        const val COLLECTION_AND_NEGATIVE_EVENT_TYPE = "Collection e Evento negativo"
        const val WARNING_PENDING_STATUS = "WARNING - PENDING"

        const val SUCCESS_STATUS = "SUCCESS"
        const val FAILURE_STATUS = "FAILURE"
        const val WARNING_STATUS = "WARNING"
        const val PENDING_STATUS = "PENDING"
        const val CANCEL_STATUS = "CANCEL"
        const val YES_VALUE = "YES"
        const val NO_VALUE = "NO"
        const val WK_CODE = "WK"
        const val PAYABLE_FILTER = "Da pagare"
        const val PAID_FILTER = "Pagati"
        const val IN_VERIFICATION_FILTER = "In verifica"
        const val ALL_FILTER = "Tutti"

        /**
         * Written by buildSummary and read by lineStatus to exclude the current account's alerts.
         */
        var billingAccountId = ""

        /**
         * Last summary built by [buildSummary].
         */
        var lastSummary: CollectionTrackingModel? = null
            /**
             * Only code inside BillingSummary can assign it; others can only read.
             */
            private set
    }
}
