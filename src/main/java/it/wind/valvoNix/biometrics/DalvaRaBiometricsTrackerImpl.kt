/*
 * Turns each biometric user action into an analytics event. Every public override passes one event
 * type and one biometrics parameter value to the private trackBiometric, which builds the event
 * and hands it to the injected AnalyticsManager. No state is kept between calls, so the methods
 * can be called in any order and any number of times. Six methods send the BIOMETRIC value, and
 * the two settings methods share one event type.
 */
package it.wind.valvoNix.biometrics

import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent

class DalvaRaBiometricsTrackerImpl(private val analyticsManager: AnalyticsManager) : DalvaRaBiometricsTracker {

    /**
     * Builds an event of the given type that carries biometricsType as its biometrics-type
     * parameter, then sends it straight away. Nothing is buffered or deduplicated here, so each
     * public call leads to exactly one trackEvent call.
     */
    private fun trackBiometric(eventType: AnalyticsEvent.AnalyticsEventType, biometricsType: String) {
        val event = AnalyticsEvent.Builder(eventType)
            .addBiometricsTypeParam(biometricsType)
            .build()
        analyticsManager.trackEvent(event)
    }

    override fun trackBiometricsAccessOk() {
        trackBiometric(AnalyticsEvent.AnalyticsEventType.BIOMETRICS_ACCESS_OK,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC.value)
    }

    override fun trackBiometricsAccessPopup() {
        trackBiometric(AnalyticsEvent.AnalyticsEventType.BIOMETRICS_ACCESS_POPUP,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC.value)
    }

    override fun trackBiometricsAssociationPopup() {
        trackBiometric(AnalyticsEvent.AnalyticsEventType.BIOMETRICS_ASSOCIATION_POPUP,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC.value)
    }

    override fun trackBiometricsAssociationPopupEveryAccess() {
        trackBiometric(
            AnalyticsEvent.AnalyticsEventType.BIOMETRICS_ASSOCIATION_POPUP_EVERY_ACCESS,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC.value
        )
    }

    override fun trackBiometricsAssociationPopupLogout() {
        trackBiometric(
            AnalyticsEvent.AnalyticsEventType.BIOMETRICS_ASSOCIATION_POPUP_LOGOUT,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC.value
        )
    }

    override fun trackBiometricsAssociationPopupNotNow() {
        trackBiometric(
            AnalyticsEvent.AnalyticsEventType.BIOMETRICS_ASSOCIATION_POPUP_NOT_NOW,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC.value
        )
    }

    /**
     * The settings-on and settings-off methods report the same BIOMETRICS_SETTINGS_STATUS event,
     * so analytics can tell them apart only by the BIOMETRIC_OFF or BIOMETRIC_ON parameter value.
     */
    override fun trackBiometricsSettingsOff() {
        trackBiometric(AnalyticsEvent.AnalyticsEventType.BIOMETRICS_SETTINGS_STATUS,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC_OFF.value)
    }

    override fun trackBiometricsSettingsOn() {
        trackBiometric(AnalyticsEvent.AnalyticsEventType.BIOMETRICS_SETTINGS_STATUS,
            DalvaRaBiometricsTracker.BiometricParamValues.BIOMETRIC_ON.value)
    }
}
