package app.biometric

/**
 * Analytics of the biometric login: the access and association popups and the settings switch.
 * Each event carries a status value, one of BiometricStatus.
 */
interface BiometricTracker {

    enum class BiometricStatus(val value: String) {
        BIOMETRIC("biometric"),
        BIOMETRIC_ON("biometric_on"),
        BIOMETRIC_OFF("biometric_off")
    }

    fun trackAccessOk()

    fun trackAccessPopup()

    fun trackAssociationPopup()

    fun trackEveryAccessPopup()

    fun trackLogoutPopup()

    fun trackAssociationPopupNotNow()

    fun trackSettingsOff()

    fun trackSettingsOn()
}
