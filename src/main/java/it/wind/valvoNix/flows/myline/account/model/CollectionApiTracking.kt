/*
 * Gathers the results of six separate account data loads (payment method, tied payments, included
 * phone, bills, payment method history and billing alerts) and turns them into one
 * CollectionTrackingModel made of string flags and statuses. Callers pass each result to its
 * setter, or mark that load as failed with the matching error setter. isDataReady turns true once
 * every source has either a value or an error. getCollectionTrackingModel then derives a status
 * for each source, giving a null status and a "YES" error flag for any failed source. It also
 * stores the billing account id and the built model in companion fields shared by all instances.
 */
package it.wind.valvoNix.flows.myline.account.model

import api.request.LoginState as ProfileManager
import app.model7.CollectionTrackingModel
import app.model2.Line
import billing.TiedPayment
import it.wind.valvoNix.helpers.extensions.Extensions
import billing2.BillingAlertResponse
import billing2.FarcBillsResponse
import billing2.FarcMdpResponse

class CollectionApiTracking {

    /**
     * Feeds both the current MDP status and the suspension reason, so a null here makes both treat
     * the warning as absent.
     */
    private var paymentMethod: FarcMdpResponse? = null
    private var tiedPayments: List<TiedPayment>? = null
    /**
     * A flag rather than a response: false counts as not loaded in isDataReady unless isPhoneError
     * is set.
     */
    private var includedPhoneDone: Boolean = false
    private var bills: FarcBillsResponse? = null
    private var paymentMethodHistory: FarcMdpResponse? = null
    private var billingAlert: BillingAlertResponse? = null

    /**
     * Each error flag overrides its data in the status methods: when true, the status is null even
     * if a response was also stored.
     */
    private var isBillsError: Boolean = false
    private var isTiedPaymentsError: Boolean = false
    private var isPhoneError: Boolean = false
    private var isPaymentMethodError: Boolean = false
    private var isPaymentMethodHistoryError: Boolean = false
    private var isBillingAlertError: Boolean = false


    /**
     * A null bills list without an error reads as no warning and no pending, so the status is
     * "SUCCESS", not null.
     */
    private fun getCurrentCdfStatus(): String? {
        return if (isBillsError) null
        else getStatus(
            bills?.bills?.let { Extensions.hasWarningFarcBill(it) } ?: false,
            bills?.bills?.let { Extensions.hasPendingFarcBill(it) } ?: false
        )
    }

    private fun getCurrentMdpStatus(): String? {
        return if (isPaymentMethodError) null
        else getStatus(
            if (paymentMethod != null) Extensions.hasWarning(paymentMethod!!) else false,
            if (paymentMethod != null) Extensions.hasPendingFarcBill(paymentMethod!!) else false
        )
    }

    /**
     * Reads mBillingAccount from the companion; getCollectionTrackingModel assigns it before
     * calling this, so the filter compares against the id it was just given.
     */
    private fun getOtherCdfStatus(): String? {
        if (isBillingAlertError) return null
        // only the alerts of billing accounts other than the current one
        val otherAlerts = billingAlert?.bills?.filter { it.cdf != mBillingAccount }
        // With no billingAlert response, otherAlerts is null, both checks are false, and the
        // result is "SUCCESS".
        return getSimpleStatus(
            if (otherAlerts != null) Extensions.hasWarningBillingAlert(otherAlerts) else false,
            if (otherAlerts != null) Extensions.hasPendingBillingAlert(otherAlerts) else false
        )
    }

    /**
     * Uses getSimpleStatus, so a history that has both a warning and a pending item reports only
     * "WARNING".
     */
    private fun getOtherMdpStatus(): String? {
        return if (isPaymentMethodHistoryError) null
        else getSimpleStatus(
            if (paymentMethodHistory != null) Extensions.hasWarning(paymentMethodHistory!!) else false,
            if (paymentMethodHistory != null) Extensions.hasPendingFarcBill(paymentMethodHistory!!) else false
        )
    }

    /**
     * Both checks always run; when both are true, the combined label wins over either single one,
     * and when neither is true the result is null.
     */
    private fun getSuspensionReason(currentLine: Line): String? {
        val hasWarning = if (paymentMethod != null) Extensions.hasWarning(paymentMethod!!) else false
        val hasCollection = if (bills != null) Extensions.hasCollectionEvent(bills!!, currentLine) else false
        if (hasWarning && hasCollection)
            return collectionEventoNegativo
        if (hasCollection)
            return collection
        if (hasWarning)
            return eventoNegativo
        return null
    }

    private fun hasBillsError(): String = if (isBillsError) yes else no

    private fun hasPhoneError(): String = if (isPhoneError) yes else no

    private fun hasTiedPaymentsError(): String = if (isTiedPaymentsError) yes else no

    private fun hasPaymentMethodError(): String = if (isPaymentMethodError) yes else no

    private fun hasPaymentMethodHistoryError(): String = if (isPaymentMethodHistoryError) yes else no

    private fun hasBillingAlertError(): String = if (isBillingAlertError) yes else no

    /**
     * Unlike getStatus, it has no combined value, so warning takes precedence: (true, true) gives
     * "WARNING" and (false, true) gives "PENDING".
     */
    private fun getSimpleStatus(hasWarning: Boolean, hasPending: Boolean): String {
        if (hasWarning)
            return warning
        if (hasPending)
            return pending
        return success
    }

    /**
     * Precedence runs combined, then warning, then pending: (true, true) gives "WARNING -
     * PENDING", (true, false) gives "WARNING" and (false, false) gives "SUCCESS".
     */
    private fun getStatus(hasWarning: Boolean, hasPending: Boolean): String {
        if (hasWarning && hasPending)
            return warningPending
        if (hasWarning)
            return warning
        if (hasPending)
            return pending
        return success
    }

