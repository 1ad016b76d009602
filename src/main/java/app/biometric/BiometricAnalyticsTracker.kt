/*
 * Turns biometric UI events into analytics events. Each override calls trackEvent with an event
 * name and a status string. trackEvent builds a TrackingData and passes it to the injected
 * AnalyticsHandler. The settings on and off events share one event name and differ only in the
 * status value; every other event sends the BIOMETRIC status.
 */
package app.biometric

import analytics.TrackingData
import analytics2.AnalyticsHandler

class BiometricAnalyticsTracker(private val analyticsManager: AnalyticsHandler) : BiometricTracker {

    override fun trackSettingsOn() {
        trackEvent(TrackingData.EventName.BIOMETRICS_SETTINGS_STATUS, BiometricTracker.BiometricStatus.BIOMETRIC_ON.value)
    }

    override fun trackAssociationPopupNotNow() {
        trackEvent(TrackingData.EventName.BIOMETRICS_ASSOCIATION_POPUP_NOT_NOW, BiometricTracker.BiometricStatus.BIOMETRIC.value)
    }

    override fun trackSettingsOff() {
        trackEvent(TrackingData.EventName.BIOMETRICS_SETTINGS_STATUS, BiometricTracker.BiometricStatus.BIOMETRIC_OFF.value)
    }

    override fun trackAccessOk() {
        trackEvent(TrackingData.EventName.BIOMETRICS_ACCESS_OK, BiometricTracker.BiometricStatus.BIOMETRIC.value)
    }

    override fun trackLogoutPopup() {
        trackEvent(TrackingData.EventName.BIOMETRICS_ASSOCIATION_POPUP_LOGOUT, BiometricTracker.BiometricStatus.BIOMETRIC.value)
    }

    override fun trackAccessPopup() {
        trackEvent(TrackingData.EventName.BIOMETRICS_ACCESS_POPUP, BiometricTracker.BiometricStatus.BIOMETRIC.value)
    }

    override fun trackEveryAccessPopup() {
        trackEvent(TrackingData.EventName.BIOMETRICS_ASSOCIATION_POPUP_EVERY_ACCESS, BiometricTracker.BiometricStatus.BIOMETRIC.value)
    }

    override fun trackAssociationPopup() {
        trackEvent(TrackingData.EventName.BIOMETRICS_ASSOCIATION_POPUP, BiometricTracker.BiometricStatus.BIOMETRIC.value)
    }

    /**
     * Public, so callers can also send any event name and value directly, with no check on the
     * value.
     */
    fun trackEvent(eventType: TrackingData.EventName, value: String) {
        val trackingData = TrackingData.TrackingDataBuilder(eventType).value(value).build()
        analyticsManager.trackEvent(trackingData)
    }

}
