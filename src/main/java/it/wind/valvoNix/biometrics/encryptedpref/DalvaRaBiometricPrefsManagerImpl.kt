package it.wind.valvoNix.biometrics.encryptedpref

import biometric.BiometricCredentials
import com.google.gson.Gson
import it.wind.valvoNix.arch.ArchBaseActivity
import it.wind.valvoNix.biometrics.AbstractBiometricManager
import it.wind.valvoNix.managers.ValvoNixManager

/**
 * Keeps the biometric credentials as JSON in the encrypted preferences of BiometricEncryptedManager.
 */
class DalvaRaBiometricPrefsManagerImpl(
    activity: ArchBaseActivity,
    dalvaRaManager: ValvoNixManager
) : AbstractBiometricManager(activity, dalvaRaManager) {

    private val encryptedManager: BiometricEncryptedManager? =
        BiometricEncryptedManager.newInstance(activity.applicationContext)

    private val gson = Gson()

    override fun getDecryptedCredentials(): BiometricCredentials? {
        return try {
            val value = encryptedManager?.decryptData() ?: return null
            // A read, decrypt or parse failure means no usable credentials.
            gson.fromJson(value, BiometricCredentials::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    override fun hasSecureManager(): Boolean = encryptedManager != null

    override fun encryptAndStoreCredentials() {
        val credentials = temporaryCredentials
        // Without credentials of the current login, what is stored stays as it is.
        if (encryptedManager == null || credentials == null) {
            return
        }
        encryptedManager.encryptData(gson.toJson(credentials))
    }

    override fun clearStoredCredentials() {
        encryptedManager?.clearEncryptedData()
    }
}
