/*
 * Decides when to offer biometric login or its setup, keeps the access policy in dalvaRaManager
 * and shows the system biometric prompt. Credentials from a manual login are held in
 * temporaryCredentials and compared with the stored ones to detect an outdated setup.
 * clearTemporaryCredentials drops them. Subclasses supply the secure storage through three
 * abstract hooks.
 */
package it.wind.valvoNix.biometrics

import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import app.repository.SingleLiveEvent
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.ArchBaseActivity
import biometric.BiometricCredentials
import it.wind.valvoNix.biometrics.view.BiometricPromptUtils
import it.wind.valvoNix.managers.ValvoNixManager
import app.biometric.BiometricResult
import app.biometric.AccessPolicy

abstract class AbstractBiometricManager(
    protected val activity: ArchBaseActivity,
    protected val dalvaRaManager: ValvoNixManager
) : DalvaRaBiometricManager {

    /**
     * Set by notifyManualLoggingIn and reset by clearTemporaryCredentials; while it is true, no
     * biometric confirm is proposed.
     */
    private var manualLoggingIn = false
    protected var temporaryCredentials: BiometricCredentials? = null

    /**
     * Held so that cancelBiometricAuthentication can reach the prompt on screen; it is set to null
     * after a successful authentication.
     */
    private var biometricPrompt: BiometricPrompt? = null

    private fun successCallback(result: BiometricPrompt.AuthenticationResult) {
        // TODO: forse da qui possiamo generalizzare il clear del biometric prompt... Da verificare
        biometricPrompt = null
    }

    override fun cancelBiometricAuthentication() {
        biometricPrompt?.cancelAuthentication()
    }

    /**
     * Requires API 23 or higher and a SUCCESS status for AUTHENTICATOR, so a device with no
     * enrolled biometrics yields false.
     */
    final override fun isBiometricsAvailableAndConfigured() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricManager.from(activity.applicationContext)
            .canAuthenticate(AUTHENTICATOR) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Every check must pass, including that stored credentials decrypt to a non-null value and
     * that the policy is EVERY_ACCESS; a manual login in progress blocks the confirm.
     */
    final override fun needToProposeBiometricConfirm(): Boolean =
        isBiometricsAvailableAndConfigured() &&
                !manualLoggingIn &&
                dalvaRaManager.isAuthenticationWithCredential() &&
                getDecryptedCredentials() != null &&
                dalvaRaManager.getBiometricFeatureAccessType() == AccessPolicy.EVERY_ACCESS

    final override fun needToProposeBiometricFunctionality(): Boolean = when {
        // Credentials were just typed but the policy is NONE, so storage is cleared and the policy
        // reset to leave a clean slate before setup is offered.
        temporaryCredentials != null && dalvaRaManager.getBiometricFeatureAccessType() == AccessPolicy.NONE -> {
            disableBiometricFeature()
            true
        }
        isBiometricsAvailableAndConfigured() && dalvaRaManager.isAuthenticationWithCredential() && temporaryCredentials != null -> {
            val decryptedCredentials = getDecryptedCredentials()

            if (decryptedCredentials != null) {
                // Example: the stored credentials hold an old password and the user just logged in
                // with a new one. Storage is wiped and setup is offered again. Equal credentials
                // return false because the setup is current.
                if (temporaryCredentials != decryptedCredentials) {
                    disableBiometricFeature()
                    true
                } else false
            } else {
                // Nothing is stored yet, so enabling biometrics is offered for the first time.
                true
            }
        }
        else -> false
    }

    final override fun isBiometricAccessRegistered(): Boolean = getDecryptedCredentials() != null

    final override fun storeTemporaryCredentials(username: String, password: String) {
        temporaryCredentials = BiometricCredentials(username, password, null)
    }

    final override fun enableBiometricFeature(accessType: AccessPolicy) {
        // Storing first means the policy is only recorded after the store step has run.
        encryptAndStoreCredentials()
        dalvaRaManager.setBiometricFeatureAccessType(accessType)
    }

    final override fun clearTemporaryCredentials() {
        manualLoggingIn = false
        temporaryCredentials = null
    }

    final override fun disableBiometricFeature() {
        clearStoredCredentials()
        dalvaRaManager.setBiometricFeatureAccessType(AccessPolicy.NONE)
    }

    override fun notifyManualLoggingIn() {
        manualLoggingIn = true
    }

    override fun showBiometricPromptForConfirm(
        biometricConfirm: SingleLiveEvent<BiometricResult>
    ) {
        showBiometricPromptForConfirm(null, biometricConfirm, false)
    }

    override fun showBiometricPromptForConfirm(
        biometricConfirm: SingleLiveEvent<BiometricResult>,
        isForBiometricAccess: Boolean
    ) {
        showBiometricPromptForConfirm(null, biometricConfirm, isForBiometricAccess)
    }

    final override fun showBiometricPromptForConfirm(
        fragment: Fragment?,
        biometricConfirm: SingleLiveEvent<BiometricResult>,
        isForBiometricAccess: Boolean
    ): Boolean {
        // Returns false only when hasSecureManager fails. Otherwise it returns true, whether or
        // not biometrics can authenticate and the prompt appears.
        if (!hasSecureManager()) return false

        if (BiometricManager.from(activity.applicationContext).canAuthenticate(AUTHENTICATOR) == BiometricManager.BIOMETRIC_SUCCESS) {
            biometricPrompt = BiometricPromptUtils.createBiometricPrompt(
                fragment, activity, biometricConfirm, successCallback = this::successCallback
            )

            val title = R.string.biometrics_system_title
            val subTitle = R.string.biometrics_system_subtitle
            val description = R.string.biometrics_system_description
            // For biometric access, the negative button offers a fallback to credentials;
            // otherwise it simply cancels.
            val cancelButtonText =
                if (isForBiometricAccess) R.string.biometrics_system_fallback_credentials else R.string.biometrics_system_fallback_cancel

            val promptInfo =
                BiometricPromptUtils.createPromptInfo(
                    activity,
                    title,
                    subTitle,
                    description,
                    cancelButtonText
                )

            biometricPrompt?.authenticate(promptInfo)
        }
        return true
    }

    /**
     * Subclass hooks for the secure storage that backs the stored credentials.
     */
    protected abstract fun hasSecureManager(): Boolean
    protected abstract fun encryptAndStoreCredentials()
    protected abstract fun clearStoredCredentials()

    protected companion object{
        // Weak (class 2) or stronger biometrics, no device credential fallback
        const val AUTHENTICATOR = BiometricManager.Authenticators.BIOMETRIC_WEAK
    }
}
