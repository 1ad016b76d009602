package app.telvavio

import analytics.TrackingData
import analytics2.AnalyticsHandler
import app.base.FlowParam
import app.dashboard.state.DashboardStore
import app.entrypoint.NavigatorAdapter
import app.launch.BusinessMessage
import app.main.injection.BillingEventHolder
import app.main.injection.ActionListener
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import detector.DetectorStore
import it.wind.dalvara.arch.NavigationViewModel
import java.util.Locale
import phone.number.TelvaVioStatus
import phone.number.PhoneNumberWithAction
import phone.number.ReportNumberAction

/**
 * View model that turns call detector screen events into analytics events and passes report and
 * navigation requests to the NavigatorAdapter child of the root coordinator.
 */
class TelvaVioCoordinator(
        windManager: DashboardStore,
        private val mAnalyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator,
        detectorRepository: DetectorStore,
) : NavigationViewModel() {

    // Hand the dependencies to the base view model
    init {
        // These are inherited properties; later calls such as isTelvaVioEnabled and
        // getDetectorState read the store (repository) through them.
        this.repository = windManager
        this.coordinator = rootCoordinator
        this.stateSource = detectorRepository
    }

    /**
     * Resolved once, when the object is built. Every later navigator call goes to this same child.
     */
    private var telvaVioComponent: NavigatorAdapter =
        rootCoordinator.getCoordinator(NavigatorAdapter::class.java)

    private var reportNumber: PhoneNumberWithAction? = null

    fun reportView(parent: String, telvaVioStatus: String) {
        val tracking = TrackingData.TrackingDataBuilder(TrackingData.EventName.CALL_DETECTOR_VIEW)
                .setStatus(telvaVioStatus)
                .setParent(parent)
                .build()
        mAnalyticsManager.trackEvent(tracking)
    }

    fun reportActivationCta() {
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.TELVAVIO_ACTIVATION_CTA)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    fun reportStatusChange(status: Boolean, detail: String?) {
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.CALL_DETECTOR_CHANGE_STATUS)
                .setStatus(statusText(status))
                .setDetail(detail)
                .build()

        mAnalyticsManager.trackEvent(trackingData)
    }

    fun reportError(eventDetail: String) {
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.TELVAVIO_ERROR)
                .setEventDetail(eventDetail)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    /**
     * Maps the flag to a TelvaVioStatus value and lowercases its string form.
     */
    private fun statusText(telvavioStatus: Boolean): String {
        val status = if (telvavioStatus) {
            TelvaVioStatus.ENABLED
        } else {
            TelvaVioStatus.DISABLED
        }
        // Locale.ROOT keeps the text the same on every device locale, so analytics values do not
        // change with the user's language.
        return status.toString().lowercase(Locale.ROOT)
    }

    fun setReportNumber(number: String?, action: ReportNumberAction?) {
        // If either argument is null, nothing is stored and any earlier reportNumber is kept.
        if (number == null || action == null) {
            return
        }
        this.reportNumber = PhoneNumberWithAction(number, action)
    }

    fun submitReportNumberAction(reportNumberAction: ReportNumberAction) {
        telvaVioComponent.navigator.showReportNumberDialog(reportNumberAction)
    }

    fun reportReportNumber(action: ReportNumberAction?, phoneNumber: String) {
        // A null action sends no event.
        if (action == null) {
            return
        }
        // This `when` is an expression, so it must cover every ReportNumberAction. Adding a new
        // constant stops compilation here until it is handled.
        val actionName = when (action) {
            ReportNumberAction.ADD ->
                ReportNumberAction.ADD.toString().lowercase(Locale.ROOT)
            ReportNumberAction.REM ->
                ReportNumberAction.REM.toString().lowercase(Locale.ROOT)
        }
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.CALL_DETECTOR_REPORT_NUMBER)
                .setPhoneNumber(phoneNumber)
                .setAction(actionName)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    fun reportDatabaseUpdate() {
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.TELVAVIO_UPDATEDB)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    /**
     * Returns null until the store's flow param live data holds a value.
     */
    fun getDetectorState(): FlowParam<Any>? = repository.flowParamLiveData.value as FlowParam<Any>?

    fun getAnalyticsManager() = mAnalyticsManager

    fun getReportNumber() = reportNumber

    fun isTelvaVioEnabled() = repository.isDetectorEnabled()

    /**
     * Numbers may be sent to be identified (the add item). Returns false when the config, or any
     * field on the path to the flag, is null.
     */
    fun isCallBlocked() = accountSettings?.rpo?.android?.enableSendToBeIdentified ?: false

    /** Numbers may be sent to be removed from the list (the remove item). */
    fun isTelvaVioActive() = accountSettings?.rpo?.android?.enableSendToBeRemoved ?: false

    fun setDetectorEnabled(status: Boolean) {
        repository.setDetectorEnabled(status)
    }

    /** Shows the store's progress for the tag; each acquire is paired with a releaseLock. */
    fun acquireLock(tag: String) {
        repository.setCallerLoading(true, tag)
    }

    fun releaseLock(tag: String) {
        repository.setCallerLoading(false, tag)
    }

    /**
     * Reads the version of the spam list stored on the device (its status row) into the active key,
     * off the main thread; no row leaves no active key.
     */
    fun refreshDbStatus() {
        val store = stateSource ?: return
        Thread {
            BillingEventHolder.activeKey = store.status?.lastUpdate
        }.start()
    }

    fun forwardReport(
            parent: BusinessMessage?,
            outcome: BusinessMessage?,
            completion: BusinessMessage?,
            listener: ActionListener? = null) {
        telvaVioComponent.navigator.showAlertDialog(parent, outcome, completion, listener)
    }

    fun submitDetectorAction(action: ReportNumberAction?) {
        telvaVioComponent.navigator.showSpamPopup(action)
    }
}
