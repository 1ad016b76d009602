package it.wind.valvoNix.biometrics

/**
 * Analytics of the biometric login: the access and association popups and the settings switch.
 * Each event carries the biometrics type parameter, one of BiometricParamValues.
 */
interface DalvaRaBiometricsTracker {

    enum class BiometricParamValues(val value: String) {
        BIOMETRIC("biometric"),
        BIOMETRIC_ON("biometric_on"),
        BIOMETRIC_OFF("biometric_off")
    }

    fun trackBiometricsAccessOk()

    fun trackBiometricsAccessPopup()

    fun trackBiometricsAssociationPopup()

    fun trackBiometricsAssociationPopupEveryAccess()

    fun trackBiometricsAssociationPopupLogout()

    fun trackBiometricsAssociationPopupNotNow()

    fun trackBiometricsSettingsOff()

    fun trackBiometricsSettingsOn()
}