    /**
     * The arguments and derived values fill the model's constructor by position, so the order of
     * the arguments below must match the constructor of CollectionTrackingModel.
     */
    fun getCollectionTrackingModel(
        currentLine: Line,
        isAuthenticatedWithCredentials: Boolean,
        customerType: String,
        sharedCdf: Boolean,
        linesForCdf: String,
        idBillingAccount: String
    ): CollectionTrackingModel? {
        // Must come before getOtherCdfStatus runs, because that method's filter compares each
        // alert's cdf against this value.
        mBillingAccount = idBillingAccount
        // The model is also kept in the companion so it can be read later without this instance.
        // The suspension reason is only worked out when the line is suspended and the profile's
        // fraud flag is set; otherwise it is null.
        trackingModelInstance = CollectionTrackingModel(
            if (isAuthenticatedWithCredentials) yes else no,
            if (currentLine.hasTiedOption()) yes else no,
            if (currentLine.isSme) yes else no,
            customerType,
            getCurrentCdfStatus(),
            getOtherCdfStatus(),
            getCurrentMdpStatus(),
            getOtherMdpStatus(),
            if (sharedCdf) yes else no,
            linesForCdf,
            hasBillsError(),
            hasBillingAlertError(),
            hasPaymentMethodError(),
            hasPaymentMethodHistoryError(),
            hasPhoneError(),
            hasTiedPaymentsError(),
            lineSuspensionReason = if (currentLine.isSuspended && ProfileManager.getInstance().profile.isFraud) getSuspensionReason(currentLine) else null,
            migrated = if (Extensions.isMigrated(currentLine)) yes else no
        )
        // Returns the value just written to the companion, which is the model built by this call.
        return trackingModelInstance
    }

    /**
     * Each source is done once it has data or an error. For example, bills == null with
     * isBillsError true counts as done. Setting a response back to null without an error makes
     * this false again.
     */
    fun isDataReady(): Boolean =
        (paymentMethod != null || isPaymentMethodError) &&
                (tiedPayments != null || isTiedPaymentsError) &&
                (includedPhoneDone || isPhoneError) &&
                (bills != null || isBillsError) &&
                (paymentMethodHistory != null || isPaymentMethodHistoryError) &&
                (billingAlert != null || isBillingAlertError)

    fun setPaymentMethod(mdpResponse: FarcMdpResponse?) {
        paymentMethod = mdpResponse
    }

    fun getPaymentMethod() = paymentMethod

    fun setTiedPayments(tiedPayments: List<TiedPayment>?) {
        this.tiedPayments = tiedPayments
    }

    fun getTiedPayments() = tiedPayments

    /**
     * Only true marks the included-phone step as complete for isDataReady.
     */
    fun setIncludedPhoneDone(done: Boolean) {
        includedPhoneDone = done
    }

    fun getIncludedPhoneDone() = includedPhoneDone

    fun setBills(bills: FarcBillsResponse?) {
        this.bills = bills
    }

    fun getBills() = bills

    fun setPaymentMethodHistory(mdpResponse: FarcMdpResponse?) {
        paymentMethodHistory = mdpResponse
    }

    fun getPaymentMethodHistory() = paymentMethodHistory

    fun setBillingAlert(billingAlert: BillingAlertResponse?) {
        this.billingAlert = billingAlert
    }

    fun getBillingAlert() = billingAlert

    /**
     * When true, hasBillsError reports "YES" and getCurrentCdfStatus returns null, even if bills
     * are also set.
     */
    fun setBillsError(isError: Boolean) {
        isBillsError = isError
    }

    fun isBillsError(): Boolean = isBillsError

    fun setTiedPaymentsError(isError: Boolean) {
        isTiedPaymentsError = isError
    }

    fun isTiedPaymentsError(): Boolean = isTiedPaymentsError

    fun setPhoneError(isError: Boolean) {
        isPhoneError = isError
    }

    fun isPhoneError(): Boolean = isPhoneError

    fun setPaymentMethodError(isError: Boolean) {
        isPaymentMethodError = isError
    }

    fun isPaymentMethodError(): Boolean = isPaymentMethodError

    fun setPaymentMethodHistoryError(isError: Boolean) {
        isPaymentMethodHistoryError = isError
    }

    fun isPaymentMethodHistoryError(): Boolean = isPaymentMethodHistoryError

    fun setBillingAlertError(isError: Boolean) {
        isBillingAlertError = isError
    }

    fun isBillingAlertError(): Boolean = isBillingAlertError

    companion object {
        /**
         * Only this class can write it, so it holds the model from the most recent
         * getCollectionTrackingModel call across all instances.
         */
        var trackingModelInstance: CollectionTrackingModel? = null
            private set
        /**
         * Shared by all instances and set on every getCollectionTrackingModel call, so it keeps
         * the id from the last call.
         */
        var mBillingAccount: String = ""
        /**
         * The flag strings written into the model for every yes/no field.
         */
        const val yes = "YES"
        const val no = "NO"
        const val collection = "Collection"
        const val eventoNegativo = "Evento negativo"
        const val collectionEventoNegativo = "Collection e Evento negativo"
        const val cancel = "CANCEL"
        const val failure = "FAILURE"
        /**
         * The status strings returned by getStatus and getSimpleStatus.
         */
        const val pending = "PENDING"
        const val success = "SUCCESS"
        const val warning = "WARNING"
        const val warningPending = "WARNING - PENDING"
        const val wk = "WK"
        const val filterDaPagare = "Da pagare"
        const val filterInVerifica = "In verifica"
        const val filterPagati = "Pagati"
        const val filterTutti = "Tutti"
    }
}
