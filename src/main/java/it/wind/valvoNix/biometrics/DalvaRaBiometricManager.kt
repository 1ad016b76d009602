package it.wind.valvoNix.biometrics

import androidx.fragment.app.Fragment
import biometric.BiometricCredentials
import app.repository.SingleLiveEvent
import app.biometric.BiometricResult
import app.biometric.AccessPolicy

/**
 * Biometric unlock of the stored login credentials: whether the device can use it, when to offer
 * it, storing or dropping the credentials and asking the user to confirm with the prompt. The
 * prompt reports into the given live data.
 */
interface DalvaRaBiometricManager {

    fun isBiometricsAvailableAndConfigured(): Boolean

    /** True when a biometric confirm may replace the credentials at this access. */
    fun needToProposeBiometricConfirm(): Boolean

    /** True when the credentials of the login just done may be offered for biometric access. */
    fun needToProposeBiometricFunctionality(): Boolean

    fun isBiometricAccessRegistered(): Boolean

    /** The stored credentials, or null when none are stored or they cannot be read. */
    fun getDecryptedCredentials(): BiometricCredentials?

    fun storeTemporaryCredentials(username: String, password: String)

    fun clearTemporaryCredentials()

    fun enableBiometricFeature(accessType: AccessPolicy)

    fun disableBiometricFeature()

    fun notifyManualLoggingIn()

    fun cancelBiometricAuthentication()

    fun showBiometricPromptForConfirm(biometricConfirm: SingleLiveEvent<BiometricResult>)

    fun showBiometricPromptForConfirm(biometricConfirm: SingleLiveEvent<BiometricResult>, isForBiometricAccess: Boolean)

    fun showBiometricPromptForConfirm(
        fragment: Fragment?,
        biometricConfirm: SingleLiveEvent<BiometricResult>,
        isForBiometricAccess: Boolean
    ): Boolean
}
