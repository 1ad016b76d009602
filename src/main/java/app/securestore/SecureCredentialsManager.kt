/*
 * Persists biometric credentials as JSON through a credential store. onSetAccess serializes the
 * inherited credentials and saves them, getSession parses them back, and onClearAccess removes
 * them.
 */
package app.securestore

import app.biometric.BiometricAuthenticator
import app.dashboard.state.DashboardStore
import biometric.BiometricCredentials
import it.wind.dalvara.arch.ArchBaseActivity

class SecureCredentialsManager(
    activity: ArchBaseActivity,
    dalvaRaManager: DashboardStore
) : BiometricAuthenticator(activity, dalvaRaManager) {

    private val store: CredentialStore? = CredentialStore.create(activity.applicationContext)

    override fun getSession(): BiometricCredentials? {
        // Any failure while reading or parsing, including a missing or malformed value, yields
        // null instead of an exception.
        return try {
            val value = store?.getData() ?: return null
            getGson().fromJson(value, BiometricCredentials::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    override fun onSetAccess() {
        // Nothing is saved when there are no credentials.
        if (store == null || credentials == null) {
            return
        }
        // Stored as JSON so getSession can parse it back.
        val credentialsAsString = getGson().toJson(credentials)
        store.saveData(credentialsAsString)
    }

    override fun onClearAccess() {
        store?.clear()
    }

    override fun isAccessEnabled(): Boolean {
        return store != null
    }
}
