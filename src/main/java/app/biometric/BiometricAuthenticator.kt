/*
 * Holds the biometric login state for an activity and shows the system biometric prompt. The held
 * credentials are set by track or log and cleared by refresh. isActive compares them with
 * getSession() and the store's access policy to decide whether biometric access must be reset.
 * handleFragment checks isAccessEnabled and hardware readiness before building and showing a
 * prompt. release and refresh switch the suspended flag that isLoaded reads. Subclasses supply the
 * access hooks that run around each policy change.
 */
package app.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import app.dashboard.state.DashboardStore
import app.repository.SingleLiveEvent
import biometric.BiometricCredentials
import biometric2.BiometricPromptUtils
import com.google.gson.Gson
import it.wind.valvoNix.R
import it.wind.dalvara.arch.ArchBaseActivity

abstract class BiometricAuthenticator(
    val activity: ArchBaseActivity,
    val dalvaRaManager: DashboardStore
) : FlowManager {

    /**
     * Compared against getSession() in isActive; null means there is nothing to check.
     */
    var credentials: BiometricCredentials? = null
    /**
     * Set by release and cleared by refresh; while true, isLoaded returns false.
     */
    private var suspended = false
    private var biometricPrompt : BiometricPrompt? = null

    final override fun isActive(): Boolean {
        // Held credentials with policy NONE count as a change: the state is reset and true is
        // returned.
        if (credentials != null && dalvaRaManager.getAccessPolicy() == AccessPolicy.NONE) {
            resetState()
            return true
        }

        if (isReady() && dalvaRaManager.isLoggedIn() && credentials != null) {
            // With no saved session, true is returned without a reset.
            val e = getSession() ?: return true

            // Credentials differ from the saved ones: the biometric access is reset
            return if (credentials != e) {
                resetState()
                true
            } else {
                false
            }
        }

        return false
    }

    final override fun resetState() {
        // The subclass hook runs before the store's policy is set to NONE.
        onClearAccess()
        dalvaRaManager.setAccessPolicy(AccessPolicy.NONE)
    }

    final override fun setAccessPolicy(accessType: AccessPolicy) {
        onSetAccess()
        dalvaRaManager.setAccessPolicy(accessType)
    }

    final override fun handleFragment(
        fragment: Fragment?,
        biometricConfirm: SingleLiveEvent<BiometricResult>,
        useCredentialsFallback: Boolean): Boolean {

        // Returns false only when access is disabled; otherwise it returns true even if the
        // hardware check below fails and no prompt is shown.
        if(!isAccessEnabled()) {
            return false
        }

        if (BiometricManager.from(activity.applicationContext).canAuthenticate(ALLOWED_AUTHENTICATORS) == BiometricManager.BIOMETRIC_SUCCESS) {

            // On success, successCallback clears this reference so it no longer points to a
            // finished prompt.
            biometricPrompt = BiometricPromptUtils.createBiometricPrompt(fragment, activity, biometricConfirm, this::successCallback)

            // The fallback button label is the only thing useCredentialsFallback changes.
            val fallbackButton = if (useCredentialsFallback) R.string.biometrics_system_fallback_credentials else R.string.biometrics_system_fallback_cancel
            val promptInfo = BiometricPromptUtils.createPromptInfo(activity,
                R.string.biometrics_system_title,
                R.string.biometrics_system_subtitle,
                R.string.biometrics_system_description,
                fallbackButton)

            biometricPrompt?.authenticate(promptInfo)
        }

        return true
    }

    override fun isAllowed(biometricConfirm: SingleLiveEvent<BiometricResult>): Boolean {
        return handleFragment(null, biometricConfirm, false)
    }

    final override fun refresh() {
        suspended = false
        credentials = null
    }

    override fun navigate(biometricConfirm: SingleLiveEvent<BiometricResult>, useCredentialsFallback: Boolean): Boolean {
        return handleFragment(null, biometricConfirm, useCredentialsFallback)
    }

    final override fun track(username: String, password: String, information: String) {
        credentials = BiometricCredentials(username, password, information)
    }

    final override fun log(information: String) {
        // Without a saved session nothing happens; otherwise the saved username and password are
        // kept with the new information.
        val e = getSession() ?: return

        track(e.username, e.password, information)
        onSetAccess()
    }

    override fun release() {
        suspended = true
    }

    final override fun isReady(): Boolean {
        return BiometricManager.from(activity.applicationContext).canAuthenticate(ALLOWED_AUTHENTICATORS) == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun initialize() {
        // Cancels a prompt in progress; does nothing if no prompt has been created or the last one
        // succeeded.
        biometricPrompt?.cancelAuthentication()
    }

    final override fun isLoaded(): Boolean {
        if (isReady()) {
            // All four conditions must hold, and the policy must be EVERY_ACCESS; any other policy
            // returns false.
            if (!suspended && dalvaRaManager.isLoggedIn() && getSession() != null && dalvaRaManager.getAccessPolicy() == AccessPolicy.EVERY_ACCESS) {
                return true
            }
        }

        return false
    }

    final override fun isRunning() = getSession() != null

    override fun getGson(): Gson = FlowManager.GsonFactory.create(this)

    abstract fun onClearAccess()

    abstract fun onSetAccess()

    abstract fun isAccessEnabled(): Boolean

    private fun successCallback(result: BiometricPrompt.AuthenticationResult) {
        biometricPrompt = null
    }

    companion object {
        const val ALLOWED_AUTHENTICATORS = 255
    }
}
